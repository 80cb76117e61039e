/*
 * Keeps a clock offset between the server and the device, and caches SimpleDateFormat instances
 * per pattern for the formatting helpers. setDifferTime must be called with the server's current
 * time in milliseconds before getServerTimeMillis can return server-aligned time; until then the
 * offset is 0 and device time is returned. Other helpers parse and format strings through HdDate,
 * and read week-day names from the app's resources.
 */
package com.ixvevel.qqsd.util;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.HdApp;
import com.ixvevel.qqsd.util.date.HdDate;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class DateUtils {
    /**
     * Milliseconds to add to device time to get server time. Shared, mutable static state.
     */
    public static long differTime = 0;
    public static final String PATTERN_DEFALUT = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public static final String PATTERN_WITHOUT_SECOND="yyyy-MM-dd HH:mm";
    public static final String PATTERN_WEEK = "yyyy/MM/dd E";
    /**
     * Durations in seconds, not milliseconds.
     */
    public static final int HOUR = 3600;
    public static final int DAY = 3600 * 24;
    public static final int WEEK = 3600 * 24 * 7;
    private static final SimpleDateFormat DEFALUT_DATE_FORMAT = new SimpleDateFormat(PATTERN_DEFALUT, Locale.CHINESE);
    /**
     * Cache of formatters keyed by pattern, pre-filled with the default pattern so that it reuses
     * DEFALUT_DATE_FORMAT.
     */
    private static final HashMap<String, SimpleDateFormat> map = new HashMap<String, SimpleDateFormat>();

    static {
        map.put(PATTERN_DEFALUT, DEFALUT_DATE_FORMAT);
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + differTime;
    }

    /**
     * The argument is the server's current time, not an offset. Example: server 1,000,500 and
     * device 1,000,000 store 500, and later getServerTimeMillis returns device time + 500.
     */
    public static void setDifferTime(long differTime) {
        DateUtils.differTime = differTime - System.currentTimeMillis();
        LogUitls.print("服务器-系统的时间差", DateUtils.differTime);
    }

    public static SimpleDateFormat getDefalutDateFormat() {
        return DEFALUT_DATE_FORMAT;
    }

    /**
     * Creates a Chinese-locale formatter on the first request for a pattern and returns that same
     * instance on every later call.
     */
    public static  SimpleDateFormat getDateFormatByPattern(String patten) {
        SimpleDateFormat result = map.get(patten);
        if (result == null) {
            result = new SimpleDateFormat(patten, Locale.CHINESE);
            map.put(patten, result);
        }
        return result;
    }
    public static String getDateFormatString(String dateString, String pattern) {
        HdDate temp = new HdDate(dateString);
        return temp.format(pattern);
    }

    /**
     * Result is time1 minus time2 in HdDate's time units, so it is negative when the first time is
     * earlier.
     */
    public static long getTimeDistance(String timeString1, String timeString2) {
        HdDate time1 = new HdDate(timeString1);
        HdDate time2 = new HdDate(timeString2);
        return time1.getTime() - time2.getTime();
    }

    public static String getWeekDayString() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(new HdDate().getTime());
        String[] weeks = HdApp.getContext().getResources().getStringArray(R.array.week);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the resource array is read at index 0 for
        // Sunday through 6 for Saturday.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getNowTimeString() {
        return getDefalutDateFormat().format(new HdDate().getDate());
    }
    public static String getNowDateString() {
        return getNowTimeString(PATTERN_YEAR_MONTH_DAY);
    }

    public static String getNowTimeString(String pattern) {
        return getDateFormatByPattern(pattern).format(new HdDate().getDate());
    }

}
