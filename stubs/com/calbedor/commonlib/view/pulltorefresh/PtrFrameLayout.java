package com.calbedor.commonlib.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the host UI kit's pull-to-refresh frame. Its content is the last child from the
 * layout. A downward drag that the handler allows (checkCanDoRefresh) moves the content down by
 * the drag divided by the resistance and shows a header above it; released past the refresh
 * distance (or, with setPullToRefresh(true), as soon as it passes it) the frame starts refreshing
 * and calls onRefreshBegin. refreshComplete() moves the content back.
 */
public class PtrFrameLayout extends FrameLayout {

    private static final int REFRESH_DISTANCE_DP = 60;

    private PtrDefaultHandler mHandler;
    private final TextView mHeader;
    private View mContent;
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private float mResistance = 1.7f;
    private boolean mDisableWhenHorizontalMove;
    private boolean mPullToRefresh;
    private boolean mRefreshing;
    private boolean mPulling;
    private boolean mHorizontalMove;
    private float mDownX;
    private float mDownY;
    private int mOffset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(0xFF888888);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(getChildCount() - 1);
        }
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != mHeader && mContent == null) {
            mContent = child;
        }
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        mHandler = handler;
    }

    /** How much slower than the finger the content moves (1.7 by default). */
    public void setResistance(float resistance) {
        if (resistance > 0) {
            mResistance = resistance;
        }
    }

    /** true: a mostly horizontal drag never starts a pull. */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /** true: refresh as soon as the pull passes the refresh distance, without waiting for release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void refreshComplete() {
        mRefreshing = false;
        mPulling = false;
        setOffset(0);
    }

    /** Whether a pull may start now; subclasses with their own handler type override it. */
    protected boolean checkCanDoRefresh(View content, View header) {
        return mHandler != null && mHandler.checkCanDoRefresh(this, content, header);
    }

    /** Tells the handler that a refresh began. */
    protected void onRefreshBegin() {
        if (mHandler != null) {
            mHandler.onRefreshBegin(this);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        setOffset(mRefreshDistance);
        onRefreshBegin();
    }

    private void setOffset(int offset) {
        mOffset = Math.max(0, offset);
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        if (lp != null) {
            lp.height = mOffset;
            mHeader.setLayoutParams(lp);
        }
        mHeader.setText(mRefreshing ? "Refreshing..."
                : mOffset >= mRefreshDistance ? "Release to refresh" : "Pull to refresh");
        if (mContent != null) {
            mContent.setTranslationY(mOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                mHorizontalMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mDisableWhenHorizontalMove && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mHorizontalMove = true;
                }
                if (isEnabled() && !mRefreshing && !mHorizontalMove && dy > mTouchSlop && dy > Math.abs(dx)
                        && checkCanDoRefresh(mContent, mHeader)) {
                    mPulling = true;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset((int) ((ev.getY() - mDownY) / mResistance));
                if (mPullToRefresh && mOffset >= mRefreshDistance) {
                    mPulling = false;
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
                mPulling = false;
                if (mOffset >= mRefreshDistance) {
                    startRefresh();
                } else {
                    setOffset(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                setOffset(0);
                return true;
            default:
                return true;
        }
    }
}
