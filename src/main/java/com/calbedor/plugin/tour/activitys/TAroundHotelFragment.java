/*
 * Shows a paged list of hotels near a destination, fetched from the server and shown in a
 * refreshable list with a loading, error or empty state. onCreateView inflates the root view
 * through the AHUIInjector around advice. onViewCreated then reads the destination arguments, sets
 * page-view tracking, builds the views and requests the first page. Network callbacks append
 * results to tourSpotsList and post a message to the handler, which switches the visible state.
 * Load-more increments pageIndex and repeats the same request. onDestroy cancels the latest
 * request and drops pending messages.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commonlib.view.refreshableview.RefreshableView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TAroundHotelAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.servant.TAroundHotelAndSpoitServant;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 周边酒店页面
 */
public class TAroundHotelFragment extends BaseFragment implements TAroundHotelAdapter.OnClickCallBack {
    /**
     * Set by onCreateView_aroundBody0 and read by initLayout, so the view must be inflated before
     * onViewCreated runs initLayout.
     */
    private View rootView;

    /**
     * 接口请求成功
     */
    private static final int HANDLER_LOAD_SUCC = 1001;
    /**
     * 接口请求失败
     */
    private static final int HANDLER_LOAD_FAIL = 1002;
    /**
     * 接口请求列表为空
     */
    private static final int HANDLER_SHORT_EMPTY = 1007;
    /**
     * onCreateView的AspectJ连接点
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * 加载状态页
     */
    private AHErrorLayout layout_loading;
    /**
     * 列表控件
     */
    private AHRefreshableListView lst_content;
    /**
     * adapter
     */
    private TAroundHotelAdapter hotelAdapter;
    /**
     * 列表数据dataList
     */
    private ArrayList<TScenicSpotListEntity> tourSpotsList;
    /**
     * 请求类型
     */
    private int pageType;
    /**
     * 目的地code
     */
    private String code;
    /**
     * 请求酒店servant
     */
    private TAroundHotelAndSpoitServant scenicSpotServant;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 1;
    /**
     * 无数据
     */
    public static final int NODATA = 3;
    /**
     * 正在加载
     */
    public static final int NETWORK_LOADING = 4;
    /**
     * 列表分页
     */
    private int pageSize = 20;
    /**
     * Zero-based page number sent with every request. At 0 the next result replaces tourSpotsList
     * instead of adding to it. Only the load-more callback increments it, and nothing resets it.
     */
    private int pageIndex = 0;
    /**
     * 判断是否有下一页
     */
    private boolean hasMoreData = false;
    /**
     * Taken from getActivity in onViewCreated and used only to size and create the list header.
     */
    private Context mContext;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once when the class is initialised and builds a static join point describing the public
     * onCreateView signature and its parameter names. onCreateView reuses it on every call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TAroundHotelFragment.java", TAroundHotelFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TAroundHotelFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 67);
    }

    @Override
    public void onSkinChangedFragment() {

    }

    /**
     * Real body of onCreateView, reached only through AjcClosure1. Because
     * the parent is null, the layout root's layout params are not resolved against the container.
     */
    static final View onCreateView_aroundBody0(TAroundHotelFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated without a parent, so the caller must attach the returned view; the fragment
        // keeps a reference for later findViewById calls.
        ajc$this.rootView = inflater.inflate(R.layout.fragment_scenic_spot_hotel, null, false);
        return ajc$this.rootView;
    }

    /**
     * 经AHUIInjector的around通知执行onCreateView_aroundBody0
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh join point per call carries this fragment as both this and target, plus the
        // three real arguments.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order matters: AjcClosure1.run casts state[0] to state[4] back in exactly this
        // sequence.
        Object[] os = {this, inflater, container, savedInstanceState, point};
        // The advice decides what is returned; the layout is inflated only if the advice proceeds
        // through the closure.
        return injector.aroundAllFragmentCreateView(new AjcClosure1(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without arguments, code stays null and pageType stays 0, and both are still sent in the
        // request.
        if (bundle != null) {
            code = bundle.getString("key_destination_code");
            pageType = bundle.getInt("pagetype");
        }
        // The order is required. initLayout must create the views and tourSpotsList before
        // initData, because the response path and the handler use both.
        aroundHotelPvParams();
        initLayout();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initLayout() {
        layout_loading = (AHErrorLayout) rootView.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                // Retry reuses the current pageIndex, so a failed load-more asks for the same page
                // again.
                layout_loading.show();
                layout_loading.setErrorType(NETWORK_LOADING);
                initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });

        lst_content = (AHRefreshableListView) rootView.findViewById(R.id.lst_content);
        //添加listview的头布局，顶部留白
        View whiteView = new View(mContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 10.0f));
        whiteView.setLayoutParams(params);
        lst_content.addHeaderView(whiteView);
        // This same list instance is given to the adapter and later passed to upDate, so results
        // are added to it in place.
        tourSpotsList = new ArrayList<>();
        if (getActivity() != null) {
            hotelAdapter = new TAroundHotelAdapter(getActivity(), tourSpotsList, this);
        }
        lst_content.setAdapter(hotelAdapter);
        // Starts in the loading state with the list hidden; only a success message makes the list
        // visible.
        layout_loading.setErrorType(NETWORK_LOADING);
        lst_content.setVisibility(View.GONE);
        lst_content.setPullRefreshEnabled(false);
        lst_content.setPullRefreshEnabled(false);
        lst_content.setLoadMoreCallback(new RefreshableView.LoadMoreCallback() {
            @Override
            public boolean onLoadMore(boolean isManual) {
                // hasMoreData is set only by onTourSpotsDataSuccess, so load-more does nothing
                // until at least one page has arrived.
                if (hasMoreData) {
                    // When offline the footer is hidden and pageIndex is left unchanged, so the
                    // next scroll retries the same page.
                    if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                        lst_content.showFooter(false);
                    } else {
                        pageIndex++;
                        initData();
                    }
                } else {
                    lst_content.showFooter(false);
                }
                // Returns true on every path, including when no request is made.
                return true;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
            handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
        }
        // A new servant is built for each request, and the field keeps only the latest one, so
        // onDestroy can cancel only that one. All paging values are sent as strings, for example
        // page size "20" and page "1".
        scenicSpotServant = new TAroundHotelAndSpoitServant(getActivity(), String.valueOf(pageType), code, String.valueOf(pageSize), String.valueOf(pageIndex));
        scenicSpotServant.requestData(new ResponseListener<Map<String, Object>>() {
            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_LOAD_FAIL);
            }

            @Override
            public void onReceiveData(Map<String, Object> stringObjectMap, EDataFrom eDataFrom, Object o) {
                onTourSpotsDataSuccess(stringObjectMap);
            }
        });
    }

    /**
     * 接口请求成功
     *
     * @param map 接口数据
     */
    @SuppressWarnings("unchecked")
    private void onTourSpotsDataSuccess(Map<String, Object> map) {
        // A null map or a map without "list" posts no message, so the view stays in its loading
        // state.
        if (map == null) {
            return;
        }
        if (map.containsKey("list")) {
            ArrayList<TScenicSpotListEntity> resultList = (ArrayList<TScenicSpotListEntity>) map.get("list");
            int totalCount = 0;
            // "total" must hold an Integer to unbox; if the key is missing, totalCount stays 0 and
            // paging stops after this page.
            if (map.containsKey("total"))
                totalCount = (int) map.get("total");
            if (pageIndex == 0) {
                tourSpotsList.clear();
            }
            tourSpotsList.addAll(resultList);
            // Example with total 45: page 0 gives 20 (20 < 45, more), page 1 gives 40 (more), page
            // 2 gives 45 (45 >= 45, stop). An empty first page with total 0 stops and posts the
            // empty state.
            if (tourSpotsList.size() >= totalCount) {
                hasMoreData = false;
                lst_content.setLoadMoreEnabled(hasMoreData);
            } else {
                hasMoreData = true;
                lst_content.setLoadMoreEnabled(hasMoreData);
            }
            if (tourSpotsList.size() > 0)
                handler.sendEmptyMessage(HANDLER_LOAD_SUCC);
            else
                handler.sendEmptyMessage(HANDLER_SHORT_EMPTY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recently created servant is cancelled; earlier ones were replaced in the
        // field.
        if (null != scenicSpotServant) {
            scenicSpotServant.cancel();
        }
        if (null != handler) {
            // A null token removes every pending message, so no state switch touches the views
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 周边酒店PV埋点
     */
    private void aroundHotelPvParams() {
        TourismUmsParams pvParams = new TourismUmsParams();
        pvParams.put("userid",
                String.valueOf(UmsAnalytics.getUserId()), 1);
        // mPvParams and setPvLabel belong to BaseFragment; they are set before the views are
        // built.
        mPvParams = pvParams;
        setPvLabel("travel_destination_near_hotel");
    }

    /**
     * 点击跳转方法
     *
     * @param position 位置
     * @param id       id
     * @param jumpUrl  跳转地址
     */
    @Override
    public void onItemClick(int position, String id, String jumpUrl) {
        /** 记录点击PV*/
        TPVUtil.recordPvParamsForTravelDestinationNearHotelClick();
        // jumpUrl is passed straight to the plugin launcher; position and id are not used here.
        TPluginUtils.launchPlugin(getActivity(), jumpUrl);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Every view-state change from
     * the network callbacks goes through these three message codes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_SUCC:
                    layout_loading.dismiss();
                    // Hands the shared list to the adapter, then shows the list and hides the
                    // footer.
                    hotelAdapter.upDate(tourSpotsList);
                    lst_content.setVisibility(View.VISIBLE);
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
                    layout_loading.setNoDataContent(getResources().getString(R.string.text_no_hotel));
                    lst_content.setVisibility(View.GONE);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });

    /**
     * Holds the onCreateView arguments so the around advice can run the real body later through
     * run.
     */
    static class AjcClosure1 extends AroundClosure
    {
        public AjcClosure1(Object[] state) { super(state); }

        public Object run(Object[] args)
        {
            Object[] state = this.state;
            return TAroundHotelFragment.onCreateView_aroundBody0((TAroundHotelFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
        }
    }
}
