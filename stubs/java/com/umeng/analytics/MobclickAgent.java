// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). The registry serves com.umeng.umsdk:common 9.8.9,
// but its classes fail JVM bytecode verification (VerifyError: missing stack map frames), so they cannot load
// under Robolectric. This stand-in keeps the events it is given, in memory, for tests to read.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /**
     * 收到的事件，例如 "event:__login {userid=1}"、"pageStart:HomeRFragment"
     */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onResume(Context context) {
        events.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        events.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        events.add("pageEnd:" + page);
    }

    public static void onEvent(Context context, String eventId) {
        events.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add("event:" + eventId + " " + map);
    }

    public static void reportError(Context context, Throwable error) {
        events.add("error:" + error);
    }

    public static void reportError(Context context, String error) {
        events.add("error:" + error);
    }
}
