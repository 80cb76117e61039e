// Stand-in for Huawei HMS analytics (com.huawei.hms.analytics), which Maven Central does not serve.
// It keeps the events it is given, in memory, for tests to read.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static HiAnalyticsInstance instance;

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
