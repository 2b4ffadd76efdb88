/*
 * Shows the live items for one tab. initView reads the tab's arguments and PV params, initPrepare
 * finds the views and wires pull-to-refresh and load-more, and initData, the lazy first load,
 * requests page 0. Each request goes through TLiveListServant, whose callback updates the list and
 * pageIndex and then posts a success or failure message to mHandler. The handler settles the list
 * and the error layout and posts event 2008. Tapping an item records an analytics click chosen by
 * sort type and opens the live plugin.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TLiveListAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TLiveListEntity;
import com.calbedor.plugin.tour.servant.TLiveListServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表
 *
 */

public class TLiveListFragment extends TLazyLoadFragment implements TLiveListAdapter.OnClickCallBack, AHErrorLayout.LoadActionListener {
    private AHRefreshableListView lst_content;
    private AHErrorLayout layout_loading;
    private TLiveListAdapter liveListsAdapter;
    /**
     * Holds every page loaded so far. It is replaced by the response list on page 0 and appended
     * to for later pages.
     */
    private List<TLiveListEntity> tLiveListEntities = new ArrayList<>();
    private int pageType;
    private int sortType;
    /**
     * The next page to request. 0 means the next response replaces the list. It goes up by one
     * only after a non-empty page arrives.
     */
    private int pageIndex = 0;
    private TLiveListServant liveListsServant;
    private View rootView;
    private boolean showDate = true;

    private static final int HANDLER_LOAD_FAIL = 1000;
    private static final int HANDLER_LOAD_SUCC = 1001;
    /**
     * Built with the no-Looper Handler constructor, so messages run on the Looper of the thread
     * that constructs the fragment. The servant's callback sends results here instead of touching
     * views directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_FAIL:
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    // Only onFailure sets msg.obj; an empty response sends none, so it never opens
                    // the login dialog. Error code -100 does open it.
                    if (msg.obj != null && ((Integer) msg.obj) == -100) {
                        new TDialogUtils(getActivity()).showLoginDialog();
                    }

                    // The error layout replaces the list only when nothing has been loaded yet. A
                    // load-more that returns no items keeps the items already shown and just ends
                    // the load-more state.
                    if (tLiveListEntities == null || tLiveListEntities.size() == 0) {
                        layout_loading.setErrorType(3);
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }
                    break;
                case HANDLER_LOAD_SUCC:
                    layout_loading.dismiss();
                    lst_content.onRefreshComplete();
                    lst_content.onLoadMoreComplete();
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    // Passes the whole accumulated list, not just the newest page.
                    liveListsAdapter.updateData(tLiveListEntities);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    protected View initView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_list, container, false);
        // Missing keys fall back to pageType 0, sortType 0 and showDate true.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getInt("pagetype", 0);
            sortType = bundle.getInt("key_sorttype", 0);
            showDate = bundle.getBoolean("key_flag", true);
        }
        // mPvParams is set here, before onActivityCreated lets the base class's beginCurrentPV
        // pass.
        createTourismPVParams();
        return rootView;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {
        // Runs from onActivityCreated, after initView, so rootView is already inflated.
        initViews();
    }

    @Override
    protected void initData() {
        getLiveListData();
    }

    private void initViews() {
        layout_loading = (AHErrorLayout) rootView.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        lst_content = (AHRefreshableListView) rootView.findViewById(R.id.lst_content);
        liveListsAdapter = new TLiveListAdapter(getActivity(), this, showDate);
        lst_content.setAdapter(liveListsAdapter);

        initRefresh();
    }

    private void initRefresh() {
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isUserManual) {
                // Each pull or load-more ends the current PV and begins another with the same
                // params.
                addPV();
                // Resetting to 0 makes the response replace tLiveListEntities instead of appending
                // to it.
                pageIndex = 0;
                getLiveListData();
                return true;
            }
        });
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isUserManual) {
                addPV();
                getLiveListData();
                return true;
            }
        });
    }

    /**
     * 请求直播列表数据
     */
    private void getLiveListData() {
        // A new servant is made for each request with the current pageIndex. Only the latest one
        // is kept for cancelling in onDestroy.
        liveListsServant = new TLiveListServant(getActivity(), pageIndex, pageType, sortType);
        liveListsServant.getAppLiveListData(new ResponseListener<ArrayList<TLiveListEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TLiveListEntity> beans, EDataFrom dataFrom, Object tag) {
                if (beans != null && beans.size() > 0) {
                    // Example: a refresh with pageIndex 0 that returns 20 items sets the list to
                    // those 20 and pageIndex to 1. The next load-more then requests page 1 and
                    // appends its items.
                    if (pageIndex == 0) {
                        tLiveListEntities = beans;
                    } else {
                        tLiveListEntities.addAll(beans);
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
                // Carries the error code that the handler compares with -100.
                message.obj = error.errorcode;
                mHandler.sendMessage(message);
            }
        });
    }

    private void createTourismPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        // 用户ID
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("content_live");
    }

    private void addPV() {
        // Calls the base-class PV switch directly, so pvState in TLazyLoadFragment is not changed
        // here.
        endCurrentDataBeginPv(mPvParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the most recent request and drops every pending handler message, so no queued
        // result reaches the views after destroy.
        if (liveListsServant != null) {
            liveListsServant.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    // 进入直播PV埋点
    @Override
    public void onReadClick(String liveId) {
        // sortType picks the analytics event: 2001 for latest, 2002 for hot, 0 for the third tab.
        // Other values record nothing, but the plugin still launches.
        if (sortType == 2001) {
            TPVUtil.contentLiveNewfeedClick();
        } else if (sortType == 2002) {
            TPVUtil.contentLiveHotfeedClick();
        } else if (sortType == 0) {
            TPVUtil.contentLiveJiajiaClick();
        }
        TPluginUtils.lauchLivePlugin(getActivity(), liveId);
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onFailStatusAction(View v) {
        // Switches the error layout to type 4 and retries with the current pageIndex. A failed
        // first load therefore retries page 0.
        layout_loading.setErrorType(4);
        layout_loading.show();
        getLiveListData();
    }

    @Override
    public void onNoDataStatusAction(View v) {

    }
}
