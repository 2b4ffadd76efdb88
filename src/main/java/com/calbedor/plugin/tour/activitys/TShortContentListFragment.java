/*
 * Shows travel notes in a two-column staggered list and loads them one page at a time. It fetches
 * a short-content list, or search results when the arguments carry a search keyword.
 * getReceiveData fills the query fields during initView, and initData sets the refresh mode, may
 * show cached data, then requests the first page. Each network callback stores the received page
 * in travelingData and posts a message to handler, which updates the views and adapter. Scrolling
 * near the end loads the next page; pull-to-refresh, bus events, state restore and the error
 * layout's retry actions reset pageIndex to 0 and reload.
 */
package com.calbedor.plugin.tour.activitys;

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
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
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
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TSearchResultContentEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TGetSearchResultContentServant;
import com.calbedor.plugin.tour.servant.TGetShortContentListServant;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;

/**
 * 描述：一日游短内容列表
 */
public class TShortContentListFragment extends TLazyLoadAndRestoreFragment implements AHErrorLayout.LoadActionListener,
        ScrollableHelper.ScrollableContainer, TMainWaterFallAdapter.MainCommonCallback {
    /**
     * Message codes that the network callbacks post and handler dispatches on; the three values
     * must stay distinct.
     */
    private final int HANDLER_REQUEST_FAIL = 1001;
    private final int HANDLER_REQUEST_REFRESH_SUCC = 1002;
    private final int HANDLER_REQUEST_LOADMORE_SUCC = 1003;

    private ArrayList<Object> mData = new ArrayList<>();
    /**
     * type is sent as the search request's type argument, and onFeedClick acts only on the feed
     * types 6 and 10.
     */
    private String type = "6,10", themeCode, poiCode, keyWord, date;
    /**
     * isSlidingToLast is set by onScrolled. hasMoreData is true only when the last page was full,
     * and isRequesting is set while a request is in flight; together they gate load-more so the
     * same page is not requested twice.
     */
    private boolean isSlidingToLast, hasMoreData, isRequesting;
    /**
     * Holds only the most recently received page or the cached list; every response replaces it
     * rather than appending to it.
     */
    private ArrayList<TravelNoteEntity> travelingData = new ArrayList<>();
    private TGetSearchResultContentServant tGetSearchResultContentServant;
    private TGetShortContentListServant getShortContentListServant;
    //网络请求onSuccess回调发送消息主线程更新UI
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_FAIL:
                    layout_loading.dismiss();
                    ptr_framelayout.refreshComplete();
                    // The empty/no-data layout (error type 3) appears only when nothing is listed
                    // yet: the first page failed or the current page is empty. A failed later page
                    // just hides the loader and keeps the existing list.
                    if (pageIndex == 0 || travelingData.size() == 0) {
                        layout_loading.setErrorType(3);
                        if (!TextUtils.isEmpty(keyWord)) {
                            layout_loading.setNoDataContent(getString(R.string.text_search_content_empty));
                        }
                        layout_loading.setLoadReultAssistContent("");
                        layout_loading.setNoDataContent(mContext.getResources().getString(R.string.text_no_data));
                        layout_loading.show();
                    } else {
                        layout_loading.dismiss();
                    }
                    break;
                case HANDLER_REQUEST_REFRESH_SUCC:
                    layout_loading.dismiss();
                    ptr_framelayout.refreshComplete();
                    // A first page replaces everything shown and jumps back to the top, so a
                    // refresh never keeps stale items or the old scroll position.
                    mData.clear();
                    mData.addAll(travelingData);
                    tMainWaterFallAdapter.setData(mData);
                    staggeredGridLayoutManager.scrollToPositionWithOffset(0, 0);
                    break;
                case HANDLER_REQUEST_LOADMORE_SUCC:
                    layout_loading.dismiss();
                    // mData is cleared here too, so loadMoreData receives only the newly fetched
                    // page, not the full list.
                    mData.clear();
                    mData.addAll(travelingData);
                    tMainWaterFallAdapter.loadMoreData(mData);
                    break;

            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    private TMainWaterFallAdapter tMainWaterFallAdapter;
    private AHErrorLayout layout_loading;
    private Pull2RefreshClassicFrameLayout ptr_framelayout;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerView rv_content;

    /**
     * fromType picks the refresh mode in initRefresh and the analytics call in onFeedClick;
     * scrollOffsetY is only passed back by getScrollOffsexY.
     */
    private int sortType, fromType, month, scrollOffsetY;//sortTyp=1最新，sortTyp=2最热
    private boolean isNeedCache;
    //分页默认条数
    private int pageIndex = 0, pageSize = 20;
    /**
     * Load-more starts when fewer than this many items lie below the lowest visible one; e.g. 40
     * items with position 31 visible gives 9 < 10, so the next page is requested.
     */
    private static final int LOAD_MORE_VALUE = 10;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be read before the registration check below, because keyWord decides
        // whether this list listens to bus events at all.
        View view = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_guide_short_content), null);
        getReceiveData();

        if (TextUtils.isEmpty(keyWord)) {
            // Only non-search lists subscribe, so theme, sort and reload events never change a
            // search result list.
            if (!AHEventBus.getDefault().isRegistered(this)) AHEventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout is skipped when the fragment has no activity, and then all view fields stay
        // null.
        if (getActivity() != null)
            initLayout(view);
    }

    /**
     * 描述：页面组合控件初始化
     *
     */
    private void initLayout(View view) {
        ptr_framelayout = view.findViewById(R.id.ptr_framelayout);
        ptr_framelayout.setResistance(2);
        ptr_framelayout.disableWhenHorizontalMove(true);
        rv_content = view.findViewById(R.id.rv_content);
        //创建并设置Adapter
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_content.setItemAnimator(null);
        rv_content.setLayoutManager(staggeredGridLayoutManager);
        tMainWaterFallAdapter = new TMainWaterFallAdapter(getActivity(), this);
        rv_content.setAdapter(tMainWaterFallAdapter);
        layout_loading = view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
    }

    @Override
    protected void initPrepare() {
        // rv_content must already exist here; it is only assigned by initLayout in onViewCreated.
        initScrollListener();
    }

    @Override
    protected void initData() {
        // The refresh mode is set before any data arrives. Cached items are shown first through
        // the refresh path, then the network's first page replaces them.
        initRefresh();
        if (isNeedCache) {
            getCacheData();
        }
        getData();
    }

    /**
     * 获得上个fragment传递的参数
     */
    private void getReceiveData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            themeCode = bundle.getString("key_theme");
            sortType = bundle.getInt("key_sorttype");
            poiCode = bundle.getString("key_destination_code");
            month = bundle.getInt("key_month");
            fromType = bundle.getInt("pagetype");
            scrollOffsetY = bundle.getInt("scrollOffsetY");
            isNeedCache = bundle.getBoolean("key_need_cache");
            keyWord = bundle.getString("search_keyword");
        }
    }

    /**
     * 列表滑动至最后监听
     */
    private void initScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A staggered grid has no single last position, so the largest last-visible
                // position across both columns stands for how far the user has scrolled.
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] last = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);//每列最后显示的position
                int lastVisibleItemPosition = getMaxElem(last);    // 得到最下面的position
                int totalItemCount = layoutManager.getItemCount();          // RecyclerView的总数量
                // 判断是否滚动到底部
                if ((totalItemCount - lastVisibleItemPosition) < LOAD_MORE_VALUE
                        && isSlidingToLast && hasMoreData && !isRequesting) {//在指定位置和向上滑动时
                    if (fromType == 5) {
                        // fromType 5 reports province page-view parameters before each extra page
                        // is loaded.
                        pVProvinceParams();
                    }
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moves up, i.e. the user is scrolling toward the
                // end, which is the only direction that may trigger load-more.
                if (dy > 0) {
                    // 大于0表示列表向上滚动
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * 描述：根据fromType初始化刷新方式
     *
     */
    private void initRefresh() {
        switch (fromType) {
            case 3:
                // Only fromType 3 allows pull-to-refresh, and a pull is accepted only when the
                // list is at its top (it cannot scroll further up).
                ptr_framelayout.setEnabled(true);
                ptr_framelayout.setPtrHandler(new Pull2RefreshHandler() {
                    public boolean checkCanDoRefresh(Pull2RefreshFrameLayout pull2RefreshFrameLayout, View view, View view1) {
                        return !rv_content.canScrollVertically(-1);
                    }

                    public void onRefreshBegin(Pull2RefreshFrameLayout pull2RefreshFrameLayout) {
                        //下拉刷新
                        hasMoreData = true;
                        refreshData();
                    }
                });
                break;
            default:
                ptr_framelayout.setEnabled(false);
                break;
        }
    }

    /**
     * 描述：得到数组中的最大值
     *
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        // Starting from Integer.MIN_VALUE makes any real position win. Here the array always has
        // two entries, one per column.
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal) {
                maxVal = arr[i];
            }
        }
        return maxVal;
    }

    /**
     * 描述：获取缓存数据
     *
     */
    private void getCacheData() {
        // Cache is used only when it holds a non-empty list, and it is shown as a refresh (list
        // replaced, scrolled to top).
        TravelNoteListEntity travelNoteListEntity = TSPCacheUtils.getShortContentCacheData(mContext, "short_content_sp");
        if (travelNoteListEntity != null && travelNoteListEntity.getTravelList() != null && travelNoteListEntity.getTravelList().size() > 0) {
            travelingData = travelNoteListEntity.getTravelList();
            handler.sendEmptyMessage(HANDLER_REQUEST_REFRESH_SUCC);
        }
    }

    /**
     * 描述：有关键词时加载搜索结果，否则加载短内容列表
     *
     */
    private void getData() {
        if (TextUtils.isEmpty(keyWord)) {
            getShortContentData();
        } else {
            getSearchResultData();
        }
    }

    private void getShortContentData() {
        isRequesting = true;
        // A new servant is built for every request, so onDestroy can cancel only the most recent
        // one. The current pageIndex and query fields are captured at this moment.
        getShortContentListServant = new TGetShortContentListServant(getActivity(), pageIndex, pageSize, themeCode, sortType, poiCode, month, isNeedCache);
        getShortContentListServant.requestData(TUrlConstants.getShortContentListUrl(getActivity()), new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity travelNoteListEntity, EDataFrom eDataFrom, Object o) {
                if (travelNoteListEntity != null && travelNoteListEntity.getTravelList() != null && travelNoteListEntity.getTravelList().size() > 0) {
                    // With pageSize 20, a page of 20 keeps load-more on, while a page of 15 turns
                    // it off and scrolling stops fetching.
                    hasMoreData = travelNoteListEntity.getTravelList().size() >= pageSize;
                    travelingData = travelNoteListEntity.getTravelList();
                    // pageIndex is checked before it is incremented, so page 0 takes the replace
                    // path and later pages take the append path.
                    if (pageIndex == 0) {
                        handler.sendEmptyMessage(HANDLER_REQUEST_REFRESH_SUCC);
                    } else {
                        handler.sendEmptyMessage(HANDLER_REQUEST_LOADMORE_SUCC);
                    }
                    pageIndex++;
                } else {
                    // A null or empty list counts as failure: pageIndex does not advance and
                    // hasMoreData keeps its previous value.
                    handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
                }
                isRequesting = false;
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                isRequesting = false;
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }

    private void getSearchResultData() {
        isRequesting = true;
        // The search request carries pageIndex but not pageSize, yet hasMoreData below is still
        // measured against pageSize.
        tGetSearchResultContentServant = new TGetSearchResultContentServant(getActivity(), type, pageIndex, keyWord);
        tGetSearchResultContentServant.requestData(new ResponseListener<TSearchResultContentEntity>() {
            @Override
            public void onReceiveData(TSearchResultContentEntity searchResultContentEntity, EDataFrom eDataFrom, Object o) {
                // Unlike the short-content path, an empty search list counts as success. On the
                // first page it clears the list and turns load-more off.
                if (searchResultContentEntity != null && searchResultContentEntity.getTravelList() != null) {
                    if (searchResultContentEntity.getTravelList() != null) {
                        hasMoreData = searchResultContentEntity.getTravelList().size() >= pageSize;
                    }
                    travelingData = searchResultContentEntity.getTravelList();
                    if (pageIndex == 0) {
                        handler.sendEmptyMessage(HANDLER_REQUEST_REFRESH_SUCC);
                    } else {
                        handler.sendEmptyMessage(HANDLER_REQUEST_LOADMORE_SUCC);
                    }
                    pageIndex++;
                    isRequesting = false;
                } else {
                    isRequesting = false;
                    handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                isRequesting = false;
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }

    /**
     * ScrollableContainer的接口实现
     */
    public View getScrollableView() {
        // Gives ScrollableHelper the RecyclerView to track; it is null until initLayout has run.
        return rv_content;
    }

    public int getScrollOffsexY() {
        // Returns the offset read from the arguments unchanged; nothing here updates it while
        // scrolling.
        return scrollOffsetY;
    }

    /**
     * MainCommonCallback接口实现
     */
    @Override
    public void onFeedClick(int type, String id, String jumpUrl) {
        // Only feed types 6 and 10 react. The analytics call depends on fromType (none for
        // unlisted values), and the jump URL is opened in every case.
        switch (type) {
            case 6:
            case 10:
                switch (fromType) {
                    case 1:
                        TPVUtil.contentTopicLvsheClick();
                        break;
                    case 2:
                        TPVUtil.contentMonthLvsheClick();
                        break;
                    case 3:
                        // fromType 3 tells the two feeds apart by sortType, 1 being the newest and
                        // anything else the hottest.
                        if (sortType == 1) {
                            TPVUtil.contentLvsheNewfeedClick();
                        } else {
                            TPVUtil.contentLvsheHotfeedClick();
                        }
                        break;
                    case 5:
                        TPVUtil.travelDestinationProvinceFeedClick("4");
                        break;
                    case 6:
                        TPVUtil.travelDestinationCityFeedClick(4);
                        break;
                    case 9:
                        TPVUtil.travelSearchContentListClick(id);
                        break;
                }
                TPluginUtils.launchPlugin(getActivity(), jumpUrl);
                break;
        }
    }

    @Override
    public void onRecommendItemClick(String id, String url, int type, int position, String jumpUrl) {
    }

    @Override
    public void smoothScroll(int topOffset) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rv_content.getLayoutManager();
        // topOffset is ignored; the list jumps straight to its first item without animation.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void recommendPositionChanged(int position) {
    }

    public void onSkinChangedFragment() {
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * 描述：缓存页面信息
     */
    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // Only the four query fields are saved. The keyword, fromType and paging state come from
        // the arguments or start over.
        if (outState != null) {
            outState.putString("key_theme", themeCode);
            outState.putInt("key_sorttype", sortType);
            outState.putString("key_destination_code", poiCode);
            outState.putInt("key_month", month);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        if (savedInstanceState != null) {
            themeCode = savedInstanceState.getString("key_theme");
            sortType = savedInstanceState.getInt("key_sorttype");
            poiCode = savedInstanceState.getString("key_destination_code");
            month = savedInstanceState.getInt("key_month");
            // A restore shows the loading state (error type 4) and reloads from page 0 using the
            // restored query.
            layout_loading.setErrorType(4);
            layout_loading.show();
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity eventEntity) {
        // Delivered on the main thread, so views can be touched directly here.
        switch (eventEntity.getEventId()) {
            case 1002:
                Bundle bundle = (Bundle) eventEntity.getData();
                if (bundle != null) {
                    String currentTheme = bundle.getString("key_theme");
                    // Event 1002 applies only to the list whose theme matches, so sibling lists of
                    // other themes keep their data; event 1003 reloads unconditionally.
                    if (TextUtils.equals(themeCode, currentTheme)) {
                        sortType = bundle.getInt("key_sorttype");
                        poiCode = bundle.getString("key_destination_code");
                        month = bundle.getInt("key_month");
                        layout_loading.setErrorType(4);
                        layout_loading.show();
                        refreshData();
                    }
                }
                break;
            case 1003:
                layout_loading.setErrorType(4);
                layout_loading.show();
                refreshData();
                break;
        }
    }

    /**
     * 描述：初始化刷新数据
     *
     */
    private void refreshData() {
        // Every full reload goes through here, so pageIndex is reset before getData chooses which
        // request to send.
        pageIndex = 0;
        getData();
    }

    /**
     * 描述：失败及无数据界面点击重新加载数据
     *
     */
    public void onFailStatusAction(View v) {
        // Retry from the failure view shows the loading state and fetches the first page again.
        layout_loading.setErrorType(4);
        layout_loading.show();
        refreshData();
    }

    /**
     * Retry from the no-data view behaves the same as the failure retry.
     */
    public void onNoDataStatusAction(View v) {
        layout_loading.setErrorType(4);
        layout_loading.show();
        refreshData();
    }

    /**
     * onDestroy清空，回收资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus holds a reference to this fragment, so it is unregistered before the fragment
        // goes away.
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            // Clearing pending messages stops a late response from touching destroyed views.
            handler.removeCallbacksAndMessages(null);
        }
        if (getShortContentListServant != null) {
            // Both servants are cancelled because either kind of request may still be in flight.
            getShortContentListServant.cancel();
        }
        if (tGetSearchResultContentServant != null) {
            tGetSearchResultContentServant.cancel();
        }
    }

    /**
     * 描述：一日游省份目的地游记pv参数
     *
     */
    private void pVProvinceParams() {
        // Builds the page-view parameters (user id and the destination code) and passes them to
        // endCurrentDataBeginPv under the province label.
        TourismUmsParams pvParams = new TourismUmsParams();
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        pvParams.put("tagid", poiCode, 2);
        mPvParams = pvParams;
        setPvLabel("travel_destination_province");
        endCurrentDataBeginPv(mPvParams);
    }
}
