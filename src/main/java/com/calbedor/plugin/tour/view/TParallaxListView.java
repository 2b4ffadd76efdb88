/*
 * A pull-to-refresh list built on AHRefreshableListView, where dragging down at the top grows a
 * TListViewHeader found as the list's first child, and letting go past a set height starts a
 * refresh. dispatchTouchEvent turns finger movement into header height through updateHeaderHeight,
 * which also moves the header between pull and release states. On release, resetHeaderHeight hands
 * the header height to a Scroller, and computeScroll applies it frame by frame. startToRefresh
 * opens the header in code through SmoothScrollRunnable, and stopRefresh ends refreshing and
 * shrinks the header back to zero. mPullRefreshing and mHeaderState are shared by all of these
 * paths, and ArticleLoadListener is told each time a refresh starts.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.plugin.tour.R;

public class TParallaxListView extends AHRefreshableListView implements AbsListView.OnScrollListener {

    private TParallaxListViewHelper mHelper;

    /**
     * It is static, so every instance shares it, and each init overwrites it with a dimension
     * resource in pixels.
     */
    private static int AUTO_REFRESH_DISTANCE = 25;

    /**
     * -1 means no gesture is being tracked. The first event of a gesture, or any ACTION_DOWN,
     * reloads it from the raw Y.
     */
    private float mLastY = -1; // save event y

    /**
     * Finger travel is divided by this before it is added to the header. For example, a 90 px drag
     * grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f; // support iOS like pull feature.

    public boolean mPullRefreshing = false;

    public RefreshableView.HeaderState mHeaderState = RefreshableView.HeaderState.STATE_RESET;

    private static final int SCROLL_DURATION = 400; // scroll back duration
    private SmoothScrollRunnable mSmoothScrollRunnable;
    private Interpolator mScrollAnimationInterpolator = new DecelerateInterpolator();
    /**
     * The only value ever stored here is SCROLLBACK_HEADER, so computeScroll always treats
     * Scroller output as a header height.
     */
    private int mScrollBack;
    private Scroller mScroller;
    private static final int SCROLLBACK_HEADER = 0;

    public static enum RefreshMode {
        REFRESH_TOP_BANNER, REFRESH_BOTTOM_BANNER;
    }

    private ArticleLoadListener mArticleLoadListener;
    private RefreshMode mRefreshMode;

    private TListViewHeader vHeaderView;

    /**
     * The visible header height, in pixels, that must be exceeded for a release to start a
     * refresh. It is also the height the header settles at while refreshing.
     */
    protected int mRefreshTransitionHeight = 250;

    public TParallaxListView(Context context) {
        super(context);
        init(context, null);
    }

    public TParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private TParallaxScrollListener mOnScrollListener;

    public void setOnScrollListener(TParallaxScrollListener onScrollListener)
    {
        mOnScrollListener = onScrollListener;
    }

    protected void init(Context context, AttributeSet attrs) {

        AUTO_REFRESH_DISTANCE = context.getResources().getDimensionPixelSize(R.dimen.ahtm_view_120px);

        // This is the height of a 16:9 band across the full screen width, measured from the top.
        // For example, a 1080 px wide screen gives 607.5. Touches that start below it always pull
        // the header.
        scale = ScreenUtils.getScreenWidth(context) * 9f / 16f;

        mScroller = new Scroller(context, new DecelerateInterpolator());

        mHelper = new TParallaxListViewHelper(context, attrs, this);
        ((ListView) getListView()).setOverScrollMode(OVER_SCROLL_NEVER);
        // The helper is the scroll listener that is actually registered. The overridden
        // setOnScrollListener sends outside listeners to the helper instead of replacing it.
        super.setOnScrollListener(mHelper);
    }

    public void setRefreshMode(RefreshMode refreshMode) {
        this.mRefreshMode = refreshMode;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mHelper.setOnScrollListener(l);
    }

    float fristX;
    float scale;
    float fristY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 第一滑动的时候，y轴赋值
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                // 初始化
                fristX = ev.getX();
                fristY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                setPullRefreshEnabled(false);
                // 拖动是的y方向移动距离
                final float deltaY = ev.getRawY() - mLastY;

                // 结合X,Y轴Move 事件，判断是垂直滑动，还是水平滑动
                float moveX = Math.abs(ev.getX() - fristX);
                float moveY = Math.abs(ev.getY() - fristY);

                // 赋值新的y轴
                mLastY = ev.getRawY();
                // This takes child 0 without a null check, so it assumes the list has at least one
                // child on screen during a move.
                View firstView = ((ListView) getListView()).getChildAt(0);
                int top = firstView.getTop();
                // After negating, top is 0 only when the first child sits flush with the list's
                // top edge. Pulling is allowed only in that case.
                top = -top;

                //firstVisible 当前第一个显示的item的位置
                if (((ListView) getListView()).getFirstVisiblePosition() == 0
                        && getHeaderView() != null
                        && (getHeaderView().getVisiableHeight() >= 0 || deltaY > 0)
                        && top == 0) {
                    //如果第一个手势在头条新闻下面， 直接下拉刷新
                    if (fristY > scale) {
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                    } else {
                        //如果是在头条新闻里面，则需要判断是垂直滑动还是水平滑动
                        //垂直滑动
                        if (moveY > moveX) {
                            updateHeaderHeight(deltaY / OFFSET_RADIO);
                        }
                    }
                }
                break;

            // This branch covers ACTION_UP, ACTION_CANCEL and any other action. It ends the
            // gesture and decides between starting a refresh and collapsing the header.
            default:
                // 用户结束了滑动, 置空Y轴
                mLastY = -1;
                if (getVisiableHeight() > 0 && vHeaderView != null) {
                    if (vHeaderView.getVisiableHeight() > mRefreshTransitionHeight) {
                        mPullRefreshing = true;
                        mHeaderState = RefreshableView.HeaderState.STATE_REFRESHING;
                        vHeaderView.onState(mHeaderState);
                        if (mArticleLoadListener != null)
                            mArticleLoadListener.onDataRefresh();
                    }
                    // This runs even after a refresh starts. Because mPullRefreshing is now true,
                    // the header animates down to mRefreshTransitionHeight rather than to zero.
                    resetHeaderHeight();
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public TListViewHeader getHeaderView() {
        // The header is cached on the first call. Child 0 must be a TListViewHeader at that moment
        // or the cast fails. If the list has no child yet, this returns null and the next call
        // tries again.
        if (vHeaderView == null) {
            vHeaderView = (TListViewHeader) ((ListView) getListView()).getChildAt(0);
        }
        return vHeaderView;
    }

    private void resetHeaderHeight() {

        int height = vHeaderView.getVisiableHeight();

        if (height == 0)
            return;

        // A refreshing header at or below the threshold is left where it is.
        if (mPullRefreshing && height <= mRefreshTransitionHeight) {
            return;
        }

        int finalHeight = 0;
        // When refreshing, the target is the threshold; otherwise it is zero. For example, a
        // refreshing header at 400 scrolls by -150 to 250, and an idle header at 180 scrolls by
        // -180 to 0, each over 400 ms.
        if (mPullRefreshing && height > mRefreshTransitionHeight) {
            finalHeight = mRefreshTransitionHeight;
        }

        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    public void startToRefresh(TListViewHeader vHeaderView)
    {
        mPullRefreshing = true;
        // The argument is used only when the list cannot supply its own header yet.
        if (getHeaderView() == null)
            this.vHeaderView = vHeaderView;
        mHeaderState = RefreshableView.HeaderState.STATE_REFRESHING;
        this.vHeaderView.onState(mHeaderState);
        tSmoothScrollTo(AUTO_REFRESH_DISTANCE, 300);

        if (mArticleLoadListener != null)
            mArticleLoadListener.onDataRefresh();
    }

    public void tSmoothScrollTo(int newScrollValue, long duration) {
        // Any earlier animation is stopped first, so two runnables never grow the header at the
        // same time.
        if (null != mSmoothScrollRunnable) {
            mSmoothScrollRunnable.stop();
        }
        if (null == mScrollAnimationInterpolator) {
            mScrollAnimationInterpolator = new DecelerateInterpolator();
        }

        // Start and end are both set to the target value, so the runnable's interpolated delta is
        // always zero.
        mSmoothScrollRunnable = new SmoothScrollRunnable(newScrollValue, newScrollValue, duration);
        post(mSmoothScrollRunnable);
    }

    private void updateHeaderHeight(float delta) {
        // The delta is added to the current height, not set. The int cast truncates toward zero,
        // so a 1.5 px drag (0.83 after scaling) adds nothing.
        getHeaderView().setVisiableHeight((int) delta + vHeaderView.getVisiableHeight());

        if (!mPullRefreshing) {
            // While a refresh is running, the state is left alone and only the height changes.
            if (vHeaderView.getVisiableHeight() > mRefreshTransitionHeight) {
                mHeaderState = RefreshableView.HeaderState.STATE_RELEASE_TO_REFRESH;
            } else {
                mHeaderState = RefreshableView.HeaderState.STATE_PULL_TO_REFRESH;
            }
            vHeaderView.onState(mHeaderState);
            if (vHeaderView.getVisiableHeight() > 0) {
                // Selecting position 0 keeps the list scrolled to the top while the header grows.
                setSelection(0); // scroll to top each time
            }
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs. postInvalidate then asks for
        // another frame, and the next frame calls this method again until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {

                vHeaderView.setVisiableHeight(mScroller.getCurrY());
                setSelection(0); // scroll to top each time
            }

            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mHelper != null)
            mHelper.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // These callbacks reach the helper and then the TParallaxScrollListener, but only if
        // something registers this view as a scroll listener, because init registers the helper
        // instead.
        if (mHelper != null)
            mHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if(mOnScrollListener != null)
        {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setOnArticleRefreshListener(ArticleLoadListener listener) {
        mArticleLoadListener = listener;
    }

    public static interface ArticleLoadListener {
        public void onDataRefresh();
    }

    public static interface TParallaxScrollListener {

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * 停止刷新，并改变ListView 头部的状态为 RESET
     */
    public void stopRefresh() {
        Log.d("refreshlog","停止刷新");

        if (null != mSmoothScrollRunnable) {
            mSmoothScrollRunnable.stop();
        }
        // Only an active refresh is reset. With mPullRefreshing cleared first, resetHeaderHeight
        // picks zero as the target height.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            mHeaderState = RefreshableView.HeaderState.STATE_RESET;
            getHeaderView().onState(this.mHeaderState);
            resetHeaderHeight();
        }
    }

    public int getVisiableHeight() {
        return vHeaderView != null ? vHeaderView.getVisiableHeight() : 0;
    }

    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;

        private boolean mContinueRunning = true;
        private long mStartTime = -1;
        private int mCurrentY = -1;

        /**
         * Interpolator is taken from the outer view when the runnable is built, so later changes
         * to that field do not affect a running animation.
         */
        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mInterpolator = TParallaxListView.this.mScrollAnimationInterpolator;
            mDuration = duration;
        }

        @Override
        public void run() {

            /**
             * Only set mStartTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (mStartTime == -1) {
                // The first run only records the start time. mCurrentY is still -1, so it differs
                // from any non-negative target and the runnable is posted again.
                mStartTime = System.currentTimeMillis();
            } else {

                /**
                 * We do do all calculations in long to reduce software float
                 * calculations. We use 1000 as it gives us good accuracy and
                 * small rounding errors
                 */
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                // normalizedTime is clamped to the range 0..1000. For example, 150 ms into a 300
                // ms run gives 500, which is passed to the interpolator as 0.5.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                    mCurrentY = mScrollFromY - deltaY;
                    updateHeaderHeight(mCurrentY);
            }

            // If we're not at the target Y, keep going...
            if (mContinueRunning && mScrollToY != mCurrentY) {
                // The runnable reposts itself every 10 ms until it reaches the target or stop is
                // called.
                postDelayed(this, 10);
            }



            // Reaching the target sets the refreshing flag and state, even if this step came from
            // the final delayed post.
            if (mScrollToY == mCurrentY)
            {
                mPullRefreshing = true;
                Log.d("refreshlog","刷新控件已经滑动到指定的位置");
                mHeaderState = RefreshableView.HeaderState.STATE_REFRESHING;
                vHeaderView.onState(mHeaderState);
            }

        }

        public void stop() {
            mContinueRunning = false;
            // Stopping also removes any pending post, so no later step runs.
            removeCallbacks(this);
        }
    }

}
