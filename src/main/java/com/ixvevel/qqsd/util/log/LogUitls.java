/*
 * Writes debug-level logcat lines under the default tag or a given one, turning any object into
 * text with String.valueOf.
 */
package com.ixvevel.qqsd.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUitls {
    private static final String TAG = "qqsd";

    public static void print(Object msg) {
        print(TAG, msg);
    }

    public static void print(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 长文本分段输出, logcat 单行有长度限制
     */
    public static void printString(String tag, String msg) {
        // A null message goes through print, which logs the text "null".
        if (msg == null) {
            print(tag, null);
            return;
        }
        // A 7000-character message logs as pieces of 3000, 3000 and 1000; an empty string logs
        // nothing.
        int max = 3000;
        for (int i = 0; i < msg.length(); i += max) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + max)));
        }
    }
}
