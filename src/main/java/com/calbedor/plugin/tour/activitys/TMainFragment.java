/*
 * Builds the tour home screen in one of two layouts picked by the "sourcetype" argument (0 or 1):
 * a tab bar over a pager of child fragments, a floating publish button that opens two sub-buttons,
 * a city picker and a coupon view. initLayout first fills a default seven-tab set. When no "tabid"
 * argument is given, it also requests a tab list from the server, and a non-empty reply replaces
 * the tabs through the handler (handleTabs, then initViewPager). City changes, from the
 * destination picker or noticed on resume through LocationHelper, reach child fragments as
 * AHEventBus events carrying a Bundle of sourcetype, code and city name. The fragment registers on
 * the event bus, image and video content observers and, for layout 1, a broadcast receiver;
 * onDestroy removes these and cancels pending requests.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TMainTabEntity;
import com.calbedor.plugin.tour.observer.TImageObserver;
import com.calbedor.plugin.tour.observer.TVideoObserver;
import com.calbedor.plugin.tour.servant.TMainTabListServant;
import com.calbedor.plugin.tour.util.AnimUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.Immersive.ArticlePlayManager;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TCouponView;
import com.calbedor.plugin.tour.view.TNoScrollViewPager;
import com.calbedor.plugin.tour.view.TitleSearchLayout;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description: 出行主页面
 */

public class TMainFragment extends TMainPVBaseFragment implements View.OnClickListener {

    /**
     * Dimming overlay shown while the publish menu is open; tapping it goes through
     * publishBtnShow, which closes the menu.
     */
    private View view_shade;
    private RelativeLayout rlt_publish;
    private ImageView img_publish_story, img_publish_travel;
    private AHViewPagerTabBar vp_tab;
    private TNoScrollViewPager vp_content;
    private ImageView img_publish;
    private TMainDiscoverFragment discoverFragment;
    private TMainTravelsFragment travelsFragment;
    private TMainTravelingFragment travelingFragment;
    private TMainOgcListFragment ogcListFragment;
    private TMainFocusFragment focusFragment;
    private TMainRecommendFragment recommendFragment;
    private TMainLiveFragment liveFragment;

    /**
     * Coupon view; its login callback starts login with REQ_LOGIN_FOR_COUPON, and onActivityResult
     * resumes the claim after a successful login.
     */
    private TCouponView mTCouponView;

    //发布（故事和游记到登录）
    private static final int REQ_LOGIN_TRAVEL_PUBLISH = 1121;
    /**
     * Request codes below must stay distinct, because onActivityResult tells the started screens
     * apart only by these values.
     */
    private static final int REQ_LOGIN_STORY_PUBLISH = 1122;
    //我的(登录)
    private static final int REQ_LOGIN_FOR_USER_CENTER = 1123;
    //选择城市
    private final static int REQ_SELECTED_CITY = 1124;

    //红包活动登录
    private final static int REQ_LOGIN_FOR_COUPON = 1125;

    // 首页
    private TitleSearchLayout title_layout;
    /**
     * Views in this block exist only in layout 0 (title bar, search, avatar) or only in layout 1
     * (city row); the others stay null, so every use is null-checked.
     */
    private LinearLayout llt_title_bar;
    // 俱乐部页面的城市选择
    private TextView txt_city_name;
    private LinearLayout llt_city;
    private TCardImageView img_avatar;
    private TVideoObserver tVideoObserver;
    private TImageObserver tImageObserver;
    /**
     * Tab list from the server reply; written in the response callback and read by handleTabs once
     * the handler runs.
     */
    private ArrayList<TMainTabEntity> tMainTabEntities;
    /**
     * fragmentList and titleList are parallel: the same index is the same tab. initTabs and
     * handleTabs each replace both lists whole, and onPageSelected looks up the fragment type by
     * pager position.
     */
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList;
    private TFragmentPagerAdapter fragmentPagerAdapter;
    private TMainTabListServant tMainTabListServant;

    // 首页还是俱乐部页面的区分（0=首页，1=俱乐部）
    private int sourceType;
    //找都支持切换城市
    private String cityCode;
    private String cityName;
    /**
     * From the "tabid" argument; when non-empty, the server tab request is skipped and the code
     * only presets selectIndex.
     */
    private String tabCode;
    /**
     * True while mBroadcastReceiver is registered; guards against registering twice and against
     * unregistering a receiver that was never registered.
     */
    private boolean isRegister;
    /**
     * Last city announced to the page; onResume compares the location helper's chosen id against
     * it to detect a change made elsewhere.
     */
    private String currentCityCode;
    private String currentCityName;
    /**
     * Handler message codes: 1000 rebuilds tabs from the server list, 1001 hides the publish
     * overlay after the close animation.
     */
    private static final int HANDLER_REFRESH_TAB = 1000;
    private final int HANDLER_HIDE_SHADE = 1001;
    /**
     * Pager index to open first; -1 means none. initViewPager applies it only when it is greater
     * than 0, and otherwise opens page 0.
     */
    private int selectIndex = -1;
    /**
     * Whether the publish menu is open; publishBtnShow flips it on each call.
     */
    private boolean isBtnShow;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Static description of onCreateView, built once in the static block and combined with the
     * live arguments on every call.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TMainFragment.java", TMainFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.tour.activitys.TMainFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 135);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TMainFragment", "", "", "", "void"), 162);
    }

    @Override
    public void onSkinChangedFragment() {
    }

    /**
     * Real body of onCreateView, reached through AjcClosure1.run when AHUIInjector's around
     * handling proceeds. Arguments default to sourceType 0 and a null tabCode when absent. A
     * sourceType other than 0 or 1 leaves the view null. The activity's inflater is used with no
     * parent instead of the passed inflater and container.
     */
    static final View onCreateView_aroundBody0(TMainFragment mainFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        Bundle args = mainFragment.getArguments();
        if (args != null) {
            mainFragment.sourceType = args.getInt("sourcetype", 0);
            mainFragment.tabCode = args.getString("tabid", null);
        }
        View view = null;
        //分两个不同的xml文件
        if (mainFragment.sourceType == 0) {
            view = mainFragment.getActivity().getLayoutInflater().inflate(R.layout.fragment_main, null, false);
        } else if (mainFragment.sourceType == 1) {
            view = mainFragment.getActivity().getLayoutInflater().inflate(R.layout.fragment_main_club, null, false);
        }
        // Checked first so that creating the view again does not register the same subscriber
        // twice with the bus.
        if (!AHEventBus.getDefault().isRegistered(mainFragment)) {
            AHEventBus.getDefault().register(mainFragment);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are packed in the exact order AjcClosure1.run reads them back (this, inflater,
        // container, bundle, join point); changing one side requires changing the other.
        JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] closureArgs = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
    }


    /**
     * Layout and data setup are skipped when the fragment has no activity, because both read
     * resources, LocationHelper and the activity's content resolver.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            initLayout(view);
            initData();
        }
    }

    private static JoinPoint.StaticPart onResumeJoinPoint;

    /**
     * Detects a city picked outside this page. Example: currentCityCode is "A" and the helper now
     * holds name "N" and id "B", so the title shows "N" and event 2022 is posted with code "B"; a
     * later resume still seeing "B" posts nothing. An empty chosen name or id never triggers an
     * update.
     */
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        //切换城市返回
        if (!TextUtils.isEmpty(LocationHelper.getInstance().getChoseCityName()) && !TextUtils.isEmpty(LocationHelper.getInstance().getChoseCityId()) && !TextUtils.equals(currentCityCode, LocationHelper.getInstance().getChoseCityId())) {
            currentCityName = LocationHelper.getInstance().getChoseCityName();
            currentCityCode = LocationHelper.getInstance().getChoseCityId();
            if (title_layout != null) {
                title_layout.setCityName(currentCityName);
            }
            if (txt_city_name != null) {
                txt_city_name.setText(currentCityName);
            }
            //切换城市，通知子fragment去请求接口
            TEventMessageEntity eventMessageEntity = new TEventMessageEntity(2022);
            Bundle bundle = new Bundle();
            bundle.putInt("sourcetype", sourceType);
            bundle.putString("code", currentCityCode);
            bundle.putString("city_name", currentCityName);
            eventMessageEntity.setData(bundle);
            AHEventBus.getDefault().post(eventMessageEntity);
        }
    }

    /**
     * Tears down everything registered in creation: the receiver only when isRegister is set, the
     * bus subscription, both content observers (released and then unregistered), the title bar,
     * the tab request and the coupon request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegister && mBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            isRegister = false;
        }
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
        if (tVideoObserver != null) {
            tVideoObserver.release();
        }
        if (tImageObserver != null) {
            tImageObserver.release();
        }
        if (tImageObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(tImageObserver);
        }
        if (tVideoObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(tVideoObserver);
        }
        if (title_layout != null) {
            title_layout.release();
        }
        if (tMainTabListServant != null) {
            tMainTabListServant.cancel();
        }
        if (mTCouponView != null) {
            mTCouponView.cancelServant();
        }
    }

    /**
     * Binds the views of the active layout and sets up the publish menu, the city name and the
     * starting tab. It ends by building the default tabs and pager, so the page shows tabs at once
     * even while a server tab request is still pending.
     */
    private void initLayout(View view) {
        if (sourceType == 0) {
            llt_title_bar = (LinearLayout) view.findViewById(R.id.llt_title_bar);
            //初始化标题搜索栏
            title_layout = (TitleSearchLayout) view.findViewById(R.id.title_layout);
            //显示城市信息
            title_layout.showCityInfo();
            //隐藏右侧文字
            title_layout.hideRightText();
            // Title bar clicks (back, search box, city) all go to this fragment's onClick; the
            // search box is made non-focusable so a tap opens the search screen instead of the
            // keyboard.
            title_layout.setBackIcon(R.drawable.icon_back_white);

            title_layout.getBack().setOnClickListener(this);
            //设置搜索框的点击监听
            title_layout.getInput().setOnClickListener(this);
            title_layout.getInput().setFocusable(false);
            //切换城市
            title_layout.getTextCity().getPaint().setFakeBoldText(true);
            title_layout.getTextCity().setOnClickListener(this);
            //设置页面类型
            title_layout.setPageType(0);
            //获取自定义搜索关键字
            title_layout.getSearchTips();
            // Sets the search field's margins to 15dp on the left and 10dp on the right, converted
            // to pixels for the current screen.
            LinearLayout.LayoutParams bloodinner_massage_params = (LinearLayout.LayoutParams) title_layout.getEditView().getLayoutParams();
            bloodinner_massage_params.setMargins(ScreenUtils.dpToPxInt(getActivity(), 15), 0, ScreenUtils.dpToPxInt(getActivity(), 10), 0);
            title_layout.getEditView().setLayoutParams(bloodinner_massage_params);
            //用户中心
            img_avatar = (TCardImageView) view.findViewById(R.id.img_avatar);
            img_avatar.setOnClickListener(this);
            loadAvatar();
        } else if (sourceType == 1) {
            txt_city_name = (TextView) view.findViewById(R.id.txt_city_name);
            llt_city = (LinearLayout) view.findViewById(R.id.llt_city);
            llt_city.setOnClickListener(this);
        }
        img_publish = (ImageView) view.findViewById(R.id.img_publish);
        img_publish.setOnClickListener(this);
        view_shade = view.findViewById(R.id.view_shade);
        view_shade.setOnClickListener(this);
        rlt_publish = (RelativeLayout) view.findViewById(R.id.rlt_publish);
        img_publish_story = (ImageView) view.findViewById(R.id.img_publish_story);
        img_publish_story.setOnClickListener(this);
        img_publish_travel = (ImageView) view.findViewById(R.id.img_publish_travel);
        img_publish_travel.setOnClickListener(this);
        vp_tab = (AHViewPagerTabBar) view.findViewById(R.id.vp_tab);
        vp_content = (TNoScrollViewPager) view.findViewById(R.id.vp_content);
        //设置是否可以滑动
        if (sourceType == 0) {
            vp_content.setSlide(true);
        } else if (sourceType == 1) {
            vp_content.setSlide(false);
        }
        // The chosen city is preferred; only when its name is empty and its id equals "0" does the
        // page fall back to the device's current-location city.
        currentCityName = LocationHelper.getInstance().getChoseCityName();
        currentCityCode = LocationHelper.getInstance().getChoseCityId();
        if (TextUtils.isEmpty(currentCityName) && TextUtils.equals(currentCityCode, "0")) {
            currentCityName = LocationHelper.getInstance().getCurrentCityName();
            currentCityCode = LocationHelper.getInstance().getCurrentCityId();
        }
        if (title_layout != null) {
            title_layout.setCityName(currentCityName);
        }
        if (txt_city_name != null) {
            txt_city_name.setText(currentCityName);
        }
        if (getUserVisibleHint()) {
        }
        //注册图片和视频监听者
        registerContentObserver();
        // Without a tab code the server list is requested asynchronously; with one, codes 101 to
        // 107 map to indexes 0 to 6, which match the order initTabs adds the default fragments
        // (discover, recommend, traveling, travels, ogc, live, focus). Other codes leave
        // selectIndex at -1.
        if (TextUtils.isEmpty(tabCode)) {
            /**获取首页体系顶部Tab*/
            getMainTabList();
        } else {
            if (TextUtils.equals(tabCode, "101")) {
                //发现
                selectIndex = 0;
            } else if (TextUtils.equals(tabCode, "102")) {
                //推荐
                selectIndex = 1;
            } else if (TextUtils.equals(tabCode, "103")) {
                //旅册
                selectIndex = 2;
            } else if (TextUtils.equals(tabCode, "104")) {
                //游记
                selectIndex = 3;
            } else if (TextUtils.equals(tabCode, "105")) {
                //评测
                selectIndex = 4;
            } else if (TextUtils.equals(tabCode, "106")) {
                //直播
                selectIndex = 5;
            } else if (TextUtils.equals(tabCode, "107")) {
                //关注
                selectIndex = 6;
            }
        }
        // The coupon view must be found and initialised before initTabs and initViewPager run,
        // because its login callback can fire after the page is built.
        mTCouponView = (TCouponView) view.findViewById(R.id.event_coupon_view);
        mTCouponView.init();
        mTCouponView.setOnCallBackListener(new TCouponView.OnCallBackListener() {
            @Override
            public void onLogin() {
                TPluginUtils.launchLoginPluginForResultFromFragment(TMainFragment.this, REQ_LOGIN_FOR_COUPON);
            }
        });
        // initTabs must run before initViewPager, because the adapter is filled from fragmentList
        // and titleList.
        initTabs();
        initViewPager();
    }

    /**
     * Loads the user's picture into the avatar view, or passes an empty url when no user is logged
     * in; also called again after the login started from the avatar succeeds.
     */
    private void loadAvatar() {
        String url = "";
        if (UserHelper.isLogin() && UserHelper.getUser() != null) {
            url = UserHelper.getUser().getUserPicUrl();
        }
        TImageDisplayUtils.displayAvatar(getActivity(), img_avatar, url);
    }

    /**
     * Chooses the page-view type: layout 0 uses 3 when opened with tab code "103" and 1 otherwise;
     * layout 1 uses 2 and also registers the broadcast receiver, so layout 0 never registers it.
     */
    private void initData() {
        if (sourceType == 0) {
            if (!TextUtils.isEmpty(tabCode) && TextUtils.equals(tabCode, "103")) {
                mainPVParams(3);
            } else {
                mainPVParams(1);
            }
        } else if (sourceType == 1) {
            mainPVParams(2);
            registerBroadcast();
        }
    }

    /**
     * Registers at most once per fragment, because isRegister stays true until onDestroy
     * unregisters the receiver.
     */
    private void registerBroadcast() {
        if (getActivity() != null && !isRegister) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //在俱乐部页面，功能的点击事件
                    if (intent != null) {
                        // Only broadcasts whose "fragmentName" extra equals this class's simple
                        // name are counted as a click; all others are ignored.
                        String type = intent.getStringExtra("fragmentName");
                        if (TextUtils.equals(type, TMainFragment.this.getClass().getSimpleName())) {
                            TPVUtil.recordTravelHomeLuntanClick();
                        }
                    }
                }
            };
            //注册广播
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("com.cublic.autohome.current.visible.view.action");
            getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter);
            isRegister = true;
        }
    }

    /**
     * 接口 [定制化] 出行首页体系顶部Tab 获取体系&Tab列表
     */
    private void getMainTabList() {
        tMainTabListServant = new TMainTabListServant(getActivity());
        tMainTabListServant.requestData(new ResponseListener<ArrayList<TMainTabEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TMainTabEntity> mainTabEntities, EDataFrom eDataFrom, Object o) {
                tMainTabEntities = mainTabEntities;
                if (tMainTabEntities != null && tMainTabEntities.size() > 0) {
                    handler.sendEmptyMessage(HANDLER_REFRESH_TAB);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
            }
        });
    }

    /**
     * 初始化默认的Tab标签内容
     */
    private void initTabs() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("city_name", currentCityName);
        bundle.putString("city_code", currentCityCode);
        bundle.putInt("sourcetype", sourceType);
        if (discoverFragment == null) {
            discoverFragment = new TMainDiscoverFragment();
        }
        discoverFragment.setArguments(bundle);
        if (recommendFragment == null) {
            recommendFragment = new TMainRecommendFragment();
        }
        recommendFragment.setArguments(bundle);
        if (travelsFragment == null) {
            travelsFragment = new TMainTravelsFragment();
        }
        if (travelingFragment == null) {
            travelingFragment = new TMainTravelingFragment();
        }
        if (liveFragment == null) {
            liveFragment = new TMainLiveFragment();
        }
        if (ogcListFragment == null) {
            ogcListFragment = new TMainOgcListFragment();
        }
        if (focusFragment == null) {
            focusFragment = new TMainFocusFragment();
        }
        titleList.add(TConstant.TAB_DISCOVER);
        titleList.add(TConstant.TAB_RECOMMEND);
        titleList.add(TConstant.TAB_SHOT_CONTENT);
        titleList.add(TConstant.TAB_TRAVEL_NOTE);
        titleList.add(TConstant.TAB_OGC);
        titleList.add(TConstant.TAB_LIVE);
        titleList.add(TConstant.TAB_FOCUS);
        fragmentList.add(discoverFragment);
        fragmentList.add(recommendFragment);
        fragmentList.add(travelingFragment);
        fragmentList.add(travelsFragment);
        fragmentList.add(ogcListFragment);
        fragmentList.add(liveFragment);
        fragmentList.add(focusFragment);
    }

    /**
     * 处理首页体系顶部Tab
     */
    private void handleTabs() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("city_name", currentCityName);
        bundle.putString("city_code", currentCityCode);
        bundle.putInt("sourcetype", sourceType);
        if (tMainTabEntities != null && tMainTabEntities.size() > 0) {
            TMainTabEntity mainTabEntity;
            TMainBrowserFragment browserFragment;
            for (int index = 0; index < tMainTabEntities.size(); index++) {
                mainTabEntity = tMainTabEntities.get(index);
                if (mainTabEntity != null) {
                    if (mainTabEntity.getSelected() == 1) {
                        selectIndex = index;
                    }
                    if (TextUtils.equals(mainTabEntity.getCode(), "101")) {
                        discoverFragment = new TMainDiscoverFragment();
                        discoverFragment.setArguments(bundle);
                        titleList.add(mainTabEntity.getName());
                        fragmentList.add(discoverFragment);
                    } else if (TextUtils.equals(mainTabEntity.getCode(), "102")) {
                        recommendFragment = new TMainRecommendFragment();
                        recommendFragment.setArguments(bundle);
                        titleList.add(mainTabEntity.getName());
                        fragmentList.add(recommendFragment);
                    } else if (TextUtils.equals(mainTabEntity.getCode(), "103")) {
                        travelingFragment = new TMainTravelingFragment();
                        travelingFragment.setArguments(bundle);
                        titleList.add(mainTabEntity.getName());
                        fragmentList.add(travelingFragment);
                    } else if (TextUtils.equals(mainTabEntity.getCode(), "104")) {
                        travelsFragment = new TMainTravelsFragment();
                        travelsFragment.setArguments(bundle);
                        titleList.add(mainTabEntity.getName());
                        fragmentList.add(travelsFragment);
                    } else if (TextUtils.equals(mainTabEntity.getCode(), "105")) {
                        ogcListFragment = new TMainOgcListFragment();
                        ogcListFragment.setArguments(bundle);
                        titleList.add(mainTabEntity.getName());
                        fragmentList.add(ogcListFragment);
                    } else if (TextUtils.equals(mainTabEntity.getCode(), "106")) {
                        liveFragment = new TMainLiveFragment();
                        liveFragment.setArguments(bundle);
                        titleList.add(mainTabEntity.getName());
                        fragmentList.add(liveFragment);
                    } else if (TextUtils.equals(mainTabEntity.getCode(), "107")) {
                        focusFragment = new TMainFocusFragment();
                        focusFragment.setArguments(bundle);
                        titleList.add(mainTabEntity.getName());
                        fragmentList.add(focusFragment);
                    } else {
                        browserFragment = new TMainBrowserFragment();
                        Bundle H5Bundle = new Bundle();
                        H5Bundle.putString("webUrl", mainTabEntity.getJumpUrl4Android());
                        browserFragment.setArguments(H5Bundle);
                        titleList.add(mainTabEntity.getName());
                        fragmentList.add(browserFragment);
                    }
                }
            }
        }
    }

    /**
     * 处理首页体系顶部Tab 初始化ViewPager和Tab
     */
    private void initViewPager() {
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new TFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        }
        fragmentPagerAdapter.setData(fragmentList, titleList);
        vp_content.setAdapter(fragmentPagerAdapter);
        vp_content.setOffscreenPageLimit(fragmentList.size());
        if (sourceType == 0) {
            vp_tab.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
            vp_tab.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
            vp_tab.setHeadAndTailTabGapZero();
            vp_tab.setViewPager(vp_content);
            // Index 0 and -1 both take the else branch, which opens the first tab; with a preset
            // index such as 2, tab bar and pager both move to the third tab.
            if (selectIndex > 0) {
                vp_tab.setSelection(selectIndex);
                vp_content.setCurrentItem(selectIndex);
                if (title_layout != null) {
                    title_layout.hideCityInfo();
                }
            } else {
                vp_tab.setSelection(0);
                vp_content.setCurrentItem(0);
            }
            //计算头部 item 距离左侧的距离 单位px
            vp_tab.setFirstTabMarginLeft(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
            //计算尾部 item 距离右侧的距离 单位px
            vp_tab.setLastTabMarginRight(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
            vp_content.setSlide(true);
        } else if (sourceType == 1) {
            vp_tab.setStyle(2);
            vp_tab.setHeadAndTailTabGapZero();
            vp_tab.setViewPager(vp_content);
            if (selectIndex > 0) {
                vp_tab.setSelection(selectIndex);
                vp_content.setCurrentItem(selectIndex);
            } else {
                vp_tab.setSelection(0);
                vp_content.setCurrentItem(0);
            }
            vp_tab.setFirstTabMarginLeft(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
            vp_tab.setLastTabMarginRight(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
        }
        vp_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (fragmentList.get(position) instanceof TMainDiscoverFragment) {
                    // 当切换到发现页，关闭所有视频播放
                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                    if (title_layout != null) {
                        title_layout.showCityInfo();
                    }
                    TPVUtil.travelHome920FaxianTabClick();
                } else if (fragmentList.get(position) instanceof TMainRecommendFragment) {
                    // 当切换到推荐页，关闭所有视频播放
                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                    TPVUtil.travelHome920TuijianTabClick();
                    if (title_layout != null) {
                        title_layout.hideCityInfo();
                    }
                } else if (fragmentList.get(position) instanceof TMainTravelsFragment) {
                    // 当切换到游记页，关闭所有视频播放
                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                    TPVUtil.travelHome920YoujiTabClick();
                    if (title_layout != null) {
                        title_layout.hideCityInfo();
                    }
                } else if (fragmentList.get(position) instanceof TMainTravelingFragment) {
                    // 当切换到旅行页，关闭所有视频播放
                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                    TPVUtil.travelHome920LvSheTabClick();
                    if (title_layout != null) {
                        title_layout.hideCityInfo();
                    }
                } else if (fragmentList.get(position) instanceof TMainOgcListFragment) {
                    // 当切换到 评测页，关闭所有视频播放
                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                    if (title_layout != null) {
                        title_layout.hideCityInfo();
                    }
                    TPVUtil.travelHome920PingCeTabClick();
                } else if (fragmentList.get(position) instanceof TMainLiveFragment) {
                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                    if (title_layout != null) {
                        title_layout.hideCityInfo();
                    }
                    TPVUtil.travelHome920ZhiBoTabClick();
                } else if (fragmentList.get(position) instanceof TMainFocusFragment) {
                    ArticlePlayManager.getInstance().clearMainVideoView(true, false);
                    TPVUtil.recordPvParamsForTravelHomeGuanzhuClick();
                    if (title_layout != null) {
                        title_layout.hideCityInfo();
                    }
                    TPVUtil.travelHome920GuanZhuTabClick();
                } else {
                    if (title_layout != null) {
                        title_layout.hideCityInfo();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Runs on the main thread because it animates views. Event 2020 slides the publish button 80dp
     * down over 200ms, 2021 slides it back, and 2027 or 2028 restarts page-view timing; other ids
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity messageEntity) {
        switch (messageEntity.getEventId()) {
            case 2020:
                AnimUtils.translateY(img_publish, 0, ScreenUtils.dpToPxInt(getActivity(), 80), 200);
                break;
            case 2021:
                AnimUtils.translateY(img_publish, ScreenUtils.dpToPxInt(getActivity(), 80), 0, 200);
                break;
            case 2027:
            case 2028:
                addPV();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新Tab，隐藏发布遮罩
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH_TAB:
                    handleTabs();
                    initViewPager();
                    break;
                // Delivered 400ms after the menu starts closing, so the overlay and menu stay
                // visible until the close animation ends.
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
     * 注册图片和视频监听者
     */
    private void registerContentObserver() {
        if (tImageObserver == null) {
            tImageObserver = new TImageObserver(handler);
        }
        if (tVideoObserver == null) {
            tVideoObserver = new TVideoObserver(handler);
        }
        //注册监听者
        getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, tImageObserver);
        getActivity().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, tVideoObserver);
    }


    /**
     * Acts only on RESULT_OK. The two publish codes re-check login before continuing the action
     * that started the login and closing the menu. The city code updates the title and the
     * location helper and posts event 2012. The coupon code resumes claiming the coupon.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //页面发布跳转需要登录跳转
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_LOGIN_STORY_PUBLISH:
                    if (UserHelper.isLogin()) {
                        TPluginUtils.launchAttentionPublish(getActivity());
                        publishBtnShow();
                    }
                    break;
                case REQ_LOGIN_TRAVEL_PUBLISH:
                    if (UserHelper.isLogin()) {
                        Intent intent = new Intent(getActivity(), TWriteCoverActivity.class);
                        startActivity(intent);
                        publishBtnShow();
                    }
                    break;
                case REQ_LOGIN_FOR_USER_CENTER:
                    loadAvatar();
                    break;
                case REQ_SELECTED_CITY:
                    if (data != null) {
                        //获取到新城市数据后,需要刷新页面
                        cityCode = data.getStringExtra("itemDestinationId");
                        // Two ids come back: the destination id is sent to child fragments as
                        // "code", while the main id, when non-empty, updates the shared
                        // LocationHelper city that onResume and initLayout read.
                        String chooseCityCode = data.getStringExtra("itemDestinationMainId");
                        cityName = data.getStringExtra("itemDestinationTitle");
                        if (title_layout != null) {
                            title_layout.setCityName(cityName);
                        }
                        if (txt_city_name != null) {
                            txt_city_name.setText(cityName);
                        }
                        if (!TextUtils.isEmpty(chooseCityCode)) {
                            LocationHelper.getInstance().updateCity(chooseCityCode);
                        }
                        //切换城市，通知子fragment去请求接口
                        TEventMessageEntity eventMessageEntity = new TEventMessageEntity(2012);
                        Bundle bundle = new Bundle();
                        bundle.putInt("sourcetype", sourceType);
                        bundle.putString("code", cityCode);
                        bundle.putString("city_name", cityName);
                        eventMessageEntity.setData(bundle);
                        AHEventBus.getDefault().post(eventMessageEntity);
                    }
                    break;
                case REQ_LOGIN_FOR_COUPON:
                    Log.i("tour_dev", "REQ_LOGIN_FOR_COUPON优惠活动登录回调");
                    //登录领取优惠券
                    if (mTCouponView != null) {
                        mTCouponView.loginForReceive();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Toggles the publish menu. Opening shows the overlay at once, rotates the button from 0 to
     * 135 degrees and lifts the story and travel buttons 80dp and 160dp over 400ms. Closing runs
     * the reverse with an anticipate curve and hides the overlay by a delayed handler message.
     */
    private void publishBtnShow() {
        if (isBtnShow) {
            isBtnShow = false;
            AnimUtils.rotationWithInterpolator(img_publish, 135, 0, 400, new OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_story, -ScreenUtils.dpToPxInt(getActivity(), 80), 0, 400, new AnticipateInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_travel, -ScreenUtils.dpToPxInt(getActivity(), 160), 0, 400, new AnticipateInterpolator());
            handler.sendEmptyMessageDelayed(HANDLER_HIDE_SHADE, 400);
        } else {
            isBtnShow = true;
            AnimUtils.rotationWithInterpolator(img_publish, 0, 135, 400, new OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_story, 0, -ScreenUtils.dpToPxInt(getActivity(), 80), 400, new OvershootInterpolator());
            AnimUtils.translateYWithInterpolator(img_publish_travel, 0, -ScreenUtils.dpToPxInt(getActivity(), 160), 400, new OvershootInterpolator());
            rlt_publish.setVisibility(View.VISIBLE);
            view_shade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Login-gated actions (story, travel, avatar) start login with their own request code when no
     * user is logged in, and onActivityResult finishes them. The avatar click is recorded whether
     * or not login is needed.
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
                    TPluginUtils.launchAttentionPublish(getActivity());
                    TPVUtil.travelHomeShortClick();
                    publishBtnShow();
                }
                break;
            case R.id.img_publish_travel:
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPluginForResultFromFragment(this, REQ_LOGIN_TRAVEL_PUBLISH);
                } else {
                    Intent intent = new Intent(getActivity(), TWriteCoverActivity.class);
                    startActivity(intent);
                    TPVUtil.recordPvParamsForTravelHomeFabuyoujiClick();
                    publishBtnShow();
                }
                break;
            case R.id.img_publish:
                publishBtnShow();
                break;
            case R.id.img_avatar:
                if (!UserHelper.isLogin()) {
                    TPluginUtils.launchLoginPluginForResultFromFragment(this, REQ_LOGIN_FOR_USER_CENTER);
                } else {
                    IntentHelper.invokeActivity(getActivity(), new Intent(getActivity(), TMyCenterActivity.class));
                }
                TPVUtil.travelHome920WodeClick();
                break;
            case R.id.llt_city:
            // The city row and the city text share one branch; the picker is started for a result
            // so onActivityResult receives the new city under REQ_SELECTED_CITY.
            case R.id.txt_city_name:
                //跳转到切换城市的页面
                Intent selectedCity = new Intent(getActivity(), TSelectDestinationActivity.class);
                selectedCity.putExtra(TConstant.VERSION, "v4");
                //区分从哪里进入的切换城市页面
                selectedCity.putExtra(TConstant.KEY_TYPE, 8);
                IntentHelper.invokeActivityForResult(this, selectedCity, REQ_SELECTED_CITY);
                TPVUtil.travelHome920QiehuanClick();
                break;
            // The back icon does not close anything here; it posts event 2031 to the bus for
            // whichever subscriber handles leaving the page.
            case R.id.title_search_back:
                //通知点击了返回按钮
                AHEventBus.getDefault().post(new TEventMessageEntity(2031));
                TPVUtil.travelHome920BackClick();
                break;
            case R.id.title_search_input:
                //移动到搜索页
                IntentHelper.invokeActivity(getActivity(), new Intent(getActivity(), TComplexSearchActivity.class));
                TPVUtil.travelHome920SousuoClick();
                break;
            default:
                break;
        }
    }

    /**
     * Ends the current page-view record and starts a new one with the parameters stored by
     * mainPVParams.
     */
    private void addPV() {
        endCurrentDataBeginPv(mPvParams);
    }

    /**
     * Stores the user id and the page type (1, 2 or 3 from initData) as the first and second
     * page-view parameters, adds two fixed A/B values and sets the page label.
     */
    private void mainPVParams(int mainType) {
        TourismUmsParams mainPVParams = new TourismUmsParams();
        mainPVParams.put("userid", TDataParseUtils.parseString(Integer.valueOf(UmsAnalytics.getUserId())), 1);
        mainPVParams.put("typeid", TDataParseUtils.parseString(Integer.valueOf(mainType)), 2);
        mainPVParams.put("ab_variable", "1020_tour_new_homepage_android");
        mainPVParams.put("ab_version", "A");
        mPvParams = mainPVParams;
        //设置主页pv统计label值
        setPvLabel("travel_home920");
    }

    /**
     * Holds the arguments packed by onCreateView and, when run, unpacks them by index and calls
     * onCreateView_aroundBody0, returning the created view.
     */
    static class AjcClosure1 extends AroundClosure {

        public AjcClosure1(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            TMainFragment ajc$this = (TMainFragment) state[0];
            LayoutInflater inflater = (LayoutInflater) state[1];
            ViewGroup container = (ViewGroup) state[2];
            Bundle savedInstanceState = (Bundle) state[3];
            JoinPoint thisJoinPoint = (JoinPoint) state[4];
            return TMainFragment.onCreateView_aroundBody0(ajc$this, inflater, container, savedInstanceState, thisJoinPoint);
        }
    }
}
