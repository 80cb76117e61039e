/*
 * Finds the number of days in a month by setting a cleared Calendar to the first of that month and
 * asking for its actual maximum day.
 */
package com.ixvevel.qqsd.match.game;

import java.util.Calendar;

/**
 * 日历工具
 */
public class CalendarUtils {

    /**
     * @param month 1-12
     * @return 该月的天数
     */
    public static int getMonthDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // month is 1-12 but Calendar months start at 0, hence month - 1; for a leap year, month 2
        // gives 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
