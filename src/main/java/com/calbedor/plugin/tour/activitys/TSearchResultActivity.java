/*
 * Shows the search results for one keyword as three swipeable tabs: content, goods and users. Each
 * tab is a fragment that receives the keyword and position taken from the launching intent.
 * onCreate reads the intent in initData, then builds the title bar and pager in initView, which
 * ends in initViewPager. The title input cannot be edited: tapping it opens
 * TComplexSearchActivity, and the right-hand text leaves through onBackPressed. Each tab that
 * becomes selected is reported through a TPVUtil call chosen by its position.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.view.TitleSearchLayout;

import java.util.ArrayList;

public class TSearchResultActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String keyWord;
    private int index;
    private TitleSearchLayout title_layout;
    private AHViewPager vp_content;

    private TSearchResultContentFragment contentFragment;
    private TSearchResultUserFragment userFragment;
    private TGoodsResultFragment goodsResultFragment;

    private AHViewPagerTabBar vptb_content;

    //TabBar标题列表
    private ArrayList<String> titleList = new ArrayList<String>();
    //fragment列表
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_result);
        // initData must run before initView. initView writes keyWord into the title input, and
        // initViewPager copies keyWord and index into the fragment arguments; in the reverse order
        // both would see null and 0.
        initData();
        initView();
    }

    private void initView() {
        title_layout = (TitleSearchLayout) findViewById(R.id.title_layout);
        //返回
        title_layout.getBack().setVisibility(View.GONE);
        title_layout.getInput().setOnClickListener(this);
        title_layout.getInputDelete().setOnClickListener(this);
        // Clearing the cursor, focus, key listener and input type turns the input into a plain tap
        // target. No keyboard opens, and the click reaches onClick, which starts the complex
        // search screen.
        title_layout.getInput().setCursorVisible(false);
        title_layout.getInput().setFocusable(false);
        title_layout.getInput().setKeyListener(null);
        title_layout.getInput().setInputType(InputType.TYPE_NULL);
        //取消
        title_layout.getRightText().setOnClickListener(this);

        // With a null or empty keyword the field stays blank and the delete icon keeps whatever
        // visibility the layout gave it.
        if(!TextUtils.isEmpty(keyWord)) {
            title_layout.getInput().setText(keyWord);
            title_layout.getInputDelete().setVisibility(View.VISIBLE);
        }

        vp_content = (AHViewPager) findViewById(R.id.vp_content);
        vptb_content = (AHViewPagerTabBar) findViewById(R.id.vptb_content);
        initViewPager();
    }

    private void initData() {
        if(getIntent() != null) {
            keyWord = getIntent().getStringExtra("search_keyword");
            // index falls back to 0 when the extra is missing. The pager here always opens on item
            // 0; index is only forwarded, and TSearchResultContentFragment uses it to pick its
            // inner tab.
            index = getIntent().getIntExtra(TConstant.POSITION, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onSkinChangedFragmentActivity() {}

    private void initViewPager() {
        if(contentFragment == null) {
            contentFragment = new TSearchResultContentFragment();
        }

        if(goodsResultFragment == null){
            goodsResultFragment = new TGoodsResultFragment();
        }

        if(userFragment == null) {
            userFragment = new TSearchResultUserFragment();
        }

        // One Bundle instance is passed to all three fragments, so each of them reads the same
        // search_keyword and POSITION values.
        Bundle bundle = new Bundle();
        bundle.putString("search_keyword", keyWord);
        bundle.putInt(TConstant.POSITION, index);
        contentFragment.setArguments(bundle);
        goodsResultFragment.setArguments(bundle);
        userFragment.setArguments(bundle);


        // The order here must match titleList below and the position checks in onPageSelected: 0
        // content, 1 goods, 2 users.
        fragmentList.add(contentFragment);
        fragmentList.add(goodsResultFragment);
        fragmentList.add(userFragment);

        titleList.add(getString(R.string.text_type_content));
        titleList.add(getString(R.string.text_type_goods));
        titleList.add(getString(R.string.text_type_users));

        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vp_content.setAdapter(adapter);
        vp_content.setCurrentItem(0);
        // A limit of 3 with three pages keeps every created fragment alive, so switching tabs does
        // not tear a page down and rebuild it.
        vp_content.setOffscreenPageLimit(3);
        vptb_content.setViewPager(vp_content);
        vptb_content.setTextSize(getResources().getInteger(
                R.integer.first_class_tabbar_textsize_normal));
        vptb_content.enableTextSizeZoom(getResources().getInteger(
                R.integer.first_class_tabbar_textsize_zoom));
        vptb_content.setFirstTabMarginLeft(40);
        vptb_content.setTabHorizontalMargin(getResources().getDimensionPixelSize(
                R.dimen.ahtm_view_16px));
        // A tab tap only moves the pager to that position; reporting is done in the page-change
        // listener below.
        vptb_content.setOnItemOutClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int which,View view, ViewGroup arg2) {
                vp_content.setCurrentItem(which);
            }
        });

        vptb_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Each position maps to its own TPVUtil reporting call; a position above 2 reports
                // nothing.
                if(position == 0) {
                    TPVUtil.travelSearchContenttabClick();
                } else if(position == 1) {
                    TPVUtil.travelSearchSalestabClick();
                } else if(position == 2) {
                    TPVUtil.travelSearchUesrtabClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_search_input:
                Intent complexSearch = new Intent(TSearchResultActivity.this, TComplexSearchActivity.class);
                startActivity(complexSearch);
                break;
            case R.id.title_search_input_delete:
                // Clearing the text leaves the delete icon visible and leaves the results already
                // loaded in the tabs unchanged.
                title_layout.getInput().setText("");
                break;
            case R.id.title_search_right:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
