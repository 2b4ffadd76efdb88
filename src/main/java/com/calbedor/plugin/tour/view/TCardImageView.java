/*
 * An image view whose height can be set from its measured width times a ratio, plus a fixed pixel
 * offset; the scale constants are ready-made height-to-width fractions, for example scale_16_9 is
 * 9/16.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.commonlib.view.imageview.AHPictureView;

public class TCardImageView extends AHPictureView {

    public final static float scale_2_1 = 0.5f;
    public final static float scale_0 = 0;
    public final static float scale_1_1 = 1f;
    public final static float scale_4_3 = 0.75f;
    public final static float scale_16_9 = 0.56f;
    public final static float scale_9_16 = 1.77f;
    public final static float scale_3_5 = 1.66f;
    public final static float scale_43_50 = 0.86f;
    public final static float scale_5_6 = 0.83f;
    public final static float scale_335_100 = 0.3f;
    public final static float scale_335_112 = 0.33f;
    public final static float scale_155_190 = 0.815f;
    public final static float scale_55_41 = 0.74f;
    public final static float scale_155_89 = 1.741f;
    public final static float scale_9_7 = 1.29f;

    /**
     * Height as a multiple of width; 0 or below keeps the height the parent measured.
     */
    private float ratio = 0f;
    private int offset = 0;

    public TCardImageView(Context context) {
        super(context);
    }

    public TCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCardImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: width 720, ratio 0.56 and offset 10 give (int) 403.2 + 10 = 413 px tall.
        if (ratio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio) + offset);
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * Read by onMeasure on its next pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        this.invalidate();
    }

    /**
     * Extra pixels added to the ratio-based height; ignored while ratio is not positive.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        this.invalidate();
    }
}
