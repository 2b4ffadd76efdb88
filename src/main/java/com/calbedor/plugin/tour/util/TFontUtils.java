/*
 * Applies typefaces, bold style or a foreground color to TextViews, either to the whole view from
 * font assets or to a character range through a SpannableStringBuilder span. The range methods
 * share one guard: a null view, empty text, or a start or end outside 0..text.length() leaves the
 * view unchanged, and getAlternateBoldTextByIndex returns null instead. Spans use
 * SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge does not take the style.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;

public class TFontUtils {

    public static void setNumberFontType(Context context, TextView textView) {
        try {
            // The font is loaded from assets on every call; if createFromAsset throws, the error
            // is printed and the view keeps its current typeface.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed.ttf");
            textView.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTextAlternate(Context context, TextView textView) {
        try {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate.ttf");
            textView.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: text "¥128" with start 1 and end 4 styles only "128".
     */
    public static void setTextCondensedByIndex(TextView textView, String text, int start, int end) {
        if (textView == null || TextUtils.isEmpty(text)
                || start < 0 || start > text.length()
                || end < 0 || end > text.length()) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The family string is empty; the look comes from the Typeface returned by FontsUtil.
        CustomTypefaceSpan fontSpan = new CustomTypefaceSpan("", FontsUtil.getCondensedBoldFont());
        stringBuilder.setSpan(fontSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    /**
     * 给价格设置字体
     */
    public static void setTextAlternateByIndex(TextView textView, String text, int start, int end) {
        if (textView == null || TextUtils.isEmpty(text)
                || start < 0 || start > text.length()
                || end < 0 || end > text.length()) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // Applies the condensed bold font, so the output matches setTextCondensedByIndex.
        CustomTypefaceSpan fontSpan = new CustomTypefaceSpan("", FontsUtil.getCondensedBoldFont());
        stringBuilder.setSpan(fontSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    public static void setTextAlternateBoldByIndex(TextView textView, String text, int start, int end) {
        if (textView == null || TextUtils.isEmpty(text)
                || start < 0 || start > text.length()
                || end < 0 || end > text.length()) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        CustomTypefaceSpan fontSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
        stringBuilder.setSpan(fontSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    public static void setTextAlternateBold(TextView textView, String text) {
        // Repeats the empty check so text.length() is never read on null.
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Spans the whole text, from 0 to its length.
        setTextAlternateBoldByIndex(textView, text, 0, text.length());
    }

    public static void setTextBoldByIndex(TextView textView, String text, int start, int end) {
        if (textView == null || TextUtils.isEmpty(text)
                || start < 0 || start > text.length()
                || end < 0 || end > text.length()) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // StyleSpan bolds the view's current typeface instead of swapping fonts.
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        stringBuilder.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    public static void setTextTwoColorByIndex(Context context, TextView textView, String text, int start, int end, int color) {
        if (textView == null || TextUtils.isEmpty(text)
                || start < 0 || start > text.length()
                || end < 0 || end > text.length()) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // color is a color resource id resolved through getColor; context must be non-null, as the
        // guard does not check it.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(color));
        style.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    /**
     * 获取数字加粗类型文字
     */
    public static SpannableStringBuilder getAlternateBoldTextByIndex(String text, int start, int end) {
        if (TextUtils.isEmpty(text)
                || start < 0 || start > text.length()
                || end < 0 || end > text.length()) {
            // Returns null, not an empty builder, so callers must check before calling setText.
            return null;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // Unlike the setters, returns the builder so callers can append to it or combine it before
        // setting it on a view.
        CustomTypefaceSpan fontSpan = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
        stringBuilder.setSpan(fontSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

}
