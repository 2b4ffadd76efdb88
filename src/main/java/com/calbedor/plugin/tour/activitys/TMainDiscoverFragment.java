/*
 * Builds the discover page of the tour tab: a two-column staggered list that shows a banner,
 * several recommendation sections from a discover request, and a paged feed of travel notes.
 * Network callbacks only store their results in fields and post a message code to a Handler, whose
 * callback updates the adapter and chains the requests. A banner success starts the ad request,
 * any discover result starts a feed page, and a feed result either builds the whole list on the
 * first load or appends on later pages. Cached banner and feed data are shown at startup when
 * there are enough items. Scrolling drives both paging and exposure reporting, which flag fields
 * and ID lists keep to one report per item, while bus events for city changes and pull-to-refresh
 * reset the paging state and restart the chain.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.advertlib.common.sdk.model.AdvertCommonModel;
import com.calbedor.advertsdk.common.adapter.AdvertReportInstance;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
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
import com.calbedor.plugin.tour.adapter.TMainDiscoverAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TAroundEntity;
import com.calbedor.plugin.tour.entity.TBannerEntity;
import com.calbedor.plugin.tour.entity.TBigSaleEntity;
import com.calbedor.plugin.tour.entity.TBigSaleListEntity;
import com.calbedor.plugin.tour.entity.TDestinationHeaderEntity;
import com.calbedor.plugin.tour.entity.TDiscoverDetailEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TMainFunEntity;
import com.calbedor.plugin.tour.entity.TNearCityListEntity;
import com.calbedor.plugin.tour.entity.TNearbyEntity;
import com.calbedor.plugin.tour.entity.TNearbyListEntity;
import com.calbedor.plugin.tour.entity.TNoteEntity;
import com.calbedor.plugin.tour.entity.TPlayWayEntity;
import com.calbedor.plugin.tour.entity.TPlayWayListEntity;
import com.calbedor.plugin.tour.entity.TProductDesEntity;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TBannerRecommendServant;
import com.calbedor.plugin.tour.servant.TGetMainDiscoverListServant;
import com.calbedor.plugin.tour.servant.THomeEventPushServant;
import com.calbedor.plugin.tour.servant.TNewestAndHotestServant;
import com.calbedor.plugin.tour.servant.TScenicSpotListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.view.itemdecoration.TProductPoiDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * 旅游tab-发现页面
 */
public class TMainDiscoverFragment extends TLazyLoadFragment implements AHErrorLayout.LoadActionListener,
        TMainDiscoverAdapter.MainDiscoverCallback, ScrollableHelper.ScrollableContainer, RefreshableTopViewHolder {

    /**
     * Staggered list holding every item in mData; the refresh handler checks whether it can scroll
     * up, and the scroll container reads it through getScrollableView.
     */
    private RecyclerView rv_content;
    /**
     * Zero-based feed page sent with each feed request. Refresh and the city events reset it to 0,
     * and it is incremented only when a feed response holds at least one note. While it is 0,
     * getDate sends a timestamp with the request.
     */
    private int pageIndex;
    /**
     * Set in initData from the "sourcetype" argument (0 gives 1, 1 gives 2) and passed to every
     * report call; for any other source type it stays 0.
     */
    private int typeId;
    private Pull2RefreshClassicFrameLayout ptr_layout;
    private RefreshableTopView rf_tips;
    /**
     * Compared with the "sourcetype" value in city event bundles, so only the fragment instance
     * whose source type matches reacts to them.
     */
    private int sourceType;
    /**
     * Duration passed to TipViewController.showTip for the no-network tip shown when a
     * pull-to-refresh starts offline.
     */
    private final long TIPS_SHOW_TIME = 2000;
    /**
     * Filled by initGPS only when the chosen city equals the located city and the reading is not
     * "0.0". A different city clears it to an empty string, while a "0.0" reading leaves the
     * previous value, which is null before the first fix.
     */
    private String latitude;
    private String longitude;
    /**
     * Always placed at index 0 of the list. It starts from the cache, each banner response
     * replaces it, and the ad step appends one ad to its wonderful list.
     */
    private TBannerEntity bannerEntity;
    /**
     * Located city from the fragment arguments or event 2022; used wherever the selected cityName
     * is empty.
     */
    private String currentCityName;
    private String currentCityCode;
    /**
     * Selected city code. Event 2012 sets it, event 2022 clears it, and each discover response
     * overwrites it with the header's objId, so later feed requests and the hot spot page use the
     * server's city.
     */
    private String cityCode;
    private String cityName;
    /**
     * Feed page size sent with each feed request. showCacheData also uses it as a threshold:
     * cached data is shown only when mData holds more than 20 items.
     */
    private static int pageSize = 20;
    /**
     * Flat list handed to the adapter, in the order banner, discover sections, feed header string,
     * then notes. The scroll-report methods search the adapter's copy of this order by item type.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Last discover response. handleDiscoverData builds sections from it, and the near-city and
     * big-sale tab handlers read it again.
     */
    private TDiscoverDetailEntity discoverDetailEntity;
    /**
     * Holds only the most recent feed page, or the cached list, not the whole feed. updateData,
     * the Handler's append step and getRequestIds all read it.
     */
    private ArrayList<TravelNoteEntity> travelNoteEntities;
    /**
     * Set by city events so that the next full rebuild scrolls the list back to the top;
     * updateData clears it.
     */
    private boolean isSelectCity;
    /**
     * Set true when a feed request starts and cleared in both of its callbacks; the scroll
     * listener starts no new page while it is true.
     */
    private boolean isRequesting;// 恶性请求短时间多次
    /**
     * Starts false, so scroll paging waits until the first successful feed page or a refresh or
     * city event sets it true. An empty or null page sets it back to false.
     */
    private boolean hasMoreData;// 判断有没有下一页数据
    /**
     * Paging starts when fewer than this many items remain below the last visible one. For
     * example, with 45 items and the last visible at 33, 12 < 15 triggers a load.
     */
    private static final int LOAD_MORE_VALUE = 15;//加载更多条件
    /**
     * True when the last onScrolled delta was downward through the list (dy > 0); the idle check
     * requests a new page only in that case.
     */
    private boolean isSlidingToLast = false;
    /**
     * Message codes handled by the Handler callback below. Success and failure codes are posted by
     * network callbacks, and the visibility code is posted with the last visible position.
     */
    private final int HANDLER_ADVERT_SUCC = 1001;
    private final int HANDLER_ADVERT_FAIL = 1002;
    private final int HANDLER_REQUEST_BANNER_SUCC = 1003;
    private final int HANDLER_REQUEST_BANNER_FAIL = 1004;
    private final int HANDLER_REQUEST_DISCOVER_SUCC = 1005;
    private final int HANDLER_REQUEST_DISCOVER_FAIL = 1006;
    private final int HANDLER_REQUEST_FEED_SUCC = 1007;
    private final int HANDLER_REQUEST_FEED_FAIL = 1008;
    private final int HANDLER_UPDATE_RED_DOT = 1009;
    private final int HANDLER_VISIABLE_SHOW = 1010;
    /**
     * Last ad response whose first item has an image; the Handler appends its first item to the
     * banner.
     */
    private AdvertResultBean mAdvertResultBean;
    /**
     * Keeps the banner to at most one appended ad. A new banner response resets it so the next ad
     * can be appended.
     */
    private boolean hasAdData;
    private AdvertCommonModel advertCommonModel;
    private AdvertReportInstance adReportInstance;
    /**
     * 5 dp converted to pixels. A single onScrolled delta has to exceed this before an up or down
     * event is posted; at density 2 that is 10 px.
     */
    private int upScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5.0f);//向上滑动的阈值
    private int downScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5.0f);//向下滑动的阈值
    /**
     * These two flags alternate, so each direction event is posted once per direction change
     * rather than on every scroll callback.
     */
    private boolean isShowUp;
    private boolean isShowDown;
    /**
     * False until the first feed result after a load, refresh or city event has rebuilt the whole
     * list. Once it is true, feed successes are appended instead of rebuilding.
     */
    private boolean isInit;
    /**
     * One-shot flags for whole-section exposure reports. Nothing in this class resets them, so
     * each section is reported once per fragment instance.
     */
    private boolean myNearbyMapShow;
    private boolean hotSpotMoreShow;
    private boolean bigSaleMoreShow;
    /**
     * Codes, links or IDs already reported, one list per section, so each card exposure is
     * reported once; membership is checked with a linear contains.
     */
    private ArrayList<String> myNearbyListShow = new ArrayList<>();
    private ArrayList<String> hotSpotShow = new ArrayList<>();
    private ArrayList<String> bigSaleShow = new ArrayList<>();
    private ArrayList<String> playWayShow = new ArrayList<>();
    private ArrayList<String> nearByCityShow = new ArrayList<>();
    private ArrayList<String> feedShow = new ArrayList<>();

    /**
     * Each request method replaces its field with a new servant, and onDestroy cancels the ones
     * held.
     */
    private TGetMainDiscoverListServant tGetMainDiscoverListServant;
    private TNewestAndHotestServant tNewestAndHotestServant;
    private TBannerRecommendServant mBannerServant;
    private THomeEventPushServant tHomeEventPushServant;
    private TScenicSpotListServant scenicSpotListServant;
    private AHErrorLayout layout_loading;
    private TMainDiscoverAdapter tMainDiscoverAdapter;
    private TProductDesEntity productDesEntity;
    /**
     * Reused on every near-city tab click, so the adapter receives the same object with an updated
     * index.
     */
    private TNearCityListEntity nearCityListEntity;

    /**
     * Applies every UI change in one place, so network callbacks only set fields and send a code.
     * Returning false lets the Handler go on with its normal dispatch.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ADVERT_SUCC:
                    // The ad is appended only to a non-empty banner and only once per banner
                    // response, so a banner of 3 items becomes 4, with the ad last.
                    if (bannerEntity != null && bannerEntity.getWonderfulListBeans() != null && bannerEntity.getWonderfulListBeans().size() > 0 && !hasAdData) {
                        bannerEntity.getWonderfulListBeans().add(mAdvertResultBean.list.get(0));
                        hasAdData = true;
                        tMainDiscoverAdapter.updateBanner(bannerEntity);
                    }
                    break;
                case HANDLER_ADVERT_FAIL:
                    break;
                case HANDLER_REQUEST_BANNER_SUCC:
                    // Ends a pull-to-refresh spinner whether or not this load came from a pull.
                    ptr_layout.refreshComplete();
                    // Stamps the banner with the selected city when one is set, otherwise with the
                    // located city, before handing it to the adapter.
                    if (TextUtils.isEmpty(cityName)) {
                        bannerEntity.setCityName(currentCityName);
                        bannerEntity.setCityCode(currentCityCode);
                    } else {
                        bannerEntity.setCityName(cityName);
                        bannerEntity.setCityCode(cityCode);
                    }
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    tMainDiscoverAdapter.updateBanner(bannerEntity);
                    // Each successful banner load is followed by an ad request, whose result is
                    // appended through HANDLER_ADVERT_SUCC.
                    getBannerAd();
                    break;
                case HANDLER_REQUEST_BANNER_FAIL:
                    // A failure also stops the spinner and posts the same 2008 event as the
                    // success case, so listeners receive it either way.
                    ptr_layout.refreshComplete();
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    break;
                case HANDLER_REQUEST_DISCOVER_SUCC:
                // After a load, refresh or city event, the feed request starts here, once the
                // discover result of either kind is in. The cityCode taken from the discover
                // header is therefore already stored.
                case HANDLER_REQUEST_DISCOVER_FAIL:
                    getFeedData();
                    break;
                case HANDLER_REQUEST_FEED_SUCC:
                case HANDLER_REQUEST_FEED_FAIL:
                    // Runs only when notes are held. The first result after a reset rebuilds the
                    // list, even after a failure, which reuses the previous page or cached notes.
                    // Later results append only on success; a later failure leaves the list
                    // unchanged.
                    if (travelNoteEntities != null && travelNoteEntities.size() > 0) {
                        if (!isInit) {
                            isInit = true;
                            updateData();
                        } else if (msg.what == HANDLER_REQUEST_FEED_SUCC) {
                            tMainDiscoverAdapter.loadMoreData(travelNoteEntities);
                        }
                    }
                    // Reports the IDs of the notes currently held after each feed result. After a
                    // failure these are still the previous page's IDs.
                    TPVUtil.travelHome920NeiRongSumQingQiuShow(getRequestIds(), typeId);
                    break;
                case HANDLER_UPDATE_RED_DOT:
                    String timeStamp = (String) msg.obj;
                    // The timestamp string comes from the event push request; this case is posted
                    // only when that string is non-empty.
                    tMainDiscoverAdapter.updateRedDot(timeStamp);
                    break;
                case HANDLER_VISIABLE_SHOW:
                    int position = (int) msg.obj;
                    // msg.obj carries the last visible adapter position computed by the scroll
                    // code.
                    handleItemShow(position);
                    break;
            }
            return false;
        }
    });

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity's inflater and no parent. The bus registration is guarded so
        // a repeated initView does not register twice; onDestroy unregisters.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_discover, null, false);
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter, loading layout and list are created here. showCacheData and the Handler use
        // them, so this has to have run before data arrives.
        if (getActivity() != null) {
            initLayout(view);
        }
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentCityName = bundle.getString("city_name");
            currentCityCode = bundle.getString("city_code");
            // Maps the source type to the report typeId: 0 gives 1 and 1 gives 2.
            sourceType = bundle.getInt("sourcetype");
            if (sourceType == 0) {
                typeId = 1;
            } else if (sourceType == 1) {
                typeId = 2;
            }
        }
        // Location is read before the discover request because that request takes longitude and
        // latitude. The ad model is created before the banner request so the banner success step
        // has a model to load into. Cached data is shown before the network requests start.
        initGPS();
        initBannerAd();
        initCache();
        getBannerData();
        getDiscoverData();
        getEventPushStatus();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops city and refresh events from reaching a destroyed fragment.
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
        if (mBannerServant != null) {
            mBannerServant.cancel();
        }
        if (tGetMainDiscoverListServant != null) {
            tGetMainDiscoverListServant.cancel();
        }
        if (tNewestAndHotestServant != null) {
            tNewestAndHotestServant.cancel();
        }
        if (scenicSpotListServant != null) {
            scenicSpotListServant.cancel();
        }
        if (tHomeEventPushServant != null) {
            tHomeEventPushServant.cancel();
        }
        if (handler != null) {
            // Drops every pending message so no Handler case touches views or the adapter after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initLayout(View view) {
        rf_tips = view.findViewById(R.id.rf_tips);
        rf_tips.setHideType(RefreshableTopView.HideType.SCROLL_TO);
        ptr_layout = view.findViewById(R.id.ptr_layout);
        ptr_layout.setResistance(2f);
        ptr_layout.disableWhenHorizontalMove(true);
        rv_content = view.findViewById(R.id.rv_content);
        // Two columns, vertical. The max of the per-span last positions gives the last visible
        // item across both columns.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_content.setLayoutManager(mLayoutManager);
        // No item animator, so full rebuilds and appends do not animate.
        rv_content.setItemAnimator(null);
        TProductPoiDecoration mProductPoiDecoration = new TProductPoiDecoration(
                ScreenUtils.dpToPxInt(getActivity(), 15),
                ScreenUtils.dpToPxInt(getActivity(), 15));
        tMainDiscoverAdapter = new TMainDiscoverAdapter(getActivity(), this);
        rv_content.addItemDecoration(mProductPoiDecoration);
        rv_content.setAdapter(tMainDiscoverAdapter);
        layout_loading = view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        layout_loading.setErrorType(4);
        // The loading layout stays visible until showCacheData or updateData dismisses it.
        layout_loading.show();
        //滚动监听
        setScrollListener();
        initRefresh();
    }

    private void initGPS() {
        // Coordinates are used only when the chosen city is the located city. For example, with
        // chosen "A", located "A" and longitude "0.0", latitude is updated but longitude keeps its
        // old value; with chosen "B", both become empty strings.
        if (!TextUtils.isEmpty(LocationHelper.getInstance().getChoseCityId()) && !TextUtils.isEmpty(LocationHelper.getInstance().getCurrentCityId()) && TextUtils.equals(LocationHelper.getInstance().getChoseCityId(), LocationHelper.getInstance().getCurrentCityId())) {
            if (!TextUtils.equals(LocationHelper.getInstance().getCurrentLongitude(), "0.0")) {
                longitude = LocationHelper.getInstance().getCurrentLongitude();
            }
            if (!TextUtils.equals(LocationHelper.getInstance().getCurrentLatitude(), "0.0")) {
                latitude = LocationHelper.getInstance().getCurrentLatitude();
            }
        } else {
            longitude = "";
            latitude = "";
        }
    }

    /**
     * 刷新监听
     */
    private void initRefresh() {
        ptr_layout.setPtrHandler(new Pull2RefreshHandler() {
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list cannot scroll further up, that is,
                // when it is at the top.
                return !rv_content.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout frame) {
                if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                    // Offline, the tip is shown and the refresh ends at once, leaving paging state
                    // and data untouched.
                    TipViewController.showTip(TMainDiscoverFragment.this, getString(R.string.text_network_tip), TIPS_SHOW_TIME);
                    ptr_layout.refreshComplete();
                } else {
                    AHEventBus.getDefault().post(new TEventMessageEntity(2027));
                    // Resets paging so the next feed result rebuilds the whole list. The banner's
                    // Handler case completes the spinner once the banner request ends.
                    pageIndex = 0;
                    hasMoreData = true;
                    isInit = false;
                    getBannerData();
                    getDiscoverData();
                }
            }
        });
    }

    /**
     * Adds no listener. It posts a visibility message for the current last visible item so that
     * items shown after a rebuild are reported without the user scrolling.
     */
    private void initScrollListener() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rv_content.getLayoutManager();
        // One position per span; with last positions [7, 8], getMaxElem gives 8.
        int[] lastVisibleItemPosition = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
        int lastVisibleItem = getMaxElem(lastVisibleItemPosition);
        int totalItemCount = layoutManager.getItemCount();
        Message message = Message.obtain();
        message.what = HANDLER_VISIABLE_SHOW;
        message.obj = lastVisibleItem;
        handler.sendMessage(message);
    }

    /**
     * 滚动监听
     */
    private void setScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] lastVisibleItemPosition = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                int lastVisibleItem = getMaxElem(lastVisibleItemPosition);
                int totalItemCount = layoutManager.getItemCount();
                //上报当前可见条目的曝光
                Message message = Message.obtain();
                message.what = HANDLER_VISIABLE_SHOW;
                message.obj = lastVisibleItem;
                handler.sendMessage(message);

                // For example, with 45 items, the last visible at 33, a downward scroll, more
                // pages available and no request running, the page at pageIndex is requested.
                if (totalItemCount - lastVisibleItem < LOAD_MORE_VALUE && isSlidingToLast && hasMoreData && !isRequesting) {
                    //请求接口
                    AHEventBus.getDefault().post(new TEventMessageEntity(2028));
                    getFeedData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 判断是向上滑动还是向下滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                    // With a 10 px threshold, a 12 px delta posts event 2020 once; further
                    // downward deltas post nothing until an upward one has flipped the flags.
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

    private void initCache() {
        // Only when no banner is held yet, so a cached banner never overwrites a loaded one; it is
        // stamped with the located city.
        if (bannerEntity == null) {
            bannerEntity = TSPCacheUtils.getBannerCacheData(getActivity());
            bannerEntity.setCityName(currentCityName);
            bannerEntity.setCityCode(currentCityCode);
        }
        if (travelNoteEntities == null || travelNoteEntities.size() == 0) {
            // Cached notes are read under the "discover_short_content" key and are used only when
            // none are held.
            TravelNoteListEntity travelNoteListEntity = TSPCacheUtils.getShortContentCacheData(getActivity(), "discover_short_content");
            if (travelNoteListEntity != null && travelNoteListEntity.getTravelList() != null) {
                travelNoteEntities = travelNoteListEntity.getTravelList();
            }
        }
        showCacheData();
    }

    private void showCacheData() {
        if (bannerEntity != null) {
            // The banner goes to index 0 so it stays the first list item.
            mData.add(0, bannerEntity);
        }
        if (travelNoteEntities != null && travelNoteEntities.size() > 0) {
            mData.add(getString(R.string.text_discover_feed));
            mData.addAll(travelNoteEntities);
        }
        // Shown only above pageSize items. Banner, header and 19 notes make 21, which is shown;
        // with 18 notes the total is 20 and the loading layout stays. No discover sections are
        // shown from the cache.
        if (mData != null && mData.size() > pageSize) {
            layout_loading.dismiss();
            tMainDiscoverAdapter.updateData(mData);
            // Reports exposures for the cached list as it first appears.
            initScrollListener();
        }
    }

    private void initBannerAd() {
        adReportInstance = new AdvertReportInstance(getString(R.string.plugin_name));
        advertCommonModel = new AdvertCommonModel() {
            @Override
            public void onReceiveData(AdvertResultBean data, Object tag) {
                // An ad is accepted only when the first item has UI data with an image. Missing UI
                // data posts the failure code, and a missing image posts nothing.
                if (data != null && data.list != null && data.list.size() > 0) {
                    AdvertItemBean advertItemBean = data.list.get(0);
                    if (advertItemBean != null) {
                        AdvertUIBean addata = advertItemBean.addata;
                        if (addata != null) {
                            if (addata.img != null) {
                                mAdvertResultBean = data;
                                handler.sendEmptyMessage(HANDLER_ADVERT_SUCC);
                                if (adReportInstance != null) {
                                    // Registers the accepted ad item with the report instance,
                                    // whose visibility event 2030 sets it later.
                                    adReportInstance.setData(TConstant.INDEX_AD_BANNER, mAdvertResultBean.list.get(0));
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(HANDLER_ADVERT_FAIL);
                        }
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_ADVERT_FAIL);
            }
        };
    }

    /**
     * 首页运营位请求
     */
    private void getBannerData() {
        // Each call creates a new servant; the field keeps only the latest so onDestroy can cancel
        // it.
        mBannerServant = new TBannerRecommendServant(getActivity());
        mBannerServant.requestData(new ResponseListener<TBannerEntity>() {
            @Override
            public void onReceiveData(TBannerEntity data, EDataFrom eFrom, Object tag) {
                if (data != null) {
                    bannerEntity = data;
                    // A new banner carries no ad yet, so the flag is reset to let the following ad
                    // request append one.
                    hasAdData = false;
                    handler.sendEmptyMessage(HANDLER_REQUEST_BANNER_SUCC);
                } else {
                    handler.sendEmptyMessage(HANDLER_REQUEST_BANNER_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_REQUEST_BANNER_FAIL);
            }
        });
    }

    /**
     * 请求广告接口
     */
    private void getBannerAd() {
        if (advertCommonModel != null) {
            // Ad request parameters: fixed values, the client version, the device ID, the chosen
            // and GPS city IDs, and the current raw coordinates, which here include any "0.0"
            // reading.
            HashMap<String, String> params = new HashMap<>();
            params.put("a", "2");
            params.put("pm", "2");
            params.put("v", AHClientConfig.getInstance().getAhClientVersion());
            params.put("areaid", "7251_V1");
            params.put("deviceid", DeviceHelper.getIMEI());
            params.put("city", LocationHelper.getInstance().getChoseCityId());
            params.put("gps_city", LocationHelper.getInstance().getCurrentCityId(true));
            params.put("lat", LocationHelper.getInstance().getCurrentLatitude());
            params.put("lng", LocationHelper.getInstance().getCurrentLongitude());
            advertCommonModel.loadSDKAdvert(params);
        }
    }

    /**
     * 获取发现请求
     */
    private void getDiscoverData() {
        // Sends both the selected and the located city codes along with the coordinates from
        // initGPS.
        tGetMainDiscoverListServant = new TGetMainDiscoverListServant(getActivity(), cityCode, currentCityCode, longitude, latitude);
        tGetMainDiscoverListServant.requestData(new ResponseListener<TDiscoverDetailEntity>() {
            @Override
            public void onReceiveData(TDiscoverDetailEntity entity, EDataFrom eFrom, Object tag) {
                if (entity != null) {
                    discoverDetailEntity = entity;
                    TDestinationHeaderEntity headerEntity = discoverDetailEntity.getHeader();
                    if (headerEntity != null) {
                        // The header's objId replaces the selected city code used by later feed
                        // requests and by the hot spot more page.
                        cityCode = headerEntity.getObjId();
                    }
                    handler.sendEmptyMessage(HANDLER_REQUEST_DISCOVER_SUCC);
                } else {
                    handler.sendEmptyMessage(HANDLER_REQUEST_DISCOVER_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_REQUEST_DISCOVER_FAIL);
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateData() {
        // Rebuilds from scratch in section order. The Handler calls this only when
        // travelNoteEntities is non-empty, so addAll below has notes to add.
        mData.clear();
        if (bannerEntity != null) {
            mData.add(0, bannerEntity);
        }
        handleDiscoverData();
        mData.add(getString(R.string.text_discover_feed));
        // Only the latest page is added, so after a refresh the list holds the banner, the
        // sections and one page of notes.
        mData.addAll(travelNoteEntities);
        layout_loading.dismiss();
        tMainDiscoverAdapter.updateData(mData);
        // Reports exposures for items visible right after the rebuild.
        initScrollListener();
        if (isSelectCity) {
            isSelectCity = false;
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rv_content.getLayoutManager();
            // After a city change the new content starts at the top.
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Appends sections after the banner in a fixed order. A section missing from the response, or
     * with too few valid entries, is left out, and later sections move up.
     */
    private void handleDiscoverData() {
        if (discoverDetailEntity != null) {
            //1、我的附近
            if (discoverDetailEntity.getMyNearList() != null && discoverDetailEntity.getMyNearList().size() > 0) {
                ArrayList<TNearbyEntity> lists = new ArrayList<>();
                for (TNearbyEntity entity : discoverDetailEntity.getMyNearList()) {
                    if (entity != null && !TextUtils.isEmpty(entity.getTitle())) {
                        lists.add(entity);
                    }
                }
                // A nearby section needs at least 3 titled entries and keeps the first 6: 8 valid
                // entries keep 6, and 2 drop the section.
                if (lists.size() >= 3) {
                    TNearbyListEntity listEntity = new TNearbyListEntity();
                    ArrayList<TNearbyEntity> myData = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        //附近列表限制数量
                        if (i < 6) {
                            myData.add(lists.get(i));
                        }
                    }
                    listEntity.setMyNearList(myData);
                    mData.add(listEntity);
                }
            }

            //2、热门目的地
            if (discoverDetailEntity.getDestination() != null && discoverDetailEntity.getDestination().getList() != null && discoverDetailEntity.getDestination().getList().size() > 0) {
                TProductDesEntity desEntity = new TProductDesEntity();
                ArrayList<TScenicSpotListEntity> lists = new ArrayList<>();
                for (TScenicSpotListEntity entity : discoverDetailEntity.getDestination().getList()) {
                    if (entity != null && !TextUtils.isEmpty(entity.getPoiCode())) {
                        lists.add(entity);
                    }
                }
                // Same rule as the nearby section, counting entries that have a POI code.
                if (lists.size() >= 3) {
                    ArrayList<TScenicSpotListEntity> listDes = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        //热门目的地限制数量
                        if (i < 6) {
                            listDes.add(lists.get(i));
                        }
                    }
                    desEntity.setList(listDes);
                    mData.add(desEntity);//热门目的地
                }
            }

            // 3、值得特卖
            if (discoverDetailEntity.getWorthSale() != null && discoverDetailEntity.getWorthSale().size() > 0) {
                ArrayList<TBigSaleEntity> lists = new ArrayList<>();
                for (int i = 0; i < discoverDetailEntity.getWorthSale().size(); i++) {
                    TBigSaleEntity entity = discoverDetailEntity.getWorthSale().get(i);
                    // Only sale groups with more than 3 shops, that is 4 or more, become tabs.
                    // onBgiSaleTabClick applies the same filter so tab positions line up with this
                    // list.
                    if (entity != null && entity.getShopList() != null && entity.getShopList().size() > 3) {
                        lists.add(entity);
                    }
                }
                if (lists.size() > 0) {
                    TBigSaleListEntity listEntity = new TBigSaleListEntity();
                    // Index 0 selects the first sale tab; onBigSaleScroll reads this index to
                    // choose which shops to report.
                    listEntity.setIndex(0);
                    listEntity.setSaleList(lists);
                    mData.add(listEntity);//值得特卖
                }
            }

            //4、出行玩法
            if (discoverDetailEntity.getPlayRank() != null && discoverDetailEntity.getPlayRank().size() > 0) {
                TPlayWayListEntity listEntity = new TPlayWayListEntity();
                // The play-way section shows the selected city name when one is set, otherwise the
                // located city name.
                if (!TextUtils.isEmpty(cityName)) {
                    listEntity.setCityName(cityName);
                } else {
                    listEntity.setCityName(currentCityName);
                }
                listEntity.setPlayRank(discoverDetailEntity.getPlayRank());
                mData.add(listEntity);//出行玩法
            }

            if (discoverDetailEntity.getNearCity() != null && discoverDetailEntity.getNearCity().size() > 0) {
                TNearCityListEntity listEntity = new TNearCityListEntity();
                // Index 0 selects the first near-city tab, which handleItemShow reports on
                // exposure.
                listEntity.setIndex(0);
                listEntity.setNearCity(discoverDetailEntity.getNearCity());
                mData.add(listEntity);//玩乐看
            }

        }
    }

    /**
     * 获取游记列表
     */
    private void getFeedData() {
        // Marks a request in flight before it starts, so an idle scroll does not request the same
        // page again.
        isRequesting = true;
        // Sends the current pageIndex with page size 20; getDate attaches a timestamp only for
        // page 0.
        tNewestAndHotestServant = new TNewestAndHotestServant(getActivity(), 8, 2, cityCode, currentCityCode, pageSize, pageIndex, getDate());
        tNewestAndHotestServant.requestData(new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity data, EDataFrom eFrom, Object tag) {
                if (data != null && data.getTravelList() != null && data.getTravelList().size() > 0) {
                    // Replaces the held notes with this page; earlier pages live only in the
                    // adapter.
                    travelNoteEntities = data.getTravelList();
                    // The page counter moves on only when notes arrive, so a failed or empty page
                    // is asked for again with the same index.
                    pageIndex++;
                    handler.sendEmptyMessage(HANDLER_REQUEST_FEED_SUCC);
                    hasMoreData = true;
                } else {
                    handler.sendEmptyMessage(HANDLER_REQUEST_FEED_FAIL);
                    // An empty or null page stops scroll paging until a refresh or city event sets
                    // this back to true.
                    hasMoreData = false;
                }
                isRequesting = false;
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                isRequesting = false;
                handler.sendEmptyMessage(HANDLER_REQUEST_FEED_FAIL);
            }
        });
    }

    /**
     * 获取接口数据
     */
    private void getEventPushStatus() {
        tHomeEventPushServant = new THomeEventPushServant(getActivity());
        tHomeEventPushServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String data, EDataFrom eFrom, Object tag) {
                // Only a non-empty response is forwarded as the red-dot timestamp; failures are
                // ignored.
                if (!TextUtils.isEmpty(data)) {
                    Message message = Message.obtain();
                    message.what = HANDLER_UPDATE_RED_DOT;
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
            }
        });
    }

    /**
     * Returns the current time as "yyyy-MM-dd HH:mm:ss" for page 0 and an empty string for later
     * pages. Because pageIndex advances only on success, a retried first page gets a fresh
     * timestamp.
     */
    public String getDate() {
        String str = "";
        if (pageIndex == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            str = sdf.format(System.currentTimeMillis());
        }
        return str;
    }

    /**
     * 数组最大值
     *
     * @param arr 指定数组
     * @return
     */
    private int getMaxElem(int[] arr) {
        // Starts at Integer.MIN_VALUE, which is also what an empty array returns; [3, -1] returns
        // 3.
        int maxVal = Integer.MIN_VALUE;
        int elemNum = arr.length;
        for (int i = 0; i < elemNum; i++) {
            if (arr[i] > maxVal) {
                maxVal = arr[i];
            }
        }
        return maxVal;
    }

    @Override
    public void onFailStatusAction(View data) {

    }

    @Override
    public void onNoDataStatusAction(View data) {

    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public View getScrollableView() {
        // The scroll container reads this list to track scrolling.
        return rv_content;
    }

    @Override
    public int getScrollOffsexY() {
        return 0;
    }

    @Override
    public RefreshableTopView getRefreshableTopView() {
        // TipViewController.showTip receives this fragment as the holder and shows tips in this
        // view.
        return rf_tips;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity message) {
        Bundle bundle;
        switch (message.getEventId()) {
            case 2012://选择城市回调
                bundle = (Bundle) message.getData();
                if (bundle != null) {
                    // Only the instance with the same source type reloads: the selected city is
                    // stored, paging is reset, and the next rebuild scrolls to the top.
                    if (sourceType == bundle.getInt("sourcetype")) {
                        cityCode = bundle.getString("code");
                        cityName = bundle.getString("city_name");
                        pageIndex = 0;
                        hasMoreData = true;
                        isSelectCity = true;
                        isInit = false;
                        initGPS();
                        getBannerData();
                        getDiscoverData();
                    }
                }
                break;
            case 2013://切换城市事件
                // Reloads banner and discover data without changing the stored cities or
                // coordinates.
                pageIndex = 0;
                hasMoreData = true;
                isInit = false;
                getBannerData();
                getDiscoverData();
                break;
            case 2022://城市名修改
                bundle = (Bundle) message.getData();
                if (bundle != null) {
                    if (sourceType == bundle.getInt("sourcetype")) {
                        currentCityCode = bundle.getString("code");
                        currentCityName = bundle.getString("city_name");
                        // Clears the selected city, so requests and display names fall back to the
                        // new located city.
                        cityCode = "";
                        cityName = "";
                        pageIndex = 0;
                        hasMoreData = true;
                        isSelectCity = true;
                        isInit = false;
                        initGPS();
                        getBannerData();
                        getDiscoverData();
                    }
                }
                break;
            case 2030:
                bundle = (Bundle) message.getData();
                if (bundle != null) {
                    String objectId = bundle.getString(TConstant.KEY_OBJECT_ID);
                    // This local typeId is the bundle's string type, not the int field used by
                    // other reports.
                    String typeId = bundle.getString(TConstant.KEY_TYPE);
                    boolean isVisiable = bundle.getBoolean("key_flag");
                    if (adReportInstance != null) {
                        // Passes the banner ad's visibility to the report instance each time this
                        // event arrives.
                        adReportInstance.setVisible(TConstant.INDEX_AD_BANNER, isVisiable);
                    }
                    if (!TextUtils.isEmpty(objectId) && !TextUtils.isEmpty(typeId)) {
                        TPVUtil.travelHome920BannerTabShow(objectId, typeId);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void handleItemShow(int lastVisibleItem) {
        // Runs only when the adapter holds more items than the position. It walks positions 0 to
        // lastVisibleItem - 1, so with lastVisibleItem 5 items 0 to 4 are checked, and each
        // section type reports its own exposure.
        if (tMainDiscoverAdapter.getData() != null && tMainDiscoverAdapter.getData().size() > lastVisibleItem) {
            for (int i = 0; i < lastVisibleItem; i++) {
                Object object = tMainDiscoverAdapter.getData().get(i);
                if (object instanceof TNearbyListEntity) {
                    // The nearby section's map exposure is reported once per fragment instance.
                    if (!myNearbyMapShow) {
                        myNearbyMapShow = true;
                        TPVUtil.travelHome920MapShow(typeId);
                    }
                } else if (object instanceof String && TextUtils.equals(mContext.getString(R.string.text_hot_Spot_more), (CharSequence) tMainDiscoverAdapter.getData().get(i))) {
                    if (!hotSpotMoreShow) {
                        hotSpotMoreShow = true;
                        TPVUtil.travelHome920PoiMoreShow(typeId);
                    }
                } else if (object instanceof TNearbyListEntity) {
                    onMyNearbyScroll(2);
                } else if (object instanceof TProductDesEntity) {
                    // Reports the first 2 hot spot cards.
                    onHotSpotScroll(2);
                } else if (object instanceof TBigSaleListEntity) {
                    //值得特卖
                    if (!bigSaleMoreShow) {
                        bigSaleMoreShow = true;
                        TPVUtil.travelHome920SellShow(typeId);
                    }
                    // Reports the first 2 shops of the selected sale tab.
                    onBigSaleScroll(2);
                } else if (object instanceof TPlayWayListEntity) {
                    //出行玩法
                    onPlayWayScroll(2);
                } else if (object instanceof TNearCityListEntity) {
                    //玩乐看
                    TNearCityListEntity entity = (TNearCityListEntity) object;
                    // Reports the card of the selected near-city tab once per city code.
                    if (entity != null && entity.getNearCity() != null && entity.getNearCity().size() > entity.getIndex()) {
                        TAroundEntity aroundEntity = entity.getNearCity().get(entity.getIndex());
                        if (aroundEntity != null && !nearByCityShow.contains(aroundEntity.getCode())) {
                            nearByCityShow.add(aroundEntity.getCode());
                            TPVUtil.travelHome920WanLeCardShow(aroundEntity.getCode(), typeId);
                        }
                    }
                } else if (object instanceof TravelNoteEntity) {
                    TravelNoteEntity noteEntity = (TravelNoteEntity) object;
                    if (noteEntity != null) {
                        TNoteEntity travelInfo = noteEntity.getTravelInfo();
                        // Each feed note's exposure is reported once per travel ID.
                        if (travelInfo != null && !feedShow.contains(travelInfo.getTravelId())) {
                            feedShow.add(travelInfo.getTravelId());
                            TPVUtil.travelHome920NeiRongSumKeJianShow(travelInfo.getTravelId(), typeId);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取曝光id
     */
    private String getRequestIds() {
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the travel IDs of the held notes with commas; IDs 11, 12 and 13 give "11,12,13".
        // Null notes and notes without travel info are skipped.
        if (travelNoteEntities != null && travelNoteEntities.size() > 0) {
            for (int i = 0; i < travelNoteEntities.size(); i++) {
                TravelNoteEntity noteEntity = travelNoteEntities.get(i);
                if (noteEntity != null) {
                    if (noteEntity.getTravelInfo() != null) {
                        stringBuffer.append(noteEntity.getTravelInfo().getTravelId());
                        if (i < travelNoteEntities.size() - 1) {
                            stringBuffer.append(",");
                        }
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void onBannerClick(int position, TWonderfulListBean lists) {
        // Banner item clicks and banner ad clicks report the same event with the clicked position.
        TPVUtil.travelHome920BannerTabClick(position, typeId);
    }

    @Override
    public void onBannerAdClick(int position, AdvertItemBean data) {
        TPVUtil.travelHome920BannerTabClick(position, typeId);
    }

    @Override
    public void onFuncationClick(TMainFunEntity entity) {
        if (entity != null) {
            // Maps a function entry code to its click report; any other code reports nothing.
            switch (entity.getCode()) {
                case "101"://旅游攻略
                    TPVUtil.recordPvParamsForTravelHomeStrategyClick();
                    break;
                case "103"://国内游
                    TPVUtil.recordPvParamsForTravelHomeTripClick();
                    break;
                case "104":
                    TPVUtil.travelHome920HuoDongIconClick(typeId);
                    break;
                case "102"://组合自由行
                    TPVUtil.travelHome920ZNXCIconClick(typeId);
                    break;
                case "114"://定制旅游
                    TPVUtil.travelHome920DingZhiIconClick(typeId);
                    break;
                case "100"://特卖商城
                    TPVUtil.travelHome920ShopIconClick(typeId);
                    break;
                case "113"://精选
                    TPVUtil.travelHome920JingXuanIconClick(typeId);
                    break;
                case "108"://目的地
                    TPVUtil.travelHome920DestinationIconClick(typeId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMyNearbyMoreClick() {
        // The map URL is built from the stored coordinates, which are empty strings when the
        // chosen city is not the located one.
        TPluginUtils.launchInnerBrowser(getActivity(), TUrlConstants.getMainNearbyMap(getActivity(), longitude, latitude));
        TPVUtil.travelHome920MapClick(typeId);
    }

    @Override
    public void onMyNearbyItemClick(int position, TNearbyEntity entity) {
        // Type 1 entries are reported by code and types 2 and 3 by link; other types report
        // nothing.
        if (entity.getType() == 1) {
            TPVUtil.travelHome920AroundCardClick(entity.getCode(), typeId);
        } else if (entity.getType() == 2 || entity.getType() == 3) {
            TPVUtil.travelHome920AroundCardClick(entity.getLink(), typeId);
        }
    }

    @Override
    public void onMyNearbyScroll(int position) {
        if (tMainDiscoverAdapter.getData() != null) {
            int targetPos = 0;
            // The search stops at the first match; previousIndex right after next() is the index
            // of the element just returned.
            ListIterator<Object> lsListIterator = tMainDiscoverAdapter.getData().listIterator();
            while (lsListIterator.hasNext()) {
                Object object = lsListIterator.next();
                if (object != null && object instanceof TNearbyListEntity) {
                    targetPos = lsListIterator.previousIndex();
                    break;
                }
            }
            // A targetPos of 0 counts as not found, which holds because the banner normally sits
            // at index 0.
            if (targetPos > 0 && targetPos < tMainDiscoverAdapter.getData().size()) {
                if (!myNearbyMapShow) {
                    myNearbyMapShow = true;
                    TPVUtil.travelHome920MapShow(typeId);
                }
                TNearbyListEntity nearbyListEntity = (TNearbyListEntity) tMainDiscoverAdapter.getData().get(targetPos);
                if (nearbyListEntity != null) {
                    ArrayList<TNearbyEntity> nearbyEntities = nearbyListEntity.getMyNearList();
                    // Requires more entries than position: with position 2 and 3 entries, entries
                    // 0 and 1 are reported; with exactly 2 entries nothing is reported.
                    if (nearbyEntities != null && nearbyEntities.size() > position) {
                        for (int i = 0; i < position; i++) {
                            TNearbyEntity nearbyEntity = nearbyEntities.get(i);
                            if (nearbyEntity != null) {
                                if (nearbyEntity.getType() == 1) {
                                    if (!myNearbyListShow.contains(nearbyEntity.getCode())) {
                                        myNearbyListShow.add(nearbyEntity.getCode());
                                        TPVUtil.travelHome920AroundCardShow(nearbyEntity.getCode(), typeId);
                                    }
                                } else if (nearbyEntity.getType() == 2 || nearbyEntity.getType() == 3) {
                                    if (!myNearbyListShow.contains(nearbyEntity.getLink())) {
                                        myNearbyListShow.add(nearbyEntity.getLink());
                                        TPVUtil.travelHome920AroundCardShow(nearbyEntity.getLink(), typeId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 热门景点更多
     */
    @Override
    public void onHotSpotMoreClick() {
        Intent intent = new Intent(getActivity(), TScenicSpotListActivity.class);
        // Passes cityCode, which after a discover response is the header's objId.
        intent.putExtra("city_code", cityCode);
        startActivity(intent);
        TPVUtil.travelHome920PoiMoreClick(typeId);
    }

    @Override
    public void onHotSpotItemClick(int position, String id) {
        TPVUtil.travelHome920PoiClick(id, typeId);
    }

    @Override
    public void onHotSpotScroll(int position) {
        if (tMainDiscoverAdapter.getData() != null) {
            int targetPos = 0;
            ListIterator<Object> lsListIterator = tMainDiscoverAdapter.getData().listIterator();
            while (lsListIterator.hasNext()) {
                Object object = lsListIterator.next();
                if (object != null && object instanceof TProductDesEntity) {
                    targetPos = lsListIterator.previousIndex();
                    break;
                }
            }
            if (targetPos > 0 && targetPos < tMainDiscoverAdapter.getData().size()) {
                TProductDesEntity poiEntity = (TProductDesEntity) tMainDiscoverAdapter.getData().get(targetPos);
                if (poiEntity != null) {
                    ArrayList<TScenicSpotListEntity> spotListEntities = poiEntity.getList();
                    if (spotListEntities != null && spotListEntities.size() > position) {
                        for (int i = 0; i < position; i++) {
                            TScenicSpotListEntity spotListEntity = spotListEntities.get(i);
                            if (spotListEntity != null) {
                                if (!hotSpotShow.contains(spotListEntity.getPoiCode())) {
                                    hotSpotShow.add(spotListEntity.getPoiCode());
                                    TPVUtil.travelHome920PoiShow(spotListEntity.getPoiCode(), typeId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLocationClick() {
    }

    /**
     * 玩乐看Tab切换
     */
    @Override
    public void onNearbyCityTabClick(int position) {
        // Expects discoverDetailEntity to hold a near-city list with an entry at position. That
        // list is set on the shared entity with the new index before the adapter is updated.
        if (nearCityListEntity == null) {
            nearCityListEntity = new TNearCityListEntity();
        }
        nearCityListEntity.setIndex(position);
        nearCityListEntity.setNearCity(discoverDetailEntity.getNearCity());
        tMainDiscoverAdapter.updateNearByCity(nearCityListEntity);
        // The card shown for the new tab is reported once per city code, while the tab click
        // itself is reported on every click.
        if (!nearByCityShow.contains(discoverDetailEntity.getNearCity().get(position).getCode())) {
            nearByCityShow.add(discoverDetailEntity.getNearCity().get(position).getCode());
            TPVUtil.travelHome920WanLeCardShow(discoverDetailEntity.getNearCity().get(position).getCode(), typeId);
        }
        TPVUtil.travelHome920WanLeLableClick(discoverDetailEntity.getNearCity().get(position).getCode(), typeId);
    }

    /**
     * 玩乐看Item点击
     */
    @Override
    public void onNearByCityItemClick(int position, int id) {
        TPVUtil.travelHome920WanLeButtonClick(id, typeId);
    }

    /**
     * 值得特卖Tab切换
     */
    @Override
    public void onBgiSaleTabClick(int position) {
        ArrayList<TBigSaleEntity> lists = new ArrayList<>();
        // Rebuilds the tabs with the same more-than-3-shops filter as handleDiscoverData, so
        // position maps to the same tab the adapter shows.
        for (int i = 0; i < discoverDetailEntity.getWorthSale().size(); i++) {
            TBigSaleEntity entity = discoverDetailEntity.getWorthSale().get(i);
            if (entity != null && entity.getShopList() != null && entity.getShopList().size() > 3) {
                lists.add(entity);
            }
        }
        if (lists.size() > 0) {
            TBigSaleListEntity listEntity = new TBigSaleListEntity();
            listEntity.setIndex(position);
            listEntity.setSaleList(lists);
            tMainDiscoverAdapter.updateBigSale(listEntity);
            // Reports the first 2 shops of the newly selected tab.
            onBigSaleScroll(2);
            TBigSaleEntity tab = lists.get(position);
            if (tab != null) {
                // Tag IDs 0 to 3 are reported as labels 1 to 4; other tag IDs report nothing.
                if (tab.getTagId() == 0) {
                    TPVUtil.travelHome920SellLabelClick(1, typeId);
                } else if (tab.getTagId() == 1) {
                    TPVUtil.travelHome920SellLabelClick(2, typeId);
                } else if (tab.getTagId() == 2) {
                    TPVUtil.travelHome920SellLabelClick(3, typeId);
                } else if (tab.getTagId() == 3) {
                    TPVUtil.travelHome920SellLabelClick(4, typeId);
                }
            }
        }
    }

    @Override
    public void onBigSaleMoreClick(int type) {
        TPVUtil.travelHome920SellClick(type, typeId);
        // The mall list opens with the selected city name when one is set, otherwise the located
        // city name.
        if (!TextUtils.isEmpty(cityName)) {
            TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getMallList(mContext, type), cityName);
        } else {
            TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getMallList(mContext, type), currentCityName);
        }
    }

    @Override
    public void onBigSaleItemClick(int position, TNearbyEntity entity) {
        // Sale cards are reported by their link.
        TPVUtil.travelHome920SellCardClick(entity.getLink(), typeId);
    }

    @Override
    public void onBigSaleScroll(int position) {
        // The sale section's exposure is reported once, even when the section is not found below.
        if (!bigSaleMoreShow) {
            bigSaleMoreShow = true;
            TPVUtil.travelHome920SellShow(typeId);
        }
        if (tMainDiscoverAdapter.getData() != null) {
            int targetPos = 0;
            ListIterator<Object> lsListIterator = tMainDiscoverAdapter.getData().listIterator();
            while (lsListIterator.hasNext()) {
                Object object = lsListIterator.next();
                if (object != null && object instanceof TBigSaleListEntity) {
                    targetPos = lsListIterator.previousIndex();
                    break;
                }
            }
            if (targetPos > 0 && targetPos < tMainDiscoverAdapter.getData().size()) {
                TBigSaleListEntity bigSaleListEntity = (TBigSaleListEntity) tMainDiscoverAdapter.getData().get(targetPos);
                if (bigSaleListEntity != null) {
                    ArrayList<TBigSaleEntity> lists = bigSaleListEntity.getSaleList();
                    if (lists != null) {
                        // The stored index chooses the sale tab whose shops are reported; it is 0
                        // until a tab click sets another.
                        TBigSaleEntity bigSaleEntity = lists.get(bigSaleListEntity.getIndex());
                        if (bigSaleEntity != null) {
                            ArrayList<TNearbyEntity> nearbyEntities = bigSaleEntity.getShopList();
                            // Reports the first position shops of that tab once per link; as with
                            // the other sections, the tab needs more shops than position.
                            if (nearbyEntities != null && nearbyEntities.size() > position) {
                                for (int i = 0; i < position; i++) {
                                    TNearbyEntity nearbyEntity = nearbyEntities.get(i);
                                    if (nearbyEntity != null) {
                                        if (!bigSaleShow.contains(nearbyEntity.getLink())) {
                                            bigSaleShow.add(nearbyEntity.getLink());
                                            TPVUtil.travelHome920SellCardShow(nearbyEntity.getLink(), typeId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayWayItemClick(int position, int id) {
        TPVUtil.travelHome920BangDanCardClick(id, typeId);
    }

    @Override
    public void onPlayWayScroll(int position) {
        if (tMainDiscoverAdapter.getData() != null) {
            int targetPos = 0;
            ListIterator<Object> lsListIterator = tMainDiscoverAdapter.getData().listIterator();
            while (lsListIterator.hasNext()) {
                Object object = lsListIterator.next();
                if (object != null && object instanceof TPlayWayListEntity) {
                    targetPos = lsListIterator.previousIndex();
                    break;
                }
            }
            if (targetPos > 0 && targetPos < tMainDiscoverAdapter.getData().size()) {
                TPlayWayListEntity playWayListEntity = (TPlayWayListEntity) tMainDiscoverAdapter.getData().get(targetPos);
                if (playWayListEntity != null) {
                    ArrayList<TPlayWayEntity> lists = playWayListEntity.getPlayRank();
                    if (lists != null && lists.size() > position) {
                        for (int i = 0; i < position; i++) {
                            TPlayWayEntity nearbyEntity = lists.get(i);
                            if (nearbyEntity != null) {
                                // The tab ID is turned into a string both for the duplicate check
                                // and for the report.
                                if (!playWayShow.contains(TDataParseUtils.parseString(nearbyEntity.getTabId()))) {
                                    playWayShow.add(TDataParseUtils.parseString(Integer.valueOf(nearbyEntity.getTabId())));
                                    TPVUtil.travelHome920BangDanCardShow(TDataParseUtils.parseString(nearbyEntity.getTabId()), typeId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFeedClick(int position, String id) {
        // Feed clicks report the note's ID with the page's typeId.
        TPVUtil.travelHome920NeiRongSumClick(id, typeId);
    }

    @Override
    public void onAllImageClick(TDestinationHeaderEntity entity, int position) {
    }
}
