/*
 * Describes one calendar cell: date fields, weekday and holiday text, plus an itemType and
 * itemState that the list code sets for each cell. Only dateStr, year, month, itemType, itemState
 * and date have setters. This lets the list build its own header and placeholder cells, while day,
 * the display strings and holiday data have getters only.
 */
package com.calbedor.plugin.tour.entity;

import java.util.Date;

/**
 * A day of a calendar list (TGetCalendarListServant, TGetPlanCalendarListServant). The list
 * views add month headers (ITEM_TYPE_MONTH) and empty placeholders (day 0) of their own and
 * mark each day with an ITEM_STATE_*.
 */
public class TCalendarDateEntity {
    /**
     * itemType picks the cell layout; ITEM_TYPE_DAY is 0, so a freshly built entity is a day cell
     * by default.
     */
    public static final int ITEM_TYPE_DAY = 0;
    public static final int ITEM_TYPE_MONTH = 1;

    /**
     * ITEM_STATE_NORMAL is 0, so it is the state of any entity whose state was never set.
     */
    public static final int ITEM_STATE_NORMAL = 0;
    public static final int ITEM_STATE_SELECTED = 1;
    public static final int ITEM_STATE_BEGIN_DATE = 2;
    public static final int ITEM_STATE_END_DATE = 3;
    public static final int ITEM_STATE_BEGIN_END_DATE = 4;
    public static final int ITEM_STATE_OVERDUE = 5;

    private String dateStr;    // yyyy-MM-dd
    private int year;
    private int month;
    private int day;
    private String monthStr;
    private String dayStr;
    private String dayOfWeek;    // 日, 一, ... 六
    private String holiday;
    private int holidayFlag;
    private String dayDesc;
    private int itemType;
    private int itemState;
    /**
     * transient keeps this field out of Java serialization and of any serializer that honours the
     * modifier; the class has only a setter for it.
     */
    private transient Date date;    // set locally, not part of the server data

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public String getDayStr() {
        return dayStr;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getHoliday() {
        return holiday;
    }

    public int getHolidayFlag() {
        return holidayFlag;
    }

    public String getDayDesc() {
        return dayDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
