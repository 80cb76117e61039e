/*
 * Holds the match filter settings for the whole app in one shared instance. That instance is built
 * once, when the class loads, from a JSON string stored in the shared cache under a fixed key; if
 * nothing is cached or parsing throws, defaults are used instead. It keeps the odds type and
 * company chosen from the score settings, the current pager index and one FilterItem per pager
 * slot. saveFilterItem puts an item into the slot named by matchPager and then writes the whole
 * instance back as JSON through saveConfig, so matchPager must point at the right slot before
 * saving.
 */
package com.ixvevel.qqsd.match.filter.config;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.score.setting.ScoreSetManager;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

public class FilterAllConfig {

    public int matchPager;//筛选类型对应的PagerIndex
    /**
     * There are three slots, one per pager index. reset fills indices 0 to 2 by looping while i is
     * below FILTER_TYPE_14FOOTBALL, which is 3, so the array length and that constant must stay
     * equal.
     */
    public FilterItem[] filterItems = new FilterItem[3];

    /*欧赔的选择和公司*/
    public int oddTypeID, compID;
    public String oddTypeName, compName;

    public FilterAllConfig() {
        reset();
    }
    public int getOddTypeID() {
        return oddTypeID;
    }

    public int getMatchPager() {
        return matchPager;
    }

    public String getOddTypeName() {
        return oddTypeName;
    }

    public int getCompID() {
        return compID;
    }

    public void setOddType(SettingItem entity) {
        setOddTypeID(entity.id);
        setOddTypeName(entity.name);
    }

    public void setCompType(SettingItem entity) {
        setCompID(entity.id);
        setCompName(entity.name);
    }

    public String getCompName() {
        return compName;
    }

    public void setMatchPager(int matchPager) {
        this.matchPager = matchPager;
    }

    public void setOddTypeID(int oddTypeID) {
        this.oddTypeID = oddTypeID;
    }

    public void setOddTypeName(String oddTypeName) {
        this.oddTypeName = oddTypeName;
    }

    public void setCompID(int compID) {
        this.compID = compID;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * Called by the constructor. It puts the company and odds type back to the ScoreSetManager
     * defaults, selects pager 0 and replaces every slot with an empty FilterItem.
     */
    public void reset() {
        this.compID = ScoreSetManager.DEFAULT_COMPYANY_SET.getId();
        this.compName = ScoreSetManager.DEFAULT_COMPYANY_SET.getText();
        this.oddTypeName = ScoreSetManager.DEFAULT_FBALL_DATA_SET.getText();
        this.oddTypeID = ScoreSetManager.DEFAULT_FBALL_DATA_SET.getId();
        this.matchPager = 0;
        // With FILTER_TYPE_14FOOTBALL at 3, this creates filterItems[0], [1] and [2], one new item
        // each.
        for (int i=0;i< FilterItem.FILTER_TYPE_14FOOTBALL ;i++) {
            filterItems[i] = new FilterItem();
        }
    }

    private static final String KEY_MATCH_SETTING = "match_filter_config";

    /**
     * Built during class initialization, so the first use of the class reads the cache, and
     * App.getContext() must already be usable at that point.
     */
    private static final FilterAllConfig CONFIG = createFromCache();

    public static FilterAllConfig getConfig() {
        return CONFIG;
    }

    /**
     * 存档
     */
    public static void saveConfig() {
        App app = App.getContext();

        // Always writes the shared CONFIG, not the receiver, so calling saveConfig persists that
        // single instance.
        ShareCacheUtil.putString(app, KEY_MATCH_SETTING, JSON.toJSONString(CONFIG));
        LogUitls.print("存档", CONFIG);
    }

    /**
     * Returns null for any index past the last slot, for example pager 3 with three slots. A
     * negative index is not checked and reaches the array access.
     */
    public FilterItem getFilterItem(int pager) {
        if(pager>filterItems.length-1)
            return null;
        return filterItems[pager];
    }

    /**
     * Clears only each slot's condition list. League selections, pager and save time stay as they
     * are, and nothing is persisted here.
     */
    public void clearAllConditions() {
        for (FilterItem item:filterItems
             ) {
            item.clearSecondCondition();
        }
    }

    /**
     * A null item is ignored. Otherwise the item replaces the slot at matchPager, is stamped with
     * the current time, and the whole config is written to the cache.
     */
    public void saveFilterItem(FilterItem item) {
        if(item!=null) {
            filterItems[matchPager] = item;
            item.setSaveTime(System.currentTimeMillis());
            saveConfig();
        }
    }

    /**
     * Any exception from parsing is printed, and the method falls back to a freshly reset
     * instance.
     */
    private static FilterAllConfig createFromCache() {
        App app = App.getContext();

        String cacheSet = ShareCacheUtil.getString(app, KEY_MATCH_SETTING);

        if (cacheSet != null) try {
            return JSON.parseObject(cacheSet, FilterAllConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new FilterAllConfig();
    }

}
