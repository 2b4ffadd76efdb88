/*
 * Shows three live-list tabs in a ViewPager. Each tab is a TLiveListFragment, told apart only by
 * the pagetype and key_sorttype arguments it gets. onCreate reports to VisitPathTracer before
 * super, inflates the layout and calls initView. initView builds the title bar, titles and
 * fragments, wires the adapter, pager and tab bar, and finally sets each fragment's arguments. The
 * int extra "titleIdex" picks the starting tab.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TLiveListActivity extends BaseActivity {

    /**
     * Descriptor for the onCreate join point, built once in the static block.
     */
    private static JoinPoint.StaticPart onCreatePart;

    private TitleLayout title_layout;
    /**
     * 当前标题
     */
    private String currentTitle;
    /**
     * titleList and fragmentList are parallel: index i of one is the title for index i of the
     * other. onPageSelected reads titleList by pager position.
     */
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentList;
    private TLiveListFragment tLatestLiveListFragment, tHotestLiveListFragment, tJiajiaLiveListFragment;
    private AHViewPager vp_content;
    private AHViewPagerTabBar tabBar;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TLiveListActivity.java", TLiveListActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TLiveListActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        initView();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    private void initView() {
        // Defaults to 0, the first (latest) tab, when the extra is absent.
        int pageIndex = getIntent().getIntExtra("titleIdex", 0);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);

        title_layout.setTitleText(getString(R.string.text_tour_live));
        title_layout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_layout.getRightIcon().setVisibility(View.INVISIBLE);

        // Titles are added in the same order as the fragments below: latest, popular, then the
        // third tab.
        titleList = new ArrayList<String>();
        titleList.add(getString(R.string.text_latest));
        titleList.add(getString(R.string.text_popular));
        titleList.add(getString(R.string.text_home_by_car));

        fragmentList = new ArrayList<Fragment>();

        // 最新
        if (tLatestLiveListFragment == null) {
            tLatestLiveListFragment = new TLiveListFragment();
        }

        // 最热
        if (tHotestLiveListFragment == null) {
            tHotestLiveListFragment = new TLiveListFragment();
        }

        if (tJiajiaLiveListFragment == null) {
            tJiajiaLiveListFragment = new TLiveListFragment();
        }

        fragmentList.add(tLatestLiveListFragment);
        fragmentList.add(tHotestLiveListFragment);
        fragmentList.add(tJiajiaLiveListFragment);

        FragmentManager fm = getSupportFragmentManager();
        // The adapter receives both parallel lists in the same order.
        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter(fm, fragmentList, titleList);

        vp_content = (AHViewPager) findViewById(R.id.vp_content);
        vp_content.setAdapter(adapter);
        vp_content.setCurrentItem(pageIndex);
        // With three pages, a limit of 4 keeps every page alive once it is created. Switching tabs
        // therefore does not destroy fragments, and each fragment's lazy first load happens only
        // once.
        vp_content.setOffscreenPageLimit(4);

        tabBar = (AHViewPagerTabBar) findViewById(R.id.vptb_content);
        tabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        tabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        // The tab bar follows vp_content, and page changes reach this activity through the
        // listener set on the tab bar.
        tabBar.setViewPager(vp_content);
        tabBar.setFirstTabMarginLeft(30);
        tabBar.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
        tabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected tab's title. It stays null for the starting tab until a page
                // is selected.
                currentTitle = titleList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // TLiveListFragment reads pagetype and key_sorttype in initView and branches on
        // key_sorttype (2001, 2002, 0) in onReadClick. No key_flag is put, so showDate keeps its
        // default of true.
        Bundle bundleLatest = new Bundle();
        bundleLatest.putInt("pagetype", 1);
        bundleLatest.putInt("key_sorttype", 2001);
        tLatestLiveListFragment.setArguments(bundleLatest);

        Bundle bundleHot = new Bundle();
        bundleHot.putInt("pagetype", 1);
        bundleHot.putInt("key_sorttype", 2002);
        tHotestLiveListFragment.setArguments(bundleHot);

        Bundle bundleJiajia = new Bundle();
        // The third tab uses pagetype 3 and sort type 0, while the first two share pagetype 1.
        bundleJiajia.putInt("pagetype", 3);
        bundleJiajia.putInt("key_sorttype", 0);
        tJiajiaLiveListFragment.setArguments(bundleJiajia);
    }
}
