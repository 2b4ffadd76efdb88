/*
 * Replaces bracketed face codes in a TextView's text with inline smiley images and, for comments,
 * bolds the commenter names. The constructor builds a map from each face key to a running index.
 * Both match methods scan the text with REGULAR, look each match up in that map, and set image
 * spans on a SpannableString that replaces the view's text.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.face.FaceBoardConfig;
import com.calbedor.plugin.tour.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchExpressionUtils {
    private Context mContext;
    private Map<String, Integer> mFaceMap;
    /**
     * Non-greedy, so "[a][b]" yields two matches, "[a]" and "[b]", rather than one; each match
     * keeps its brackets, and mFaceMap is looked up with that bracketed text.
     */
    public final String REGULAR = "\\[(.*?)\\]";
    public MatchExpressionUtils(Context context) {
        mContext = context;
        mFaceMap = new HashMap<String, Integer>();
        Map<String, Integer> faceMap = FaceBoardConfig.getFaceMap();
        Set<String> keys = faceMap.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            // Each key gets its position in the iteration order of FaceBoardConfig.getFaceMap's
            // key set, counting from 0; that position, not the map's own value, is what
            // ResUtil.getSmileyDrawable receives.
            int i = 0;
            while (iterator.hasNext()) {
                mFaceMap.put(iterator.next(), i++);
            }
        }
    }

    /**
     * 将 [文本]内容 转化为【表情】图片  [微笑]
     *
     * @param textView 关联的显示表情文本内容
     */
    public void matchExpression(TextView textView) {
        String faceContent = textView.getText().toString();
        SpannableString faceTxtString = new SpannableString(faceContent);
        Pattern patten = Pattern.compile(REGULAR);
        Matcher matcher = patten.matcher(faceTxtString);
        while (matcher.find()) {
            String key = matcher.group();
            // Bracketed text with no matching key stays as plain text.
            if (mFaceMap.containsKey(key)) {
                int index = mFaceMap.get(key);
                Drawable drawable = ResUtil.getSmileyDrawable(mContext, index);
                // Each image is drawn as a square whose side is the ahtm_view_30px dimension.
                drawable.setBounds(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px), mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px));
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                faceTxtString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(faceTxtString);
    }




    public void matchCommentExpression(TextView textView, String commentName, String commentedName) {
        String faceContent = textView.getText().toString();
        SpannableString faceTxtString = new SpannableString(faceContent);
        Pattern patten = Pattern.compile(REGULAR);
        Matcher matcher = patten.matcher(faceTxtString);
        while (matcher.find()) {
            String key = matcher.group();
            if (mFaceMap.containsKey(key)) {
                int index = mFaceMap.get(key);
                Drawable drawable = ResUtil.getSmileyDrawable(mContext, index);
                drawable.setBounds(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px), mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px));
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                faceTxtString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }

        // matcher 用户昵称
        if (!TextUtils.isEmpty(commentName)) {
            // Only the first occurrence of the name is bolded, and its offset is found in the
            // plain text, which the image spans do not change. With no commentedName the bold runs
            // one character past the name: for "Tom: hi" and commentName "Tom" it spans 0 to 4,
            // covering "Tom:".
            int commentNameStart = faceContent.indexOf(commentName);
            int commentNameEnd = commentNameStart + commentName.length();
            if (TextUtils.isEmpty(commentedName)) {
                commentNameEnd += 1;
            }
            StyleSpan normal = new StyleSpan(Typeface.BOLD);
            faceTxtString.setSpan(normal, commentNameStart, commentNameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(commentedName)) {
            int commentedNameStart = faceContent.indexOf(commentedName);
            // The replied-to name is always bolded one character further than its length.
            int commentedNameEnd = commentedName.length() + commentedNameStart + 1;
            StyleSpan normal = new StyleSpan(Typeface.BOLD);
            faceTxtString.setSpan(normal, commentedNameStart, commentedNameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        textView.setText(faceTxtString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
