/*
 * Turns raw values from the server and the device into display texts: counts shortened to units of
 * ten thousand, Chinese numerals, month labels, unescaped and tidied text, dates, countdowns,
 * clock times and distances. The count methods share formatCount, the date-text methods share
 * parseDate, which accepts time stamps and date texts alike, and the two clock methods share
 * formatClock. Nothing keeps state between calls, and each SimpleDateFormat is built per call
 * because instances of that class are not thread-safe.
 */
package com.calbedor.plugin.tour.util;

import android.app.Activity;
import android.text.TextUtils;

import com.calbedor.plugin.tour.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats counts, dates, durations, distances and texts for display.
 */
public class TNumberFormatUtils {

    private static final int TEN_THOUSAND = 10000;
    private static final String WAN = "万";
    /**
     * Each numeral's index is the digit's value, so CHINESE_DIGITS[7] is the numeral for 7.
     */
    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Captures year, month and day at the start of the text, each separator being any of - / ., so
     * "2020/1/5" matches as well as "2020-01-25 10:00:00".
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("^(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})");

    /**
     * A count for display: below 10000 as is, from 10000 on in units of 万 with one decimal, e.g.
     * 12345 gives "1.2万" and 20000 gives "2万".
     */
    public static String formatInt(int count) {
        return formatCount(count, WAN);
    }

    /**
     * Like formatInt for a count held as text. Empty text gives "0"; text that is not a whole
     * number is shown as it is.
     */
    public static String formatData(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            // Trimming lets " 12345 " through; a decimal such as "1.5" or a number beyond the long
            // range throws and is returned untouched.
            return formatCount(Long.parseLong(count.trim()), WAN);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public static String formatData(int count) {
        return formatInt(count);
    }

    /**
     * Like formatData, with a "w" standing for ten thousand, e.g. "15600" gives "1.6w".
     */
    public static String formatDataForW(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            return formatCount(Long.parseLong(count.trim()), "w");
        } catch (NumberFormatException e) {
            return count;
        }
    }

    private static String formatCount(long count, String unit) {
        // Math.abs puts negative counts under the same rule, e.g. -12345 gives "-1.2万".
        if (Math.abs(count) < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        // Dividing to one decimal with DOWN truncates toward zero instead of rounding, so 19999
        // gives 1.9 and not 2.0. stripTrailingZeros drops a ".0", and toPlainString keeps the
        // result out of exponent form: 100000 gives 10.0, stripped to 1E+1, printed as "10".
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(TEN_THOUSAND), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + unit;
    }

    public static String getStringValue(int value) {
        return String.valueOf(value);
    }

    /**
     * Writes 0 to 99 in Chinese numerals, e.g. 3 gives "三", 10 "十", 12 "十二" and 25 "二十五".
     * Other numbers are written in digits.
     */
    public static String toChinese(int number) {
        if (number < 0 || number > 99) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return CHINESE_DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        StringBuilder sb = new StringBuilder();
        // A leading 一 is left out for 10 to 19, so 15 gives "十五" while 20 gives "二十".
        if (tens > 1) {
            sb.append(CHINESE_DIGITS[tens]);
        }
        sb.append("十");
        // No 零 follows the 十 when the ones digit is zero: 30 gives "三十".
        if (ones > 0) {
            sb.append(CHINESE_DIGITS[ones]);
        }
        return sb.toString();
    }

    /**
     * The month filter's label: a month from 1 to 12 followed by text_month_pick, anything else
     * (no month picked) the plain text_month.
     */
    public static String getMonthStr(Activity activity, int month) {
        if (month >= 1 && month <= 12) {
            return month + activity.getString(R.string.text_month_pick);
        }
        return activity.getString(R.string.text_month);
    }

    /**
     * Text from the server for display: null gives "", and the HTML entities the server escapes
     * (quot, #39, apos, lt, gt, nbsp, amp) are turned back into characters.
     */
    public static String getRightString(String text) {
        if (text == null) {
            return "";
        }
        // &amp; is replaced last so each entity is decoded only once: "&amp;lt;" becomes "&lt;"
        // and not "<".
        return text.replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&apos;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }

    /**
     * Comment text for display: null gives "", Windows line ends and escaped "\n" become real line
     * breaks, runs of blank lines shrink to one and the text is trimmed.
     */
    public static String handleNewlines(String text) {
        if (text == null) {
            return "";
        }
        // "\r\n" is replaced before a lone "\r", or one Windows line end would become two breaks.
        // The middle replace turns the two characters backslash and n into a break.
        String result = text.replace("\r\n", "\n").replace("\\n", "\n").replace("\r", "\n");
        // Three or more breaks in a row become two, leaving at most one blank line: "a\n\n\n\nb"
        // gives "a\n\nb".
        result = result.replaceAll("\n{3,}", "\n\n");
        return result.trim();
    }

    /**
     * Milliseconds since 1970 as "yyyy-MM-dd HH:mm:ss".
     */
    public static String FormatDateFromMillisecond(long millis) {
        // The time shown is in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * The day a media file was taken, "yyyy-MM-dd", from its time in milliseconds. Files grouped
     * by this text share one date title.
     */
    public static String formatMediaDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A date as "yyyy.MM.dd". Takes a time stamp (seconds or milliseconds) or a text starting with
     * a date such as "2020-01-25 10:00:00". Anything else is returned as it is.
     */
    public static String formatToPointDate(String date) {
        Calendar calendar = parseDate(date);
        if (calendar == null) {
            return date == null ? "" : date;
        }
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * A publish date for feed cards: "MM.dd" within the current year, "yyyy.MM.dd" otherwise.
     * Takes the same input as formatToPointDate.
     */
    public static String formatAppDatePoint(String date) {
        Calendar calendar = parseDate(date);
        if (calendar == null) {
            return date == null ? "" : date;
        }
        // The year is compared with the device's current year, so a date from last December gains
        // its year once January comes.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String pattern = calendar.get(Calendar.YEAR) == thisYear ? "MM.dd" : "yyyy.MM.dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    private static Calendar parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String text = date.trim();
        Calendar calendar = Calendar.getInstance();
        // Nine to thirteen digits count as a time stamp, and up to ten of them are seconds:
        // "1579917600" and "1579917600000" give the same moment.
        if (text.matches("\\d{9,13}")) {
            long time = Long.parseLong(text);
            // Ten digits or fewer are seconds.
            calendar.setTimeInMillis(text.length() <= 10 ? time * 1000 : time);
            return calendar;
        }
        Matcher matcher = DATE_PATTERN.matcher(text);
        if (matcher.find()) {
            // clear() wipes the current time that getInstance filled in, so the result is midnight
            // of the parsed day.
            calendar.clear();
            // Calendar months count from 0, hence the - 1. Calendar is lenient by default, so a
            // month of 13 rolls into the next year instead of failing.
            calendar.set(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) - 1,
                    Integer.parseInt(matcher.group(3)));
            return calendar;
        }
        return null;
    }

    /**
     * A countdown in milliseconds as days, hours and minutes, e.g. "2天3小时15分" or "45分". Less
     * than one minute gives "".
     */
    public static String formatTimeToDay(long millis) {
        // Integer division drops leftover seconds, so 59999 ms is 0 minutes and gives ""; negative
        // input gives "" as well.
        long minutes = millis / 60000;
        if (minutes <= 0) {
            return "";
        }
        // E.g. 3075 minutes: 3075 / 1440 = 2 days, 3075 % 1440 = 195 gives 3 hours, 3075 % 60 = 15
        // minutes, so "2天3小时15分".
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours are shown whenever days are, even at zero: one day and five minutes gives
        // "1天0小时5分".
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(mins).append("分");
        return sb.toString();
    }

    /**
     * A video length in seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(int seconds) {
        return formatClock(seconds);
    }

    /**
     * A video length in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatVideoTime(long millis) {
        return formatClock(millis / 1000);
    }

    private static String formatClock(long totalSeconds) {
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        // E.g. 3725 s: 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes, 5 seconds, giving "1:02:05";
        // 125 s gives "02:05". Locale.US keeps ASCII digits in any device language.
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A distance in meters for display: below 1000 as whole meters ("850m"), from 1000 on in
     * kilometers with one decimal ("1.2km"). Text that is not a number, or a negative one, gives "".
     */
    public static String formateDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        double meters;
        try {
            meters = Double.parseDouble(distance.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        // 1234 m gives 1.234, rounded half-up to 1.2, so "1.2km"; 2000 m gives 2.0, stripped to
        // "2km".
        BigDecimal km = new BigDecimal(meters / 1000).setScale(1, RoundingMode.HALF_UP);
        return km.stripTrailingZeros().toPlainString() + "km";
    }
}
