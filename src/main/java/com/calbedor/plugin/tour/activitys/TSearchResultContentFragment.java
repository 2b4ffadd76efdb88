/*
 * Nests a second tab strip inside the content tab of the search results: combined, travel notes,
 * short content and OGC lists. Each list is a fragment built with the keyword passed down in this
 * fragment's arguments. initView sets page-view parameters, and initData reads the keyword and
 * starting tab, then builds the child pager. The starting index is clamped to a valid tab before
 * it is applied to both the pager and the tab bar. Tab taps move the pager and report the chosen
 * tab through TPVUtil.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TNoScrollViewPager;

import java.util.ArrayList;

public class TSearchResultContentFragment extends TLazyLoadFragment {

    private TNoScrollViewPager vp_content;
    private AHViewPagerTabBar vptb_content;
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentList;
    private View rootView;
    private String keyWord;
    private int index = 0;

    /**
     * Only sort_combin is put into a bundle, as "search_sort" for the combined tab, where 0 lets
     * the POI header appear.
     */
    private int sort_combin = 0;//综合
    private int sort_latest = 1;//最新
    private int sort_hotest = 2;//最热

    private TSearchResultContentCombinFragment combinFragment;

    private TravelNotesFragment travelNotesFragment;

    private TShortContentListFragment tShortContentListFragment;

    private TOgcListFragment tOgcListFragment;

    @Override
    protected View initView(LayoutInflater inflater,
                            @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result_content, container, false);
        // Page-view parameters are set while the view is built, ahead of the lazily run initData.
        mainPVParams();
        return rootView;
    }

    @Override
    protected void initPrepare() {}

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        if(getArguments() != null) {
            keyWord = getArguments().getString("search_keyword");
            // getInt returns 0 when POSITION is absent, which selects the combined tab.
            index = getArguments().getInt(TConstant.POSITION);
        }
        initLayout();
    }

    private void initLayout() {

        vptb_content = (AHViewPagerTabBar) rootView.findViewById(R.id.vptb_content);
        vp_content = (TNoScrollViewPager) rootView.findViewById(R.id.vp_content);

        // The combined fragment is created anew on every initLayout, while the three fragments
        // below are reused once they exist and only get fresh arguments.
        combinFragment = new TSearchResultContentCombinFragment();

        //综合
        Bundle bundleCombin = new Bundle();
        bundleCombin.putString("search_keyword", keyWord);
        bundleCombin.putInt("search_sort", sort_combin);
        combinFragment.setArguments(bundleCombin);

        // One bundle, holding the keyword and "pagetype" 9, goes to all three list fragments;
        // unlike the combined tab's bundle it carries no "search_sort".
        Bundle bundle = new Bundle();
        bundle.putString("search_keyword", keyWord);
        bundle.putInt("pagetype", 9);

        if(travelNotesFragment == null) {
            travelNotesFragment = new TravelNotesFragment();
        }
        travelNotesFragment.setArguments(bundle);

        if(tShortContentListFragment == null){
            tShortContentListFragment = new TShortContentListFragment();
        }
        tShortContentListFragment.setArguments(bundle);

        if(tOgcListFragment == null) {
            tOgcListFragment = new TOgcListFragment();
        }
        tOgcListFragment.setArguments(bundle);

        // Both lists are recreated here, so calling initLayout again does not append duplicate
        // tabs.
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<String>();

        fragmentList.add(combinFragment);
        fragmentList.add(travelNotesFragment);
        fragmentList.add(tShortContentListFragment);
        fragmentList.add(tOgcListFragment);

        titleList.add(getString(R.string.text_combin));
        titleList.add(getString(R.string.text_travels));
        titleList.add(getString(R.string.text_videos));
        titleList.add(getString(R.string.text_ogc));

        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter(this.getChildFragmentManager(), fragmentList, titleList);
        // The index is clamped to the four tabs: 4 or -1 both become 0, while 3 selects the OGC
        // tab.
        if(index < 0 || index > fragmentList.size() - 1) {
            index = 0;
        }
        vp_content.setAdapter(adapter);
        vp_content.setCurrentItem(index);
        // A limit of 5 is more than the four pages, so every page stays alive once it has been
        // created.
        vp_content.setOffscreenPageLimit(5);
        vptb_content.setStyle(2);
        vptb_content.setTextSize(14);
        vptb_content.setHeadAndTailTabGapZero();
        vptb_content.setViewPager(vp_content);
        // The tab bar gets the same index so that its highlight starts on the page the pager
        // opened.
        vptb_content.setSelection(index);
        vptb_content.setFirstTabMarginLeft(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
        vptb_content.setLastTabMarginRight(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));


        // Tab selection is reported only in this click listener; no page-change listener is
        // attached here.
        vptb_content.setOnItemOutClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int which, View view, ViewGroup arg2) {
                vp_content.setCurrentItem(which);
                if(which == 0){
                    TPVUtil.travelSearchContentDefaultClick();
                }else if(which == 1){
                    TPVUtil.travelSearchContentYoujiClick();
                }else if(which == 2){
                    TPVUtil.travelSearchContentLvSheClick();
                }else if(which == 3){
                    TPVUtil.travelSearchContentOGCClick();
                }

            }
        });
    }

    private void mainPVParams() {
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_search_content");
    }

    @Override
    public void onSkinChangedFragment() {
    }

}
