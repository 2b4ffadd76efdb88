/*
 * Shows a paged list of tour entries fetched through TMyTourServant in an AHRefreshableListView,
 * with pull-to-refresh, load-more and a retry action on the status layout. Every request goes
 * through getMyTourData. Its callback adds the entries to tMyTourEntities and advances pageIndex,
 * then posts a success or failure code to mHandler, which updates the views. Refresh and load-more
 * also restart page-view tracking with the parameters built in myTourPVParams, and tapping an item
 * records a click and opens its route.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMyTourAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TMyTourEntity;
import com.calbedor.plugin.tour.servant.TMyTourServant;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;
import java.util.List;

public class TMyTourFragment extends TLazyLoadFragment implements TMyTourAdapter.OnClickCallBack, AHErrorLayout.LoadActionListener {
    private View rootView;
    private TMyTourServant myTourServant;
    private AHErrorLayout layoutloading;
    private AHRefreshableListView lst_tour;
    private TMyTourAdapter tMyTourAdapter;
    private List<TMyTourEntity> tMyTourEntities = new ArrayList<>();
    /**
     * One-based page of the next request; it is reset to 1 on refresh and on initial load, and it
     * advances only after a non-empty page.
     */
    private int pageIndex = 1;

    public static final int NETWORK_ERROR = 1;   //无网络
    public static final int NODATA = 3;          //暂无数据
    public static final int NETWORK_LOADING = 4;  //加载中

    /**
     * Handler:加载失败或无数据
     */
    private static final int HANDLER_LOAD_FAIL = 0;
    /**
     * Handler:加载成功
     */
    private static final int HANDLER_LOAD_SUCC = 1;

    @Nullable
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView because initViews finds its children there, so initView has to run
        // before initPrepare.
        rootView = inflater.inflate(R.layout.fragment_my_tour, container, false);
        myTourPVParams();
        return rootView;
    }

    @Override
    protected void initPrepare() {
        initViews();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        pageIndex = 1;
        getMyTourData();
    }

    private void initViews() {
        layoutloading = (AHErrorLayout) rootView.findViewById(R.id.layoutloading);
        layoutloading.setActionListener(this);
        lst_tour = (AHRefreshableListView) rootView.findViewById(R.id.lst_tour);
        tMyTourAdapter = new TMyTourAdapter(getActivity(), this);
        lst_tour.setAdapter(tMyTourAdapter);

        lst_tour.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean isContinueRefreshing) {
                // Tracking is restarted with mPvParams on every refresh and load-more, before the
                // request starts.
                addPV();
                pageIndex = 1;
                getMyTourData();
                return true;
            }
        });
        lst_tour.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isExcuteRequestLoadMore) {
                addPV();
                // Load-more reuses the current pageIndex, which already points past the last page
                // received.
                getMyTourData();
                return true;
            }
        });
    }

    /**
     * 接口：我的旅程列表
     */
    private void getMyTourData() {
        myTourServant = new TMyTourServant(getActivity(), pageIndex);
        myTourServant.getMyAppTourData(new ResponseListener<ArrayList<TMyTourEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TMyTourEntity> result, EDataFrom eDataFrom, Object o) {
                if (result != null && result.size() > 0) {
                    // Page 1 replaces the list with the result itself; later pages are appended,
                    // for example 20 entries plus a page of 5 gives 25.
                    if (pageIndex == 1) {
                        tMyTourEntities = result;
                    } else {
                        tMyTourEntities.addAll(result);
                    }
                    pageIndex = pageIndex + 1;
                    mHandler.sendEmptyMessage(HANDLER_LOAD_SUCC);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_LOAD_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object rawData) {
                super.onFailure(error, rawData);
                Message message = Message.obtain();
                message.what = HANDLER_LOAD_FAIL;
                message.obj = error.errorcode;
                mHandler.sendMessage(message);
            }
        });
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_LOAD_FAIL:
                    lst_tour.onRefreshComplete();
                    lst_tour.onLoadMoreComplete();
                    // obj is null for empty results, so the null check must come before the int
                    // cast; code -100 shows the login dialog.
                    if (message.obj != null && (int) message.obj == -100) {
                        TDialogUtils tDialogUtils = new TDialogUtils(getActivity());
                        tDialogUtils.showLoginDialog();
                    }
                    // Failures and empty pages both show the no-data state, but only when nothing
                    // is listed, so an empty last page leaves the list visible.
                    if (tMyTourEntities == null || tMyTourEntities.size() == 0) {
                        layoutloading.show();
                        layoutloading.setErrorType(NODATA);
                        layoutloading.setLoadReultAssistContent("");
                        layoutloading.setNoDataContent(getString(R.string.text_no_tour));
                    }
                    break;
                case HANDLER_LOAD_SUCC:
                    layoutloading.dismiss();
                    lst_tour.onRefreshComplete();
                    lst_tour.onLoadMoreComplete();
                    // The adapter receives the whole accumulated list each time, not just the new
                    // page.
                    tMyTourAdapter.updateData(tMyTourEntities);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 我的旅程pv参数
     */
    private void myTourPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_personal_route");
    }

    /**
     * 刷新或加载更多时add pv
     */
    private void addPV() {
        // Relies on the mPvParams stored by myTourPVParams, which initView calls.
        endCurrentDataBeginPv(mPvParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the request and clearing queued messages stops handler code from touching the
        // list after destruction.
        if (myTourServant != null)
            myTourServant.cancel();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onFailStatusAction(View view) {
        // Retry shows the loading state and requests the current pageIndex again.
        layoutloading.setErrorType(NETWORK_LOADING);
        layoutloading.show();
        getMyTourData();
    }

    @Override
    public void onNoDataStatusAction(View view) {

    }

    @Override
    public void onReadClick(String id) {
        TPVUtil.travelRouteCardClick();
        // The click is recorded even when the fragment has no activity; only the launch is
        // skipped.
        if (getActivity() != null) {
            TPluginUtils.launchTripRoute(getActivity(), id);
        }
    }
}
