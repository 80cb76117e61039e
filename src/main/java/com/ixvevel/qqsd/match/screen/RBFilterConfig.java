/*
 * Filter settings for in-play matches, kept as one shared instance that is loaded lazily from the
 * local cache as JSON. Editors should work on createInstanceClone and commit with setRbconfig,
 * which makes that object the live instance and writes its JSON back. isAllSelect and
 * isDefaultConfig are derived from the fields and are kept out of the stored JSON.
 */
package com.ixvevel.qqsd.match.screen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

/**
 * 滚球筛选配置：进球情况、比赛分钟范围、大球水位。保存在本地缓存中。
 */
public class RBFilterConfig implements Cloneable {

    public static final int DEFAULT_MIN_TIME = 0;
    public static final int DEFAULT_MAX_TIME = 90;
    public static final float DEFAULT_RATE_LEVEL = 0f;

    private static final String KEY_RB_CONFIG = "match_filter_config_rb";

    /**
     * Not synchronized. The first getInstance call loads it.
     */
    private static RBFilterConfig instance;

    /**
     * 双方未进球 / 单方进球 / 双方进球
     */
    private boolean noBallIn, oneSideBallIn, bothBallIn;
    private int minTime, maxTime;
    private float rateLevel;

    /**
     * fastjson builds objects through this constructor, so fields missing from stored JSON keep
     * the reset defaults.
     */
    public RBFilterConfig() {
        reset();
    }

    public static RBFilterConfig getInstance() {
        if (instance == null) {
            instance = createFromCache();
        }
        return instance;
    }

    /**
     * 当前配置的副本，编辑它不会改变当前配置
     */
    public static RBFilterConfig createInstanceClone() {
        // Every field is a primitive, so the shallow clone is fully independent of the live
        // instance.
        return getInstance().clone();
    }

    /**
     * 替换当前配置并存档
     */
    public static void setRbconfig(RBFilterConfig config) {
        // The object passed in becomes the live instance. Changes made to it later show up at once
        // but are not saved until this is called again.
        instance = config;
        ShareCacheUtil.putString(App.getContext(), KEY_RB_CONFIG, JSON.toJSONString(config));
    }

    private static RBFilterConfig createFromCache() {
        String json = ShareCacheUtil.getString(App.getContext(), KEY_RB_CONFIG);
        // A missing or empty cache entry, or a parse failure (logged), falls back to defaults.
        if (json != null && json.length() > 0) {
            try {
                return JSON.parseObject(json, RBFilterConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new RBFilterConfig();
    }

    public void reset() {
        noBallIn = true;
        oneSideBallIn = true;
        bothBallIn = true;
        minTime = DEFAULT_MIN_TIME;
        maxTime = DEFAULT_MAX_TIME;
        rateLevel = DEFAULT_RATE_LEVEL;
    }

    /**
     * 三种进球情况全选
     */
    @JSONField(serialize = false)
    public boolean isAllSelect() {
        // The serialize=false annotation keeps these derived getters out of the stored JSON.
        return noBallIn && oneSideBallIn && bothBallIn;
    }

    /**
     * 与缺省配置相同（不做任何过滤）
     */
    @JSONField(serialize = false)
    public boolean isDefaultConfig() {
        // rateLevel is compared exactly with 0f, so only a value set back to exactly 0 counts as
        // default.
        return isAllSelect() && minTime == DEFAULT_MIN_TIME && maxTime == DEFAULT_MAX_TIME
                && rateLevel == DEFAULT_RATE_LEVEL;
    }

    @Override
    public RBFilterConfig clone() {
        try {
            return (RBFilterConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    public boolean isNoBallIn() {
        return noBallIn;
    }

    public void setNoBallIn(boolean noBallIn) {
        this.noBallIn = noBallIn;
    }

    public boolean isOneSideBallIn() {
        return oneSideBallIn;
    }

    public void setOneSideBallIn(boolean oneSideBallIn) {
        this.oneSideBallIn = oneSideBallIn;
    }

    public boolean isBothBallIn() {
        return bothBallIn;
    }

    public void setBothBallIn(boolean bothBallIn) {
        this.bothBallIn = bothBallIn;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public float getRateLevel() {
        return rateLevel;
    }

    public void setRateLevel(float rateLevel) {
        this.rateLevel = rateLevel;
    }

    @Override
    public String toString() {
        // Prints the same JSON form that setRbconfig stores.
        return JSON.toJSONString(this);
    }
}
