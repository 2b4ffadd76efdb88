/*
 * Shows a two-column staggered feed of travel notes mixed with recommendation cards, and places up
 * to three SDK adverts in it. Network callbacks store each reply in fields and post a message code
 * to the handler. The handler then updates the adapter and the loading views according to
 * operationType: initial load, pull-down refresh or load-more. The scroll listener drives
 * load-more and one-time exposure reporting, while pull-to-refresh and bus event 2009 start
 * refresh-type requests. recommendData, mData and operationType are shared by the trigger, the
 * request callback, the handler and the reporting helpers, so a request's type must be set before
 * getRecommendData runs.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbedor.advertlib.common.sdk.model.AdvertCommonModel;
import com.calbedor.advertsdk.common.adapter.AdvertVisFuncRecyclerViewAdapter;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshClassicFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshHandler;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TMainWaterFallAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TGoodsItemEntity;
import com.calbedor.plugin.tour.entity.TLiveEntity;
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TPlayRankEntity;
import com.calbedor.plugin.tour.entity.TRecommendAndLiveEntity;
import com.calbedor.plugin.tour.entity.TRecommendPositionEntity;
import com.calbedor.plugin.tour.entity.TStickyPositionEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.mvp.TBaseListContract;
import com.calbedor.plugin.tour.mvp.TBaseListPresenter;
import com.calbedor.plugin.tour.servant.TGetMainRecommendDataServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @类说明： 旅行i首页推荐页
 */
public class TMainRecommendFragment extends TLazyLoadFragment implements AHErrorLayout.LoadActionListener, ScrollableHelper.ScrollableContainer, TMainWaterFallAdapter.MainRecommendCallback, TBaseListContract.View, RefreshableTopViewHolder {
    /**
     * Milliseconds the no-network tip stays visible when a pull-down fails its connectivity check.
     */
    private final long TIPS_SHOW_TIME = 2000;
    /**
     * Message codes sent to the handler. NO_DATA covers a null reply or an empty travel list, FAIL
     * covers onFailure, and AD_SUCC comes from the advert callback.
     */
    private final int HANDLER_REQUEST_NO_DATA = 1000;
    private final int HANDLER_REQUEST_SUCC = 1001;
    private final int HANDLER_REQUEST_FAIL = 1002;
    private final int HANDLER_REQUEST_AD_SUCC = 1003;
    /**
     * Request types passed to the servant's constructor and checked again by the handler and
     * getRequestIndexs when the reply is processed.
     */
    private final String OPERATION_INIT = "0";// 第一次进入initdata
    private final String OPERATION_PULL_DOWN = "1";//下拉刷新
    private final String OPERATION_PULL_UP = "2";//上拉加载更多
    /**
     * Written by each trigger before getRecommendData and read again by the response callback and
     * the handler. The value at response time, not at request time, decides how the reply is
     * merged.
     */
    private String operationType = OPERATION_INIT;

    /**
     * Load-more fires when fewer than this many adapter items remain after the last visible
     * position. For example, 100 items with the last visible at 85 leaves 15, and 15 < 20 triggers
     * a request.
     */
    private static final int LOAD_MORE_VALUE = 20;
    private static final int PAGE_LIMIT = 10;//分页数量

    /**
     * Full-screen loading and error overlay. The handler shows it with an error type only when the
     * current note list is empty.
     */
    private AHErrorLayout layout_loading;
    private Pull2RefreshClassicFrameLayout ptr_layout;
    private RecyclerView rv_content;
    private TMainWaterFallAdapter tMainWaterFallAdapter;

    /**
     * Overwritten by event 2012 only when its sourcetype matches pageType.
     */
    private String cityCode;
    private String cityName;

    //页面类型
    private int pageType;

    /*当前列表中的游记数据*/
    private ArrayList<TravelNoteEntity> recommendData;

    /*当前页的实体数据，包括用户，店铺，排行榜，推荐位等*/
    private TMainRecommendListEntity tMainRecommendListEntity;

    /*需要展示的人员列表*/
    private ArrayList<TUserEntity> recommendUsers = new ArrayList<>();

    /*人员关注接口*/
    private TBaseListContract.Presenter tBaseListPresenter;

    /*下拉刷新提示*/
    private RefreshableTopView rf_tips;

    /*推荐页面游记PV id*/
    private String travelNote_PvId;
    /**
     * Pv id from the latest non-empty reply, attached to short-story (dataType 6) reports.
     * travelNote_PvId plays the same role for long notes (dataType 0).
     */
    private String story_pvid;

    /**
     * Cards from the most recent init or pull-down reply. Load-more replies leave these untouched,
     * and the handler writes them back onto each load-more entity before giving it to the adapter.
     */
    private TRecommendAndLiveEntity tRecommendPositionEntity;
    private ArrayList<TStickyPositionEntity> stickyPositionEntities;
    private ArrayList<TGoodsItemEntity> tGoodsItemEntities;
    private ArrayList<TPlayRankEntity> tPlayRankEntities;
    /**
     * 旅行广告模块
     */
    private AdvertCommonModel advertCommonModel;
    /**
     * Absolute list positions for the first three valid adverts. A fourth or later advert is
     * dropped.
     */
    private static int AD_ONE_INDEX = 6;
    private static int AD_TWO_INDEX = 13;
    private static int AD_THREE_INDEX = 20;

    /**
     * Wraps tMainWaterFallAdapter so advert items can be placed at the SparseArray positions. This
     * wrapper, not the inner adapter, is what rv_content uses.
     */
    private AdvertVisFuncRecyclerViewAdapter advertVisFuncRecyclerViewAdapter;
    /**
     * Kept from the advert callback so the handler can filter it again when it updates the inner
     * adapter.
     */
    private AdvertResultBean mAdvertResultBean;
    /**
     * Set at the start of getRecommendData and cleared by the handler on success, no-data or
     * failure. While it is set, no further load-more is triggered.
     */
    private boolean isRequesting;

    /**
     * Cleared when a reply carries no travel list. Scrolling then stops requesting more until a
     * pull-down or event 2009 sets it again.
     */
    private boolean hasMoreData;

    /**
     * Direction of the latest scroll delta. Load-more only fires while the list moves downward.
     */
    private boolean isSlidingToLast;
    /**
     * These two flags pair up so each direction event is posted once, until the opposite direction
     * crosses its threshold and flips them.
     */
    private boolean isShowUp;
    private boolean isShowDown;

    /**
     * Latest request object, replaced on each call. Only this one is cancelled in onDestroy.
     */
    private TGetMainRecommendDataServant tGetMainRecommendDataServant;

    /**
     * Adapter positions of the five recommend slots. getRecommendItemIndex maps them to report
     * indexes 1–5, and recommendPositionChanged shifts them.
     */
    private int RECOMMEND_ONE_INDEX = 0;
    private int RECOMMEND_TWO_INDEX = 1;
    private int RECOMMEND_THREE_INDEX = 4;
    private int RECOMMEND_FOUR_INDEX = 7;
    private int RECOMMEND_FIVE_INDEX = 9;

    /**
     * Forces only the very first getRecommendData call to run as an initial load, whatever
     * operationType holds at that moment.
     */
    private boolean isOperationInit;

    /**
     * List handed to the adapter. It is cleared and refilled with the latest page before each
     * setData, refreshData or loadMoreData call.
     */
    private ArrayList<Object> mData = new ArrayList<>();

    /*层叠changed的阈值*/
    private int upScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    /**
     * Minimum distance a single scroll callback must move before a direction event is posted: 5dp
     * converted to pixels. Both thresholds are computed once, from the plugin context, when the
     * fragment is constructed.
     */
    private int downScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);

    /*统计*/
    private HashMap<String, Integer> storyHashMap = new HashMap<>();
    /**
     * Keys already reported for exposure, one collection per item kind. None is ever cleared, so
     * each item is reported at most once per fragment lifetime, even across refreshes.
     */
    private HashMap<String, Integer> travelsHashMap = new HashMap<>();
    private ArrayList<String> goodsList = new ArrayList<>();
    private ArrayList<Integer> userList = new ArrayList<>();
    private ArrayList<String> positionList = new ArrayList<>();
    private ArrayList<String> advertList = new ArrayList<>();
    private ArrayList<String> rankList = new ArrayList<>();
    private ArrayList<Integer> liveList = new ArrayList<>();

    /**
     * Attaches the scroll listener and shows cached notes before the network reply. Both steps use
     * rv_content, layout_loading and the adapter, which initLayout assigns, so this must run after
     * onViewCreated.
     */
    @Override
    protected void initPrepare() {
        initScrollListener();
        initCache();
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * First load. getRecommendData turns it into an initial load through isOperationInit.
     */
    @Override
    protected void initData() {
        getRecommendData();
    }

    /**
     * Reads the page type and city from the arguments and registers for bus events only if not
     * already registered. onDestroy undoes the registration. pageType 2 later selects different
     * bus events and disables pull-to-refresh.
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_main_waterfall), null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getInt("pagetype", 0);
            cityName = bundle.getString("city_name");
            cityCode = bundle.getString("city_code");
        }
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Layout and refresh setup are skipped when the fragment is no longer attached to an activity,
     * which leaves the view fields null.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null)
            return;
        initLayout(view);
        initRefresh();
    }

    /**
     * Cancels the current request and drops queued handler messages, so no reply touches views
     * after destruction. It also stops the adapter's countdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AHEventBus.getDefault().unregister(this);
        if (tGetMainRecommendDataServant != null) {
            tGetMainRecommendDataServant.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (tMainWaterFallAdapter != null) {
            tMainWaterFallAdapter.stopCountDown();
        }
    }

    /**
     * A pull only starts when the list cannot scroll further up. Without network, a tip appears
     * and the refresh completes at once. Otherwise the request is marked as a pull-down and
     * hasMoreData is set again, so load-more works after an earlier empty page.
     */
    private void initRefresh() {
        ptr_layout.setPtrHandler(new Pull2RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout frame, View content, View header) {
                return !rv_content.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout frame) {
                if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                    TipViewController.showTip(TMainRecommendFragment.this, getString(R.string.text_network_tip), TIPS_SHOW_TIME);
                    ptr_layout.refreshComplete();
                } else {
                    if (pageType == 2) {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2027));
                    } else {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2025));
                    }
                    operationType = OPERATION_PULL_DOWN;
                    hasMoreData = true;
                    getRecommendData();
                }
            }
        });
    }

    /**
     * Applies request results on the main thread. On success, an initial load replaces the list,
     * starts the advert request and passes the full entity to the adapter. A pull-down replaces
     * the list, updates the live and sticky cards and shows a count tip. A load-more appends the
     * page and reattaches the cached cards. Returning false lets Handler's default handleMessage
     * run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_SUCC:
                    isRequesting = false;
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    // Adverts are requested only in this branch, after the notes have replaced the
                    // list.
                    if (TextUtils.equals(operationType, OPERATION_INIT)) {// 首次进入
                        AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                        mData.clear();
                        mData.addAll(recommendData);
                        tMainWaterFallAdapter.refreshData(mData);
                        getAdvertData();
                        //初次加载数据
                        tMainWaterFallAdapter.handleRecommendData(tMainRecommendListEntity, false);
                    } else {
                        if (TextUtils.equals(operationType, OPERATION_PULL_DOWN)) {//下拉刷新
                            AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                            mData.clear();
                            mData.addAll(recommendData);
                            tMainWaterFallAdapter.refreshData(mData);
                            tMainWaterFallAdapter.updateLive(tRecommendPositionEntity);
                            tMainWaterFallAdapter.updateStickyPosition(stickyPositionEntities);
                            //弹出tips
                            int number = 0;
                            if (recommendData != null) {
                                number = recommendData.size();
                            }
                            if (number == 0) {
                                if (!isAdded())
                                    return true;
                                String notice = getString(R.string.text_recommend_no_data);
                                TipViewController.showTip(TMainRecommendFragment.this, notice, 800);
                            } else {
                                if (!isAdded())
                                    return true;
                                String noticeTips = getString(R.string.text_recommend_notice);
                                String notice = String.format(noticeTips, number);
                                TipViewController.showTip(TMainRecommendFragment.this, notice, 800);
                            }
                        } else if (TextUtils.equals(operationType, OPERATION_PULL_UP)) {//上拉加载
                            // mData now holds only the new page, so loadMoreData receives just
                            // those items, unlike refreshData. The cards are copied onto the
                            // load-more entity so that handleRecommendData sees a complete entity.
                            mData.clear();
                            mData.addAll(recommendData);
                            tMainWaterFallAdapter.loadMoreData(mData);
                            tMainRecommendListEntity.setPlayRank(tPlayRankEntities);
                            tMainRecommendListEntity.setRedUsers(recommendUsers);
                            tMainRecommendListEntity.setPosition(tRecommendPositionEntity);
                            tMainRecommendListEntity.setShop(tGoodsItemEntities);
                            tMainRecommendListEntity.setTopPosition(stickyPositionEntities);
                            tMainWaterFallAdapter.handleRecommendData(tMainRecommendListEntity, false);
                            // This break skips requestReport, so load-more pages send no batch
                            // exposure report here.
                            break;
                        }
                    }
                    // Batch exposure report, reached only after an init or pull-down reply.
                    requestReport();//发送pv上报统计
                    break;
                // The empty-state overlay appears only when no notes are held. With items on
                // screen, an empty reply just ends the refresh.
                case HANDLER_REQUEST_NO_DATA:
                    isRequesting = false;
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    if ((recommendData.size() == 0) && (recommendData.size() == 0)) {
                        layout_loading.setErrorType(3);
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.setNoDataContent(getString(R.string.text_no_data));
                        layout_loading.show();
                    }
                    break;
                // A failure leaves existing items in place. The error overlay shows only when the
                // note list is empty.
                case HANDLER_REQUEST_FAIL:
                    isRequesting = false;
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    if ((recommendData.size() == 0) && (recommendData.size() == 0)) {
                        layout_loading.setErrorType(1);
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }
                    break;
                // The callback has already given the wrapper the advert positions. This step gives
                // the inner adapter the filtered advert list.
                case HANDLER_REQUEST_AD_SUCC:
                    tMainWaterFallAdapter.updateAdvert(handleAdData(mAdvertResultBean));
                    break;
            }
            return false;
        }
    });

    /**
     * Sends one long-note report over the dataType 0 items and one short-story report over the
     * dataType 6 items of the latest page. Each report carries its page's pv id, an index list and
     * an id list.
     */
    private void requestReport() {
        //Feed流长文章pv上报
        TPVUtil.recordPvParamsForTravelRequestLongShow(getRequestIndexs(recommendData, 0), 0, travelNote_PvId, getRequestIds(recommendData, 0));
        TPVUtil.recordPvParamsForTravelRequestShortShow(getRequestIndexs(recommendData, 6), 0, story_pvid, getRequestIds(recommendData, 6));
    }

    /**
     * Joins, with commas, the travel ids of items whose dataType matches, skipping null entries
     * and items without travel info. Returns an empty string for a null or empty list.
     */
    private String getRequestIds(ArrayList<TravelNoteEntity> travelNoteEntities, int dataType) {
        StringBuffer stringBuffer = new StringBuffer();
        if ((travelNoteEntities == null) || (travelNoteEntities.size() <= 0)) {
            return stringBuffer.toString();
        }
        for (int i = 0; i < travelNoteEntities.size(); ++i) {
            TravelNoteEntity travelNoteEntity = travelNoteEntities.get(i);
            if ((travelNoteEntity == null) || (travelNoteEntity.getTravelInfo() == null) || (travelNoteEntity.getDataType() != dataType))
                continue;
            stringBuffer.append(travelNoteEntity.getTravelInfo().getTravelId());
            if (i < (travelNoteEntities.size() - 1)) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * For init and pull-down, lists the in-page positions of items matching dataType. For example,
     * types [0, 6, 0] with dataType 0 give "0,2". For load-more, lists every item offset by
     * mData.size() and ignores dataType, so a size of 40 with 3 items gives "40,41,42". Any other
     * type gives an empty string.
     */
    private String getRequestIndexs(ArrayList<TravelNoteEntity> travelNoteEntities, int dataType) {
        StringBuilder storyIndexs = new StringBuilder();
        if ((operationType == OPERATION_INIT) || operationType == OPERATION_PULL_DOWN) {
            for (int i = 0; i < travelNoteEntities.size(); ++i) {
                if (travelNoteEntities.get(i).getDataType() == dataType) {
                    storyIndexs.append(i);
                    if (i < (travelNoteEntities.size() - 1)) {
                        storyIndexs.append(",");
                    }
                }
            }
        } else if (operationType == OPERATION_PULL_UP) {
            for (int i = 0; i < travelNoteEntities.size(); ++i) {
                storyIndexs.append(mData.size() + i);
                if (i < (travelNoteEntities.size() - 1)) {
                    storyIndexs.append(",");
                }
            }
        }
        return storyIndexs.toString();
    }

    /**
     * Wires the views and adapters. Pull-to-refresh is turned off for pageType 2, and the list
     * uses two vertical staggered columns with item animations disabled. The presenter and the
     * advert model are created here, so later callers depend on this having run.
     */
    private void initLayout(View view) {
        rf_tips = view.findViewById(R.id.rf_tips);
        rf_tips.setHideType(RefreshableTopView.HideType.SCROLL_TO);
        ptr_layout = view.findViewById(R.id.ptr_layout);
        ptr_layout.setResistance(2.0f);
        ptr_layout.disableWhenHorizontalMove(true);
        if (pageType == 2) {
            ptr_layout.setPullToRefresh(false);
        }
        tBaseListPresenter = new TBaseListPresenter(getActivity(), this);
        rv_content = view.findViewById(R.id.rv_content);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_content.setItemAnimator(null);
        rv_content.setLayoutManager(staggeredGridLayoutManager);
        tMainWaterFallAdapter = new TMainWaterFallAdapter(getActivity(), this);
        advertVisFuncRecyclerViewAdapter = new AdvertVisFuncRecyclerViewAdapter(tMainWaterFallAdapter);
        rv_content.setAdapter(advertVisFuncRecyclerViewAdapter);
        advertCommonModel = new AdvertCommonModel() {
            @Override
            public void onReceiveData(AdvertResultBean data, Object tag) {
                // An empty or null reply is ignored, which keeps any earlier adverts and
                // mAdvertResultBean as they were.
                SparseArray<AdvertItemBean> advertData = new SparseArray<>();
                if ((data == null) || (data.list == null) || (data.list.size() <= 0))
                    return;
                mAdvertResultBean = data;
                ArrayList<AdvertItemBean> advertItemBeans = handleAdData(data);
                // The index in the filtered list picks the slot. With two valid adverts, positions
                // 6 and 13 are filled and 20 stays empty.
                for (int i = 0; i < advertItemBeans.size(); ++i) {
                    if (i == 0) {
                        advertData.append(AD_ONE_INDEX, advertItemBeans.get(i));
                    } else if (i == 1) {
                        advertData.append(AD_TWO_INDEX, advertItemBeans.get(i));
                    } else if (i == 2) {
                        advertData.append(AD_THREE_INDEX, advertItemBeans.get(i));
                    }
                }
                advertVisFuncRecyclerViewAdapter.setData(advertData);
                // The inner adapter update goes through the handler, which filters
                // mAdvertResultBean again.
                handler.sendEmptyMessage(HANDLER_REQUEST_AD_SUCC);
            }
        };
        layout_loading = view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        initScrollListener();
    }

    /**
     * On each scroll-state change, checks the load-more condition and reports newly visible items.
     * On each scroll delta, tracks direction and posts event 2020 (down) or 2021 (up) once per
     * direction change.
     */
    private void initScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // findLastVisibleItemPositions returns one entry per column, and the largest is
                // the lowest visible item. For example, [17, 18] gives 18. With 30 items, 30 − 18
                // = 12 < 20, so a request starts if the list is moving down, more data exists and
                // nothing is in flight.
                int[] lastVisiblePositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                int lastVisiblePos = getMaxElem(lastVisiblePositions);
                int totalItemCount = layoutManager.getItemCount();
                Log.i("ScrollTag", "size:" + (totalItemCount - lastVisiblePos) + ",size<" + LOAD_MORE_VALUE + " ===>" + ((totalItemCount - lastVisiblePos) < LOAD_MORE_VALUE));
                if (((totalItemCount - lastVisiblePos) < LOAD_MORE_VALUE) && isSlidingToLast && hasMoreData && !isRequesting) {// 如果列表还有更多数据并且未从后台获取数据去请求数据
                    if (pageType == 2) {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2028));
                    } else {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2026));
                    }
                    operationType = OPERATION_PULL_UP;
                    getRecommendData();
                }
                reportVisiableShow(lastVisiblePos);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero counts as upward and clears isSlidingToLast.
                if (dy > 0) {
                    isSlidingToLast = true;
                    // With a 10px threshold, deltas of 4, 4 and 4 post nothing. A single delta of
                    // 12 posts the event once, and it cannot post again until an upward delta over
                    // the threshold flips the flags.
                    if ((dy > downScrollThreshold) && !isShowDown) {
                        isShowDown = true;
                        isShowUp = false;
                        AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                    }
                } else {
                    isSlidingToLast = false;
                    if ((Math.abs(dy) > upScrollThreshold) && !isShowUp) {
                        isShowUp = true;
                        isShowDown = false;
                        AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                    }
                }
            }
        });
    }

    /**
     * Keeps adverts whose addata has non-null img, title and info, and skips null items. Order is
     * preserved, which decides each advert's slot. data and data.list must be non-null.
     */
    private ArrayList<AdvertItemBean> handleAdData(AdvertResultBean data) {
        ArrayList<AdvertItemBean> advertItemBeans = new ArrayList<>();
        for (AdvertItemBean advertItemBean : data.list) {
            if ((advertItemBean == null) || (advertItemBean.addata == null))
                continue;
            AdvertUIBean advertUIBean = advertItemBean.addata;
            if ((advertUIBean.img == null) || (advertUIBean.title == null) || (advertUIBean.info == null))
                continue;
            advertItemBeans.add(advertItemBean);
        }
        return advertItemBeans;
    }

    /**
     * Returns the largest entry. An empty array gives Integer.MIN_VALUE.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }
        return maxVal;
    }

    /**
     * Walks the adapter items before lastIndex and reports each newly seen item once. Short
     * stories and long notes are keyed by travel id in separate maps. Goods, positions, adverts,
     * users, ranks and live items are keyed by link, activity id, pv id, user id, link and live
     * id. Every first sighting sends the generic feed-show report, and notes, stories and goods
     * also send their own. A negative lastIndex reports nothing.
     */
    private void reportVisiableShow(int lastIndex) {
        ArrayList<Object> data = tMainWaterFallAdapter.getData();
        Object object;
        for (int i = 0; i < lastIndex; i++) {
            object = data.get(i);
            if (object instanceof TravelNoteEntity) {//游记item
                TravelNoteEntity travelNoteEntity = (TravelNoteEntity) object;
                if (travelNoteEntity == null)
                    continue;
                if (travelNoteEntity.getDataType() == 6) {//短故事
                    // The stored value is the position at first sighting. Only the key's presence
                    // is checked.
                    if ((travelNoteEntity.getTravelInfo() != null) && (storyHashMap.get(travelNoteEntity.getTravelInfo().getTravelId()) == null)) {
                        storyHashMap.put(travelNoteEntity.getTravelInfo().getTravelId(), i);
                        TPVUtil.travelHomeFeedShow();//首页feed流上报
                        TPVUtil.travelTravelHomeShortShow(travelNoteEntity.getTravelInfo().getTravelId(), story_pvid, i);//首页短故事上报
                    }
                } else if (travelNoteEntity.getDataType() == 0) {//游记埋点
                    if ((travelNoteEntity.getTravelInfo() != null) && (travelsHashMap.get(travelNoteEntity.getTravelInfo().getTravelId()) == null)) {
                        travelsHashMap.put(travelNoteEntity.getTravelInfo().getTravelId(), i);
                        TPVUtil.travelHomeFeedShow();///首页feed流上报
                        TPVUtil.travelTravelHomeLongShow(travelNoteEntity.getTravelInfo().getTravelId(), travelNote_PvId, i);//首页长游记上报
                    }
                }
            } else if (object instanceof TGoodsItemEntity) {//商品item
                TGoodsItemEntity tGoodsItemEntity = (TGoodsItemEntity) object;
                if ((tGoodsItemEntity == null) || goodsList.contains(tGoodsItemEntity.getLink()))
                    continue;
                goodsList.add(tGoodsItemEntity.getLink());
                TPVUtil.travelHomeFeedShow();///首页feed流上报
                TPVUtil.travelHomeGoodsShow();//商品展现
            } else if (object instanceof TRecommendPositionEntity) {//推荐位
                TRecommendPositionEntity tRecommendPositionEntity = (TRecommendPositionEntity) object;
                if ((tRecommendPositionEntity == null) || positionList.contains(tRecommendPositionEntity.getActivityId()))
                    continue;
                positionList.add(tRecommendPositionEntity.getActivityId());
                TPVUtil.travelHomeFeedShow();///首页feed流上报
            } else if (object instanceof AdvertItemBean) {//广告item
                AdvertItemBean advertItemBean = (AdvertItemBean) object;
                if ((advertItemBean == null) || advertList.contains(advertItemBean.pvid))
                    continue;
                advertList.add(advertItemBean.pvid);
                TPVUtil.travelHomeFeedShow();///首页feed流上报
            } else if (object instanceof TUserEntity) {//红人item
                TUserEntity tUserEntity = (TUserEntity) object;
                if ((tUserEntity == null) || userList.contains(tUserEntity.getuId()))
                    continue;
                userList.add(tUserEntity.getuId());
                TPVUtil.travelHomeFeedShow();///首页feed流上报
            } else if (object instanceof TPlayRankEntity) {//排行榜item
                TPlayRankEntity tPlayRankEntity = (TPlayRankEntity) object;
                if ((tPlayRankEntity == null) || rankList.contains(tPlayRankEntity.getLink()))
                    continue;
                rankList.add(tPlayRankEntity.getLink());
                TPVUtil.travelHomeFeedShow();///首页feed流上报
            } else if (object instanceof TLiveEntity) {//直播item
                TLiveEntity tLiveEntity = (TLiveEntity) object;
                if ((tLiveEntity == null) || liveList.contains(tLiveEntity.getLiveId()))
                    continue;
                liveList.add(tLiveEntity.getLiveId());
                TPVUtil.travelHomeFeedShow();///首页feed流上报
            }
        }
    }

    /**
     * Shows cached notes before the network reply. With no cache, the loading overlay stays.
     * setData is used here rather than refreshData.
     */
    private void initCache() {
        recommendData = TSPCacheUtils.getTravelCache(getActivity(), "201");//recommend
        if ((recommendData == null) || (recommendData.size() <= 0))
            return;
        layout_loading.dismiss();
        mData.clear();
        mData.addAll(recommendData);
        tMainWaterFallAdapter.setData(mData);
    }

    /**
     * Builds the SDK advert request from fixed keys plus client version, device id, chosen city,
     * GPS city and coordinates. The reply arrives in advertCommonModel.onReceiveData. The call is
     * skipped when the fragment is detached or before initLayout has created the model.
     */
    private void getAdvertData() {
        if ((getActivity() == null) || (advertCommonModel == null))
            return;
        advertVisFuncRecyclerViewAdapter.setVisibleStatisticsTag(getString(R.string.text_travels));
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("a", "2");
        requestParams.put("pm", "2");
        requestParams.put("v", AHClientConfig.getInstance().getAhClientVersion());
        requestParams.put("areaid", "3027,3028,3029");
        requestParams.put("deviceid", DeviceHelper.getIMEI());
        requestParams.put("city", LocationHelper.getInstance().getChoseCityId());
        requestParams.put("gps_city", LocationHelper.getInstance().getCurrentCityId(true));
        requestParams.put("lat", LocationHelper.getInstance().getCurrentLatitude());
        requestParams.put("lng", LocationHelper.getInstance().getCurrentLongitude());
        advertCommonModel.loadSDKAdvert(requestParams);
    }

    /**
     * Starts a request with the current operationType and marks isRequesting. Init and pull-down
     * replies also replace the recommendation cards. Any reply with a non-empty travel list
     * replaces recommendData and both pv ids. The handler then receives SUCC, NO_DATA or FAIL. A
     * failure leaves hasMoreData unchanged.
     */
    private void getRecommendData() {
        // Later calls keep the type set by their trigger. A retry from the error view reuses
        // whatever type was last set, so after a failed load-more it requests load-more again.
        if (!isOperationInit) {
            isOperationInit = true;
            operationType = OPERATION_INIT;
        }
        isRequesting = true;
        tGetMainRecommendDataServant = new TGetMainRecommendDataServant(getActivity(), operationType);
        tGetMainRecommendDataServant.requestData(new ResponseListener<TMainRecommendListEntity>() {
            @Override
            public void onReceiveData(TMainRecommendListEntity mainRecommendListEntity, EDataFrom eDataFrom, Object o) {
                if (mainRecommendListEntity != null) {
                    tMainRecommendListEntity = mainRecommendListEntity;
                    if (TextUtils.equals(operationType, OPERATION_INIT) || TextUtils.equals(operationType, OPERATION_PULL_DOWN)) {
                        // A null users list keeps the previous users. The other cards are replaced
                        // even by null.
                        if (mainRecommendListEntity.getRedUsers() != null)
                            recommendUsers = mainRecommendListEntity.getRedUsers();
                        tRecommendPositionEntity = mainRecommendListEntity.getPosition();
                        /*排行榜*/
                        tPlayRankEntities = mainRecommendListEntity.getPlayRank();
                        tGoodsItemEntities = mainRecommendListEntity.getShop();
                        stickyPositionEntities = mainRecommendListEntity.getTopPosition();
                    }
                    TravelNoteListEntity travelNoteListEntity = mainRecommendListEntity.getRecommend();
                    if ((travelNoteListEntity != null) && (travelNoteListEntity.getTravelList() != null) && (travelNoteListEntity.getTravelList().size() > 0)) {//有正常数据
                        travelNote_PvId = travelNoteListEntity.getTravel_pvid();
                        story_pvid = travelNoteListEntity.getStory_pvid();
                        recommendData = travelNoteListEntity.getTravelList();
                        hasMoreData = true;
                        handler.sendEmptyMessage(HANDLER_REQUEST_SUCC);
                    } else {
                        hasMoreData = false;
                        handler.sendEmptyMessage(HANDLER_REQUEST_NO_DATA);
                    }
                } else {
                    hasMoreData = false;
                    handler.sendEmptyMessage(HANDLER_REQUEST_NO_DATA);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }

    @Override
    public View getScrollableView() {
        return rv_content;
    }

    @Override
    public int getScrollOffsexY() {
        return 0;
    }

    public void onSkinChangedFragment() {

    }

    /**
     * Delivered on the main thread. Event 2009 reuses the pull-down path, including resetting
     * hasMoreData. Event 2012 takes the city only when its sourcetype equals this page's pageType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        switch (event.getEventId()) {
            case 2009://刷新指定城市数据
                operationType = OPERATION_PULL_DOWN;
                hasMoreData = true;
                getRecommendData();
                break;
            case 2012://旅行全局选城市结果通知
                Bundle bundle = (Bundle) event.getData();
                if (bundle != null) {
                    int sourceType = bundle.getInt("sourcetype");
                    if (pageType == sourceType) {
                        cityCode = bundle.getString("code");
                        cityName = bundle.getString("city_name");
                    }
                }
                break;
        }
    }

    /**
     * The adapter's follow state is updated with the parsed result whatever the action type. A
     * toast appears only for 1 (follow) and 0 (unfollow), and position is not used.
     */
    @Override
    public void showAttentionPersonSucc(int position, int actionType, String resultData) {
        tMainWaterFallAdapter.updateAttentionState(actionType, TDataParseUtils.parseInt(resultData));
        if (actionType == 1) {//关注用户
            AHToastUtil.makeText(getActivity(), 1, getString(R.string.text_attention_success), Toast.LENGTH_SHORT).show();
        } else if (actionType == 0) {
            AHToastUtil.makeText(getActivity(), 1, getString(R.string.text_unattention_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showAttentionPersonFail(int position, int actionType, int erroCode) {
        // Error code -100 opens the login dialog instead of a toast, regardless of action type.
        if (erroCode == -100) {
            TDialogUtils dialogUtils = new TDialogUtils(getActivity());
            dialogUtils.showLoginDialog();
        } else if (actionType == 1) {//关注用户
            AHToastUtil.makeText(getActivity(), 2, getString(R.string.text_attention_failer), Toast.LENGTH_SHORT).show();
        } else if (actionType == 0) {
            AHToastUtil.makeText(this.getActivity(), 2, getString(R.string.text_unattention_failer), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showAttentionProductSucc(int actinType) {

    }

    @Override
    public void showAttentionProductFail(int actinType, int erroCode) {

    }

    /**
     * Compares the position against the five slot fields in order. No match gives an empty string,
     * and if two slots hold the same position, the first one wins.
     */
    private String getRecommendItemIndex(int index) {
        String recommendIndex = "";
        if (index == RECOMMEND_ONE_INDEX) {
            recommendIndex = "1";
        } else if (index == RECOMMEND_TWO_INDEX) {
            recommendIndex = "2";
        } else if (index == RECOMMEND_THREE_INDEX) {
            recommendIndex = "3";
        } else if (index == RECOMMEND_FOUR_INDEX) {
            recommendIndex = "4";
        } else if (index == RECOMMEND_FIVE_INDEX) {
            recommendIndex = "5";
        }
        return recommendIndex;
    }

    /**
     * Retries with the last operationType set, not necessarily an initial load.
     */
    @Override
    public void onFailStatusAction(View view) {
        //点击重新加载
        getRecommendData();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        //点击重新加载
        getRecommendData();
    }

    /**
     * 推荐流点击
     *
     * @param subType
     * @param id
     * @param url
     */
    @Override
    public void onFeedClick(int subType, String id, String url) {
        // The click is reported before navigation. A non-empty url takes priority over subType.
        // Otherwise, 0 opens the note detail, 6 and 10 open the short-content detail with the id
        // parsed to int, and 9 opens the guide. Any other subType does nothing.
        TPVUtil.travelHomeFeedClick();
        if (!TextUtils.isEmpty(url)) {
            TPluginUtils.launchPlugin(getActivity(), url);
            return;
        }
        switch (subType) {
            case 0://旅行游记
                Intent travelNote = new Intent(getActivity(), TDetailActivity.class);
                travelNote.putExtra("travelid", id);
                startActivity(travelNote);
                break;
            case 6://打开短故事
            case 10://图文
                Intent intent = new Intent(getActivity(), TShortContentDetailActivity.class);
                intent.putExtra("key_storyId", TDataParseUtils.parseInt(id));
                startActivity(intent);
                break;
            case 9://专业攻略内页
                Intent ogc = new Intent(getActivity(), TravelGuideActivity.class);
                ogc.putExtra("strategy_id", id);
                startActivity(ogc);
                break;
        }
    }

    /**
     * 推荐位点击
     *
     * @param id
     * @param index
     */
    @Override
    public void onRecommendItemClick(String id, String url, int sourceType, int index, String schemeUrl) {
        // The click report carries the slot index from getRecommendItemIndex, which is empty when
        // index matches no slot. A non-empty schemeUrl takes priority over sourceType.
        TPVUtil.travelHomeFeedClick();
        //推荐位点击上报
        TPVUtil.recordPvParamsForTravelHomeRecommendFeedClick(TDataParseUtils.parseString(id), getRecommendItemIndex(index));
        if (!TextUtils.isEmpty(schemeUrl)) {
            TPluginUtils.launchPlugin(getActivity(), schemeUrl);
            return;
        }
        switch (sourceType) {
            case 0:// 旅行游记
                Intent travelNote = new Intent(getActivity(), TDetailActivity.class);
                travelNote.putExtra("travelid", id);
                startActivity(travelNote);
                break;
            case 6://打开短故事
            case 10://短故事
                Intent intent = new Intent(getActivity(), TShortContentDetailActivity.class);
                intent.putExtra("key_storyId", TDataParseUtils.parseInt(id));
                startActivity(intent);
                break;
            // A url containing the market path opens the market with the chosen city name, or the
            // current city name when none is chosen. Any other url opens the inner browser, and an
            // empty url does nothing.
            case 3:
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("you.m.calbedor.com.cn/market/index")) {
                        if (!TextUtils.isEmpty(LocationHelper.getInstance().getChoseCityName())) {
                            TPluginUtils.launchMarket(mContext, url, LocationHelper.getInstance().getChoseCityName());
                        } else {
                            TPluginUtils.launchMarket(mContext, url, LocationHelper.getInstance().getCurrentCityName());
                        }
                    } else {
                        TPluginUtils.launchInnerBrowser(mContext, url);
                    }
                }
                break;
            case 2:
                TPluginUtils.launchArticlePlugin(getActivity(), id);
                break;
            case 9://专业攻略内页
                Intent ogc = new Intent(getActivity(), TravelGuideActivity.class);
                ogc.putExtra("strategy_id", id);
                startActivity(ogc);
                break;
            // Unknown source types fall back to the inner browser, but only when a url is present.
            default:
                if (!TextUtils.isEmpty(url)) {
                    TPluginUtils.launchInnerBrowser(getActivity(), url);
                }
                break;
        }

    }

    /**
     * 用户头像及名字点击
     *
     * @param userId
     * @param userName
     */
    @Override
    public void onUserClick(int userId, String userName) {
        // The int user id is converted to a string for the user-center plugin.
        TPVUtil.travelHomeFeedClick();
        //跳转我的空间
        TPluginUtils.launchUserCenterPlugin(getActivity(), TDataParseUtils.parseString(userId), userName);
    }

    /**
     * 关注按钮点击
     *
     * @param userId
     */
    @Override
    public void onAttentionClick(int actionType, int userId) {
        // Position is always passed as 0. The follow result is applied through
        // showAttentionPersonSucc or showAttentionPersonFail.
        tBaseListPresenter.attentionPerson(0, userId, actionType);
    }


    @Override
    public void smoothScroll(int index) {
        // After an init or pull-down, this always jumps to the top and ignores index. After a
        // load-more, it puts index at the top edge with no offset.
        if (TextUtils.equals(operationType, OPERATION_INIT) || TextUtils.equals(operationType, OPERATION_PULL_DOWN)) {
            ((StaggeredGridLayoutManager) rv_content.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        } else {
            ((StaggeredGridLayoutManager) rv_content.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void recommendPositionChanged(int index) {
        // Sets the first slot to index and adds index to each other stored slot. From the initial
        // 0, 1, 4, 7, 9, a call with 3 gives 3, 4, 7, 10, 12.
        RECOMMEND_ONE_INDEX = index;
        RECOMMEND_TWO_INDEX = RECOMMEND_ONE_INDEX + RECOMMEND_TWO_INDEX;
        RECOMMEND_THREE_INDEX = RECOMMEND_ONE_INDEX + RECOMMEND_THREE_INDEX;
        RECOMMEND_FOUR_INDEX = RECOMMEND_ONE_INDEX + RECOMMEND_FOUR_INDEX;
        RECOMMEND_FIVE_INDEX = RECOMMEND_ONE_INDEX + RECOMMEND_FIVE_INDEX;
    }

    @Override
    public void setPresenter(Object o) {
        // Replaces the presenter created in initLayout. The cast fails if o is not a
        // TBaseListContract.Presenter.
        tBaseListPresenter = (TBaseListContract.Presenter) o;
    }

    /**
     * Gives the TipViewController.showTip calls, which pass this fragment, the rf_tips view to
     * show their tips in.
     */
    @Override
    public RefreshableTopView getRefreshableTopView() {
        return rf_tips;
    }
}
