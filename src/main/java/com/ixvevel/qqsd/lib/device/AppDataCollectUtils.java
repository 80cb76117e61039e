/*
 * Builds URL query strings and the parameter maps sent with requests. map2Url joins a map's
 * entries and URL-encodes each value. getWebViewUrlWithParams fills a map with common session and
 * app values, merges the caller's params over them, and appends the result to a page address.
 * getUserDataOf30009 collects device and app fields and reads the screen size from AppDeviceInfo's
 * static fields.
 */
package com.ixvevel.qqsd.lib.device;

import android.os.Build;

import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数拼接与设备信息收集
 */
public class AppDataCollectUtils {

    /**
     * 拼成 "k1=v1&k2=v2"，值做 URL 编码，值为 null 的项跳过
     */
    public static String map2Url(Map<String, String> map) {
        // Delegates with isAppend false, so the result never starts with "&".
        return map2Url(map, false);
    }

    /**
     * @param isAppend true 时每项前都加 "&"，用于接在已有参数后面
     */
    public static String map2Url(Map<String, String> map, boolean isAppend) {
        StringBuilder sb = new StringBuilder();
        // A null map gives an empty string.
        if (map == null) return "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) continue;
            // For the entries a=1, b=null and c="x y", the result is "a=1&c=x+y", or "&a=1&c=x+y"
            // when isAppend is true. Keys are not encoded, and the order of the pairs follows the
            // map's iteration order.
            if (isAppend || sb.length() != 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // value is not normally reached.
            return value;
        }
    }

    /**
     * 网页地址加上公共参数（设备、用户、版本、渠道）和 params，params 可为 null
     */
    public static String getWebViewUrlWithParams(String url, Map<String, String> params) {
        if (url == null) return null;
        Map<String, String> map = new HashMap<>();
        map.put("suid", JSuidManager.getInstance().getJSuid2());
        map.put("quid", AppSaveData.getUserVInfo().getUid());
        map.put("token", AppSaveData.getUserVInfo().getToken());
        map.put("c_type", "2");
        map.put("appversion", AppSaveData.getAppIData().getVersion());
        map.put("appfrom", AppSaveData.getAppIData().getChannelXml());
        if (params != null) {
            // Caller params are added last, so they replace common values with the same key. A
            // caller value of null removes that key from the query, because map2Url skips nulls.
            map.putAll(params);
        }
        String query = map2Url(map);
        // When every value is null, the query is empty and the address is returned unchanged.
        if (query.length() == 0) return url;
        // Joins with "&" when the address already has a query and with "?" otherwise, so
        // "page?x=1" becomes "page?x=1&suid=…" and "page" becomes "page?suid=…".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * 启动日志（log/startlog/）上报的设备和应用信息
     */
    public static HashMap<String, String> getUserDataOf30009() {
        HashMap<String, String> map = new HashMap<>();
        map.put("suid", JSuidManager.getInstance().getJSuid2());
        map.put("model", Build.MODEL);
        map.put("brand", Build.BRAND);
        map.put("osversion", Build.VERSION.RELEASE);
        map.put("sdkint", String.valueOf(Build.VERSION.SDK_INT));
        // The first read of AppDeviceInfo runs its static initializer, which fills in these sizes.
        map.put("width", String.valueOf(AppDeviceInfo.mScreenWidth));
        map.put("height", String.valueOf(AppDeviceInfo.mScreenHeight));
        map.put("appversion", AppSaveData.getAppIData().getVersion());
        map.put("channel", AppSaveData.getAppIData().getChannelXml());
        map.put("channellocal", AppSaveData.getAppIData().getChannelLocal());
        return map;
    }
}
