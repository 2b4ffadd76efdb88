/*
 * Shows outbound flights in one list and, in a second list, the return options of the chosen
 * outbound flight, fetched with the search request passed in the launching intent. Each fetch
 * resets both selections to row 0. Each outbound pick swaps in that flight's return list,
 * refreshes the floating summary bars and recomputes the total price. Sort toggles and the
 * two-page filter popup write into the request's go and back screen objects and then fetch again,
 * and filter conditions are cached as JSON so reset can restore them. The next button opens the
 * detail screen for the chosen pair unless the data is more than ten minutes old.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightFilterItemAdapter;
import com.calbedor.plugin.tour.adapter.TOneWayFilterTabAdapter;
import com.calbedor.plugin.tour.adapter.TRoundWayFlightAdapter;
import com.calbedor.plugin.tour.adapter.TViewPagerAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TFilterTemEntity;
import com.calbedor.plugin.tour.entity.TFilterTemListEntity;
import com.calbedor.plugin.tour.entity.TFlightConditionEntity;
import com.calbedor.plugin.tour.entity.TFlightDetailRequestEntity;
import com.calbedor.plugin.tour.entity.TFlightInfoVoEntity;
import com.calbedor.plugin.tour.entity.TFlightListEntity;
import com.calbedor.plugin.tour.entity.TFlightListRequestEntity;
import com.calbedor.plugin.tour.entity.TScreenRequestEntity;
import com.calbedor.plugin.tour.servant.TGetFlightListServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.skeleton.Skeleton;
import com.calbedor.plugin.tour.view.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 机票：往返程机票列表
 *
 */
public class TRoundWayFlightActivity extends BaseActivity implements View.OnClickListener {
    private TitleLayout titlebar;
    private RecyclerView rv_departure;
    private RecyclerView rv_arrive;
    private AHErrorLayout layout_loading;
    /**
     * Both list adapters are the same class; the outbound one is fed from the response and the
     * return one from the back info of the selected outbound flight.
     */
    private TRoundWayFlightAdapter departureFlightAdapter;
    private TRoundWayFlightAdapter arriveFlightAdapter;
    private RecyclerView rv_filter_tab;
    /**
     * Tab and item adapters for the outbound page of the filter popup; handleFilterPop replaces
     * them with new instances each time the popup opens.
     */
    private TOneWayFilterTabAdapter departureFilterTabAdapter;
    private RecyclerView rv_filter_list;
    private TFlightFilterItemAdapter departureFilterItemAdapter;

    private TextView txt_filter_direct;
    private TextView txt_hide_share;
    private Button btn_reset;
    private Button btn_confirm;
    /**
     * Return-page counterparts of the outbound popup views and adapters, also recreated on each
     * popup open.
     */
    private RecyclerView rv_filter_tab_arrive;
    private TOneWayFilterTabAdapter arriveFilterTabAdapter;
    private RecyclerView rv_filter_list_arrive;
    private TFlightFilterItemAdapter arriveFilterItemAdapter;

    private LinearLayout llt_filter_departure_time;
    private ImageView img_filter_departure_time;
    private TextView txt_filter_departure_time;
    private LinearLayout llt_filter_departure_price;
    private ImageView img_filter_departure_price;
    private TextView txt_filter_departure_price;

    private LinearLayout llt_filter_arrive_time;
    private ImageView img_filter_arrive_time;
    private TextView txt_filter_arrive_time;
    private LinearLayout llt_filter_arrive_price;
    private ImageView img_filter_arrive_price;
    private TextView txt_filter_arrive_price;
    private TextView txt_hide_share_arrive;
    private TextView txt_filter_direct_arrive;
    private Button btn_reset_arrive;
    private Button btn_confirm_arrive;

    /**
     * Visible row range of the outbound list, re-read by its scroll listener on each scroll-state
     * change. The summary bar for the selected outbound flight shows only when departureIndex
     * falls outside this range, and while the last position is still 0 (no scroll yet) the bar
     * stays hidden.
     */
    private int firstDepartureItemPosition;
    private int lastDepartureItemPosition;
    private RelativeLayout rlt_departure_info;

    /**
     * Same visible-range bookkeeping for the return list, compared against arriveIndex.
     */
    private int firstArriveItemPosition;
    private int lastArriveItemPosition;
    private RelativeLayout rlt_arrive_info;

    /**
     * Bottom bar holding the total price and next button; it is hidden at the start of each fetch
     * and shown again only when an outbound list with at least one flight is available.
     */
    private RelativeLayout rlt_next;
    private TextView txt_total_price;
    private Button btn_next;
    private View view_dismiss;
    private TextView txt_departure_time;
    private TextView txt_departure_airline;
    private TextView txt_arrive_time;
    private TextView txt_arrive_airline;

    private TextView txt_departure;
    private TextView txt_arrive;
    /**
     * Search parameters read from the intent. Sorting and filtering edit its go and back screen
     * objects in place, every fetch sends this same instance, and its cities, dates and search
     * type are copied into the detail request.
     */
    private TFlightListRequestEntity flightListRequestEntity;
    /**
     * Replaced by a new servant on every fetch; onDestroy cancels whichever one is held at that
     * moment.
     */
    private TGetFlightListServant getFlightListServant;
    private TFlightListEntity flightListEntity;
    /**
     * Wall-clock millis of the last non-null response; the next button compares the current time
     * against it using MAX_DURATION. A failed fetch leaves it unchanged.
     */
    private long dataStamp;
    /**
     * Return options of the currently selected outbound flight, taken from its back info; replaced
     * on every outbound selection and may be null or empty.
     */
    private ArrayList<TFlightInfoVoEntity> arriveFlight;
    /**
     * Outbound flights from the last non-null response; a failed fetch keeps this list so it can
     * be shown again.
     */
    private ArrayList<TFlightInfoVoEntity> departureFlight;
    /**
     * Selected rows in departureFlight and arriveFlight. Both are set to 0 at the start of each
     * fetch, and arriveIndex is also set to 0 whenever the outbound selection changes.
     */
    private int departureIndex;
    private int arriveIndex;
    private RelativeLayout rlt_filter_content;
    private ImageView img_cancel;
    /**
     * Highlighted group tab on the outbound filter page; set to 0 when the popup opens and
     * compared in the tab callback so that tapping the current tab does nothing.
     */
    private int defaultDepartureFilterTab;
    /**
     * Filter groups for the outbound page, in the order time, plane type, cabin, carrier, skipping
     * any group the condition lacks; rebuilt by handleDepartureFilterData.
     */
    private ArrayList<Object> departureFilterList;
    private ArrayList<String> titleList;
    private ArrayList<View> viewList;
    private ArrayList<Object> arriveFilterList;
    private int defaultArriveFilterTab;
    /**
     * Filter options for each direction from the last response. Item taps change their select
     * flags in place, reset swaps in a copy parsed from the cache, and updateFlightFilter turns
     * the flagged items into request strings.
     */
    private TFlightConditionEntity departureFlightCondition;
    private TFlightConditionEntity arriveFlightCondition;
    private AHViewPager vp_content;
    private AHViewPagerTabBar vp_tabbar;
    /**
     * Sort toggle states per direction: 0 is off, and 1 and 2 are the two orders. Price starts at
     * 1 to match the low-to-high label and selection set in initLayout, so the first price tap
     * moves to 2.
     */
    private int departureFilterTime;
    private int departureFilterPrice = 1;
    private int arriveFilterTime;
    private int arriveFilterPrice = 1;

    /**
     * Compared with the age of dataStamp when next is pressed; older data forces a refresh dialog.
     */
    private static final int MAX_DURATION = 600000; //10分钟

    private int departureCabinIndex = -1;
    private int arriveCabinIndex = -1;
    /**
     * Shimmer placeholders over each list. They are created before every refetch except the first
     * and hidden by both response callbacks; the first fetch relies on the loading layout instead.
     */
    private SkeletonScreen departureSkeleton;
    private SkeletonScreen arriveSkeleton;
    /**
     * initData must run first because the title in initLayout and the fetch both read the request
     * entity, and initLayout must run before the fetch because the response callbacks touch the
     * views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_way_flight);
        initData();
        flightPVParams();
        initLayout();
        getFlightListData();
    }

    /**
     * Cancels the servant created by the latest getFlightListData call, if there is one, when the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getFlightListServant != null) {
            getFlightListServant.cancel();
        }
    }

    /**
     * Reads the search request parcelled under key_data. Without extras the field stays null: the
     * title is not set, and later null checks skip the filter saves and the detail launch.
     */
    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                flightListRequestEntity = bundle.getParcelable("key_data");
            }
        }
    }

    /**
     * Binds the main layout's views, routes their clicks to onClick and sets the initial sort
     * labels; the filter popup pages are built later, in handleFilterPop.
     */
    private void initLayout() {
        titlebar = (TitleLayout) findViewById(R.id.titlebar);
        titlebar.hideRightIcon();
        titlebar.getBackIcon().setOnClickListener(this);
        // The right icon is hidden a line above and made visible again here with the filter
        // drawable; its clicks go to onClick.
        titlebar.getRightIcon().setVisibility(View.VISIBLE);
        titlebar.setRightIcon(R.drawable.icon_flight_filter);
        titlebar.getRightIcon().setOnClickListener(this);
        if (flightListRequestEntity != null) {
            // text_one_way_flight takes two arguments; here they are the departure and arrival
            // cities, while the summary bars reuse it for two times.
            titlebar.setTitleText(String.format(this.getString(R.string.text_one_way_flight), flightListRequestEntity.getDepCity(), flightListRequestEntity.getArrCity()));
        }

        txt_departure = (TextView) findViewById(R.id.txt_departure);
        txt_departure.getPaint().setFakeBoldText(true);

        txt_arrive = (TextView) findViewById(R.id.txt_arrive);
        txt_arrive.getPaint().setFakeBoldText(true);

        rv_departure = (RecyclerView) findViewById(R.id.rv_departure);
        LinearLayoutManager departureLayoutManager = new LinearLayoutManager(this);
        departureLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_departure.setLayoutManager(departureLayoutManager);
        // With no item animator, the row refresh from updateSelectState redraws without a change
        // animation.
        rv_departure.setItemAnimator(null);
        // This single divider decoration is also added to the return list below.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_round_flight_list_divier));
        rv_departure.addItemDecoration(dividerItemDecoration);
        // Outbound click records the row, highlights it, then rebuilds the return list and both
        // summaries before totaling. handleSelectedDepartureInfo must run before handleTotalPrice
        // because it replaces arriveFlight and resets arriveIndex, which the total reads.
        departureFlightAdapter = new TRoundWayFlightAdapter(this, new TRoundWayFlightAdapter.OneWayFlightCallback() {
            @Override
            public void onFlightClick(int index, TFlightInfoVoEntity item) {
                TPVUtil.travelFlightsSinglelistGoInformationClick();
                departureIndex = index;
                departureFlightAdapter.updateSelectState(departureIndex);
                handleSelectedDepartureInfo();
                handleTotalPrice();
            }
        });
        rv_departure.setAdapter(departureFlightAdapter);

        rv_arrive = (RecyclerView) findViewById(R.id.rv_arrive);
        LinearLayoutManager arriveLayoutManager = new LinearLayoutManager(this);
        arriveLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_arrive.setLayoutManager(arriveLayoutManager);
        rv_arrive.setItemAnimator(null);
        rv_arrive.addItemDecoration(dividerItemDecoration);
        // Return click changes only the return selection and its summary; the outbound selection
        // stays, and the total is recomputed with the new return price.
        arriveFlightAdapter = new TRoundWayFlightAdapter(this, new TRoundWayFlightAdapter.OneWayFlightCallback() {
            @Override
            public void onFlightClick(int index, TFlightInfoVoEntity item) {
                TPVUtil.travelFlightsSinglelistReturnInformationClick();
                arriveIndex = index;
                arriveFlightAdapter.updateSelectState(arriveIndex);
                handleSelectedArriveInfo();
                handleTotalPrice();
            }
        });
        rv_arrive.setAdapter(arriveFlightAdapter);


        layout_loading = (AHErrorLayout) findViewById(R.id.layout_loading);
        // Starts in type 4 with an empty assist text and the no-flight text registered, and stays
        // shown until the first response; showNoData later switches it to type 3.
        layout_loading.setErrorType(4);
        layout_loading.setLoadReultAssistContent("");
        layout_loading.setNoDataContent(this.getString(R.string.text_no_flight));
        layout_loading.show();

        llt_filter_departure_time = (LinearLayout) findViewById(R.id.llt_filter_departure_time);
        llt_filter_departure_time.setOnClickListener(this);
        img_filter_departure_time = (ImageView) findViewById(R.id.img_filter_departure_time);
        txt_filter_departure_time = (TextView) findViewById(R.id.txt_filter_departure_time);

        llt_filter_departure_price = (LinearLayout) findViewById(R.id.llt_filter_departure_price);
        llt_filter_departure_price.setOnClickListener(this);
        img_filter_departure_price = (ImageView) findViewById(R.id.img_filter_departure_price);
        txt_filter_departure_price = (TextView) findViewById(R.id.txt_filter_departure_price);
        // Price sort starts selected as low to high, matching departureFilterPrice's initial value
        // of 1; the return sort is set up the same way below.
        llt_filter_departure_price.setSelected(true);
        txt_filter_departure_price.setText(this.getString(R.string.text_low_to_high));

        llt_filter_arrive_time = (LinearLayout) findViewById(R.id.llt_filter_arrive_time);
        llt_filter_arrive_time.setOnClickListener(this);
        img_filter_arrive_time = (ImageView) findViewById(R.id.img_filter_arrive_time);
        txt_filter_arrive_time = (TextView) findViewById(R.id.txt_filter_arrive_time);

        llt_filter_arrive_price = (LinearLayout) findViewById(R.id.llt_filter_arrive_price);
        llt_filter_arrive_price.setOnClickListener(this);
        img_filter_arrive_price = (ImageView) findViewById(R.id.img_filter_arrive_price);
        txt_filter_arrive_price = (TextView) findViewById(R.id.txt_filter_arrive_price);
        llt_filter_arrive_price.setSelected(true);
        txt_filter_arrive_price.setText(this.getString(R.string.text_low_to_high));

        rlt_departure_info = (RelativeLayout) findViewById(R.id.rlt_departure_info);
        txt_departure_time = (TextView) findViewById(R.id.txt_departure_time);
        txt_departure_airline = (TextView) findViewById(R.id.txt_departure_airline);

        rlt_arrive_info = (RelativeLayout) findViewById(R.id.rlt_arrive_info);
        txt_arrive_time = (TextView) findViewById(R.id.txt_arrive_time);
        txt_arrive_airline = (TextView) findViewById(R.id.txt_arrive_airline);

        rlt_next = (RelativeLayout) findViewById(R.id.rlt_next);
        rlt_next.setVisibility(View.GONE);
        txt_total_price = (TextView) findViewById(R.id.txt_total_price);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // view_dismiss and img_cancel both close the popup through hideFilterPop without saving
        // anything.
        view_dismiss = findViewById(R.id.view_dismiss);
        view_dismiss.setOnClickListener(this);

        rlt_filter_content = (RelativeLayout) findViewById(R.id.rlt_filter_content);
        rlt_filter_content.setOnClickListener(this);

        vp_tabbar = (AHViewPagerTabBar) findViewById(R.id.vp_tabbar);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(this);
        vp_content = (AHViewPager) findViewById(R.id.vp_content);

        // Must run after both lists are bound above, since the listeners attach to them.
        initScrollListener();
    }

    /**
     * Each listener re-reads the visible range whenever the scroll state changes and shows the
     * summary bar only while the selected row is off screen. For example, with rows 3 to 9 visible
     * and departureIndex 12, the outbound bar becomes visible; scrolling back until row 12 is on
     * screen hides it. onScrolled adds nothing beyond the base call.
     */
    private void initScrollListener() {
        rv_departure.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager baseManager = recyclerView.getLayoutManager();
                if (baseManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) baseManager;
                    lastDepartureItemPosition = linearManager.findLastVisibleItemPosition();
                    firstDepartureItemPosition = linearManager.findFirstVisibleItemPosition();
                    if (departureIndex >= firstDepartureItemPosition && departureIndex <= lastDepartureItemPosition) {
                        rlt_departure_info.setVisibility(View.GONE);
                    } else {
                        rlt_departure_info.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Same rule for the return list, keyed on arriveIndex.
        rv_arrive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager baseManager = recyclerView.getLayoutManager();
                if (baseManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) baseManager;
                    lastArriveItemPosition = linearManager.findLastVisibleItemPosition();
                    firstArriveItemPosition = linearManager.findFirstVisibleItemPosition();
                    if (arriveIndex >= firstArriveItemPosition && arriveIndex <= lastArriveItemPosition) {
                        rlt_arrive_info.setVisibility(View.GONE);
                    } else {
                        rlt_arrive_info.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Resets both selections and both first-visible positions to 0, hides the bottom bar and sends
     * the current request. The last-visible positions keep their old values, so after a refetch
     * the summary bars follow the previous scroll range until the next scroll event.
     */
    private void getFlightListData() {
        departureIndex = 0;
        firstDepartureItemPosition = 0;
        arriveIndex = 0;
        firstArriveItemPosition = 0;
        rlt_next.setVisibility(View.GONE);
        // A new servant is built on each call with the request entity as it stands, so sort and
        // filter edits made just before this call take effect.
        getFlightListServant = new TGetFlightListServant(this, flightListRequestEntity);
        getFlightListServant.requestData(new ResponseListener<TFlightListEntity>() {
            @Override
            public void onReceiveData(TFlightListEntity data, EDataFrom eDataFrom, Object tag) {
                // Both skeletons are hidden first, whether or not data came back.
                layout_loading.dismiss();
                if(departureSkeleton != null){
                    departureSkeleton.hide();
                }

                if (arriveSkeleton != null) {
                    arriveSkeleton.hide();
                }

                if (data != null) {
                    // Only a non-null response refreshes the stamp, the two conditions and their
                    // cached JSON copies, which the reset buttons later read back.
                    dataStamp = System.currentTimeMillis();
                    flightListEntity = data;
                    departureFlightCondition = flightListEntity.getGoCondition();
                    arriveFlightCondition = flightListEntity.getBackCondition();
                    saveFlightConditionData("round_way_flight_go_condition_sp", new Gson().toJson(departureFlightCondition));
                    saveFlightConditionData("round_way_flight_back_condition_sp", new Gson().toJson(arriveFlightCondition));
                    // Only the outbound list comes from the top level of the response; each
                    // outbound entry carries its own return list, which
                    // handleSelectedDepartureInfo reads.
                    departureFlight = flightListEntity.getFlightInfoVo();
                    if (departureFlight != null && departureFlight.size() > 0) {
                        rlt_next.setVisibility(View.VISIBLE);
                        // Row 0's flag is set to match departureIndex 0 before the adapter gets
                        // the list; then the summaries and the total are built for that pair.
                        departureFlight.get(departureIndex).setSelect(true);
                        departureFlightAdapter.updateData(departureFlight);
                        handleSelectedDepartureInfo();
                        handleTotalPrice();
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
                if(departureSkeleton != null){
                    departureSkeleton.hide();
                }

                if (arriveSkeleton != null) {
                    arriveSkeleton.hide();
                }
                if (departureFlight != null && departureFlight.size() > 0) {
                    departureFlightAdapter.updateData(departureFlight);
                    rlt_next.setVisibility(View.VISIBLE);
                } else {
                    showNoData();
                }
            }
        });
    }

    /**
     * Precondition: departureFlight is non-null and holds departureIndex. Besides swapping in the
     * return list, it fills the outbound summary texts and sets that bar's visibility from the
     * last recorded scroll range.
     */
    private void handleSelectedDepartureInfo() {
        //切换后默认选中第一条返程
        if (departureFlight.get(departureIndex) != null) {
            // Picking an outbound flight makes that flight's return options the return list. A
            // non-empty list is pushed to the adapter, and then row 0 becomes the selected
            // return row; otherwise the return list on screen is cleared.
            arriveFlight = departureFlight.get(departureIndex).getBackInfo();
            if (arriveFlight != null && arriveFlight.size() > 0) {
                // Entries can still carry select flags from an earlier pick of this same outbound
                // flight, so all are cleared before row 0 is flagged.
                resetArriveFlightSelectState();
                arriveFlight.get(0).setSelect(true);
                arriveFlightAdapter.updateData(arriveFlight);
                arriveIndex = 0;
                // Setting the first position to 0 makes row 0 count as on screen: with arriveIndex
                // 0, 0 < 0 is false and 0 > last is false for any last above 0, so the return bar
                // stays hidden.
                firstArriveItemPosition = 0;
                handleSelectedArriveInfo();
            } else {
                // With no return options the list is emptied and handleSelectedArriveInfo is
                // skipped, so the total later adds 0 for the return side.
                arriveFlightAdapter.updateData(new ArrayList<TFlightInfoVoEntity>());
                arriveIndex = 0;
                rlt_arrive_info.setVisibility(View.GONE);
            }
        }
        if (departureFlight.get(departureIndex) != null) {
            // The same two-argument format as the title, filled here with the departure and
            // arrival times.
            txt_departure_time.setText(String.format(this.getString(R.string.text_one_way_flight), departureFlight.get(departureIndex).getDepTime(), departureFlight.get(departureIndex).getArrTime()));
            txt_departure_airline.setText(departureFlight.get(departureIndex).getCarrier());
        }
        // While lastDepartureItemPosition is 0 (no scroll yet), the bar stays hidden. Example:
        // first 0, last 7 and departureIndex 10 show the bar; departureIndex 5 hides it.
        if (lastDepartureItemPosition > 0 && (departureIndex < firstDepartureItemPosition || departureIndex > lastDepartureItemPosition)) {
            rlt_departure_info.setVisibility(View.VISIBLE);
        } else {
            rlt_departure_info.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: arriveFlight is non-null and holds arriveIndex; it is called only right after
     * a non-empty return list is set, or from a return-row click. The final visibility comes from
     * the range check below, which runs after the branch above.
     */
    private void handleSelectedArriveInfo() {
        if (arriveIndex >= 0 && arriveFlight.get(arriveIndex) != null) {
            txt_arrive_time.setText(String.format(this.getString(R.string.text_one_way_flight), arriveFlight.get(arriveIndex).getDepTime(), arriveFlight.get(arriveIndex).getArrTime()));
            txt_arrive_airline.setText(arriveFlight.get(arriveIndex).getCarrier());
        } else {
            rlt_arrive_info.setVisibility(View.GONE);
        }
        // Same off-screen rule as the outbound bar, using the return list's recorded range.
        if (lastArriveItemPosition > 0 && (arriveIndex < firstArriveItemPosition || arriveIndex > lastArriveItemPosition)) {
            rlt_arrive_info.setVisibility(View.VISIBLE);
        } else {
            rlt_arrive_info.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the select flag of each non-null entry in arriveFlight; the caller has already
     * checked that the list is non-null.
     */
    private void resetArriveFlightSelectState() {
        for (TFlightInfoVoEntity item : arriveFlight) {
            if (item != null) {
                item.setSelect(false);
            }
        }
    }

    /**
     * Adds the prices of the two selected flights; a side whose list is null, too short or holds
     * null at its index counts as 0. Example: outbound 820.0 and return 760.0 give 1580.0, which
     * is passed through TDataParseUtils.parseString into text_price.
     */
    private void handleTotalPrice() {
        double departurePrice = 0;
        double arrivePrice = 0;
        if (departureFlight != null && departureFlight.size() > departureIndex && departureFlight.get(departureIndex) != null) {
            departurePrice = departureFlight.get(departureIndex).getDprice();
        }
        // The bounds check matters because arriveFlight is empty after an outbound flight with no
        // return options.
        if (arriveFlight != null && arriveFlight.size() > arriveIndex && arriveFlight.get(arriveIndex) != null) {
            arrivePrice = arriveFlight.get(arriveIndex).getDprice();
        }

        txt_total_price.setText(String.format(this.getString(R.string.text_price), TDataParseUtils.parseString(departurePrice + arrivePrice)));
        TFontUtils.setNumberFontType(this, txt_total_price);
    }

    /**
     * Writes the JSON under the given key unless it is null or empty; in that case any earlier
     * value stays in place.
     */
    private void saveFlightConditionData(String key, String data) {
        if (!TextUtils.isEmpty(data)) {
            TSPCacheUtils.setStringValue(this, key, data);
        }
    }

    /**
     * Empty state, reached on a null response, on an empty outbound list, or on a failure with no
     * earlier list.
     */
    private void showNoData() {
        layout_loading.setErrorType(3);
        layout_loading.setLoadReultAssistContent("");
        layout_loading.show();
    }

    /**
     * Central handler for the title, sort, next and popup-close clicks; the popup's toggles and
     * buttons use their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                TPVUtil.travelFlightsSinglelistNextClick();
                // Data older than MAX_DURATION must be refreshed first. Example: 650000 ms since
                // dataStamp exceeds 600000, so the dialog appears, and confirming refetches with
                // skeletons; at 300000 ms the detail screen opens directly.
                long dataStampLast = System.currentTimeMillis();
                if (dataStampLast - dataStamp > MAX_DURATION) {
                    AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
                    ahCustomDialog.setMessage(this.getString(R.string.text_flight_timeout));
                    ahCustomDialog.applyTitleStyleToMessage();
                    ahCustomDialog.setOkBtnOnClickListener(this.getString(R.string.text_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDepartureSkeleton();
                            initArriveSkeleton();
                            getFlightListData();
                        }
                    });
                    ahCustomDialog.show();
                } else {
                    TFlightDetailRequestEntity flightDetailRequestEntity = new TFlightDetailRequestEntity();
                    // The bottom bar is visible only when the outbound list is non-empty, and
                    // departureIndex is reset to 0 with each fetch. If the return flight or the
                    // request is missing, nothing opens.
                    TFlightInfoVoEntity departureFlightInfoVo = departureFlight.get(departureIndex);
                    TFlightInfoVoEntity arriveFlightInfoVo = (arriveFlight != null && arriveFlight.size() > arriveIndex) ? arriveFlight.get(arriveIndex) : null;
                    // Airport codes and flight numbers come from the selected flights; cities,
                    // dates and search type come from the original request.
                    if (departureFlightInfoVo != null && arriveFlightInfoVo != null && flightListRequestEntity != null) {
                        flightDetailRequestEntity.setDpt(departureFlightInfoVo.getDepCode());
                        flightDetailRequestEntity.setDepCity(flightListRequestEntity.getDepCity());
                        flightDetailRequestEntity.setArr(departureFlightInfoVo.getArrCode());
                        flightDetailRequestEntity.setArrCity(flightListRequestEntity.getArrCity());
                        flightDetailRequestEntity.setGoDate(flightListRequestEntity.getGoDate());
                        flightDetailRequestEntity.setBackDate(flightListRequestEntity.getBackDate());
                        flightDetailRequestEntity.setFlightNum(departureFlightInfoVo.getFlightNum());
                        flightDetailRequestEntity.setBackFlightNum(arriveFlightInfoVo.getFlightNum());
                        flightDetailRequestEntity.setSearchType(TDataParseUtils.parseString(flightListRequestEntity.getSearchType()));
                        Intent intent = new Intent(this, TFlightDetailActivity.class);
                        intent.putExtra("key_data", flightDetailRequestEntity);
                        // Started for a result so that an OK return reloads the list in
                        // onActivityResult.
                        startActivityForResult(intent, TConstant.REQUEST_CODE_FLIGHT_DETAIL);
                    }


                }
                break;
            case R.id.llt_filter_departure_time:
                filterDepartureTime();
                break;
            case R.id.llt_filter_departure_price:
                filterDeparturePrice();
                break;
            case R.id.llt_filter_arrive_time:
                filterArriveTime();
                break;
            case R.id.llt_filter_arrive_price:
                filterArrivePrice();
                break;
            // Opens the filter popup, rebuilding both pages from the current conditions.
            case R.id.img_right:
                TPVUtil.travelFlightsReturnListGoInChooseClick();
                handleFilterPop();
                break;
            // Closing this way keeps any item taps already written into the condition objects, but
            // nothing is cached or sent until confirm.
            case R.id.view_dismiss:
            case R.id.img_cancel:
                hideFilterPop();
                break;
        }
    }

    /**
     * Only RESULT_OK for the detail request triggers a reload with skeletons; other results leave
     * the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TConstant.REQUEST_CODE_FLIGHT_DETAIL) {
                initDepartureSkeleton();
                initArriveSkeleton();
                getFlightListData();
            }
        }
    }

    /**
     * Only hides the popup; its pages and adapters stay until the next open replaces them.
     */
    private void hideFilterPop() {
        view_dismiss.setVisibility(View.GONE);
        rlt_filter_content.setVisibility(View.GONE);
    }

    /**
     * Rebuilds departureFilterList from departureFlightCondition, giving each group a type from 0
     * to 3 by kind and marking the first group present as the selected tab. With isReset, each
     * group's items go back to having only the first item selected. Example: with no time group
     * but plane types present, plane becomes the first entry and is selected.
     */
    private void handleDepartureFilterData(boolean isReset) {
        departureFilterList = new ArrayList<>();
        if (departureFlightCondition != null) {
            TFilterTemListEntity timeTemListEntity = departureFlightCondition.getTimeTem();
            if (timeTemListEntity != null) {
                timeTemListEntity.setType(0);
                // Each group's tab flag is cleared before it may be set again, so a tab selected
                // in an earlier open does not carry over.
                timeTemListEntity.setSelect(false);
                if (isReset) {
                    resetFilter(timeTemListEntity.getTems());
                }
                departureFilterList.add(timeTemListEntity);
                // Time is added first whenever it exists, so in that case it is the selected tab.
                timeTemListEntity.setSelect(true);
            }
            TFilterTemListEntity planeTypeTemListEntity = departureFlightCondition.getPlaneTypeTem();
            if (planeTypeTemListEntity != null) {
                planeTypeTemListEntity.setType(1);
                planeTypeTemListEntity.setSelect(false);
                if (isReset) {
                    resetFilter(planeTypeTemListEntity.getTems());
                }
                departureFilterList.add(planeTypeTemListEntity);
                if (departureFilterList.size() == 1) {
                    planeTypeTemListEntity.setSelect(true);
                }
            }
            TFilterTemListEntity cabinTemListEntity = departureFlightCondition.getCabinTem();
            if (cabinTemListEntity != null) {
                cabinTemListEntity.setType(2);
                cabinTemListEntity.setSelect(false);
                if (isReset) {
                    resetFilter(cabinTemListEntity.getTems());
                }
                departureFilterList.add(cabinTemListEntity);
                if (departureFilterList.size() == 1) {
                    cabinTemListEntity.setSelect(true);
                }
                // Records the position of the flagged cabin item (the last one if several are
                // flagged), but only while departureCabinIndex is still -1, so later rebuilds
                // leave it unchanged.
                if(cabinTemListEntity.getTems() != null && departureCabinIndex == -1){
                    for (int i = 0; i< cabinTemListEntity.getTems().size(); i++) {
                        if(cabinTemListEntity.getTems().get(i).isSelect()){
                            departureCabinIndex = i;
                        }
                    }
                }
            }
            TFilterTemListEntity carryTemListEntity = departureFlightCondition.getCarrierTem();
            if (carryTemListEntity != null) {
                carryTemListEntity.setType(3);
                carryTemListEntity.setSelect(false);
                if (isReset) {
                    resetFilter(carryTemListEntity.getTems());
                }
                departureFilterList.add(carryTemListEntity);
                if (departureFilterList.size() == 1) {
                    carryTemListEntity.setSelect(true);
                }
            }

        }
    }

    /**
     * Mirrors handleDepartureFilterData for the return conditions, writing arriveFilterList and
     * arriveCabinIndex.
     */
    private void handleArriveFilterData(boolean isReset) {
        arriveFilterList = new ArrayList<>();
        if (arriveFlightCondition != null) {
            TFilterTemListEntity timeTemListEntity = arriveFlightCondition.getTimeTem();
            if (timeTemListEntity != null) {
                timeTemListEntity.setType(0);
                timeTemListEntity.setSelect(false);
                if (isReset) {
                    resetFilter(timeTemListEntity.getTems());
                }
                arriveFilterList.add(timeTemListEntity);
                timeTemListEntity.setSelect(true);
            }
            TFilterTemListEntity planeTypeTemListEntity = arriveFlightCondition.getPlaneTypeTem();
            if (planeTypeTemListEntity != null) {
                planeTypeTemListEntity.setType(1);
                planeTypeTemListEntity.setSelect(false);
                if (isReset) {
                    resetFilter(planeTypeTemListEntity.getTems());
                }
                arriveFilterList.add(planeTypeTemListEntity);
                if (arriveFilterList.size() == 1) {
                    planeTypeTemListEntity.setSelect(true);
                }

            }
            TFilterTemListEntity cabinTemListEntity = arriveFlightCondition.getCabinTem();
            if (cabinTemListEntity != null) {
                cabinTemListEntity.setType(2);
                cabinTemListEntity.setSelect(false);
                if (isReset) {
                    resetFilter(cabinTemListEntity.getTems());
                }
                arriveFilterList.add(cabinTemListEntity);
                if (arriveFilterList.size() == 1) {
                    cabinTemListEntity.setSelect(true);
                }
                if(cabinTemListEntity.getTems() != null && arriveCabinIndex== -1){
                    for (int i = 0; i< cabinTemListEntity.getTems().size(); i++) {
                        if(cabinTemListEntity.getTems().get(i).isSelect()){
                            arriveCabinIndex = i;
                        }
                    }
                }
            }
            TFilterTemListEntity carryTemListEntity = arriveFlightCondition.getCarrierTem();
            if (carryTemListEntity != null) {
                carryTemListEntity.setType(3);
                carryTemListEntity.setSelect(false);
                if (isReset) {
                    resetFilter(carryTemListEntity.getTems());
                }
                arriveFilterList.add(carryTemListEntity);
                if (arriveFilterList.size() == 1) {
                    carryTemListEntity.setSelect(true);
                }
            }

        }
    }

    /**
     * Rebuilds the popup on every open: the group lists, fresh pages and adapters, the pager
     * adapter and the tab bar, and then makes it visible on the outbound page.
     */
    private void handleFilterPop() {
        handleDepartureFilterData(false);
        handleArriveFilterData(false);
        // Tab indices start at 0, matching the first group that the data builders mark selected.
        defaultDepartureFilterTab = 0;
        defaultArriveFilterTab = 0;
        titleList = new ArrayList<>();
        titleList.add(this.getString(R.string.text_departure_way));
        titleList.add(this.getString(R.string.text_arrive_way));
        // viewList must exist before the two init calls add their pages; outbound is added first,
        // so the page order matches titleList.
        viewList = new ArrayList<>();
        initDepartureFilterView();
        initArriveFilterView();
        // The adapters receive the groups only when at least one exists; otherwise they stay
        // empty.
        if (departureFilterList.size() > 0) {
            departureFilterTabAdapter.updateData(departureFilterList);
            departureFilterItemAdapter.updateData(departureFilterList);

        }
        if (arriveFilterList.size() > 0) {
            arriveFilterTabAdapter.updateData(arriveFilterList);
            arriveFilterItemAdapter.updateData(arriveFilterList);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlt_filter_content.getLayoutParams();
        // The popup takes 67 percent of the screen height, so 1920 px gives 1286 after truncation;
        // the cast requires the popup's parent to use LinearLayout params.
        params.height = (int) (ScreenUtils.getScreenHeight(this) * 0.67);
        rlt_filter_content.setLayoutParams(params);

        TViewPagerAdapter filterViewPageAdapter = new TViewPagerAdapter(titleList, viewList);
        vp_content.setAdapter(filterViewPageAdapter);
        vp_tabbar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        vp_tabbar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        vp_tabbar.setHeadAndTailTabGapZero();
        vp_tabbar.setFirstTabMarginLeft(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
        vp_tabbar.setLastTabMarginRight(getResources().getDimensionPixelOffset(R.dimen.ahtm_view_40px));
        // The tab bar is linked after the pager adapter is set; both are then put on page 0.
        vp_tabbar.setViewPager(vp_content);
        vp_tabbar.setSelection(0);
        vp_content.setCurrentItem(0);

        view_dismiss.setVisibility(View.VISIBLE);
        rlt_filter_content.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the outbound filter page, sets its toggles from goScreen and wires the tab, item,
     * reset and confirm handlers. Item taps change departureFlightCondition directly; nothing
     * reaches the request until confirm.
     */
    private void initDepartureFilterView() {
        View departureView = LayoutInflater.from(this).inflate(R.layout.view_flight_filter_content, null);
        txt_filter_direct = (TextView) departureView.findViewById(R.id.txt_filter_direct);
        // The direct-only and hide-share toggles only flip their selected state;
        // handleSaveDepartureFilter reads them on confirm.
        txt_filter_direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_filter_direct.isSelected()) {
                    txt_filter_direct.setSelected(false);
                } else {
                    txt_filter_direct.setSelected(true);
                }
            }
        });
        txt_hide_share = (TextView) departureView.findViewById(R.id.txt_hide_share);
        txt_hide_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_hide_share.isSelected()) {
                    txt_hide_share.setSelected(false);
                } else {
                    txt_hide_share.setSelected(true);
                }
            }
        });
        // Starting states come from goScreen; a null request or screen leaves both toggles off.
        if (flightListRequestEntity != null && flightListRequestEntity.getGoScreen() != null && flightListRequestEntity.getGoScreen().isOnlyThrough()) {
            txt_filter_direct.setSelected(true);
        } else {
            txt_filter_direct.setSelected(false);
        }
        if (flightListRequestEntity != null && flightListRequestEntity.getGoScreen() != null && flightListRequestEntity.getGoScreen().isScreeShare()) {
            txt_hide_share.setSelected(true);
        } else {
            txt_hide_share.setSelected(false);
        }
        rv_filter_tab = (RecyclerView) departureView.findViewById(R.id.rv_filter_tab);
        LinearLayoutManager departureTabLayout = new LinearLayoutManager(this);
        departureTabLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_filter_tab.setLayoutManager(departureTabLayout);
        departureFilterTabAdapter = new TOneWayFilterTabAdapter(this, new TOneWayFilterTabAdapter.FlightFilterCallback() {
            @Override
            public void onFilterTabClick(int index, TFilterTemListEntity item) {
                // Tapping the current tab is ignored; otherwise the highlight moves and the item
                // list scrolls that group to the top.
                if (defaultDepartureFilterTab != index) {
                    departureFilterTabAdapter.updateSelectState(index);
                    defaultDepartureFilterTab = index;
                    MoveToPosition(rv_filter_list, defaultDepartureFilterTab);
                }
            }
        });
        rv_filter_tab.setAdapter(departureFilterTabAdapter);

        rv_filter_list = (RecyclerView) departureView.findViewById(R.id.rv_filter_list);
        LinearLayoutManager departureItemLayout = new LinearLayoutManager(this);
        departureItemLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_filter_list.setLayoutManager(departureItemLayout);
        departureFilterItemAdapter = new TFlightFilterItemAdapter(this, new TFlightFilterItemAdapter.FilterItemCallback() {
            @Override
            public void onFilterTimeClick(int index, boolean isSelect) {
                // The size check drops taps past the end of the list; other items can be checked
                // or unchecked freely, so several time ranges can be selected together.
                if (departureFlightCondition.getTimeTem() != null && departureFlightCondition.getTimeTem().getTems() != null && departureFlightCondition.getTimeTem().getTems().size() > index) {
                    //第一项不可取消勾选
                    if (isSelect || index != 0) {
                        departureFlightCondition.getTimeTem().getTems().get(index).setSelect(isSelect);
                        departureFilterItemAdapter.updateTimeSelectState(index);
                    }

                }
            }

            @Override
            public void onFilterPlaneClick(int index, boolean isSelect) {
                if (departureFlightCondition.getPlaneTypeTem() != null && departureFlightCondition.getPlaneTypeTem().getTems() != null && departureFlightCondition.getPlaneTypeTem().getTems().size() > index) {
                    //第一项不可取消勾选
                    if (isSelect || index != 0) {
                        departureFlightCondition.getPlaneTypeTem().getTems().get(index).setSelect(isSelect);
                        departureFilterItemAdapter.updatePlaneSelectState(index);
                    }
                }
            }

            @Override
            public void onFilterCabinClick(int index) {
                // Cabin is single choice: the tapped index becomes the only flagged item, and an
                // index outside the list clears every flag.
                if (departureFlightCondition.getCabinTem() != null && departureFlightCondition.getCabinTem().getTems() != null) {
                    for (int i = 0; i < departureFlightCondition.getCabinTem().getTems().size(); i++) {
                        if (i == index) {
                            departureFlightCondition.getCabinTem().getTems().get(i).setSelect(true);
                        } else {
                            departureFlightCondition.getCabinTem().getTems().get(i).setSelect(false);
                        }
                    }
                    departureFilterItemAdapter.updateCabinSelectState(index);

                }
            }

            @Override
            public void onFilterAirlineClick(int index, boolean isSelect) {
                // Works like time and plane type; updateFlightFilter later leaves item 0 out of
                // the carrier string.
                if (departureFlightCondition.getCarrierTem() != null && departureFlightCondition.getCarrierTem().getTems() != null && departureFlightCondition.getCarrierTem().getTems().size() > index) {
                    //第一项不可取消勾选
                    if (isSelect || index != 0) {
                        departureFlightCondition.getCarrierTem().getTems().get(index).setSelect(isSelect);
                        departureFilterItemAdapter.updateAirlineSelectState(index);
                    }
                }
            }
        });
        rv_filter_list.setAdapter(departureFilterItemAdapter);
        btn_reset = (Button) departureView.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResetDepartureFilter();
            }
        });
        btn_confirm = (Button) departureView.findViewById(R.id.btn_confirm);
        // Confirm on either page saves both directions; the return save must come last because it
        // ends in updateFlightFilter, which builds the request and fetches again.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSaveDepartureFilter();
                handleSaveArriveFilter();
                hideFilterPop();
            }
        });
        viewList.add(departureView);
    }

    /**
     * Builds the return page the same way, reading backScreen for the toggles and editing
     * arriveFlightCondition.
     */
    private void initArriveFilterView() {
        View arriveView = LayoutInflater.from(this).inflate(R.layout.view_flight_filter_content, null);
        txt_filter_direct_arrive = (TextView) arriveView.findViewById(R.id.txt_filter_direct);
        txt_filter_direct_arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_filter_direct_arrive.isSelected()) {
                    txt_filter_direct_arrive.setSelected(false);
                } else {
                    txt_filter_direct_arrive.setSelected(true);
                }
            }
        });
        txt_hide_share_arrive = (TextView) arriveView.findViewById(R.id.txt_hide_share);
        txt_hide_share_arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_hide_share_arrive.isSelected()) {
                    txt_hide_share_arrive.setSelected(false);
                } else {
                    txt_hide_share_arrive.setSelected(true);
                }
            }
        });
        // Return toggles start from backScreen; a null request or screen leaves them off.
        if (flightListRequestEntity != null && flightListRequestEntity.getBackScreen() != null && flightListRequestEntity.getBackScreen().isOnlyThrough()) {
            txt_filter_direct_arrive.setSelected(true);
        } else {
            txt_filter_direct_arrive.setSelected(false);
        }
        if (flightListRequestEntity != null && flightListRequestEntity.getBackScreen() != null && flightListRequestEntity.getBackScreen().isScreeShare()) {
            txt_hide_share_arrive.setSelected(true);
        } else {
            txt_hide_share_arrive.setSelected(false);
        }
        rv_filter_tab_arrive = (RecyclerView) arriveView.findViewById(R.id.rv_filter_tab);
        LinearLayoutManager arriveTabLayout = new LinearLayoutManager(this);
        arriveTabLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_filter_tab_arrive.setLayoutManager(arriveTabLayout);
        arriveFilterTabAdapter = new TOneWayFilterTabAdapter(this, new TOneWayFilterTabAdapter.FlightFilterCallback() {
            @Override
            public void onFilterTabClick(int index, TFilterTemListEntity item) {
                // Same tab rule as the outbound page, scrolling rv_filter_list_arrive.
                if (defaultArriveFilterTab != index) {
                    arriveFilterTabAdapter.updateSelectState(index);
                    defaultArriveFilterTab = index;
                    MoveToPosition(rv_filter_list_arrive, defaultArriveFilterTab);
                }
            }
        });
        rv_filter_tab_arrive.setAdapter(arriveFilterTabAdapter);

        rv_filter_list_arrive = (RecyclerView) arriveView.findViewById(R.id.rv_filter_list);
        LinearLayoutManager arriveItemLayout = new LinearLayoutManager(this);
        arriveItemLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_filter_list_arrive.setLayoutManager(arriveItemLayout);
        arriveFilterItemAdapter = new TFlightFilterItemAdapter(this, new TFlightFilterItemAdapter.FilterItemCallback() {
            @Override
            public void onFilterTimeClick(int index, boolean isSelect) {
                if (arriveFlightCondition.getTimeTem() != null && arriveFlightCondition.getTimeTem().getTems() != null && arriveFlightCondition.getTimeTem().getTems().size() > index) {
                    //第一项不可取消勾选
                    if (isSelect || index != 0) {
                        arriveFlightCondition.getTimeTem().getTems().get(index).setSelect(isSelect);
                        arriveFilterItemAdapter.updateTimeSelectState(index);
                    }

                }
            }

            @Override
            public void onFilterPlaneClick(int index, boolean isSelect) {
                if (arriveFlightCondition.getPlaneTypeTem() != null && arriveFlightCondition.getPlaneTypeTem().getTems() != null && arriveFlightCondition.getPlaneTypeTem().getTems().size() > index) {
                    //第一项不可取消勾选
                    if (isSelect || index != 0) {
                        arriveFlightCondition.getPlaneTypeTem().getTems().get(index).setSelect(isSelect);
                        arriveFilterItemAdapter.updatePlaneSelectState(index);
                    }
                }
            }

            @Override
            public void onFilterCabinClick(int index) {
                // Single choice, as on the outbound page.
                if (arriveFlightCondition.getCabinTem() != null && arriveFlightCondition.getCabinTem().getTems() != null) {
                    for (int i = 0; i < arriveFlightCondition.getCabinTem().getTems().size(); i++) {
                        if (i == index) {
                            arriveFlightCondition.getCabinTem().getTems().get(i).setSelect(true);
                        } else {
                            arriveFlightCondition.getCabinTem().getTems().get(i).setSelect(false);
                        }
                    }
                    arriveFilterItemAdapter.updateCabinSelectState(index);


                }
            }

            @Override
            public void onFilterAirlineClick(int index, boolean isSelect) {
                if (arriveFlightCondition.getCarrierTem() != null && arriveFlightCondition.getCarrierTem().getTems() != null && arriveFlightCondition.getCarrierTem().getTems().size() > index) {
                    //第一项不可取消勾选
                    if (isSelect || index != 0) {
                        arriveFlightCondition.getCarrierTem().getTems().get(index).setSelect(isSelect);
                        arriveFilterItemAdapter.updateAirlineSelectState(index);
                    }
                }
            }
        });
        rv_filter_list_arrive.setAdapter(arriveFilterItemAdapter);
        btn_reset_arrive = (Button) arriveView.findViewById(R.id.btn_reset);
        btn_reset_arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResetArriveFilter();
            }
        });
        btn_confirm_arrive = (Button) arriveView.findViewById(R.id.btn_confirm);
        // Same order as the outbound confirm, so both directions are saved and one fetch follows.
        btn_confirm_arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSaveDepartureFilter();
                handleSaveArriveFilter();
                hideFilterPop();
            }
        });
        viewList.add(arriveView);
    }

    /**
     * Restores the outbound conditions from the cached JSON, written by the last response or the
     * last confirm, turns both toggles off and rebuilds the groups with only the first item of
     * each selected. The request is untouched until confirm; with nothing cached, an empty
     * condition entity is used.
     */
    private void handleResetDepartureFilter() {
        departureFlightCondition = getFlightConditionData("round_way_flight_go_condition_sp");
        txt_filter_direct.setSelected(false);
        txt_hide_share.setSelected(false);
        handleDepartureFilterData(true);
        if (departureFilterItemAdapter != null) {
            departureFilterItemAdapter.updateData(departureFilterList);
        }
    }

    /**
     * Example: three items become selected, unselected, unselected. A null or empty list is left
     * as it is.
     */
    private void resetFilter(ArrayList<TFilterTemEntity> filterTemEntities) {
        if (filterTemEntities != null && filterTemEntities.size() > 0) {
            for (int i = 0; i < filterTemEntities.size(); i++) {
                if (i == 0) {
                    filterTemEntities.get(i).setSelect(true);
                } else {
                    filterTemEntities.get(i).setSelect(false);
                }
            }
        }
    }

    /**
     * Copies the two toggles into goScreen when it exists and caches the current outbound
     * conditions; it does not fetch by itself.
     */
    private void handleSaveDepartureFilter() {
        if (flightListRequestEntity != null && flightListRequestEntity.getGoScreen() != null) {
            if (txt_filter_direct.isSelected()) {
                flightListRequestEntity.getGoScreen().setOnlyThrough(true);
            } else {
                flightListRequestEntity.getGoScreen().setOnlyThrough(false);
            }
            if (txt_hide_share.isSelected()) {
                flightListRequestEntity.getGoScreen().setScreeShare(true);
            } else {
                flightListRequestEntity.getGoScreen().setScreeShare(false);
            }

        }
        // This cached copy is what the next reset parses, so a later reset starts from the
        // confirmed conditions before clearing their selections.
        saveFlightConditionData("round_way_flight_go_condition_sp", new Gson().toJson(departureFlightCondition));
    }

    /**
     * Return-side reset, with the same steps as handleResetDepartureFilter.
     */
    private void handleResetArriveFilter() {
        arriveFlightCondition = getFlightConditionData("round_way_flight_back_condition_sp");
        txt_filter_direct_arrive.setSelected(false);
        txt_hide_share_arrive.setSelected(false);
        handleArriveFilterData(true);
        if (arriveFilterItemAdapter != null) {
            arriveFilterItemAdapter.updateData(arriveFilterList);
        }
    }

    /**
     * Return-side save; it then calls updateFlightFilter, which builds both directions' filters
     * into the request and fetches again.
     */
    private void handleSaveArriveFilter() {
        if (flightListRequestEntity != null && flightListRequestEntity.getBackScreen() != null) {
            if (txt_filter_direct_arrive.isSelected()) {
                flightListRequestEntity.getBackScreen().setOnlyThrough(true);
            } else {
                flightListRequestEntity.getBackScreen().setOnlyThrough(false);
            }
            if (txt_hide_share_arrive.isSelected()) {
                flightListRequestEntity.getBackScreen().setScreeShare(true);
            } else {
                flightListRequestEntity.getBackScreen().setScreeShare(false);
            }
        }
        saveFlightConditionData("round_way_flight_back_condition_sp", new Gson().toJson(arriveFlightCondition));
        updateFlightFilter();
    }

    /**
     * Returns a separately parsed condition object, so later edits do not change the cache until
     * they are saved; a null or empty stored string yields an empty entity.
     */
    private TFlightConditionEntity getFlightConditionData(String key) {
        TFlightConditionEntity flightConditionEntity = new TFlightConditionEntity();
        String data = TSPCacheUtils.getStringValue(this, key);
        if (!TextUtils.isEmpty(data)) {
            flightConditionEntity = new Gson().fromJson(data, new TypeToken<TFlightConditionEntity>() {
            }.getType());
        }
        return flightConditionEntity;
    }

    /**
     * An offset of 0 puts the item at index at the top of the list. The cast assumes a
     * LinearLayoutManager, which both filter lists are given.
     */
    private void MoveToPosition(RecyclerView mRecyclerView, int index) {
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            //将选择的项目置顶
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    /**
     * Turns the flagged filter items of each direction into request fields: ids joined by commas
     * for time and plane type, the id of the flagged cabin item (0 when none is flagged), and
     * carrier texts with item 0 left out. Each screen is written only if it exists, and the list
     * is then fetched again with skeletons.
     */
    private void updateFlightFilter() {
        if (flightListRequestEntity != null) {
            StringBuffer timeItem = new StringBuffer();
            StringBuffer planeTypeItem = new StringBuffer();
            int cabinIndex = 0;
            StringBuffer carryItem = new StringBuffer();
            TScreenRequestEntity departureScreen = flightListRequestEntity.getGoScreen();
            if (departureFlightCondition != null) {
                if (departureFlightCondition.getTimeTem() != null) {
                    ArrayList<TFilterTemEntity> list = departureFlightCondition.getTimeTem().getTems();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                timeItem.append(list.get(i).getId());
                                // A comma follows each selected item that is not last in the list.
                                // Example: ids 10, 20, 30 with the first and last selected give
                                // "10,30".
                                if (i != list.size() - 1) {
                                    timeItem.append(",");
                                }
                            }
                        }
                    }
                }
                if (departureFlightCondition.getPlaneTypeTem() != null) {
                    ArrayList<TFilterTemEntity> list = departureFlightCondition.getPlaneTypeTem().getTems();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                planeTypeItem.append(list.get(i).getId());
                                if (i != list.size() - 1) {
                                    planeTypeItem.append(",");
                                }
                            }
                        }
                    }
                }
                if (departureFlightCondition.getCabinTem() != null) {
                    ArrayList<TFilterTemEntity> list = departureFlightCondition.getCabinTem().getTems();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                // Only the last flagged cabin item's id remains; the cabin tap
                                // handler keeps the group to a single flag.
                                cabinIndex = list.get(i).getId();
                            }
                        }
                    }
                }
                if (departureFlightCondition.getCarrierTem() != null) {
                    ArrayList<TFilterTemEntity> list = departureFlightCondition.getCarrierTem().getTems();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Item 0 of the carrier group is skipped, so with items A, B, C and
                            // only C selected the string is "C".
                            if (i != 0) {
                                if (list.get(i).isSelect()) {
                                    carryItem.append(list.get(i).getText());
                                    if (i != list.size() - 1) {
                                        carryItem.append(",");
                                    }
                                }
                            }

                        }
                    }
                }

            }
            // With no goScreen, the strings built above are dropped.
            if (departureScreen != null) {
                departureScreen.setTimeId(timeItem.toString());
                departureScreen.setPlaneType(planeTypeItem.toString());
                departureScreen.setCabinId(cabinIndex);
                departureScreen.setCarrier(carryItem.toString());
                flightListRequestEntity.setGoScreen(departureScreen);
            }


            StringBuffer arriveTimeItem = new StringBuffer();
            StringBuffer arrivePlaneTypeItem = new StringBuffer();
            // This local shadows the arriveCabinIndex field, which is left unchanged here.
            int arriveCabinIndex = 0;
            StringBuffer arriveCarryItem = new StringBuffer();
            TScreenRequestEntity arriveScreen = flightListRequestEntity.getBackScreen();
            if (arriveFlightCondition != null) {
                if (arriveFlightCondition.getTimeTem() != null) {
                    ArrayList<TFilterTemEntity> list = arriveFlightCondition.getTimeTem().getTems();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                arriveTimeItem.append(list.get(i).getId());
                                if (i != list.size() - 1) {
                                    arriveTimeItem.append(",");
                                }
                            }
                        }
                    }
                }
                if (arriveFlightCondition.getPlaneTypeTem() != null) {
                    ArrayList<TFilterTemEntity> list = arriveFlightCondition.getPlaneTypeTem().getTems();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                arrivePlaneTypeItem.append(list.get(i).getId());
                                if (i != list.size() - 1) {
                                    arrivePlaneTypeItem.append(",");
                                }
                            }
                        }
                    }
                }
                if (arriveFlightCondition.getCabinTem() != null) {
                    ArrayList<TFilterTemEntity> list = arriveFlightCondition.getCabinTem().getTems();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                arriveCabinIndex = list.get(i).getId();
                            }
                        }
                    }
                }

                if (arriveFlightCondition.getCarrierTem() != null) {
                    ArrayList<TFilterTemEntity> list = arriveFlightCondition.getCarrierTem().getTems();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i != 0) {
                                if (list.get(i).isSelect()) {
                                    arriveCarryItem.append(list.get(i).getText());
                                    if (i != list.size() - 1) {
                                        arriveCarryItem.append(",");
                                    }
                                }
                            }

                        }
                    }
                }
            }

            if (arriveScreen != null) {
                arriveScreen.setTimeId(arriveTimeItem.toString());
                arriveScreen.setPlaneType(arrivePlaneTypeItem.toString());
                arriveScreen.setCabinId(arriveCabinIndex);
                arriveScreen.setCarrier(arriveCarryItem.toString());
                flightListRequestEntity.setBackScreen(arriveScreen);
            }
            // Skeletons go up before the fetch, so both lists show placeholders until a response
            // or a failure hides them.
            initDepartureSkeleton();
            initArriveSkeleton();
            getFlightListData();
        }
    }

    /**
     * Binds a shimmering placeholder over the outbound list, using its real adapter and the
     * round-way skeleton row, and shows it at once; each call replaces the reference that the
     * response callbacks hide.
     */
    private void initDepartureSkeleton() {
        departureSkeleton = Skeleton.bind(rv_departure)
                .adapter(departureFlightAdapter)
                .shimmer(true)
                .angle(10)
                .frozen(true)
                .duration(1200)
                .load(R.layout.item_skeleton_flight_round_way)
                .show();
    }

    /**
     * Same placeholder for the return list.
     */
    private void initArriveSkeleton() {
        arriveSkeleton = Skeleton.bind(rv_arrive)
                .adapter(arriveFlightAdapter)
                .shimmer(true)
                .angle(10)
                .frozen(true)
                .duration(1200)
                .load(R.layout.item_skeleton_flight_round_way)
                .show();
    }

    /**
     * type 0 edits goScreen and type 1 edits backScreen; a negative sort value leaves that field
     * unchanged. Example: (0, 0, -1) sets the outbound time sort to 0 and keeps its price sort. A
     * fetch with skeletons follows in every case, even when the request is null.
     */
    private void updateFlightTimeAndPrice(int type, int timeSort, int priceSort) {
        if (flightListRequestEntity != null) {
            if (type == 0) {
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

            } else if (type == 1) {
                TScreenRequestEntity backScreen = flightListRequestEntity.getBackScreen();
                if (backScreen != null) {
                    if (timeSort >= 0) {
                        backScreen.setTimeSort(timeSort);
                    }
                    if (priceSort >= 0) {
                        backScreen.setPriceSort(priceSort);
                    }
                }
                flightListRequestEntity.setBackScreen(backScreen);
            }
        }
        initDepartureSkeleton();
        initArriveSkeleton();
        getFlightListData();
    }

    /**
     * Cycles the outbound time sort 0, 1, 2, 0. Choosing either order turns price sorting off in
     * both the state and the request; turning time off sends timeSort 0 and leaves the price sort
     * as it was, which is 0 after any earlier time choice.
     */
    private void filterDepartureTime() {
        if (departureFilterTime == 0) {
            departureFilterTime = 1;
            departureFilterPrice = 0;
            llt_filter_departure_time.setSelected(true);
            txt_filter_departure_time.setText(this.getString(R.string.text_early_to_late));
            llt_filter_departure_price.setSelected(false);
            txt_filter_departure_price.setText(this.getString(R.string.text_flight_price));
            updateFlightTimeAndPrice(0, 1, 0);
        } else if (departureFilterTime == 1) {
            departureFilterTime = 2;
            departureFilterPrice = 0;
            llt_filter_departure_time.setSelected(true);
            txt_filter_departure_time.setText(this.getString(R.string.text_late_to_early));
            llt_filter_departure_price.setSelected(false);
            txt_filter_departure_price.setText(this.getString(R.string.text_flight_price));
            updateFlightTimeAndPrice(0, 2, 0);
        } else if (departureFilterTime == 2) {
            departureFilterTime = 0;
            llt_filter_departure_time.setSelected(false);
            txt_filter_departure_time.setText(this.getString(R.string.text_departure_time));
            updateFlightTimeAndPrice(0, 0, -1);
        }
    }

    /**
     * Cycles the outbound price sort 0, 1, 2, 0, turning time off whenever an order is chosen.
     * Because the state starts at 1, the first tap on a fresh screen goes to 2 and sends (0, 0,
     * 2).
     */
    private void filterDeparturePrice() {
        if (departureFilterPrice == 0) {
            departureFilterTime = 0;
            departureFilterPrice = 1;
            llt_filter_departure_price.setSelected(true);
            txt_filter_departure_price.setText(this.getString(R.string.text_low_to_high));
            llt_filter_departure_time.setSelected(false);
            txt_filter_departure_time.setText(this.getString(R.string.text_departure_time));
            updateFlightTimeAndPrice(0, 0, 1);
        } else if (departureFilterPrice == 1) {
            departureFilterTime = 0;
            departureFilterPrice = 2;
            llt_filter_departure_price.setSelected(true);
            txt_filter_departure_price.setText(this.getString(R.string.text_high_to_low));
            llt_filter_departure_time.setSelected(false);
            txt_filter_departure_time.setText(this.getString(R.string.text_departure_time));
            updateFlightTimeAndPrice(0, 0, 2);
        } else if (departureFilterPrice == 2) {
            departureFilterPrice = 0;
            llt_filter_departure_price.setSelected(false);
            txt_filter_departure_price.setText(this.getString(R.string.text_flight_price));
            updateFlightTimeAndPrice(0, -1, 0);
        }
    }

    /**
     * Return-side time toggle, with the same cycle as filterDepartureTime but type 1.
     */
    private void filterArriveTime() {
        if (arriveFilterTime == 0) {
            arriveFilterTime = 1;
            arriveFilterPrice = 0;
            llt_filter_arrive_time.setSelected(true);
            txt_filter_arrive_time.setText(this.getString(R.string.text_early_to_late));
            llt_filter_arrive_price.setSelected(false);
            txt_filter_arrive_price.setText(this.getString(R.string.text_flight_price));
            updateFlightTimeAndPrice(1, 1, 0);
        } else if (arriveFilterTime == 1) {
            arriveFilterTime = 2;
            arriveFilterPrice = 0;
            llt_filter_arrive_time.setSelected(true);
            txt_filter_arrive_time.setText(this.getString(R.string.text_late_to_early));
            llt_filter_arrive_price.setSelected(false);
            txt_filter_arrive_price.setText(this.getString(R.string.text_flight_price));
            updateFlightTimeAndPrice(1, 2, 0);
        } else if (arriveFilterTime == 2) {
            arriveFilterTime = 0;
            llt_filter_arrive_time.setSelected(false);
            // The return time label reuses text_departure_time as its off text.
            txt_filter_arrive_time.setText(this.getString(R.string.text_departure_time));
            updateFlightTimeAndPrice(1, 0, -1);
        }
    }

    /**
     * Return-side price toggle, with the same cycle as filterDeparturePrice but type 1.
     */
    private void filterArrivePrice() {
        if (arriveFilterPrice == 0) {
            arriveFilterTime = 0;
            arriveFilterPrice = 1;
            llt_filter_arrive_price.setSelected(true);
            txt_filter_arrive_price.setText(this.getString(R.string.text_low_to_high));
            llt_filter_arrive_time.setSelected(false);
            txt_filter_arrive_time.setText(this.getString(R.string.text_departure_time));
            updateFlightTimeAndPrice(1, 0, 1);
        } else if (arriveFilterPrice == 1) {
            arriveFilterTime = 0;
            arriveFilterPrice = 2;
            llt_filter_arrive_price.setSelected(true);
            txt_filter_arrive_price.setText(this.getString(R.string.text_high_to_low));
            llt_filter_arrive_time.setSelected(false);
            txt_filter_arrive_time.setText(this.getString(R.string.text_departure_time));
            updateFlightTimeAndPrice(1, 0, 2);
        } else if (arriveFilterPrice == 2) {
            arriveFilterPrice = 0;
            llt_filter_arrive_price.setSelected(false);
            txt_filter_arrive_price.setText(this.getString(R.string.text_flight_price));
            updateFlightTimeAndPrice(1, -1, 0);
        }
    }

    /**
     * Left empty, so a skin change does nothing on this screen.
     */
    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * Builds the page-view parameters with the user id as a string, stores them in the inherited
     * mPvParams and sets the page label; it runs in onCreate before the layout is bound.
     */
    private void flightPVParams() {
        TourismUmsParams pvParams = new TourismUmsParams();
        int userId  = UmsAnalytics.getUserId();
        pvParams.put("userid",TDataParseUtils.parseString(userId), 1);
        this.mPvParams=pvParams;
        setPvLabel("travel_flights_returnlist");
    }
}
