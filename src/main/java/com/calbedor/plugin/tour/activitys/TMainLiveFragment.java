/*
 * Shows a paged list of live items in a lazily loaded fragment and keeps it in step with other
 * screens through AHEventBus. initView inflates the layout and registers for events. initPrepare
 * wires the list, error layout, tip view and scroll listener, and initData requests the first
 * page. Every fetch goes through a new TLiveListServant, whose listener only records data and
 * posts HANDLER_LOAD_SUCC or HANDLER_LOAD_FAIL. mHandler then updates the adapter and the error
 * layout. Pull-to-refresh and event 2015 reset pageIndex to 0 so the next response replaces the
 * list, while load-more appends. The scroll listener posts events 2020/2021 when the scroll
 * direction changes.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TLiveListAdapter;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TLiveListEntity;
import com.calbedor.plugin.tour.servant.TLiveListServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;

import java.util.ArrayList;
import java.util.List;

public class TMainLiveFragment extends TLazyLoadFragment implements TLiveListAdapter.OnClickCallBack, AHErrorLayout.LoadActionListener, ScrollableHelper.ScrollableContainer, RefreshableTopViewHolder {

    private AHRefreshableListView lst_content;    //活动列表
    private AHErrorLayout layout_loading;    //缺省页面图
    private TLiveListAdapter liveListsAdapter;    //活动适配器
    private List<TLiveListEntity> tLiveListEntities = new ArrayList<>();    //活动列表
    /**
     * Index of the next page to request. It starts at 0, grows by one after each non-empty
     * response and is reset to 0 by refresh.
     */
    private int pageIndex;        //分页下标

    //handler指令
    private static final int HANDLER_LOAD_FAIL = 1000;    //直播列表失败
    private static final int HANDLER_LOAD_SUCC = 1001;    //直播列表成功

    private TLiveListServant liveListsServant;
    /**
     * Read from the "pagetype" argument (default 0). A value of 2 disables pull-to-refresh and
     * switches the refresh and load-more event ids.
     */
    private int pageType;
    private View rootView;
    private RefreshableTopView rf_tips;
    /**
     * Display time handed to TipViewController.showTip for the no-network tip.
     */
    private final long TIPS_SHOW_TIME = 2000;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_list, container, false);
        if (getArguments() != null) {
            pageType = getArguments().getInt("pagetype", 0);
        }

        // The guard keeps initView from registering the fragment twice when its view is recreated;
        // onDestroy unregisters it.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {
        initViews();
    }

    @Override
    protected void initData() {
        getLiveListData();
    }

    private void initViews() {
        rf_tips = (RefreshableTopView) rootView.findViewById(R.id.rf_tips);
        rf_tips.setHideType(RefreshableTopView.HideType.SCROLL_TO);
        layout_loading = (AHErrorLayout) rootView.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        lst_content = (AHRefreshableListView) rootView.findViewById(R.id.lst_content);
        liveListsAdapter = new TLiveListAdapter(getActivity(), this);
        lst_content.setAdapter(liveListsAdapter);
        initScrollListener();
        lst_content.setOnScrollListener(scrollListener);
        // Pull-to-refresh is disabled here, but initRefresh still installs both callbacks.
        if (pageType == 2) {
            lst_content.setPullRefreshEnabled(false);
        }
        initRefresh();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isUserManual) {
                // Without a network, only a tip is shown, and onRefreshComplete ends the pull at
                // once so the refresh indicator does not stay visible.
                if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                    TipViewController.showTip(TMainLiveFragment.this, getString(R.string.text_network_tip), TIPS_SHOW_TIME);
                    lst_content.onRefreshComplete();
                } else {
                    if (pageType == 2) {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2027));
                    } else {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2025));
                    }
                    // Resetting to 0 makes onReceiveData replace the list instead of appending the
                    // first page again.
                    pageIndex = 0;
                    getLiveListData();
                }
                return true;
            }
        });

        // Load-more does not check the network. It requests whatever page pageIndex currently
        // points to; for example, after two successful pages it asks for index 2.
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isUserManual) {
                if (pageType == 2) {
                    AHEventBus.getDefault().post(new TEventMessageEntity(2028));
                } else {
                    AHEventBus.getDefault().post(new TEventMessageEntity(2026));
                }

                getLiveListData();
                return true;
            }
        });
    }

    /**
     * 上拉下拉滑动效果
     */
    private AbsListView.OnScrollListener scrollListener;
    private int mPreviousFirstVisibleItem;
    private int mLastScrollY;
    private boolean isShowUp;
    private boolean isShowDown;
    /**
     * Both thresholds are 5dp converted to pixels, so at a density of 2 a within-row move must
     * exceed 10px before a direction event is posted.
     */
    private int upScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    private int downScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);

    private void initScrollListener() {
        scrollListener = new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Direction is judged in two ways. While the first visible row is unchanged, the pixel
            // offset of its top is compared; once the row changes, the row index is compared.
            // isShowUp and isShowDown make sure each event is posted only once per change of
            // direction.
            public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list has no rows to compare, so the baselines are left untouched.
                if (totalItemCount == 0) {
                    return;
                }

                if (TMainLiveFragment.this.isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY(view);
                    int scrollY = Math.abs(mLastScrollY - newScrollY);

                    // A falling top offset means the content moved up. For example, a baseline of
                    // 0 and a new value of -20 give scrollY 20, which is above a 10px threshold,
                    // so 2020 is posted.
                    if (mLastScrollY > newScrollY) {
                        if (scrollY > downScrollThreshold) {
                            if (!isShowDown) {
                                isShowDown = true;
                                isShowUp = false;
                                AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                            }
                            // The baseline moves only once the threshold is passed. Smaller moves
                            // therefore build up against the old baseline instead of being lost.
                            mLastScrollY = newScrollY;
                        }
                    } else if (scrollY > upScrollThreshold) {
                        if (!isShowUp) {
                            isShowUp = true;
                            isShowDown = false;
                            AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                        }
                        mLastScrollY = newScrollY;
                    }
                } else {
                    if (firstVisibleItem > mPreviousFirstVisibleItem) {
                        if (!isShowDown) {
                            isShowDown = true;
                            isShowUp = false;
                            AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                        }
                    } else if (!isShowUp) {
                        isShowUp = true;
                        isShowDown = false;
                        AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                    }

                    // After a row change, both baselines are taken from the new top row so that
                    // the next within-row comparison starts fresh.
                    mLastScrollY = getTopItemScrollY(view);
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }

            }
        };
    }

    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the top of the first child, which is 0 or negative as that child scrolls off, or 0
     * when there is no child.
     */
    private int getTopItemScrollY(AbsListView view) {
        if (view == null || view.getChildAt(0) == null) {
            return 0;
        }

        View topChild = view.getChildAt(0);
        return topChild.getTop();
    }

    /**
     * 获取直播列表数据
     */
    private void getLiveListData() {
        // A new servant is created for each request, so only the latest one is kept and is the one
        // onDestroy can cancel.
        liveListsServant = new TLiveListServant(getActivity(), pageIndex, 2, 2001);
        liveListsServant.getAppLiveListData(new ResponseListener<ArrayList<TLiveListEntity>>() {

            @Override
            public void onReceiveData(ArrayList<TLiveListEntity> t, EDataFrom eDataFrom, Object tag) {
                // A null or empty response is routed to the failure path. At the end of the list,
                // this ends load-more without showing the error page, because items are already
                // present.
                if (t != null && t.size() > 0) {
                    if (pageIndex == 0) {
                        // On page 0 the response list itself becomes the backing list, and later
                        // pages are appended into it.
                        tLiveListEntities = t;   //首页则直接替换
                    } else {
                        tLiveListEntities.addAll(t);    //如果为加载下一页则表明pageindex>0
                    }
                    pageIndex++;
                    mHandler.sendEmptyMessage(HANDLER_LOAD_SUCC);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                Message message = Message.obtain();
                message.what = HANDLER_LOAD_FAIL;
                // The error code is boxed into msg.obj; the handler unboxes it and treats a
                // missing value as 0.
                message.obj = error.errorcode;
                mHandler.sendMessage(message);
            }

        });
    }

    /**
     * mainfragment 刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity entity) {
        switch (entity.getEventId()) {
            // Event 2015 forces a reload from the first page, which replaces the current list.
            case 2015:
                pageIndex = 0;
                getLiveListData();
                break;
        }
    }

    /**
     * Responses are funnelled through this handler so that view updates run on the looper of the
     * thread that created the fragment. Both branches finish refresh and load-more and post event
     * 2008.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_FAIL://活动加载失败
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    int errorCode = msg.obj == null ? 0 : (Integer) msg.obj;
                    // Code -100 opens the login dialog from TDialogUtils; the list and
                    // error-layout handling below still runs.
                    if (errorCode == -100) {
                        TDialogUtils dialogUtils = new TDialogUtils(getActivity());
                        dialogUtils.showLoginDialog();
                    }
                    // The error layout with type 3 is shown only when nothing is listed, so items
                    // that are already loaded stay visible after a failed refresh or load-more.
                    if (tLiveListEntities == null || tLiveListEntities.size() == 0) {
                        layout_loading.setErrorType(3);
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }
                    break;
                case HANDLER_LOAD_SUCC://活动加载成功
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    // The adapter always receives the whole accumulated list, not just the new
                    // page.
                    liveListsAdapter.updateData(tLiveListEntities);
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the servant created last is cancelled. Removing pending handler messages stops a
        // late response from touching views after destroy.
        if (liveListsServant != null) {
            liveListsServant.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        AHEventBus.getDefault().unregister(this);
    }

    /**
     * 点击一个item事件
     */
    @Override
    public void onReadClick(String liveId) {
        TPluginUtils.lauchLivePlugin(getActivity(), liveId);
    }

    @Override
    public void onSkinChangedFragment() {
    }

    /**
     * 网络错误点击重试
     */
    @Override
    public void onFailStatusAction(View view) {
        // Shows the layout with type 4 and retries with the current pageIndex. The next result
        // then dismisses it or switches it back to the failure state.
        layout_loading.setErrorType(4);
        layout_loading.show();
        getLiveListData();
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    @Override
    public View getScrollableView() {
        return lst_content;
    }

    @Override
    public int getScrollOffsexY() {
        return 0;
    }

    @Override
    public RefreshableTopView getRefreshableTopView() {
        // TipViewController.showTip receives this fragment as the holder, and the tip is displayed
        // in the view returned here.
        return rf_tips;
    }
}
