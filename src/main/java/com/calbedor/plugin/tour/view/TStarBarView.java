/*
 * Only mStarMark is stored; each star's rectangle is computed on the fly from the padding, the
 * star size and the gap. onTouchEvent turns the touch x into a star count on down, move and up
 * alike. It redraws only when the count changes and reports the up as a click, so click listeners
 * learn of the new rating.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

/**
 * A row of five stars the user rates with: a tap or drag lights every star up to the one under
 * the finger. getStarMark returns the number of lit stars, 0 until the user rates.
 */
public class TStarBarView extends View {

    private static final int STAR_COUNT = 5;

    private final Drawable mStarOn;
    private final Drawable mStarOff;
    private final int mStarSize;
    private final int mStarSpace;
    private int mStarMark;

    public TStarBarView(Context context) {
        this(context, null);
    }

    public TStarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TStarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStarOn = getResources().getDrawable(R.drawable.icon_star_orange);
        mStarOff = getResources().getDrawable(R.drawable.icon_star_gray);
        mStarSize = ScreenUtils.dpToPxInt(context, 26);
        mStarSpace = ScreenUtils.dpToPxInt(context, 8);
    }

    public int getStarMark() {
        return mStarMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 26dp stars with 8dp gaps give 5*26 + 4*8 = 162dp of width plus padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpace;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the stars vertically when the view is taller than one star.
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mStarSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each slot is one star plus one gap wide, the same step that onTouchEvent divides by.
            int left = getPaddingLeft() + i * (mStarSize + mStarSpace);
            // Stars with an index below the mark are lit, so a mark of 3 lights indices 0 to 2.
            Drawable star = i < mStarMark ? mStarOn : mStarOff;
            star.setBounds(left, top, left + mStarSize, top + mStarSize);
            star.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops scrolling parents from taking a drag across the stars. There is no
                    // break here, so the down also sets the mark below.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A touch left of the first star still counts as one star; the mark never drops
                // back to 0 once rated.
                int mark = (int) ((event.getX() - getPaddingLeft()) / (mStarSize + mStarSpace)) + 1;
                mark = Math.max(1, Math.min(STAR_COUNT, mark));
                if (mark != mStarMark) {
                    mStarMark = mark;
                    invalidate();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Reporting the up through performClick lets click listeners and accessibility
                    // see the rating as a click.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
