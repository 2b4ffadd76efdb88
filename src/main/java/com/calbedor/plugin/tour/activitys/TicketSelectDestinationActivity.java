/*
 * Lets the user pick a flight destination, either from two tabs, domestic and international, or
 * through a search screen. Both tabs use TicketSelectDestinationFragment and are told their type
 * through a KEY_TYPE argument. Tapping the search input opens TFlightAirportSearchActivity for a
 * result, and a RESULT_OK carrying data is handed unchanged to this activity's caller before it
 * finishes. Page changes on the ViewPager report an analytics click for the tab now shown.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleSearchLayout;

import java.util.ArrayList;

public class TicketSelectDestinationActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TitleSearchLayout mTitleSearch;
    private AHViewPagerTabBar mTabBar;
    private AHViewPager mViewPager;
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<String> mTitleList;
    private TicketSelectDestinationFragment mDomesticFragment;
    private TicketSelectDestinationFragment mOverseasFragment;

    /**
     * Request code that links a result in onActivityResult back to the search started from the
     * input field.
     */
    private final static int REQ_SEARCH = 100;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_select_destination);
        initView();
        initData();
        setPVParams();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    private void initView() {
        mTitleSearch = (TitleSearchLayout) findViewById(R.id.ticket_select_destination_title);
        mTitleSearch.getBack().setOnClickListener(this);
        mTitleSearch.setInputHint(getString(R.string.text_search_country_and_city));
        mTitleSearch.hideRightText();
        // A tap on the input opens the search screen and waits for its result instead of searching
        // here.
        mTitleSearch.getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TicketSelectDestinationActivity.this, TFlightAirportSearchActivity.class);
                startActivityForResult(intent, REQ_SEARCH);
            }
        });
        mTabBar = (AHViewPagerTabBar) findViewById(R.id.ticket_select_destination_tab_bar);
        mViewPager = (AHViewPager) findViewById(R.id.ticket_select_destination_view_pager);
        // The activity listens to page changes itself so it can report which tab the user moved
        // to.
        mViewPager.addOnPageChangeListener(this);
    }

    private void initData() {
        // Titles and fragments are added in the same order, so index 0 is domestic and index 1 is
        // international, which matches the check in onPageSelected.
        mTitleList = new ArrayList<>();
        mTitleList.add(getString(R.string.text_country_domestic));
        mTitleList.add(getString(R.string.text_country_international));
        mFragmentList = new ArrayList<>();
        if (mDomesticFragment == null) {
            mDomesticFragment = new TicketSelectDestinationFragment();
        }
        Bundle domesticBundle = new Bundle();
        // The type is passed as an int argument so one fragment class can serve both tabs.
        domesticBundle.putInt(TConstant.KEY_TYPE, TicketSelectDestinationFragment.TICKET_DOMESTIC);
        mDomesticFragment.setArguments(domesticBundle);
        if (mOverseasFragment == null) {
            mOverseasFragment = new TicketSelectDestinationFragment();
        }
        Bundle overseasBundle = new Bundle();
        overseasBundle.putInt(TConstant.KEY_TYPE, TicketSelectDestinationFragment.TICKET_OVERSEAS);
        mOverseasFragment.setArguments(overseasBundle);
        mFragmentList.add(mDomesticFragment);
        mFragmentList.add(mOverseasFragment);
        TFragmentPagerAdapter pagerAdapter = new TFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(pagerAdapter);
        // The tab bar is bound after setAdapter, so the pager already has its pages and titles
        // when the bar reads them.
        mTabBar.setViewPager(mViewPager);
        //设置文字大小(DP)
        mTabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        //开启字体缩放效果 并设置缩放倍数限制  
        mTabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        //设置第一个tab距离左侧的边距  
        mTabBar.setFirstTabMarginLeft(ScreenUtils.dpToPxInt(this, 20f));
        //设置tab之间的间距  
        mTabBar.setTabHorizontalMargin(ScreenUtils.dpToPxInt(this, 12f));
        mTabBar.setOnItemOutClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_search_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of the search screen, leaves this
        // screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SEARCH:
                    if (data != null) {
                        // The search result Intent is passed on unchanged, so the caller reads the
                        // same extras the search screen set.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the domestic tab, and any other position counts as international.
        if (position == 0) {
            TPVUtil.travelFlightsCityDomesticClick();
        } else {
            TPVUtil.travelFlightsCityInternationalClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setPVParams() {
        TourismUmsParams umsParams = new TourismUmsParams();
        // String.valueOf turns the numeric user id into the text value that put takes, and the
        // label tags page views of this screen.
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        setPvLabel("travel_flights_city");
    }
}
