/*
 * One score tab's filter choice: the inner page (INNER_PAGE_ALL 0 or INNER_PAGE_JINCAI 1), the set
 * of selected league ids, and the time of the last save. clone deep-copies the set, so an edited
 * copy never shares it with the stored item. equals compares page and set but ignores saveTime,
 * and filterPagerToString maps the page to its label.
 */
package com.ixvevel.qqsd.match.basketball.filter.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashSet;

public class BBallFilterItem implements Cloneable, Serializable {
    //查询的条件和参数
    public int filterPager = INNER_PAGE_ALL;


    public static final int INNER_PAGE_ALL = 0;
    public static final int INNER_PAGE_JINCAI = 1;
    static final String[] filterPagerInfo = new String[]{"全部", "竞彩"};
    private long saveTime;

    public void setFilterPager(int filterPager) {
        this.filterPager = filterPager;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public int getFilterPager() {
        return filterPager;
    }

    public HashSet<String> getListLids() {
        return listLids;
    }

    public HashSet<String> listLids = new HashSet<>();
    /**
     * Kept out of the JSON because it is derived from listLids.
     */
    @JSONField(serialize = false)
    public boolean isConditionEmpty() {
        return listLids.isEmpty();
    }

    /**
     * Returns to the "all" page with no lids, and stamps the current time.
     */
    public void reset() {
        listLids.clear();
        filterPager = INNER_PAGE_ALL;
        saveTime = System.currentTimeMillis();
    }

    /**
     * This overloads equals(Object) rather than overriding it, so hash-based collections will not
     * call it. A null argument throws NullPointerException.
     */
    public boolean equals(BBallFilterItem item) {
        if (this.filterPager != item.filterPager) {
            return false;
        }
        if (!this.listLids.equals(item.listLids)) {
            return false;
        }
        return true;
    }

    @JSONField(serialize = false)
    @Override
    public BBallFilterItem clone() {
        try {
            // super.clone copies fields shallowly, so the set is cloned separately on the next
            // line.
            BBallFilterItem temp = (BBallFilterItem) super.clone();
            temp.listLids = (HashSet<String>) listLids.clone();
            return temp;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException("不能克隆");
        }
    }

    @JSONField(serialize = false)
    public String filterPagerToString() {
        // filterPager must be 0 or 1: for example, 1 yields "竞彩", and any other value throws
        // ArrayIndexOutOfBoundsException.
        return filterPagerInfo[filterPager];
    }
}
