/*
 * Holds one filter selection: a pager type, a set of league ids, an ordered list of condition
 * strings and the time of the last save. clone gives the copy its own set and list, so editing a
 * copy leaves the original unchanged. equals(FilterItem) compares pager, conditions and leagues
 * but not saveTime, so callers can tell whether an edited copy differs from the stored one.
 */
package com.ixvevel.qqsd.match.filter.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public class FilterItem implements Cloneable,Serializable {
    public int filterPager;//筛选类型
    public HashSet<String> listLids;//联赛选择
    public ArrayList<String > listConditions;//筛选条件
    public long saveTime;
    public static final int FILTER_TYPE_ALL = 0;//全部
    public static final int FILTER_TYPE_JINCAI = 1;//竞彩
    public static final int FILTER_TYPE_SINGLE = 2;//单场
    /**
     * These values index filterPagerInfo, so filterPagerToString only works for filterPager from 0
     * to 3.
     */
    public static final int FILTER_TYPE_14FOOTBALL = 3;//足彩

    final static String[] filterPagerInfo = new String[]{"全部", "竞彩", "单场", "足彩"};

    public long getSaveTime() {
        return saveTime;
    }

    public FilterItem() {
        this.filterPager = FILTER_TYPE_ALL;
        this.listLids = new HashSet<>();
        this.listConditions = new ArrayList<>();
    }

    public int getFilterPager() {
        return filterPager;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * 判断赛事选择是否为空选
     */
    public boolean isSelectLidEmpty() {
        return listLids.isEmpty();
    }

    /**
     * 判断条件是否为空选
     */
    public boolean isSelectConditionEmpty() {
        return listConditions.isEmpty();
    }

    /**
     * Unlike resetCondition(), this also puts filterPager back to FILTER_TYPE_ALL.
     */
    public void reset() {
        listLids.clear();
        listConditions.clear();
        filterPager = FILTER_TYPE_ALL;
        saveTime = System.currentTimeMillis();
    }

    /**
     * Empties only the condition list. League ids, pager and saveTime are left as they are.
     */
    public void clearSecondCondition() {//恢复默认
        //这里把条件二进行清空
        listConditions.clear();
    }

    /**
     * Clears both selections and stamps the time, but keeps filterPager, which reset would set
     * back to FILTER_TYPE_ALL.
     */
    public void resetCondition(){
        listConditions.clear();
        listLids.clear();
        saveTime = System.currentTimeMillis();
    }

    /**
     * super.clone copies the fields shallowly. The two collections are then cloned so the copy
     * owns its own set and list, while the String elements are still shared.
     */
    @JSONField(serialize = false)
    @Override
    public FilterItem clone() {
        FilterItem info=null;
        try {
            info = (FilterItem)super.clone();
            info.listLids = (HashSet<String>) listLids.clone();
            info.listConditions = (ArrayList<String>) listConditions.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException("不能克隆");
        }
        return info;
    }

    /**
     * Overloads equals with a FilterItem parameter instead of overriding Object.equals, so
     * hash-based collections still compare by identity. Condition lists must match in order;
     * league sets match regardless of order. A null argument throws NullPointerException.
     */
    public boolean equals( FilterItem filterItem) {
        if (this.filterPager != filterItem.filterPager)
            return false;
        if (!this.listConditions.equals(filterItem.listConditions))
            return false;
        if (!this.listLids.equals(filterItem.listLids))
            return false;
        return true;
    }

    /**
     * Looks up the label by index, for example FILTER_TYPE_SINGLE (2) gives the third entry. A
     * value outside 0 to 3 throws.
     */
    @JSONField(serialize = false)
    public String filterPagerToString() {
        return filterPagerInfo[filterPager];
    }
}
