/*
 * Collects the settings for one JSON POST request through chained setters: context, URL, body
 * parameters, callback, message handler and a flag. start() hands the whole builder to
 * NetJSONImpl, whose constructor sends the request at once. After start() the builder cannot be
 * reused as it stands, because the request code nulls its context, parameter map and callback.
 */
package com.ixvevel.qqsd.lib.net.json;

import android.content.Context;

import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;
import java.util.Map;

public class NetJSONBuilder {
    NetCallback netCallback;
    Context mContext;
    String baseUrl;
    Object flag;

    /**
     * The request code passes each parsed reply or failure to this handler.
     */
    IMessage iMessage = IMessage.errorMessage;

    /**
     * Becomes the JSON body, and values keep their type, so add("page", 2) is sent as the number
     * 2, not the string "2".
     */
    Map<String, Object> urlHashMap = new HashMap<>();

    private NetJSONBuilder(Context context) {
        mContext = context;
    }

    public static NetJSONBuilder create(Context context) {
        return new NetJSONBuilder(context);
    }

    public NetJSONBuilder setNetCallback(NetCallback netCallback) {
        this.netCallback = netCallback;
        return this;
    }

    public Map<String, Object> getUrlHashMap() {
        return urlHashMap;
    }

    public NetJSONBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public NetJSONBuilder add(String key, String value) {
        urlHashMap.put(key, value);
        return this;
    }

    /**
     * Keys already present are overwritten by the entries of the given map.
     */
    public NetJSONBuilder addAll(Map<String, Object> urlHashMap) {
        this.urlHashMap.putAll(urlHashMap);
        return this;
    }

    public NetJSONBuilder add(String key, int value) {
        urlHashMap.put(key, value);
        return this;
    }

    public NetJSONBuilder add(String key, long value) {
        urlHashMap.put(key, value);
        return this;
    }

    /**
     * Returns void, unlike the chained setters, so it cannot sit inside a call chain.
     */
    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public void setMessage(IMessage iMessage) {
        this.iMessage = iMessage;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The request is queued inside the NetJSONImpl constructor. The new instance is not kept here;
     * the queued request refers to it as its listener.
     */
    public void start() {
        new NetJSONImpl(this);
    }
}
