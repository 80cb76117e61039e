// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which the registry does not serve.
// It keeps the events it is given, in memory, for tests to read.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TalkingDataSDK {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static boolean inited = false;

    public static void init(Context context, String appId, String channelId, String custom) {
        inited = true;
        events.add("init:" + channelId);
    }

    public static boolean isInited() {
        return inited;
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> map) {
        events.add("event:" + eventId + " " + map);
    }

    public static void onPageBegin(Context context, String page) {
        events.add("pageBegin:" + page);
    }

    public static void onPageEnd(Context context, String page) {
        events.add("pageEnd:" + page);
    }
}
