/*
 * Wraps a ListView in a frame that adds a pull-down header and a load-more footer, started by a
 * scroll or a tap. Touch interception decides when a downward drag at the list top becomes a pull.
 * The pull offset moves the list and sizes the header, and releasing past the distance calls
 * startRefresh. Scroll events and footer taps call startLoadMore, and adapter changes update the
 * footer.
 */
package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the host UI kit's pull-to-refresh / load-more list: a FrameLayout around a real
 * ListView (made by {@link #createListView}, which subclasses override).
 * <ul>
 * <li>Pulling down while the list is at its top shows a header; released past the refresh
 * distance it starts a refresh: PullToRefreshCallback.onPullToRefresh(true) and
 * OnRefreshListener.onRefresh(). startRefreshing(manual) does the same without a pull;
 * startRefreshing() only shows the refreshing header. onRefreshComplete() hides it.</li>
 * <li>Reaching the end of a scrolled list, or tapping the footer, starts loading more:
 * LoadMoreCallback.onLoadMore(true) and OnRefreshListener.onLoadMore(), with the footer showing
 * "Loading". onLoadMoreComplete() (or showFooter(false)) ends it.</li>
 * </ul>
 */
public class AHRefreshableListView extends FrameLayout {

    private static final int REFRESH_DISTANCE_DP = 60;

    private ListView mListView;
    private TextView mHeader;
    private LinearLayout mFooter;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;

    private RefreshableView.PullToRefreshCallback mPullToRefreshCallback;
    private RefreshableView.LoadMoreCallback mLoadMoreCallback;
    private RefreshableView.OnRefreshListener mOnRefreshListener;
    private AbsListView.OnScrollListener mScrollListener;
    private ListAdapter mAdapter;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mFooterShown = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mWasAtEnd;

    private int mTouchSlop;
    private int mRefreshDistance;
    private float mDownX;
    private float mDownY;
    private boolean mPulling;
    private int mPullDistance;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFooter();
        }

        @Override
        public void onInvalidated() {
            updateFooter();
        }
    };

    public AHRefreshableListView(Context context) {
        super(context);
        init(context, null);
    }

    public AHRefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AHRefreshableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mRefreshDistance = (int) (REFRESH_DISTANCE_DP * density);

        mListView = createListView(context, attrs);
        // The list is built from this frame's attributes, so it may carry the same id; clearing it
        // leaves that id to the frame.
        if (mListView.getId() == getId()) {
            mListView.setId(View.NO_ID);
        }
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(0xFF888888);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));

        int pad = (int) (12 * density);
        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        LinearLayout footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(pad, pad, pad, pad);
        mFooterProgress = new ProgressBar(context);
        int size = (int) (20 * density);
        footerContent.addView(mFooterProgress, new LinearLayout.LayoutParams(size, size));
        mFooterText = new TextView(context);
        mFooterText.setTextColor(0xFF888888);
        mFooterText.setPadding(pad / 2, 0, 0, 0);
        footerContent.addView(mFooterText);
        mFooter.addView(footerContent);
        mFooter.setOnClickListener(v -> startLoadMore(true));
        mListView.addFooterView(mFooter, null, false);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE && isAtScrolledEnd()) {
                    startLoadMore(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, first, visible, total);
                }
                // Load-more fires only on the scroll event where the end first comes into view,
                // not on every later event while it stays there.
                boolean atEnd = isAtScrolledEnd();
                if (atEnd && !mWasAtEnd) {
                    startLoadMore(true);
                }
                mWasAtEnd = atEnd;
            }
        });
        updateFooter();
    }

    /** Makes the inner list; subclasses return their own ListView type. */
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    public ListView getListView() {
        return mListView;
    }

    public View getRefreshableFooter() {
        return mFooter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
        mListView.setAdapter(adapter);
        updateFooter();
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public void setSelection(int position) {
        mListView.setSelection(position);
    }

    public void smoothScrollToPosition(int position) {
        mListView.smoothScrollToPosition(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /** The list's scroll events go to this listener as well. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setPullToRefreshCallback(RefreshableView.PullToRefreshCallback callback) {
        mPullToRefreshCallback = callback;
    }

    public void setLoadMoreCallback(RefreshableView.LoadMoreCallback callback) {
        mLoadMoreCallback = callback;
    }

    public void setOnRefreshListener(RefreshableView.OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (enabled) {
            mFooterShown = true;
        }
        updateFooter();
    }

    /** Shows or hides the footer; hiding it also ends a load-more in progress. */
    public void showFooter(boolean show) {
        mFooterShown = show;
        if (!show) {
            mLoadingMore = false;
        }
        updateFooter();
    }

    /** Shows the refreshing header without calling the callbacks. */
    public void startRefreshing() {
        mRefreshing = true;
        setPullDistance(mRefreshDistance);
    }

    /** Starts a refresh as a pull would, passing isUserManual to the callback. */
    public void startRefreshing(boolean isUserManual) {
        startRefresh(isUserManual);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = false;
        setPullDistance(0);
        updateFooter();
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        updateFooter();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mListView.canScrollVertically(direction);
    }

    private void startRefresh(boolean isUserManual) {
        mRefreshing = true;
        setPullDistance(mRefreshDistance);
        // With no callback or listener, or with a callback that returns false and no listener, the
        // refresh ends at once.
        boolean started = mPullToRefreshCallback != null || mOnRefreshListener != null;
        if (mPullToRefreshCallback != null) {
            started = mPullToRefreshCallback.onPullToRefresh(isUserManual);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
            started = true;
        }
        if (!started) {
            onRefreshComplete();
        }
    }

    private void startLoadMore(boolean isUserManual) {
        if (!mLoadMoreEnabled || mLoadingMore || mRefreshing || dataCount() == 0) {
            return;
        }
        mLoadingMore = true;
        mFooterShown = true;
        updateFooter();
        boolean started = mLoadMoreCallback != null || mOnRefreshListener != null;
        if (mLoadMoreCallback != null) {
            started = mLoadMoreCallback.onLoadMore(isUserManual);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
            started = true;
        }
        if (!started) {
            onLoadMoreComplete();
        }
    }

    private int dataCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** True when the last item is on screen and the list is scrolled away from its top. */
    private boolean isAtScrolledEnd() {
        int count = mListView.getCount();
        int last = mListView.getLastVisiblePosition();
        // With five items all on screen, the first visible position is 0, so a list that fits on
        // screen never starts a load by scrolling.
        return count > 0 && last >= count - 1 && mListView.getFirstVisiblePosition() > 0;
    }

    private void updateFooter() {
        boolean visible = mFooterShown && (mLoadingMore || (mLoadMoreEnabled && dataCount() > 0));
        View content = mFooter.getChildAt(0);
        content.setVisibility(visible ? View.VISIBLE : View.GONE);
        mFooterProgress.setVisibility(mLoadingMore ? View.VISIBLE : View.GONE);
        mFooterText.setText(mLoadingMore ? "Loading..." : "Load more");
    }

    private void setPullDistance(int distance) {
        mPullDistance = Math.max(0, distance);
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.height = mPullDistance;
        mHeader.setLayoutParams(lp);
        mHeader.setText(mRefreshing ? "Refreshing..."
                : mPullDistance >= mRefreshDistance ? "Release to refresh" : "Pull to refresh");
        mListView.setTranslationY(mPullDistance);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (mPullRefreshEnabled && !mRefreshing && dy > mTouchSlop && dy > Math.abs(dx)
                        && !mListView.canScrollVertically(-1)) {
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
                // The list moves half the finger travel: at density 2 the refresh distance is 120
                // px, which a 240 px drag reaches.
                setPullDistance((int) ((ev.getY() - mDownY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
                mPulling = false;
                if (mPullDistance >= mRefreshDistance) {
                    startRefresh(true);
                } else {
                    setPullDistance(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                setPullDistance(0);
                return true;
            default:
                return true;
        }
    }
}
