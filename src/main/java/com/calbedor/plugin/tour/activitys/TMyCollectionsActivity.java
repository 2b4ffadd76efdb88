/*
 * Shows the user's travel collections in five swipeable tabs and drives an edit mode over the
 * current tab for selecting and deleting items. Each tab is a TCollectionCommonFragment whose
 * "pageType" argument matches its index. The activity never calls the pages directly: it sends
 * broadcasts on the tour action with a "type" command and currentPageType. It reacts to broadcasts
 * on the main.me action through a receiver registered in onCreate and unregistered in onDestroy.
 * The label of txt_right holds the edit state, moving from edit to select all to unselect all.
 * Edit mode hides back, shows cancel and the delete bar, locks paging and slides the tab bar up by
 * 48dp.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.util.AnimUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;

import java.util.ArrayList;

/**
 * 旅行我的收藏
 */

public class TMyCollectionsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView text_cancel;
    private TextView txt_title;
    private TextView txt_right;
    private LinearLayout llt_button;
    private TextView txt_button;
    private LinearLayout ll_content;

    private AHViewPager vp_content;
    private ArrayList<Fragment> fragmentList;
    private AHViewPagerTabBar tabBar;
    private ArrayList<String> titleList;
    private TCollectionCommonFragment allCollectFragment;
    private TCollectionCommonFragment travelCollectFragment;
    private TCollectionCommonFragment ogcCollectFragment;
    private TCollectionCommonFragment desCollectFragment;
    private TCollectionCommonFragment themeCollectFragment;
    private ArrayList<Integer> pageTypeList;
    /**
     * Tab whose pageType is attached to every outgoing command; it starts at 0, matching the first
     * tab shown, and changes only in onPageSelected.
     */
    private int currentPageType;
    /**
     * Last "isShow" value from an "editButtonState" broadcast; switchTabBar's parameter of the
     * same name shadows it.
     */
    private boolean isShow = false;
    /**
     * Selected-item count from the latest "selectAllState" or "setDeleteBtnText" broadcast; a
     * delete tap resets it to 0 locally.
     */
    private int selectSize;
    private int totalSize;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_collections);
        myCollectionParams();
        initView();
        registerBroadcast();
    }

    private void registerBroadcast() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String type = intent.getStringExtra("type");
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            // Shows or hides the edit button; when shown, the label is reset to
                            // edit whatever the current edit state.
                            case "editButtonState":
                                isShow = intent.getBooleanExtra("isShow", false);
                                if (isShow) {
                                    txt_right.setVisibility(View.VISIBLE);
                                    txt_right.setText(getResources().getString(R.string.text_edit));
                                } else {
                                    txt_right.setVisibility(View.GONE);
                                }

                                break;
                            case "setSelectCancel":
                                cancelEditState();
                                break;
                            case "selectAllState":
                                // Drives only the delete button: for example, selectCount 3 gives
                                // the delete-collection label formatted with 3 and enables it,
                                // while 0 or a missing extra gives the plain delete label,
                                // disabled.
                                selectSize = intent.getIntExtra("selectCount", 0);
                                if (selectSize > 0) {
                                    txt_button.setText(String.format(getResources().getString(R.string.text_delete_collection), selectSize));
                                    txt_button.setEnabled(true);
                                } else {
                                    txt_button.setText(getResources().getString(R.string.text_delete));
                                    txt_button.setEnabled(false);
                                }
                                break;
                            case "setDeleteBtnText":
                                // Like "selectAllState", but with zero selected it also resets
                                // txt_right to select all, so the next tap on it selects
                                // everything.
                                selectSize = intent.getIntExtra("selectCount", 0);
                                totalSize = intent.getIntExtra("totalCount", 0);
                                if (selectSize > 0) {
                                    txt_button.setText(String.format(getResources().getString(R.string.text_delete_collection), selectSize));
                                    txt_button.setEnabled(true);
                                } else {
                                    txt_right.setText(getResources().getString(R.string.text_selecteall));
                                    txt_button.setText(getResources().getString(R.string.text_delete));
                                    txt_button.setEnabled(false);
                                }
                                break;
                            // The incoming "needRefreshAll" is forwarded as "needRefreshData", and
                            // only to the currently selected tab.
                            case "needRefreshAll":
                                refreshPageData();
                                break;
                        }
                    }
                }
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.calbedor.main.me.ACTION_PLUGIN_COMMUNICATION");
        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    private void initView() {
        // Starts outside edit mode: back visible, cancel hidden, edit label shown, delete bar
        // hidden and its button disabled.
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        text_cancel = (TextView)findViewById(R.id.text_cancel);
        text_cancel.setText(getResources().getString(R.string.text_dialog_cancel_btn));
        text_cancel.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        text_cancel.setVisibility(View.GONE);
        txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setText(getResources().getString(R.string.text_my_collect));
        txt_right = (TextView)findViewById(R.id.txt_right);
        txt_right.setText(getResources().getString(R.string.text_edit));
        txt_right.getPaint().setFakeBoldText(true);
        txt_right.setOnClickListener(this);
        llt_button = (LinearLayout)findViewById(R.id.llt_button);
        llt_button.setVisibility(View.GONE);
        txt_button = (TextView)findViewById(R.id.txt_button);
        txt_button.setText(getResources().getString(R.string.text_delete));
        txt_button.setEnabled(false);
        txt_button.setOnClickListener(this);
        ll_content = (LinearLayout)findViewById(R.id.ll_content);
        initViewPager();
    }


    private void initViewPager() {
        // Titles, fragments and pageTypeList are filled in the same order, so a pager position
        // indexes all three; here each pageType equals its position, 0 to 4.
        titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.text_all));
        titleList.add(getResources().getString(R.string.text_travels));
        titleList.add(getResources().getString(R.string.text_ogc));
        titleList.add(getResources().getString(R.string.text_destination));
        titleList.add(getResources().getString(R.string.text_theme));
        fragmentList = new ArrayList<>();
        pageTypeList = new ArrayList<>();
        allCollectFragment = new TCollectionCommonFragment();
        Bundle allBundle = new Bundle();
        allBundle.putInt("pageType", 0);
        allCollectFragment.setArguments(allBundle);
        fragmentList.add(allCollectFragment);
        pageTypeList.add(0);
        travelCollectFragment = new TCollectionCommonFragment();
        Bundle travelBundle = new Bundle();
        travelBundle.putInt("pageType", 1);
        travelCollectFragment.setArguments(travelBundle);
        fragmentList.add(travelCollectFragment);
        pageTypeList.add(1);
        ogcCollectFragment = new TCollectionCommonFragment();
        Bundle ogcBundle = new Bundle();
        ogcBundle.putInt("pageType", 2);
        ogcCollectFragment.setArguments(ogcBundle);
        fragmentList.add(ogcCollectFragment);
        pageTypeList.add(2);
        desCollectFragment = new TCollectionCommonFragment();
        Bundle desBundle = new Bundle();
        desBundle.putInt("pageType", 3);
        desCollectFragment.setArguments(desBundle);
        fragmentList.add(desCollectFragment);
        pageTypeList.add(3);
        themeCollectFragment = new TCollectionCommonFragment();
        Bundle themeBundle = new Bundle();
        themeBundle.putInt("pageType", 4);
        themeCollectFragment.setArguments(themeBundle);
        fragmentList.add(themeCollectFragment);
        pageTypeList.add(4);
        FragmentManager fm = getSupportFragmentManager();
        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter(fm, fragmentList, titleList);
        vp_content = (AHViewPager)findViewById(R.id.vp_content);
        vp_content.setAdapter(adapter);
        vp_content.setCurrentItem(0);
        // A limit of 5 is more than the four pages beside any one page, so the ViewPager keeps all
        // five fragments alive instead of destroying off-screen ones.
        vp_content.setOffscreenPageLimit(5);
        tabBar = (AHViewPagerTabBar)findViewById(R.id.tab_bar);
        tabBar.setTextSize(16);
        tabBar.setViewPager(vp_content);
        tabBar.enableTextSizeZoom(20);
        tabBar.setFirstTabMarginLeft(40);
        tabBar.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
        tabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPageType is updated before getTotalCount, so the count request is tagged
                // with the newly selected tab, not the previous one.
                currentPageType = pageTypeList.get(position);
                getTotalCount();
                String s = titleList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * This and the seven senders below build the same tour-action intent, differing only in the
     * "type" command; each is tagged with currentPageType at the moment it is sent.
     */
    private void changeEditState() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        intent.putExtra("type", "changeEditState");
        intent.putExtra("pageType", currentPageType);
        sendBroadcast(intent);
    }

    private void collectCancel() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        intent.putExtra("type", "collectCancel");
        intent.putExtra("pageType", currentPageType);
        sendBroadcast(intent);
    }

    private void getTotalCount() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        intent.putExtra("type", "getTotalCount");
        intent.putExtra("pageType", currentPageType);
        sendBroadcast(intent);
    }

    private void selectAll() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        intent.putExtra("type", "selectAll");
        intent.putExtra("pageType", currentPageType);
        sendBroadcast(intent);
    }

    private void unSelectAll() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        intent.putExtra("type", "unSelectAll");
        intent.putExtra("pageType", currentPageType);
        sendBroadcast(intent);
    }

    private void collectDelete() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        intent.putExtra("type", "collectDelete");
        intent.putExtra("pageType", currentPageType);
        sendBroadcast(intent);
    }

    private void pullRefreshEnabled() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        intent.putExtra("type", "pullRefreshEnabled");
        intent.putExtra("pageType", currentPageType);
        sendBroadcast(intent);
    }

    private void refreshPageData() {
        Intent intent = new Intent();
        intent.setAction("com.calbedor.plugin.tour.ACTION_PLUGIN_COMMUNICATION_TOUR");
        intent.putExtra("type", "needRefreshData");
        intent.putExtra("pageType", currentPageType);
        sendBroadcast(intent);
    }

    @Override
    public void onSkinChangedActivity() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                // Every tap on txt_right also puts the header into edit layout and stops paging,
                // so the tab cannot change while selections are pending.
                img_back.setVisibility(View.GONE);
                text_cancel.setVisibility(View.VISIBLE);
                vp_content.setScanScroll(false);
                // The label is read once before any branch runs. In edit mode a tap showing edit
                // enters edit and relabels to select all, but the later checks still compare the
                // old text, so select all is not also fired in the same tap.
                String textName = txt_right.getText().toString();
                if (TextUtils.equals(textName, getResources().getString(R.string.text_edit))) {
                    TPVUtil.travelPersonalCollectRedactClick();
                    llt_button.setVisibility(View.VISIBLE);
                    changeEditState();
                    txt_right.setText(getResources().getString(R.string.text_selecteall));
                    switchTabBar(false);
                }
                // Toggles between select all and unselect all, sending the matching command to the
                // current tab.
                if (TextUtils.equals(textName, getResources().getString(R.string.text_selecteall))) {
                    selectAll();
                    txt_right.setText(getResources().getString(R.string.text_unselecteall));
                }
                if (TextUtils.equals(textName, getResources().getString(R.string.text_unselecteall))) {
                    unSelectAll();
                    txt_right.setText(getResources().getString(R.string.text_selecteall));
                }
                break;
            case R.id.text_cancel:
                cancelEditState();
                break;
            case R.id.txt_button:
                // After a delete, the selection is reset locally to zero. The pages are told to
                // delete and to re-enable pull refresh. Edit mode ends through the page's
                // "setSelectCancel" once the delete succeeds; after a failure it stays on.
                if (txt_button.isEnabled()) {
                    collectDelete();
                    pullRefreshEnabled();
                    txt_button.setEnabled(false);
                    txt_button.setText(getResources().getString(R.string.text_delete));
                    selectSize = 0;
                }
                break;
        }
    }

    private void cancelEditState() {
        // Undoes edit mode: tells the current tab to cancel and re-enable pull refresh, then
        // restores the header, hides and resets the delete bar, and unlocks paging. It runs from
        // the cancel button and from a "setSelectCancel" broadcast.
        collectCancel();
        pullRefreshEnabled();
        img_back.setVisibility(View.VISIBLE);
        text_cancel.setVisibility(View.GONE);
        txt_right.setText(getResources().getString(R.string.text_edit));
        llt_button.setVisibility(View.GONE);
        txt_button.setEnabled(false);
        txt_button.setText(getResources().getString(R.string.text_delete));
        vp_content.setScanScroll(true);
        // The tab bar and pager always animate back from -48dp to 0, even when the call comes from
        // a broadcast while not in edit mode.
        switchTabBar(true);
    }

    private void switchTabBar(boolean isShow) {
        // Slides the tab bar and pager together over 500 ms: false moves them from 0 to -48dp
        // (converted to pixels), covering the tabs during edit, and true moves them back.
        if (isShow) {
            AnimUtils.translateY(tabBar, -ScreenUtils.dpToPxInt(this, 48), 0, 500);
            AnimUtils.translateY(vp_content, -ScreenUtils.dpToPxInt(this, 48), 0, 500);
        } else {
            AnimUtils.translateY(tabBar, 0, -ScreenUtils.dpToPxInt(this, 48), 500);
            AnimUtils.translateY(vp_content, 0, -ScreenUtils.dpToPxInt(this, 48), 500);
        }
    }

    private void myCollectionParams() {
        // Fills BaseActivity's mPvParams with the current user id and sets the page-view label for
        // this screen.
        TourismUmsParams params = new TourismUmsParams();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        this.mPvParams = params;
        setPvLabel("travel_personal_collect");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }
}
