/*
 * Shows the user's coupons in three tabs, each a TMyCouponFragment whose query-flag argument
 * selects which coupons it lists. onCreate binds the title bar, tab bar and pager in initView.
 * initData then builds the fragments, attaches the adapter and links the tab bar to the pager, and
 * pVParams fills the analytics params. The soft keyboard is hidden whenever a tab is selected and
 * before leaving the screen.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

/**
 * 我的礼券
 */
public class TMyCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back click is wired on the layout's back icon and routed through onBackPressed.
     */
    private TitleLayout mTitleLayout;
    private AHViewPagerTabBar mAHViewPagerTabBar;
    private AHViewPager mAHViewPager;
    private ArrayList<String> mTitleList;
    private LinearLayout ll_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initView();
        initData();
        pVParams();
    }

    private void initView() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        mTitleLayout = (TitleLayout) findViewById(R.id.title_my_coupon);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.setTitleText(R.string.text_my_coupon);
        mTitleLayout.hideRightIcon();
        mAHViewPagerTabBar = (AHViewPagerTabBar) findViewById(R.id.tab_bar_my_coupon);
        mAHViewPagerTabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        mAHViewPagerTabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        if(mTitleList!=null && mTitleList.size()==1){
            mAHViewPagerTabBar.setVisibility(View.GONE);
        }
        mAHViewPager = (AHViewPager) findViewById(R.id.vp_my_coupon);
        // A limit of 3 is more than the two pages beside any one page, so all three coupon
        // fragments stay alive while paging.
        mAHViewPager.setOffscreenPageLimit(3);
        mAHViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the keyboard on each tab change so input from one tab does not stay open
                // over the next.
                TUIUtils.hideSoftInput(ll_root, TMyCouponActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        // Titles decide the order of the tabs and each fragment's query flag.
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.text_coupon_not_used));
        mTitleList.add(getResources().getString(R.string.text_coupon_used));
        mTitleList.add(getResources().getString(R.string.text_coupon_expired));
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < mTitleList.size(); i++) {
            TMyCouponFragment fragment = new TMyCouponFragment();
            Bundle bundle = new Bundle();
            // The flag comes from comparing the title text with literals: "未使用" gives 3, "已使用"
            // gives 1 and "已过期" gives 2. A title matching none leaves the bundle without
            // KEY_QUERY_FLAG.
            switch (mTitleList.get(i)) {
                case "未使用":
                    bundle.putInt(TConstant.KEY_QUERY_FLAG, 3);
                    break;
                case "已使用":
                    bundle.putInt(TConstant.KEY_QUERY_FLAG, 1);
                    break;
                case "已过期":
                    bundle.putInt(TConstant.KEY_QUERY_FLAG, 2);
                    break;
            }
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, mTitleList);
        mAHViewPager.setAdapter(adapter);
        mAHViewPagerTabBar.setViewPager(mAHViewPager);
        mAHViewPager.setCurrentItem(0);
    }


    @Override
    public void onSkinChangedActivity() {

    }

    @Override
    public void onClick(View view) {
        // Only the back click is handled; it goes through onBackPressed so the keyboard is hidden
        // before leaving.
        switch (view.getId()) {
            case R.id.img_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        TUIUtils.hideSoftInput(ll_root, TMyCouponActivity.this);
        super.onBackPressed();
    }

    private void pVParams() {
        // Sets BaseActivity's mPvParams with the current user id; unlike the collections screen,
        // no page-view label is set here.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        this.mPvParams = params;
    }
}
