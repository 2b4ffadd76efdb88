/*
 * Shows a paged list of scenic spots for a theme code and city code read from the fragment
 * arguments, loading 20 items per request. The lazy-load hook initData starts the first fetch.
 * Each response goes through onTourSpotsDataSuccess, which updates the shared tourSpotsList and
 * hasMoreData and then posts a message to the handler, which switches between the list and the
 * loading, error or no-data layout. pageIndex is shared by load-more, pull-to-refresh, retry and
 * event-bus reloads: resetting it to 0 makes the next response replace the list instead of
 * appending. onDestroy cancels the latest request, drops pending handler messages and unregisters
 * from the event bus.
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
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TScenicSpotItemAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.servant.TScenicSpotListServant;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;

import java.util.ArrayList;

/**
 *
 *Title: TAllScenicSpotListFragment
 *Description: 全部景点列表fragment
 */
public class TAllScenicSpotListFragment extends TLazyLoadFragment implements ScrollableHelper.ScrollableContainer,TScenicSpotItemAdapter.OnClickCallBack {

    private String themeCode;
    private String cityCode;
    private AHErrorLayout layout_loading;
    private AHRefreshableListView lst_content;
    private TScenicSpotItemAdapter scenicSpotAdapter;
    /**
     * Fixed page size. It is sent with each request and compared with each response to decide
     * whether more pages exist.
     */
    private int pageSize = 20;
    /**
     * Zero-based page number. Value 0 means the next successful response replaces the list instead
     * of appending to it.
     */
    private int pageIndex = 0;
    /**
     * This same list instance is handed to the adapter and refilled in place.
     */
    private ArrayList<TScenicSpotListEntity> tourSpotsList;
    private TScenicSpotListServant scenicSpotServant;
    /**
     * Starts false, so load-more does nothing until a full page has arrived.
     */
    private boolean hasMoreData = false;

    /**
     * 网络加载失败
     */
    public static final int NETWORK_ERROR = 1;
    /**
     * 没有数据
     */
    public static final int NODATA = 3;
    /**
     * 正在加载
     */
    public static final int NETWORK_LOADING = 4;

    //请求成功
    private static final int HANDLER_LOAD_SUCC=1001;
    //请求失败
    private static final int HANDLER_LOAD_FAIL=1002;
    //数据为空
    private static final int HANDLER_SHORT_EMPTY=1007;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_scenic_spot,null);
        // With no arguments, themeCode and cityCode stay null and are still passed to the request.
        Bundle bundle = getArguments();
        if(bundle != null){
            themeCode = bundle.getString("key_theme");
            cityCode = bundle.getString("city_code");
        }
        return view;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        getScenicSpotsData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This calls the private overload initView(View), not the inherited hook above.
        initView(view);
    }

    private void initView(View view) {

        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        // Retry shows the loading state and refetches with the current pageIndex, which is not
        // reset here.
        layout_loading.setActionListener(new AHErrorLayout.LoadActionListener() {
            public void onFailStatusAction(View view) {
                layout_loading.show();
                layout_loading.setErrorType(NETWORK_LOADING);
                getScenicSpotsData();
            }

            public void onNoDataStatusAction(View view) {

            }
        });

        lst_content = (AHRefreshableListView) view.findViewById(R.id.lst_content);
        tourSpotsList = new ArrayList<>();
        if(getActivity()!=null) {
            // The adapter is only created when the fragment is attached to an activity.
            scenicSpotAdapter = new TScenicSpotItemAdapter(getActivity(), tourSpotsList,this);
        }
        lst_content.setAdapter(scenicSpotAdapter);
        layout_loading.setErrorType(NETWORK_LOADING);
        // The list stays hidden until the first successful load shows it.
        lst_content.setVisibility(View.GONE);
        lst_content.setPullRefreshEnabled(false);
        lst_content.setPullToRefreshCallback(new RefreshableView.PullToRefreshCallback() {
            public boolean onPullToRefresh(boolean userManual) {
                // Resetting pageIndex to 0 makes the response clear and replace the list.
                pageIndex = 0;
                getScenicSpotsData();
                return true;
            }
        });
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            public boolean onLoadMore(boolean userManual) {
                // Without more data, or without a network, the footer is hidden and no request is
                // made. true is returned in every branch.
                if(!hasMoreData){
                    lst_content.showFooter(false);
                    return true;
                }else{
                    if(!TNetworkUtils.isNetworkAvailable(getActivity())){
                        lst_content.showFooter(false);
                        return true;
                    }

                    // pageIndex is advanced before the request. For example, after a full first
                    // page of 20 the next request asks for page 1.
                    pageIndex = pageIndex +1;
                    getScenicSpotsData();
                }
                return true;
            }
        });

    }

    private void getScenicSpotsData() {

        if (!TNetworkUtils.isNetworkAvailable(getActivity())){
            // Going offline shows the error layout through the handler.
            handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
        }

        // Each call creates a new servant and overwrites the field, so onDestroy can cancel only
        // the most recent request.
        scenicSpotServant = new TScenicSpotListServant(getActivity(),themeCode,cityCode,String.valueOf(pageSize),String.valueOf(pageIndex));
        scenicSpotServant.requestData(new ResponseListener<ArrayList<TScenicSpotListEntity>>() {
            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
            }

            @Override
            public void onReceiveData(ArrayList<TScenicSpotListEntity> tSpotEntityArrayList, EDataFrom eDataFrom, Object o) {
                onTourSpotsDataSuccess(tSpotEntityArrayList);
            }
        });
    }

    /**
     * 获取数据成功
     * @param tScenicSpotList
     */
    private void onTourSpotsDataSuccess(ArrayList<TScenicSpotListEntity> tScenicSpotList){
        if(pageIndex == 0){
            tourSpotsList.clear();
        }
        tourSpotsList.addAll(tScenicSpotList);
        // This compares the size of the received page with pageSize. Example: a
        // first page of 12 items turns load-more off.
        if(tScenicSpotList.size()<pageSize){
            hasMoreData = false;
            lst_content.setLoadMoreEnabled(hasMoreData);
        }else {
            hasMoreData = true;
            lst_content.setLoadMoreEnabled(hasMoreData);
        }
        // The empty check uses the accumulated list, not the page just received. A later page with
        // 0 items still posts success when earlier items exist.
        if (tourSpotsList.size()>0) {
            handler.sendEmptyMessage(HANDLER_LOAD_SUCC);
        }else {
            handler.sendEmptyMessage(HANDLER_SHORT_EMPTY);
        }
    }

    /**
     * Every UI change from a load result goes through this handler. Handler(Callback) binds it to
     * the looper of the thread that constructs the fragment.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_LOAD_SUCC:
                    layout_loading.dismiss();
                    scenicSpotAdapter.upDate(tourSpotsList);
                    lst_content.setVisibility(View.VISIBLE);
                    // Ends any running refresh animation and hides the load-more footer after each
                    // successful load.
                    lst_content.onRefreshComplete();
                    lst_content.showFooter(false);
                    break;
                case HANDLER_LOAD_FAIL:
                    layout_loading.show();
                    layout_loading.setErrorType(NETWORK_ERROR);
                    lst_content.setVisibility(View.GONE);
                    break;
                case HANDLER_SHORT_EMPTY:
                    layout_loading.show();
                    layout_loading.setErrorType(NODATA);
                    layout_loading.setNoDataContent(getResources().getString(R.string.text_no_scenic_spot));
                    lst_content.setVisibility(View.GONE);
                    break;
            }
            // Returning false means Handler.handleMessage is also called after this callback.
            return false;
        }
    });


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity evenMessage) {
        switch (evenMessage.getEventId()) {
            // Event 4006 reloads from the first page and replaces the current list.
            case 4006:
                pageIndex = 0;
                getScenicSpotsData();
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scenicSpotServant != null) {
            scenicSpotServant.cancel();
        }
        if (handler != null) {
            // A null token removes all pending messages, so no UI update runs after the fragment
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        AHEventBus.getDefault().unregister(this);
    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void onItemClick(int position,String code,String poiDetailUrl) {
        TPVUtil.travelDestinationPoilistClick();
        TPluginUtils.launchPlugin(getActivity(),poiDetailUrl);
    }

    public View getScrollableView() {
        // Returns null until initView(View) has assigned the list.
        if(lst_content !=null)
            return lst_content;
        else
            return null;
    }

    public int getScrollOffsexY() {
        return 0;
    }
}
