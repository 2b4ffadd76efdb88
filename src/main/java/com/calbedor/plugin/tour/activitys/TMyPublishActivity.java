/*
 * Shows the current user's published travel content in two swipeable tabs, short content first and
 * travel notes second, with a title-bar button that opens drafts. onCreate registers on
 * AHEventBus, builds page-view parameters and reads the launch intent before inflating the layout
 * and calling initView. An optional scheme link can set tabCode, which onResume applies to the
 * pager that initView created. The bus registration is undone in onDestroy, and in between, event
 * 4007 reuses the parameters from setPVParams.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

/**
 * Description: 旅游发布内容
 */

public class TMyPublishActivity extends BaseFragmentActivity {
    /**
     * A scheme link is handled only when its host equals HOST_TRAVEL exactly and its path contains
     * HOST_MY_PUBLISH, and PARAM_TABCODE names the query parameter that holds the tab index.
     */
    public static final String HOST_TRAVEL = "travel";
    public static final String HOST_MY_PUBLISH = "mypublish";
    public static final String PARAM_TABCODE = "tabCode"; //0:微旅行1:景点游记

    private TitleLayout title_layout;

    private AHViewPagerTabBar tabBar;
    private AHViewPager vp_content;
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentList;

    private TMyShortContentFragment tHomeVideoFragment;
    private TMyTravelNotesFragment tHomeTravelFragment;
    /**
     * Pager index that onResume selects; it stays 0 (the first tab) unless a matching scheme link
     * supplies another value.
     */
    private int tabCode;
    private int fragmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityAnimationStyle = 17;
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second register call on this instance, and onDestroy
        // performs the matching unregister.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
        setPVParams();
        getExtras();
        setContentView(R.layout.activity_layout_my_home);
        initView();
    }

    /**
     * 获取上个页面传递的参数
     */
    private void getExtras() {
        fragmentId = getIntent().getIntExtra("fragmentId", 0);
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                handleSchemeJump();
            }
        }
    }

    /**
     * 处理scheme跳转传递过来的值
     */
    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // Example: with host "travel", path "/mypublish" and query tabCode=1, tabCode becomes 1
        // and onResume shows the travel notes tab. Any other host or path leaves tabCode
        // unchanged.
        if (uri.getHost() != null && TextUtils.equals(uri.getHost(), HOST_TRAVEL) && uri.getPath().contains(HOST_MY_PUBLISH)) {
            try {
                // Integer.parseInt throws NumberFormatException for a null argument as well as for
                // non-numeric text, so this one catch covers both an absent and a malformed
                // parameter.
                tabCode = Integer.parseInt(uri.getQueryParameter(PARAM_TABCODE));
            } catch (NumberFormatException e) {
                // 缺少或非法的tabCode时保持默认tab
            }
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(getResources().getString(R.string.text_my_sending));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);
        title_layout.getRightTextView().setVisibility(View.VISIBLE);
        title_layout.getRightTextView().setText(getResources().getString(R.string.text_draft));
        // The draft button records its click statistic first and then opens the draft screen
        // through TPluginUtils.
        title_layout.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPVUtil.travelPersonalPublishDraftClick();
                TPluginUtils.launchdraft(TMyPublishActivity.this);
            }
        });

        if (tHomeVideoFragment == null) {
            tHomeVideoFragment = new TMyShortContentFragment();
        }
        if (tHomeTravelFragment == null) {
            tHomeTravelFragment = new TMyTravelNotesFragment();
        }
        // Titles and fragments are appended in the same order, so page 0 is
        // TMyShortContentFragment under text_videos and page 1 is TMyTravelNotesFragment under
        // text_travels. onPageSelected relies on this pairing.
        titleList = new ArrayList<String>();
        titleList.add(getResources().getString(R.string.text_videos));
        titleList.add(getResources().getString(R.string.text_travels));

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(tHomeVideoFragment);
        fragmentList.add(tHomeTravelFragment);
        FragmentManager fm = getSupportFragmentManager();
        TFragmentPagerAdapter adapter =
                new TFragmentPagerAdapter(fm, fragmentList, titleList);

        vp_content = (AHViewPager) findViewById(R.id.vp_content);
        vp_content.setAdapter(adapter);
        vp_content.setCurrentItem(0);
        vp_content.setOffscreenPageLimit(4);
        tabBar = (AHViewPagerTabBar) findViewById(R.id.vptb_content);
        tabBar.setTextSize(16);
        tabBar.setViewPager(vp_content);
        tabBar.enableTextSizeZoom(20);
        tabBar.setFirstTabMarginLeft(30);
        tabBar.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px));
        tabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The selected page is recognised by comparing its title with the resource string,
                // not by position, and only the short-content tab records a click statistic.
                String title = titleList.get(position);
                if (getResources().getString(R.string.text_videos).equals(title)) {
                    TPVUtil.travelMeShortClick();
                }

                if (getResources().getString(R.string.text_travels).equals(title)) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so a tabCode of 0 or 1 reselects that
        // page each time the activity returns to the foreground. Any other value leaves the
        // current page as it is.
        if (tabCode == 0) {
            vp_content.setCurrentItem(0);
        } else if (tabCode == 1) {
            vp_content.setCurrentItem(1);
        }
    }

    /**
     * 刷新PV开始时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TEventMessageEntity event) {
        // Only event id 4007 is acted on, passing the parameters built in setPVParams to
        // endCurrentDataBeginPv, and every other id is ignored.
        switch (event.getEventId()) {
            case 4007:
                endCurrentDataBeginPv(mBaseParams);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }
    }

    /**
     * pv参数-统计
     */
    private void setPVParams() {
        // The user id is turned into a string under key "userid", and the result becomes the
        // inherited mBaseParams that onMessageEvent later reuses.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mBaseParams = params;

        setPvLabel("travel_personal_publish");
    }
}
