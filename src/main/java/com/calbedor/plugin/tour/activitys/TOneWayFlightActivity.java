/*
 * Shows one-way flight search results: a horizontal price calendar, the flight list, time and
 * price sort toggles, and a slide-up filter panel. onCreate reads the search request from the
 * intent, then starts the calendar and flight-list requests side by side. Every later action (date
 * pick, sort tap, filter confirm, returning from the detail screen, refresh after the list goes
 * stale) edits the shared flightListRequestEntity in place and calls getFlightListData again
 * behind a skeleton placeholder. The filter panel edits goFlightCondition through adapter
 * callbacks and applies it only on confirm, with a JSON copy kept in SharedPreferences for reset.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightFilterItemAdapter;
import com.calbedor.plugin.tour.adapter.TFlightPriceCalendarAdapter;
import com.calbedor.plugin.tour.adapter.TOneWayFilterTabAdapter;
import com.calbedor.plugin.tour.adapter.TOneWayFlightAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.calbedor.plugin.tour.entity.TFilterTemEntity;
import com.calbedor.plugin.tour.entity.TFilterTemListEntity;
import com.calbedor.plugin.tour.entity.TFlightConditionEntity;
import com.calbedor.plugin.tour.entity.TFlightDetailRequestEntity;
import com.calbedor.plugin.tour.entity.TFlightInfoVoEntity;
import com.calbedor.plugin.tour.entity.TFlightListEntity;
import com.calbedor.plugin.tour.entity.TFlightListRequestEntity;
import com.calbedor.plugin.tour.entity.TScreenRequestEntity;
import com.calbedor.plugin.tour.servant.TGetCalendarListServant;
import com.calbedor.plugin.tour.servant.TGetFlightListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TCalendarListView;
import com.calbedor.plugin.tour.view.THorizontalRecyclerView;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.skeleton.Skeleton;
import com.calbedor.plugin.tour.view.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 单程机票
 */

public class TOneWayFlightActivity extends BaseActivity implements View.OnClickListener,
                                                                    TFlightPriceCalendarAdapter.FlightCalendarCallback,
                                                                    TOneWayFlightAdapter.OneWayFlightCallback,
                                                                    AHErrorLayout.LoadActionListener,
                                                                    TOneWayFilterTabAdapter.FlightFilterCallback,
                                                                    TFlightFilterItemAdapter.FilterItemCallback{

    private TitleLayout titlebar;//标题
    private THorizontalRecyclerView rv_calender;//日历
    private LinearLayout llt_calendar;//展示日历
    private RecyclerView rv_content;//航班列表
    private AHErrorLayout layout_loading;//错误状态页面
    private SkeletonScreen skeletonScreen;//骨架屏
    private LinearLayout llt_filter;//展示筛选条件
    private TextView txt_filter_count;//筛选条件数量
    private LinearLayout llt_filter_time;//展示时间早到晚
    private ImageView img_filter_time;//展示早到晚图标
    private TextView txt_filter_time;//展示时间早到晚文本
    private LinearLayout llt_filter_price;//展示价格高到低
    private ImageView img_filter_price;//展示价格高到低图标
    private TextView txt_filter_price;//展示价格高到低文本
    private RelativeLayout rlt_filter_content;//点击筛选时，展示的内容
    private View view_dismiss;//当点击筛选时，如果该view没有被点击，则popWindow消失
    private ImageView img_cancel;//取消筛选
    private TextView txt_filter_direct;//展示只看直飞
    private TextView txt_hide_share;//展示隐藏共享航班
    private RecyclerView rv_filter_tab;//筛选tab
    private TextView txt_filter_title;//展示筛选tab的名称
    private RecyclerView rv_filter_list;//展示筛选明细
    private Button btn_reset;//重置
    private Button btn_confirm;//确认
    private TCalendarListView view_calendar;//竖日历

    /**
     * Replaced by each successful flight-list response and by the cached copy on reset. The filter
     * callbacks change its item lists in place, and confirm reads them back into the request.
     */
    private TFlightConditionEntity goFlightCondition; //go条件筛选
    /**
     * Rebuilt by handleFilterData on every panel open and reset. It holds only the non-null
     * groups, in the fixed order time, plane type, cabin, carrier, so a missing group shifts the
     * later tab positions down by one.
     */
    private ArrayList<Object> filterList; //筛选tab
    private TGetCalendarListServant calendarListServant;//获取日历列表
    private TGetFlightListServant getFlightListServant;//获取航班列表
    private ArrayList<TCalendarDateEntity> calendarDateEntities;//日历列表
    private TFlightListEntity flightListEntity;//航班基础信息
    private ArrayList<TFlightInfoVoEntity> flightInfoVoEntities;//航班列表信息
    /**
     * The one request object for this screen; date changes, sorting and filter confirm all edit
     * it, and each getFlightListData builds a new servant from its current state.
     */
    private TFlightListRequestEntity flightListRequestEntity;//搜索条件
    private TFlightPriceCalendarAdapter calendarAdapter;
    private TOneWayFlightAdapter oneWayFlightAdapter;
    private TOneWayFilterTabAdapter filterTabAdapter;
    private TFlightFilterItemAdapter filterItemAdapter;

    /**
     * Zero until the first non-null response arrives, so a flight tap before then always sees an
     * elapsed time far above MAX_DURATION and gets the refresh dialog.
     */
    private long dataStamp;//航班列表最后获取时间，点击航班时超过10分钟会提示刷新
    /**
     * 10 × 60 × 1000 = 600000 ms.
     */
    private static final int MAX_DURATION = 10 * 60 * 1000; //列表数据有效时长(毫秒)

    /**
     * At most one of filterTime and filterPrice is non-zero: every transition that makes one of
     * them non-zero from 0 or 1 sets the other to 0, and the 2→1 steps can only be reached with
     * the other already 0.
     */
    private int filterTime;//0-默认，1-早-晚，2-晚-早
    /**
     * Starting at 1 means the first price tap moves to 2 (high to low), not to low to high.
     */
    private int filterPrice = 1;//0-默认，1-低-高，2-高-低
    /**
     * Stays -1 until a handleFilterData call finds a cabin group with items. After that the scan
     * is skipped, so later cabin changes do not move it.
     */
    private int defaultCabinIndex = -1;//默认舱位列表索引
    /**
     * Position currently highlighted in the top calendar. It is passed as the previous position to
     * calendarAdapter.updateState and replaced by the new position straight after.
     */
    private int calendarIndex = 0;//日历索引
    /**
     * Reset to 0 on each panel open, matching the first present group that handleFilterData marks
     * as the selected tab.
     */
    private int defaultFilterTab;//默认筛选索引

    /**
     * Left empty, so a skin change does not restyle anything on this screen.
     */
    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * initData must run before initLayout because the title reads the request entity. initLayout
     * must run before the two requests because their listeners use the adapters and
     * layout_loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_way_flight);
        initData();
        flightPVParams();
        initLayout();
        // The calendar and flight requests run independently. Whichever finishes first does not
        // wait for the other; the calendar highlight only needs flightListRequestEntity, which is
        // already set.
        getCalendarData();
        getFlightListData();
    }

    /**
     * Cancels the outstanding requests so their listeners are not left to run against this screen.
     * Only the latest flight servant is held, because each getFlightListData call overwrites the
     * field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (calendarListServant != null) {
            calendarListServant.cancel();
        }
        if (getFlightListServant != null) {
            getFlightListServant.cancel();
        }
    }

    /**
     * Reads the Parcelable stored under key_data. If the intent or its extras are missing,
     * flightListRequestEntity stays null and every branch guarded on it is skipped.
     */
    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                flightListRequestEntity = bundle.getParcelable("key_data");
            }
        }
    }

    private void initLayout() {
        titlebar = findViewById(R.id.titlebar);
        titlebar.hideRightIcon();
        titlebar.getBackIcon().setOnClickListener(this);
        if (flightListRequestEntity != null) {
            // Fills the format string's two placeholders with the departure and arrival city
            // names.
            titlebar.setTitleText(String.format(getString(R.string.text_one_way_flight), flightListRequestEntity.getDepCity(), flightListRequestEntity.getArrCity()));
        }

        //顶部日历
        rv_calender = findViewById(R.id.rv_calender);
        LinearLayoutManager calendarLayoutManager = new LinearLayoutManager(this);
        calendarLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_calender.setLayoutManager(calendarLayoutManager);
        // With no item animator, the highlight change made by updateState redraws without the
        // default change animation.
        rv_calender.setItemAnimator(null);
        llt_calendar = findViewById(R.id.llt_calendar);
        llt_calendar.setOnClickListener(this);
        calendarAdapter = new TFlightPriceCalendarAdapter(this, this);
        rv_calender.setAdapter(calendarAdapter);

        //列表展示
        rv_content = findViewById(R.id.rv_content);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this);
        contentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_content.setLayoutManager(contentLayoutManager);
        rv_content.setItemAnimator(null);
        oneWayFlightAdapter = new TOneWayFlightAdapter(this, this);
        rv_content.setAdapter(oneWayFlightAdapter);

        //加载页面
        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        layout_loading.setActionListener(this);
        layout_loading.setErrorType(4);
        layout_loading.setNoDataContent(getString(R.string.text_no_flight));
        // Shown before any data arrives; both branches of the flight-list listener dismiss it.
        layout_loading.show();

        //筛选
        llt_filter = findViewById(R.id.llt_filter);
        llt_filter.setOnClickListener(this);
        txt_filter_count = findViewById(R.id.txt_filter_count);

        llt_filter_time = findViewById(R.id.llt_filter_time);
        llt_filter_time.setOnClickListener(this);
        img_filter_time = findViewById(R.id.img_filter_time);
        txt_filter_time = findViewById(R.id.txt_filter_time);

        llt_filter_price = findViewById(R.id.llt_filter_price);
        llt_filter_price.setOnClickListener(this);
        img_filter_price = findViewById(R.id.img_filter_price);
        txt_filter_price = findViewById(R.id.txt_filter_price);

        //筛选主界面
        rlt_filter_content = findViewById(R.id.rlt_filter_content);
        // This id has no case in onClick, so a tap on the panel body reaches the default branch
        // and does nothing.
        rlt_filter_content.setOnClickListener(this);
        view_dismiss = findViewById(R.id.view_dismiss);
        // Taps on this view, outside the panel, close the panel through hideFilterPop without
        // applying anything.
        view_dismiss.setOnClickListener(this);
        img_cancel = findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(this);
        txt_filter_direct = findViewById(R.id.txt_filter_direct);
        txt_filter_direct.setOnClickListener(this);
        txt_hide_share = findViewById(R.id.txt_hide_share);
        txt_hide_share.setOnClickListener(this);

        rv_filter_tab = findViewById(R.id.rv_filter_tab);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_filter_tab.setLayoutManager(linearLayoutManager);
        filterTabAdapter = new TOneWayFilterTabAdapter(this, this);
        rv_filter_tab.setAdapter(filterTabAdapter);
        txt_filter_title = findViewById(R.id.txt_filter_title);

        // This list gets its layout manager and adapter only in handleFilterPop, once per panel
        // open.
        rv_filter_list = findViewById(R.id.rv_filter_list);
        btn_reset = findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        view_calendar = findViewById(R.id.view_calendar);
        //处理日历点击回调
        view_calendar.setOnDateSelected(new TCalendarListView.OnDateSelected() {
            @Override
            public void selected(TCalendarDateEntity startDate) {
                TPVUtil.travelFlightsSinglelistCalendarClick();
                if (startDate != null) {
                    handleDateClick(startDate.getDateStr());
                    updateFlightDate(startDate.getDateStr());
                }
                view_calendar.hideCalendar();
            }

            @Override
            public void selected(TCalendarDateEntity startDate, TCalendarDateEntity endDate) {

            }
        });

    }

    /**
     * Binds a shimmer placeholder built from item_skeleton_flight_one_way over rv_content for the
     * length of a reload. Each call creates a new SkeletonScreen and overwrites the field, so the
     * flight listener hides only the latest one. The first load from onCreate does not call this,
     * because layout_loading covers it.
     */
    private void initDepartureSkeleton(){
        skeletonScreen = Skeleton.bind(rv_content)
                .adapter(oneWayFlightAdapter)
                .shimmer(true)
                .angle(10)
                .frozen(true)
                .duration(1200)
                .load(R.layout.item_skeleton_flight_one_way)
                .show();
    }

    /**
     * 获取日历列表数据
     */
    private void getCalendarData() {
        // A null or empty response leaves calendarDateEntities null. The llt_calendar tap then
        // does nothing, and handleDateClick finds nothing to highlight. Failure only delegates to
        // the base listener.
        calendarListServant = new TGetCalendarListServant(this);
        calendarListServant.requestData(new ResponseListener<ArrayList<TCalendarDateEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TCalendarDateEntity> tCalendarDateEntities, EDataFrom eDataFrom, Object o) {
                if (tCalendarDateEntities != null && tCalendarDateEntities.size() > 0) {
                    calendarDateEntities = tCalendarDateEntities;
                    calendarAdapter.updateData(calendarDateEntities);
                    if (flightListRequestEntity != null) {
                        // Runs after updateData so the search sees the new list. It matches
                        // dateStr with TextUtils.equals and does nothing when goDate is not in the
                        // list.
                        handleDateClick(flightListRequestEntity.getGoDate());
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
            }

        });
    }

    private void getFlightListData() {
        // A new servant on every call, built from the request entity as it is now, so date, sort
        // and filter edits made before the call are sent.
        getFlightListServant = new TGetFlightListServant(this, flightListRequestEntity);
        getFlightListServant.requestData(new ResponseListener<TFlightListEntity>() {
            @Override
            public void onReceiveData(TFlightListEntity tFlightListEntity, EDataFrom eDataFrom, Object o) {
                layout_loading.dismiss();
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                if (tFlightListEntity != null) {
                    // Stamped only for a non-null result. onFlightClick measures list freshness
                    // from this moment.
                    dataStamp = System.currentTimeMillis();
                    flightListEntity = tFlightListEntity;
                    goFlightCondition = flightListEntity.getGoCondition();
                    // Cached so handleResetFilter can rebuild a condition object later.
                    // handleSaveFilter overwrites this same key, so the cache holds whichever was
                    // written last.
                    saveFlightConditionData(new Gson().toJson(goFlightCondition));//筛选条件数据处理
                    flightInfoVoEntities = flightListEntity.getFlightInfoVo();
                    // A null or empty flight list shows the no-data state instead of passing
                    // anything to the adapter.
                    if (flightInfoVoEntities != null && flightInfoVoEntities.size() > 0) {
                        oneWayFlightAdapter.updateData(flightInfoVoEntities);
                    } else {
                        showNoData();
                    }
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                layout_loading.dismiss();
                // The no-data state appears only when no earlier list was loaded. A failed reload
                // after a successful one keeps flightInfoVoEntities and dataStamp from that
                // earlier load.
                if (flightInfoVoEntities == null || flightInfoVoEntities.size() == 0) {
                    showNoData();
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
            }

        });
    }

    /**
     * Reuses the shared loading layout with a different error type and empty assist text, and
     * shows it over the list.
     */
    private void showNoData() {
        layout_loading.setErrorType(3);
        layout_loading.setLoadReultAssistContent("");
        layout_loading.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.llt_calendar:
                // The size check keeps get from going out of range when calendar data is missing
                // or shorter than calendarIndex.
                if (calendarDateEntities != null && calendarDateEntities.size() > calendarIndex) {
                    // Opens the vertical calendar seeded with the date currently highlighted in
                    // the top calendar.
                    view_calendar.setCalendarData(calendarDateEntities.get(calendarIndex).getDateStr(), null);
                    view_calendar.showCalendar();
                }
                break;
            case R.id.llt_filter:
                TPVUtil.travelFlightsSinglelistChooseClick();
                handleFilterPop();
                break;
            case R.id.llt_filter_time:
                TPVUtil.travelFlightsSinglelistTimeClick();
                filterTime();
                break;
            case R.id.llt_filter_price:
                TPVUtil.travelFlightsSinglelistPriceClick();
                filterPrice();
                break;
            // Both close the panel without confirming. Edits made through the filter callbacks
            // stay in goFlightCondition, so the next open shows them but the request is unchanged.
            case R.id.view_dismiss:
            case R.id.img_cancel:
                hideFilterPop();
                break;
            case R.id.txt_filter_direct:
                // The two toggles only flip their selected state here. handleSaveFilter reads them
                // into the request and getFilterCount counts them.
                if (txt_filter_direct.isSelected()) {
                    txt_filter_direct.setSelected(false);
                } else {
                    txt_filter_direct.setSelected(true);
                }
                break;
            case R.id.txt_hide_share:
                if (txt_hide_share.isSelected()) {
                    txt_hide_share.setSelected(false);
                } else {
                    txt_hide_share.setSelected(true);
                }
                break;
            case R.id.btn_reset:
                handleResetFilter();
                break;
            // Save runs first so the new request starts before the panel hides.
            case R.id.btn_confirm:
                handleSaveFilter();
                hideFilterPop();
                break;
            default:
                break;
        }
    }

    /**
     * 保存条件筛选
     */
    private void saveFlightConditionData(String data) {
        if (!TextUtils.isEmpty(data)) {
            TSPCacheUtils.setStringValue(this, "one_way_flight_condition_sp", data);
        }
    }

    /**
     * 获取条件筛选
     */
    private TFlightConditionEntity getFlightConditionData() {
        TFlightConditionEntity flightConditionEntity = new TFlightConditionEntity();
        String data = TSPCacheUtils.getStringValue(this, "one_way_flight_condition_sp");
        if (!TextUtils.isEmpty(data)) {
            flightConditionEntity = new Gson().fromJson(data, new TypeToken<TFlightConditionEntity>() {}.getType());
        }
        return flightConditionEntity;
    }

    /**
     * 根据正常日历处理选中日期
     */
    private void updateFlightDate(String date) {
        if (flightListRequestEntity != null) {
            flightListRequestEntity.setGoDate(date);
            initDepartureSkeleton();
            getFlightListData();
        }
    }

    /**
     * 处理日历点击
     */
    private void handleDateClick(String date) {
        if (calendarDateEntities != null && calendarDateEntities.size() > 0) {
            for (int i = 0; i < calendarDateEntities.size(); i++) {
                if (calendarDateEntities.get(i) != null && TextUtils.equals(calendarDateEntities.get(i).getDateStr(), date)) {
                    calendarAdapter.updateState(calendarIndex, i);
                    calendarIndex = i;
                    handleDateScroll(calendarIndex);
                    break;
                }
            }
        }
    }

    /**
     * 根据点击的日历位置，将当前日历滚动到指定位置
     */
    private void handleDateScroll(int position) {
        if (rv_calender != null) {
            ((LinearLayoutManager)rv_calender.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 处理筛选的数据(isReset:为true时，全都初始化，否则，不初始化)
     */
    private void handleFilterData(boolean isReset) {
        filterList = new ArrayList<>();
        if (goFlightCondition != null) {
            TFilterTemListEntity timeTemListEntity = goFlightCondition.getTimeTem();
            if (timeTemListEntity != null) {
                timeTemListEntity.setType(0);
                timeTemListEntity.setSelect(false);
                if (isReset) {
                    //起飞时间重置
                    resetFilter(timeTemListEntity.getTems());
                }
                filterList.add(timeTemListEntity);
                // Set after the add, so whenever the time group exists it is the first tab and the
                // selected one.
                timeTemListEntity.setSelect(true);
            }

            TFilterTemListEntity planeTypeTemListEntity = goFlightCondition.getPlaneTypeTem();
            if (planeTypeTemListEntity != null) {
                planeTypeTemListEntity.setType(1);
                planeTypeTemListEntity.setSelect(false);
                if (isReset) {
                    //机型重置
                    resetFilter(planeTypeTemListEntity.getTems());
                }
                filterList.add(planeTypeTemListEntity);
                // A size of 1 right after the add means no earlier group was present; with time
                // missing, plane type becomes the selected tab.
                if (filterList.size() == 1) {
                    planeTypeTemListEntity.setSelect(true);
                }
            }

            TFilterTemListEntity cabinTemListEntity = goFlightCondition.getCabinTem();
            if (cabinTemListEntity != null) {
                cabinTemListEntity.setType(2);
                cabinTemListEntity.setSelect(false);
                if (isReset) {
                    //舱位重置
                    resetFilter(cabinTemListEntity.getTems());
                }
                filterList.add(cabinTemListEntity);
                if (filterList.size() == 1) {
                    cabinTemListEntity.setSelect(true);
                }

                // Runs only while defaultCabinIndex is -1. The loop does not break, so the last
                // selected item wins; with items 0 and 2 selected it stores 2.
                if (cabinTemListEntity.getTems() != null && defaultCabinIndex == -1) {
                    for (int i = 0; i < cabinTemListEntity.getTems().size(); i++) {
                        if (cabinTemListEntity.getTems().get(i).isSelect()) {
                            defaultCabinIndex = i;
                        }
                    }
                }
            }

            TFilterTemListEntity carryTemListEntity = goFlightCondition.getCarrierTem();
            if (carryTemListEntity != null) {
                carryTemListEntity.setType(3);
                carryTemListEntity.setSelect(false);
                if (isReset) {
                    //航空公司重置
                    resetFilter(carryTemListEntity.getTems());
                }
                filterList.add(carryTemListEntity);
                if (filterList.size() == 1) {
                    carryTemListEntity.setSelect(true);
                }
            }
        }
    }

    /**
     * 点击展示筛选条件
     */
    private void handleFilterPop() {
        handleFilterData(false);
        defaultFilterTab = 0;
        if (filterList.size() > 0) {
            filterTabAdapter.updateData(filterList);// 筛选tab
            filterItemAdapter = new TFlightFilterItemAdapter(this, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_filter_list.setLayoutManager(linearLayoutManager);
            rv_filter_list.setItemAnimator(null);
            rv_filter_list.setAdapter(filterItemAdapter);
            filterItemAdapter.updateData(filterList);
            view_dismiss.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlt_filter_content.getLayoutParams();
            // Height is 67% of the screen, truncated: a 2000 px screen gives 1340 px. The cast
            // requires the panel's parent in the layout to be a LinearLayout.
            layoutParams.height = (int) (ScreenUtils.getScreenHeight(this) * 0.67);
            rlt_filter_content.setLayoutParams(layoutParams);
            rlt_filter_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only changes visibility; no filter state or request field is touched.
     */
    private void hideFilterPop() {
        view_dismiss.setVisibility(View.GONE);
        rlt_filter_content.setVisibility(View.GONE);
    }

    /**
     * 重置机票筛选的数据
     */
    private void handleResetFilter() {
        goFlightCondition = getFlightConditionData();
        txt_filter_direct.setSelected(false);//只看直飞
        txt_hide_share.setSelected(false);//隐藏共享航班
        handleFilterData(true);//筛选数据重新处理
        filterItemAdapter.updateData(filterList);//统一条件item
    }

    /**
     * Leaves exactly the first item selected: four items become true, false, false, false. A null
     * or empty list is left alone.
     */
    private void resetFilter(ArrayList<TFilterTemEntity> tems) {
        if (tems != null && tems.size() > 0) {
            for (int i = 0; i < tems.size(); i++) {
                if (i == 0) {
                    tems.get(i).setSelect(true);
                } else {
                    tems.get(i).setSelect(false);
                }
            }
        }
    }

    /**
     * 保存筛选的数据
     */
    private void handleSaveFilter() {
        if (flightListRequestEntity != null && flightListRequestEntity.getGoScreen() != null) {
            if (txt_filter_direct.isSelected()) {
                //只看直飞
                flightListRequestEntity.getGoScreen().setOnlyThrough(true);
            } else {
                flightListRequestEntity.getGoScreen().setOnlyThrough(false);
            }
            if (txt_hide_share.isSelected()) {
                //隐藏共享航班
                flightListRequestEntity.getGoScreen().setScreeShare(true);
            } else {
                flightListRequestEntity.getGoScreen().setScreeShare(false);
            }
        }

        int filterCount = getFilterCount();
        if (filterCount > 0) {
            //筛选条件不为0，展示
            txt_filter_count.setText(TDataParseUtils.parseString(getFilterCount()));
            txt_filter_count.setVisibility(View.VISIBLE);
        } else {
            //否则，不展示
            txt_filter_count.setVisibility(View.INVISIBLE);
        }
        saveFlightConditionData(new Gson().toJson(goFlightCondition));
        updateFlightFilter();
    }

    /**
     * 筛选条件的计数
     */
    private int getFilterCount() {
        int num = 0;
        if (txt_hide_share.isSelected()) {
            num++;
        }
        if (txt_filter_direct.isSelected()) {
            num++;
        }
        if (goFlightCondition != null) {
            // A group counts only when it is present and its list has a first item.
            ArrayList<TFilterTemEntity> timeTems = goFlightCondition.getTimeTem() != null ? goFlightCondition.getTimeTem().getTems() : null;//起飞时间
            if (timeTems != null && timeTems.size() > 0 && !timeTems.get(0).isSelect()) {
                num++;
            }

            ArrayList<TFilterTemEntity> planeTems = goFlightCondition.getPlaneTypeTem() != null ? goFlightCondition.getPlaneTypeTem().getTems() : null;//机型
            if (planeTems != null && planeTems.size() > 0 && !planeTems.get(0).isSelect()) {
                num++;
            }

            ArrayList<TFilterTemEntity> cabinTems = goFlightCondition.getCabinTem() != null ? goFlightCondition.getCabinTem().getTems() : null;//舱位
            if (cabinTems != null && cabinTems.size() > 0 && !cabinTems.get(0).isSelect()) {
                num++;
            }

            ArrayList<TFilterTemEntity> airlineTems = goFlightCondition.getCarrierTem() != null ? goFlightCondition.getCarrierTem().getTems() : null;//航空公司
            if (airlineTems != null && airlineTems.size() > 0 && !airlineTems.get(0).isSelect()) {
                num++;
            }
        }
        return num;
    }

    /**
     * 更新筛选的数据
     */
    private void updateFlightFilter() {
        if (flightListRequestEntity != null) {
            StringBuffer time = new StringBuffer();
            StringBuffer plane = new StringBuffer();
            int cabin = 0;
            StringBuffer airline = new StringBuffer();
            TScreenRequestEntity goScreen = flightListRequestEntity.getGoScreen();
            if (goFlightCondition != null) {
                if (goFlightCondition.getTimeTem() != null) {
                    ArrayList<TFilterTemEntity> timeTems = goFlightCondition.getTimeTem().getTems();//起飞时间
                    if (timeTems != null) {
                        for (int i = 0; i < timeTems.size(); i++) {
                            if (timeTems.get(i).isSelect()) {
                                time.append(timeTems.get(i).getId());
                                // A comma follows each selected id unless that item is the list's
                                // last entry: with four items and 1 and 3 selected, the result is
                                // "id1,id3".
                                if (i != timeTems.size() - 1) {
                                    time.append(",");
                                }
                            }
                        }
                    }
                }

                if (goFlightCondition.getPlaneTypeTem() != null) {
                    ArrayList<TFilterTemEntity> planeTems = goFlightCondition.getPlaneTypeTem().getTems();//机型
                    if (planeTems != null) {
                        for (int i = 0; i < planeTems.size(); i++) {
                            if (planeTems.get(i).isSelect()) {
                                plane.append(planeTems.get(i).getId());
                                if (i != planeTems.size() - 1) {
                                    plane.append(",");
                                }
                            }
                        }
                    }
                }

                if (goFlightCondition.getCabinTem() != null) {
                    ArrayList<TFilterTemEntity> cabinTems = goFlightCondition.getCabinTem().getTems();//舱位
                    if (cabinTems != null) {
                        for (int i = 0; i < cabinTems.size(); i++) {
                            if (cabinTems.get(i).isSelect()) {
                                // Single value; the last selected item wins, and 0 is sent when
                                // none is selected.
                                cabin = cabinTems.get(i).getId();
                            }
                        }
                    }
                }

                if (goFlightCondition.getCarrierTem() != null) {
                    ArrayList<TFilterTemEntity> airlineTems = goFlightCondition.getCarrierTem().getTems();//航空公司
                    if (airlineTems != null) {
                        for (int i = 0; i < airlineTems.size(); i++) {
                            // Index 0 is skipped, so the first carrier item never adds a name, and
                            // only the others' text is sent.
                            if (i != 0 && airlineTems.get(i).isSelect()) {
                                airline.append(airlineTems.get(i).getText());
                                if (i != airlineTems.size() - 1) {
                                    airline.append(",");
                                }
                            }
                        }
                    }
                }
            }

            if (goScreen != null) {
                goScreen.setTimeId(time.toString());
                goScreen.setPlaneType(plane.toString());
                goScreen.setCabinId(cabin);
                goScreen.setCarrier(airline.toString());
                flightListRequestEntity.setGoScreen(goScreen);
                initDepartureSkeleton();
                getFlightListData();
            }
        }
    }

    /**
     * 更新航班时间和价格
     * @param timeSort 早-晚:1，晚-早:2
     * @param priceSort 低-高:1，高-低:2
     */
    private void updateFlightTimeAndPrice(int timeSort, int priceSort) {
        if (flightListRequestEntity != null) {
            TScreenRequestEntity goScreen = flightListRequestEntity.getGoScreen();
            if (goScreen != null) {
                if (timeSort >= 0) {
                    goScreen.setTimeSort(timeSort);
                }
                if (priceSort >= 0) {
                    goScreen.setPriceSort(priceSort);
                }
            }
            flightListRequestEntity.setGoScreen(goScreen);
        }
        initDepartureSkeleton();
        getFlightListData();
    }

    /**
     * 按时间展示-早-晚：升序，晚-早：降序
     */
    private void filterTime() {
        if (filterTime == 0) {
            //升序
            filterTime = 1;
            filterPrice = 0;

            img_filter_price.setImageResource(R.drawable.icon_filter_price);
            txt_filter_price.setText(getString(R.string.text_filter_price));

            img_filter_time.setImageResource(R.drawable.icon_flight_time_early_to_late);
            txt_filter_time.setText(getString(R.string.text_early_to_late));
            updateFlightTimeAndPrice(filterTime, 0);
        } else if (filterTime == 1) {
            //降序
            filterTime = 2;
            filterPrice = 0;

            img_filter_price.setImageResource(R.drawable.icon_filter_price);
            txt_filter_price.setText(getString(R.string.text_filter_price));

            img_filter_time.setImageResource(R.drawable.icon_flight_time_late_to_early);
            txt_filter_time.setText(getString(R.string.text_late_to_early));
            updateFlightTimeAndPrice(filterTime, 0);
        } else if (filterTime == 2) {
            //升序
            filterTime = 1;
            img_filter_time.setImageResource(R.drawable.icon_flight_time_early_to_late);
            txt_filter_time.setText(getString(R.string.text_early_to_late));
            updateFlightTimeAndPrice(filterTime, 0);
        }
    }

    /**
     * 按价格排序-低-高：升序，高-低：降序
     */
    private void filterPrice() {
        if (filterPrice == 0) {
            //升序
            filterTime = 0;
            filterPrice = 1;

            img_filter_time.setImageResource(R.drawable.icon_flight_time);
            txt_filter_time.setText(getString(R.string.text_filter_time));

            img_filter_price.setImageResource(R.drawable.icon_flight_price_low_to_high);
            txt_filter_price.setText(getString(R.string.text_low_to_high));
            updateFlightTimeAndPrice(filterTime, filterPrice);
        } else if (filterPrice == 1) {
            //降序
            filterTime = 0;
            filterPrice = 2;
            img_filter_time.setImageResource(R.drawable.icon_flight_time);
            txt_filter_time.setText(getString(R.string.text_filter_time));

            img_filter_price.setImageResource(R.drawable.icon_flight_price_high_to_low);
            txt_filter_price.setText(getString(R.string.text_high_to_low));
            updateFlightTimeAndPrice(filterTime, filterPrice);
        } else if (filterPrice == 2) {
            //升序
            filterPrice = 1;
            img_filter_price.setImageResource(R.drawable.icon_flight_price_low_to_high);
            txt_filter_price.setText(getString(R.string.text_low_to_high));
            updateFlightTimeAndPrice(0, filterPrice);
        }
    }

    /**
     * Uses the tab position directly as the item-list position and puts it at the top of
     * rv_filter_list.
     */
    private void MoveToPosition(int position) {
        if (rv_filter_list != null) {
            //将要跳转的位置置顶
            ((LinearLayoutManager) rv_filter_list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Same highlight and scroll steps as handleDateClick, but the adapter supplies the position.
     * The list then reloads for the given date.
     */
    @Override
    public void onCalendarClick(int position, String date) {
        TPVUtil.travelFlightsSinglelistCalendarClick();
        calendarAdapter.updateState(calendarIndex, position);
        calendarIndex = position;
        handleDateScroll(calendarIndex);
        updateFlightDate(date);
    }

    /**
     * Uses the list as loaded when it is no older than MAX_DURATION. Loaded at t and tapped at
     * t+601000 ms, the dialog appears, and its OK only reloads the list; the detail screen does
     * not open. A fresh list opens the detail screen, and it waits for a result so the list can
     * reload.
     */
    @Override
    public void onFlightClick(TFlightInfoVoEntity flightInfoVoEntity) {
        TPVUtil.travelFlightsSinglelistInformationClick();
        long timeStamp = System.currentTimeMillis();
        if (timeStamp - dataStamp > MAX_DURATION) {
            //当前时间距列表最后更新时间超过十分钟
            AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
            ahCustomDialog.setMessage(getString(R.string.text_flight_timeout));
            ahCustomDialog.applyTitleStyleToMessage();
            ahCustomDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDepartureSkeleton();
                    getFlightListData();
                }
            });
            ahCustomDialog.show();
        } else {
            TFlightDetailRequestEntity flightDetailRequestEntity = new TFlightDetailRequestEntity();
            if (flightInfoVoEntity != null && flightListRequestEntity != null) {
                flightDetailRequestEntity.setDpt(flightInfoVoEntity.getDepCode());
                flightDetailRequestEntity.setDepCity(flightListRequestEntity.getDepCity());
                flightDetailRequestEntity.setArr(flightInfoVoEntity.getArrCode());
                flightDetailRequestEntity.setArrCity(flightListRequestEntity.getArrCity());
                flightDetailRequestEntity.setGoDate(flightListRequestEntity.getGoDate());
                flightDetailRequestEntity.setFlightNum(flightInfoVoEntity.getFlightNum());
                // searchType goes through TDataParseUtils.parseString because the detail request
                // stores it as a string.
                flightDetailRequestEntity.setSearchType(TDataParseUtils.parseString(flightListRequestEntity.getSearchType()));
                Intent intent = new Intent(this, TFlightDetailActivity.class);
                intent.putExtra("key_data", flightDetailRequestEntity);
                startActivityForResult(intent, TConstant.REQUEST_CODE_FLIGHT_DETAIL);
            }
        }
    }

    /**
     * Only RESULT_OK from the flight detail screen triggers a reload; other results and request
     * codes leave the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TConstant.REQUEST_CODE_FLIGHT_DETAIL) {
                initDepartureSkeleton();
                getFlightListData();
            }
        }
    }

    /**
     * Tapping the tab that is already selected does nothing. Otherwise it updates the tab
     * highlight and scrolls the item list to the same position.
     */
    @Override
    public void onFilterTabClick(int position, TFilterTemListEntity filterTemListEntity) {
        if (defaultFilterTab != position) {
            filterTabAdapter.updateSelectState(position);
            defaultFilterTab = position;
            MoveToPosition(defaultFilterTab);
        }
    }

    /**
     * Out-of-range positions are ignored. Because the guard passes only when select is true or
     * position is not 0, a request to deselect the first item is dropped, so it stays selected.
     */
    @Override
    public void onFilterTimeClick(int position, boolean select) {
        if (goFlightCondition.getTimeTem() != null && goFlightCondition.getTimeTem().getTems() != null && goFlightCondition.getTimeTem().getTems().size() > position) {
            if (select || position != 0) {
                //选中-如果当前不是全时，全时按钮选中时，其他为未选中状态
                goFlightCondition.getTimeTem().getTems().get(position).setSelect(select);
                filterItemAdapter.updateTimeSelectState(position);
            }
        }
    }

    /**
     * Same rules as onFilterTimeClick, applied to the plane-type group.
     */
    @Override
    public void onFilterPlaneClick(int position, boolean select) {
        if (goFlightCondition.getPlaneTypeTem() != null && goFlightCondition.getPlaneTypeTem().getTems() != null && goFlightCondition.getPlaneTypeTem().getTems().size() > position) {
            if (select || position != 0) {
                //选中-如果当前不是不限机型，不限机型按钮选中时，其他都是未选中状态
                goFlightCondition.getPlaneTypeTem().getTems().get(position).setSelect(select);
                filterItemAdapter.updatePlaneSelectState(position);
            }
        }
    }

    /**
     * Single choice: only the tapped index stays selected. A position beyond the list selects
     * nothing and clears every item, but the adapter is still notified.
     */
    @Override
    public void onFilterCabinClick(int position) {
        if (goFlightCondition.getCabinTem() != null && goFlightCondition.getCabinTem().getTems() != null) {
            for (int i = 0; i < goFlightCondition.getCabinTem().getTems().size(); i++) {
                if (i == position) {
                    //选中位置索引选中状态
                    goFlightCondition.getCabinTem().getTems().get(i).setSelect(true);
                } else {
                    //其他未选中
                    goFlightCondition.getCabinTem().getTems().get(i).setSelect(false);
                }
            }
            filterItemAdapter.updateCabinSelectState(position);
        }
    }

    /**
     * Same rules as onFilterTimeClick. Only non-first carriers reach the request, as text, through
     * updateFlightFilter.
     */
    @Override
    public void onFilterAirlineClick(int position, boolean select) {
        if (goFlightCondition.getCarrierTem() != null && goFlightCondition.getCarrierTem().getTems() != null && goFlightCondition.getCarrierTem().getTems().size() > position) {
            if (select || position != 0) {
                //选中-如果当前不是不限航空公司，不限航空公司按钮选中时，其他都是未选中状态
                goFlightCondition.getCarrierTem().getTems().get(position).setSelect(select);
                filterItemAdapter.updateAirlineSelectState(position);
            }
        }
    }

    /**
     * Builds the page-view parameters from the current user id converted to a string, stores them
     * in the inherited mPvParams, and sets this page's label. onCreate calls it before the layout
     * is built.
     */
    private void flightPVParams() {
        TourismUmsParams tourismUmsParams = new TourismUmsParams();
        tourismUmsParams.put("userid", TDataParseUtils.parseString(UmsAnalytics.getUserId()), 1);
        mPvParams = tourismUmsParams;
        setPvLabel("travel_flights_singlelist");
    }

    /**
     * Empty, so an action on the error state starts no retry.
     */
    @Override
    public void onFailStatusAction(View view) {

    }

    /**
     * Empty, so an action on the no-data state does nothing.
     */
    @Override
    public void onNoDataStatusAction(View view) {

    }
}
