/*
 * Response model for the plan screens: day groups of match rows, history stats and display flags,
 * plus a helper that flattens the groups into one list for a list view.
 */
package com.ixvevel.qqsd.bye.yapannew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YapanNewItem {

    public List<Fixtures> fixtures;
    public int isshowfree;
    public String max;
    public String buynum;
    public String avg;
    public List<HistoryStats> stats;

    /**
     * True only when isshowfree is exactly 1.
     */
    public boolean isShowFree() {
        if (1 == isshowfree) return true;
        return false;
    }

    /**
     * Keeps group order; the first row of each non-empty group gets showTitle "day/week", so day
     * "D" and week "W" give "D/W". Each rows list must be non-null, since size() is called on it.
     */
    public static List<YanpanItem> getListYapanItems(List<Fixtures> fixtures) {//展平数据
        List<YanpanItem> items = new ArrayList<>();
        for (Fixtures f : fixtures) {
            if (0 < f.rows.size())
                f.rows.get(0).showTitle = f.day + "/" + f.week;
            items.addAll(f.rows);
        }
        return items;

    }

    /**
     * Serializable so it can travel in an intent extra, which is how the history detail screen
     * reads it.
     */
    public static class HistoryStats implements Serializable {
        public String name;
        public String total;
        public String updatetime;
        public String winrate;
        public String week;
        public int win;
        public int winper;
        public int winmoneyper;

    }

    public static class Fixtures {
        public String day;
        public String week;
        public List<YanpanItem> rows;

    }

}
