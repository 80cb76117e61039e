// Stand-in for Huawei HMS analytics (com.huawei.hms.analytics), which Maven Central does not serve.
// It keeps the events it is given, in memory, for tests to read.
package com.huawei.hms.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiAnalyticsInstance {
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public void onEvent(String eventId, Bundle params) {
        events.add(eventId + " " + params);
    }
}
