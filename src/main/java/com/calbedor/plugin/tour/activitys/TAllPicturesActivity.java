/*
 * Shows a tabbed pager of picture fragments, panorama and real-shot, for one item, with a back
 * button in the title bar. Values come first from intent extras, and getScheme then replaces them
 * with deep-link query parameters when the intent carries a URI with a host. The resulting title
 * list drives both the tab bar and the fragment list. Each title is matched against the localized
 * panorama and real-shot strings to pick its fragment, and all fragments get the same code and
 * page type. After the views are built, pVParams records the page-view parameters and a label
 * chosen from the page type.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

/**
 *
 *Title: TAllPicturesActivity
 *Description:  全部图片activity
 */
public class TAllPicturesActivity extends BaseActivity implements View.OnClickListener {
    private TitleLayout mTitleLayout;
    private AHViewPagerTabBar mAHViewPagerTabBar;
    private AHViewPager mAHViewPager;
    private String mCodeId;//二级类型code
    private String mPictureType;//页面类型
    private ArrayList<String> mTitleList; // 全部图片title
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_all_picture);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        // These extras are only defaults, and getScheme below may overwrite every one of them.
        mCodeId = getIntent().getStringExtra("product_objId");
        mPictureType = getIntent().getStringExtra("pagetype");
        mTitleList = getIntent().getStringArrayListExtra(TConstant.LIST);
        mPosition = getIntent().getIntExtra(TConstant.POSITION,0);
        // getScheme must run before initView and initData, because both read mTitleList, which the
        // URI can replace.
        getScheme();
        initView();
        initData();
        pVParams();
    }

    public void onSkinChangedActivity() {

    }

    /**
     * 获取协议数据
     */
    private void getScheme(){
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without a URI host the intent extras stay. With one, mCodeId and mPictureType are
        // replaced even when the query lacks their keys, in which case getQueryParameter yields
        // null.
        if (uri != null && uri.getHost() != null) {
            //二级分类的code
            mCodeId = uri.getQueryParameter("poicode");
            //页面类型
            mPictureType = uri.getQueryParameter("producttype");
            //定位到某个fragment的position
            if(!TextUtils.isEmpty(uri.getQueryParameter("position"))){
                // Position is only overridden when the query gives a non-empty value, so the
                // intent's position, or 0, survives otherwise.
                mPosition = TDataParseUtils.parseInt(uri.getQueryParameter("position"));
            }
            //获取全量图片data
            String tabBarType = uri.getQueryParameter("tabbar");
            if(!TextUtils.isEmpty(tabBarType)){
                // Tokens keep their order and repeats, and any token other than "0" or "1" is
                // skipped. For example, "1,0" gives [real-shot, panorama] and "0,0" gives two
                // panorama tabs.
                mTitleList = new ArrayList<>();
                String [] tabBarArray = tabBarType.split(",");
                if(tabBarArray!=null){
                    for(int i = 0;i<tabBarArray.length;i++){
                        if(TextUtils.equals(tabBarArray[i],"0")){
                            mTitleList.add(getString(R.string.text_panorama));
                        }else if(TextUtils.equals(tabBarArray[i],"1")) {
                            mTitleList.add(getString(R.string.text_realShot));
                        }
                    }
                }
            }
        }
    }

    private void initView(){
        mTitleLayout = (TitleLayout) findViewById(R.id.all_picture_title_layout);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.setTitleText(R.string.text_all_picture);
        mTitleLayout.hideRightIcon();
        mAHViewPagerTabBar = (AHViewPagerTabBar) findViewById(R.id.all_picture_tab_bar);
        mAHViewPagerTabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        mAHViewPagerTabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        // The tab bar is hidden only for exactly one title. A null or empty list leaves it
        // visible.
        if(mTitleList!=null && mTitleList.size() == 1){
            mAHViewPagerTabBar.setVisibility(View.GONE);
        }
        mAHViewPager = (AHViewPager) findViewById(R.id.all_picture_view_pager);
    }

    private void initData(){
        if(mTitleList!=null) {
            ArrayList<Fragment> fragmentList = new ArrayList<>();
            // One Bundle instance is set as the arguments of every fragment built below.
            Bundle mBundle = new Bundle();
            mBundle.putString("product_objId", mCodeId);
            mBundle.putString("pagetype", mPictureType);
            for(int i = 0;i<mTitleList.size();i++){
                // Titles are compared with the localized strings, so a title equal to neither adds
                // no fragment while it stays in the title list passed to the adapter.
                if(TextUtils.equals(mTitleList.get(i),getString(R.string.text_panorama))){
                    TPanoramaFragment mPanoramaFragment = new TPanoramaFragment();
                    mPanoramaFragment.setArguments(mBundle);
                    fragmentList.add(mPanoramaFragment);
                }else if(TextUtils.equals(mTitleList.get(i),getString(R.string.text_realShot))){
                    TRealShotFragment mRealShotFragment = new TRealShotFragment();
                    mRealShotFragment.setArguments(mBundle);
                    fragmentList.add(mRealShotFragment);
                }
            }
            //动态设置适配器
            TFragmentPagerAdapter adapter = new TFragmentPagerAdapter(getSupportFragmentManager(),fragmentList,mTitleList);
            mAHViewPager.setAdapter(adapter);
            mAHViewPagerTabBar.setViewPager(mAHViewPager);
            // The initial page is only selected when there are at least two tabs. With one tab the
            // pager stays on item 0.
            if(mTitleList!=null && mTitleList.size()>1){
                mAHViewPager.setCurrentItem(mPosition);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only a view with id img_back finishes the activity, and clicks on any other view are
            // ignored.
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void pVParams(){
        TourismUmsParams umsParams = new TourismUmsParams();
        umsParams.put("userid",String.valueOf(UmsAnalytics.getUserId()),1);
        // mPvParams is inherited from BaseActivity. It is set before the null check, so the user
        // id is recorded even when no label is chosen.
        mPvParams = umsParams;

        if (mPictureType == null) {
            return;
        }
        // Only the three listed type codes get a page label. Any other value leaves the label
        // unset.
        switch (mPictureType){
            case "3002":
                setPvLabel("travel_destination_province_picture");
                break;
            case "3003":
                setPvLabel("travel_destination_city_picture");
                break;
            case "3004":
                setPvLabel("travel_destination_poi_picture");
                break;
            default:
                break;
        }
    }

}
