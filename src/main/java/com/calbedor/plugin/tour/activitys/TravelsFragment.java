/*
 * Shows three fixed tabs, each with its own child fragment, in a pager that is switched by a tab
 * bar. The view is inflated in onCreateView, and onViewCreated then creates the three fragments
 * and the pager. The lazy-load hooks from the base class are left empty here.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.view.TNoScrollViewPager;

import java.util.ArrayList;

public class TravelsFragment extends TLazyLoadFragment {
    private AHViewPagerTabBar vptb_content;
    private TNoScrollViewPager vp_content;
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentList;
    private TLiveListFragment myLivesFragment;
    private TMyTravelNotesFragment tHomeTravelFragment;
    private TMyTourFragment tHomeTourFragment;

    public TravelsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns null because this class overrides onCreateView and inflates the layout there
     * instead.
     */
    @Nullable
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater and a null parent, so no parent layout params are
        // applied to the layout's root.
        return getActivity().getLayoutInflater().inflate(R.layout.activity_layout_alltravels, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the tabs only while the fragment is attached to an activity.
        if (getActivity() != null) {
            initViews(view);
        }
    }

    @Override
    protected void onInvisible() {

    }

    public void onSkinChangedFragment() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPrepare() {
    }

    /**
     * The null checks reuse any fragments that already exist if the view is created again while
     * this instance's fields remain set.
     */
    private void initViews(View view) {
        vp_content = view.findViewById(R.id.vp_content);
        vptb_content = view.findViewById(R.id.vptb_content);
        //MyShort
        if (null == tMyShortContentFragment) {
            tMyShortContentFragment = new TMyShortContentFragment();
        }

        // 我的游记
        if (null == tHomeTravelFragment) {
            tHomeTravelFragment = new TMyTravelNotesFragment();
        }

        // 我的行程
        if (null == tHomeTourFragment) {
            tHomeTourFragment = new TMyTourFragment();
        }
        initViewPager();
    }

    /**
     * Fragment for the first tab, page 0 of the pager.
     */
    private TMyShortContentFragment tMyShortContentFragment;

    /**
     * The fragments are added in the same order as the titles, so the adapter pairs each title
     * with its page. The child fragment manager is used because these pages are nested inside this
     * fragment.
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        FragmentManager fragmentManager = getChildFragmentManager();
        titleList = new ArrayList<>();
        titleList.add("我的旅摄");
        titleList.add("我的游记");
        titleList.add("我的行程");
        fragmentList.add(tMyShortContentFragment);
        fragmentList.add(tHomeTravelFragment);
        fragmentList.add(tHomeTourFragment);

        TFragmentPagerAdapter allTravelPageAdapter = new TFragmentPagerAdapter<>(fragmentManager, fragmentList, titleList);
        vp_content.setAdapter(allTravelPageAdapter);
        vp_content.setCurrentItem(0);
        // A limit of 4 is more than the number of other pages, so all three pages stay loaded.
        vp_content.setOffscreenPageLimit(4);
        vptb_content.setStyle(2);
        vptb_content.setTextSize(12);
        vptb_content.setHeadAndTailTabGapZero();
        vptb_content.setViewPager(vp_content);
        vptb_content.setFirstTabMarginLeft(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_30px));
        // A tab tap moves the pager to the matching page.
        vptb_content.setOnItemOutClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parent) {
                vp_content.setCurrentItem(position);
            }
        });
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first tab reports an analytics event when it is selected.
                if (position == 0) {
                    TPVUtil.autoMeShortClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
