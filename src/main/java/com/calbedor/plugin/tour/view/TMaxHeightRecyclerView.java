/*
 * The height cap comes from layout attributes at construction or from setMaxHeight. It is applied
 * only in onMeasure, by replacing the parent's height constraint.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.calbedor.plugin.tour.R;

/**
 * RecyclerView whose measured height is limited to a configurable maximum.
 */
public class TMaxHeightRecyclerView extends RecyclerView {

    //默认最大高度
    private int maxHeight = 0;

    public TMaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public TMaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TMaxHeightRecyclerView);
        // Reads the styleable's first attribute and falls back to 0. match_parent and wrap_content
        // come back as negative constants, so they leave the list uncapped.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A positive cap replaces the parent's spec outright with AT_MOST. For example, cap 600
        // under a parent EXACTLY 1000 measures with at most 600, so the list can be shorter than
        // the cap but never taller.
        super.onMeasure(
                widthSpec,
                maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec
        );
    }

    /**
     * A value of 0 or less removes the cap from the next measure pass on.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        invalidate();
    }
}
