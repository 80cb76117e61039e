/*
 * Keeps app-wide match display switches in one lazily loaded singleton that is stored as JSON in
 * the shared cache. The setters change only the in-memory copy, and save() must be called to
 * persist them. A missing or unparseable cache entry yields the defaults from reset().
 */
package com.ixvevel.qqsd.match.score.setting;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

public class MatchSettingConfig {
    private static final String KEY_MATCH_SETTING = "match_setting_config";

    private static MatchSettingConfig config;

    public boolean isExpertOpinion;

    public boolean isRBList; // 是否显示滚球

    public boolean isExpertOpinion() {
        return isExpertOpinion;
    }

    public boolean isRBList() {
        return isRBList;
    }

    public void setRBList(boolean is) {
        if (is != isRBList) {
            isRBList = is;
        }
    }

    public void setExpertOpinion(boolean is) {
        if (is != isExpertOpinion) {
            isExpertOpinion = is;
        }
    }

    public void reset() {
        // These are the defaults: expert opinion is on and the in-play list is off.
        isExpertOpinion = true;
        isRBList = false;
    }


    private MatchSettingConfig() {
        reset();
    }

    public static MatchSettingConfig getInstance() {
        if (config == null) {
            synchronized (MatchSettingConfig.class) {
                config = read();
            }
        }
        return config;
    }

    private static MatchSettingConfig read() {
        // The read returns null when nothing is stored, which falls through to a fresh default
        // instance.
        String json = ShareCacheUtil.getString(App.getContext(), KEY_MATCH_SETTING);
        if (null != json) {
            try {
                return JSON.parseObject(json, MatchSettingConfig.class);
            } catch (Exception e) {
                // A parse failure is only logged, and the settings fall back to defaults instead
                // of failing.
                e.printStackTrace();
            }
        }
        return new MatchSettingConfig();
    }

    public static void save() {
        // Serialises getInstance(), so calling save() before any read first loads or creates the
        // instance.
        ShareCacheUtil.putString(App.getContext(), KEY_MATCH_SETTING, JSON.toJSONString(getInstance()));
    }

}
