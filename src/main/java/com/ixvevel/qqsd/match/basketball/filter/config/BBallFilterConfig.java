/*
 * Holds the basketball score settings as one process-wide instance, built once in a static block.
 * It is read from the fastjson string cached under KEY_MATCH_SETTING, or built from defaults if
 * that string is missing or fails to parse. It keeps company and data-type ScoreSetItems,
 * matchPager, and three BBallFilterItems, one per score tab. The derived getters are marked
 * serialize=false, so the JSON holds only the public backing fields. saveFilterItem stores an item
 * into slot matchPager, stamps it and writes the whole config back.
 */
package com.ixvevel.qqsd.match.basketball.filter.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.score.setting.ScoreSetItem;
import com.ixvevel.qqsd.match.score.setting.ScoreSetManager;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

public class BBallFilterConfig {
    public int matchPager;
    public ScoreSetItem getCompanySet() {
        return companySet;
    }

    public ScoreSetItem getDataTypeSet() {
        return dataTypeSet;
    }

    public int getMatchPager() {
        return matchPager;
    }
    /**
     * Copies the item's id and name into this config's own dataTypeSet clone.
     */
    public void setOddType(SettingItem item) {
        setOddTypeID(item.id);
        setOddTypeName(item.name);
    }

    public void setCompType(SettingItem item) {
        setCompID(item.id);
        setCompName(item.name);
    }
    @JSONField(serialize = false)
    public int getOddTypeID() {
        return dataTypeSet.getId();
    }
    @JSONField(serialize = false)
    public String getOddTypeName() {
        return dataTypeSet.getText();
    }
    @JSONField(serialize = false)
    public int getCompID() {
        return companySet.getId();
    }
    @JSONField(serialize = false)
    public String getCompName() {
        return companySet.getText();
    }

    public void setMatchPager(int matchPager) {
        this.matchPager = matchPager;
    }


    public void setOddTypeID(int oddTypeID) {
        this.dataTypeSet.setId(oddTypeID);
    }

    public void setOddTypeName(String oddTypeName) {
        this.dataTypeSet.setText(oddTypeName);
    }

    public void setCompID(int compID) {
        this.companySet.setId(compID);
    }

    public void setCompName(String compName) {
        this.companySet.setText(compName);
    }

    public ScoreSetItem companySet,
            dataTypeSet;


    /**
     * filterItems is an instance initializer, so the array already exists when reset fills it
     * here.
     */
    public BBallFilterConfig() {
        reset();
    }


    public void reset() {
        // The defaults are cloned, so the id and name setters change this config's copy and not
        // ScoreSetManager's shared defaults.
        companySet = ScoreSetManager.DEFAULT_COMPYANY_SET.clone();
        dataTypeSet = ScoreSetManager.DEFAULT_BBALL_DATA_SET.clone();
        matchPager = 0;
        // Replaces each of the three slots with a fresh BBallFilterItem.
        for (int i = 0; i < filterItems.length; i++) {
            filterItems[i] = new BBallFilterItem();
        }
    }


    private static final BBallFilterConfig CONFIG;
    /**
     * There is one slot per score tab, 0 to 2, and getFilterItem and saveFilterItem index it
     * directly.
     */
    public BBallFilterItem[] filterItems = new BBallFilterItem[3];
    static {
        // KEY_MATCH_SETTING is a compile-time constant, so createFromCache can use it even though
        // this block comes before its declaration.
        CONFIG= createFromCache();
    }
    private static final String KEY_MATCH_SETTING = "match_filter_config_basketball";

    public static BBallFilterConfig getConfig() {
        return CONFIG;
    }

    public static void saveConfig() {
        // Serialises the whole singleton, not only the item that changed.
        ShareCacheUtil.putString(App.getContext(), KEY_MATCH_SETTING, JSON.toJSONString(CONFIG));
        LogUitls.print("存档", CONFIG);
    }

    public BBallFilterItem getFilterItem(int pager) {
        // Indexes above 2 return null, while a negative index throws
        // ArrayIndexOutOfBoundsException.
        if(pager > 2){
            return null;
        }
        return filterItems[pager];
    }

    public void clearAllConditions() {
        for (BBallFilterItem filterItem : filterItems) {
            filterItem.reset();
        }
    }

    public void saveFilterItem(BBallFilterItem tempItem) {
        if (tempItem == null) {
            return;
        }
        // The passed object itself is stored. Later changes to tempItem show up in the config
        // until the next save.
        filterItems[matchPager] = tempItem;
        tempItem.setSaveTime(System.currentTimeMillis());

        saveConfig();
    }

    private static BBallFilterConfig createFromCache() {

        String jsonStr = ShareCacheUtil.getString(App.getContext(), KEY_MATCH_SETTING);
        LogUitls.print("存档2",jsonStr);
        // A missing string goes straight to defaults. A parse exception is logged and also falls
        // through to defaults.
        if (jsonStr != null) {
            try {
                return JSON.parseObject(jsonStr, BBallFilterConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUitls.print("存档3",e.getMessage());
            }
        }
        return new BBallFilterConfig();
    }
}
