// Stand-in for the Umeng Share SDK (com.umeng.socialize), which the registry does not serve (share-core 7.3.2 / 7.1.6 not found).
// A share and sign-in service is not rebuilt: calls answer the listeners the code passes (a share goes to the platform's app, login fails), no account is invented.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * 只记下各平台的配置
 */
public class PlatformConfig {
    public static final Map<String, String> configs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin.appid", appId);
        configs.put("weixin.secret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        configs.put("weixin.fileprovider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qq.appid", appId);
        configs.put("qq.appkey", appKey);
    }

    public static void setQQFileProvider(String authority) {
        configs.put("qq.fileprovider", authority);
    }
}
