/*
 * Supplies date picker data: years from 1900 up to the current year, twelve months, and the days
 * of the chosen month, each as digit strings. The current year offers only months up to now, and
 * the current month only days up to today. The current date is read once, at construction.
 * getFirstData must run before the other two methods, which compare indexes against its cached
 * array.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

import java.util.Calendar;

public class MonthDataProvider extends AbsPickerDataProvider {

    public int yearNow;
    public int monthNow;
    public int dayNow;

    public MonthDataProvider() {
        super();
        // 获取当前时间
        Calendar now = Calendar.getInstance();
        yearNow = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        monthNow = now.get(Calendar.MONTH) + 1;
        dayNow = now.get(Calendar.DAY_OF_MONTH);
    }


    private String[] firstData;
    String[] months;
    /**
     * Days for each zero-based month index; February's entry is unused because it is computed from
     * the year.
     */
    final int[] days = {31, 0, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private String[] getMonth() {
        if (months == null) {
            months = createArray(12);
        }
        return months;
    }

    @Override
    public String[] getFirstData() {
        if (firstData == null) {
            firstData = createArray(1900, yearNow);
        }

        return firstData;
    }

    @Override
    public String[] getSecondData(PickerResultItem pickerResultItem) {

        // The last index, yearNow - 1900, is the current year.
        if (pickerResultItem.getIndex() == (firstData.length - 1)) {//当前年
            return createArray(monthNow);
        } else {
            return getMonth();
        }
    }

    @Override
    public String[] getThirdData(PickerResultItem pickerResultItem, PickerResultItem pickerResultItem1) {
        // Month indexes are zero-based, so index + 1 is compared with monthNow.
        if (pickerResultItem.getIndex() == (firstData.length - 1) && (pickerResultItem1.getIndex() + 1) == monthNow) {//当前年 and 当前月
            return createArray(dayNow);
        } else if (pickerResultItem1.getIndex() == 1) {
            //2月
            int year = Integer.parseInt(pickerResultItem.title);


            // A year has 28 February days unless it is divisible by 4 and not a century year not
            // divisible by 400; for example, 1900 gives 28.
            if ((year % 100 == 0 && year % 400 != 0) || (year % 4 != 0)) {
                return createArray(28);
            } else {
                return createArray(29);
            }
        } else {
            return createArray(days[pickerResultItem1.getIndex()]);
        }


    }
}
