/*
 * onMeasure and onLayout apply the same rule for breaking rows. A child starts a new row when the
 * current row is not empty and the spacing plus the child's width with margins would pass the
 * width inside the padding. The measure pass adds up row heights to size the view. The layout pass
 * repeats the walk, first finding where each row ends so it knows the row's width before placing
 * its children. The LayoutParams overrides make sure every child carries MarginLayoutParams, which
 * both passes cast to.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;

/**
 * Lays its children out left to right and starts a new row when the next child no longer fits.
 * Children keep their own margins, neighbours are spaced 8dp apart, and with setCenter(true) each
 * row is centred horizontally.
 */
public class TFlowLayout extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private boolean isCenter;

    public TFlowLayout(Context context) {
        this(context, null);
    }

    public TFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHorizontalSpacing = ScreenUtils.dpToPxInt(context, 8);
        mVerticalSpacing = ScreenUtils.dpToPxInt(context, 8);
    }

    public void setCenter(boolean isCenter) {
        this.isCenter = isCenter;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps, so all children end up in one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full spec with nothing used, so it may be as wide
            // as the parent minus padding and margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The check rowWidth > 0 keeps at least one child in every row, so a child wider than
            // the row is still placed. Example: maxWidth 300, a row at 200, spacing 16 and a child
            // 90 wide give 306 > 300, so the child wraps.
            if (rowWidth > 0 && rowWidth + mHorizontalSpacing + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                totalHeight += rowHeight + mVerticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            // Spacing goes only between children, never before the first child of a row.
            rowWidth += (rowWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // Closes the last row, which the loop never flushes.
        usedWidth = Math.max(usedWidth, rowWidth);
        // No vertical spacing is added after the last row.
        totalHeight += rowHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the size at an AT_MOST limit and takes an EXACTLY size as given.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given in layout, which can differ from the measured one when the
        // parent imposes a size.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int rowStart = 0;
        int count = getChildCount();
        while (rowStart < count) {
            // Collect one row, then place it so it can be centred as a whole.
            int rowWidth = 0;
            int rowHeight = 0;
            int rowEnd = rowStart;
            for (; rowEnd < count; rowEnd++) {
                View child = getChildAt(rowEnd);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // Same break rule as onMeasure, so the rows here match the height that was
                // measured.
                if (rowWidth > 0 && rowWidth + mHorizontalSpacing + childWidth > maxWidth) {
                    // rowEnd stays on the child that did not fit, so that child starts the next
                    // row.
                    break;
                }
                rowWidth += (rowWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // Centring adds half the leftover width. A row wider than the space, such as a single
            // oversized child, stays left-aligned because of Math.max(0, ...). Example: maxWidth
            // 300 and a row 200 wide start at 50 past the padding.
            int left = getPaddingLeft() + (isCenter ? Math.max(0, (maxWidth - rowWidth) / 2) : 0);
            for (int i = rowStart; i < rowEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // Advances by the child's width with margins plus the spacing, which mirrors how
                // rowWidth was built.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + mHorizontalSpacing;
            }
            // Each row is as tall as its tallest child including margins.
            top += rowHeight + mVerticalSpacing;
            rowStart = rowEnd;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type is converted so that the casts in onMeasure and onLayout hold;
        // margins are kept when the source already has them.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
