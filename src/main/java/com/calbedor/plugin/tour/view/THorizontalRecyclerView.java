/*
 * Everything happens in dispatchTouchEvent, before RecyclerView sees each event. On down it stops
 * all parents from intercepting. During a move it lifts that block once the drag has passed the
 * touch slop vertically and is steeper than it is wide. Any other action, including up and cancel,
 * lifts the block so the next gesture starts fresh.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Horizontal list placed inside a vertically scrolling list. A mostly sideways drag keeps the
 * touch from the parents, a mostly vertical one hands it back to them.
 */
public class THorizontalRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public THorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public THorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // requestDisallowInterceptTouchEvent passes up the whole parent chain, so outer
                // scrolling lists wait as well.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Example: with slop 16, a move of 10 sideways and 30 down hands the gesture back.
                // Once the block is lifted, a parent may intercept and keep the rest of the
                // gesture.
                if (dy > mTouchSlop && dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
