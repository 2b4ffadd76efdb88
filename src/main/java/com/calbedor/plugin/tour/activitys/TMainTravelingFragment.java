/*
 * Shows a two-column waterfall feed of travel notes and recommendation items, filled first from a
 * local cache and then page by page from the network. Pull-to-refresh, bus events and reaching the
 * end of the list all lead into getTravelingData, which resets or advances mPageIndex. Network
 * callbacks do not touch views directly; they post message codes to the handler, which updates
 * mData, the adapter and the loading layout and clears isRequesting. Scroll callbacks track
 * direction to post show/hide bus events, trigger load-more, and record each newly seen item for
 * exposure statistics. Clicks from the adapter are routed to detail screens, plugins or a browser
 * by content type.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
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
import com.calbedor.plugin.tour.entity.TMainRecommendListEntity;
import com.calbedor.plugin.tour.entity.TRecommendAndLiveEntity;
import com.calbedor.plugin.tour.entity.TRecommendPositionEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.servant.TGetMainTravelingDataServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 首页瀑布流——游记列表
 *
 */
public class TMainTravelingFragment extends TLazyLoadFragment implements AHErrorLayout.LoadActionListener, ScrollableHelper.ScrollableContainer
        , TMainWaterFallAdapter.MainCommonCallback, RefreshableTopViewHolder {
    /**
     * Duration in milliseconds of the no-network tip shown at the top of the list.
     */
    private final long TIPS_SHOW_TIME = 2000L;
    private RecyclerView rv_content;
    private AHErrorLayout layout_loading;
    private TMainWaterFallAdapter tMainWaterFallAdapter;
    /**
     * Holds the most recent page returned by the server, or the cached list before any response;
     * the handler reads it to decide between showing data and an empty or error state.
     */
    private ArrayList<TravelNoteEntity> travelingData;
    private TRecommendAndLiveEntity tRecommendPositionEntity;
    private Pull2RefreshClassicFrameLayout ptr_layout;
    private RefreshableTopView rf_tips;
    /**
     * Travel ids already reported as shown, so each note counts once per fragment instance.
     */
    private ArrayList<String> storyList = new ArrayList<>();
    /**
     * Activity ids of recommendation items already reported as shown, for the same once-only rule.
     */
    private ArrayList<String> positionList = new ArrayList<>();

    private final int HANDLER_REQUEST_SUCC = 1000;     //获取游记数据成功
    private final int HANDLER_REQUEST_FAIL = 1001;     //获取游记数据失败
    /**
     * Sent before HANDLER_REQUEST_SUCC when the page just received was page 0, so the list is
     * replaced rather than appended.
     */
    private final int HANDLER_REQUEST_REFRESH_SUCC = 1002;
    private final int HANDLER_REQUEST_LOADMORE_SUCC = 1003;
    /**
     * Read from the "pagetype" argument, defaulting to 0; value 2 disables pull-to-refresh and
     * switches which bus event ids are posted.
     */
    private int pageType;
    /**
     * Used only as the key for the cached travel list.
     */
    private String mSortType = "203";
    private ArrayList<Object> mData = new ArrayList<>();
    /**
     * Scroll distance in pixels, converted from 5dp, that a single upward onScrolled delta must
     * exceed before the up event is posted.
     */
    private int upScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    private int downScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    private boolean isShowUp;
    private boolean isShowDown;
    private TGetMainTravelingDataServant tGetMainTravelingDataServant;
    /**
     * Index of the next page to request; 0 means a fresh load, which also refreshes the request
     * timestamp.
     */
    private int mPageIndex = 0;
    private int mPageSize = 20;
    /**
     * Load-more starts when fewer than this many items remain below the last visible one.
     */
    private static final int LOAD_MORE_VALUE = 20;
    private TMainRecommendListEntity tMainRecommendListEntity;
    /**
     * Set true on each reset and recomputed from whether the latest page had any items.
     */
    private boolean hasMoreData;
    /**
     * Guards load-more against overlapping requests; set before each request and cleared in every
     * handler branch.
     */
    private boolean isRequesting;
    /**
     * True while the last scroll delta was downward; load-more only fires while this is set.
     */
    private boolean isSlidingToLast;
    /**
     * Adapter positions of the five recommendation slots, mapped to item types in
     * getRecommendItemIndex and shifted by recommendPositionChanged.
     */
    private int RECOMMEND_ONE_INDEX = 0;
    private int RECOMMEND_TWO_INDEX = 1;
    private int RECOMMEND_THREE_INDEX = 4;
    private int RECOMMEND_FOUR_INDEX = 7;
    private int RECOMMEND_FIVE_INDEX = 9;
    /**
     * Timestamp sent with every page request; only replaced when a page-0 load starts, so all
     * pages after one refresh share it.
     */
    private String date = "";


    @Override
    protected void initPrepare() {
        initScrollListener();
        initCache();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Loads page mPageIndex, which is 0 on first entry and after any reset.
        getTravelingData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here; the caller adds the
        // returned view.
        View view = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_main_waterfall), null);
        if (getArguments() != null) {
            pageType = getArguments().getInt("pagetype", 0);
        }
        // The isRegistered check keeps a second view creation from registering the same subscriber
        // twice.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are only looked up when the fragment is attached; without an activity the later
        // init methods would find no views.
        if (getActivity() != null) {
            initLayout(view);
            initRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides unregistering, cancels an in-flight request and drops queued handler messages so
        // no result reaches views after destruction.
        AHEventBus.getDefault().unregister(this);
        if (tGetMainTravelingDataServant != null) {
            tGetMainTravelingDataServant.cancel();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initRefresh() {
        ptr_layout.setPtrHandler(new Pull2RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout pull2RefreshFrameLayout, View view, View view1) {
                // Refresh is only allowed when the list cannot scroll further up, that is, when it
                // is already at the top.
                return !rv_content.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout pull2RefreshFrameLayout) {
                // Without a network the refresh is ended at once and a tip shown, so the spinner
                // does not stay up.
                if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                    TipViewController.showTip(TMainTravelingFragment.this, getString(R.string.text_network_tip), TIPS_SHOW_TIME);
                    ptr_layout.refreshComplete();
                    return;
                }
                if (pageType == 2) {
                    AHEventBus.getDefault().post(new TEventMessageEntity(2027));
                }else {
                    AHEventBus.getDefault().post(new TEventMessageEntity(2025));
                }
                // Resetting to page 0 makes getTravelingData take a new timestamp and makes the
                // response replace the list instead of appending.
                mPageIndex = 0;
                hasMoreData = true;
                getTravelingData();
            }
        });
    }

    private void initCache() {
        travelingData = TSPCacheUtils.getTravelCache(getActivity(), mSortType);
        // A non-empty cache is shown immediately and the loading layout hidden; an empty or null
        // cache leaves the loading layout up until the network answers.
        if (travelingData != null && travelingData.size() > 0) {
            layout_loading.dismiss();
            mData.addAll(travelingData);
            tMainWaterFallAdapter.setData(mData);
        }
    }

    private void initLayout(View view) {
        rf_tips = (RefreshableTopView) view.findViewById(R.id.rf_tips);
        rf_tips.setHideType(RefreshableTopView.HideType.SCROLL_TO);
        ptr_layout = (Pull2RefreshClassicFrameLayout) view.findViewById(R.id.ptr_layout);
        // Pull resistance 2.0 with horizontal moves ignored, so sideways swipes are not taken as
        // refresh gestures.
        ptr_layout.setResistance(2.0f);
        ptr_layout.disableWhenHorizontalMove(true);
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        // Two vertical columns; the item animator is removed so bulk data swaps redraw without
        // change animations.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_content.setItemAnimator(null);
        rv_content.setLayoutManager(staggeredGridLayoutManager);
        tMainWaterFallAdapter = new TMainWaterFallAdapter(getActivity(), this);
        rv_content.setAdapter(tMainWaterFallAdapter);
        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        if (pageType == 2) {//屏蔽下拉刷新
            ptr_layout.setPullToRefresh(false);
        }
    }

    /**
     * 滑动监听
     */
    private void initScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // Each span reports its own last visible position; the largest is taken as the
                // last visible item of the whole list.
                int[] lastVisiblePos = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                int lastVisiblePosition = getMaxElem(lastVisiblePos);
                int totalItemCount = layoutManager.getItemCount();
                // Example: 45 items with position 30 last visible leaves 15 below, fewer than 20,
                // so the next page is requested if the user was scrolling down, more data is
                // expected and no request is pending.
                if ((totalItemCount - lastVisiblePosition < LOAD_MORE_VALUE) && isSlidingToLast && hasMoreData && !isRequesting) {
                    if (pageType == 2) {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2028));
                    }else {
                        AHEventBus.getDefault().post(new TEventMessageEntity(2026));
                    }
                    getTravelingData();
                }
                // Runs on every scroll state change, so exposure is recorded even when no
                // load-more happens.
                reportVisiableShow(lastVisiblePosition);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A delta of zero falls into the else branch and clears isSlidingToLast.
                if (dy > 0) {
                    isSlidingToLast = true;
                    // isShowDown and isShowUp flip together, so each event is posted once per
                    // change of direction: if 5dp is 15px, a delta of 20px downward posts 2020
                    // once, and further downward scrolls post nothing until an upward delta over
                    // 15px posts 2021.
                    if (dy > downScrollThreshold && !isShowDown) {
                        isShowDown = true;
                        isShowUp = false;
                        AHEventBus.getDefault().post(new TEventMessageEntity(2020));
                    }
                } else {
                    isSlidingToLast = false;
                    if (Math.abs(dy) > upScrollThreshold && !isShowUp) {
                        isShowUp = true;
                        isShowDown = false;
                        AHEventBus.getDefault().post(new TEventMessageEntity(2021));
                    }
                }
            }
        });
    }

    /**
     * 求最大值
     */
    private int getMaxElem(int arr[]) {
        int num = arr.length;
        int maxInt = Integer.MIN_VALUE;
        for (int i = 0; i < num; i++) {
            if (arr[i] > maxInt) {
                maxInt = arr[i];
            }
        }
        return maxInt;
    }

    /**
     * 上报条目曝光统计
     */
    private void reportVisiableShow(int lastVisiblePosition) {
        // Walks adapter positions 0 up to but not including lastVisiblePosition; a negative value
        // skips the loop.
        ArrayList<Object> data = tMainWaterFallAdapter.getData();
        for (int i = 0; i < lastVisiblePosition; i++) {
            Object object = data.get(i);
            if (object instanceof TravelNoteEntity) {
                TravelNoteEntity travelNoteEntity = (TravelNoteEntity) object;
                // Travel ids are compared as strings after parsing, so the same note is counted
                // once however often it scrolls into view.
                if (travelNoteEntity != null && travelNoteEntity.getTravelInfo() != null && !storyList.contains(TDataParseUtils.parseString(travelNoteEntity.getTravelInfo().getTravelId()))) {
                    storyList.add(TDataParseUtils.parseString(travelNoteEntity.getTravelInfo().getTravelId()));
                    TPVUtil.travelHomeLvsheFeedShow();
                }
            } else if (object instanceof TRecommendPositionEntity) {
                TRecommendPositionEntity tRecommendPositionEntity = (TRecommendPositionEntity) object;
                if (tRecommendPositionEntity != null && !positionList.contains(tRecommendPositionEntity.getActivityId())) {
                    positionList.add(tRecommendPositionEntity.getActivityId());
                    TPVUtil.travelHomeLvsheFeedShow();
                }
            }
        }
    }

    /**
     * 游记首页推荐列表数据
     */
    private void getTravelingData() {
        // Only a page-0 load refreshes the timestamp, so later pages reuse the one from the last
        // reset.
        if (mPageIndex == 0) {
            getDate();
        }
        isRequesting = true;
        // A new servant is created for each request and kept in the field so onDestroy can cancel
        // the latest one.
        tGetMainTravelingDataServant = new TGetMainTravelingDataServant(getActivity(), mPageIndex, date);
        tGetMainTravelingDataServant.requestData(new ResponseListener<TMainRecommendListEntity>() {
            @Override
            public void onReceiveData(TMainRecommendListEntity mainRecommendListEntity, EDataFrom eDataFrom, Object o) {
                // When the response entity is null, no handler message is sent.
                if (mainRecommendListEntity != null) {
                    tMainRecommendListEntity = mainRecommendListEntity;
                    if (mainRecommendListEntity.getRecommend() != null) {
                        travelingData = mainRecommendListEntity.getRecommend().getTravelList();
                        // Page 0 and later pages go to separate messages, and the page counter
                        // advances only when the recommend block is present.
                        if (mPageIndex == 0) {
                            tRecommendPositionEntity = mainRecommendListEntity.getPosition();
                            handler.sendEmptyMessage(HANDLER_REQUEST_REFRESH_SUCC);
                        } else {
                            handler.sendEmptyMessage(HANDLER_REQUEST_LOADMORE_SUCC);
                        }
                        mPageIndex++;
                    }
                    hasMoreData = (travelingData != null && travelingData.size() > 0) ? true : false;
                    // Sent after the refresh or load-more message, so the handler handles the list
                    // update first and then the empty-state check.
                    handler.sendEmptyMessage(HANDLER_REQUEST_SUCC);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }

    /**
     * 刷新时传一个yyyy-MM-dd HH:mm:ss格式的时间,取当前时间
     */
    public void getDate() {
        // Formats the current time as yyyy-MM-dd HH:mm:ss into date, only while a page-0 load is
        // pending.
        if (mPageIndex == 0) {
            SimpleDateFormat FORMATER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = FORMATER.format(System.currentTimeMillis());
        }
    }

    @Override
    public View getScrollableView() {
        // Gives the enclosing scroll layout the list so it can check whether the list is scrolled.
        return rv_content;
    }

    @Override
    public int getScrollOffsexY() {
        return 0;
    }

    /**
     * 事件订阅的时候用mainthread注册方法，因为收到订阅事件之后会刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity eventMessage) {
        switch (eventMessage.getEventId()) {
            case 2010:
            case 4004:
                mPageIndex = 0;
                hasMoreData = true;
                getTravelingData();
                break;

        }
    }

    /**
     * Receives the result codes posted from the network callbacks and does all view updates in
     * handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_REQUEST_SUCC:
                    isRequesting = false;
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    if (travelingData == null || travelingData.size() == 0) {
                        // After a first-page response mPageIndex is 1, so the no-data layout
                        // appears only when the first page is empty, not when a later page comes
                        // back empty.
                        if (mPageIndex <= 1) {
                            layout_loading.setErrorType(3);
                            layout_loading.setLoadReultAssistContent("");
                            layout_loading.setNoDataContent(getString(R.string.text_no_data));
                            layout_loading.show();
                        }
                    }
                    break;
                case HANDLER_REQUEST_FAIL:
                    isRequesting = false;
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    // The error layout is shown only when no list data is held, so a failed
                    // load-more keeps the items already on screen.
                    if (travelingData == null || travelingData.size() == 0) {
                        if (travelingData == null || travelingData.size() == 0) {
                            layout_loading.setErrorType(1);
                            layout_loading.setLoadReultAssistContent("");
                            layout_loading.show();
                        }
                    }
                    break;
                case HANDLER_REQUEST_REFRESH_SUCC:
                    isRequesting = false;
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    if (travelingData != null && travelingData.size() > 0) {
                        // The refreshed page replaces all items; the live list on the position
                        // block is cleared before the entity goes to the adapter.
                        mData.clear();
                        mData.addAll(travelingData);
                        tMainWaterFallAdapter.setData(mData);
                        if (tMainRecommendListEntity.getPosition() != null) {
                            tMainRecommendListEntity.getPosition().setLiveList(null);
                        }
                        tMainWaterFallAdapter.handleRecommendData(tMainRecommendListEntity, true);
                    } else {
                        layout_loading.setErrorType(3);
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.show();
                    }
                    break;
                case HANDLER_REQUEST_LOADMORE_SUCC:
                    isRequesting = false;
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    // mData is refilled with only the new page, which the adapter's loadMoreData
                    // receives.
                    mData.clear();
                    mData.addAll(travelingData);
                    tMainWaterFallAdapter.loadMoreData(mData);
                    break;

            }
            // Returning false means the message is not marked as handled by this callback.
            return false;
        }
    });

    /**
     * 获取入口类型
     */
    private String getRecommendItemIndex(int index) {
        String itemType = "";
        if (index == RECOMMEND_ONE_INDEX) {
            itemType = "12";
        } else if (index == RECOMMEND_TWO_INDEX) {
            itemType = "13";
        } else if (index == RECOMMEND_THREE_INDEX) {
            itemType = "14";
        } else if (index == RECOMMEND_FOUR_INDEX) {
            itemType = "15";
        } else if (index == RECOMMEND_FIVE_INDEX) {
            itemType = "16";
        }
        return itemType;
    }

    @Override
    public void onFailStatusAction(View view) {
        // Retry from the error or no-data layout reloads at the current mPageIndex.
        initData();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        initData();
    }

    @Override
    public void onFeedClick(int type, String id, String jumpUtil) {
        TPVUtil.travelHomeLvsheFeedClick();
        if (!TextUtils.isEmpty(jumpUtil)) {
            TPluginUtils.launchPlugin(getActivity(), jumpUtil);
            return;
        }
        switch (type) {
            case 0:
                Intent travelNote = new Intent(getActivity(), TDetailActivity.class);
                travelNote.putExtra("travelid", id);
                getActivity().startActivity(travelNote);
                break;
            case 10:
                Intent intent = new Intent(getActivity(), TShortContentDetailActivity.class);
                intent.putExtra("key_storyId", TDataParseUtils.parseInt(id));
                startActivity(intent);
                break;
            case 6:
                Intent intent1 = new Intent(getActivity(), TShortContentDetailActivity.class);
                intent1.putExtra("key_storyId", TDataParseUtils.parseInt(id));
                startActivity(intent1);
                break;
            case 9:
                Intent ogc = new Intent(getActivity(), TravelGuideActivity.class);
                ogc.putExtra("strategy_id", id);
                startActivity(ogc);
                break;
        }
    }

    @Override
    public void onRecommendItemClick(String id, String content, int contentType, int itemIndex, String jumpUtil) {
        // The click is recorded with the slot's item type before any navigation.
        TPVUtil.recordPvParamsForTravelHomeRecommendFeedClick(TDataParseUtils.parseString(id), getRecommendItemIndex(itemIndex));
        TPVUtil.travelHomeLvsheFeedClick();
        if (!TextUtils.isEmpty(jumpUtil)) {
            TPluginUtils.launchPlugin(getActivity(), jumpUtil);
            return;
        }
        switch (contentType) {
            case 0:
                Intent travelNote = new Intent(getActivity(), TDetailActivity.class);
                travelNote.putExtra("travelid", id);
                startActivity(travelNote);
                break;
            case 2:
                TPluginUtils.launchArticlePlugin(getActivity(), id);
                break;
            case 10:
                Intent intent = new Intent(getActivity(), TShortContentDetailActivity.class);
                intent.putExtra("key_storyId", TDataParseUtils.parseInt(id));
                startActivity(intent);
                break;
            case 6:
                // Type 6 builds a view URI with the story id and position 0 and passes it to
                // IntentHelper rather than opening a local activity.
                String uri = "autohome://travel/storydetail?storyids=" + id + "&position=" + 0;
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                IntentHelper.invokeActivity(getActivity(), intent2);
                break;
            case 9:
                Intent ogc = new Intent(getActivity(), TravelGuideActivity.class);
                ogc.putExtra("strategy_id", id);
                startActivity(ogc);
                break;
            default:
                // Unknown content types open content in the in-app browser, if content is
                // non-empty.
                if (!TextUtils.isEmpty(content)) {
                    TPluginUtils.launchInnerBrowser(getActivity(), content);
                }
                break;
        }
    }

    @Override
    public void smoothScroll(int itemNumber) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rv_content.getLayoutManager();
        // Jumps straight to the first item at offset 0, with no animation.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void recommendPositionChanged(int position) {
        RECOMMEND_ONE_INDEX = position;
        RECOMMEND_TWO_INDEX = RECOMMEND_ONE_INDEX + RECOMMEND_TWO_INDEX;
        RECOMMEND_THREE_INDEX = RECOMMEND_ONE_INDEX + RECOMMEND_THREE_INDEX;
        RECOMMEND_FOUR_INDEX = RECOMMEND_ONE_INDEX + RECOMMEND_FOUR_INDEX;
        RECOMMEND_FIVE_INDEX = RECOMMEND_ONE_INDEX + RECOMMEND_FIVE_INDEX;
    }


    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public RefreshableTopView getRefreshableTopView() {
        // Supplies the tip view that TipViewController uses for the no-network message.
        return rf_tips;
    }
}
