/*
 * Shows a pager of four fragment pages with a tab bar on top and opens it at the page index passed
 * in the launching intent. onCreate has to read the intent extras first, because initView and
 * initData both branch on receiveIndex, and initView has to run before initData, because initData
 * attaches the adapter to the pager that initView looks up. When the index is not 0, the tab bar
 * is hidden and setScanScroll(false) is called on the pager, so the screen behaves as a single
 * page. Page changes and the back action both hide the soft keyboard.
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
 * 常用信息界面
 */

    public class TCommonInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleLayout mTitleLayout;
    private AHViewPagerTabBar mAHViewPagerTabBar;
    private AHViewPager mAHViewPager;
    private LinearLayout ll_root;


    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> mTitleList;
    private TFragmentPagerAdapter adapter;

    //页面跳转相关
    //接收的index(0-常用出行人 1-联系人 2-报销凭证 3-地址)
    private int receiveIndex;
    //接收的发票类型
    private int invoiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_info);
        initReceiveData();
        initView();
        initData();
        pVParams();
    }

    private void initReceiveData() {
        if (getIntent() != null) {
            receiveIndex = getIntent().getIntExtra("key_index", 0);
            invoiceType = getIntent().getIntExtra("invoice_type", 0);
        }
    }

    private void initView() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        mTitleLayout = (TitleLayout) findViewById(R.id.title_my_coupon);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.setTitleText(R.string.text_common_info);

        mTitleLayout.hideRightIcon();
        mAHViewPagerTabBar = (AHViewPagerTabBar) findViewById(R.id.tab_bar_my_coupon);
        mAHViewPagerTabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        mAHViewPagerTabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        if (mTitleList != null && mTitleList.size() == 1) {
            mAHViewPagerTabBar.setVisibility(View.GONE);
        }
        mAHViewPager = (AHViewPager) findViewById(R.id.vp_my_coupon);
        // With four pages, a limit of 3 keeps every other page within reach of the current one, so
        // all four fragments stay alive while the user switches pages.
        mAHViewPager.setOffscreenPageLimit(3);
        mAHViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages hides the keyboard, so an input focused on one page does not
                // keep it open over the next.
                TUIUtils.hideSoftInput(ll_root, TCommonInfoActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only index 0 keeps the tab bar. For example, key_index=3 opens the address page with the
        // tab bar gone and setScanScroll(false) applied.
        if(receiveIndex!=0){
            mAHViewPagerTabBar.setVisibility(View.GONE);
            mAHViewPager.setScanScroll(false);
        }
    }

    private void initData() {
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.text_passenger));
        mTitleList.add(getResources().getString(R.string.text_contacts));
        mTitleList.add(getResources().getString(R.string.text_reimbursement));
        mTitleList.add(getResources().getString(R.string.text_address));
        fragmentList = new ArrayList<>();
        //判断是否是发票页面来的
        for (int i = 0; i < mTitleList.size(); i++) {
            // Fragments are added in the same order as mTitleList, so pager position i, title i
            // and the index in the intent all refer to the same page.
            if (i == 0) {
                TPassengerFragment tPassengerFragment = new TPassengerFragment();
                fragmentList.add(tPassengerFragment);
            } else if (i == 1) {
                TContractFragment contractFragment = new TContractFragment();
                fragmentList.add(contractFragment);
            } else if (i == 2) {
                TReimbursementFragment reimbursementFragment = new TReimbursementFragment();
                //设置新增默认发票类型 invoice_type
                if(receiveIndex==2&&invoiceType!=0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("invoice_type",invoiceType);
                    bundle.putBoolean(TConstant.KEY_TYPE, true);
                    reimbursementFragment.setArguments(bundle);
                }
                fragmentList.add(reimbursementFragment);
            } else if (i == 3) {
                TAddressFragment addressFragment = new TAddressFragment();
                // KEY_TYPE=true is passed only when the screen was opened directly at the address
                // page.
                if(receiveIndex==3){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(TConstant.KEY_TYPE, true);
                    addressFragment.setArguments(bundle);
                }
                fragmentList.add(addressFragment);
            }
        }
        adapter = new TFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, mTitleList);
        mAHViewPager.setAdapter(adapter);
        mAHViewPagerTabBar.setViewPager(mAHViewPager);
        // Runs after the adapter is set, so the pager already holds four pages when it moves to
        // receiveIndex.
        mAHViewPager.setCurrentItem(receiveIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity finishes. The back icon's click also ends up here
        // through onBackPressed.
        TUIUtils.hideSoftInput(ll_root, this);
        super.onBackPressed();
    }

    @Override
    public void onSkinChangedActivity() {

    }
    /**
     * Builds page-view parameters carrying the current user id and stores them in the inherited
     * mPvParams.
     */
    private void pVParams() {
        TourismUmsParams pvParams = new TourismUmsParams();
        pvParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = pvParams;
    }
}
