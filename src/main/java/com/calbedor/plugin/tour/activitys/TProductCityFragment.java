/*
 * Shows one city's destination page as a two-column staggered grid under a title bar that fades in
 * as the list scrolls. Loading happens in two steps. initData reads the city from the arguments
 * and the device location, then requests the discover sections. Each network callback posts a
 * message to the shared handler, and the handler decides what follows. A successful discover
 * response starts the first feed page. The first feed page rebuilds the whole list, and later
 * pages are appended. Pull-to-refresh resets paging, and scrolling near the end fetches the next
 * page, guarded by the hasMoreData and isRequesting flags.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.location.LocationHelper;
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
import com.calbedor.plugin.tour.entity.TBigSaleEntity;
import com.calbedor.plugin.tour.entity.TBigSaleListEntity;
import com.calbedor.plugin.tour.entity.TDestinationHeaderEntity;
import com.calbedor.plugin.tour.entity.TDiscoverDetailEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TMainFunEntity;
import com.calbedor.plugin.tour.entity.TNearCityListEntity;
import com.calbedor.plugin.tour.entity.TNearbyEntity;
import com.calbedor.plugin.tour.entity.TNearbyListEntity;
import com.calbedor.plugin.tour.entity.TPlayWayListEntity;
import com.calbedor.plugin.tour.entity.TProductDesEntity;
import com.calbedor.plugin.tour.entity.TScenicSpotListEntity;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TGetMainDiscoverListServant;
import com.calbedor.plugin.tour.servant.TNewestAndHotestServant;
import com.calbedor.plugin.tour.servant.TScenicSpotListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TShareUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.itemdecoration.TProductPoiDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the adapter's callback for section clicks, tab switches and scrolls. It also retries
 * after a load error and exposes its list to an outer scroll container.
 */
public class TProductCityFragment extends TLazyLoadFragment implements AHErrorLayout.LoadActionListener, TMainDiscoverAdapter.MainDiscoverCallback, ScrollableHelper.ScrollableContainer, View.OnClickListener {

    /**
     * When fewer than this many items remain after the last visible one at the end of a scroll,
     * the next feed page is requested.
     */
    private static final int LOAD_MORE_VALUE = 15;

    private RecyclerView rv_content;
    private TMainDiscoverAdapter tMainDiscoverAdapter;
    /**
     * Zero-based feed page to request next. It is reset to 0 on refresh and incremented only after
     * a page that contains items.
     */
    private int pageIndex;
    /**
     * Static, so every instance of this fragment shares the same page size.
     */
    private static int pageSize = 20;
    private AHErrorLayout layout_loading;
    private Pull2RefreshClassicFrameLayout ptr_layout;

    private TitleLayout city_title;
    private AHShareDrawer mAHShareDrawer;

    /**
     * Mixed-type rows handed to the adapter: header, section entities, a string label, then travel
     * notes.
     */
    private List<Object> mData = new ArrayList<>();

    /**
     * True when the latest scroll moved downward, so load-more only fires while the user is
     * heading toward the end.
     */
    private boolean isSlidingToLast = false;
    /**
     * Starts false and becomes true only after a feed page arrives with items. Scroll-triggered
     * loading therefore cannot fire before the first page has loaded.
     */
    private boolean hasMoreData;
    /**
     * Set when a scroll-triggered load starts and cleared in both feed callbacks, so at most one
     * load-more request is in flight.
     */
    private boolean isRequesting;

    /**
     * False means the next successful feed page rebuilds the whole list. True means it is
     * appended. A refresh sets it back to false.
     */
    private boolean isInit;

    private String locationCityCode;
    private String locationCityName;
    private String locationLon;
    private String locationLat;

    private String cityName;
    private String cityCode;
    private String coverUrl;
    private TShareInfoEntity shareInfoEntity;

    /**
     * Last clamped title alpha (0 to 255). The collection listener reads it so the collection icon
     * matches the rest of the bar.
     */
    private int mAlpha;

    /**
     * Message codes posted by the network callbacks and handled in the handler, in the order they
     * normally arrive.
     */
    private final int HANDLER_REQUEST_DISCOVER_SUCC = 1005;
    private final int HANDLER_REQUEST_DISCOVER_FAIL = 1006;
    private final int HANDLER_REQUEST_FEED_SUCC = 1007;
    private final int HANDLER_REQUEST_FEED_FAIL = 1008;
    private final int HANDLER_REQUEST_FEED_NO_DATA = 1009;

    /**
     * Discover response kept so that tab switches in the big-sale and nearby-city sections can
     * rebuild their lists without a new request.
     */
    private TDiscoverDetailEntity discoverDetailEntity;
    private TProductDesEntity productDesEntity;
    private TBigSaleListEntity bigSaleListEntity;
    private TNearCityListEntity nearCityListEntity;
    private ArrayList<TravelNoteEntity> travelNoteEntities;

    private TGetMainDiscoverListServant tGetMainDiscoverListServant;
    private TNewestAndHotestServant tNewestAndHotestServant;
    private TScenicSpotListServant scenicSpotListServant;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters declared on the layout's root element
        // are not applied here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_product_city, null, false);
        // The check avoids registering twice if the view is built again. Registration is undone
        // only in onDestroy.
        if(!AHEventBus.getDefault().isRegistered(this)){
            AHEventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Skips building the UI when the fragment is not attached to an activity.
        if(getActivity() == null){
            return;
        }
        initLayout(view);
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        // Arguments may be absent. In that case cityName and cityCode stay null until the discover
        // header supplies them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cityName = bundle.getString("city_name");
            cityCode = bundle.getString("city_code");
        }
        locationCityCode = LocationHelper.getInstance().getCurrentCityId();
        // A coordinate of exactly "0.0" is treated as no location fix. The field stays null and is
        // passed as null to the discover request and the nearby map link.
        if (!TextUtils.equals(LocationHelper.getInstance().getCurrentLongitude(), "0.0")) {
            locationLon = LocationHelper.getInstance().getCurrentLongitude();
        }
        if (!TextUtils.equals(LocationHelper.getInstance().getCurrentLatitude(), "0.0")) {
            locationLat = LocationHelper.getInstance().getCurrentLatitude();
        }
        // Page-view parameters are built before any request, so they carry the city code from the
        // arguments, not the one from the discover header.
        pvParams();
        getDiscoverData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and drops all queued handler messages, so a late response
        // cannot touch views of a destroyed fragment.
        if(AHEventBus.getDefault().isRegistered(this)){
            AHEventBus.getDefault().unregister(this);
        }
        if (mAHShareDrawer != null) {
            mAHShareDrawer.onDestroy();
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
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (tMainDiscoverAdapter != null) {
            tMainDiscoverAdapter.releaseHead();
        }
    }

    private void initLayout(View view) {
        city_title = (TitleLayout) view.findViewById(R.id.city_title);
        city_title.setOnClickListener(this);
        // The bar starts fully transparent with the title hidden. setTitleAlpha fades it in as the
        // list scrolls.
        city_title.setLayoutBackGround(ContextCompat.getColor(mContext, R.color.color_ffffff));
        city_title.setTitleAlpha(0);
        city_title.setTitleTextAlpha(0);
        city_title.showSearchIcon();
        city_title.getTitleView().setVisibility(View.GONE);

        city_title.setRightIcon(R.drawable.icon_share_white);

        city_title.getBackIcon().setOnClickListener(this);
        city_title.getRightIcon().setOnClickListener(this);
        city_title.setCollectionEnable(true);
        // Only the not-collected state is handled here. Its icon uses the same alpha threshold of
        // 20 as setTitleAlpha, so it stays white over the cover image and dark once the bar is
        // opaque.
        city_title.setOnStateChangeListener(new TitleLayout.OnStateChangeListener() {
            @Override
            public void onCollectionStateChange(boolean collectionState) {
                if (!collectionState) {
                    if (mAlpha <= 20) {
                        city_title.setCollectionIcon(R.drawable.icon_product_collect_white);
                    } else {
                        city_title.setCollectionIcon(R.drawable.short_travel_details_collection_normal);
                    }
                }
            }
        });

        mAHShareDrawer = (AHShareDrawer) view.findViewById(R.id.city_share_drawer);
        // The share drawer needs its platform set before it can be opened. onResume applies the
        // set again.
        initShareLayout();

        ptr_layout = (Pull2RefreshClassicFrameLayout) view.findViewById(R.id.ptr_layout);
        // The resistance value and disabling on horizontal moves make the pull gesture harder to
        // trigger and keep sideways swipes inside sections from starting a refresh.
        ptr_layout.setResistance(2f);
        ptr_layout.disableWhenHorizontalMove(true);

        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_content.setLayoutManager(layoutManager);
        // Item animations are turned off, so rebuilding or appending rows does not animate.
        rv_content.setItemAnimator(null);
        TProductPoiDecoration spaceItemDecoration = new TProductPoiDecoration(ScreenUtils.dpToPxInt(getActivity(), 15), ScreenUtils.dpToPxInt(getActivity(), 15));

        tMainDiscoverAdapter = new TMainDiscoverAdapter(getActivity(), TProductCityFragment.this);

        rv_content.addItemDecoration(spaceItemDecoration);
        rv_content.setAdapter(tMainDiscoverAdapter);

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll in pixels, local to this listener. It is never
            // reset when the list is rebuilt.
            int totalY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalY += dy;
                // Alpha grows linearly over the first 150dp of scroll. For example, if 150dp is
                // 450px, a totalY of 90 gives scale 0.2 and alpha 51. setTitleAlpha caps larger
                // values at 255.
                float scale = totalY / ((float) ScreenUtils.dpToPxInt(getActivity(), 150));
                setTitleAlpha((int) (scale * 255));
            }
        });

        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        // Error type 4 is shown while loading. onFailStatusAction uses the same type before it
        // retries.
        layout_loading.setErrorType(4);
        layout_loading.show();

        // The load-more listener is added as a second scroll listener next to the title-fade
        // listener above, and both receive every scroll.
        initScrollListener();
        initRefresh();
    }

    private void initShareLayout() {
        // A fresh set of seven share platforms is built on each call and handed to the drawer.
        HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
        mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
        mAHShareDrawer.setPlatforms(mPlatforms);
    }

    private void setTitleAlpha(int currentAlpha) {
        // Only the upper bound is clamped. For example, scale 1.4 gives 357, which becomes 255,
        // and the text alpha becomes 255 / 255f = 1.0.
        if (currentAlpha > 255) {
            currentAlpha = 255;
        }
        mAlpha = currentAlpha;
        city_title.setTitleAlpha(currentAlpha);
        city_title.setTitleTextAlpha(currentAlpha / 255f);
        // At 20 or below the bar is still mostly see-through, so white icons are used. Above 20 it
        // switches to dark icons.
        if (currentAlpha <= 20) {
            city_title.setBackIcon(R.drawable.icon_back_white);
            city_title.setCollectionIcon(R.drawable.icon_product_collect_white);
            city_title.setSearchIcon(R.drawable.icon_complex_search_white);
            city_title.setRightIcon(R.drawable.icon_share_white);
        } else {
            city_title.setBackIcon(R.drawable.icon_back_black);
            city_title.setCollectionIcon(R.drawable.short_travel_details_collection_normal);
            city_title.setSearchIcon(R.drawable.icon_complex_search_black);
            city_title.setRightIcon(R.drawable.icon_share);
        }
    }

    @Override
    public void onClick(View v) {
        // The cases match the ids of the title bar's back and right icons, which get this listener
        // in initLayout.
        switch (v.getId()) {
            case R.id.img_back:
                if(getActivity() != null){
                    getActivity().onBackPressed();
                }
                break;
            case R.id.img_right:
                TPVUtil.travelDestinationCityShareClick();
                // Share info comes from the discover header. Before that response arrives, the
                // click is only logged.
                if (shareInfoEntity != null) {
                    share(shareInfoEntity.getTitle(), shareInfoEntity.getContent(), shareInfoEntity.getUrl(), shareInfoEntity.getImageUrl());
                }
                break;
            default:
                break;
        }
    }

    private void initRefresh() {
        ptr_layout.setPtrHandler(new Pull2RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, that is,
                // when it is at the top.
                return !rv_content.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout frame) {
                endCurrentDataBeginPv(mPvParams);
                // Without a network, the refresh indicator is closed and the current list stays as
                // it is.
                if (!TNetworkUtils.isNetworkAvailable(getActivity())) {
                    ptr_layout.refreshComplete();
                } else {
                    // A full reload: paging restarts at 0, and isInit false makes the first page
                    // rebuild the list instead of appending to it.
                    pageIndex = 0;
                    hasMoreData = true;
                    isInit = false;
                    getDiscoverData();
                }
            }
        });
    }

    private void initScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // In a two-column staggered grid each span has its own last visible position. The
                // largest one marks how far the user has scrolled.
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
                int lastPos = getMaxElem(lastPositions);
                int totalItemCount = staggeredGridLayoutManager.getItemCount();
                // Example: with 40 items and the last visible at position 30, 40 - 30 = 10 is
                // below 15. If the user was scrolling down, more data exists and nothing is
                // loading, the next page is fetched.
                if (totalItemCount - lastPos < LOAD_MORE_VALUE && isSlidingToLast && hasMoreData && !isRequesting) {
                    isRequesting = true;
                    endCurrentDataBeginPv(mPvParams);
                    getFeedData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero dy counts as not sliding toward the end.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    private void getDiscoverData() {
        String destination_code = "";
        // The city code is sent as the destination only when it has this prefix. Otherwise an
        // empty string is sent, and the location fields are sent as well.
        if (!TextUtils.isEmpty(cityCode) && cityCode.startsWith("012.")) {
            destination_code = cityCode;
        }
        tGetMainDiscoverListServant = new TGetMainDiscoverListServant(getActivity(), destination_code, locationCityCode, locationLon, locationLat);
        tGetMainDiscoverListServant.requestData(new ResponseListener<TDiscoverDetailEntity>() {
            @Override
            public void onReceiveData(TDiscoverDetailEntity discoverDetailEntity, EDataFrom eDataFrom, Object tag) {
                if (discoverDetailEntity != null) {
                    // The response is stored before the handler message is posted, because the
                    // handler's follow-up steps read this field.
                    TProductCityFragment.this.discoverDetailEntity = discoverDetailEntity;
                    TDestinationHeaderEntity header = discoverDetailEntity.getHeader();
                    if (header != null) {
                        // The header's id replaces cityCode, so the feed request, collection,
                        // sharing and the scenic-spot list all use the server's id from here on.
                        cityCode = header.getObjId();
                        saveHistory(header);
                    }
                    // On success the handler starts the first feed request. A null body takes the
                    // same failure path as a network error.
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

    private void updateData() {
        // Rows are rebuilt in a fixed order: discover sections, then a string label row, then the
        // feed notes.
        mData.clear();
        handleDiscoverData();
        mData.add(getString(R.string.text_discover_feed));
        mData.addAll(travelNoteEntities);
        tMainDiscoverAdapter.updateData(mData);
    }

    /**
     * Records the visited city in the cached destination history, with type 11 and the header's
     * title and id.
     */
    private void saveHistory(TDestinationHeaderEntity header) {
        TSelectDestinationEntity selectDestinationEntity = new TSelectDestinationEntity();
        selectDestinationEntity.setTitle(header.getTitle());
        selectDestinationEntity.setCode(header.getObjId());
        selectDestinationEntity.setType(11);
        TSPCacheUtils.saveDestinationHistory(getContext(), selectDestinationEntity);
    }

    private void handleDiscoverData() {
        if (discoverDetailEntity != null) {
            // The header row comes first. It also refreshes the share info, name, cover and code
            // used by the title bar's collection button.
            if (discoverDetailEntity.getHeader() != null) {
                mData.add(discoverDetailEntity.getHeader());
                shareInfoEntity = discoverDetailEntity.getHeader().getShareInfo();
                cityName = discoverDetailEntity.getHeader().getTitle();
                coverUrl = discoverDetailEntity.getHeader().getImgUrl();
                cityCode = discoverDetailEntity.getHeader().getObjId();
                city_title.setCollectionParam(cityCode, coverUrl, cityName, 11);
                city_title.getCollectionState();
            }
            // Only nearby entries with a non-empty title are kept. If none remain, no nearby row
            // is added.
            if (discoverDetailEntity.getMyNearList() != null && discoverDetailEntity.getMyNearList().size() > 0) {
                ArrayList<TNearbyEntity> myNears = new ArrayList<>();
                for (TNearbyEntity tNearbyEntity : discoverDetailEntity.getMyNearList()) {
                    if (tNearbyEntity != null && !TextUtils.isEmpty(tNearbyEntity.getTitle())) {
                        myNears.add(tNearbyEntity);
                    }
                }
                if (myNears.size() > 0) {
                    TNearbyListEntity tNearbyListEntity = new TNearbyListEntity();
                    tNearbyListEntity.setMyNearList(myNears);
                    mData.add(tNearbyListEntity);
                }
            }
            if (discoverDetailEntity.getDestination() != null && discoverDetailEntity.getDestination().getList() != null && discoverDetailEntity.getDestination().getList().size() > 0) {
                TProductDesEntity tScenicSpotListEntity = new TProductDesEntity();
                ArrayList<TScenicSpotListEntity> scenicSpotListEntities = new ArrayList<TScenicSpotListEntity>();
                for (TScenicSpotListEntity item : discoverDetailEntity.getDestination().getList()) {
                    if (item != null && !TextUtils.isEmpty(item.getPoiCode())) {
                        scenicSpotListEntities.add(item);
                    }
                }
                // Scenic spots with a POI code are shown only when at least three are valid, and
                // at most the first six. For example, 2 valid spots give no row, and 8 give a row
                // with 6.
                if (scenicSpotListEntities.size() >= 3) {
                    ArrayList<TScenicSpotListEntity> spotListEntities = new ArrayList<TScenicSpotListEntity>();
                    for (int i = 0; i < scenicSpotListEntities.size(); i++) {
                        if (i < 6) {
                            spotListEntities.add(scenicSpotListEntities.get(i));
                        }
                    }
                    tScenicSpotListEntity.setList(spotListEntities);
                    mData.add(tScenicSpotListEntity);
                }
            }
            if (discoverDetailEntity.getWorthSale() != null && discoverDetailEntity.getWorthSale().size() > 0) {
                ArrayList<TBigSaleEntity> bigSaleEntities = new ArrayList<>();
                for (int i = 0; i < discoverDetailEntity.getWorthSale().size(); i++) {
                    TBigSaleEntity bigSaleEntity = discoverDetailEntity.getWorthSale().get(i);
                    // A sale group is kept only if it has more than three shops. A group with 3 is
                    // dropped, and a group with 4 is kept.
                    if (bigSaleEntity != null && bigSaleEntity.getShopList() != null && bigSaleEntity.getShopList().size() > 3) {
                        bigSaleEntities.add(bigSaleEntity);
                    }
                }
                if (bigSaleEntities.size() > 0) {
                    TBigSaleListEntity bigSaleListEntity = new TBigSaleListEntity();
                    bigSaleListEntity.setIndex(0);
                    bigSaleListEntity.setSaleList(bigSaleEntities);
                    mData.add(bigSaleListEntity);
                    onBigSaleScroll(2);
                }
            }
            // Play ranks are passed on unfiltered, together with the current city name.
            if (discoverDetailEntity.getPlayRank() != null && discoverDetailEntity.getPlayRank().size() > 0) {
                TPlayWayListEntity tPlayWayListEntity = new TPlayWayListEntity();
                tPlayWayListEntity.setCityName(cityName);
                tPlayWayListEntity.setPlayRank(discoverDetailEntity.getPlayRank());
                mData.add(tPlayWayListEntity);
            }
            if (discoverDetailEntity.getNearCity() != null && discoverDetailEntity.getNearCity().size() > 0) {
                TNearCityListEntity nearCityListEntity = new TNearCityListEntity();
                nearCityListEntity.setIndex(0);
                nearCityListEntity.setNearCity(discoverDetailEntity.getNearCity());
                mData.add(nearCityListEntity);
            }
        }
    }

    private void getFeedData() {
        // Only the first page carries a timestamp (see getDate). Later pages send an empty string.
        tNewestAndHotestServant = new TNewestAndHotestServant(getActivity(), 8, 2, cityCode, pageSize, pageIndex, getDate());
        tNewestAndHotestServant.requestData(new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity travelNoteListEntity, EDataFrom eDataFrom, Object tag) {
                if (travelNoteListEntity != null && travelNoteListEntity.getTravelList() != null && travelNoteListEntity.getTravelList().size() > 0) {
                    travelNoteEntities = travelNoteListEntity.getTravelList();
                    // The page index advances only when the page had items, so an empty or failed
                    // response asks for the same page again next time.
                    pageIndex++;
                    handler.sendEmptyMessage(HANDLER_REQUEST_FEED_SUCC);
                    // An empty page sets hasMoreData to false. That stops scroll-triggered loading
                    // until the next refresh sets it back to true.
                    hasMoreData = true;
                } else {
                    handler.sendEmptyMessage(HANDLER_REQUEST_FEED_NO_DATA);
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

    private void getHotSpotData(String tagCode) {
        scenicSpotListServant = new TScenicSpotListServant(getActivity(), tagCode, cityCode, "6", "0");
        scenicSpotListServant.requestData(new ResponseListener<ArrayList<TScenicSpotListEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TScenicSpotListEntity> tScenicSpotListEntities, EDataFrom eDataFrom, Object tag) {
                productDesEntity.setList(tScenicSpotListEntities);
                tMainDiscoverAdapter.updateHotSpot(productDesEntity);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                productDesEntity.setList(null);
                tMainDiscoverAdapter.updateHotSpot(productDesEntity);
            }
        });
    }

    /**
     * Returns the current local time as "yyyy-MM-dd HH:mm:ss" when pageIndex is 0, and an empty
     * string on every other page.
     */
    public String getDate() {
        String requestTime = "";
        if (pageIndex == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = simpleDateFormat.format(System.currentTimeMillis());
            requestTime = date;
        }
        return requestTime;
    }

    /**
     * Returns the largest element, for example 18 for {17, 18}. An empty array returns
     * Integer.MIN_VALUE.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal) {
                maxVal = arr[i];
            }
        }
        return maxVal;
    }

    private TProductDesEntity handleSelect(TProductDesEntity tProductDesEntity, String tagCode) {
        if (tProductDesEntity == null || tProductDesEntity.getTagList() == null) {
            return tProductDesEntity;
        }
        for (int i = 0; i < tProductDesEntity.getTagList().size(); i++) {
            if (TextUtils.isEmpty(tagCode)) {
                if (tProductDesEntity.getTagList().get(0) != null) {
                    tProductDesEntity.getTagList().get(0).setActive(1);
                }
                return tProductDesEntity;
            } else {
                if (tProductDesEntity.getTagList().get(i) != null) {
                    if (TextUtils.equals(tProductDesEntity.getTagList().get(i).getTagCode(), tagCode)) {
                        tProductDesEntity.getTagList().get(i).setActive(1);
                    } else {
                        tProductDesEntity.getTagList().get(i).setActive(0);
                    }
                }
            }
        }
        return tProductDesEntity;
    }

    @Override
    public void onBannerClick(int position, TWonderfulListBean bean) {

    }

    @Override
    public void onBannerAdClick(int position, AdvertItemBean item) {

    }

    @Override
    public void onFuncationClick(TMainFunEntity funEntity) {

    }

    @Override
    public void onMyNearbyMoreClick() {
        // Opens the nearby map in the in-app browser, using the location values read in initData,
        // which may be null.
        TPluginUtils.launchInnerBrowser(getActivity(), TUrlConstants.getMainNearbyMap(getActivity(), locationLon, locationLat));
    }

    @Override
    public void onMyNearbyItemClick(int i, TNearbyEntity tNearbyEntity) {
        TPVUtil.travelDestinationCityMapClick();
    }

    @Override
    public void onMyNearbyScroll(int type) {

    }

    @Override
    public void onHotSpotMoreClick() {
        // Opens the full scenic-spot list for the current city code, which is the header's id once
        // the discover data has loaded.
        Intent intent = new Intent(getActivity(), TScenicSpotListActivity.class);
        intent.putExtra("city_code", cityCode);
        startActivity(intent);
    }

    @Override
    public void onHotSpotItemClick(int i, String poiCode) {
        TPVUtil.travelDestinationCityPoiClick();
    }

    @Override
    public void onHotSpotScroll(int type) {

    }

    @Override
    public void onBigSaleMoreClick(int goods_index) {
        // Passes the city name as the extra browser argument when it is known, and the located
        // city code otherwise.
        if (!TextUtils.isEmpty(cityName)) {
            TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getMallList(mContext, goods_index), cityName);
        } else {
            TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getMallList(mContext, goods_index), locationCityCode);
        }
    }

    @Override
    public void onBigSaleItemClick(int i, TNearbyEntity tNearbyEntity) {
        TPVUtil.travelDestinationCityGoodsClick();
    }

    @Override
    public void onBigSaleScroll(int goods_index) {

    }

    @Override
    public void onBgiSaleTabClick(int code) {
        // Assumes discoverDetailEntity is loaded. The big-sale row exists only after a successful
        // discover response. The tab index is stored, and the list is filtered again with the same
        // rule of more than three shops.
        if (bigSaleListEntity == null) {
            bigSaleListEntity = new TBigSaleListEntity();
        }
        bigSaleListEntity.setIndex(code);
        ArrayList<TBigSaleEntity> bigSaleEntities = new ArrayList<>();
        for (TBigSaleEntity bigSaleEntity : discoverDetailEntity.getWorthSale()) {
            if (bigSaleEntity != null && bigSaleEntity.getShopList() != null && bigSaleEntity.getShopList().size() > 3) {
                bigSaleEntities.add(bigSaleEntity);
            }
        }
        bigSaleListEntity.setSaleList(bigSaleEntities);
        tMainDiscoverAdapter.updateBigSale(bigSaleListEntity);
    }

    @Override
    public void onPlayWayItemClick(int i, int play_way) {
        TPVUtil.travelDestinationCityListClick();
    }

    @Override
    public void onPlayWayScroll(int type) {

    }

    @Override
    public void onNearByCityItemClick(int i, int position) {
        TPVUtil.travelDestinationCityNearClick();
    }

    @Override
    public void onNearbyCityTabClick(int position) {
        // Keeps one entity across tab clicks and points it at the selected tab. The city list
        // comes from the stored discover response.
        if (nearCityListEntity == null) {
            nearCityListEntity = new TNearCityListEntity();
        }
        nearCityListEntity.setIndex(position);
        nearCityListEntity.setNearCity(discoverDetailEntity.getNearCity());
        tMainDiscoverAdapter.updateNearByCity(nearCityListEntity);
    }

    @Override
    public void onFeedClick(int type, String id) {
        // The feed id is parsed as an integer only for logging the click.
        TPVUtil.travelDestinationCityFeedClick(TDataParseUtils.parseInt(id));
    }

    @Override
    public void onLocationClick() {
        Intent selectedCity = new Intent(getActivity(), TMainSelectDestinationActivity.class);
        selectedCity.putExtra(TConstant.KEY_TYPE, 2);
        // Started through the host activity, so the selection result goes to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(selectedCity, TConstant.REQUEST_CODE_SELECT_LOACTION);
    }

    @Override
    public void onAllImageClick(TDestinationHeaderEntity destinationHeaderEntity, int type) {
        Intent productImageIntent = new Intent(getActivity(), TAllPicturesActivity.class);
        // Type 1 opens the viewer at position 0 and logs a panorama click. Any other type opens
        // position 1 and logs a photos click.
        if (type == 1) {
            productImageIntent.putExtra(TConstant.POSITION, 0);
            TPVUtil.travelDestinationCityPanoramaClick();
        } else {
            productImageIntent.putExtra(TConstant.POSITION, 1);
            TPVUtil.travelDestinationCityPhotosClick();
        }
        productImageIntent.putExtra("product_objId", destinationHeaderEntity.getObjId());
        productImageIntent.putExtra("pagetype", "3003");
        ArrayList<String> list = new ArrayList<>();
        // A tab label is added only for a media kind whose count is positive, so the list may have
        // zero, one or two entries.
        if (destinationHeaderEntity.getPanoCount() > 0) {
            list.add(getString(R.string.text_panorama));
        }
        if (destinationHeaderEntity.getImgCount() > 0) {
            list.add(getString(R.string.text_realShot));
        }
        productImageIntent.putStringArrayListExtra(TConstant.LIST, list);
        startActivity(productImageIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the login started by the collection button, the collection state is
        // queried again.
        if (requestCode == TConstant.REQ_COLLECTION_LOGIN) {
            city_title.getCollectionState();
        }
    }

    @Override
    public void onResume() {
        // The visit-path tracer is notified before super.onResume, using the static join point
        // built in the static block.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(joinPoint);
        super.onResume();
        // The share platforms are applied again on every resume before the drawer's own resume
        // handling runs.
        initShareLayout();
        if (mAHShareDrawer != null) {
            mAHShareDrawer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAHShareDrawer != null) {
            mAHShareDrawer.onPause();
        }
    }

    private void share(String shareTitle, String shareContent, String shareUrl, String shareImageUrl) {
        // The cover image URL is reformatted before it is used in both the share bean and the
        // in-app share URL.
        shareImageUrl = TImageUrlUtils.formatImageUrl(360, shareImageUrl, 0);
        String schemeUrl = "autohome://travel/citydetail?objectid=" + cityCode + "&title=" + cityName;
        String destinationUrl = TShareUtils.getCarFriendUrl(cityCode, 13, shareTitle, shareContent, shareImageUrl, shareUrl, schemeUrl);
        ShareInfoBean shareInfoBean = new ShareInfoBean(shareTitle, shareContent, shareUrl, destinationUrl, shareImageUrl);
        // All four callback methods are empty, so the outcome of a share is not acted on.
        AHBaseShareDrawer.ShareCallback shareCallback = new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform sharePlatform) {

            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform sharePlatform, Throwable throwable) {

            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform sharePlatform) {

            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform sharePlatform) {

            }
        };
        mAHShareDrawer.setShareInfo(shareInfoBean, null, shareCallback);
        mAHShareDrawer.openDrawer();
    }

    /**
     * Created without an explicit looper, so it uses the looper of the thread that constructs the
     * fragment. Every list and loading-view update from the network callbacks passes through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_REQUEST_DISCOVER_SUCC:
                    getFeedData();
                    break;
                case HANDLER_REQUEST_DISCOVER_FAIL:
                    ptr_layout.refreshComplete();
                    layout_loading.show();
                    layout_loading.setErrorType(1);
                    break;
                case HANDLER_REQUEST_FEED_SUCC:
                    if (travelNoteEntities != null && travelNoteEntities.size() > 0) {
                        // The first page after start or refresh rebuilds every row. Later pages
                        // only append the new notes to the adapter.
                        if (!isInit) {
                            isInit = true;
                            updateData();
                        } else {
                            tMainDiscoverAdapter.loadMoreData(travelNoteEntities);
                        }
                    }
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    break;
                // isRequesting was already cleared in the callback, so the next qualifying scroll
                // retries the same page.
                case HANDLER_REQUEST_FEED_FAIL:
                    ptr_layout.refreshComplete();
                    layout_loading.setErrorType(1);
                    break;
                case HANDLER_REQUEST_FEED_NO_DATA:
                    // An empty feed on the first page still shows the discover sections, but
                    // without the feed label row.
                    if (pageIndex == 0) {
                        mData.clear();
                        handleDiscoverData();
                        tMainDiscoverAdapter.updateData(mData);
                    }
                    layout_loading.dismiss();
                    ptr_layout.refreshComplete();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onFailStatusAction(View v) {
        // The loading state is shown again and the whole sequence restarts from the discover
        // request.
        layout_loading.setErrorType(4);
        layout_loading.show();
        getDiscoverData();
    }

    @Override
    public void onNoDataStatusAction(View v) {

    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public View getScrollableView() {
        // Lets the outer scroll container follow this list's scroll position. The offset reported
        // below is always 0.
        return rv_content;
    }

    @Override
    public int getScrollOffsexY() {
        return 0;
    }

    /**
     * Delivered on the main thread, so the title bar can be touched directly. Events with other
     * ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity messageEvent){
        switch (messageEvent.getEventId()){
            case 2032://刷新收藏状态
                city_title.getCollectionState();
                break;
            default:
                break;
        }
    }

    /**
     * Static description of the onResume execution that is passed to the visit-path tracer.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("TProductCityFragment.java", TProductCityFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TProductCityFragment", "", "", "", "void"), 772);
    }

    private void pvParams() {
        // The page-view parameters hold the user id and the current city code as the tag. They are
        // passed to endCurrentDataBeginPv on every refresh and load-more.
        TourismUmsParams pvParams = new TourismUmsParams();
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        pvParams.put("tagid", cityCode, 2);
        mPvParams = pvParams;
        setPvLabel("travel_destination_city");
    }
}
