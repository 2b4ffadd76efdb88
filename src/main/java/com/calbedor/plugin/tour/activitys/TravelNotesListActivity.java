/*
 * Shows a screen of travel-note lists, one tab per theme loaded from the server plus a leading
 * "all" tab with code "0", above a filter bar for sort order, destination and month. onCreate
 * binds the views and shows the loading layout, then requests the themes. The response callback
 * posts a message to the handler, which either builds the pager or switches the loading layout to
 * its error state. Each tab's fragment gets a Bundle of filter values, and the same Bundle object
 * is stored in filterHashMap under the theme code. Filter changes are written into the current
 * tab's Bundle and posted on AHEventBus as event 1000, and switching tabs loads that tab's Bundle
 * back into the shared filter fields and redraws the bar.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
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
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TMonthPickView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class TravelNotesListActivity extends BaseFragmentActivity implements View.OnClickListener, TMonthPickPopAdapter.MonthClickCallBack, AHErrorLayout.LoadActionListener {
    private AHViewPagerTabBar vptb_content;
    private AHViewPager vp_content;
    private TMonthPickView month_pick;
    private TMonthPickPopAdapter monthPickPopAdapter;

    private AHErrorLayout layout_loading;
    private TitleLayout titlebar;
    private ImageView img_menu;
    private TextView txt_latest;
    private TextView txt_month;
    private LinearLayout llt_filter;
    private TextView txt_destination;
    private TextView txt_hotest;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList;
    /**
     * Keyed by theme code. Each value is the Bundle that was also set as that tab fragment's
     * arguments. handleFilterChanged writes into it and handlePageSelected reads from it.
     */
    private HashMap<String, Bundle> filterHashMap;
    /**
     * Code of the selected tab. It is reset to "0" to match the prepended "all" entry, and
     * onPageSelected compares against it so that re-selecting the same theme does not reload its
     * filters.
     */
    private String currentTheme;                // 当前主题

    private int sortType = 1;                   // 排序类型（1最新，2最热）
    private String destinationCode;             // 目的地编号
    private String destinationName;             // 目的地名称
    /**
     * The month from 1 to 12; -1 (or 0 after a deselect) means no month filter.
     */
    private int month = -1;                     // 月

    private ThemeListServant themeListServant;
    /**
     * Starts empty and is replaced by a non-empty server list. The handler then inserts the "all"
     * entry at index 0, so a pager position normally indexes straight into this list.
     */
    private ArrayList<TagEntity> themeList = new ArrayList<>();
    /**
     * Passed to the ThemeListServant constructor on every theme request.
     */
    private int typeId = 1;

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLayout must bind layout_loading and the pager before getThemeList runs, because the
        // response handler uses both of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelnotes_list);
        setPVParams();
        initLayout();
        getThemeList();
    }

    /**
     * The loading layout is shown with error type 4, the same type the retry actions set before
     * they re-request.
     */
    private void initLayout() {
        layout_loading = findViewById(R.id.layout_loading);
        layout_loading.setErrorType(4);
        layout_loading.setActionListener(this);
        layout_loading.show();

        titlebar = findViewById(R.id.titlebar);
        titlebar.hideRightIcon();
        titlebar.setTitleText(getString(R.string.text_travels));
        titlebar.getBackIcon().setOnClickListener(this);
        img_menu = findViewById(R.id.img_menu);
        img_menu.setOnClickListener(this);

        vptb_content = findViewById(R.id.vptb_content);
        vp_content = findViewById(R.id.vp_content);

        llt_filter = findViewById(R.id.llt_filter);
        txt_latest = findViewById(R.id.txt_latest);
        txt_latest.setOnClickListener(this);
        // Preselected so that it matches the default sortType of 1.
        txt_latest.setSelected(true);
        txt_hotest = findViewById(R.id.txt_hotest);
        txt_hotest.setOnClickListener(this);
        txt_destination = findViewById(R.id.txt_destination);
        txt_destination.setOnClickListener(this);
        txt_month = findViewById(R.id.txt_month);
        txt_month.setOnClickListener(this);
        month_pick = (TMonthPickView) findViewById(R.id.month_pick);
        monthPickPopAdapter = new TMonthPickPopAdapter(this, this);
        // When the picker closes, for example through a tap outside it, the month label's selected
        // state is cleared so it stays in step with the picker.
        month_pick.setAdapter(monthPickPopAdapter, new TMonthPickView.MonthPickViewCallback() {
            @Override
            public void onDismiss() {
                txt_month.setSelected(false);
            }
        });
    }

    /**
     * A new servant is created on every call, so the retry actions can simply call this method
     * again. The callback does not touch views itself; it only stores a non-empty list and signals
     * the handler. An empty list is reported the same way as a network failure.
     */
    private void getThemeList() {
        themeListServant = new ThemeListServant(this, typeId);
        themeListServant.requestData(new ResponseListener<ArrayList<TagEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TagEntity> data, EDataFrom eDataFrom, Object o) {
                if (data.size() > 0){
                    themeList = data;
                    handler.sendEmptyMessage(HANDLER_GET_THEME_LIST_SUCC);
                }else{
                    handler.sendEmptyMessage(HANDLER_GET_THEME_LIST_FAIL);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                handler.sendEmptyMessage(HANDLER_GET_THEME_LIST_FAIL);
            }
        });
    }

    /**
     * Rebuilds the tab lists from scratch. Each non-null theme gets its own fragment and Bundle,
     * seeded from the current filter fields. At first load these fields hold their defaults: sort
     * 1, no destination and month -1.
     */
    private void initViewpager() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        filterHashMap = new HashMap<>();

        currentTheme = "0";
        // 可滑动tabs
        for (int i = 0; i < themeList.size(); i++) {
            TagEntity tagEntity = themeList.get(i);
            if (tagEntity != null) {
                TravelNotesFragment travelNotesFragment = new TravelNotesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_theme", tagEntity.getCode());
                bundle.putInt("key_sorttype", sortType);
                bundle.putString("key_destination_code", destinationCode);
                bundle.putString("key_destination_name", destinationName);
                bundle.putInt("key_month", month);
                travelNotesFragment.setArguments(bundle);
                titleList.add(tagEntity.getName());
                fragmentList.add(travelNotesFragment);
                filterHashMap.put(tagEntity.getCode(), bundle);

            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        TFragmentPagerAdapter fragmentPagerAdapter = new TFragmentPagerAdapter(fragmentManager, fragmentList, titleList);
        vp_content.setAdapter(fragmentPagerAdapter);
        vp_content.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive.
        vp_content.setOffscreenPageLimit(3);
        vptb_content.setViewPager(vp_content);
        vptb_content.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        vptb_content.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        vptb_content.setFirstTabMarginLeft(40);
        vptb_content.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
        vptb_content.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, ViewGroup parent) {
                vp_content.setCurrentItem(position);

                // Position 0 is the prepended "all" entry, so it is reported with an empty label
                // instead of its code "0".
                if (position == 0) {
                    TPVUtil.travelContentYoujiLabelClick("");
                } else {
                    TPVUtil.travelContentYoujiLabelClick(themeList.get(position).getCode());
                }
            }
        });

        vptb_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Closes the month picker on any page change, so it never stays open over a
                // different tab.
                month_pick.hideMonthPick();

                if (position >= 0 && position < themeList.size()) {
                    TagEntity tagEntity = themeList.get(position);
                    if (tagEntity != null && !TextUtils.equals(currentTheme, tagEntity.getCode())) {
                        currentTheme = tagEntity.getCode();
                        handlePageSelected(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * First copies the shared filter fields into the current tab's stored Bundle, so they survive
     * switching away and back. It then posts a fresh Bundle that also carries the theme code. For
     * example, tapping hottest on the "all" tab stores key_sorttype 2 in the "0" Bundle and posts
     * event 1000 with key_theme "0" and key_sorttype 2.
     */
    private void handleFilterChanged() {
        if (filterHashMap != null && filterHashMap.size() > 0 && filterHashMap.get(currentTheme) != null) {
            filterHashMap.get(currentTheme).putInt("key_sorttype", sortType);
            filterHashMap.get(currentTheme).putString("key_destination_code", destinationCode);
            filterHashMap.get(currentTheme).putString("key_destination_name", destinationName);
            filterHashMap.get(currentTheme).putInt("key_month", month);
        }

        TEventMessageEntity tEventMessageEntity = new TEventMessageEntity();
        tEventMessageEntity.setEventId(1000);
        Bundle bundle = new Bundle();
        bundle.putString("key_theme", currentTheme);
        bundle.putInt("key_sorttype", sortType);
        bundle.putString("key_destination_code", destinationCode);
        bundle.putString("key_destination_name", destinationName);
        bundle.putInt("key_month", month);
        tEventMessageEntity.setData(bundle);

        AHEventBus.getDefault().post(tEventMessageEntity);
    }

    /**
     * Sets the check flag on the selected theme only; this flag travels with themeList to
     * ThemeListActivity. It then reloads the tab's saved filters into the shared fields and
     * redraws every filter control from them.
     */
    private void handlePageSelected(int position) {
        for (int i = 0; i < themeList.size(); i++) {
            if (i == position) {
                themeList.get(i).setCheck(true);
            } else {
                themeList.get(i).setCheck(false);
            }
        }

        if (filterHashMap != null && filterHashMap.size() > 0) {
            Bundle filterBundle = filterHashMap.get(currentTheme);
            if (filterBundle != null) {
                sortType = filterBundle.getInt("key_sorttype");
                destinationCode = filterBundle.getString("key_destination_code");
                destinationName = filterBundle.getString("key_destination_name");
                month = filterBundle.getInt("key_month");
                // Any value other than 1 is shown as hottest.
                if (sortType == 1) {
                    txt_latest.setSelected(true);
                    txt_hotest.setSelected(false);
                } else {
                    txt_hotest.setSelected(true);
                    txt_latest.setSelected(false);
                }

                if (!TextUtils.isEmpty(destinationName)) {
                    txt_destination.setText(destinationName);
                    txt_destination.setTextColor(getResources().getColor(R.color.color_0055ff));
                } else {
                    txt_destination.setText(getString(R.string.text_destination));
                    txt_destination.setTextColor(getResources().getColor(R.color.color_111e36));
                }

                // Both -1 (never picked) and 0 (deselected) fall to the default label. For
                // example, month 5 shows "5" followed by text_month_pick.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            // The chosen destination comes back through onActivityResult under
            // REQUEST_CODE_SELECT_LOACTION.
            case R.id.txt_destination:
                Intent intent = new Intent(this, TSelectDestinationActivity.class);
                intent.putExtra(TConstant.VERSION, "v3");
                intent.putExtra(TConstant.KEY_ADD, true);
                startActivityForResult(intent, TConstant.REQUEST_CODE_SELECT_LOACTION);
                TPVUtil.travelContentYoujiPlaceClick();
                break;

            case R.id.img_menu:
                Intent listIntent = new Intent(this, ThemeListActivity.class);
                // Passes the current themes, including their check flags, to the list screen. That
                // screen replies with the theme name under REQUEST_CODE_SELECT_THEME.
                listIntent.putParcelableArrayListExtra("theme_list", themeList);
                startActivityForResult(listIntent, TConstant.REQUEST_CODE_SELECT_THEME);
                break;

            case R.id.view_dismiss:
                txt_month.setSelected(false);
                month_pick.hideMonthPick();
                break;

            case R.id.txt_latest:
                // Acts only when the state actually changes, so repeated taps on the active sort
                // do not post duplicate filter events.
                if (!txt_latest.isSelected()) {
                    txt_latest.setSelected(true);
                    txt_hotest.setSelected(false);
                    sortType = 1;
                    handleFilterChanged();
                }
                break;

            case R.id.txt_hotest:
                if (!txt_hotest.isSelected()) {
                    txt_hotest.setSelected(true);
                    txt_latest.setSelected(false);
                    sortType = 2;
                    handleFilterChanged();
                }
                break;

            case R.id.txt_month:
                if (month_pick.isVisiable()) {
                    txt_month.setSelected(false);
                    month_pick.hideMonthPick();
                } else {
                    // Opens the picker just below the filter bar. The picker index is zero-based,
                    // so month 3 is passed as 2.
                    month_pick.showMonthPick(getLocationInWindow(), month - 1);
                    txt_month.setSelected(true);
                }

                TPVUtil.travelContentYoujiMonthClick();
                break;
        }
    }

    /**
     * Returns the on-screen y coordinate of the filter bar's bottom edge, which is its top from
     * getLocationOnScreen plus its height.
     */
    private int getLocationInWindow() {
        int[] locations = new int[2];
        llt_filter.getLocationOnScreen(locations);
        return locations[1] + llt_filter.getHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or not OK are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TConstant.REQUEST_CODE_SELECT_LOACTION:
                if (data != null) {
                    String destCode = data.getStringExtra("itemDestinationId");
                    String destName = data.getStringExtra("itemDestinationTitle");
                    // Only a different destination code triggers a filter event. Picking the same
                    // place again leaves the filters and the label unchanged.
                    if (!TextUtils.equals(destinationCode, destCode)) {
                        destinationCode = destCode;
                        destinationName = destName;
                        txt_destination.setText(destinationName);
                        handleFilterChanged();
                        txt_destination.setTextColor(getResources().getColor(R.color.color_0055ff));
                    }
                }
                break;

            case TConstant.REQUEST_CODE_SELECT_THEME:
                if (data != null) {
                    data.getStringExtra("theme_code");
                    String themeName = data.getStringExtra("theme_name");
                    if (!TextUtils.isEmpty(themeName)) {
                        // Matches by display name against titleList. Changing the pager's page
                        // fires onPageSelected, which then restores that tab's filters.
                        int position = titleList.lastIndexOf(themeName);
                        if (position >= 0 && position <= themeList.size()) {
                            vp_content.setCurrentItem(position);
                            vptb_content.setSelection(position);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onMonthPicked(int pickMonth) {
        if (month != pickMonth + 1) {
            month = pickMonth + 1;
            txt_month.setText(TNumberFormatUtils.getMonthStr(this, month));
            if (month > 0) {
                txt_month.setTextColor(getResources().getColor(R.color.color_0055ff));
            } else {
                txt_month.setTextColor(getResources().getColor(R.color.color_111e36));
            }

            handleFilterChanged();
        }

        txt_month.setSelected(false);
        month_pick.hideMonthPick();
    }

    private void setPVParams() {
        // Sets the base analytics parameters (the user id) and the page label used by the base
        // activity.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        this.mBaseParams = params;

        setPvLabel("content_youji");
    }

    @Override
    public void onFailStatusAction(View view) {
        layout_loading.setErrorType(4);
        layout_loading.show();
        getThemeList();
    }

    @Override
    public void onNoDataStatusAction(View view) {
        layout_loading.setErrorType(4);
        layout_loading.show();
        getThemeList();
    }

    private static final int HANDLER_GET_THEME_LIST_SUCC = 1;
    private static final int HANDLER_GET_THEME_LIST_FAIL = 2;
    /**
     * Created during construction on the main thread, so the server callbacks are handed to that
     * thread before any view work. Returning false lets the Handler also call its own
     * handleMessage, which does nothing for a plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_GET_THEME_LIST_SUCC:
                    layout_loading.dismiss();

                    // Inserts the "all" entry at index 0 with code "0", checked, before the pager
                    // is built. This matches the initial currentTheme and the position-0 branches
                    // above.
                    TagEntity tagEntity = new TagEntity();
                    tagEntity.setName("全部");
                    tagEntity.setCode("0");
                    tagEntity.setCheck(true);
                    themeList.add(0, tagEntity);

                    initViewpager();
                    break;
                case HANDLER_GET_THEME_LIST_FAIL:
                    // Keeps the layout visible with error type 1. The retry callbacks set it back
                    // to type 4 before requesting again.
                    layout_loading.setErrorType(1);
                    layout_loading.show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
