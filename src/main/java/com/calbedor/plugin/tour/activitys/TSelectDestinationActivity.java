/*
 * Shows a destination picker as a pager of TProductSelectDestinationFragment pages, with a
 * domestic page always and an overseas page only when the launching intent sets the add flag.
 * onCreate reads version, type and that flag from the extras. A matching deep-link URI may then
 * replace the version and supply a title, so initScheme has to run before initView and initData
 * use them. When the type is 8, a search icon opens TSelectTourLocationActivity for a result, and
 * an OK result is handed straight back to this screen's caller before the picker closes. The
 * page-view label depends on the version.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;

public class TSelectDestinationActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    private TitleLayout     mTitleLayout;
    private AHViewPager mViewPager;
    private AHViewPagerTabBar mTabBar;

    /**
     * Only the value 8 is tested: it shows the search icon, and it is forwarded to the search
     * screen under the same key.
     */
    private int             mType;

    private ArrayList<Fragment> mFragmentList;
    private TProductSelectDestinationFragment mDomesticFragment;
    private TProductSelectDestinationFragment mOverseasFragment;
    private ArrayList<String>                 mTitleList;
    /**
     * Matched in onActivityResult, so only the search screen's result closes this picker.
     */
    private static             int REQUEST_CODE = 1000;
    private String mVersion;

    /**
     * Drives both the tab bar's visibility and whether a second page exists; it is also passed on
     * to each fragment.
     */
    private boolean isAddOverseas;
    /**
     * Only the deep link sets this; if it is null or empty, the default destination title is used.
     */
    private String title;
    
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // This is an inherited field, and it is assigned before super.onCreate runs.
        activityAnimationStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_destination);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        // Extras are optional; without them mType stays 0 and isAddOverseas stays false, giving
        // one domestic page and no search icon.
        if (getIntent().getExtras() != null)
        {
            mVersion = getIntent().getExtras().getString(TConstant.VERSION);
            mType = getIntent().getExtras().getInt(TConstant.KEY_TYPE);
            isAddOverseas = getIntent().getExtras().getBoolean(TConstant.KEY_ADD,false);
        }
        initScheme();
        initView();
        initData();
        setPVParams();
    }

    //解析scheme参数
    private void initScheme(){
        Uri uri = getIntent().getData();
        // Only a URI with host "travel" whose path contains "selectDestinationprivate" is read;
        // getQueryParameter returns null for a missing key, so such a link can clear a version
        // that came from the extras.
        if(uri!=null&& TextUtils.equals(uri.getHost(),"travel")&&uri.getPath()!=null&&uri.getPath().contains("selectDestinationprivate")){
            mVersion   = uri.getQueryParameter("version");
            title      = uri.getQueryParameter("title");
        }
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        mTitleLayout = (TitleLayout) this.findViewById(R.id.select_destination_title);

        if(!TextUtils.isEmpty(title)){
            mTitleLayout.setTitleText(title);
        }else{
            mTitleLayout.setTitleText(getString(R.string.text_destination));
        }
        
        mTitleLayout.setBackIcon(R.drawable.icon_close_black);
        mTitleLayout.getBackIcon().setOnClickListener(this);

        // Any other type hides the right icon, so the img_right case in onClick can only fire for
        // type 8.
        if(mType == 8){
            mTitleLayout.setRightIcon(R.drawable.icon_complex_search_black);
            mTitleLayout.getRightIcon().setOnClickListener(this);
        }else{
            mTitleLayout.hideRightIcon();
        }

        mTabBar = (AHViewPagerTabBar) this.findViewById(R.id.select_destination_tab_bar);
        // With only the domestic page the tabs are hidden, though the bar is still bound to the
        // pager in initData.
        if(isAddOverseas){
            mTabBar.setVisibility(View.VISIBLE);
        }else {
            mTabBar.setVisibility(View.GONE);
        }

        mViewPager = (AHViewPager) this.findViewById(R.id.select_destination_view_pager);
        mViewPager.addOnPageChangeListener(this);
    }

    private void initData()
    {
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<Fragment>();
        mTitleList.add(getString(R.string.text_country_domestic));
        if(mDomesticFragment == null){
            mDomesticFragment = new TProductSelectDestinationFragment();
        }
        // Each fragment gets its own Bundle carrying its sort type, the version and the overseas
        // flag, set before the adapter attaches it.
        Bundle argument = new Bundle();
        argument.putInt(TConstant.SORT_TYPE,TProductSelectDestinationFragment.DOMESTIC);
        argument.putString(TConstant.VERSION,mVersion);
        argument.putBoolean(TConstant.KEY_ADD,isAddOverseas);
        mDomesticFragment.setArguments(argument);
        mFragmentList.add(mDomesticFragment);

        if(isAddOverseas){
            mTitleList.add(getString(R.string.text_country_overseas));
            if(mOverseasFragment == null){
                mOverseasFragment = new TProductSelectDestinationFragment();
            }
            Bundle arg = new Bundle();
            arg.putInt(TConstant.SORT_TYPE,TProductSelectDestinationFragment.OVERSEAS);
            arg.putString(TConstant.VERSION,mVersion);
            arg.putBoolean(TConstant.KEY_ADD,isAddOverseas);
            mOverseasFragment.setArguments(arg);
            mFragmentList.add(mOverseasFragment);
        }

        // Titles and fragments are parallel lists: index 0 is domestic, and index 1 is overseas
        // when it was added.
        TFragmentPagerAdapter fragmentAdapter = new TFragmentPagerAdapter(getSupportFragmentManager(),mFragmentList,mTitleList);
        mViewPager.setAdapter(fragmentAdapter);
        mTabBar.setViewPager(mViewPager);
        mTabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        mTabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        mTabBar.setFirstTabMarginLeft(ScreenUtils.dpToPxInt(this,20));
        mTabBar.setTabHorizontalMargin(ScreenUtils.dpToPxInt(this,12));
        mTabBar.setOnItemOutClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup viewGroup) {
                // Tab positions are zero-based but are reported one-based, e.g. tapping the
                // overseas tab at position 1 sends "2".
                TPVUtil.travelDestinationChooseTabClick(TDataParseUtils.parseString(position+1));
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Both title icons registered this activity as their listener in initView, so their ids
        // are told apart here.
        switch (v.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                Intent searchIntent = new Intent(this, TSelectTourLocationActivity.class);
                searchIntent.putExtra(TConstant.KEY_TYPE,mType);
                this.startActivityForResult(searchIntent,REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the picker open; an OK result is forwarded with the same data
        // Intent.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE){
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override public void onPageSelected(int position)
    {
    }

    @Override public void onPageScrollStateChanged(int state)
    {
        // Every scroll state change goes to the domestic fragment only, even while the overseas
        // page is showing.
        mDomesticFragment.onTouchStateChanged();
    }

    /**
     * Sets the user id as the base page-view parameter, and picks the label from the version: "v4"
     * gets the route label, and anything else, including null, gets the general one.
     */
    private void setPVParams() {
        TourismUmsParams umsParams = new TourismUmsParams();
        umsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mBaseParams = umsParams;
        /**
         * 此处pvLabel拼接条件或其他参数
         */
        if(TextUtils.equals(mVersion,"v4")){
            setPvLabel("travel_route_choose_destination");
        }else{
            setPvLabel("travel_destination_choose");
        }

    }
    @Override
    public void onSkinChangedFragmentActivity() {

    }
}
