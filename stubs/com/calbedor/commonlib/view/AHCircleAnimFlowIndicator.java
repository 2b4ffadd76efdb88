package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the host UI kit's page indicator: one dot per page, the current one solid.
 * ColorMode WHITE draws light dots (for dark images), BLACK dark ones.
 */
public class AHCircleAnimFlowIndicator extends View {

    public enum ColorMode {
        WHITE, BLACK
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private int mCount;
    private int mCurrent;
    private ColorMode mColorMode = ColorMode.WHITE;

    public AHCircleAnimFlowIndicator(Context context) {
        this(context, null);
    }

    public AHCircleAnimFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
    }

    public void setCount(int count) {
        mCount = Math.max(0, count);
        mCurrent = Math.min(mCurrent, Math.max(0, mCount - 1));
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setCurrentIndex(int index) {
        mCurrent = index;
        invalidate();
    }

    public void setColorMode(ColorMode mode) {
        if (mode != null) {
            mColorMode = mode;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean white = mColorMode == ColorMode.WHITE;
        float total = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mGap;
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            boolean current = i == mCurrent;
            mPaint.setColor(white ? (current ? 0xFFFFFFFF : 0x80FFFFFF) : (current ? 0xFF333333 : 0x40333333));
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
