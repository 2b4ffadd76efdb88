/*
 * The whole content scrolls between two stops: 0 shows the article and the view's own height shows
 * the list. onInterceptTouchEvent asks canTakeOver whether a vertical drag belongs to the
 * container or to a child. Once the container has taken the drag, onTouchEvent follows the finger,
 * and on release it snaps to one stop through smoothScrollTo. mScroller then drives that snap
 * frame by frame in computeScroll. The WebView's own scroll and the container's scroll both feed
 * notifyScrollY, so the listener sees one combined offset.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.calbedor.mainlib.common.view.AHBaseWebView;

/**
 * Detail page body: an article WebView with a comment list (TListView) below it, each one screen
 * high. Each scrolls its own content; pulling up at the bottom of the page slides the list in,
 * pulling down at the top of the list slides the page back. A GONE WebView leaves only the list.
 */
public class TAutoScrollView extends ViewGroup {

    /**
     * Milliseconds for every snap, whether started by a method call or by a finger release.
     */
    private static final int SCROLL_DURATION = 400;

    private AHBaseWebView mWebView;
    private TListView mListView;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private float mDownY;
    private float mLastY;
    private boolean isDragging;
    private OnScrollYListener mOnScrollYListener;

    public TAutoScrollView(Context context) {
        this(context, null);
    }

    public TAutoScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TAutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a deliberate quick flick picks a side by
        // direction. Slower releases fall back to the halfway rule in onTouchEvent.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        mWebView = new AHBaseWebView(context);
        mListView = new TListView(context);
        addView(mWebView);
        addView(mListView);
        // Lets the listener follow scrolling inside the article too, not only moves of the
        // container.
        mWebView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                notifyScrollY();
            }
        });
    }

    public AHBaseWebView getWebView() {
        return mWebView;
    }

    public TListView getListView() {
        return mListView;
    }

    public void setOnScrollYListener(OnScrollYListener onScrollYListener) {
        mOnScrollYListener = onScrollYListener;
    }

    /**
     * True while the article page takes most of the view.
     */
    public boolean isWebViweShow() {
        // Example: with height 1000, scrollY 400 gives true and 600 gives false. With the WebView
        // GONE the maximum is 0, so the result is always false.
        return getMaxScrollY() > 0 && getScrollY() < getMaxScrollY() / 2;
    }

    public void scrollToListView() {
        smoothScrollTo(getMaxScrollY());
    }

    /**
     * Slides the list in and shows the row at position at its top.
     */
    public void scrollToListView(int position) {
        scrollToListView();
        // setSelection runs at once while the slide is still animating, because the list position
        // and the container scroll are independent.
        mListView.setSelection(position);
    }

    public void scrollToWebView() {
        smoothScrollTo(0);
    }

    private int getMaxScrollY() {
        // The container's scroll range is one full height while the article is shown and none
        // while it is GONE, which matches the child placement in onLayout.
        return mWebView.getVisibility() == GONE ? 0 : getHeight();
    }

    private void smoothScrollTo(int y) {
        // Stops a running snap so the new one starts from the current position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // The distance is relative to the current offset, so the same call works from any point
        // between the stops.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        // Schedules computeScroll for the next frame, which advances the animation.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Both children get exactly the container's size, so each is one screen high and scrolls
        // its own content.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mWebView.measure(childWidth, childHeight);
        mListView.measure(childWidth, childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int webHeight = mWebView.getVisibility() == GONE ? 0 : height;
        mWebView.layout(0, 0, width, webHeight);
        mListView.layout(0, webHeight, width, webHeight + height);
        // Clamps after a change of size or visibility. Example: if the height shrinks from 1000 to
        // 800 while scrollY is 1000, the view moves to 800; if the article is hidden, it moves to
        // 0.
        if (getScrollY() > getMaxScrollY()) {
            scrollTo(0, getMaxScrollY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                // A touch that lands during a snap stops the snap and takes the gesture at once.
                isDragging = !mScroller.isFinished();
                if (isDragging) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point rather than the last move, so a slow drag still
                // adds up past the slop.
                float dy = ev.getY() - mDownY;
                if (!isDragging && Math.abs(dy) > mTouchSlop && canTakeOver(dy)) {
                    isDragging = true;
                    // Resets the tracking point here so the first move in onTouchEvent does not
                    // jump by the slop distance.
                    mLastY = ev.getY();
                }
                break;
            default:
                // Up, cancel and every other action end a pending take-over.
                isDragging = false;
                break;
        }
        return isDragging;
    }

    /**
     * The container takes a drag up at the end of the page, a drag down at the top of the list,
     * and any drag while it sits between the two.
     */
    private boolean canTakeOver(float dy) {
        int scrollY = getScrollY();
        int max = getMaxScrollY();
        if (max == 0) {
            return false;
        }
        if (scrollY > 0 && scrollY < max) {
            return true;
        }
        if (scrollY == 0) {
            // At the article stop the container takes only an upward drag (negative dy), and only
            // when the WebView cannot scroll further down.
            return dy < 0 && !mWebView.canScrollVertically(1);
        }
        // Otherwise the view is at the list stop: the container takes only a downward drag, and
        // only while the list is at its top.
        return dy > 0 && !mListView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a negative delta and raises scrollY. The result is
                // clamped to 0..max, so a drag never overshoots either stop.
                int target = (int) (getScrollY() - (ev.getY() - mLastY));
                scrollTo(0, Math.max(0, Math.min(getMaxScrollY(), target)));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second; a negative value means the finger moved up.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                int max = getMaxScrollY();
                // A fling decides the side; otherwise the nearer side wins.
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // A fling up goes to the list, a fling down to the article.
                    smoothScrollTo(velocity < 0 ? max : 0);
                } else {
                    // Example: with max 1000, scrollY 501 snaps to 1000 and scrollY 500 snaps to
                    // 0.
                    smoothScrollTo(getScrollY() > max / 2 ? max : 0);
                }
                // The tracker lives for one gesture only; the next event obtains a fresh one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                isDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs; each step moves the container and asks for
        // another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollY();
    }

    /**
     * Reports how far the article has moved up: its own scroll plus the container's.
     */
    private void notifyScrollY() {
        if (mOnScrollYListener != null) {
            // Example: with the article scrolled 300 inside and the container at 200, the listener
            // gets 500.
            mOnScrollYListener.onChanged(mWebView.getScrollY() + getScrollY());
        }
    }

    public interface OnScrollYListener {
        void onChanged(int scrollY);
    }
}
