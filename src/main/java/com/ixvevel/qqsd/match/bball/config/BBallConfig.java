/*
 * Keeps the basketball match screen's saved settings in one shared instance loaded through the
 * cache base class. It stores one filter item per match pager (three slots), the current pager,
 * and the selected company and pid indexes. Callers set matchPager first, because saveFilterItem
 * and the no-argument getFilterItem both act on that slot. Company id and pid are worked out from
 * the stored indexes through MatchConstants and kept out of fastjson output, so only the indexes
 * are persisted.
 */
package com.ixvevel.qqsd.match.bball.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.lib.cache.ICacheConfig;

public class BBallConfig extends ICacheConfig {
    /**
     * Built once when the class loads; get() returns this same object every time.
     */
    private static final BBallConfig CONFIG = ICacheConfig.createFromCache(BBallConfig.class);

    /**
     * Indexed by pager value; with length 3, the valid pager values are 0 to 2.
     */
    public BBallFilterItem[] filterItems;
    public int matchPager;
    public int compIndex;
    public int pidIndex;

    public BBallConfig() {
        filterItems = new BBallFilterItem[3];
        for (int i = 0; i < filterItems.length; ++i) {
            filterItems[i] = new BBallFilterItem();
        }
        compIndex = 0;
        pidIndex = 0;
    }

    public static BBallConfig get() {
        return CONFIG;
    }

    public int getMatchPager() {
        return matchPager;
    }

    public void saveFilterItem(BBallFilterItem tempItem) {
        if(tempItem != null) {
            // Replaces the slot for the current matchPager and saves at once; a null item is
            // ignored, so the stored item and the saved config stay as they were.
            filterItems[matchPager] = tempItem;
            saveConfig();
        }
    }

    /**
     * Changes memory only; nothing is written until saveConfig runs, for example through
     * saveFilterItem.
     */
    public void setMatchPager(int matchPager) {
        this.matchPager = matchPager;
    }

    @JSONField(serialize=false)
    public int getCompId() {
        // For example, compIndex 2 gives the third company's id; an index outside the list gives
        // 0.
        return MatchConstants.getCompanyId(compIndex);
    }

    @JSONField(serialize=false)
    public int getPid() {
        // pidIndex 0 maps to pid 1.
        return MatchConstants.getBallPid(pidIndex);
    }

    public BBallFilterItem getFilterItem(int matchPager) {
        // A null slot is filled with a new default item and stored back, so later calls for the
        // same pager return that same object.
        BBallFilterItem item = filterItems[matchPager];
        if(item == null) {
            item = new BBallFilterItem();
        }
        filterItems[matchPager] = item;
        return item;
    }

    @JSONField(serialize = false)
    public BBallFilterItem getFilterItem() {
        return getFilterItem(matchPager);
    }
}
