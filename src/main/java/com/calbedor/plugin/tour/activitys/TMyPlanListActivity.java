/*
 * Builds a "my plans" screen with four swipeable tabs, each backed by its own TMyPlanFragment
 * instance that differs only in the integer "pageType" argument it receives. onCreate inflates the
 * layout before initView runs, because initView looks up the title bar, pager and tab bar by id.
 * initView creates the fragments, pairs each with a tab title, hands both lists to one adapter and
 * binds the pager to the tab bar.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

public class TMyPlanListActivity extends BaseFragmentActivity {
    private TitleLayout title_layout;

    private AHViewPagerTabBar tabBar;
    private AHViewPager vp_content;
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentList;

    private TMyPlanFragment tAllPlanFragment;
    private TMyPlanFragment tNotConfirmedFragment;
    private TMyPlanFragment tConfirmedFragment;
    private TMyPlanFragment tRegimentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        activityAnimationStyle = 17;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan_list);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setTitleText(getResources().getString(R.string.text_my_plan));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // INVISIBLE hides the right icon but keeps its space, so the title bar layout does not
        // shift.
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);


        if (tAllPlanFragment == null) {
            tAllPlanFragment = new TMyPlanFragment();
        }
        if (tNotConfirmedFragment == null) {//未确定
            tNotConfirmedFragment = new TMyPlanFragment();
        }
        if (tConfirmedFragment == null) {//已确定
            tConfirmedFragment = new TMyPlanFragment();
        }
        if (tRegimentFragment == null) {
            tRegimentFragment = new TMyPlanFragment();
        }
        // Titles are added in tab order, and index i here must match index i in fragmentList
        // because both lists go to the same adapter.
        titleList = new ArrayList<String>();
        titleList.add(getResources().getString(R.string.text_all));
        titleList.add(getResources().getString(R.string.text_not_confirmed));
        titleList.add(getResources().getString(R.string.text_already_confirm));
        titleList.add(getResources().getString(R.string.text_already_regiment));

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(tAllPlanFragment);
        fragmentList.add(tNotConfirmedFragment);
        fragmentList.add(tConfirmedFragment);
        fragmentList.add(tRegimentFragment);
        // Each fragment gets its pageType before the adapter receives it, so the value is there
        // whenever the fragment reads its arguments. By tab index the mapping is 0 (all) to 5, 1
        // (not confirmed) to 0, 2 (confirmed) to 1, and 3 to 2.
        Bundle allbundle = new Bundle();
        allbundle.putInt("pageType", 5);
        tAllPlanFragment.setArguments(allbundle);

        Bundle notBundle = new Bundle();//未确认
        notBundle.putInt("pageType", 0);
        tNotConfirmedFragment.setArguments(notBundle);

        Bundle oneBundle = new Bundle();//已确认
        oneBundle.putInt("pageType", 1);
        tConfirmedFragment.setArguments(oneBundle);

        Bundle twoBundle = new Bundle();
        twoBundle.putInt("pageType", 2);
        tRegimentFragment.setArguments(twoBundle);

        FragmentManager fm = getSupportFragmentManager();
        TFragmentPagerAdapter adapter =
                new TFragmentPagerAdapter(fm, fragmentList, titleList);

        vp_content = (AHViewPager) findViewById(R.id.vp_content);
        vp_content.setAdapter(adapter);
        // Opens on the first tab, whose fragment carries pageType 5.
        vp_content.setCurrentItem(0);
        vp_content.setOffscreenPageLimit(4);
        tabBar = (AHViewPagerTabBar) findViewById(R.id.vptb_content);
        tabBar.setTextSize(16);

        // The tab bar is attached only after the pager has its adapter and starting page, and the
        // calls that follow set its text zoom and margins.
        tabBar.setViewPager(vp_content);
        tabBar.enableTextSizeZoom(20);
        tabBar.setFirstTabMarginLeft(40);
        tabBar.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
    }

    /**
     * Left empty, so nothing is refreshed on a skin change.
     */
    @Override
    public void onSkinChangedFragmentActivity() {

    }
}
