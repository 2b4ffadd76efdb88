/*
 * Shows a short-content feed as one list fragment per theme tag in a swipeable pager, with a
 * filter bar for sort order, destination and month above it. The theme tags are requested first;
 * on success an "all" tag with code "0" is put at the front and the pager and tab bar are built
 * from the list. Each theme keeps its own filter state in a Bundle stored in filterMap under its
 * code. Changing a filter writes into the current theme's Bundle and posts event 1002 on
 * AHEventBus, while switching pages reloads the filter bar from the new theme's Bundle. initLayout
 * must run before initData, because the request callbacks use the loading layout and the views it
 * finds.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.adapter.TMonthPickPopAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TagEntity;
import com.calbedor.plugin.tour.servant.ThemeListServant;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TMonthPickView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/******************************************************************************
 * TShortContentHomeActivity
 *****************
 *
 * 短内容Tab首页
 *****************************************************************************/
public class TShortContentHomeActivity extends BaseActivity implements View.OnClickListener
        , TMonthPickPopAdapter.MonthClickCallBack, AHErrorLayout.LoadActionListener {

    private TitleLayout titlebar;//title

    private ImageView img_menu;//menu

    /**
     * Driven by vp_content through setViewPager in initViewpager, so the tabs and pages share
     * indices.
     */
    private AHViewPagerTabBar vptb_content;//ViewPager标题栏
    private AHViewPager vp_content;//ViewPager

    private LinearLayout llt_filter;//筛选条件
    private TextView txt_latest, txt_hotest;//最新，最热
    private TextView txt_destination;//目的地
    private TextView txt_month;//月份
    private TMonthPickView month_pick;//月份选择器
    private TMonthPickPopAdapter monthPickPopAdapter;//月份选择器adapter

    private AHErrorLayout layout_loading;

    /**
     * Parallel to titleList and mTagEntities: index i in each refers to the same theme.
     */
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList;

    private ThemeListServant themeListServant;//主题列表servant

    /**
     * Code of the theme whose page is showing; it starts as "0", matching the prepended "all" tag,
     * and is the key used to read and write filterMap.
     */
    private String themeCode;//主题code
    /**
     * 1 means latest and 2 means hottest, as set by the two sort buttons; refreshFilter treats any
     * value other than 1 as hottest.
     */
    private int sortType = 1;//排序
    private String poiCode;//目的地id
    private String poiName;//目的地名字
    /**
     * -1 before any pick; onMonthPicked stores picker position plus one, and refreshFilter shows a
     * month label only when the value is above 0.
     */
    private int month = -1;//月份

    private Bundle currentBundle;

    /**
     * Each value is the same Bundle instance passed to that theme's fragment as its arguments. If
     * two tags share a code, the later tag's Bundle replaces the earlier one.
     */
    private Map<String, Bundle> filterMap;//维护viewpager内fragment的筛选条件

    /**
     * Empty until the theme request succeeds, so the page callbacks and the menu only see real
     * tags after initViewpager has run.
     */
    private ArrayList<TagEntity> mTagEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_content_home);
        // Sets the page-view parameters and label on the base activity before the layout is built.
        shortContentHomePVParams();
        initLayout();
        initData();
    }

    /**
     * Finds and wires every view and shows the loading layout until the theme request answers.
     * Latest is pre-selected, matching the initial sortType of 1.
     */
    private void initLayout() {
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        layout_loading.show();

        titlebar = (TitleLayout) findViewById(R.id.titlebar);
        titlebar.hideRightIcon();
        titlebar.setTitleText(getString(R.string.text_short_feed));
        titlebar.getBackIcon().setOnClickListener(this);

        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_menu.setOnClickListener(this);

        vptb_content = (AHViewPagerTabBar) findViewById(R.id.vptb_content);
        vp_content = (AHViewPager) findViewById(R.id.vp_content);

        llt_filter = (LinearLayout) findViewById(R.id.llt_filter);

        txt_latest = (TextView) findViewById(R.id.txt_latest);
        txt_latest.setOnClickListener(this);
        txt_latest.setSelected(true);

        txt_hotest = (TextView) findViewById(R.id.txt_hotest);
        txt_hotest.setOnClickListener(this);

        txt_destination = (TextView) findViewById(R.id.txt_destination);
        txt_destination.setOnClickListener(this);

        txt_month = (TextView) findViewById(R.id.txt_month);
        txt_month.setOnClickListener(this);

        month_pick = (TMonthPickView) findViewById(R.id.month_pick);
        monthPickPopAdapter = new TMonthPickPopAdapter(this, this);
        // Dismissing the picker by any route clears the month button's selected state, so the
        // button never stays highlighted after the popup closes.
        month_pick.setAdapter(monthPickPopAdapter, new TMonthPickView.MonthPickViewCallback() {
            @Override
            public void onDismiss() {
                txt_month.setSelected(false);
            }
        });
    }

    /**
     * Creates a new servant on each call, so a retry from the error layout issues a fresh request.
     * Success replaces the loading view with the pager; an empty list or a failure leaves the
     * error layout up with a different error type.
     */
    private void initData() {
        // 获取主题数据
        themeListServant = new ThemeListServant(this, 4);
        themeListServant.requestData(new ResponseListener<ArrayList<TagEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TagEntity> tagEntities, EDataFrom dataFrom, Object t) {
                if (tagEntities != null && tagEntities.size() > 0) {
                    // The received list is kept and changed in place. For example, three tags from
                    // the server become four pages, with "全部" (code "0", checked) at index 0.
                    mTagEntities = tagEntities;
                    TagEntity tagEntity = new TagEntity();
                    tagEntity.setName("全部");
                    tagEntity.setCode("0");
                    tagEntity.setCheck(true);
                    mTagEntities.add(0, tagEntity);
                    initViewpager();
                    layout_loading.dismiss();
                } else {
                    layout_loading.setErrorType(6);
                }
            }

            @Override
            public void onFailure(AHError error, Object t) {
                super.onFailure(error, t);
                layout_loading.setErrorType(1);
            }
        });
    }

    /**
     * Builds one TShortContentListFragment per tag. Each fragment's arguments hold its theme code,
     * the current filters and page type 3. themeCode is reset to "0" because the pager opens on
     * the first page, the "all" tag.
     */
    private void initViewpager() {
        // 列表页面
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        filterMap = new HashMap<>();
        themeCode = "0";
        for (TagEntity item : mTagEntities) {
            TShortContentListFragment fragment = new TShortContentListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_theme", item.getCode());
            // Every theme starts with the same filter values the activity holds at build time,
            // normally sort 1, no destination and month -1.
            bundle.putInt("key_sorttype", sortType);
            bundle.putString("key_destination_code", poiCode);
            bundle.putString("key_destination_name", poiName);
            bundle.putInt("key_month", month);
            bundle.putInt("pagetype", 3);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            titleList.add(item.getName());
            filterMap.put(item.getCode(), bundle);
        }
        FragmentManager fm = getSupportFragmentManager();
        TFragmentPagerAdapter fragmentPagerAdapter = new TFragmentPagerAdapter(fm, fragmentList, titleList);
        vp_content.setAdapter(fragmentPagerAdapter);
        vp_content.setCurrentItem(0);

        // 设置ViewPager母版下面的tab切换效果
        vptb_content.setViewPager(vp_content);
        vptb_content.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        vptb_content.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        vptb_content.setFirstTabMarginLeft(40);
        vptb_content.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
        vptb_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Closes the month popup on any page change, then swaps the filter state only when the
            // page's theme code differs from the current one. Reselecting the same theme does not
            // reset the bar.
            @Override
            public void onPageSelected(int i) {
                month_pick.hideMonthPick();
                // Guards the index against mTagEntities, because the pager's page count comes from
                // fragmentList, which is built from that same list.
                if (i >= 0 && i < mTagEntities.size()) {
                    TagEntity tagEntity = mTagEntities.get(i);
                    if (tagEntity != null && !TextUtils.equals(themeCode, tagEntity.getCode())) {
                        themeCode = tagEntity.getCode();
                        TPVUtil.contentLvsheLabelClick(themeCode);
                        refreshFilter(i);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Copies the activity's current filters into the current theme's saved Bundle, so returning to
     * that page later restores them. It then broadcasts them to listeners as event 1002.
     */
    private void handleFilterChanged() {
        if (filterMap != null && filterMap.size() > 0) {
            if (filterMap.get(themeCode) != null) {
                filterMap.get(themeCode).putInt("key_sorttype", sortType);
                filterMap.get(themeCode).putString("key_destination_code", poiCode);
                filterMap.get(themeCode).putString("key_destination_name", poiName);
                filterMap.get(themeCode).putInt("key_month", month);
            }
        }
        TEventMessageEntity entityTmp = new TEventMessageEntity();
        entityTmp.setEventId(1002);

        // The broadcast Bundle carries the theme code, sort type, destination code and month, but
        // not the destination name.
        Bundle bundle = new Bundle();
        bundle.putString("key_theme", themeCode);
        bundle.putInt("key_sorttype", sortType);
        bundle.putString("key_destination_code", poiCode);
        bundle.putInt("key_month", month);
        entityTmp.setData(bundle);
        AHEventBus.getDefault().post(entityTmp);
    }

    /**
     * Marks only the tag at position as checked, which is the state later passed to the theme list
     * screen. It then loads sortType, poiCode, poiName and month from the saved Bundle of the new
     * themeCode and updates the filter bar to match.
     */
    private void refreshFilter(int position) {
        for (int i = 0; i < mTagEntities.size(); i++) {
            if (i == position) {
                mTagEntities.get(i).setCheck(true);
            } else {
                mTagEntities.get(i).setCheck(false);
            }
        }

        if (filterMap != null && filterMap.size() > 0) {
            Bundle bundle = filterMap.get(themeCode);
            if (bundle != null) {
                sortType = bundle.getInt("key_sorttype");
                poiCode = bundle.getString("key_destination_code");
                poiName = bundle.getString("key_destination_name");
                month = bundle.getInt("key_month");

                if (sortType == 1) {
                    txt_latest.setSelected(true);
                    txt_hotest.setSelected(false);
                } else {
                    txt_hotest.setSelected(true);
                    txt_latest.setSelected(false);
                }

                // An empty or null saved name shows the default destination label in the
                // unselected color.
                if (!TextUtils.isEmpty(poiName)) {
                    txt_destination.setText(poiName);
                    txt_destination.setTextColor(getResources().getColor(R.color.color_0055ff));
                } else {
                    txt_destination.setText(getString(R.string.text_destination));
                    txt_destination.setTextColor(getResources().getColor(R.color.color_111e36));
                }

                // For example, a saved month of 5 is shown as "5" followed by the text_month_pick
                // string. A value of 0 or -1 shows the plain month label.
                if (month > 0) {
                    StringBuffer monthStr = new StringBuffer();
                    monthStr.append(month);
                    monthStr.append(getString(R.string.text_month_pick));
                    txt_month.setText(monthStr.toString());
                    txt_month.setTextColor(getResources().getColor(R.color.color_0055ff));
                } else {
                    txt_month.setText(getString(R.string.text_month));
                    txt_month.setTextColor(getResources().getColor(R.color.color_111e36));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The sort buttons only act when they are not already selected, so tapping the active sort
        // posts no event.
        switch (view.getId()) {
            case R.id.img_back://返回
                onBackPressed();
                break;
            case R.id.img_menu://menu按钮
                // The theme screen receives the full tag list, including the "all" entry and its
                // check flags. Its result is handled in onActivityResult by matching the chosen
                // name against titleList.
                Intent intent = new Intent(TShortContentHomeActivity.this, ThemeListActivity.class);
                intent.putParcelableArrayListExtra("theme_list", mTagEntities);
                startActivityForResult(intent, TConstant.REQUEST_CODE_SELECT_THEME);
                break;
            case R.id.txt_latest://最新
                if (!txt_latest.isSelected()) {
                    txt_latest.setSelected(true);
                    txt_hotest.setSelected(false);

                    sortType = 1;
                    handleFilterChanged();
                }
                break;
            case R.id.txt_hotest://最热
                if (!txt_hotest.isSelected()) {
                    txt_hotest.setSelected(true);
                    txt_latest.setSelected(false);

                    sortType = 2;
                    handleFilterChanged();
                }
                break;
            case R.id.txt_destination://目的地
                TPVUtil.contentLvshePlaceClick();
                Intent destinationIntent = new Intent(TShortContentHomeActivity.this, TSelectDestinationActivity.class);
                destinationIntent.putExtra(TConstant.VERSION, "v3");
                destinationIntent.putExtra(TConstant.KEY_ADD, true);
                startActivityForResult(destinationIntent, TConstant.REQUEST_CODE_SELECT_LOACTION);
                break;
            case R.id.txt_month://月份筛选
                // Toggles the picker. When opening, it passes month - 1 so the picker can mark the
                // current month's position, the inverse of onMonthPicked's position + 1.
                if (month_pick.isVisiable()) {
                    txt_month.setSelected(false);
                    month_pick.hideMonthPick();
                } else {
                    month_pick.showMonthPick(getLocationInWindow(), month - 1);
                    txt_month.setSelected(true);
                }
                TPVUtil.contentLvsheMonthClick();
                break;
            case R.id.view_dismiss:
                txt_month.setSelected(false);
                month_pick.hideMonthPick();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the screen Y of the filter bar's bottom edge, where the month picker opens. For
     * example, a bar whose top is at 300 px with height 120 px gives 420.
     */
    private int getLocationInWindow() {
        int[] location = new int[2];
        llt_filter.getLocationOnScreen(location);
        return location[1] + llt_filter.getHeight();
    }

    /**
     * Maps picker position to month by adding one, so position 2 becomes month 3. The label and
     * color are updated only when the month actually changes. handleFilterChanged runs either way,
     * so picking the current month still posts an event and saves the theme's filters.
     */
    @Override
    public void onMonthPicked(int position) {
        if (position + 1 != month) {
            month = position + 1;
            if (currentBundle != null) {
                currentBundle.putInt("key_month", month);
            }
            txt_month.setText(TNumberFormatUtils.getMonthStr(this, month));
            if (position >= 0) {
                txt_month.setTextColor(getResources().getColor(R.color.color_0055ff));
            } else {
                txt_month.setTextColor(getResources().getColor(R.color.color_111e36));
            }
        }
        handleFilterChanged();
        txt_month.setSelected(false);
        month_pick.hideMonthPick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TConstant.REQUEST_CODE_SELECT_THEME://主题
                    if (data != null) {
                        data.getStringExtra("theme_code");
                        String themeName = data.getStringExtra("theme_name");
                        if (!TextUtils.isEmpty(themeName)) {
                            // The theme is found by its display name in titleList. Moving both the
                            // pager and the tab bar to that index triggers onPageSelected, which
                            // restores that theme's filters.
                            int index = titleList.lastIndexOf(themeName);
                            if (index >= 0 && index <= mTagEntities.size()) {
                                vp_content.setCurrentItem(index);
                                vptb_content.setSelection(index);
                            }
                        }
                    }
                    break;
                case TConstant.REQUEST_CODE_SELECT_LOACTION://目的地
                    if (data != null) {
                        // The destination is taken as given from the result extras. Only the
                        // current theme's saved Bundle receives it, through handleFilterChanged.
                        poiCode = data.getStringExtra("itemDestinationId");
                        poiName = data.getStringExtra("itemDestinationTitle");
                        if (currentBundle != null) {
                            currentBundle.putString("key_destination_code", poiCode);
                            currentBundle.putString("key_destination_name", poiName);
                        }
                        txt_destination.setText(poiName);
                        txt_destination.setTextColor(getResources().getColor(R.color.color_0055ff));
                        handleFilterChanged();
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * Page-view parameters carry the analytics user id and are stored in the inherited mPvParams,
     * under the label "content_lvshe".
     */
    private void shortContentHomePVParams() {
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
        tourismUmsParams.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = tourismUmsParams;
        setPvLabel("content_lvshe");
    }

    /**
     * Retry from the failure state: shows the loading state again and repeats the theme request.
     */
    @Override
    public void onFailStatusAction(View view) {
        layout_loading.setErrorType(4);
        layout_loading.show();
        initData();
    }

    /**
     * Retry from the no-data state works the same way as the failure retry.
     */
    @Override
    public void onNoDataStatusAction(View view) {
        layout_loading.setErrorType(4);
        layout_loading.show();
        initData();
    }

    /**
     * Asks the servant to cancel its request when the activity is destroyed, since its callbacks
     * touch views of this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (themeListServant != null) {
            themeListServant.cancel();
        }
    }
}
