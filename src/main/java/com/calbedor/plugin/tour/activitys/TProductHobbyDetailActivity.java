/*
 * Shows a theme detail screen: a header with image, name and content counts above a pager of up to
 * four list tabs, with pull-to-refresh and sharing. onCreate reads the theme code and name from
 * the intent, and a deep-link URI can replace the code. It then builds the views and fragments and
 * starts two chains. One is the header request, whose result reaches the header views through a
 * Handler message. The other is a short-content request followed by a travel-note request; each
 * drops its tab when it returns nothing or fails, and the second rebuilds the pager adapter. The
 * selected tab sets mPageType, which pull-to-refresh reads to pick the event posted to the
 * fragments.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshClassicFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshFrameLayout;
import com.calbedor.mainlib.common.view.pullrefreshview.Pull2RefreshHandler;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TShareInfoEntity;
import com.calbedor.plugin.tour.entity.ThemeDetailHeaderEntity;
import com.calbedor.plugin.tour.entity.TravelNoteListEntity;
import com.calbedor.plugin.tour.servant.TGetShortContentListServant;
import com.calbedor.plugin.tour.servant.TStrategyTravelNoteListServant;
import com.calbedor.plugin.tour.servant.ThemeDetailHeaderServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TImageUrlUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TShareUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

public class TProductHobbyDetailActivity extends BaseFragmentActivity implements AHErrorLayout.LoadActionListener, View.OnClickListener {
    /**
     * Message codes the header request callbacks send to the handler; handleMessage switches on
     * them.
     */
    private final static int HANDLER_REQUEST_SUCC = 1000;
    private final static int HANDLER_REQUEST_FAIL = 1001;

    private LinearLayout llt_theme_detail_header;
    private TCardImageView img_picture;
    private TCardImageView img_picture_bg;
    private TextView text_theme_name;
    private TextView text_content_count;
    private AHViewPagerTabBar vp_tabbar;
    private AHViewPager vp_content;
    /**
     * The four tab fragments are kept in fields because page selection and removal look them up by
     * identity, not by position.
     */
    private TShortContentListFragment tShortContentFragment;
    private TNewestAndHotestFragment tLatestNewFragment;
    private TNewestAndHotestFragment tLatestHotFragment;
    private TravelNotesFragment tTravelFragment;
    private Pull2RefreshClassicFrameLayout ptr_framelayout;
    private ScrollableLayout scrool_layout;
    private TStrategyTravelNoteListServant tStrategyTravelNoteListServant;
    private TGetShortContentListServant getShortContentListServant;
    private String themeCode;
    private String themeName;
    private AHErrorLayout layout_loading;
    private ThemeDetailHeaderServant tThemeDetailHeaderServant;
    /**
     * Stays null until a header response with a non-null entity arrives. The failure message uses
     * this to decide whether to show the error layout, and the share button uses it to decide
     * whether to do anything.
     */
    private ThemeDetailHeaderEntity themeDetailHeaderEntity;
    private FragmentManager fm;
    private TFragmentPagerAdapter adapter;
    /**
     * Kept parallel to tabTitleList: index i in one list is the page whose title is at index i in
     * the other. Every removal therefore drops a matching fragment and title together.
     */
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> tabTitleList;
    private TitleLayout theme_titleLayout;
    private AHShareDrawer share_drawer;
    /**
     * Code of the currently selected tab; onRefreshBegin reads it to choose which event to post.
     * It starts as the code for the first tab.
     */
    private String mPageType;

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        // Both extras may be null; a deep-link launch that carries only a URI leaves themeName
        // null until the header response fills it in.
        themeCode = getIntent().getStringExtra("theme_code");
        themeName = getIntent().getStringExtra("theme_name");

        // This must run before initView, because initView copies themeCode into every fragment's
        // argument bundle. A code taken from the URI after that would not reach the tabs.
        getSchemeJump();
        initView();
        initRefresh();
        themeDetailPVParams();

    }

    private void getSchemeJump() {

        // The URI only replaces themeCode when its host is exactly "travel" and its path contains
        // "interstdetail". Any other URI, or a launch with no data, keeps the code from the extra.
        if (getIntent() != null && getIntent().getData() != null) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (intent != null &&
                    uri.getPath() != null &&
                    uri.getHost() != null &&
                    TextUtils.equals(uri.getHost(), "travel") &&
                    uri.getPath().contains("interstdetail")) {
                // getQueryParameter returns null when "objectid" is absent, which then overwrites
                // a code already read from the extra.
                themeCode = uri.getQueryParameter("objectid");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // share_drawer is bound in initView during onCreate, so it is set on every onResume that
        // follows a normal creation.
        if (null != share_drawer) {
            share_drawer.onResume();
            // The drawer's platform set is rebuilt on each resume from a fixed list of seven
            // platforms.
            HashSet<AHBaseShareDrawer.SharePlatform> mPlatforms = new HashSet<>();
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechat);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Wechatfriends);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Sina);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQ);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.QQzone);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.Alipay);
            mPlatforms.add(AHBaseShareDrawer.SharePlatform.CarFriend);
            share_drawer.setPlatforms(mPlatforms);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != share_drawer) {
            share_drawer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != share_drawer) {
            share_drawer.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        // Pending header, short-content and travel requests are cancelled so their callbacks do not
        // update views after destroy.
        if (tThemeDetailHeaderServant != null) {
            tThemeDetailHeaderServant.cancel();
        }
        if (tStrategyTravelNoteListServant != null) {
            tStrategyTravelNoteListServant.cancel();
        }
        if (getShortContentListServant != null) {
            getShortContentListServant.cancel();
        }
    }

    private void initView() {

        llt_theme_detail_header = (LinearLayout) findViewById(R.id.llt_theme_detail_header);

        img_picture = (TCardImageView) findViewById(R.id.img_picture);
        // Both header images are given the same 0.56 ratio so the image and its background layer
        // line up.
        img_picture.setRatio(0.56F);
        img_picture_bg = (TCardImageView) findViewById(R.id.img_picture_bg);
        img_picture_bg.setRatio(0.56F);

        theme_titleLayout = (TitleLayout) findViewById(R.id.theme_titleLayout);
        theme_titleLayout.setOnClickListener(this);
        theme_titleLayout.setLayoutBackGround(ContextCompat.getColor(this, R.color.color_ffffff));
        // The title bar starts fully transparent, so only the white back and share icons show over
        // the header image.
        theme_titleLayout.setTitleAlpha(0);
        theme_titleLayout.setTitleTextAlpha(0);
        theme_titleLayout.showSearchIcon();
        /**
         * 左
         */
        theme_titleLayout.setBackIcon(R.drawable.icon_back_white);
        theme_titleLayout.getBackIcon().setOnClickListener(this);

        /**
         * 右
         */
        theme_titleLayout.setRightIcon(R.drawable.icon_share_white);
        theme_titleLayout.getRightIcon().setOnClickListener(this);
        // Collection needs the theme's image and name, which come from the header response;
        // getThemeHeaderData supplies them later through setCollectionParam.
        theme_titleLayout.setCollectionEnable(true);


        text_theme_name = (TextView) findViewById(R.id.text_theme_name);
        // For a deep-link launch this sets null text; the header response fills in the name
        // afterwards.
        text_theme_name.setText(themeName);
        text_content_count = (TextView) findViewById(R.id.text_content_count);


        ptr_framelayout = (Pull2RefreshClassicFrameLayout) findViewById(R.id.ptr_framelayout);
        // A resistance of 2.0 means the finger must travel further than the header moves during a
        // pull.
        ptr_framelayout.setResistance(2.0f);

        scrool_layout = (ScrollableLayout) findViewById(R.id.scrool_layout);


        vp_tabbar = (AHViewPagerTabBar) findViewById(R.id.vp_tabbar);
        vp_content = (AHViewPager) findViewById(R.id.vp_content);

        share_drawer = (AHShareDrawer) findViewById(R.id.share_drawer);
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);


        // On a fresh activity all four fragment fields are null, so each fragment is created here
        // with the current themeCode.
        if (tLatestNewFragment == null) {
            tLatestNewFragment = new TNewestAndHotestFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_theme", themeCode);
            // The two list fragments share a class and differ only in key_sorttype: 1 for the
            // latest tab and 2 for the hottest tab.
            bundle.putInt("key_sorttype", 1);
            bundle.putString("key_destination_code", "");
            bundle.putString("key_destination_name", "");
            bundle.putInt("pagetype", 1);
            tLatestNewFragment.setArguments(bundle);

        }

        if (tLatestHotFragment == null) {
            tLatestHotFragment = new TNewestAndHotestFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_theme", themeCode);
            bundle.putInt("key_sorttype", 2);
            bundle.putString("key_destination_code", "");
            bundle.putString("key_destination_name", "");
            bundle.putInt("pagetype", 1);
            tLatestHotFragment.setArguments(bundle);
        }


        if (tShortContentFragment == null) {
            tShortContentFragment = new TShortContentListFragment();
            Bundle bundleShortContent = new Bundle();
            bundleShortContent.putString("key_theme", themeCode);
            bundleShortContent.putInt("key_sorttype", 1);
            bundleShortContent.putInt("pagetype", 1);
            tShortContentFragment.setArguments(bundleShortContent);
            // Starts the short-content → travel-note chain. It only runs when the short-content
            // fragment was just created, so it is tied to the initial build of the tab lists.
            getShortContentData();
        }


        if (tTravelFragment == null) {
            tTravelFragment = new TravelNotesFragment();
            Bundle bundleTravel = new Bundle();
            bundleTravel.putString("key_theme", themeCode);
            bundleTravel.putInt("key_sorttype", 1);
            bundleTravel.putInt("pagetype", 1);
            // REFRESH_ABLE_FLAG is set to false only for the travel tab; pull-to-refresh for the
            // page is handled by ptr_framelayout in this activity.
            bundleTravel.putBoolean(TConstant.REFRESH_ABLE_FLAG, false);
            tTravelFragment.setArguments(bundleTravel);
        }

        // Titles are added in the same order as fragmentList below: latest, hottest, short
        // content, travel. Later removals locate a tab by these title strings.
        tabTitleList = new ArrayList<String>();
        tabTitleList.add(getString(R.string.text_latest));
        tabTitleList.add(getString(R.string.text_hotest));
        tabTitleList.add(getString(R.string.text_short_feed));
        tabTitleList.add(getString(R.string.text_enter_travel));


        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(tLatestNewFragment);
        fragmentList.add(tLatestHotFragment);
        fragmentList.add(tShortContentFragment);
        fragmentList.add(tTravelFragment);


        fm = getSupportFragmentManager();
        adapter = new TFragmentPagerAdapter(fm, fragmentList, tabTitleList);

        vp_content = (AHViewPager) findViewById(R.id.vp_content);
        vp_content.setAdapter(adapter);
        vp_content.setCurrentItem(0);
        mPageType = "2001";
        vp_tabbar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        vp_tabbar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        vp_tabbar.setViewPager(vp_content);
        vp_tabbar.setFirstTabMarginLeft(30);
        vp_tabbar.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));

        // The scrollable layout must know which fragment's list decides whether the header can
        // still collapse or expand; the first tab is the starting page.
        scrool_layout.getHelper().setCurrentScrollableContainer(tLatestNewFragment);
        vp_tabbar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The branch is chosen from the selected tab's title, not its index, so the choice
                // follows the title after tabs are removed. For example, once the short tab is
                // dropped, position 2 holds the travel title. A title that matches no branch
                // leaves mPageType and the scroll container unchanged.
                if (TextUtils.equals(tabTitleList.get(position), TConstant.TAB_LATEST_NEW)) {
                    mPageType = "2001";
                    scrool_layout.getHelper().setCurrentScrollableContainer(tLatestNewFragment);

                } else if (TextUtils.equals(tabTitleList.get(position), TConstant.TAB_LATEST_HOT)) {
                    mPageType = "2002";
                    scrool_layout.getHelper().setCurrentScrollableContainer(tLatestHotFragment);

                } else if (TextUtils.equals(tabTitleList.get(position), TConstant.TAB_SHOT_CONTENT)) {
                    mPageType = "203";
                    scrool_layout.getHelper().setCurrentScrollableContainer(tShortContentFragment);

                } else if (TextUtils.equals(tabTitleList.get(position), "\u6e38\u8bb0")) {
                    mPageType = "202";
                    scrool_layout.getHelper().setCurrentScrollableContainer(tTravelFragment);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The header request runs separately from the short/travel chain; the two chains can
        // finish in either order.
        getThemeHeaderData();


    }

    /**
     * 获取短内容内容
     */
    private void getShortContentData() {
        // This request only decides whether the short-content tab has anything to show. A response
        // with a null or empty travel list removes the tab.
        getShortContentListServant = new TGetShortContentListServant(this, 0, 1, themeCode, 1, "", 0, false);
        getShortContentListServant.requestData(TUrlConstants.getShortContentListUrl(this), new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity tBrandDetailEntity, EDataFrom eDataFrom, Object o) {
                // A non-empty list keeps the tab as it is; only the else path changes the lists.
                if (tBrandDetailEntity != null && tBrandDetailEntity.getTravelList() != null && tBrandDetailEntity.getTravelList().size() > 0) {

                } else {
                    fragmentList.remove(tShortContentFragment);
                    // ArrayList.remove(Object) drops the first title equal to the resource string,
                    // which keeps the list aligned with the fragment removed just above. For
                    // example, four tabs become latest, hottest, travel.
                    tabTitleList.remove(getString(R.string.text_short_feed));
                    adapter.notifyDataSetChanged();
                }
                // The travel request is only issued from here and from onFailure, so it always
                // starts after the short-content request has finished.
                getTravelData();
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // A failed request is treated the same as an empty result: the short tab is
                // removed and the chain continues.
                fragmentList.remove(tShortContentFragment);
                tabTitleList.remove(getString(R.string.text_short_feed));
                adapter.notifyDataSetChanged();
                getTravelData();
            }
        });
    }

    /**
     * 获取游记内容
     */
    private void getTravelData() {
        // getDate() sends the current time with the request.
        tStrategyTravelNoteListServant = new TStrategyTravelNoteListServant(this, "", themeCode, 1, 0, getDate(), "0", "1");
        tStrategyTravelNoteListServant.requestData(new ResponseListener<TravelNoteListEntity>() {
            @Override
            public void onReceiveData(TravelNoteListEntity tBrandDetailEntity, EDataFrom eDataFrom, Object o) {
                if (tBrandDetailEntity != null && tBrandDetailEntity.getTravelList() != null && tBrandDetailEntity.getTravelList().size() > 0) {

                } else {
                    // The loading layout is dismissed here and again below, so the empty case
                    // dismisses it twice.
                    layout_loading.dismiss();
                    fragmentList.remove(tTravelFragment);
                    tabTitleList.remove(getString(R.string.text_enter_travel));
                }

                // A new adapter is built from the final lists and the tab bar is rebound to the
                // pager, so both show the tabs left after the short and travel checks. If both
                // were removed, only the latest and hottest tabs remain.
                adapter = new TFragmentPagerAdapter(fm, fragmentList, tabTitleList);
                vp_content.setAdapter(adapter);
                vp_tabbar.setViewPager(vp_content);
                layout_loading.dismiss();
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // On failure the travel tab is dropped just as for an empty result, and the pager
                // is rebuilt the same way.
                fragmentList.remove(tTravelFragment);
                tabTitleList.remove(getString(R.string.text_enter_travel));
                adapter = new TFragmentPagerAdapter(fm, fragmentList, tabTitleList);
                vp_content.setAdapter(adapter);
                vp_tabbar.setViewPager(vp_content);
                layout_loading.dismiss();
            }
        });
    }


    public String getDate() {
        // The pattern yields local time such as "yyyy-MM-dd HH:mm:ss" in the default time zone.
        // The long from currentTimeMillis is boxed, and DateFormat.format(Object) treats a Number
        // as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(System.currentTimeMillis());
    }


    public void getThemeHeaderData() {
        // With no network, the pull-to-refresh spinner is stopped and the error type is set, but
        // no request is sent and no handler message is posted.
        if (!TNetworkUtils.isNetworkAvailable(this)) {
            ptr_framelayout.refreshComplete();
            layout_loading.setErrorType(1);
            return;
        }

        tThemeDetailHeaderServant = new ThemeDetailHeaderServant(this, themeCode);
        tThemeDetailHeaderServant.requestData(new ResponseListener<ThemeDetailHeaderEntity>() {
            @Override
            public void onReceiveData(ThemeDetailHeaderEntity headerEntity, EDataFrom eDataFrom, Object tag) {
                if (headerEntity != null) {
                    themeDetailHeaderEntity = headerEntity;
                    // A name from the intent takes priority; the header's name is used only when
                    // themeName is null or empty.
                    if (!TextUtils.isEmpty(themeName)) {

                    } else {
                        themeName = themeDetailHeaderEntity.getName();
                        text_theme_name.setText(themeName);
                    }
                    // Collection parameters are filled only after the header is known, because
                    // they need the header's back image and the resolved name.
                    theme_titleLayout.setCollectionParam(themeCode, themeDetailHeaderEntity.getBackImg(), themeName, 60);
                    theme_titleLayout.getCollectionState();
                }
                // SUCC is posted even when headerEntity is null. refreshHead then does nothing,
                // and only the refresh spinner is stopped.
                handler.sendEmptyMessage(HANDLER_REQUEST_SUCC);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
            }
        });
    }


    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. Callbacks
     * that post here have their view updates run on that looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_SUCC:
                    ptr_framelayout.refreshComplete();
                    refreshHead();
                    break;
                case HANDLER_REQUEST_FAIL:
                    ptr_framelayout.refreshComplete();
                    // The error layout appears only if no header has ever loaded. A failed
                    // pull-to-refresh after a successful load keeps the existing header on screen.
                    if (themeDetailHeaderEntity == null) {
                        layout_loading.setErrorType(1);
                        layout_loading.show();
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }
    });

    private void refreshHead() {
        if (themeDetailHeaderEntity != null) {
            // This repeats the name rule from the response callback: the header's name is shown
            // only when no name came from the intent.
            if (!TextUtils.isEmpty(themeDetailHeaderEntity.getName()) &&
                    TextUtils.isEmpty(themeName)) {
                text_theme_name.setText(themeDetailHeaderEntity.getName());
            }
            // The string resource receives two formatted numbers, the travel-note count and then
            // the short-content count.
            text_content_count.setText(String.format(getString(R.string.text_travelnote_theme),
                    TNumberFormatUtils.formatInt(themeDetailHeaderEntity.getTravelNum()),
                    TNumberFormatUtils.formatInt(themeDetailHeaderEntity.getShortNum())));
            TImageDisplayUtils.displayImage(this, img_picture, themeDetailHeaderEntity.getBackImg(), 360, 0);
        }
    }

    private void initRefresh() {
        // This repeats the container set in initView, so refresh checks start against the first
        // tab.
        scrool_layout.getHelper().setCurrentScrollableContainer(tLatestNewFragment);
        // Horizontal swipes go to the pager and do not start a pull-to-refresh.
        ptr_framelayout.disableWhenHorizontalMove(true);
        ptr_framelayout.setPtrHandler(new Pull2RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(Pull2RefreshFrameLayout pull2RefreshFrameLayout, View content, View header) {

                // A refresh may only start when the scrollable layout allows it.
                return scrool_layout.canPtr();
            }

            @Override
            public void onRefreshBegin(Pull2RefreshFrameLayout pull2RefreshFrameLayout) {
                // Each refresh ends the current page-view record and starts a new one, then
                // reloads the header.
                addPV();
                getThemeHeaderData();

                // The event code depends on the selected tab: page type "203" posts 1003, and the
                // other listed types post 1004. A type that matches none posts nothing.
                if (TextUtils.equals(mPageType, "2001")) {
                    AHEventBus.getDefault().post(new TEventMessageEntity(1004));

                } else if (TextUtils.equals(mPageType, "2002")) {
                    AHEventBus.getDefault().post(new TEventMessageEntity(1004));

                } else if (TextUtils.equals(mPageType, "203")) {
                    AHEventBus.getDefault().post(new TEventMessageEntity(1003));

                } else if (TextUtils.equals(mPageType, "202")) {
                    AHEventBus.getDefault().post(new TEventMessageEntity(1004));

                } else if (TextUtils.equals(mPageType, "2014")) {
                    AHEventBus.getDefault().post(new TEventMessageEntity(1004));

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back and share icons are handled; clicks on the title layout itself match
        // neither case and do nothing.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_right:
                // The share click is recorded before any check, so it is logged even when nothing
                // is shared.
                TPVUtil.contentTopicShareClick();
                // Sharing needs a loaded header with share info. Without either, the click does
                // nothing further; with share info but a null URL, a failure toast is shown
                // instead.
                if (themeDetailHeaderEntity != null) {
                    TShareInfoEntity tShareInfoEntity = themeDetailHeaderEntity.getShareInfo();
                    if (tShareInfoEntity != null) {
                        if (tShareInfoEntity.getUrl() != null) {
                            share(tShareInfoEntity.getTitle(), tShareInfoEntity.getContent(),
                                    tShareInfoEntity.getUrl(), tShareInfoEntity.getImageUrl());
                        } else {
                            AHToastUtil.makeText(this, 2, getString(R.string.text_share_fail), 0).show();
                        }
                    }
                }
                break;

        }
    }

    private void share(String title,
                       String content,
                       String url,
                       String imgUrl) {

        // The image URL is formatted before use; the same logo string goes into both the platform
        // share URL and the ShareInfoBean.
        String logo = TImageUrlUtils.formatImageUrl(360, imgUrl, 0);
        // The platform-specific URL is built from the parsed theme code, the share text, the logo
        // and page URL, and a deep link ending in the raw themeCode. That deep link has the host
        // and path getSchemeJump accepts.
        String curl = TShareUtils.getCarFriendUrl(TDataParseUtils.parseString(themeCode), 16, title, content, logo, url, "autohome://travel/interstdetail?objectid=" + themeCode);
        ShareInfoBean mChannel = new ShareInfoBean(title, content, url, curl, logo);

        // Every callback is empty, so the result of a share is not acted on.
        AHBaseShareDrawer.ShareCallback shareCallback = new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform rlt) {
            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform rlt) {
            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform rlt, Throwable error) {

            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform rlt) {

            }
        };
        // Share info must be set before openDrawer so the drawer opens with this theme's content.
        share_drawer.setShareInfo(mChannel, null, shareCallback);
        share_drawer.openDrawer();
    }

    @Override
    public void onFailStatusAction(View view) {
        // Retry from the error layout shows the loading state and reloads only the header; the tab
        // lists are not requested again.
        layout_loading.setErrorType(4);
        layout_loading.show();
        getThemeHeaderData();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        layout_loading.setErrorType(3);
        // The empty-data state is shown with its assist text cleared.
        layout_loading.setLoadReultAssistContent("");
        layout_loading.show();
    }

    /*PV统计参数*/
    private void themeDetailPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        // Page-view parameters carry the user id and the theme code, so they need themeCode
        // resolved first; onCreate calls this after getSchemeJump.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("tagid", themeCode, 2);
        // Stored in the inherited mBaseParams, which addPV passes back when a refresh restarts
        // page-view tracking.
        mBaseParams = params;

        setPvLabel("travel_content_topic");
    }

    private void addPV() {
        // Ends the current page-view record and begins a new one with the same parameters built in
        // themeDetailPVParams.
        endCurrentDataBeginPv(mBaseParams);
    }
}
