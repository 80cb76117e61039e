/*
 * Parses trimmed text to int or float, returning a default on null or unparsable input; the
 * one-argument forms default to 0.
 */
package com.ixvevel.qqsd.lib.utils.convert;

/**
 * 文本转数字，转换失败返回默认值
 */
public class NumberUtil {

    public static int convertToInt(String str) {
        return convertToint(str, 0);
    }

    /**
     * 带小数的文本取整数部分，如 "12.8" 为 12
     */
    public static int convertToint(String str, int defaultValue) {
        if (str == null) return defaultValue;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                // Integer parsing failed, so a decimal is truncated toward zero: 12.8 gives 12,
                // -3.9 gives -3, and values beyond int range clamp to its limits.
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static float convertToFloat(String str) {
        return convertTofloat(str, 0f);
    }

    public static float convertTofloat(String str, float defaultValue) {
        if (str == null) return defaultValue;
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
