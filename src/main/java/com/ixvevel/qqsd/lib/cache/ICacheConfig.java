/*
 * Settings objects persisted as JSON through one shared SPCache and keyed by the concrete class
 * name.
 */
package com.ixvevel.qqsd.lib.cache;

import com.alibaba.fastjson.JSON;

/**
 * 可持久化的配置：子类的字段以 JSON 存在 SPCache 中，键为类名。
 * 用 createFromCache 读出（没有存过或解析失败时新建），改动后 saveConfig 保存。
 */
public abstract class ICacheConfig {

    private static final BaseCache cache = new SPCache();

    public static <T extends ICacheConfig> T createFromCache(Class<T> tClass) {
        try {
            String json = cache.getString(tClass.getName());
            // An empty string, a null result or a parse failure falls through to a fresh instance,
            // and a parse exception is only logged.
            if (json != null && json.length() != 0) {
                T t = JSON.parseObject(json, tClass);
                if (t != null) return t;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The subclass needs an accessible no-argument constructor; without one the failure is
            // rethrown as an unchecked exception.
            return tClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void saveConfig() {
        // Overwrites any earlier save for the same class.
        cache.putString(getClass().getName(), JSON.toJSONString(this));
    }
}
