/*
 * Process-wide registry that keeps each request's callback under a key built from a context tag
 * plus a random int. Responses look their callback up by that key, and all of a context's
 * callbacks can be dropped by tag prefix. NetImpl adds a callback on construction and removes it
 * after a response or error. cancleRequst calls removeAll with the context tag. The map is a plain
 * HashMap with no locking.
 */
package com.ixvevel.qqsd.lib.net;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * callback管理类
 */
public class NetCallBackManager {
    private static final String TAG = "NetCallBackManager";
    private static final NetCallBackManager instance = new NetCallBackManager();

    public static NetCallBackManager getInstance() {
        return instance;
    }

    private final Map<String, NetCallback> map = new HashMap<>();

    public String add(String contextTag, NetCallback netCallback) {
        // Example: tag "12345_" with random -77 gives "12345_-77". A repeated key would overwrite
        // the earlier callback.
        String key = generateRandomKey(contextTag);
        LogUitls.print(TAG, "generateRandomKey " + key + " " + netCallback);
        map.put(key, netCallback);
        return key;
    }

    public NetCallback getNetCallBack(String key) {
        return map.get(key);
    }

    private String generateRandomKey(String contextTag) {
        return contextTag + new Random().nextInt();
    }

    public void remove(String key) {
        map.remove(key);
        LogUitls.print(TAG, "remove(String key){ " + key);
    }


    public void clear() {
        map.clear();
    }

    /**
     * Removes every key that starts with the prefix, going through the iterator so the map is not
     * modified during iteration. The trailing underscore on context tags keeps prefix "12_" from
     * matching keys of tag "123_".
     */
    public void removeAll(String key) {
        int i = 0;
        Iterator<Map.Entry<String, NetCallback>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, NetCallback> entry = it.next();
            if (entry.getKey().startsWith(key)) {
                it.remove();
                i++;
            }
        }

        LogUitls.print(TAG, "removeAll(String keyPrefix) " + i);
    }
}
