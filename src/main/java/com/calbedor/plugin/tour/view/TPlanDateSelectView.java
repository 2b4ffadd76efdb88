/*
 * A sliding date picker with two modes, switched by the selected state of iv_selector. In festival
 * mode the user picks one festival-or-month chip and one trip-length chip; in calendar mode the
 * user taps days in a seven-column month grid. Construction inflates the layout, builds the chip
 * lists locally, and requests calendar days starting at the first day of the current month. The
 * result is flattened into month headers, blank cells and day cells. Every selection change
 * rewrites tv_date_info, and that text alone decides whether the confirm button is enabled. show()
 * restores an earlier selection and animates the panel in; confirm clears the other mode's state
 * and reports through OnSureClickListener.
 */
package com.calbedor.plugin.tour.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TPlanCalendarAdapter;
import com.calbedor.plugin.tour.adapter.TPlanDateSelectAdapter;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.calbedor.plugin.tour.entity.TCommonStringEntity;
import com.calbedor.plugin.tour.entity.TFestivalEntity;
import com.calbedor.plugin.tour.servant.TGetPlanCalendarListServant;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.view.itemdecoration.TPlanCalendarMonthDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 出发日选择
 */
public class TPlanDateSelectView extends FrameLayout implements View.OnClickListener {

    private Context mContext;

    //节假日出发
    private TextView tv_date_info;//显示日期信息
    /**
     * Panel that show() slides up from the bottom of the screen; translationY animates from the
     * screen height to 0.
     */
    private LinearLayout ll_date_select;//日期选择容器
    /**
     * Backdrop behind the panel; show() fades it in, and tapping it hides the view like iv_close
     * does.
     */
    private View v_bg_mark;
    private LinearLayout ll_calender;
    private LinearLayout ll_festival;
    private ImageView iv_close;
    /**
     * Its selected state is the mode flag: selected means calendar mode, unselected means festival
     * mode.
     */
    private ImageView iv_selector;
    private TextView tv_sure;

    private RecyclerView rv_start_date;//出发日期
    private RecyclerView rv_day_count;//游玩天数

    /**
     * Label of the chosen festival or month chip; it is empty or null when nothing is chosen.
     */
    private String festivalStr;
    /**
     * Holds the chosen trip-length chip's code, not its label; for example, the "10日及以上" chip
     * stores "10".
     */
    private String festivalDayCount;
    private ArrayList<TFestivalEntity> festivalList;
    /**
     * Upcoming festival names followed by month labels, shown in one four-column grid.
     */
    private ArrayList<TCommonStringEntity> festivalAndMonthList;
    private TPlanDateSelectAdapter festivalAdapter;

    private ArrayList<TCommonStringEntity> dayCountList;
    private TPlanDateSelectAdapter dayCountAdapter;

    //当前日期
    private TCalendarDateEntity currentDate;

    //日历模式
    private GridLayoutManager gridLayoutManager;//日历数据容器
    private RecyclerView recyclerView;
    private TPlanCalendarAdapter calendarAdapter;
    /**
     * Points at an entity inside calendarData, so the adapter's indexOf lookups and the identity
     * check in onCalendarItemClick can find it. In single mode it is the same object as endDate.
     */
    private TCalendarDateEntity startDate;//去程日期
    private TCalendarDateEntity endDate;//返程日期

    /**
     * Flattened grid list of headers, blanks and days. It stays null until the request returns at
     * least one day, and show() refuses to open until then.
     */
    private ArrayList<TCalendarDateEntity> calendarData;
    private OnSureClickListener onSureClickListener;

    private TGetPlanCalendarListServant getCalendarListServant;

    /**
     * 单日/多日选择
     */
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_MULTIPLE = 1;

    /**
     * Defaults to 0, which is TYPE_SINGLE. The constants are private, so callers pass the raw
     * ints. onCalendarItemClick treats any value other than 0 as range selection, while
     * setCalendarData fills a range only for exactly 1.
     */
    private int selectType;

    public TPlanDateSelectView(Context context) {
        super(context);
        init(context);
    }

    public TPlanDateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TPlanDateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The layout is inflated with attachToRoot false and then added by hand, so it becomes the
        // single child of this FrameLayout.
        View rootView = layoutInflater.inflate(R.layout.view_plan_date_select, this, false);
        addView(rootView);

        // initView must run first: initData hands lists to the adapters that initView creates, and
        // the calendar callback later uses calendarAdapter.
        initView();
        initData();
    }

    private void initView() {
        ll_date_select = findViewById(R.id.ll_date_select);
        tv_date_info = findViewById(R.id.tv_date_info);
        // tv_sure is looked up further down this method. That works because this listener only
        // fires on later setText calls, and those happen only after initView finishes.
        tv_date_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty summary means nothing usable is selected in the visible mode, so the
                // confirm button is disabled.
                if (TextUtils.isEmpty(s.toString())){
                    tv_sure.setEnabled(false);
                }else{
                    tv_sure.setEnabled(true);
                }
            }
        });

        v_bg_mark = findViewById(R.id.v_bg_mark);
        ll_calender = findViewById(R.id.ll_calender);
        iv_close = findViewById(R.id.iv_close);
        iv_selector = findViewById(R.id.iv_selector);
        iv_selector.setOnClickListener(this);
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        v_bg_mark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        initFestivalView();
        initCalendarView();
    }

    /**
     * 初始化节假日View
     */
    private void initFestivalView() {
        ll_festival = findViewById(R.id.ll_festival);
        rv_start_date = findViewById(R.id.rv_start_date);
        // Four columns; with exactly four upcoming festivals, the festivals fill the first row and
        // the months the second.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rv_start_date.setLayoutManager(layoutManager);
        festivalAdapter = new TPlanDateSelectAdapter(mContext, new TPlanDateSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TCommonStringEntity commonStringEntity) {
                // Items are matched by their displayed content, not by position.
                updateFestivalRecyclerView(commonStringEntity.getContent());
            }
        });
        rv_start_date.setAdapter(festivalAdapter);

        rv_day_count = findViewById(R.id.rv_day_count);
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 4);
        rv_day_count.setLayoutManager(layoutManager2);
        dayCountAdapter = new TPlanDateSelectAdapter(mContext, new TPlanDateSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TCommonStringEntity commonStringEntity) {
                updateDayCountRecyclerView(commonStringEntity.getContent());
            }
        });
        rv_day_count.setAdapter(dayCountAdapter);
    }

    /**
     * 刷新节假日数据
     */
    private void updateFestivalRecyclerView(String content) {
        // Single choice that can be undone: tapping the selected chip clears it and empties
        // festivalStr, and tapping another chip deselects all the rest.
        if (festivalAndMonthList != null) {
            for (TCommonStringEntity stringEntity : festivalAndMonthList) {
                if (TextUtils.equals(content, stringEntity.getContent())) {
                    stringEntity.setSelected(!stringEntity.isSelected());
                    if (stringEntity.isSelected()) {
                        festivalStr = stringEntity.getContent();
                    } else {
                        festivalStr = "";
                    }
                } else {
                    stringEntity.setSelected(false);
                }
            }
            // Rebuild the summary first, then push the list so the adapter redraws the new
            // selection flags.
            updateFestivalStr();
            festivalAdapter.setStringList(festivalAndMonthList);
        }
    }

    /**
     * 刷新天数数据
     */
    private void updateDayCountRecyclerView(String dayCount) {
        if (dayCountList != null) {
            for (TCommonStringEntity stringEntity : dayCountList) {
                if (TextUtils.equals(dayCount, stringEntity.getContent())) {
                    stringEntity.setSelected(!stringEntity.isSelected());
                    if (stringEntity.isSelected()) {
                        // Stores the code rather than the label, so updateFestivalStr can rebuild
                        // the text from the number.
                        festivalDayCount = stringEntity.getCode();
                    } else {
                        festivalDayCount = "";
                    }
                } else {
                    stringEntity.setSelected(false);
                }
            }
            updateFestivalStr();
            dayCountAdapter.setStringList(dayCountList);
        }
    }

    /**
     * 初始化日历View
     */
    private void initCalendarView() {
        recyclerView = findViewById(R.id.recyclerView);

        calendarAdapter = new TPlanCalendarAdapter(mContext);

        // Seven columns, one per weekday, and the blank cells inserted by handleCalendarData line
        // each day up under its weekday.
        gridLayoutManager = new GridLayoutManager(mContext, 7);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Month headers span the full row of 7; day cells and blank cells take one column
                // each.
                return calendarAdapter.getData().get(position).getItemType() == TCalendarDateEntity.ITEM_TYPE_MONTH ? 7 : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(calendarAdapter);

        TPlanCalendarMonthDecoration calendarViewDecoration = new TPlanCalendarMonthDecoration();
        recyclerView.addItemDecoration(calendarViewDecoration);

        calendarAdapter.setOnRecyclerViewItemClick(new TPlanCalendarAdapter.OnRecyclerViewItemClick() {
            @Override
            public void onItemClick(TCalendarDateEntity dateEntity) {
                // Clicks on headers and blank cells are passed here too and filtered out there.
                onCalendarItemClick(dateEntity);
            }
        });


    }

    private void initData() {
        //初始化当前时间
        Date now = new Date();
        // Fixed when the view is built, so a view that lives past midnight keeps the old "today".
        currentDate = new TCalendarDateEntity();
        currentDate.setDate(now);
        currentDate.setDateStr(TCalendarUtils.parseToDateStr(now));

        initFestivalData();
        initCalendarData();
    }

    /**
     * 初始化节假日数据
     */
    private void initFestivalData() {
        festivalList = new ArrayList<>();
        festivalList.add(new TFestivalEntity("2019-12-25", "圣诞节"));
        festivalList.add(new TFestivalEntity("2020-01-01", "元旦"));
        festivalList.add(new TFestivalEntity("2020-01-24", "除夕"));
        festivalList.add(new TFestivalEntity("2020-01-25", "春节"));
        festivalList.add(new TFestivalEntity("2020-02-08", "元宵节"));
        festivalList.add(new TFestivalEntity("2020-04-04", "清明节"));
        festivalList.add(new TFestivalEntity("2020-05-01", "劳动节"));
        festivalList.add(new TFestivalEntity("2020-10-01", "中秋节"));
        festivalList.add(new TFestivalEntity("2020-10-01", "国庆节"));

        festivalAndMonthList = new ArrayList<>();
        for (TFestivalEntity entity : festivalList) {
            // Festivals are kept only if isAfterToday accepts their date, in list order, and
            // collection stops after four.
            if (TCalendarUtils.isAfterToday(entity.getDateStr())) {
                festivalAndMonthList.add(new TCommonStringEntity(entity.getName()));
            } else {
                // Past festivals skip the size check below, which only matters once one has been
                // added.
                continue;
            }
            if (festivalAndMonthList.size() == 4) {
                break;
            }
        }

        for (int i = 0; i < 4; i++) {
            // Adds four months starting with the current one, wrapping past 12; for example, month
            // 11 gives 11月, 12月, 1月 and 2月.
            int month = TCalendarUtils.getCurrentMonth() + i;
            if (month > 12) {
                month = month - 12;
            }
            festivalAndMonthList.add(new TCommonStringEntity(month + "月"));
        }
        festivalAdapter.setStringList(festivalAndMonthList);

        dayCountList = new ArrayList<>();
        dayCountList.add(new TCommonStringEntity("1日", "1"));
        dayCountList.add(new TCommonStringEntity("2日", "2"));
        dayCountList.add(new TCommonStringEntity("3日", "3"));
        dayCountList.add(new TCommonStringEntity("4日", "4"));
        dayCountList.add(new TCommonStringEntity("5日", "5"));
        dayCountList.add(new TCommonStringEntity("6日", "6"));
        dayCountList.add(new TCommonStringEntity("7日", "7"));
        dayCountList.add(new TCommonStringEntity("8日", "8"));
        dayCountList.add(new TCommonStringEntity("9日", "9"));
        dayCountList.add(new TCommonStringEntity("10日及以上", "10"));
        dayCountAdapter.setStringList(dayCountList);
    }

    /**
     * 初始化日历
     */
    private void initCalendarData() {
        getCalendarData();
    }

    /**
     * 请求日历数据
     */
    private void getCalendarData() {
        String startDateStr = TCalendarUtils.getFirstDayOfCurrentMonth();
        // End bound derived from the start by getDayOfNextMunberYears with an argument of 1.
        String endDateStr = TCalendarUtils.getDayOfNextMunberYears(startDateStr, 1);
        getCalendarListServant = new TGetPlanCalendarListServant(mContext, startDateStr, endDateStr);
        getCalendarListServant.requestData(new ResponseListener<ArrayList<TCalendarDateEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TCalendarDateEntity> result, EDataFrom from, Object extra) {
                // On an empty or null result calendarData stays null, so show() keeps returning
                // without opening the view.
                if (result == null || result.size() <= 0) {
                    return;
                }
                handleCalendarData(result);
            }

            @Override
            public void onFailure(AHError error, Object extra) {
                // Failures only reach the base listener, so the picker simply stays unavailable.
                super.onFailure(error, extra);

            }
        });
    }

    /**
     * Walks the days in order and starts a new month whenever the month number changes. Each new
     * month gets a header and leading blanks, and days after the last day of a month get trailing
     * blanks, so every week row holds exactly 7 cells.
     */
    private void handleCalendarData(ArrayList<TCalendarDateEntity> result) {
        calendarData = new ArrayList<>();
        // 0 never equals a real month, so the first entity always opens a header.
        int currentMonth = 0;

        for (TCalendarDateEntity entity : result) {

            //添加月份标题
            if (entity.getMonth() != currentMonth) {
                currentMonth = entity.getMonth();

                //添加月份头部
                TCalendarDateEntity headerDateBean = new TCalendarDateEntity();
                headerDateBean.setYear(entity.getYear());
                headerDateBean.setMonth(entity.getMonth());
                headerDateBean.setItemType(TCalendarDateEntity.ITEM_TYPE_MONTH);
                calendarData.add(headerDateBean);

                //添加预留数据
                String dayOfWeek = entity.getDayOfWeek();
                if (!TextUtils.isEmpty(dayOfWeek)) {

                    List<TCalendarDateEntity> tempData = new ArrayList<>();
                    // Leading blanks put "日" in the first column: "一" gets 1 blank, "三" gets 3 and
                    // "六" gets 6. "日" matches no case and gets none.
                    switch (dayOfWeek) {
                        case "一":
                            addDatePlaceholder(tempData, 1, entity);
                            break;
                        case "二":
                            addDatePlaceholder(tempData, 2, entity);
                            break;
                        case "三":
                            addDatePlaceholder(tempData, 3, entity);
                            break;
                        case "四":
                            addDatePlaceholder(tempData, 4, entity);
                            break;
                        case "五":
                            addDatePlaceholder(tempData, 5, entity);
                            break;
                        case "六":
                            addDatePlaceholder(tempData, 6, entity);
                            break;
                    }
                    calendarData.addAll(tempData);
                }

                //月份的第一天
                if (!TextUtils.isEmpty(entity.getDateStr()) && TCalendarUtils.parseToDate(entity.getDateStr()).getTime() < new Date().getTime()) {
                    if (!TextUtils.equals(entity.getDateStr(), currentDate.getDateStr())) {
                        entity.setItemState(TCalendarDateEntity.ITEM_STATE_OVERDUE);
                    }
                }
                calendarData.add(entity);
                // The continue skips the month-end padding below, so a month's first entry never
                // receives trailing blanks.
                continue;
            } else {
                //当前月份的其余日期
                if (!TextUtils.isEmpty(entity.getDateStr()) && TCalendarUtils.parseToDate(entity.getDateStr()).getTime() < new Date().getTime()) {
                    if (!TextUtils.equals(entity.getDateStr(), currentDate.getDateStr())) {
                        entity.setItemState(TCalendarDateEntity.ITEM_STATE_OVERDUE);
                    }
                }

                calendarData.add(entity);
            }

            //添加月末预留数据
            if (TCalendarUtils.isLastDayOfMonth(TCalendarUtils.parseToDate(entity.getDateStr()))) {
                String dayOfWeek = entity.getDayOfWeek();
                if (TextUtils.isEmpty(dayOfWeek)) {
                    continue;
                }
                List<TCalendarDateEntity> tempData = new ArrayList<>();
                switch (dayOfWeek) {
                    case "日":
                        addDatePlaceholder(tempData, 6, entity);
                        break;
                    case "一":
                        addDatePlaceholder(tempData, 5, entity);
                        break;
                    case "二":
                        addDatePlaceholder(tempData, 4, entity);
                        break;
                    case "三":
                        addDatePlaceholder(tempData, 3, entity);
                        break;
                    case "四":
                        addDatePlaceholder(tempData, 2, entity);
                        break;
                    case "五":
                        addDatePlaceholder(tempData, 1, entity);
                        break;
                }
                calendarData.addAll(tempData);
            }
        }

        // currentDate is passed along with the list, and the same list object is kept, so later
        // state changes made here show up after a refresh.
        calendarAdapter.setData(calendarData, currentDate);
    }

    /**
     * Blank cells carry only the year and month; no day or date string is set on them.
     */
    private void addDatePlaceholder(List<TCalendarDateEntity> list, int count, TCalendarDateEntity entity) {
        for (int i = 0; i < count; i++) {
            TCalendarDateEntity dateEntity = new TCalendarDateEntity();
            dateEntity.setYear(entity.getYear());
            dateEntity.setMonth(entity.getMonth());
            list.add(dateEntity);
        }
    }

    public void setOnSureClickListener(OnSureClickListener onSureSelectClickListener) {
        this.onSureClickListener = onSureSelectClickListener;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:  //确定按钮
                if (onSureClickListener != null) {
                    // In calendar mode both ends are required, and a toast names the missing one.
                    if (iv_selector.isSelected()) {
                        if (startDate == null) {
                            AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_select_start_date))
                                    .show();
                        } else {
                            if (endDate == null) {
                                AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_select_back))
                                        .show();
                            } else {
                                //清空节假日数据
                                resetFestivalData();
                                onSureClickListener.onSureClick(startDate, endDate, festivalStr, festivalDayCount, tv_date_info.getText().toString());
                                hide();
                            }
                        }
                    } else {
                        // In festival mode, at least one of the two chips must be chosen;
                        // otherwise the tap is silently ignored.
                        if (TextUtils.isEmpty(festivalStr) && TextUtils.isEmpty(festivalDayCount)) {
                        } else {
                            //清空日历数据
                            resetCalendarData();
                            onSureClickListener.onSureClick(startDate, endDate, festivalStr, festivalDayCount, tv_date_info.getText().toString());
                            hide();
                        }
                    }
                }
                break;
            case R.id.iv_selector: //切换选择模式
                // Switching modes keeps each mode's own fields; the summary is simply rebuilt from
                // the mode now shown.
                iv_selector.setSelected(!iv_selector.isSelected());

                if (iv_selector.isSelected()) {
                    ll_calender.setVisibility(VISIBLE);
                    ll_festival.setVisibility(GONE);

                    updateCalendarStr();
                } else {
                    ll_calender.setVisibility(GONE);
                    ll_festival.setVisibility(VISIBLE);

                    updateFestivalStr();
                }

                break;
        }
    }

    /**
     * 更新节假日显示数据
     */
    private void updateFestivalStr() {
        StringBuilder infoStr = new StringBuilder();
        if (!TextUtils.isEmpty(festivalStr)) {
            // For example, festivalStr "春节" with day count "3" gives "春节" plus the text_go string,
            // then " / 3日".
            infoStr.append(festivalStr).append(mContext.getResources().getString(R.string.text_go));
        }
        if (!TextUtils.isEmpty(festivalStr) && !TextUtils.isEmpty(festivalDayCount)) {
            infoStr.append(" / ");
        }
        if (!TextUtils.isEmpty(festivalDayCount)) {
            String dayCount;
            // Codes of 10 and up get the open-ended suffix, matching the "10日及以上" chip.
            if (TDataParseUtils.parseInt(festivalDayCount) < 10) {
                dayCount = festivalDayCount + "日";
            } else {
                dayCount = festivalDayCount + "日及以上";
            }
            infoStr.append(dayCount);
        }
        tv_date_info.setText(infoStr.toString());
    }

    /**
     * 更新日历显示数据
     */
    private void updateCalendarStr() {
        StringBuilder infoStr = new StringBuilder();
        if (startDate != null) {
            // With only a start date the text ends in "-"; once both ends are set, the day count
            // from daysBetween is appended.
            infoStr.append(TCalendarUtils.parseToYearMonthStr(startDate.getDateStr()));
            infoStr.append("-");
        }
        if (endDate != null) {
            infoStr.append(TCalendarUtils.parseToYearMonthStr(endDate.getDateStr()));
        }
        if (startDate != null && endDate != null) {
            infoStr.append(" / ");
            infoStr.append(TCalendarUtils.daysBetween(startDate.getDateStr(), endDate.getDateStr()));
            infoStr.append("日");
        }
        tv_date_info.setText(infoStr.toString());
    }

    /**
     * 重置掉日历选择的数据
     */
    private void resetCalendarData() {
        // Overdue days keep their state so they stay unselectable; every other cell goes back to
        // normal. This needs calendarData to have been loaded.
        for (TCalendarDateEntity dateEntity : calendarData) {
            if (dateEntity.getItemState() != TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                dateEntity.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
            }
        }
        startDate = null;
        endDate = null;
        // Hands the same list back so the adapter redraws without the selection.
        calendarAdapter.setData(calendarData, currentDate);
    }

    /**
     * 重置掉节假日选择数据
     */
    private void resetFestivalData() {
        if (festivalAndMonthList != null) {
            for (TCommonStringEntity stringEntity : festivalAndMonthList) {
                stringEntity.setSelected(false);
            }
            festivalAdapter.setStringList(festivalAndMonthList);
        }
        // Null rather than "" here; both count as empty for TextUtils.isEmpty.
        festivalStr = null;

        if (dayCountList != null) {
            for (TCommonStringEntity stringEntity : dayCountList) {
                stringEntity.setSelected(false);
            }
            dayCountAdapter.setStringList(dayCountList);
        }
        festivalDayCount = null;
    }

    /**
     * Headers and blank cells do nothing. In single mode each click moves the start and end date to the clicked day. In
     * multiple mode, the first click sets the start. The second click either closes a same-day
     * range, replaces the start if it is earlier, or sets the end and fills the days between. A
     * click after a full range starts a new range.
     */
    private void onCalendarItemClick(TCalendarDateEntity dateEntity) {
        if (dateEntity.getItemType() == TCalendarDateEntity.ITEM_TYPE_MONTH || dateEntity.getDay() == 0) {
            return;
        }
        if (selectType == TYPE_SINGLE) {
            // Single mode: the old day goes back to normal, and both ends point at the clicked
            // entity in BEGIN_DATE state.
            if (startDate != null) {
                startDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
            }
            if (endDate != null) {
                endDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
            }
            startDate = dateEntity;
            endDate = dateEntity;
            dateEntity.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
        } else {
            if (startDate == null) {
                startDate = dateEntity;
                dateEntity.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_select_back)).show();
            } else if (endDate == null) {

                // Reference comparison, which works because clicks deliver the entities held in
                // calendarData itself.
                if (startDate == dateEntity) {
                    endDate = dateEntity;
                    startDate.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE);
                    endDate.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE);
                } else if (TCalendarUtils.parseToDate(dateEntity.getDateStr()).getTime() < TCalendarUtils.parseToDate(startDate.getDateStr()).getTime()) {
                    startDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                    startDate = dateEntity;
                    startDate.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                    AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_select_back)).show();
                } else {
                    endDate = dateEntity;
                    endDate.setItemState(TCalendarDateEntity.ITEM_STATE_END_DATE);
                    // Marks the days strictly between start and end.
                    setState();
                }

            } else {
                if (startDate != null && endDate != null) {
                    // Must run while both ends are still set, since clearState returns early if
                    // either is null.
                    clearState();
                    startDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                    endDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                    endDate = null;
                    dateEntity.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                    startDate = dateEntity;
                    AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_select_back)).show();
                }
            }
        }

        updateCalendarStr();
        // The adapter is told the mode each time, and the whole list is redrawn because a range
        // change can touch many cells.
        calendarAdapter.setSelectState(selectType);
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * Finds both ends in the adapter's list and marks the cells strictly between them as selected,
     * leaving cells whose day is 0 and overdue days as they are. For example, a start at index 10
     * and an end at 14 mark indexes 11 to 13.
     */
    private void setState() {
        if (endDate == null || startDate == null) {
            return;
        }
        int startPosition = calendarAdapter.getData().indexOf(startDate);
        int endPosition = calendarAdapter.getData().indexOf(endDate);
        for (int i = startPosition + 1; i < endPosition; i++) {
            TCalendarDateEntity dateEntity = calendarAdapter.getData().get(i);
            if(dateEntity.getDay() != 0 && dateEntity.getItemState() != TCalendarDateEntity.ITEM_STATE_OVERDUE){
                dateEntity.setItemState(TCalendarDateEntity.ITEM_STATE_SELECTED);
            }
        }
    }

    /**
     * Resets every cell strictly between the two ends to normal, with no per-cell checks.
     */
    private void clearState() {
        if (endDate == null || startDate == null) {
            return;
        }
        int startPosition = calendarAdapter.getData().indexOf(startDate);
        int endPosition = calendarAdapter.getData().indexOf(endDate);
        for (int i = startPosition + 1; i < endPosition; i++) {
            calendarAdapter.getData().get(i).setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
        }
    }

    /**
     * Does nothing until the calendar data has arrived. Otherwise it restores the given selection,
     * then animates the panel up and the backdrop in over 600 ms.
     */
    public void show(TCalendarDateEntity start_date, TCalendarDateEntity end_date, String festival_str, String festival_dayCount) {

        if (calendarData == null || calendarData.size() <= 0) {
            return;
        }
        //检测页面状态
        checkPageState(start_date, end_date, festival_str, festival_dayCount);

        setVisibility(VISIBLE);
        ObjectAnimator ll_date_selectANimator = ObjectAnimator.ofFloat(ll_date_select, "translationY", ScreenUtils.getScreenHeight(mContext), 0).setDuration(600);
        ll_date_selectANimator.start();
        ObjectAnimator v_bg_markAnminator = ObjectAnimator.ofFloat(v_bg_mark, "alpha", 0, 1).setDuration(600);
        v_bg_markAnminator.start();
    }

    /**
     * 检查页面状态
     */
    private void checkPageState(TCalendarDateEntity start_date, TCalendarDateEntity end_date, String festival_str, String festival_dayCount) {

        this.startDate = start_date;
        this.endDate = end_date;
        this.festivalStr = festival_str;
        this.festivalDayCount = festival_dayCount;

        //检测是不是日历模式
        if (startDate != null && endDate != null) {
            iv_selector.setSelected(true);
            ll_calender.setVisibility(VISIBLE);
            ll_festival.setVisibility(GONE);


            // Looks the dates up again by their strings so that startDate and endDate become the
            // entities held in calendarData. If a string is not found, the passed object is kept.
            setCalendarData(startDate.getDateStr(), end_date.getDateStr());
            updateCalendarStr();

            //清空节假日数据
            resetFestivalData();
        } else {
            iv_selector.setSelected(false);
            ll_calender.setVisibility(GONE);
            ll_festival.setVisibility(VISIBLE);

            // Also discards a lone start or end date, since half a range cannot be shown in
            // festival mode.
            resetCalendarData();
            updateFestivalStr();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Marks the entities whose date strings match the given bounds and resets other non-overdue
     * cells. A range is filled only for TYPE_MULTIPLE, and the grid then scrolls to the start.
     */
    public void setCalendarData(String fromDateStr, String toDateStr) {
        if (calendarData == null || calendarData.size() == 0) {
            return;
        }

        int defaultPosition = 0;

        for (TCalendarDateEntity entity : calendarData) {
            // Equal strings mean a same-day choice, marked BEGIN_END_DATE on one entity that
            // becomes both ends.
            if (TextUtils.equals(fromDateStr, toDateStr)) {
                //相等，说明只是选择了同一天
                if (!TextUtils.isEmpty(fromDateStr) && TextUtils.equals(fromDateStr, entity.getDateStr())) {
                    entity.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE);
                    startDate = entity;
                    endDate = entity;
                    defaultPosition = calendarData.indexOf(entity);
                } else {
                    if (entity.getItemState() != TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                        entity.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                    }
                }
            } else {

                if (!TextUtils.isEmpty(fromDateStr) && TextUtils.equals(fromDateStr, entity.getDateStr())) {
                    entity.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                    startDate = entity;
                    defaultPosition = calendarData.indexOf(entity);
                } else if (!TextUtils.isEmpty(toDateStr) && TextUtils.equals(toDateStr, entity.getDateStr())) {
                    entity.setItemState(TCalendarDateEntity.ITEM_STATE_END_DATE);
                    endDate = entity;
                } else {
                    if (entity.getItemState() != TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                        entity.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                    }
                }
            }
        }

        if (selectType == TYPE_MULTIPLE) {
            setState();
        }
        calendarAdapter.setSelectState(selectType);
        calendarAdapter.notifyDataSetChanged();

        // Index 0 is always a month header, so 0 here means the start was not found and no scroll
        // happens. The 40 dp offset leaves room above the start row.
        if (defaultPosition != 0) {
            gridLayoutManager.scrollToPositionWithOffset(defaultPosition, ScreenUtils.dpToPxInt(mContext, 40));
        }
    }

    /**
     * desStr receives the summary text shown in tv_date_info when confirm was pressed.
     */
    public interface OnSureClickListener {
        void onSureClick(TCalendarDateEntity startDate, TCalendarDateEntity endDate, String festivalStr, String festivalDayCount, String desStr);
    }

    /**
     * Cancels the calendar request started during construction; the servant is created there, so
     * it is set on any constructed view.
     */
    public void cancelServant() {
        if (getCalendarListServant != null) {
            getCalendarListServant.cancel();
        }
    }
}
