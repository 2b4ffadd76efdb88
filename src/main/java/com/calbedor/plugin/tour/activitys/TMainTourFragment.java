/*
 * Drives a two-column discovery feed. It picks a city, shows the cached banner and notes at once,
 * then requests the banner, the discovery sections and paged notes from the network. Network
 * callbacks never touch views directly: they post message codes to the shared handler, which
 * updates the adapter, chains the discovery reply into the first feed page and appends one banner
 * ad. Scroll callbacks send the last visible position through the same handler, so each section
 * and card reports its exposure event once, tracked in per-section key lists. Pull-to-refresh, a
 * host scroll-observer message, an event-bus event or a changed chosen city all reset paging and
 * reload.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Context;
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
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.advertlib.common.sdk.model.AdvertCommonModel;
import com.calbedor.advertsdk.common.adapter.AdvertReportInstance;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.refreshableview.AHNestedScrollTool;
import com.calbedor.commonlib.view.refreshableview.AHScrollEventObserver;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopView;
import com.calbedor.commonlib.view.refreshableview.tipview.RefreshableTopViewHolder;
import com.calbedor.commonlib.view.refreshableview.tipview.TipViewController;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.user.UserHelper;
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
import com.calbedor.plugin.tour.entity.TAHEventEntity;
import com.calbedor.plugin.tour.entity.TAHEventParamsEnentity;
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
import com.calbedor.plugin.tour.entity.TabEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TBannerRecommendServant;
import com.calbedor.plugin.tour.servant.TGetMainDiscoverListServant;
import com.calbedor.plugin.tour.servant.THomeEventPushServant;
import com.calbedor.plugin.tour.servant.TNewestAndHotestServant;
import com.calbedor.plugin.tour.servant.TScenicSpotListServant;
import com.calbedor.plugin.tour.util.AnimUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.itemdecoration.TProductPoiDecoration;
import com.calbedor.uianalysis.AHUIInjector;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tour主页
 */

public class TMainTourFragment extends TMainPVBaseFragment
        implements AHErrorLayout.LoadActionListener, TMainDiscoverAdapter.MainDiscoverCallback, View.OnClickListener, ScrollableHelper.ScrollableContainer, RefreshableTopViewHolder, AHScrollEventObserver.ScrollEventListener {

    /**
     * Milliseconds the offline tip stays up in refreshData. The refreshed tip in the handler uses
     * its own 800 ms.
     */
    private final long TIPS_SHOW_TIME = 2000;       //Tip显示的时长

    //Layout start
    private RecyclerView rv_content;
    /**
     * Set from getActivity() in onViewCreated. Every method that uses it assumes onViewCreated has
     * run with an attached activity.
     */
    private Context mContext;
    private AHErrorLayout layout_loading;
    private Pull2RefreshClassicFrameLayout ptr_layout;
    private RefreshableTopView rf_tips;
    /**
     * Rows are of mixed types: the banner entity, then the section entities (with the hot-spot
     * "more" string after the scenic block), then the feed header string and TravelNoteEntity
     * items. showCacheData and updateData rebuild it completely. Later feed pages go straight to
     * the adapter, not into this list.
     */
    private List<Object> mData = new ArrayList<>();             //首页所有数据的List
    private TMainDiscoverAdapter tMainDiscoverAdapter;

    /**
     * The floating publish button and the two options it fans out. publishBtnShow animates them
     * and onClick routes their taps.
     */
    private ImageView img_publish, img_publish_story, img_publish_travel;

    /**
     * Overlay behind the open publish menu. Tapping it closes the menu. It is hidden 400 ms after
     * closing through HANDLER_HIDE_SHADE.
     */
    private View view_shade;
    private RelativeLayout rlt_publish;
    /**
     * Created only when the A/B version is not "A", so it stays null on the pull-layout variant.
     */
    private AHNestedScrollTool mAhNestedScrollTool;

    /**
     * Message codes for the handler. Each network callback posts one of these instead of updating
     * views itself, so every adapter change runs inside handleMessage in arrival order.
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
     * Set at the end of initLayout. setUserVisibleHint checks it, so a visibility change that
     * comes before the views exist does not start a reload.
     */
    private boolean isInitView;         //初始化控件

    /**
     * Request codes passed to the login screen. onActivityResult uses them to resume the publish
     * action that needed login.
     */
    private static final int REQ_LOGIN_TRAVEL_PUBLISH = 1121;      //跳转发布游记页面请求值
    private static final int REQ_LOGIN_STORY_PUBLISH = 1122;        //跳转发布短内容页面请求值

    //Layout end

    //Net
    private TBannerRecommendServant mBannerServant;
    /**
     * Each request method replaces its servant field with a new instance, so onDestroy cancels
     * only the latest request of each kind.
     */
    private TGetMainDiscoverListServant tGetMainDiscoverListServant;    //发现其他内容
    private TNewestAndHotestServant tNewestAndHotestServant;
    private TScenicSpotListServant scenicSpotListServant;
    private THomeEventPushServant tHomeEventPushServant;
    //Net end

    //Logic
    private AdvertReportInstance adReportInstance;
    /**
     * Built in initBannerAd before the first banner request. getBannerAd does nothing while it is
     * still null.
     */
    private AdvertCommonModel advertCommonModel;
    /**
     * Holds the last ad response whose first item had image data. HANDLER_ADVERT_SUCC appends that
     * first item to the banner list.
     */
    private AdvertResultBean mAdvertResultBean;
    /**
     * Reset to false whenever a new banner entity arrives, so a refreshed banner list gets the ad
     * appended once more. Without the reset, a refresh would lose the ad. Without the flag,
     * repeated ad replies would add duplicates.
     */
    private boolean hasAdData;                                          //true：已添加广告数据，false：未添加广告数据

    /**
     * First row of mData. It starts from the cache in initCache and is replaced by each successful
     * banner response.
     */
    private TBannerEntity bannerEntity;                                 //Banner

    private TProductDesEntity productDesEntity;                         //标题、景点、攻略
    private TDiscoverDetailEntity discoverDetailEntity;                 //发现页其他内容
    private TNearCityListEntity nearCityListEntity;                     //周边城市
    private ArrayList<TravelNoteEntity> travelNoteEntities;             //Feed
    /**
     * Posted with a 400 ms delay when the publish menu closes, the same length as the close
     * animation, so the shade and menu disappear only after the buttons have slid back.
     */
    private final int HANDLER_HIDE_SHADE = 11001;                       //隐藏遮罩

    /**
     * When false, the next successful feed page rebuilds the whole list through updateData. When
     * true, the page is appended. Every full reload sets it back to false.
     */
    private boolean isInit;                                             //Feed列表是否已初始化
    /**
     * Zero-based page number sent with the feed request. It rises only after a non-empty page
     * arrives, and every full reload resets it to 0.
     */
    private int pageIndex;
    /**
     * Used both as the feed page size and as the row-count threshold in showCacheData.
     */
    private static int pageSize = 20;
    /**
     * Raised when a feed request starts and cleared in both callbacks. The scroll listener starts
     * no further load-more while it is true.
     */
    private boolean isRequesting;                                       //是否正在请求Feed数据
    /**
     * Decided in initData and refreshDataWithLocation. It is sent with the discovery and feed
     * requests and stamped onto each new banner entity.
     */
    private String chooseCityCode;                                      //本地定位城市Code
    private String chooseCityName;
    /**
     * Taken from the object id in the discovery header. This value, not chooseCityCode, is passed
     * to the scenic list screen and the recommendation link.
     */
    private String currentCityCode;                                     //header中返回的当前城市Code
    private boolean isBtnShow;                                          //发布按钮是否显示
    /**
     * Updated by onScrolled and true after an upward content push. Load-more fires only when the
     * last scroll went this way.
     */
    private boolean isSlidingToLast;                                    //是否上滑
    /**
     * Set only by a HOME_FW_PULL_REF host message. notifyRefreshCompleted reports back to the host
     * once and then clears it.
     */
    private boolean isMainRefresh;                                      //是否主刷新
    private boolean isSelectCity;                                       //是否在其他城市选择城市后跳转回首页

    /**
     * Passed as the type argument of every exposure and click event. mainPVParams writes the same
     * value 3 as typeid.
     */
    private int typeId = 3;
    /**
     * Cleared when a feed page comes back empty or null, which stops load-more until a full reload
     * sets it true again. A failed request leaves it unchanged.
     */
    private boolean hasMoreData;
    /**
     * Sent with discovery requests and the nearby map link. getDiscoverData fills them only when
     * the located city is also the chosen city.
     */
    private String longitude;
    private String latitude;
    //Logic end

    //块级PV逻辑相关定义 start
    private boolean isShowUp;
    /**
     * Together with isShowUp, tracks the direction the publish button last slid. onScrolled
     * therefore starts each slide animation once per change of direction, not on every scroll
     * frame.
     */
    private boolean isShowDown;
    private boolean myNearbyMapShow;                                                        //附近列表更多页面展示事件是否出发
    private boolean hotSpotMoreShow;                                                        //景点列表更多页面展示事件是否触发
    private boolean bigSaleMoreShow;                                                        //超值好货更多页面展示事件是否触发
    /**
     * 5 dp converted to pixels, computed once from the plugin context when the fragment is
     * constructed. A single scroll step no larger than this does not move the publish button.
     */
    private int upScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    private int downScrollThreshold = ScreenUtils.dpToPxInt(PluginContext.getInstance().getContext(), 5);
    /**
     * Exposure keys already reported. The contains() checks limit each card's show event to one
     * per fragment instance, and refreshes do not clear these lists.
     */
    private ArrayList<String> myNearbyListShow = new ArrayList<>();                          //附近列表曝光事件触发记录
    private ArrayList<String> hotSpotShow = new ArrayList<>();                              //景点列表曝光事件触发记录
    private ArrayList<String> bigSaleShow = new ArrayList<>();                              //超值好货曝光事件触发记录
    private ArrayList<String> playWayShow = new ArrayList<>();                              //榜单曝光事件触发记录
    private ArrayList<String> nearByCityShow = new ArrayList<>();                           //周边城市曝光事件触发记录
    private ArrayList<String> feedShow = new ArrayList<>();                                 //Feed曝光事件触发记录
    //块级PV逻辑相关定义 end
    private Handler handler = new Handler(new Handler.Callback() {
        // The handler is bound to the looper of the thread that constructs the fragment. Returning
        // false lets Handler go on to its own handleMessage, which does nothing for a plain
        // Handler.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The ad is appended only when this banner entity has at least one item and has no
                // ad yet. getBannerAd runs only from the banner-success branch, so an ad normally
                // arrives after the banner it joins.
                case HANDLER_ADVERT_SUCC:
                    if (bannerEntity != null && bannerEntity.getWonderfulListBeans() != null && bannerEntity.getWonderfulListBeans().size() > 0) {
                        //当同时获取广告和图片数据时候才会去添加广告数据
                        if (!hasAdData) {
                            bannerEntity.getWonderfulListBeans().add(mAdvertResultBean.list.get(0));
                            hasAdData = true;
                            tMainDiscoverAdapter.updateBanner(bannerEntity);
                        }
                    }
                    break;
                // The fresh entity from the server replaced the cached one, so it is stamped with
                // the chosen city before the adapter draws it. The ad request starts only now,
                // which gives HANDLER_ADVERT_SUCC a banner list to append to. This branch and the
                // failure branch both end the pull animation and post the same event-bus message.
                case HANDLER_REQUEST_BANNER_SUCC:
                    ptr_layout.refreshComplete();
                    //更新缓存城市
                    bannerEntity.setCityName(chooseCityName);
                    bannerEntity.setCityCode(chooseCityCode);
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));

                    tMainDiscoverAdapter.updateBanner(bannerEntity);
                    getBannerAd();
                    notifyRefreshCompleted();
                    // Shown for 800 ms in the tips bar that this fragment returns from
                    // getRefreshableTopView.
                    TipViewController.showTip(TMainTourFragment.this, getString(R.string.text_refresh_to_newest), 800);
                    break;
                case HANDLER_REQUEST_BANNER_FAIL:
                    ptr_layout.refreshComplete();
                    AHEventBus.getDefault().post(new TEventMessageEntity(2008));
                    notifyRefreshCompleted();
                    break;
                // Feed loading starts whether or not discovery succeeded, so the note feed still
                // appears when the sections fail. On failure, discoverDetailEntity keeps its
                // previous value for updateData.
                case HANDLER_REQUEST_DISCOVER_FAIL:
                case HANDLER_REQUEST_DISCOVER_SUCC:
                    //请求Feed数据
                    getFeedData();
                    break;
                // travelNoteEntities holds only the newest page here. The first page after a
                // reload rebuilds every row: banner, sections, header and notes. Later pages are
                // appended to the adapter. The id report then covers this page only.
                case HANDLER_REQUEST_FEED_SUCC:
                    if (travelNoteEntities != null && travelNoteEntities.size() > 0) {
                        if (!isInit) {
                            isInit = true;
                            //首次加载时更新全部数据
                            updateData();
                        } else {
                            tMainDiscoverAdapter.loadMoreData(travelNoteEntities);
                        }
                    }
                    TPVUtil.travelHome920NeiRongSumQingQiuShow(getRequestIds(), typeId);
                    break;
                // Ends the pull animation and any pending host refresh report. mData and the
                // adapter are left as they were.
                case HANDLER_REQUEST_FEED_FAIL:
                    ptr_layout.refreshComplete();
                    notifyRefreshCompleted();
                    break;
                case HANDLER_UPDATE_RED_DOT:
                    String timeStamp = (String) msg.obj;
                    tMainDiscoverAdapter.updateRedDot(timeStamp);
                    break;
                // msg.obj carries the boxed last visible adapter position, posted by the scroll
                // listener or by initScrollListener.
                case HANDLER_VISIABLE_SHOW:
                    int show = (int) msg.obj;
                    handleItemShow(show);
                    break;
                // Runs 400 ms after publishBtnShow closes the menu.
                case HANDLER_HIDE_SHADE:
                    view_shade.setVisibility(View.GONE);
                    rlt_publish.setVisibility(View.GONE);
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Static description of the onCreateView join point, created once in the static initializer.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Uses AspectJ's runtime Factory to describe the signature of onCreateView: modifiers,
     * declaring class, parameter types and names, and return type. The around advice can then
     * inspect that signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TMainTourFragment.java", TMainTourFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TMainTourFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 239);
    }

    /**
     * Does not inflate anything itself. It packs the arguments and a join point into a
     * TMainTourFragment$AjcClosure1 and hands that to AHUIInjector's around advice, which returns
     * the view. The layout work itself is in onCreateView_aroundBody0.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        return AHUIInjector.aspectOf().aroundAllFragmentCreateView(new TMainTourFragment$AjcClosure1(new Object[]{this, inflater, container, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Chooses the layout by A/B version: "A" gets the pull-refresh layout and any other value gets
     * the default one; initLayout makes the same check. Inflated with no parent. Registers with
     * the scroll observer under this fragment's hashCode, the key that onDestroy unregisters and
     * that notifyRefreshCompleted sends as sendCode. The isRegistered check avoids registering
     * with the event bus twice when the view is recreated.
     */
    static final View onCreateView_aroundBody0(TMainTourFragment fragmentPre, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint pvJoinPoint) {
        View view;
        if (TextUtils.equals(fragmentPre.getABVersion(), "A")) {
            view = fragmentPre.getActivity().getLayoutInflater().inflate(R.layout.fragment_main_tour_pull, null, false);
        } else {
            view = fragmentPre.getActivity().getLayoutInflater().inflate(R.layout.fragment_main_tour, null, false);
        }
        AHScrollEventObserver.register(fragmentPre.hashCode(), fragmentPre);
        if (!AHEventBus.getDefault().isRegistered(fragmentPre)) {
            AHEventBus.getDefault().register(fragmentPre);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before any setup when the fragment is detached, which leaves mContext and all
        // views null.
        if (getActivity() == null) {
            return;
        }
        mContext = getActivity();
        // Order matters. PV params must exist before anything calls addPV. Views must exist before
        // initData, whose cache path writes to the adapter and the loading layout.
        mainPVParams();
        initLayout(view);
        initRefresh();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A chosen city counts as unset only when its name is empty and its id is "0"; the located
        // city is then used instead. Example: name "" with id "0" picks the located city, while
        // name "" with id "12" keeps the chosen values.
        String locationCityName = LocationHelper.getInstance().getChoseCityName();  //已选择城市名称
        String locationCityCode = LocationHelper.getInstance().getChoseCityId();  //已选择城市code
        if (TextUtils.isEmpty(locationCityName) && TextUtils.equals(locationCityCode, "0")) {
            chooseCityName = LocationHelper.getInstance().getCurrentCityName(true);
            chooseCityCode = LocationHelper.getInstance().getCurrentCityId(true);
        } else {
            chooseCityName = locationCityName;
            chooseCityCode = locationCityCode;
        }
        // The ad model must exist before getBannerData, because its success branch calls
        // getBannerAd. The cache is shown first, so the screen has content while the requests run.
        initBannerAd();
        initCache();
        getBannerData();
        getDiscoverData();
        getEventPushStatus();       //是否有运营需求
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registrations made in onCreateView_aroundBody0, cancels the latest request of
        // each kind and drops pending handler messages, including a delayed HIDE_SHADE. Nothing
        // then touches the views after destruction.
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
        AHScrollEventObserver.unregister(hashCode());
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
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initLayout(View view) {
        rf_tips = (RefreshableTopView) view.findViewById(R.id.rf_tips);
        // The tips bar hides by changing its margin and is drawn slightly translucent.
        rf_tips.setHideType(RefreshableTopView.HideType.MARGIN);  //设置的隐藏形式
        rf_tips.setAlpha(0.85f);

        ptr_layout = (Pull2RefreshClassicFrameLayout) view.findViewById(R.id.ptr_layout);
        // The pull distance is resisted by a factor of 2.0, and horizontal drags do not start a
        // refresh.
        ptr_layout.setResistance(2.0f);
        ptr_layout.disableWhenHorizontalMove(true);

        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);

        // Two columns, vertical. The item animator is removed, so in-place updates such as the
        // banner ad insert or tab changes redraw without change animations.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_content.setLayoutManager(staggeredGridLayoutManager);
        rv_content.setItemAnimator(null);
        // 15 dp spacing for both decoration arguments.
        TProductPoiDecoration tProductPoiDecoration = new TProductPoiDecoration(ScreenUtils.dpToPxInt(mContext, 15), ScreenUtils.dpToPxInt(mContext, 15));
        tMainDiscoverAdapter = new TMainDiscoverAdapter(mContext, this);
        rv_content.addItemDecoration(tProductPoiDecoration);
        rv_content.setAdapter(tMainDiscoverAdapter);

        layout_loading = (AHErrorLayout) view.findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        // The loading layout stays visible until showCacheData or updateData dismisses it.
        layout_loading.setErrorType(4);
        layout_loading.show();

        // Attached before any data arrives, so the first scrolls over cached rows are already
        // tracked.
        setScrollListener();

        img_publish = (ImageView) view.findViewById(R.id.img_publish);
        img_publish.setOnClickListener(this);

        view_shade = view.findViewById(R.id.view_shade);
        view_shade.setOnClickListener(this);

        rlt_publish = (RelativeLayout) view.findViewById(R.id.rlt_publish);
        img_publish_story = (ImageView) view.findViewById(R.id.img_publish_story);
        img_publish_story.setOnClickListener(this);
        img_publish_travel = (ImageView) view.findViewById(R.id.img_publish_travel);
        img_publish_travel.setOnClickListener(this);
        isInitView = true;
        // Only the non-"A" layout gets the nested-scroll helper on the list, with pull-down scroll
        // requests turned on.
        if (!TextUtils.equals(getABVersion(), "A")) {
            mAhNestedScrollTool = new AHNestedScrollTool();
            /*两行需要设置*/
            mAhNestedScrollTool.setNestedChildView(rv_content);
            mAhNestedScrollTool.onRequestPullDownScroll(true);
        }
    }

    /**
     * Read fresh on each call. onCreateView_aroundBody0 and initLayout both call it, so both
     * decisions use whatever version the test returns at that moment.
     */
    private String getABVersion() {
        return AHABTesting.get().getTestVersionWithVariable("android_homepage_reversion_pulldown");
    }

    /**
     * Reports the end of a host-requested refresh back to the host. It runs at most once per
     * HOME_FW_PULL_REF because it clears isMainRefresh, and calls made for ordinary pull refreshes
     * do nothing. The event is serialized with Gson and sent to the observer keyed by the
     * activity's hashCode, with this fragment's hashCode as the sender.
     */
    private void notifyRefreshCompleted() {
        if (isMainRefresh) {
            isMainRefresh = false;
            TAHEventEntity ahEventEntity = new TAHEventEntity();
            ahEventEntity.setEvent("HOME_SUB_VC_REQUEST_FINISH");
            TAHEventParamsEnentity ahEventParamsEnentity = new TAHEventParamsEnentity();
            ahEventEntity.setParams(ahEventParamsEnentity);
            AHScrollEventObserver.AHEvent ahEvent = new AHScrollEventObserver.AHEvent();
            ahEvent.sendCode = this.hashCode();
            ahEvent.message = new Gson().toJson(ahEventEntity);
            if (getActivity() != null) {
                AHScrollEventObserver.notify(getActivity().hashCode(), ahEvent);
            }
        }
    }

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        ptr_layout.setPtrHandler(new Pull2RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list cannot scroll further up, that is,
                // when its top is showing.
                return !rv_content.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout frame) {
                // The PV is recorded before the reload starts.
                addPV();
                refreshData();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Offline, it shows the network tip for TIPS_SHOW_TIME, closes the pull animation and any
        // pending host report, and leaves the data alone. Online, it resets paging and requests
        // the banner and discovery data. The discovery reply then triggers the first feed page,
        // which rebuilds the list because isInit is false.
        if (!TNetworkUtils.isNetworkAvailable(mContext)) {
            TipViewController.showTip(this, getString(R.string.text_network_tip), TIPS_SHOW_TIME);
            ptr_layout.refreshComplete();
            notifyRefreshCompleted();
            return;
        }
        pageIndex = 0;
        hasMoreData = true;
        isInit = false;
        getBannerData();
        getDiscoverData();
    }

    /**
     * 根据城市定位刷新
     */
    private void refreshDataWithLocation() {
        // Reloads only when the chosen city is set and both its id and its name differ from the
        // ones in use. Example: with A/1 in use, a chosen B/2 reloads, but a chosen B/1 does not
        // because the ids match.
        String choseCityCode = LocationHelper.getInstance().getChoseCityId();
        String choseCityName = LocationHelper.getInstance().getChoseCityName();
        if (!TextUtils.equals(choseCityCode, "0") && !TextUtils.isEmpty(choseCityName) && !TextUtils.equals(choseCityCode, chooseCityCode) && !TextUtils.equals(choseCityName, chooseCityName)) {
            chooseCityName = choseCityName;
            chooseCityCode = choseCityCode;
            pageIndex = 0;
            hasMoreData = true;
            isInit = false;
            getBannerData();
            getDiscoverData();
        }
    }

    /**
     * Adds no listener despite its name. It posts one exposure check for the currently visible
     * range, so rows shown right after a data update are reported without waiting for a scroll.
     */
    private void initScrollListener() {
        final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) rv_content.getLayoutManager();
        int[] firstPositionArray = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findLastVisibleItemPositions(firstPositionArray);
        final int lastVisibleItemPosition = getMaxElem(firstPositionArray);
        final int totalCount = staggeredGridLayoutManager.getItemCount();
        Message message = Message.obtain();
        message.what = HANDLER_VISIABLE_SHOW;
        message.obj = lastVisibleItemPosition;
        handler.sendMessage(message);
    }

    /**
     * Attaches the list listener that drives exposure tracking, load-more and the publish button
     * slide.
     */
    private void setScrollListener() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs on each scroll state change. With two columns, the last visible position is the
            // larger of the two per-column values. Load-more fires when fewer than LOAD_MORE_VALUE
            // rows remain after it, the last move was upward, more pages exist and no request is
            // in flight. Example: with 40 rows and last visible 26, 40 - 26 = 14 < 15, so the next
            // page is requested.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] firstPositionArray = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(firstPositionArray);
                final int lastVisibleItemPosition = getMaxElem(firstPositionArray);
                final int totalCount = staggeredGridLayoutManager.getItemCount();
                Message message = Message.obtain();
                message.what = HANDLER_VISIABLE_SHOW;
                message.obj = lastVisibleItemPosition;
                handler.sendMessage(message);
                if (totalCount - lastVisibleItemPosition < LOAD_MORE_VALUE && isSlidingToLast) {
                    if (hasMoreData && !isRequesting) {
                        addPV();
                        getFeedData();
                    }
                }
            }

            // A positive dy means the content moved up: the publish button then slides 80 dp down
            // out of view over 200 ms, and a push back down larger than the threshold slides it
            // back. A dy of 0 counts as downward for isSlidingToLast.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) { //recyclerView被上推
                    isSlidingToLast = true;
                    if (dy > downScrollThreshold && !isShowDown) {
                        isShowDown = true;
                        isShowUp = false;
                        AnimUtils.translateY(img_publish, 0, ScreenUtils.dpToPxInt(mContext, 80), 200);
                    }
                } else { //recyclerView被下推
                    isSlidingToLast = false;
                    if (Math.abs(dy) > upScrollThreshold && !isShowUp) {
                        isShowUp = true;
                        isShowDown = false;
                        AnimUtils.translateY(img_publish, ScreenUtils.dpToPxInt(mContext, 80), 0, 200);
                    }
                }
            }
        });
    }

    /**
     * 初始化缓存数据
     */
    private void initCache() {
        // Loads from the cache only the data not already held, so a banner or feed already in
        // memory wins over the cache. The cached banner is stamped with the chosen city.
        if (bannerEntity == null) {
            bannerEntity = TSPCacheUtils.getBannerCacheData(mContext);
            bannerEntity.setCityName(chooseCityName);
            bannerEntity.setCityCode(chooseCityCode);

        }
        if (travelNoteEntities == null || travelNoteEntities.size() == 0) {
            TravelNoteListEntity listEntity = TSPCacheUtils.getShortContentCacheData(mContext, "discover_short_content");
            if (listEntity != null && listEntity.getTravelList() != null) {
                travelNoteEntities = listEntity.getTravelList();
            }
        }
        showCacheData();
    }

    /**
     * The cache is shown only when it yields more than pageSize rows; otherwise the loading layout
     * stays until the network rebuild. Example: banner, header and 19 notes make 21 rows and are
     * shown, while 18 notes make 20 rows and wait.
     */
    private void showCacheData() {
        mData.clear();
        if (bannerEntity != null) {
            mData.add(0, bannerEntity);
        }
        if (travelNoteEntities != null && travelNoteEntities.size() > 0) {
            mData.add(getString(R.string.text_discover_feed));
            mData.addAll(travelNoteEntities);
        }
        if (mData != null && mData.size() > pageSize) {
            layout_loading.dismiss();
            tMainDiscoverAdapter.updateData(mData);
            initScrollListener();
        }
    }

    /**
     * 初始化Banner广告
     */
    private void initBannerAd() {
        // Creates the report helper, named after the plugin, and the ad model whose callbacks feed
        // the handler. A reply is accepted only if its first item has UI data with an image.
        // Missing UI data posts HANDLER_ADVERT_FAIL, while an empty list, a null first item or a
        // missing image is dropped with no message.
        adReportInstance = new AdvertReportInstance(getString(R.string.plugin_name));
        advertCommonModel = new AdvertCommonModel() {
            @Override
            public void onReceiveData(AdvertResultBean result, Object tag) {
                if (result == null || result.list == null || result.list.size() <= 0) {
                    return;
                }
                AdvertItemBean advertItemBean = (AdvertItemBean) result.list.get(0);
                if (advertItemBean == null) {
                    return;
                }
                AdvertUIBean addata = advertItemBean.addata;
                if (addata == null) {
                    handler.sendEmptyMessage(HANDLER_ADVERT_FAIL);
                    return;
                } else {
                    if (addata.img == null) {
                        return;
                    }
                }
                // Stored before the message is posted, because the handler reads
                // mAdvertResultBean.list when it runs. The first item is also registered with the
                // report helper for the banner ad slot.
                mAdvertResultBean = result;
                handler.sendEmptyMessage(HANDLER_ADVERT_SUCC);
                if (adReportInstance != null) {
                    adReportInstance.setData(TConstant.INDEX_AD_BANNER, (AdvertItemBean) mAdvertResultBean.list.get(0));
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
     * 获取首页banner封面数据
     */
    private void getBannerData() {
        // A non-null result replaces bannerEntity and clears hasAdData before success is posted. A
        // null result or a failure posts the failure code and keeps the old banner.
        mBannerServant = new TBannerRecommendServant(mContext, "1");
        mBannerServant.requestData(new ResponseListener<TBannerEntity>() {
            @Override
            public void onReceiveData(TBannerEntity result, EDataFrom from, Object tag) {
                if (result != null) {
                    bannerEntity = result;
                    hasAdData = false;
                    handler.sendEmptyMessage(HANDLER_REQUEST_BANNER_SUCC);
                    return;
                }
                handler.sendEmptyMessage(HANDLER_REQUEST_BANNER_FAIL);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_REQUEST_BANNER_FAIL);
            }
        });
    }

    /**
     * 获取广告数据
     */

    private void getBannerAd() {
        // Builds the ad request from fixed keys plus the client version, device id, chosen and
        // located city ids, and located coordinates. Does nothing if initBannerAd has not run.
        if (advertCommonModel != null) {
            HashMap<String, String> adParams = new HashMap<>();
            adParams.put("a", "2");
            adParams.put("pm", "2");
            adParams.put("v", AHClientConfig.getInstance().getAhClientVersion());
            adParams.put("areaid", "7251");
            adParams.put("deviceid", DeviceHelper.getIMEI());
            adParams.put("city", LocationHelper.getInstance().getChoseCityId());
            adParams.put("gps_city", LocationHelper.getInstance().getCurrentCityId(true));
            adParams.put("lat", LocationHelper.getInstance().getCurrentLatitude());
            adParams.put("lng", LocationHelper.getInstance().getCurrentLongitude());
            advertCommonModel.loadSDKAdvert(adParams);
        }
    }

    /**
     * 获取发现页其他数据
     */
    private void getDiscoverData() {

        // Coordinates are sent only when the located city is the chosen city; otherwise they are
        // cleared to empty strings. A reading of "0.0" leaves the field's previous value in place
        // instead of sending it.
        if (TextUtils.equals(LocationHelper.getInstance().getCurrentCityId(), LocationHelper.getInstance().getChoseCityId())) {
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
        tGetMainDiscoverListServant = new TGetMainDiscoverListServant(mContext, "", chooseCityCode, longitude, latitude);
        tGetMainDiscoverListServant.requestData(new ResponseListener<TDiscoverDetailEntity>() {
            @Override
            public void onReceiveData(TDiscoverDetailEntity result, EDataFrom from, Object tag) {
                // The header's object id becomes currentCityCode. Success and failure both lead to
                // the first feed page through the handler.
                if (result != null) {
                    discoverDetailEntity = result;
                    if (discoverDetailEntity != null) {
                        TDestinationHeaderEntity destinationHeaderEntity = discoverDetailEntity.getHeader();
                        if (destinationHeaderEntity != null) {
                            currentCityCode = destinationHeaderEntity.getObjId();
                        }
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
     * Each time the page becomes visible after its views exist, it reloads if the chosen city was
     * changed elsewhere.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isInitView && isVisibleToUser) {
            refreshDataWithLocation();
        }
    }

    /**
     * 更新Adapter数据
     */
    private void updateData() {
        // Full rebuild for the first feed page after a reload: banner, then filtered discovery
        // sections, then the feed header and this page's notes. It dismisses the loading layout,
        // posts an exposure check, and scrolls to the top once if isSelectCity is set.
        mData.clear();
        if (bannerEntity != null) {
            mData.add(0, bannerEntity);
        }
        handleDiscoverData();
        mData.add(getString(R.string.text_discover_feed));
        mData.addAll(travelNoteEntities);
        layout_loading.dismiss();
        tMainDiscoverAdapter.updateData(mData);
        initScrollListener();

        if (isSelectCity) {
            isSelectCity = false;
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) rv_content.getLayoutManager();
            staggeredGridLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * 把发现页独立卡片数据加入到List中，要求mData中所有数据均为有效且不为空的类型
     */
    private void handleDiscoverData() {
        // Appends each discovery section only if it passes its filter, so the adapter gets no
        // empty rows. Nearby needs at least 4 titled items. Scenic needs non-empty tag and poi
        // lists and also adds the "more" string row. Big sale keeps only groups with at least 4
        // shops. Recommendations and nearby cities each need a non-empty list.
        if (discoverDetailEntity != null) {
            //周边内容，过滤标题为空的数据
            if (discoverDetailEntity.getMyNearList() != null && discoverDetailEntity.getMyNearList().size() > 0) {
                ArrayList<TNearbyEntity> tNearbyEntities = new ArrayList<>();
                for (TNearbyEntity entity : discoverDetailEntity.getMyNearList()) {
                    if (entity != null && !TextUtils.isEmpty(entity.getTitle())) {
                        tNearbyEntities.add(entity);
                    }
                }
                // Needs more than 3 titled entries. Example: 5 entries with one blank title leave
                // 4 and are shown; 4 entries with one blank leave 3 and are dropped.
                if (tNearbyEntities.size() > 3) {
                    TNearbyListEntity tNearbyListEntity = new TNearbyListEntity();
                    tNearbyListEntity.setMyNearList(tNearbyEntities);
                    mData.add(tNearbyListEntity);
                }
            }

            //景点，tagCode和poiCode均不允许为空
            if (discoverDetailEntity.getDestination() != null && discoverDetailEntity.getDestination().getTagList() != null && discoverDetailEntity.getDestination().getTagList().size() > 0 && discoverDetailEntity.getDestination().getList() != null && discoverDetailEntity.getDestination().getList().size() > 0) {
                TProductDesEntity tProductDesEntity = new TProductDesEntity();
                ArrayList<TabEntity> tabEntities = new ArrayList<>();
                for (TabEntity tabEntity : discoverDetailEntity.getDestination().getTagList()) {
                    if (tabEntity != null && !TextUtils.isEmpty(tabEntity.getTagCode())) {
                        tabEntities.add(tabEntity);
                    }
                }
                // If no tag survives filtering, the field is left unset on the new entity instead
                // of set to an empty list; the poi list below works the same way.
                if (tabEntities.size() > 0) {
                    tProductDesEntity.setTagList(tabEntities);
                }
                ArrayList<TScenicSpotListEntity> scenicSpotListEntities = new ArrayList<>();
                for (TScenicSpotListEntity scenicSpotListEntity : discoverDetailEntity.getDestination().getList()) {
                    if (scenicSpotListEntity != null && !TextUtils.isEmpty(scenicSpotListEntity.getPoiCode())) {
                        scenicSpotListEntities.add(scenicSpotListEntity);
                    }
                }
                if (scenicSpotListEntities.size() > 0) {
                    tProductDesEntity.setList(scenicSpotListEntities);
                }
                // Marks the first tag active, since no tag code is given.
                tProductDesEntity = handleSelect(tProductDesEntity, null);
                mData.add(tProductDesEntity);
                mData.add(getString(R.string.text_hot_Spot_more));
            }

            //超值好货，shopList中至少有四条数据才展示
            if (discoverDetailEntity.getWorthSale() != null && discoverDetailEntity.getWorthSale().size() > 0) {
                ArrayList<TBigSaleEntity> bigSaleEntities = new ArrayList<>();
                for (int i = 0; i < discoverDetailEntity.getWorthSale().size(); i++) {
                    TBigSaleEntity tBigSaleEntity = discoverDetailEntity.getWorthSale().get(i);
                    if (tBigSaleEntity != null && tBigSaleEntity.getShopList() != null && tBigSaleEntity.getShopList().size() > 3) {
                        bigSaleEntities.add(tBigSaleEntity);
                    }
                }
                if (bigSaleEntities.size() > 0) {
                    TBigSaleListEntity tBigSaleListEntity = new TBigSaleListEntity();
                    // Index 0 selects the first qualifying group. onBgiSaleTabClick later rebuilds
                    // the section with another index.
                    tBigSaleListEntity.setIndex(0);
                    tBigSaleListEntity.setSaleList(bigSaleEntities);
                    mData.add(tBigSaleListEntity);
                }
            }

            //为你推荐
            if (discoverDetailEntity.getPlayRank() != null && discoverDetailEntity.getPlayRank().size() > 0) {
                TPlayWayListEntity playWayListEntity = new TPlayWayListEntity();
                // Stamped with the chosen city name, not the header city.
                playWayListEntity.setCityName(chooseCityName);
                playWayListEntity.setPlayRank(discoverDetailEntity.getPlayRank());
                mData.add(playWayListEntity);
            }

            //周边城市，如果没有数据则整个模块不展示
            if (discoverDetailEntity.getNearCity() != null && discoverDetailEntity.getNearCity().size() > 0) {
                TNearCityListEntity tNearCityListEntity = new TNearCityListEntity();
                // The first city tab is selected, and handleItemShow reports the city at this
                // index.
                tNearCityListEntity.setIndex(0);
                tNearCityListEntity.setNearCity(discoverDetailEntity.getNearCity());
                mData.add(tNearCityListEntity);
            }
        }
    }

    /**
     * 获取Feed数据
     */
    private void getFeedData() {
        // isRequesting is raised before the request so load-more cannot overlap it. getDate
        // supplies a timestamp only for page 0. On a non-empty page, pageIndex advances and the
        // page replaces travelNoteEntities. An empty or null page ends paging.
        isRequesting = true;
        tNewestAndHotestServant = new TNewestAndHotestServant(mContext, 8, 2, chooseCityCode, "", pageSize, pageIndex, getDate());
        tNewestAndHotestServant.requestData(new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity result, EDataFrom from, Object tag) {
                if (result != null && result.getTravelList() != null && result.getTravelList().size() > 0) {
                    travelNoteEntities = result.getTravelList();
                    pageIndex++;
                    handler.sendEmptyMessage(HANDLER_REQUEST_FEED_SUCC);
                    hasMoreData = true;
                } else {
                    handler.sendEmptyMessage(HANDLER_REQUEST_FEED_FAIL);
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
     * 获取运营需求
     */
    private void getEventPushStatus() {
        // A non-empty string result is passed to the adapter's red dot through the handler. Empty
        // results and failures change nothing.
        tHomeEventPushServant = new THomeEventPushServant(mContext);
        tHomeEventPushServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String result, EDataFrom from, Object tag) {
                if (!TextUtils.isEmpty(result)) {
                    Message message = Message.obtain();
                    message.what = HANDLER_UPDATE_RED_DOT;
                    message.obj = result;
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
     * 获取景点列表数据
     */
    private void getHotSpotData(final String tagCode) {
        scenicSpotListServant = new TScenicSpotListServant(mContext, tagCode, currentCityCode, "6", "0");
        scenicSpotListServant.requestData(new ResponseListener<ArrayList<TScenicSpotListEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TScenicSpotListEntity> result, EDataFrom from, Object tag) {
                productDesEntity.setList(result);
                tMainDiscoverAdapter.updateHotSpot(productDesEntity);
                onHotSpotScroll(2);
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
     * 返回请求FEEd数据时候传入的当前日期
     */
    public String getDate() {
        // On the first page it returns the device's local time as year-month-day
        // hour:minute:second. For any later page it returns an empty string.
        String now = "";
        if (pageIndex == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            now = sdf.format(System.currentTimeMillis());
        }
        return now;
    }

    //region RV Slide & LoadMore
    // ----------------- RV Slide Adjust & LoadMore -----------------
    private static final int LOAD_MORE_VALUE = 15;

    /**
     * 判断数组中的最大值
     */
    private int getMaxElem(int[] arr) {
        // Example: per-column last positions [7, 9] give 9. An empty array returns
        // Integer.MIN_VALUE. A column with no visible item reports RecyclerView.NO_POSITION (-1),
        // which the maximum ignores whenever another column has an item.
        int size = arr.length;
        int maxNum = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxNum) {
                maxNum = arr[i];
            }
        }
        return maxNum;
    }
    //endregion RV Slide & LoadMore

    //region Other Action
    // ----------------- EventBus -----------------

    /**
     * EventBus Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        // Event id 2013 triggers the same reset and reload as refreshData, but with no network
        // check, no PV and no pull animation. Other ids are ignored. The subscription delivers
        // events on the main thread.
        switch (event.getEventId()) {
            case 2013:
                pageIndex = 0;
                hasMoreData = true;
                isInit = false;
                getBannerData();
                getDiscoverData();
                break;
            default:
                break;
        }
    }

    /**
     * @param tagCode 选中的tagCode，为空时选中第一个
     * @return
     */
    private TProductDesEntity handleSelect(TProductDesEntity tProductDesEntity, String tagCode) {
        // With no tag code, it marks only the first tag active and returns on the first loop pass,
        // leaving the others as they were. With a code, every non-null tag is set to 1 if its code
        // matches and to 0 otherwise. Example: codes [a, b, c] with "b" give 0, 1, 0. A null
        // entity or tag list is returned unchanged.
        if (tProductDesEntity != null && tProductDesEntity.getTagList() != null) {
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
        }
        return tProductDesEntity;
    }

    //region 块级PV逻辑处理

    /**
     * 判断位置类型，并处理
     *
     * @param position
     */
    private void handleItemShow(int position) {
        // position is the last visible row. Rows before it are scanned, not including it, and
        // nothing is reported if the adapter holds position rows or fewer. Example: position 6
        // with 30 rows checks rows 0 to 5. Section-level events fire once per flag, and card
        // events once per key-list entry.
        if (tMainDiscoverAdapter.getData() == null || tMainDiscoverAdapter.getData().size() <= position) {
            return;
        }
        for (int i = 0; i < position; i++) {
            Object object = tMainDiscoverAdapter.getData().get(i);
            if (object instanceof TNearbyListEntity) {
                if (!myNearbyMapShow) {
                    myNearbyMapShow = true;
                    TPVUtil.travelHome920MapShow(typeId);
                }
            } else if (object instanceof String && TextUtils.equals(mContext.getString(R.string.text_hot_Spot_more), (String) tMainDiscoverAdapter.getData().get(i))) {
                // The hot-spot "more" row is recognized by comparing the String row with the same
                // resource text that handleDiscoverData inserted.
                if (!hotSpotMoreShow) {
                    hotSpotMoreShow = true;
                    TPVUtil.travelHome920PoiMoreShow(typeId);
                }
            } else if (object instanceof TNearbyListEntity) {
                onMyNearbyScroll(2);
            } else if (object instanceof TProductDesEntity) {
                onHotSpotScroll(2);
            } else if (object instanceof TBigSaleListEntity) {
                if (!bigSaleMoreShow) {
                    bigSaleMoreShow = true;
                    TPVUtil.travelHome920SellShow(typeId);
                }
                onBigSaleScroll(2);
            } else if (object instanceof TPlayWayListEntity) {
                onPlayWayScroll(2);
            } else if (object instanceof TNearCityListEntity) {
                // Reports the city under the currently selected tab, guarded against an index past
                // the end of the list.
                TNearCityListEntity tNearCityListEntity = (TNearCityListEntity) object;
                if (tNearCityListEntity != null && tNearCityListEntity.getNearCity() != null && tNearCityListEntity.getNearCity().size() > tNearCityListEntity.getIndex()) {
                    TAroundEntity tAroundEntity = tNearCityListEntity.getNearCity().get(tNearCityListEntity.getIndex());
                    if (tAroundEntity != null && !nearByCityShow.contains(tAroundEntity.getCode())) {
                        nearByCityShow.add(tAroundEntity.getCode());
                        TPVUtil.travelHome920WanLeCardShow(tAroundEntity.getCode(), typeId);
                    }
                }
            } else if (object instanceof TravelNoteEntity) {
                // Feed cards are keyed by travel id, so each note reports its visible event once.
                TravelNoteEntity noteEntity = (TravelNoteEntity) object;
                if (noteEntity != null) {
                    TNoteEntity entity = noteEntity.getTravelInfo();
                    if (entity != null && !feedShow.contains(entity.getTravelId())) {
                        feedShow.add(entity.getTravelId());
                        TPVUtil.travelHome920NeiRongSumKeJianShow(entity.getTravelId(), typeId);
                    }
                }
            }
        }
    }

    /**
     * 拼接travelIds
     *
     * @return
     */
    private String getRequestIds() {
        // Joins the current page's travel ids with commas; null entries and null infos are
        // skipped. Example: ids 11, 12 and 13 give "11,12,13". An empty or null list gives an
        // empty string.
        StringBuffer requestId = new StringBuffer();
        if(travelNoteEntities==null||travelNoteEntities.size()==0){
            return requestId.toString();
        }
        for (int i = 0; i < travelNoteEntities.size(); i++) {
            TravelNoteEntity travelNoteEntity = travelNoteEntities.get(i);
            if (travelNoteEntity != null && travelNoteEntity.getTravelInfo() != null) {
                requestId.append(travelNoteEntity.getTravelInfo().getTravelId());
                if (i < travelNoteEntities.size() - 1) {
                    requestId.append(",");
                }
            }
        }
        return requestId.toString();
    }

    //endregion 块级PV逻辑处理

    //endregion Other Action

    //region MainDiscoverCallback

    @Override
    public void onBannerClick(final int position, TWonderfulListBean bean) {
        // Banner clicks and banner ad clicks, in the method below, both report as banner tab
        // clicks with their position.
        TPVUtil.travelHome920BannerTabClick(position, typeId);
    }

    @Override
    public void onLocationClick() {

    }

    @Override
    public void onBannerAdClick(int position, AdvertItemBean bean) {
        TPVUtil.travelHome920BannerTabClick(position, typeId);
    }

    @Override
    public void onAllImageClick(TDestinationHeaderEntity data, int position) {

    }

    @Override
    public void onFuncationClick(TMainFunEntity entity) {
        if (entity != null) {
            // Only the codes listed here send events; any other code does nothing. Code 115 also
            // opens a plugin page with the chosen city name and the header city code added as a
            // query. Example: jump url u gives u?cityname=N&citycode=C.
            switch (entity.getCode()) {
                case "100":
                    //商店
                    TPVUtil.travelHome920ShopIconClick(typeId);
                    break;
                case "101":
                    //攻略
                    TPVUtil.recordPvParamsForTravelHomeStrategyClick();
                    break;
                case "102":
                    TPVUtil.travelHome920ZNXCIconClick(typeId);
                    break;
                case "103":
                    //游记
                    TPVUtil.recordPvParamsForTravelHomeTripClick();
                    break;
                case "104":
                    //活动
                    TPVUtil.travelHome920HuoDongIconClick(typeId);
                    break;
                case "108":
                   TPVUtil.travelHome920DestinationIconClick(typeId);
                    break;
                case "113":
                    //精选
                    TPVUtil.travelHome920JingXuanIconClick(typeId);
                    break;
                case "114":
                    //定制
                    TPVUtil.travelHome920DingZhiIconClick(typeId);
                    break;
                case "115":
                    //推荐
                    TPVUtil.travelHome920TuijianIconClick(typeId);
                    String url = entity.getJumpUrl() + "?cityname=" + this.chooseCityName + "&citycode=" + this.currentCityCode;
                    TPluginUtils.launchPlugin(mContext, url);
                    break;
            }
        }
    }

    @Override
    public void onFailStatusAction(View v) {

    }

    @Override
    public void onNoDataStatusAction(View v) {

    }

    //region MyNearbyCallback////////周边///////////
    //更多
    @Override
    public void onMyNearbyMoreClick() {
        // Opens the map page in the inner browser, using the coordinates kept from the last
        // discovery request.
        TPluginUtils.launchInnerBrowser(mContext,TUrlConstants.getMainNearbyMap(mContext,longitude, latitude));
        TPVUtil.travelHome920MapClick(typeId);
    }

    @Override
    public void onMyNearbyItemClick(int position, TNearbyEntity bean) {
        // The click key matches the exposure key in onMyNearbyScroll: code for type 1, link for
        // types 2 and 3. Other types send nothing.
        if (bean.getType() == 1) {
            TPVUtil.travelHome920AroundCardClick(bean.getCode(), typeId);
        } else if (bean.getType() == 2 || bean.getType() == 3) {
            TPVUtil.travelHome920AroundCardClick(bean.getLink(), typeId);
        }
    }

    /**
     * Finds the first nearby row in the adapter; index 0 is treated as not found. It reports the
     * map show once, then the first position cards, and only when the list has more than position
     * entries. Example: position 2 with 5 cards reports cards 0 and 1, while with 2 cards nothing
     * is reported.
     */
    @Override
    public void onMyNearbyScroll(int position) {
        if (tMainDiscoverAdapter.getData() == null) {
            return;
        }
        int myNearByPosition = 0;
        ListIterator<Object> iterator = tMainDiscoverAdapter.getData().listIterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object != null && object instanceof TNearbyListEntity) {
                // After next(), previousIndex() is the index of the element just returned.
                myNearByPosition = iterator.previousIndex();
                break;
            }
        }
        if (myNearByPosition <= 0 || myNearByPosition >= tMainDiscoverAdapter.getData().size()) {
            return;
        }
        if (!myNearbyMapShow) {
            myNearbyMapShow = true;
            TPVUtil.travelHome920MapShow(typeId);
        }
        TNearbyListEntity nearbyListEntity = (TNearbyListEntity) tMainDiscoverAdapter.getData().get(myNearByPosition);
        if (nearbyListEntity == null) {
            return;
        }
        ArrayList<TNearbyEntity> myNearByList = nearbyListEntity.getMyNearList();
        if (myNearByList == null || myNearByList.size() <= position) {
            return;
        }
        for (int i = 0; i < position; i++) {
            TNearbyEntity nearbyEntity = myNearByList.get(i);
            if (nearbyEntity == null) {
                continue;
            }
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

    //endregion MyNearbyCallback////////周边///////////

    //region HotSpotScenicCallback ///////景点列表//////////
    // ----------------- Product -----------------
    @Override
    public void onHotSpotMoreClick() {
        // Opens the scenic list for the header city, which can differ from the chosen city.
        Intent i = new Intent(getActivity(), TScenicSpotListActivity.class);
        i.putExtra("city_code", this.currentCityCode);
        startActivity(i);
    }

    @Override
    public void onHotSpotItemClick(int position, String poiCode) {
        TPVUtil.travelHome920PoiClick(poiCode, typeId);
    }

    /**
     * Same lookup and position rule as onMyNearbyScroll, applied to the first scenic-section row
     * and keyed by poi code.
     */
    @Override
    public void onHotSpotScroll(int position) {
        if (tMainDiscoverAdapter.getData() == null) {
            return;
        }
        int hotPosition = 0;
        ListIterator<Object> iterator = tMainDiscoverAdapter.getData().listIterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object != null && object instanceof TProductDesEntity) {
                hotPosition = iterator.previousIndex();
                break;
            }
        }
        if (hotPosition <= 0 || hotPosition >= tMainDiscoverAdapter.getData().size()) {
            return;
        }
        TProductDesEntity hotSpotEntity = (TProductDesEntity) tMainDiscoverAdapter.getData().get(hotPosition);
        if (hotSpotEntity == null) {
            return;
        }
        ArrayList<TScenicSpotListEntity> scenicSpotListEntityDatas = hotSpotEntity.getList();
        if (scenicSpotListEntityDatas == null || scenicSpotListEntityDatas.size() <= position) {
            return;
        }
        for (int i = 0; i < position; i++) {
            TScenicSpotListEntity scenicSpotListEntity = scenicSpotListEntityDatas.get(i);
            if (scenicSpotListEntity == null) {
                continue;
            }
            if (!hotSpotShow.contains(scenicSpotListEntity.getPoiCode())) {
                hotSpotShow.add(scenicSpotListEntity.getPoiCode());
                TPVUtil.travelHome920PoiShow(scenicSpotListEntity.getPoiCode(), typeId);
            }
        }
    }
    //endregion HotSpotScenicCallback ///////可去城市//////

    //region NearCityCallBack
    // ----------------- NearCity -----------------
    @Override
    public void onNearbyCityTabClick(int position) {
        // Stores the chosen tab index on a reused entity together with the latest discovery
        // cities, then pushes it to the adapter. The show event goes out only for a city not yet
        // reported; the label click event goes out every time.
        if (nearCityListEntity == null) {
            nearCityListEntity = new TNearCityListEntity();
        }
        nearCityListEntity.setIndex(position);
        nearCityListEntity.setNearCity(discoverDetailEntity.getNearCity());
        tMainDiscoverAdapter.updateNearByCity(nearCityListEntity);
        if (!nearByCityShow.contains(discoverDetailEntity.getNearCity().get(position).getCode())) {
            nearByCityShow.add(discoverDetailEntity.getNearCity().get(position).getCode());
            TPVUtil.travelHome920WanLeCardShow(discoverDetailEntity.getNearCity().get(position).getCode(), typeId);
        }
        TPVUtil.travelHome920WanLeLableClick(discoverDetailEntity.getNearCity().get(position).getCode(), typeId);
    }

    @Override
    public void onNearByCityItemClick(int position, int cityId) {
        TPVUtil.travelHome920WanLeButtonClick(cityId, typeId);
    }
    //endregion NearCityCallBack

    //region BigSaleCallback ////////超值好货//////////
    // ----------------- Good Things -----------------

    @Override
    public void onBgiSaleTabClick(int position) {
        // Rebuilds the same filtered group list as handleDiscoverData, so position indexes that
        // filtered list, not the raw one. Exposure for the new tab's first cards is sent at once.
        // Tag ids 0 to 3 map to label numbers 1 to 4, and other tag ids send no label event.
        ArrayList<TBigSaleEntity> bigSaleEntities = new ArrayList<>();
        for (int i = 0; i < discoverDetailEntity.getWorthSale().size(); i++) {
            TBigSaleEntity tBigSaleEntity = discoverDetailEntity.getWorthSale().get(i);
            if (tBigSaleEntity != null && tBigSaleEntity.getShopList() != null && tBigSaleEntity.getShopList().size() > 3) {
                bigSaleEntities.add(tBigSaleEntity);
            }
        }
        if (bigSaleEntities.size() > 0) {
            TBigSaleListEntity tBigSaleListEntity = new TBigSaleListEntity();
            tBigSaleListEntity.setIndex(position);
            tBigSaleListEntity.setSaleList(bigSaleEntities);
            tMainDiscoverAdapter.updateBigSale(tBigSaleListEntity);
            onBigSaleScroll(2);
            TBigSaleEntity tBigSaleEntity = bigSaleEntities.get(position);
            if (tBigSaleEntity != null) {
                if (tBigSaleEntity.getTagId() == 0) {
                    TPVUtil.travelHome920SellLabelClick(1, typeId);
                } else if (tBigSaleEntity.getTagId() == 1) {
                    TPVUtil.travelHome920SellLabelClick(2, typeId);
                } else if (tBigSaleEntity.getTagId() == 2) {
                    TPVUtil.travelHome920SellLabelClick(3, typeId);
                } else if (tBigSaleEntity.getTagId() == 3) {
                    TPVUtil.travelHome920SellLabelClick(4, typeId);
                }
            }
        }
    }

    @Override
    public void onBigSaleMoreClick(int tagId) {
        // Opens the mall list for that tag in the inner browser, passing the chosen city name.
        TPVUtil.travelHome920SellClick(tagId, typeId);
        TPluginUtils.launchInnerBrowser(mContext, TUrlConstants.getMallList(mContext, tagId), chooseCityName);
    }

    @Override
    public void onBigSaleItemClick(int position, TNearbyEntity bean) {
        TPVUtil.travelHome920SellCardClick(bean.getLink(), typeId);
    }

    /**
     * The section show event fires once, before any data checks. Cards come from the group at the
     * list entity's selected index, under the same position rule as the other scroll handlers, and
     * are keyed by link.
     */
    @Override
    public void onBigSaleScroll(int position) {
        if (!bigSaleMoreShow) {
            bigSaleMoreShow = true;
            TPVUtil.travelHome920SellShow(typeId);
        }
        if (tMainDiscoverAdapter.getData() == null) {
            return;
        }
        int bigSalePosition = 0;
        ListIterator<Object> iterator = tMainDiscoverAdapter.getData().listIterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object != null && object instanceof TBigSaleListEntity) {
                bigSalePosition = iterator.previousIndex();
                break;
            }
        }
        if (bigSalePosition <= 0 || bigSalePosition >= tMainDiscoverAdapter.getData().size()) {
            return;
        }
        TBigSaleListEntity bigSaleListEntity = (TBigSaleListEntity) tMainDiscoverAdapter.getData().get(bigSalePosition);
        if (bigSaleListEntity == null) {
            return;
        }
        ArrayList<TBigSaleEntity> bigSaleEntities = bigSaleListEntity.getSaleList();
        if (bigSaleEntities == null) {
            return;
        }
        TBigSaleEntity tBigSaleEntity = bigSaleEntities.get(bigSaleListEntity.getIndex());
        if (tBigSaleEntity == null) {
            return;
        }
        ArrayList<TNearbyEntity> tNearbyEntities = tBigSaleEntity.getShopList();
        if (tNearbyEntities == null || tNearbyEntities.size() <= position) {
            return;
        }
        for (int i = 0; i < position; i++) {
            TNearbyEntity nearbyEntity = tNearbyEntities.get(i);
            if (nearbyEntity == null) {
                continue;
            }
            if (!bigSaleShow.contains(nearbyEntity.getLink())) {
                bigSaleShow.add(nearbyEntity.getLink());
                TPVUtil.travelHome920SellCardShow(nearbyEntity.getLink(), typeId);
            }
        }
    }
    //endregion BigSaleCallback ////////超值好货//////////

    //region PlayWayCallback ////////为你推荐//////////////
    // ----------------- Recommendation -----------------
    @Override
    public void onPlayWayItemClick(int position, int tabId) {
        TPVUtil.travelHome920BangDanCardClick(tabId, typeId);
    }

    /**
     * Keys are tab ids converted to strings with TDataParseUtils, the same conversion used for the
     * event argument.
     */
    @Override
    public void onPlayWayScroll(int position) {
        if (tMainDiscoverAdapter.getData() == null) {
            return;
        }
        int playWayPosition = 0;
        ListIterator<Object> iterator = tMainDiscoverAdapter.getData().listIterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object != null && object instanceof TPlayWayListEntity) {
                playWayPosition = iterator.previousIndex();
                break;
            }
        }
        if (playWayPosition <= 0 || playWayPosition >= tMainDiscoverAdapter.getData().size()) {
            return;
        }
        TPlayWayListEntity playWayListEntity = (TPlayWayListEntity) tMainDiscoverAdapter.getData().get(playWayPosition);
        if (playWayListEntity == null) {
            return;
        }
        ArrayList<TPlayWayEntity> playWayEntities = playWayListEntity.getPlayRank();
        if (playWayEntities == null || playWayEntities.size() <= position) {
            return;
        }
        for (int i = 0; i < position; i++) {
            TPlayWayEntity playWayEntity = playWayEntities.get(i);
            if (playWayEntity == null) {
                continue;
            }
            if (!playWayShow.contains(TDataParseUtils.parseString(playWayEntity.getTabId()))) {
                playWayShow.add(TDataParseUtils.parseString(playWayEntity.getTabId()));
                TPVUtil.travelHome920BangDanCardShow(TDataParseUtils.parseString(playWayEntity.getTabId()), typeId);
            }
        }
    }
    //endregion PlayWayCallback ////////为你推荐//////////////

    //region FeedCallback////////游记部分/////////////
    // ----------------- Feed -----------------
    @Override
    public void onFeedClick(int position, String travelId) {
        TPVUtil.travelHome920NeiRongSumClick(travelId, typeId);
    }
    //endregion FeedCallback////////游记部分/////////////

    //endregion MainDiscoverCallback

    @Override
    public View getScrollableView() {
        // The list is the scrollable view handed out through ScrollableHelper.ScrollableContainer.
        return rv_content;
    }

    @Override
    public int getScrollOffsexY() {
        return 0;
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public RefreshableTopView getRefreshableTopView() {
        // The tips bar this fragment exposes as a RefreshableTopViewHolder; the showTip calls in
        // this class pass the fragment itself.
        return rf_tips;
    }

    /**
     * Messages are JSON with an event name. HOME_FW_PULL_REF scrolls to the top, records a PV and
     * reloads, marking the refresh so that notifyRefreshCompleted replies. HOME_FW_FOCUS reads
     * params.focusshow and starts or stops the banner auto-scroll; values other than 0 and 1 are
     * ignored. Malformed JSON is only logged.
     */
    @Override
    public void handleEvent(AHScrollEventObserver.AHEvent ahEvent) {
        if (ahEvent == null || TextUtils.isEmpty(ahEvent.message)) {
            return;
        }
        try {
            JSONObject messageObj = new JSONObject(ahEvent.message);
            if (messageObj == null) {
                return;
            }
            String theEvent = messageObj.optString("event", "");
            if ("HOME_FW_PULL_REF".equals(theEvent)) {
                isMainRefresh = true;
                if (rv_content != null) {
                    rv_content.scrollToPosition(0);
                }
                // 触发PV
                addPV();
                refreshData();
            } else if ("HOME_FW_FOCUS".equals(theEvent)) {
                // {"event":"HOME_FW_FOCUS", "params":{"focusshow": xx ``0是展示、1隐藏}}
                if (!messageObj.has("params")) {
                    return;
                }
                JSONObject eventParams = messageObj.optJSONObject("params");
                int focusshow = eventParams.optInt("focusshow");
                switch (focusshow) {
                    case 0:
                        if (tMainDiscoverAdapter.getDiscoverBannerAdapter() != null) {
                            tMainDiscoverAdapter.getDiscoverBannerAdapter().startScroll();
                        }
                        break;
                    case 1:
                        if (tMainDiscoverAdapter.getDiscoverBannerAdapter() != null) {
                            tMainDiscoverAdapter.getDiscoverBannerAdapter().stopScroll();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the main button or the shade toggles the menu. Each publish option first needs a
     * login: without one, the login screen opens with the option's request code and the menu stays
     * open. With a login, the option opens its target, records the click and closes the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_shade:
                publishBtnShow();
                break;
            case R.id.img_publish_story:
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPluginForResultFromFragment(this, REQ_LOGIN_STORY_PUBLISH);
                } else {
                    TPluginUtils.launchAttentionPublish(mContext);
                    TPVUtil.travelHomeShortClick();
                    publishBtnShow();
                }
                break;
            case R.id.img_publish_travel:
                //发表游记页
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPluginForResultFromFragment(this, REQ_LOGIN_TRAVEL_PUBLISH);
                } else {
                    Intent intent = new Intent(mContext, TWriteCoverActivity.class);
                    startActivity(intent);
                    TPVUtil.recordPvParamsForTravelHomeFabuyoujiClick();
                    publishBtnShow();
                }
                break;
            case R.id.img_publish:
                publishBtnShow();
                break;
            default:
                break;
        }
    }

    /**
     * Resumes the publish action only when the login screen returned RESULT_OK and the user is now
     * logged in; the menu is then closed. Unlike onClick, this records no click event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_LOGIN_TRAVEL_PUBLISH:
                if (UserHelper.isLogin()) {
                    Intent intent = new Intent(mContext, TWriteCoverActivity.class);
                    startActivity(intent);
                    publishBtnShow();
                }
                break;
            case REQ_LOGIN_STORY_PUBLISH:
                if (UserHelper.isLogin()) {
                    TPluginUtils.launchAttentionPublish(mContext);
                    publishBtnShow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the menu based on isBtnShow. Opening rotates the main button to 135 degrees and
     * lifts the story and travel buttons by 80 and 160 dp with overshoot, showing the shade and
     * menu at once. Closing reverses all three over 400 ms and hides the shade and menu through
     * the delayed HIDE_SHADE message.
     */
    private void publishBtnShow() {
        if (isBtnShow) {
            isBtnShow = false;
            AnimUtils.rotationWithInterpolator(img_publish, 135, 0, 400, new OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_story, -ScreenUtils.dpToPxInt(mContext, 80), 0, 400, new AnticipateInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_travel, -ScreenUtils.dpToPxInt(mContext, 160), 0, 400, new AnticipateInterpolator());
            handler.sendEmptyMessageDelayed(HANDLER_HIDE_SHADE, 400);
        } else {
            isBtnShow = true;
            AnimUtils.rotationWithInterpolator(img_publish, 0, 135, 400, new OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_story, 0, -ScreenUtils.dpToPxInt(mContext, 80), 400, new OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_travel, 0, -ScreenUtils.dpToPxInt(mContext, 160), 400, new OvershootInterpolator());
            rlt_publish.setVisibility(View.VISIBLE);
            view_shade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the page-view params: user id and type id with their position arguments, plus a fixed
     * A/B variable and version. They are stored in the base class's mPvParams under the label
     * travel_home920.
     */
    private void mainPVParams() {
        TourismUmsParams umsParams = new TourismUmsParams();
        umsParams.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        umsParams.put("typeid", "3", 2);
        umsParams.put("ab_variable", "1020_tour_new_homepage_android");
        umsParams.put("ab_version", "A");
        mPvParams = umsParams;
        setPvLabel("travel_home920");
    }

    /**
     * Calls the base class's endCurrentDataBeginPv with mPvParams. It runs before each pull
     * refresh, host refresh and load-more.
     */
    private void addPV() {
        endCurrentDataBeginPv(mPvParams);
    }
}
