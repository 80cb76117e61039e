/*
 * Classifies text as a JSON object, a JSON array or neither, by its first non-blank character
 * only.
 */
package com.ixvevel.qqsd.lib.utils;

/**
 * JSON 文本类型判断
 */
public class JSONUtils {
    public static final int TYPE_NOT_JSON = 0;
    public static final int TYPE_OBJECT = 1;
    public static final int TYPE_ARRAY = 2;

    /**
     * 按首字符判断：'{' 为对象 1，'[' 为数组 2，其他（含 null、空）为 0
     */
    public static int getJSONType(String str) {
        if (str == null) return TYPE_NOT_JSON;
        String s = str.trim();
        // Not a full parse: {abc still counts as an object.
        if (s.startsWith("{")) return TYPE_OBJECT;
        if (s.startsWith("[")) return TYPE_ARRAY;
        return TYPE_NOT_JSON;
    }
}
