/*
 * Collects what one request needs through chained setters: context, api name, body fields, query
 * fields, base URL, a flag and an IMessage. start then hands the builder to a new NetImpl, which
 * reads these fields directly and queues the request. setDataCount and asNewApi each replace the
 * base URL, so whichever is called last wins. With no base URL, NetImpl falls back to the
 * configured server URL. After queuing, NetImpl nulls the context and query map, so each builder
 * serves one request.
 */
package com.ixvevel.qqsd.lib.net;

import android.content.Context;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetBuilder {
    /**
     * Body fields sent as the POST form; NetImpl removes entries whose value is null before
     * sending.
     */
    Map<String, String> postHashMap = new HashMap<>();
    /**
     * Query fields; the LinkedHashMap keeps insertion order in the built URL.
     */
    Map<String, String> urlHashMap = new LinkedHashMap<>();
    Context mContext;
    public String api;
    /**
     * NetImpl shows a message through this after each response or error.
     */
    IMessage iMessage = IMessage.errorMessage;
    boolean isDataCount = false;
    /**
     * Copied into the NetEntity handed to callbacks. A flag whose toString is "test" is what
     * NetImpl.isTest checks for.
     */
    Object flag;
    String baseUrl;

    public Context getContext() {
        return mContext;
    }

    /**
     * Routes the request to the data-count queue in NetImpl and points the base URL at the
     * data-count server. The base URL is replaced even when dataCount is false.
     */
    public NetBuilder setDataCount(boolean dataCount) {
        isDataCount = dataCount;
        setBaseUrl(AppConfigFactory.getConfig().getDataCountUrl() + "/api/index.php?");
        return this;
    }

    public boolean isDataCount() {
        return isDataCount;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getPostMap() {
        return postHashMap;
    }

    public Map<String, String> getUrlMap() {
        return urlHashMap;
    }

    public NetBuilder(Context context) {
        this.mContext = context;
    }

    public NetBuilder setApi(String api) {
        this.api = api;
        return this;
    }

    public NetBuilder setiMessage(IMessage iMessage) {
        this.iMessage = iMessage;
        return this;
    }

    public static NetBuilder create(Context context) {
        return new NetBuilder(context);
    }

    public static NetBuilder create() {
        return new NetBuilder(App.getContext());
    }

    public NetBuilder add(String key, String value) {
        postHashMap.put(key, value);
        return this;
    }

    /**
     * A null map is ignored; duplicate keys overwrite earlier values.
     */
    public NetBuilder addAll(Map<String, String> paramsMap) {
        if (paramsMap != null) {
            this.postHashMap.putAll(paramsMap);
        }
        return this;
    }

    public NetBuilder add(String key, int value) {
        postHashMap.put(key, String.valueOf(value));
        return this;
    }

    public NetBuilder add(String key, long value) {
        postHashMap.put(key, String.valueOf(value));
        return this;
    }

    public NetBuilder add2Url(String key, String value) {
        urlHashMap.put(key, value);
        return this;
    }

    /**
     * String.valueOf turns a null value into the text "null", so this entry is not removed as a
     * null field.
     */
    public NetBuilder add(String key, Object value) {
        postHashMap.put(key, String.valueOf(value));
        return this;
    }

    public NetBuilder add2Url(String key, Object value) {
        urlHashMap.put(key, String.valueOf(value));
        return this;
    }

    public NetBuilder add2Url(String key, int value) {
        urlHashMap.put(key, Integer.toString(value));
        return this;
    }

    public NetBuilder setFlag(Object flag) {
        this.flag = flag;
        return this;
    }

    public String getApi() {
        return api;
    }

    @Deprecated
    public void start4qq(String api, Map<String, String> netParams, NetCallback netCallback) {
        this.api = api;
        addAll(netParams);
        new NetImpl(this, netCallback);
    }

    /**
     * 普通请求开始
     *
     * @param api      api
     * @param netCallback 回调
     */
    public void start(String api, NetCallback netCallback) {
        setApi(api);
        // The NetImpl constructor builds and queues the request immediately, so no reference needs
        // to be kept.
        new NetImpl(this, netCallback);
    }

    private boolean isnew = false;

    /**
     * Selects the newer URL form "/index/<api>?query", with the token in the body instead of the
     * signed c_* fields. It also replaces the base URL with the newer service URL.
     */
    public NetBuilder asNewApi() {
        isnew = true;
        setBaseUrl(AppConfigFactory.getConfig().getNewserviceUrl());
        return this;
    }

    public boolean getIsnew() {
        return isnew;
    }

    /**
     * Returns this without storing the callback; callbacks reach NetImpl only through start.
     */
    public NetBuilder setNetCallback(NetCallback netCallback) {
        return this;
    }
}
