package com.ixvevel.qqsd.lib.utils;

/**
 * 日期工具，全部方法见 com.ixvevel.qqsd.util.DateUtils
 */
public class DateUtils extends com.ixvevel.qqsd.util.DateUtils {
}
