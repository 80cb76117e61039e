/*
 * Counts app starts, start-log posts and successful posts in a private preferences file, and
 * bulidInfoString turns them into one JSON string. Callers bump the counters through the add
 * methods and read them through the getters or the JSON.
 */
package com.ixvevel.qqsd.start;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.common.App;

/**
 * 启动统计：启动次数、启动日志发送次数与成功次数，随 30005 以 datacount 参数上报
 */
public class StartDataHelper {
    private static final String FILE_NAME = "start_data";
    private static final String KEY_START = "starttimes";
    private static final String KEY_POST = "poststarttimes";
    private static final String KEY_POST_SUCC = "postsuccstarttimes";

    private static StartDataHelper helper;
    private final SharedPreferences sp;

    /**
     * Lazily creates the single helper. synchronized stops two threads from creating two.
     */
    public static synchronized StartDataHelper getHelper() {
        if (helper == null) {
            helper = new StartDataHelper();
        }
        return helper;
    }

    private StartDataHelper() {
        sp = App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that increments through this helper are not lost between read and write.
     * apply saves to disk in the background.
     */
    private synchronized void add(String key) {
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    public void addStartTimes() {
        add(KEY_START);
    }

    public void addPostStartTimes() {
        add(KEY_POST);
    }

    public void addPostSuccStartTimes() {
        add(KEY_POST_SUCC);
    }

    public int getStartTimes() {
        return sp.getInt(KEY_START, 0);
    }

    public int getPostStartTimes() {
        return sp.getInt(KEY_POST, 0);
    }

    public int getPostSuccStartTimes() {
        return sp.getInt(KEY_POST_SUCC, 0);
    }

    /**
     * 例：{"starttimes":3,"poststarttimes":3,"postsuccstarttimes":2}
     */
    public String bulidInfoString() {
        // The JSON keys are the same as the preference keys.
        JSONObject json = new JSONObject();
        json.put(KEY_START, getStartTimes());
        json.put(KEY_POST, getPostStartTimes());
        json.put(KEY_POST_SUCC, getPostSuccStartTimes());
        return json.toJSONString();
    }
}
