/*
 * Hands out date formatters through one shared instance. Each call builds a new formatter, so a
 * caller can change its own copy, for example its time zone, without affecting other callers.
 */
package com.ixvevel.qqsd.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 全局共用的日期格式（SimpleDateFormat 线程不安全，每次取新的实例）
 */
public class Global {
    private static final Global global = new Global();

    public static Global getGlobal() {
        return global;
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public SimpleDateFormat getSimpleDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    /**
     * yyyy-MM-dd
     */
    public SimpleDateFormat getSimpleDateYYYYMMDD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
}
