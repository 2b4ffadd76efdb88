/*
 * Builds the flight search home screen: departure and arrival places, dates, cabin class, one-way
 * or round-trip mode, a promotional banner, a notice dialog and a grid of service entries. The
 * search form is restored from a JSON string in a shared cache under the key "flight_home_sp", and
 * each user change is written back there through updateSpData. Two server requests run from
 * initData: the home info fills the banner, notice and service grid, and the holiday calendar lets
 * date labels show holiday names. Swapping places animates the two city views without moving them
 * back, so their view tags record which side each view now shows. The search button validates the
 * cities and opens the one-way or round-trip list page with a parcelable request.
 */
package com.calbedor.plugin.tour.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.view.common.viewpager.BaseBanner;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.tabbar.AHBaseSlidingTabBar;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightHomeServerAdapter;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.calbedor.plugin.tour.entity.TFlightBannerEntity;
import com.calbedor.plugin.tour.entity.TFlightHomeCacheEntity;
import com.calbedor.plugin.tour.entity.TFlightHomeInfoEntity;
import com.calbedor.plugin.tour.entity.TFlightHomeServerInfoEntity;
import com.calbedor.plugin.tour.entity.TFlightListRequestEntity;
import com.calbedor.plugin.tour.entity.TFlightSpaceEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TNoticeEntity;
import com.calbedor.plugin.tour.entity.TScreenRequestEntity;
import com.calbedor.plugin.tour.entity.TWonderfulListBean;
import com.calbedor.plugin.tour.servant.TFlightHomeInfoServant;
import com.calbedor.plugin.tour.servant.TGetCalendarListServant;
import com.calbedor.plugin.tour.util.AnimUtils;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TCalendarListView;
import com.calbedor.plugin.tour.view.TFlightSpaceView;
import com.calbedor.plugin.tour.view.TMainBanner;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 *
 */
public class TFlightHomeActivity extends BaseActivity implements View.OnClickListener{
        /**
         * Search modes stored in searchType; tab position 0 maps to one-way and position 1 to
         * round trip, and the value is persisted with the rest of the form.
         */
        private static final int SEARCH_TYPE_ONE_WAY = 0;
        private static final int SEARCH_TYPE_ROUND_TRIP = 1;
        /**出发城市标签*/
        private static final int TAG_START = 100;
        /**到达城市标签*/
        private static final int TAG_END = 101;
        /**
         * Title bar whose back icon is routed to this activity's onClick, where the back view id
         * finishes the screen.
         */
        private TitleLayout mTitleLayout;
        /**banner区域*/
        private FrameLayout fl_banner;
        /**
         * Tab labels, in order one-way then return; the tab click handler depends on this order,
         * since position 0 means one-way.
         */
        private ArrayList<String> titleList;
        private AHViewPagerTabBar tabBar;
        private TextView tv_server_title;
        private RecyclerView rv_server_info;
        private TFlightHomeServerAdapter specialFlightTicketAdapter;
        /**出发城市控件*/
        private TextView tv_start_city;
        /**圆形带箭头区域*/
        private RelativeLayout rl_plane_circle_area;
        /**圆形带箭头*/
        private ImageView iv_plane_circle;
        /**飞机图标*/
        private ImageView iv_plane;
        /**到达城市控件*/
        private TextView tv_end_city;
        /**出发日期*/
        private TextView tv_start_date;
        /**出发日期离现在数据*/
        private TextView tv_start_date_week;
        /**间隔天数*/
        private TextView tv_duration;
        /**到达日期区域*/
        private LinearLayout ll_end_time_area;
        /**到达日期*/
        private TextView tv_end_date;
        /**到达日期离现在数据*/
        private TextView tv_end_time_week;
        /**舱位区域*/
        private TextView tv_space;
        /**儿童区域*/
        private LinearLayout ll_check_child;
        /**儿童复选框*/
        private ImageView iv_check_child;
        /**
         * Child-fare explanation link; tapping it slides up the tips dialog filled from the server
         * notice.
         */
        private TextView tv_explain;
        private LinearLayout ll_tips_content;
        private View v_bg_tips_mark;
        private TextView tv_tips_title;
        private TextView tv_tips_content;
        private ImageView iv_tips_close;
        /**搜索按钮*/
        private TextView tv_search;
        /**
         * Root of the notice dialog; showing or hiding it only toggles this view's visibility,
         * with the content and mask animated on show.
         */
        private RelativeLayout rl_tip_dialog;
        /**入参*/
        private String goCityName;
        /**
         * Selected departure and arrival places. The airport name, when non-empty, is shown in
         * place of the city name, and the codes go into the search request. Swapping exchanges
         * each go field with its back counterpart.
         */
        private String goAirportName;
        private String goAirportCode;
        private String backCityName;
        private String backAirportName;
        private String backAirportCode;
        /**
         * Dates held as strings in the format TCalendarUtils produces; the go date is always set
         * by initSpData or the calendar, and the back date is derived from it in one-way
         * selection.
         */
        private String goDateStr;
        private String backDateStr;
        /**
         * Trip length shown in tv_duration; one-way date selection keeps it fixed and derives the
         * back date with an offset of dayCount-1, while range selection recomputes it from the two
         * dates.
         */
        private int dayCount;
        private boolean hasChild;
        private TFlightSpaceView sv_space_view;
        /**
         * Cabin filter code: 1 and 2 map to named classes in updateSpace, and any other value,
         * including the default 0, shows the unlimited label.
         */
        private int cabinId;
        private TGetCalendarListServant getCalendarListServant;
        /**
         * Holiday calendar from the server; null until the calendar request returns a non-empty
         * list, in which case checkDateHoliday finds no holidays.
         */
        private ArrayList<TCalendarDateEntity> mCalendarDateList;
        private TMainBanner mBannerView;
        /**
         * Cached form state, created lazily and reused on every save so only its fields are
         * overwritten.
         */
        private TFlightHomeCacheEntity homeCacheEntity;
        private RelativeLayout rl_route;
        private TFlightHomeInfoServant flightHomeInfoServant;
        /**
         * Calendar overlay used for both date fields; it reports either one date or a start and
         * end date through OnDateSelected.
         */
        private TCalendarListView calendarList;
        /**
         * Current mode, SEARCH_TYPE_ONE_WAY or SEARCH_TYPE_ROUND_TRIP; defaults to 0 (one-way)
         * when nothing is cached.
         */
        private int searchType;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout must be set before initView, because every later step looks up views
                // from it.
                setContentView(R.layout.activity_flight_home);
                // Order matters: initView binds fl_banner and the form views that initBanner,
                // initData and the response callbacks write to.
                initView();
                initBanner();
                initData();
                pVParams();
        }

        /**
         * Binds the views and installs the listeners for the tab bar, calendar and cabin picker;
         * each listener updates the form fields, refreshes the affected views and then persists
         * the form.
         */
        private void initView() {
                mTitleLayout = (TitleLayout) findViewById(R.id.layout_title);
                mTitleLayout.getBackIcon().setOnClickListener(this);
                mTitleLayout.setTitleText(R.string.text_plane_ticket);
                // 去除更多
                mTitleLayout.hideRightIcon();
                fl_banner= (FrameLayout) findViewById(R.id.fl_banner);
                titleList=new ArrayList<>();
                titleList.add(getString(R.string.text_ticket_one_way));
                titleList.add(getString(R.string.text_ticket_return));
                tabBar = (AHViewPagerTabBar) findViewById(R.id.tab_bar);
                tabBar.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
                tabBar.setTextTabs(titleList);
                tabBar.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
                // The first tab is inset by a raw value of 30 here, while the spacing between tabs
                // comes from a dimension resource.
                tabBar.setFirstTabMarginLeft(30);
                tabBar.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
                tabBar.setOnItemClickListener(new AHBaseSlidingTabBar.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, ViewGroup parent) {
                                // Position 0 is the first label (one-way); any other position is
                                // treated as round trip, which slides the return-date area back
                                // in.
                                if(position==0){
                                        TPVUtil.travelFlightsHomeSingleClick();
                                        searchType=SEARCH_TYPE_ONE_WAY;
                                        changeRoundTrip(false);
                                }else{
                                        TPVUtil.travelFlightsHomeReturnClick();
                                        searchType=SEARCH_TYPE_ROUND_TRIP;
                                        changeRoundTrip(true);
                                }
                                // Persist the new mode right away so reopening the screen restores
                                // the selected tab.
                                updateSpData();
                        }
                });
                tv_server_title= (TextView) findViewById(R.id.tv_server_title);
                rv_server_info= (RecyclerView) findViewById(R.id.rv_server_info);
                // Service entries are laid out three per row.
                GridLayoutManager mEventManager = new GridLayoutManager(this, 3);
                rv_server_info.setLayoutManager(mEventManager);
                specialFlightTicketAdapter =new TFlightHomeServerAdapter(this);
                rv_server_info.setAdapter(specialFlightTicketAdapter);
                initInfoView();
                calendarList= (TCalendarListView) findViewById(R.id.calendarList);
                calendarList.setOnDateSelected(new TCalendarListView.OnDateSelected() {
                        @Override
                        public void selected(TCalendarDateEntity startDate) {
                                // One-way selection: only the go date changes, and the back date
                                // is rebuilt from it so the trip length stays at dayCount. With
                                // the default dayCount of 2 the offset passed is 1.
                                goDateStr=startDate.getDateStr();
                                backDateStr= TCalendarUtils.beforeNumDay(goDateStr,dayCount-1);
                                updateDateInfo();
                                calendarList.hideCalendar();
                                updateSpData();
                        }

                        @Override
                        public void selected(TCalendarDateEntity startDate, TCalendarDateEntity endDate) {
                                // Range selection: both dates come from the calendar and dayCount
                                // is recomputed from them, so the duration label follows the
                                // chosen range.
                                goDateStr=startDate.getDateStr();
                                backDateStr=endDate.getDateStr();
                                dayCount=TCalendarUtils.daysBetween(goDateStr,backDateStr);
                                updateDateInfo();
                                calendarList.hideCalendar();
                                updateSpData();
                        }
                });
                initTipsView();
                sv_space_view= (TFlightSpaceView) findViewById(R.id.sv_space_view);
                // The cabin picker supplies both the code and the display name, so the label here
                // comes from the entity rather than from updateSpace's fixed mapping.
                sv_space_view.setOnSpaceItemClickListener(new TFlightSpaceView.OnSpaceItemClickListener() {
                        @Override
                        public void onSpaceItemClick(TFlightSpaceEntity flightSpaceEntity) {
                                cabinId=flightSpaceEntity.getCode();
                                tv_space.setText(flightSpaceEntity.getName());
                                sv_space_view.hideView();
                                updateSpData();
                        }
                });
        }

        /**
         * Binds the notice dialog; both the dimmed mask and the close icon dismiss it through
         * onClick.
         */
        private void initTipsView() {
                rl_tip_dialog= (RelativeLayout) findViewById(R.id.rl_tip_dialog);
                ll_tips_content= (LinearLayout) findViewById(R.id.ll_tips_content);
                v_bg_tips_mark=findViewById(R.id.v_bg_tips_mark);
                iv_tips_close= (ImageView) findViewById(R.id.iv_tips_close);
                tv_tips_title= (TextView) findViewById(R.id.tv_tips_title);
                tv_tips_content= (TextView) findViewById(R.id.tv_tips_content);
                v_bg_tips_mark.setOnClickListener(this);
                iv_tips_close.setOnClickListener(this);
        }

        /**
         * Binds the route and date views. Each city view's tag starts as its own request code,
         * TAG_START or TAG_END, and the click handlers read the tag at click time, so after a swap
         * the view on each side requests the place that side now represents.
         */
        private void initInfoView() {
                rl_route= (RelativeLayout) findViewById(R.id.rl_route);
                tv_start_city= (TextView) findViewById(R.id.tv_start_city);
                tv_start_city.setTag(TAG_START);
                tv_start_city.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                TPVUtil.travelFlightsHomeDepartcityClick();
                                Intent destinationIntent = new Intent(TFlightHomeActivity.this, TicketSelectDestinationActivity.class);
                                // The request code comes back in onActivityResult and decides
                                // whether the result fills the go or the back fields.
                                startActivityForResult(destinationIntent, (Integer) tv_start_city.getTag());
                        }
                });
                rl_plane_circle_area= (RelativeLayout) findViewById(R.id.rl_plane_circle_area);
                iv_plane_circle= (ImageView) findViewById(R.id.iv_plane_circle);
                iv_plane= (ImageView) findViewById(R.id.iv_plane);
                tv_end_city= (TextView) findViewById(R.id.tv_end_city);
                tv_end_city.setTag(TAG_END);
                tv_end_city.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                TPVUtil.travelFlightsHomeArrivecityClick();
                                Intent destinationIntent = new Intent(TFlightHomeActivity.this, TicketSelectDestinationActivity.class);
                                startActivityForResult(destinationIntent, (Integer) tv_end_city.getTag());
                        }
                });
                tv_start_date= (TextView) findViewById(R.id.tv_start_date);
                tv_start_date.getPaint().setFakeBoldText(true);
                tv_start_date.setOnClickListener(this);
                tv_start_date_week= (TextView) findViewById(R.id.tv_start_date_week);
                tv_duration= (TextView) findViewById(R.id.tv_duration);
                ll_end_time_area= (LinearLayout) findViewById(R.id.ll_end_time_area);
                tv_end_date= (TextView) findViewById(R.id.tv_end_date);
                tv_end_date.getPaint().setFakeBoldText(true);
                tv_end_date.setOnClickListener(this);
                tv_end_time_week= (TextView) findViewById(R.id.tv_end_time_week);
                tv_space= (TextView) findViewById(R.id.tv_space);
                tv_space.setOnClickListener(this);
                ll_check_child= (LinearLayout) findViewById(R.id.ll_check_child);
                iv_check_child= (ImageView) findViewById(R.id.iv_check_child);
                tv_explain= (TextView) findViewById(R.id.tv_explain);
                tv_explain.setOnClickListener(this);
                tv_search= (TextView) findViewById(R.id.tv_search);
                tv_search.setOnClickListener(this);
                // Tapping the circular arrow area swaps departure and arrival.
                rl_plane_circle_area.setOnClickListener(this);
        }

        /**
         * Creates the banner with rounded corners, no titles and auto scroll, and adds it to
         * fl_banner; its data arrives later from the home info request.
         */
        private void initBanner() {
                if (mBannerView == null) {
                        mBannerView = new TMainBanner(this);
                }
                mBannerView.setShowTitle(false);
                mBannerView.setEnableRoundCorner(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Horizontal margins come from a dimension resource on both sides, with no
                // vertical margins.
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.ahtm_view_40px),0,getResources().getDimensionPixelSize(R.dimen.ahtm_view_40px),0);
                mBannerView.setLayoutParams(params);
                mBannerView.setAutoScrollEnable(true);
                mBannerView.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(Object object, int position) {
                                TPVUtil.travelFlightsHomeBannerClick();
                                handleBannerClick(object);
                        }
                });
                // fl_banner must already be bound by initView, or this call fails.
                fl_banner.addView(mBannerView);
        }

        /**
         * Starts the calendar request, restores the cached form, then requests the home info whose
         * callback fills the banner, notice and service grid.
         */
        private void initData() {
                getCalendarData();
                initSpData();
                flightHomeInfoServant = new TFlightHomeInfoServant(this);
                // The servant is kept in a field so onDestroy can cancel the request.
                flightHomeInfoServant.requestData(new ResponseListener<TFlightHomeInfoEntity>() {
                        @Override
                        public void onReceiveData(TFlightHomeInfoEntity flightHomeInfoEntity, EDataFrom eDataFrom, Object tag) {
                                if(flightHomeInfoEntity!=null) {
                                        // The banner is shown only when at least one focus item
                                        // exists; a null or empty list hides the banner area.
                                        if (flightHomeInfoEntity.getFocusInfos() != null && flightHomeInfoEntity.getFocusInfos().size() > 0) {
                                                fl_banner.setVisibility(View.VISIBLE);
                                                handleBannerData(flightHomeInfoEntity.getFocusInfos());
                                        } else {
                                                fl_banner.setVisibility(View.GONE);
                                        }
                                        // The notice only fills the dialog's texts; the dialog
                                        // stays hidden until the explain link is tapped.
                                        if (flightHomeInfoEntity.getNotice() != null) {
                                                TNoticeEntity noticeEntity = flightHomeInfoEntity.getNotice();
                                                tv_tips_title.setText(noticeEntity.getTitle());
                                                tv_tips_content.setText(noticeEntity.getText());
                                        }
                                        if (flightHomeInfoEntity.getServerInfo() != null) {
                                                TFlightHomeServerInfoEntity infoEntity = flightHomeInfoEntity.getServerInfo();
                                                tv_server_title.setText(infoEntity.getTitle());
                                                specialFlightTicketAdapter.setInfoList(infoEntity.getInfos());
                                        }
                                }
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                                super.onFailure(error, tag);
                                // A failed request hides the banner, so no empty banner area stays
                                // on screen.
                                fl_banner.setVisibility(View.GONE);
                        }
                });
        }

        /**
         * 获取传入日期是否节日,或者特殊日
         */
        private String checkDateHoliday(String dateStr){
                // Scans the loaded calendar linearly for an entry whose date string equals the
                // given one, and returns its holiday name only when holidayFlag is 1 and the name
                // is non-empty. It returns null when the calendar is not loaded, is empty or has
                // no such entry, and callers then fall back to the relative date label.
                if(mCalendarDateList!=null&&mCalendarDateList.size()>0){
                        for(TCalendarDateEntity item:mCalendarDateList){
                                if(TextUtils.equals(item.getDateStr(),dateStr)){
                                        if(item.getHolidayFlag()==1&&!TextUtils.isEmpty(item.getHoliday())){
                                                return item.getHoliday();
                                        }
                                }
                        }
                }
                return null;
        }

        /**
         * Loads the holiday calendar and re-renders the date labels when it arrives, so holiday
         * names can replace the relative labels already shown.
         */
        private void getCalendarData() {
                getCalendarListServant = new TGetCalendarListServant(this);
                getCalendarListServant.requestData(new ResponseListener<ArrayList<TCalendarDateEntity>>() {
                        @Override
                        public void onReceiveData(ArrayList<TCalendarDateEntity> tCalendarDateEntities, EDataFrom eDataFrom, Object tag) {
                                // A null or empty response leaves mCalendarDateList untouched, so
                                // the labels keep their relative text.
                                if(tCalendarDateEntities!=null&&tCalendarDateEntities.size()>0){
                                        mCalendarDateList=tCalendarDateEntities;
                                        updateDateInfo();
                                }
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                                super.onFailure(error, tag);
                        }
                });
        }

        /**
         * Restores the form from the cached JSON, or fills defaults when there is none, then
         * renders places, dates and cabin and defers the layout-dependent setup to global layout
         * listeners.
         */
        private void initSpData() {
                // The same key is written by updateSpData; an empty or missing value takes the
                // default branch.
                String spStr=TSPCacheUtils.getStringValue(TFlightHomeActivity.this,"flight_home_sp");
                if(!TextUtils.isEmpty(spStr)){
                        Gson gson=new Gson();
                        homeCacheEntity=gson.fromJson(spStr,TFlightHomeCacheEntity.class) ;
                        if(homeCacheEntity!=null){
                                goDateStr=homeCacheEntity.getGoDateStr();
                                backDateStr=homeCacheEntity.getBackDateStr();
                                dayCount=homeCacheEntity.getDayCount();
                                goCityName=homeCacheEntity.getGoCityName();
                                goAirportName=homeCacheEntity.getGoAirportName();
                                goAirportCode=homeCacheEntity.getGoAirportCode();
                                backCityName=homeCacheEntity.getBackCityName();
                                backAirportName=homeCacheEntity.getBackAirportName();
                                backAirportCode=homeCacheEntity.getBackAirportCode();
                                cabinId=homeCacheEntity.getCabinId();
                                searchType=homeCacheEntity.getSearchType();
                                // A cached go date that is already past is moved to today, and the
                                // back date is rebuilt with the cached trip length (offset
                                // dayCount-1). The corrected form is saved straight away.
                                if(TCalendarUtils.isBeforeToday(goDateStr)){
                                        Date to = new Date();
                                        goDateStr= TCalendarUtils.parseToDateStr(to);
                                        backDateStr=TCalendarUtils.beforeNumDay(goDateStr,dayCount-1);
                                        updateSpData();
                                }
                        }
                }else{
                        // Defaults for a first visit: go today, trip length 2 with the back date
                        // at offset 1, placeholder city names and empty airport names and codes.
                        // cabinId and searchType keep their default 0, so the cabin shows
                        // unlimited and the mode is one-way.
                        Date to = new Date();
                        goDateStr= TCalendarUtils.parseToDateStr(to);
                        backDateStr=TCalendarUtils.beforeNumDay(goDateStr,1);
                        dayCount=2;
                        // The placeholder strings double as markers for an unselected city:
                        // exchangePlace and jumpCheck compare the displayed text against them.
                        goCityName=getString(R.string.text_dep_city);
                        goAirportName="";
                        goAirportCode="";
                        backCityName=getString(R.string.text_arr_city);
                        backAirportName="";
                        backAirportCode="";
                }
                // setPlaceName shows the airport name when present, otherwise the city name (or
                // placeholder).
                setPlaceName();
                updateDateInfo();
                updateSpace();
                // changeRoundTrip slides by the end-date area's width, which is 0 before layout,
                // so the initial mode is applied once the first layout pass gives the area a real
                // width.
                ll_end_time_area.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                                // Any cached value other than one-way selects the return tab and
                                // shows the end-date area.
                                if(searchType==SEARCH_TYPE_ONE_WAY){
                                        tabBar.setSelection(0);
                                        changeRoundTrip(false);
                                }else{
                                        tabBar.setSelection(1);
                                        changeRoundTrip(true);
                                }
                                // Removing the listener keeps this from running again on later
                                // layouts, which would replay the slide animation.
                                ll_end_time_area.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                });
                // The city widths are capped after layout because getLeft is 0 until the circle
                // area has been positioned.
                rl_plane_circle_area.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                                // Both city labels may extend at most to 10dp before the circle's
                                // left edge. For example, a left edge at 300px with a density of 3
                                // gives 300 - 30 = 270px.
                                int maxWidth = rl_plane_circle_area.getLeft() - ScreenUtils.dpToPxInt(TFlightHomeActivity.this, 10);
                                tv_start_city.setMaxWidth(maxWidth);
                                tv_end_city.setMaxWidth(maxWidth);
                                rl_plane_circle_area.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                });
        }

        /**
         * Renders both dates and the duration. Each date is formatted by parseToYearMonthStr and
         * styled in full (index 0 to its length); the line under it shows a holiday name when one
         * matches, otherwise the near-date label from TCalendarUtils.
         */
        private void updateDateInfo(){
                String goYearStr= TCalendarUtils.parseToYearMonthStr(goDateStr);
                // goDateStr must be set before this runs; it is set by initSpData or the calendar
                // callbacks.
                TFontUtils.setTextAlternateBoldByIndex(tv_start_date, goYearStr, 0, goYearStr.length());
                String goWeek=checkDateHoliday(goDateStr);
                if(!TextUtils.isEmpty(goWeek)){
                        tv_start_date_week.setText(goWeek);
                }else {
                        tv_start_date_week.setText(TCalendarUtils.getNearDateLabel(goDateStr));
                }
                String backYearStr= TCalendarUtils.parseToYearMonthStr(backDateStr);
                TFontUtils.setTextAlternateBoldByIndex(tv_end_date, backYearStr, 0, backYearStr.length());
                String backWeek=checkDateHoliday(backDateStr);
                if(!TextUtils.isEmpty(backWeek)){
                        tv_end_time_week.setText(backWeek);
                }else {
                        tv_end_time_week.setText(TCalendarUtils.getNearDateLabel(backDateStr));
                }
                // The duration text takes dayCount through the format placeholder in
                // text_between_day.
                tv_duration.setText(String.format(getString(R.string.text_between_day),dayCount));
        }

        /**
         * Maps the cached cabinId to a label: 1 and 2 have their own strings, and every other
         * value falls through to the unlimited text.
         */
        private void updateSpace(){
                String spaceTxt=getString(R.string.text_flight_space_unlimited);
                switch (cabinId) {
                        case 1:
                                spaceTxt = getString(R.string.text_flight_space_economy);
                                break;
                        case 2:
                                spaceTxt = getString(R.string.text_flight_space_first);
                                break;
                }
                tv_space.setText(spaceTxt);
        }

        /**
         * Copies all form fields into the cache entity and writes it as JSON under
         * "flight_home_sp"; initSpData reads the same key back. hasChild is not part of the cached
         * form.
         */
        private void updateSpData(){
                // Lazily created when nothing was cached, so the first save still has an entity to
                // fill.
                if(homeCacheEntity==null){
                        homeCacheEntity=new TFlightHomeCacheEntity();
                }
                homeCacheEntity.setGoDateStr(goDateStr);
                homeCacheEntity.setBackDateStr(backDateStr);
                homeCacheEntity.setDayCount(dayCount);
                homeCacheEntity.setGoCityName(goCityName);
                homeCacheEntity.setGoAirportName(goAirportName);
                homeCacheEntity.setGoAirportCode(goAirportCode);
                homeCacheEntity.setBackCityName(backCityName);
                homeCacheEntity.setBackAirportName(backAirportName);
                homeCacheEntity.setBackAirportCode(backAirportCode);
                homeCacheEntity.setCabinId(cabinId);
                homeCacheEntity.setSearchType(searchType);
                // Gson serializes the whole entity, so any field added to TFlightHomeCacheEntity
                // is saved as well.
                Gson gson=new Gson();
                String jsonTxt=gson.toJson(homeCacheEntity);
                TSPCacheUtils.setStringValue(TFlightHomeActivity.this,"flight_home_sp",jsonTxt);
        }

        @Override
        public void onClick(View view) {
                // Dispatches taps on views registered with this activity as listener, by view id.
                switch (view.getId()) {
                        case R.id.img_back:
                                finish();
                                break;
                        case R.id.rl_plane_circle_area:
                                TPVUtil.travelFlightsHomeReplaceClick();
                                exchangePlace();
                                break;
                        case R.id.tv_start_date:
                                TPVUtil.travelFlightsHomeDeparturedateClick();
                                // Both date fields open the same calendar: one-way passes only the
                                // go date, and round trip passes both so the current range is
                                // preselected.
                                if(searchType==SEARCH_TYPE_ONE_WAY){
                                        calendarList.setCalendarData(goDateStr,null);
                                }else{
                                        calendarList.setCalendarData(goDateStr,backDateStr);
                                }
                                calendarList.showCalendar();
                                break;
                        case R.id.tv_end_date:
                                TPVUtil.travelFlightsHomeReturndateClick();
                                if(searchType==SEARCH_TYPE_ONE_WAY){
                                        calendarList.setCalendarData(goDateStr,null);
                                }else{
                                        calendarList.setCalendarData(goDateStr,backDateStr);
                                }
                                calendarList.showCalendar();
                                break;
                        // The picker opens with the current cabinId; its item listener saves the
                        // choice.
                        case R.id.tv_space:
                                TPVUtil.travelFlightsHomeCabinClick();
                                sv_space_view.showView(cabinId);
                                break;
                        case R.id.tv_explain:
                                TPVUtil.travelFlightsHomeExplainClick();
                                showTipsDialog(true);
                                break;
                        // Searches with the current form values; jumpCheck inside stops the jump
                        // when a city is missing or both cities match.
                        case R.id.tv_search:
                                TPVUtil.travelFlightsHomeSearchClick();
                                jump2FlightTicketListPage(goCityName,goAirportCode,backCityName,backAirportCode,goDateStr,
                                        backDateStr,searchType,cabinId);
                                break;
                        case R.id.v_bg_tips_mark:
                                showTipsDialog(false);
                                break;
                        case R.id.iv_tips_close:
                                showTipsDialog(false);
                                break;
                        default:
                                break;
                }
        }

        /**
         * Shows the notice dialog by making it visible and, over 400ms, sliding the content up
         * from one screen height below to its place while fading the mask from 0 to 1. Hiding only
         * sets GONE, with no animation.
         */
        private void showTipsDialog(boolean isShow){
                if(isShow){
                        rl_tip_dialog.setVisibility(View.VISIBLE);
                        ObjectAnimator contentObjectAnimator = ObjectAnimator.ofFloat(ll_tips_content, "translationY",
                                ScreenUtils.getScreenHeight(TFlightHomeActivity.this), 0f).setDuration(400);
                        contentObjectAnimator.start();
                        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(v_bg_tips_mark, "alpha", 0, 1).setDuration(400);
                        alphaObjectAnimator.start();
                }else{
                        rl_tip_dialog.setVisibility(View.GONE);
                }
        }

        private void checkHasChild(){
                iv_check_child.setSelected(hasChild);
                if(hasChild){
                        tv_explain.setVisibility(View.VISIBLE);
                }else{
                        tv_explain.setVisibility(View.GONE);
                }
        }

        /**
         * Shows or hides the return date by sliding ll_end_time_area along X by twice its width
         * and fading tv_duration over 400ms. For example, a width of 200px slides between 0 and
         * 400px. Before layout the width is 0 and nothing moves, which is why initSpData waits for
         * global layout.
         */
        private void changeRoundTrip(boolean isRoundTrip){
                int moveWidth = ll_end_time_area.getWidth() * 2;
                if(isRoundTrip){
                        AnimUtils.alpha(tv_duration,0, 1, 400);
                        AnimUtils.translateX(ll_end_time_area,moveWidth,0,400);
                }else{
                        AnimUtils.alpha(tv_duration,1,0,400);
                        AnimUtils.translateX(ll_end_time_area,0,moveWidth,400);
                }
        }

        /**
         * Swaps departure and arrival with an animation. The city views are slid past each other
         * and left translated rather than having their texts exchanged; the tags then record the
         * swapped state, and the field values are exchanged when the animation ends.
         */
        private void exchangePlace(){
                // No swap happens while either side still shows its placeholder, that is, before
                // both cities have been chosen.
                if(TextUtils.equals(getString(R.string.text_dep_city),tv_start_city.getText().toString())||
                        TextUtils.equals(getString(R.string.text_arr_city),tv_end_city.getText().toString()))
                { return;}
                // The arrow circle turns half a turn and the plane fades in from 0.4 to full
                // alpha, both over 400ms.
                AnimUtils.rotation(iv_plane_circle, 0, 180, 400);
                AnimUtils.alpha(iv_plane, 0.4f,1, 400);
                // Each city view slides by the route width minus its own width. For example, with
                // a 600px route, a 150px start view moves +450px and a 120px end view moves
                // -480px.
                int containerWidth = rl_route.getWidth();
                int leftTransWidth = containerWidth - tv_start_city.getWidth();
                int rightTransWidth = -(containerWidth - tv_end_city.getWidth());
                // Tags show the current side of each view: TAG_START on tv_start_city and TAG_END
                // on tv_end_city mean unswapped. Anything else is taken as swapped, and this
                // branch slides both views back to 0.
                int startTag=(Integer)tv_start_city.getTag();
                int endTag=(Integer)tv_end_city.getTag();
                if(startTag==TAG_START&&endTag==TAG_END){
                        ObjectAnimator animatorStartCity = ObjectAnimator.ofFloat(tv_start_city, "translationX", 0,leftTransWidth);
                        animatorStartCity.setDuration(400);
                        animatorStartCity.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Values are swapped only after the animation, together
                                        // with the tags, so each side's click handler and the
                                        // saved form stay in step with the side each view now sits
                                        // on.
                                        changePlace();
                                        tv_start_city.setTag(TAG_END);
                                        tv_end_city.setTag(TAG_START);
                                        updateSpData();
                                }
                        });
                        animatorStartCity.start();
                        AnimUtils.translateX(tv_end_city, 0, rightTransWidth, 400);
                }else{
                        // Return slide from the swapped positions back to 0; at its end the values
                        // are exchanged again and the tags are restored.
                        ObjectAnimator animatorStartCity = ObjectAnimator.ofFloat(tv_start_city, "translationX", leftTransWidth,0);
                        animatorStartCity.setDuration(400);
                        animatorStartCity.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        changePlace();
                                        tv_start_city.setTag(TAG_START);
                                        tv_end_city.setTag(TAG_END);
                                        updateSpData();
                                }
                        });
                        animatorStartCity.start();
                        AnimUtils.translateX(tv_end_city,  rightTransWidth,0, 400);
                }
        }

        /**
         * Exchanges the go and back city names, airport names and airport codes through
         * temporaries; the texts on screen are not touched, since the views themselves have moved.
         */
        private void changePlace(){
                String cityTemp=goCityName;
                goCityName=backCityName;
                backCityName=cityTemp;
                String airportTemp=goAirportName;
                goAirportName=backAirportName;
                backAirportName=airportTemp;
                String codeTemp=goAirportCode;
                goAirportCode=backAirportCode;
                backAirportCode=codeTemp;
        }

        /**
         * Opens the banner's link in the inner browser; only TWonderfulListBean items, which
         * handleBannerData builds, respond.
         */
        private void handleBannerClick(Object object) {
                if(object instanceof TWonderfulListBean) {
                        TWonderfulListBean wonderfulBean = (TWonderfulListBean) object;
                        TPluginUtils.launchInnerBrowser(this, wonderfulBean.getLinkUrl());
                }
        }

        /**
         * Converts each server banner into a TWonderfulListBean with one image (the banner's image
         * URL), its link and its parsed object id, then hands the list to the banner and starts
         * auto scrolling. The caller ensures the list is non-null and non-empty.
         */
        private void handleBannerData( ArrayList<TFlightBannerEntity> ticketBannerList) {
                ArrayList<Object> mBannerDataList =new ArrayList<>();
                for(int i=0;i<ticketBannerList.size();i++){
                        TFlightBannerEntity bannerEntity= ticketBannerList.get(i);
                        TWonderfulListBean wonderfulListBean =new TWonderfulListBean();
                        // The object id is passed through TDataParseUtils.parseString before being
                        // stored.
                        wonderfulListBean.setObjId(TDataParseUtils.parseString(bannerEntity.getObjId()));
                        TImageEntity imageEntity=new TImageEntity();
                        imageEntity.setImageUrl1020(bannerEntity.getImgUrl());
                        List<TImageEntity> imgList=new ArrayList<>();
                        imgList.add(imageEntity);
                        wonderfulListBean.setImgList(imgList);
                        wonderfulListBean.setLinkUrl(bannerEntity.getLinkUrl());
                        mBannerDataList.add(wonderfulListBean);
                }
                // The two flags are passed to the banner's setSourceWithSwitch unchanged; their
                // meaning lies in TMainBanner.
                mBannerView.setSourceWithSwitch(mBannerDataList,true,false);
                mBannerView.startScroll();
        }

        /**
         * Handles the place picker's result: the request code says which side was picked, and the
         * extras carry the title, airport name and airport code.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Cancelled or failed picks change nothing.
                if (resultCode != RESULT_OK) {
                        return;
                }
                switch (requestCode){
                        case TAG_START:
                                if(data!=null) {
                                        goCityName = data.getStringExtra("itemDestinationTitle");
                                        goAirportName = data.getStringExtra("airport_name");
                                        goAirportCode = data.getStringExtra("airport_code");
                                        // resetPlaceUI runs after the new values are stored,
                                        // because it rewrites both city texts from the fields.
                                        resetPlaceUI();
                                        updateSpData();
                                }
                                break;
                        case TAG_END:
                                if(data!=null) {
                                        backCityName = data.getStringExtra("itemDestinationTitle");
                                        backAirportName = data.getStringExtra("airport_name");
                                        backAirportCode = data.getStringExtra("airport_code");
                                        resetPlaceUI();
                                        updateSpData();
                                }
                                break;
                }
        }

        /**
         * Puts the city views back in their home positions before re-rendering the names. After a
         * swap the views stay translated and their texts are stale, so picking a new place snaps
         * them back with a zero-length translation, resets the tags and redraws both names from
         * the swapped field values.
         */
        private void resetPlaceUI(){
                int containerWidth = rl_route.getWidth();
                int leftTransWidth = containerWidth - tv_start_city.getWidth();
                int rightTransWidth = -(containerWidth - tv_end_city.getWidth());
                int startTag=(Integer)tv_start_city.getTag();
                int endTag=(Integer)tv_end_city.getTag();
                // Both tags must differ from their defaults, which is the state exchangePlace
                // leaves after an odd number of swaps.
                if(startTag!=TAG_START&&endTag!=TAG_END){
                        // A duration of 0 moves the views at once, with no visible slide.
                        AnimUtils.translateX(tv_start_city, leftTransWidth,0, 0);
                        AnimUtils.translateX(tv_end_city, rightTransWidth,0, 0);
                        tv_start_city.setTag(TAG_START);
                        tv_end_city.setTag(TAG_END);
                }
                setPlaceName();
        }

        /**
         * Writes both city texts from the fields, preferring a non-empty airport name over the
         * city name on each side.
         */
        private void setPlaceName(){
                if(!TextUtils.isEmpty(goAirportName)) {
                        tv_start_city.setText(goAirportName);
                }else{
                        tv_start_city.setText(goCityName);
                }
                if(!TextUtils.isEmpty(backAirportName)) {
                        tv_end_city.setText(backAirportName);
                }else{
                        tv_end_city.setText(backCityName);
                }
        }

        /**
         * Cancels the home info request and the calendar view's request so no response lands on a
         * destroyed screen.
         */
        @Override
        protected void onDestroy() {
                super.onDestroy();
                if(flightHomeInfoServant!=null){
                        flightHomeInfoServant.cancel();
                }
                if(calendarList!=null){
                        calendarList.cancelServant();
                }
        }

        public void onSkinChangedActivity() {

        }

        /**
         * 检测城市
         */
        private boolean jumpCheck(){
                // Returns true only when both cities are chosen and differ. The checks run in
                // order: departure placeholder, arrival placeholder, then equal city names, and
                // only the first failing check shows a toast. The cities are compared by name, not
                // by airport code.
                boolean canJump=false;
                if(TextUtils.equals(getString(R.string.text_dep_city),tv_start_city.getText().toString()))
                { AHToastUtil.makeText(this,0,getString(R.string.text_select_dep_city_tips)).show();}
                else if(TextUtils.equals(getString(R.string.text_arr_city),tv_end_city.getText().toString()))
                { AHToastUtil.makeText(this,0,getString(R.string.text_select_arr_city_tips)).show();}
                else if(TextUtils.equals(goCityName,backCityName))
                { AHToastUtil.makeText(this,0,getString(R.string.text_select_city_same_tips)).show();}
                else{ canJump=true;}
                return canJump;
        }

        /**
         * 跳转机票列表页
         */
        private void jump2FlightTicketListPage(String depName, String depCode, String arrName,
                                     String arrCode,String goDate,String backDate,int searchType,int cabinId){
                // Nothing is built or started if validation fails; the user has already seen the
                // reason as a toast.
                if(!jumpCheck()){
                        return;
                }
                TFlightListRequestEntity requestEntity=new TFlightListRequestEntity();
                requestEntity.setDepCity(depName);
                requestEntity.setDepCode(depCode);
                requestEntity.setArrCity(arrName);
                requestEntity.setArrCode(arrCode);
                // An empty go date is left out of the request instead of being sent as an empty
                // string.
                if(!TextUtils.isEmpty(goDate)) {
                        requestEntity.setGoDate(goDate);
                }
                requestEntity.setSearchType(searchType);
                // The cabin filter is placed in one screen entity, which round trip reuses for the
                // return leg, so both legs share the same cabin filter.
                TScreenRequestEntity screenRequestEntity=new TScreenRequestEntity();
                screenRequestEntity.setCabinId(cabinId);
                requestEntity.setGoScreen(screenRequestEntity);
                // 类型1和3都走往返列表
                if(searchType== SEARCH_TYPE_ROUND_TRIP||
                        searchType== 3){
                        // Only the round-trip branch sends a back date and a back filter; the
                        // one-way request carries neither.
                        if(!TextUtils.isEmpty(backDate)){
                                requestEntity.setBackDate(backDate);
                        }
                        requestEntity.setBackScreen(screenRequestEntity);
                        // Both list pages receive the request as a Parcelable under "key_data".
                        Intent intent = new Intent(this,TRoundWayFlightActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_data", requestEntity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                }else{
                        Intent intent = new Intent(this,TOneWayFlightActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_data", requestEntity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                }


        }

        /**
         * Sets the page-view tracking parameters from the user id and labels the page for
         * analytics; mPvParams and setPvLabel come from the base activity.
         */
        private void pVParams(){
                TourismUmsParams params = new TourismUmsParams();
                // The user id is converted to a string before it is stored; the trailing 1 is
                // passed through to TourismUmsParams.put unchanged.
                params.put("userid", String.valueOf(UmsAnalytics.getUserId()),1);
                mPvParams = params;
                setPvLabel("travel_flights_home");
        }
}
