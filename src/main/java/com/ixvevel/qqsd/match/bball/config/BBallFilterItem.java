/*
 * Holds one basketball filter choice: the selected filter pager, a set of selected lids, and the
 * time of the last reset. clone gives the copy its own lids set, so changing one item's selections
 * does not change the other's.
 */
package com.ixvevel.qqsd.match.bball.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashSet;

public class BBallFilterItem implements Cloneable {

    public int filterPager = BBallFilterConsts.FILTER_TYPE_ALL;
    public HashSet<String> lids = new HashSet<>();
    public long saveTime;

    public BBallFilterItem() {
    }

    public void setFilterPager(int filterPager) {
        this.filterPager = filterPager;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public int getFilterPager() {
        return filterPager;
    }

    public HashSet<String> getLids() {
        return lids;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Kept out of JSON so it is not written as a property.
     */
    @JSONField(serialize = false)
    public boolean isLidEmpty() {
        return lids.isEmpty();
    }

    public void reset() {
        lids.clear();
        filterPager = BBallFilterConsts.FILTER_TYPE_ALL;
        // Records the reset time in epoch milliseconds.
        saveTime = System.currentTimeMillis();
    }

    @Override
    @JSONField(serialize = false)
    public BBallFilterItem clone() {
        try {
            BBallFilterItem item = (BBallFilterItem) super.clone();
            // super.clone alone would leave both items sharing one set; copying the set keeps them
            // separate.
            item.lids = (HashSet<String>) lids.clone();
            return item;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only if super.clone throws, which the language rules out because the class
        // implements Cloneable.
        throw new RuntimeException("不能克隆");
    }

    /**
     * Compares only the pager and lids and ignores saveTime, so two items that differ only in
     * reset time count as equal; o must not be null.
     */
    public boolean equals(BBallFilterItem o) {
        if(filterPager != o.filterPager) return false;
        if(!lids.equals(o.lids)) return false;
        return true;
    }
}
