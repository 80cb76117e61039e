/*
 * A HashMap of strings filled by chained add calls.
 */
package com.ixvevel.qqsd.util.ohter;

import java.util.HashMap;

/**
 * 链式创建请求参数: MapCreator.create().add("k", v).add(...)
 */
public class MapCreator extends HashMap<String, String> {

    public static MapCreator create() {
        return new MapCreator();
    }

    public MapCreator add(String key, Object value) {
        // Null is stored as an empty string rather than left out; other values use String.valueOf,
        // and a repeated key replaces the earlier value.
        put(key, value == null ? "" : String.valueOf(value));
        return this;
    }
}
