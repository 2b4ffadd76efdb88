/*
 * Converts, shifts and compares "yyyy-MM-dd" date texts in the default time zone. Parsing is
 * strict and fails to null, and each caller turns null into "", 0, false or the input text
 * unchanged. Day comparisons go through dayIndex, which maps a date to a whole-day count so that
 * differences and comparisons with today ignore the time of day. A new SimpleDateFormat is made on
 * every call, so the methods can be called from any thread.
 */
package com.calbedor.plugin.tour.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic on the "yyyy-MM-dd" date texts of the calendars, flights and passengers. Days are
 * compared as whole local days.
 */
public class TCalendarUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * The length of one day in milliseconds, used to turn a shifted instant into a day count.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Sunday comes first to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Parses "yyyy-MM-dd"; null when the text is empty or not such a date.
     */
    public static Date parseToDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        // A formatter per call, because SimpleDateFormat keeps state while parsing and cannot be
        // shared between threads safely.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        // Non-lenient parsing rejects dates such as a 30th of February or a 13th month instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            // parse(String) stops at the end of the pattern, so a longer text such as "2020-01-25
            // 10:00" still gives that day.
            return format.parse(dateStr.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String parseToDateStr(Date date) {
        if (date == null) {
            return "";
        }
        // The day is formatted in the default time zone, the same zone parseToDate reads in.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd" as the short label "MM月dd日", e.g. "2020-01-25" gives "01月25日". Text that is
     * not a date gives "".
     */
    public static String parseToYearMonthStr(String dateStr) {
        Date date = parseToDate(dateStr);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * A time stamp text (seconds or milliseconds) as "yyyy.MM.dd".
     */
    public static String parseTimeStampToDateStr(String timeStamp) {
        return TNumberFormatUtils.formatToPointDate(timeStamp);
    }

    /**
     * The date num days after dateStr, e.g. ("2020-01-31", 1) gives "2020-02-01". A negative num
     * goes back. Text that is not a date is returned as it is.
     */
    public static String beforeNumDay(String dateStr, int num) {
        Date date = parseToDate(dateStr);
        if (date == null) {
            return dateStr;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across months and years, e.g. 31 + 1 day moves to the 1st of the
        // next month.
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return parseToDateStr(calendar.getTime());
    }

    /**
     * The number of days from start to end, both included, as a trip counts them: the same day
     * gives 1, "2020-01-01" to "2020-01-03" gives 3. 0 when either text is not a date.
     */
    public static int daysBetween(String startDateStr, String endDateStr) {
        Date start = parseToDate(startDateStr);
        Date end = parseToDate(endDateStr);
        if (start == null || end == null) {
            return 0;
        }
        // Example: "2020-01-01" to "2020-01-03" gives indexes that differ by 2, plus 1, which
        // makes 3. An end before the start gives 0 or less, e.g. reversed, those two give -1.
        return (int) (dayIndex(end) - dayIndex(start)) + 1;
    }

    /**
     * Days since 1970 in local time, so that daylight saving shifts do not move a day.
     */
    private static long dayIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The zone and daylight offsets at that instant move local midnight onto UTC midnight of
        // the same calendar day. In UTC+8, local 2020-01-01 00:00 is 2019-12-31 16:00 UTC, and
        // adding 8 hours gives index 18262.
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // floorDiv rounds down for instants before 1970 too, so earlier days also get whole
        // indexes.
        return Math.floorDiv(date.getTime() + offset, DAY_MILLIS);
    }

    private static long todayIndex() {
        // Today is taken from the current instant, and the time of day is dropped by dayIndex.
        return dayIndex(new Date());
    }

    /**
     * True for a day after today; false for today, earlier days and text that is not a date.
     */
    public static boolean isAfterToday(String dateStr) {
        Date date = parseToDate(dateStr);
        return date != null && dayIndex(date) > todayIndex();
    }

    /**
     * True for a day before today; false for today, later days and text that is not a date.
     */
    public static boolean isBeforeToday(String dateStr) {
        Date date = parseToDate(dateStr);
        return date != null && dayIndex(date) < todayIndex();
    }

    public static boolean isLastDayOfMonth(Date date) {
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum follows the month's real length, so the 29th of February in a leap year
        // counts as the last day.
        return calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The label under a date: "今天", "明天" or "后天" for the next days, else its week day
     * ("周一" to "周日"). Text that is not a date gives "".
     */
    public static String getNearDateLabel(String dateStr) {
        Date date = parseToDate(dateStr);
        if (date == null) {
            return "";
        }
        // Past days and days three or more ahead fall through to the week-day label.
        long diff = dayIndex(date) - todayIndex();
        if (diff == 0) {
            return "今天";
        } else if (diff == 1) {
            return "明天";
        } else if (diff == 2) {
            return "后天";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 indexes WEEK_DAYS directly.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The current month, 1 to 12.
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, hence the added 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String getFirstDayOfCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // The time of day stays as it is, but the formatted text holds only the date.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return parseToDateStr(calendar.getTime());
    }

    /**
     * The same day years later, e.g. ("2020-02-29", 1) gives "2021-02-28". Text that is not a date
     * is returned as it is.
     */
    public static String getDayOfNextMunberYears(String dateStr, int years) {
        Date date = parseToDate(dateStr);
        if (date == null) {
            return dateStr;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps a day the target month lacks, which is how the 29th of February becomes
        // the 28th.
        calendar.add(Calendar.YEAR, years);
        return parseToDateStr(calendar.getTime());
    }

    /**
     * Full years of age today for a "yyyy-MM-dd" birthday; 0 when the text is not a date.
     */
    public static int getAgeByBirthDayStr(String birthDayStr) {
        Date birthDay = parseToDate(birthDayStr);
        if (birthDay == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's birthday has not come yet. Example: born
        // "2000-06-15" and today the 14th of June 2024 gives 24 - 1 = 23.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, which is raised to 0.
        return Math.max(age, 0);
    }
}
