/*
 * Shows a city's scenic spots as tabbed pages, one list fragment per theme tag. onCreate reads the
 * city code and an initial tab index, then initData asks the server for that city's tags while an
 * error layout covers the screen. On a non-empty answer initViewpager prepends an all-spots tag,
 * builds a TAllScenicSpotListFragment for each tag with the city and tag code as arguments, and
 * binds the pager and tab bar; empty or failed answers leave the error layout in an error state.
 * scenicSpotTagList, fragmentList, titleList and tabCodeList share one index order, which the
 * page-change listener relies on to map a position back to its tag code.
 */
package com.calbedor.plugin.tour.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TScenicSpotTagEntity;
import com.calbedor.plugin.tour.servant.TScenicSpotTagServant;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

/**
 * 景点列表页面
 */
public class TScenicSpotListActivity extends BaseFragmentActivity implements AHErrorLayout.LoadActionListener {
    private TitleLayout title_layout;
    private ArrayList<TScenicSpotTagEntity> scenicSpotTagList; //景点主题类型列表
    private AHViewPagerTabBar vp_tabbar;
    private AHViewPager vp_content;
    private ArrayList<String> tabCodeList, titleList;
    private ArrayList<Fragment> fragmentList;
    private String cityCode, tagCode;
    private TScenicSpotTagServant scenicSpotTagServant;
    private AHErrorLayout layout_loading;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenicspot_list);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        cityCode = getIntent().getStringExtra("city_code");
        // key_index counts the prepended all-spots tab as 0, so 1 selects the first tag returned
        // by the server.
        index = getIntent().getIntExtra("key_index", 0);
        setPVParams();
        initView();
        initData();
    }

    private void initView() {
        scenicSpotTagList = new ArrayList<TScenicSpotTagEntity>();
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_layout.setTitleText(getString(R.string.text_attractions));
        title_layout.getRightIcon().setVisibility(View.GONE);
        title_layout.setLayoutBackGround(getResources().getColor(R.color.color_ffffff));
        vp_tabbar = (AHViewPagerTabBar) findViewById(R.id.vp_tabbar);
        vp_content = (AHViewPager) findViewById(R.id.vp_content);
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        layout_loading.show();
    }

    private void initData() {
        titleList = new ArrayList<String>();
        tabCodeList = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();

        scenicSpotTagServant = new TScenicSpotTagServant(this, cityCode);
        scenicSpotTagServant.requestData(new ResponseListener<ArrayList<TScenicSpotTagEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TScenicSpotTagEntity> tagEntities, EDataFrom eDataFrom, Object tag) {

                // Only a non-empty tag list builds the pager; an empty one sets state 6 and no
                // tabs are created.
                if (tagEntities != null && tagEntities.size() > 0) {
                    // The server list becomes scenicSpotTagList and initViewpager inserts the
                    // all-spots entry into it, so positions in this list match pager positions.
                    scenicSpotTagList = tagEntities;
                    initViewpager();
                    layout_loading.dismiss();
                } else {
                    layout_loading.setErrorType(6);
                }

            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                layout_loading.setErrorType(1);
            }
        });
    }

    private void initViewpager() {

        // The lists are recreated here so that building the pager starts from empty lists rather
        // than appending to earlier ones.
        fragmentList = new ArrayList<Fragment>();
        titleList = new ArrayList<String>();
        tabCodeList = new ArrayList<String>();

        TFragmentPagerAdapter fragmentPagerAdapter = null;

        if (scenicSpotTagList != null && scenicSpotTagList.size() > 0) {
            tagCode = "all";
            // Inserted at index 0 before the loop so the all-spots page comes first; tagCode
            // starts as "all" to match that page until another tab is selected.
            scenicSpotTagList.add(0, new TScenicSpotTagEntity(tagCode, "全部景点"));
            TAllScenicSpotListFragment allScenicSpotListFragment = null;

            for (TScenicSpotTagEntity tagEntity : scenicSpotTagList) {
                allScenicSpotListFragment = new TAllScenicSpotListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("city_code", cityCode);
                bundle.putString("key_theme", tagEntity.getTagCode());
                allScenicSpotListFragment.setArguments(bundle);
                fragmentList.add(allScenicSpotListFragment);
                titleList.add(tagEntity.getTagName());
                tabCodeList.add(tagEntity.getTagCode());
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentPagerAdapter = new TFragmentPagerAdapter(fragmentManager, fragmentList, titleList);
            vp_content.setAdapter(fragmentPagerAdapter);
            // Non-positive or out-of-range indexes fall back to the first page. Example: 3 server
            // tags give 4 pages, so key_index 2 opens the second server tag and key_index 4 opens
            // page 0.
            if (index > 0 && index < fragmentList.size()) {
                vp_content.setCurrentItem(index);
            } else {
                vp_content.setCurrentItem(0);
            }
            vp_tabbar.setViewPager(vp_content);
            // Setting the offscreen limit to the fragment count keeps every tab's fragment alive
            // once created, instead of recreating it when the user swipes away and back.
            vp_content.setOffscreenPageLimit(fragmentList.size());
            vp_tabbar.setStyle(1); //设置顶部tab
            vp_tabbar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
            vp_tabbar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
            vp_tabbar.setFirstTabMarginLeft(40);
            vp_tabbar.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
            vp_tabbar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position indexes scenicSpotTagList directly, which works because the
                    // all-spots entry was inserted there in the same order as the fragments; each
                    // selection updates tagCode and records it through TPVUtil.
                    if (scenicSpotTagList != null && scenicSpotTagList.size() > position) { //当viewpager切换标签的时候，修改tagCode的值
                        tagCode = scenicSpotTagList.get(position).getTagCode();
                        TPVUtil.travelDestinationPoitabClick(tagCode);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onFailStatusAction(View view) {
        // Retry sets state 4 and calls initData again, which issues a new tag request for the same
        // city code.
        layout_loading.show();
        layout_loading.setErrorType(4);
        initData();
    }

    @Override
    public void onNoDataStatusAction(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel is called only when initData has created a servant.
        if (scenicSpotTagServant != null) {
            scenicSpotTagServant.cancel();
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }


    private void setPVParams() {
        TourismUmsParams mBaseParams = new TourismUmsParams();
        mBaseParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        // The local variable shadows the inherited mBaseParams field, so this assignment is what
        // stores the params on the activity.
        this.mBaseParams = mBaseParams;
        setPvLabel("travel_destination_poilist");
    }


}
