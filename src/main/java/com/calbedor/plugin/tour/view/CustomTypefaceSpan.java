/*
 * Applies one fixed Typeface to spanned text, with the same work for measuring and for drawing so
 * text widths match what is drawn.
 */
package com.calbedor.plugin.tour.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * TypefaceSpan that draws its text in the given Typeface instead of a font family looked up by
 * name, keeping the bold/italic style the text already asks for.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface mTypeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        // The family name goes only to TypefaceSpan; the overridden methods here draw and measure
        // with typeface.
        super(family);
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, mTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, mTypeface);
    }

    /**
     * A null typeface leaves the paint unchanged. Styles the new face lacks are faked with a fake
     * bold stroke and a skew.
     */
    private static void applyTypeface(Paint paint, Typeface typeface) {
        if (typeface == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // These are the styles the old face has and the new one lacks: old BOLD_ITALIC (3) over a
        // NORMAL (0) face leaves 3, so fake bold and the skew are both set.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
