/*
 * Holds the response to request "60003": a trend text and one ListData per period, with every
 * value kept as a string. getDoubles and getDateStrings walk the rows from last to first, so the
 * chart's x labels and values share the reversed order.
 */
package com.ixvevel.qqsd.bye.singledouble.seven;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DsSevenItem {

    public String trend;//趋势字符串

    public List<ListData> list;

    /**
     * Returns a list with a single series. For example, rows with rates "60", "40" and "50" give
     * the series [50, 40, 60].
     */
    public ArrayList<double[]> getDoubles() {
        ArrayList<double[]> list1 = new ArrayList<>();
        double[] doubles = new double[list.size()];
        // i counts up from the front of the array while j counts down from the last row.
        for (int i = 0, j = list.size() - 1; j >= 0; i++, j--)
            doubles[i] = StringUtil.string2Double(list.get(j).rate);
        list1.add(doubles);
        return list1;
    }

    public String[] getDateStrings() {
        String[] dates = new String[list.size()];
        for (int i = 0, j = list.size() - 1; j >= 0; i++, j--)
            dates[i] = list.get(j).day;
        return dates;
    }

    public static class ListData {
        public String mdate;//日期
        public String day;//日期中的日
        public String right;//命中数
        public String total;//总数
        public String rate;//命中率
    }

}
