/*
 * Shows a slide-up, seven-column calendar spanning from the first day of the current month to a
 * year later, and lets the user pick one date or a start-to-end range. On construction it inflates
 * its layout and requests the dates asynchronously. Once they arrive, it builds a flat list of
 * month headers, blank padding cells and day entries for the adapter. Selection lives in the
 * startDate and endDate fields and in each entry's item state; setCalendarData restores a
 * selection from date strings, taps change it, and the listener hears of each finished pick.
 * setCalendarData and showCalendar do nothing until the data has loaded.
 */
package com.calbedor.plugin.tour.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TCalendarAdapter;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.calbedor.plugin.tour.servant.TGetCalendarListServant;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.view.itemdecoration.TCalendarMonthDecoration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TCalendarListView extends FrameLayout {

    /**
     * Single mode is the default value of selectType and is used unless both strings given to
     * setCalendarData are non-empty.
     */
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_MULTIPLE = 1;

    private RecyclerView recyclerView;
    private TCalendarAdapter adapter;
    /**
     * Null until the request returns a non-empty list.
     */
    private ArrayList<TCalendarDateEntity> calendarData;
    private TGetCalendarListServant getCalendarListServant;

    /**
     * Both point at entries inside the calendar list; endDate stays null while a range is only
     * half picked.
     */
    private TCalendarDateEntity startDate,endDate;//范围选择用这个
    /**
     * Only its date string is read, to keep today from being marked overdue.
     */
    private TCalendarDateEntity currentDate;

    private Context mContext;
    private View v_bg_mark;
    private LinearLayout ll_calender;
    private ImageView iv_close;
    private int selectType;
    private GridLayoutManager gridLayoutManager;

    public TCalendarListView(Context context) {
        super(context);
        init(context);
    }

    public TCalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCalendarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_calendar,this,false);
        addView(rootView);

        v_bg_mark = findViewById(R.id.v_bg_mark);
        ll_calender = (LinearLayout) findViewById(R.id.ll_calender);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        adapter = new TCalendarAdapter(mContext);
        // Seven spans give one column per weekday.
        gridLayoutManager = new GridLayoutManager(context, 7);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Month headers take all seven spans so each month starts on its own row; every
                // other entry takes one cell.
                return TCalendarDateEntity.ITEM_TYPE_MONTH == ((TCalendarDateEntity) adapter.getData().get(position)).getItemType() ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        TCalendarMonthDecoration calendarMonthDecoration = new TCalendarMonthDecoration();
        recyclerView.addItemDecoration(calendarMonthDecoration);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCalendar();
            }
        });
        v_bg_mark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCalendar();
            }
        });

        adapter.setOnRecyclerViewItemClick(new TCalendarAdapter.OnRecyclerViewItemClick() {
            @Override
            public void onItemClick(TCalendarDateEntity dateBean) {
                onClick(dateBean);
            }
        });

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        // Today is set before the request so handleCalendarData can compare against it.
        currentDate = new TCalendarDateEntity();
        currentDate.setDate(today);
        currentDate.setDateStr(df.format(today));
        // The request is asynchronous; the list stays unbuilt until onReceiveData runs.
        getCalendarData();
    }

    private void getCalendarData() {
        String currentMonthFirstDay = TCalendarUtils.getFirstDayOfCurrentMonth();
        // The window runs from the current month's first day to the date the helper returns one
        // year later.
        String nextYearDay = TCalendarUtils.getDayOfNextMunberYears(currentMonthFirstDay, 1);
        getCalendarListServant = new TGetCalendarListServant(mContext, currentMonthFirstDay, nextYearDay);
        getCalendarListServant.requestData(new ResponseListener<ArrayList<TCalendarDateEntity>>() {
            @Override
            public void onReceiveData(ArrayList<TCalendarDateEntity> TCalendarDateEntities, EDataFrom eDataFrom, Object tag) {
                // A null or empty response leaves the calendar unbuilt, so showCalendar keeps it
                // hidden.
                if (TCalendarDateEntities != null && TCalendarDateEntities.size() > 0) {
                    handleCalendarData(TCalendarDateEntities);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object tag) {
                // Failure only defers to the base listener; no retry is made.
                super.onFailure(ahError, tag);
            }
        });
    }

    /**
     * Marks the given dates in the list and scrolls to the start date. Two non-empty strings
     * select range mode; equal strings mark one BEGIN_END cell; otherwise a matching start gets
     * BEGIN and a matching end gets END. Every other non-overdue entry is reset to normal.
     */
    public void setCalendarData(String startDateStr, String endDateStr) {
        if (!TextUtils.isEmpty(startDateStr) && !TextUtils.isEmpty(endDateStr)) {
            selectType = TYPE_MULTIPLE;
        } else {
            selectType = TYPE_SINGLE;
        }

        int position = 0;
        if (calendarData!=null && calendarData.size()!=0 ) {
            for (TCalendarDateEntity dateBean : calendarData) {
                // Two equal strings, including both empty or both null, take this branch; with
                // empty strings no entry matches and every non-overdue entry is reset.
                if (TextUtils.equals(startDateStr, endDateStr)) {
                    if (!TextUtils.isEmpty(startDateStr) && TextUtils.equals(startDateStr, dateBean.getDateStr())) {
                        dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE);
                        startDate = dateBean;
                        endDate = dateBean;
                        position = calendarData.indexOf(dateBean);
                    }  else {
                        if (dateBean.getItemState() != TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                            dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                        }
                    }
                } else {
                    // With only one non-empty string the mode is single, yet the matching entry
                    // still gets BEGIN or END state.
                    if (!TextUtils.isEmpty(startDateStr) && TextUtils.equals(startDateStr, dateBean.getDateStr())) {
                        dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                        startDate = dateBean;
                        position = calendarData.indexOf(dateBean);
                    } else if (!TextUtils.isEmpty(endDateStr) && TextUtils.equals(endDateStr, dateBean.getDateStr())) {
                        dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_END_DATE);
                        endDate = dateBean;
                    } else {
                        if (dateBean.getItemState() != TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                            dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                        }
                    }
                }
            }
            // Fills the cells between the ends, using the startDate and endDate the loop just set.
            if (selectType==TYPE_MULTIPLE) {
                setState();
            }
            adapter.setSelectState(selectType);
            adapter.notifyDataSetChanged();
            // A position of 0 is treated as no start date found, so no scroll happens; otherwise
            // the start row lands 40 dp below the top.
            if (position!=0) {
                gridLayoutManager.scrollToPositionWithOffset(position, ScreenUtils.dpToPxInt(mContext,40));
            }
        }
    }

    /**
     * Builds the display list. A month header is added whenever the month number changes, blank
     * cells go before a month's first day so it lands under its weekday column, and blank cells go
     * after its last day to complete the row. Past dates other than today get OVERDUE state.
     */
    private void handleCalendarData(ArrayList<TCalendarDateEntity> TCalendarDateEntities) {
        calendarData = new ArrayList<>();
        // Starting at 0 makes the first entry open a month unless its month number is 0.
        int currentMonth = 0;
        for (TCalendarDateEntity calendarDateBean : TCalendarDateEntities) {
            if (calendarDateBean.getMonth() != currentMonth) {
                currentMonth = calendarDateBean.getMonth();
                TCalendarDateEntity monthDateBean = new TCalendarDateEntity();
                monthDateBean.setYear(calendarDateBean.getYear());
                monthDateBean.setMonth(calendarDateBean.getMonth());
                monthDateBean.setItemType(TCalendarDateEntity.ITEM_TYPE_MONTH);
                calendarData.add(monthDateBean);

                String dayOfWeek = calendarDateBean.getDayOfWeek();
                if (!TextUtils.isEmpty(dayOfWeek)) {
                    ArrayList<TCalendarDateEntity> tempBeans = new ArrayList<>();
                    // Each weekday label gives the count of leading blanks; for example "三" adds
                    // 3, putting the first day in column index 3. A label with no case here, such
                    // as "日", adds none, so that day starts the row.
                    switch (dayOfWeek) {
                        case "一":
                            addDatePlaceholder(tempBeans, 1, calendarDateBean);
                            break;
                        case "二":
                            addDatePlaceholder(tempBeans, 2, calendarDateBean);
                            break;
                        case "三":
                            addDatePlaceholder(tempBeans, 3, calendarDateBean);
                            break;
                        case "四":
                            addDatePlaceholder(tempBeans, 4, calendarDateBean);
                            break;
                        case "五":
                            addDatePlaceholder(tempBeans, 5, calendarDateBean);
                            break;
                        case "六":
                            addDatePlaceholder(tempBeans, 6, calendarDateBean);
                            break;
                    }
                    calendarData.addAll(tempBeans);
                }
                if (!TextUtils.isEmpty(calendarDateBean.getDateStr())) {
                    // A date parsed from a day string can be earlier than the current moment even
                    // for today, so the string check keeps today from being marked OVERDUE.
                    if (TCalendarUtils.parseToDate(calendarDateBean.getDateStr()).getTime() < new Date().getTime() && !TextUtils.equals(calendarDateBean.getDateStr(), currentDate.getDateStr())) {
                        calendarDateBean.setItemState(TCalendarDateEntity.ITEM_STATE_OVERDUE);
                    }
                }
                calendarData.add(calendarDateBean);
            } else {
                if (!TextUtils.isEmpty(calendarDateBean.getDateStr())) {
                    if (TCalendarUtils.parseToDate(calendarDateBean.getDateStr()).getTime() < new Date().getTime() && !TextUtils.equals(calendarDateBean.getDateStr(), currentDate.getDateStr())) {
                        calendarDateBean.setItemState(TCalendarDateEntity.ITEM_STATE_OVERDUE);
                    }
                }
                calendarData.add(calendarDateBean);
                // Trailing blanks fill the last row to seven cells. For example, a last day
                // labelled "二" sits in column 2 and gets 4 blanks, so 2 + 1 + 4 = 7; "六" needs
                // none and "日" needs 6. Only days after a month's first entry reach this check.
                if (TCalendarUtils.isLastDayOfMonth(TCalendarUtils.parseToDate(calendarDateBean.getDateStr()))) {
                    String dayOfWeek = calendarDateBean.getDayOfWeek();
                    if (!TextUtils.isEmpty(dayOfWeek)) {
                        ArrayList<TCalendarDateEntity> tempBeans = new ArrayList<>();
                        switch (dayOfWeek) {
                            case "一":
                                addDatePlaceholder(tempBeans, 5, calendarDateBean);
                                break;
                            case "二":
                                addDatePlaceholder(tempBeans, 4, calendarDateBean);
                                break;
                            case "三":
                                addDatePlaceholder(tempBeans, 3, calendarDateBean);
                                break;
                            case "四":
                                addDatePlaceholder(tempBeans, 2, calendarDateBean);
                                break;
                            case "五":
                                addDatePlaceholder(tempBeans, 1, calendarDateBean);
                                break;
                            case "六":
                                break;
                            case "日":
                                addDatePlaceholder(tempBeans, 6, calendarDateBean);
                                break;
                        }
                        calendarData.addAll(tempBeans);
                    }
                }
            }
        }
        // currentDate is handed over with the list so the adapter can compare against today.
        adapter.setData(calendarData,currentDate);
    }

    /**
     * Blank cells carry only year and month, with no day or item type set; the click and range
     * code skip entries whose day is 0.
     */
    private void addDatePlaceholder(List<TCalendarDateEntity> dateBeans, int count, TCalendarDateEntity dateBean) {
        for (int i = 0; i < count; i++) {
            TCalendarDateEntity monthDateBean = new TCalendarDateEntity();
            monthDateBean.setYear(dateBean.getYear());
            monthDateBean.setMonth(dateBean.getMonth());
            dateBeans.add(monthDateBean);
        }
    }

    /**
     * Applies a tap to the selection; month headers and blanks are ignored. In single mode the
     * previous pick is reset and the listener gets the new date. In range mode, the first tap sets
     * the start and asks for the end by toast. Tapping the start again makes a one-day range, and
     * an earlier date moves the start. A later date sets the end, fills the range and notifies. A
     * tap when both ends are set clears the range and starts over from the tapped date.
     */
    private void onClick(TCalendarDateEntity dateBean) {
        if (dateBean.getItemType() != TCalendarDateEntity.ITEM_TYPE_MONTH && dateBean.getDay()!=0) {
            if (selectType==TYPE_SINGLE) {//单选
                if (startDate!=null) {
                    startDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                }
                startDate = dateBean;
                dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                if (onDateSelected != null) {
                    onDateSelected.selected(startDate);
                }
            } else {
                //多选，还没有开始日期
                if (startDate == null) {
                    startDate = dateBean;
                    dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                    AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_select_back_date)).show();
                } else {
                    if (endDate == null) {
                        if (startDate == dateBean) {//再次点击开始日期，开始和结束为同一天
                            endDate = dateBean;
                            startDate.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE);
                            endDate.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_END_DATE);
                            if (onDateSelected != null) {
                                onDateSelected.selected(startDate, endDate);
                            }
                        } else if (TCalendarUtils.parseToDate(dateBean.getDateStr()).getTime() < TCalendarUtils.parseToDate(startDate.getDateStr()).getTime()) {
                            startDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                            startDate = dateBean;
                            startDate.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                        } else {
                            endDate = dateBean;
                            endDate.setItemState(TCalendarDateEntity.ITEM_STATE_END_DATE);
                            // setState must run after endDate is assigned, since it walks the list
                            // from the start index to the end index.
                            setState();
                            if (onDateSelected != null) {
                                onDateSelected.selected(startDate, endDate);
                            }
                        }
                    } else if (null == startDate || null == endDate) {
                    } else {
                        //如果两个都有，就要初始化两个，提示补选选择
                        clearState();
                        // The in-between cells were reset just before, while both ends were still
                        // set to bound the walk; now the ends themselves are reset.
                        startDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                        endDate.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
                        endDate = null;
                        dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_BEGIN_DATE);
                        startDate = dateBean;
                        AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_select_back_date)).show();
                    }
                }
            }
            // After every accepted tap the adapter is told the mode and redrawn in full.
            adapter.setSelectState(selectType);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts entries from the start index to the end index, inclusive, whose state is SELECTED,
     * BEGIN or END. Blanks, month headers and overdue cells inside the range are not counted, so
     * three consecutive days return 3. It relies on both ends being in the list.
     */
    public int getDayCount(){
        int startPostion = adapter.getData().indexOf(startDate);
        int endPostion = adapter.getData().indexOf(endDate);
        int count = 0;
        for (int i=startPostion; i<=endPostion;i++) {
            TCalendarDateEntity dateBean = (TCalendarDateEntity) adapter.getData().get(i);
            if (dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_SELECTED || dateBean.getItemState()==TCalendarDateEntity.ITEM_STATE_BEGIN_DATE || dateBean.getItemState()==TCalendarDateEntity.ITEM_STATE_END_DATE) {
                count++;
            }
        }
        return count;
    }

    /**
     * 选中开始到结束期间日期的样式
     */
    private void setState() {
        // Only cells strictly between the ends change; blanks with day 0 and overdue dates keep
        // their state.
        if (endDate != null && startDate != null) {
            int startPostion = adapter.getData().indexOf(startDate);
            int endPostion = adapter.getData().indexOf(endDate);
            for (int i = startPostion + 1; i < endPostion; i++) {
                TCalendarDateEntity dateBean = (TCalendarDateEntity) adapter.getData().get(i);
                if (dateBean.getDay()==0 || dateBean.getItemState() == TCalendarDateEntity.ITEM_STATE_OVERDUE) {
                    continue;
                }
                dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_SELECTED);
            }
        }
    }

    /**
     * 清除范围选择样式
     */
    private void clearState() {
        // Resets every entry strictly between the ends to NORMAL, without the skips setState
        // makes, and returns early if either end is missing.
        if (endDate == null || startDate == null) {
            return;
        }
        int startPostion = adapter.getData().indexOf(startDate);
        int endPostion = adapter.getData().indexOf(endDate);
        for (int i = startPostion + 1; i < endPostion; i++) {
            TCalendarDateEntity dateBean = (TCalendarDateEntity) adapter.getData().get(i);
            dateBean.setItemState(TCalendarDateEntity.ITEM_STATE_NORMAL);
        }
    }

    public void showCalendar() {
        // With no data yet the call is ignored and the view stays as it was.
        if (calendarData==null || calendarData.size()<=0) {

        } else {
            setVisibility(VISIBLE);
            // The panel slides up from one screen height below to its resting place while the
            // backdrop fades in, both over 600 ms.
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(ll_calender, "translationY",
                    ScreenUtils.getScreenHeight(mContext), 0f).setDuration(600);
            translationAnimator.start();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v_bg_mark, "alpha", 0f,1f).setDuration(600);
            alphaAnimator.start();
        }
    }

    public void cancelServant() {
        if (getCalendarListServant!=null) {
            // Cancels the calendar request made during init.
            getCalendarListServant.cancel();
        }
    }

    public void hideCalendar(){
        // Hides at once without a reverse animation; the selection is kept for the next show.
        setVisibility(GONE);
    }

    /**
     * Optional; every notify checks it for null.
     */
    private OnDateSelected onDateSelected;

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    /**
     * The one-argument form reports a single pick. The two-argument form reports a finished range,
     * including a one-day range where both arguments are the same entry.
     */
    public interface OnDateSelected {
        void selected(TCalendarDateEntity startDate);
        void selected(TCalendarDateEntity startDate, TCalendarDateEntity endDate);
    }

}
