package com.calbedor.mainlib.business.view.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the host player's container: a FrameLayout whose height follows its width in the
 * ratio height : width set by setRatio (for example 9 : 16).
 */
public class AHVideoBizViewFather extends FrameLayout {

    private float mRatio;

    public AHVideoBizViewFather(Context context) {
        super(context);
    }

    public AHVideoBizViewFather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float height, float width) {
        mRatio = width > 0 ? height / width : 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
