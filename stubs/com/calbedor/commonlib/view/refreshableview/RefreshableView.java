package com.calbedor.commonlib.view.refreshableview;

/**
 * Stand-in for the host UI kit's refreshable-view contracts: the header states and the
 * refresh / load-more callbacks of {@link AHRefreshableListView}.
 */
public final class RefreshableView {

    private RefreshableView() {
    }

    public enum HeaderState {
        STATE_RESET, STATE_PULL_TO_REFRESH, STATE_RELEASE_TO_REFRESH, STATE_REFRESHING
    }

    /** Both calls come together with the callbacks below. */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Called when a refresh starts; isUserManual is true for a pull. Returning false means no
     * refresh was started, and the list ends its refreshing state at once.
     */
    public interface PullToRefreshCallback {
        boolean onPullToRefresh(boolean isUserManual);
    }

    /**
     * Called when the end of the list is reached (or the footer tapped). Returning false means
     * nothing is loading, and the list ends its loading state at once.
     */
    public interface LoadMoreCallback {
        boolean onLoadMore(boolean isUserManual);
    }
}
