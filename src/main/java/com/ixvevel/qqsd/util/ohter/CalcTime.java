/*
 * Measures elapsed wall-clock milliseconds since construction, returned as a number or as text
 * such as "120ms", or logged with a name under the CalcTime tag.
 */
package com.ixvevel.qqsd.util.ohter;

import com.ixvevel.qqsd.util.log.LogUitls;

/**
 * 计时: 创建时开始, 打印或读取从开始到现在的毫秒数
 */
public class CalcTime {
    private static final String TAG = "CalcTime";
    private long startTime;

    public CalcTime() {
        startTime = System.currentTimeMillis();
    }

    public long getTimeDistence() {
        return System.currentTimeMillis() - startTime;
    }

    public String getTimeDistenceString() {
        return getTimeDistence() + "ms";
    }

    public void printResult(String name) {
        LogUitls.print(TAG, name + " 用时:" + getTimeDistenceString());
    }
}
