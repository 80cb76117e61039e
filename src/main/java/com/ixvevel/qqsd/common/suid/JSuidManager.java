/*
 * Holds one cached pair of device identifiers, a push-registration id and an oaid, and chooses
 * which one to hand out. The single instance is built by the inherited createFromCache.
 * setGetNewJPushId persists a new id through saveConfig and then notifies the registered callback.
 */
package com.ixvevel.qqsd.common.suid;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.cache.ICacheConfig;
import com.ixvevel.qqsd.mainjob.data.AppIData;
import com.ixvevel.qqsd.util.log.LogUitls;

/**
 * 极光id管理类
 */

public class JSuidManager extends ICacheConfig {
    private static final String TAG = "JSuidManager";
    private static final JSuidManager INSTANCE = createFromCache(JSuidManager.class);
    private IComCallBacks onRegisterOKCallBack = null;

    public static JSuidManager getInstance() {
        return INSTANCE;
    }

    public String jsUid = "";
    public String oaid = "";

    public void setOnRegisterOKCallBack(IComCallBacks onRegisterOKCallBack) {
        this.onRegisterOKCallBack = onRegisterOKCallBack;
    }

    /**
     * Keeps this getter out of fastjson output; the public jsUid field itself is still serialized.
     */
    @JSONField(serialize = false)
    public String getJSuid() {
        return jsUid;
    }

    public String getJSuid2() {
        // Uses oaid only if it has a character other than '0' or '-'. An all-zero value such as
        // "0000-00" strips to "" and falls through to jsUid, then to the app suid.
        if (oaid != null && oaid.replace("0", "").replace("-", "").length() != 0)
            return oaid;
        return !TextUtils.isEmpty(jsUid) ? jsUid : AppIData.getInstance().getSuid();
    }

    public void setGetNewJPushId(String id) {
        // Null or empty ids are ignored, so the stored id stays and the callback is not fired.
        if (!TextUtils.isEmpty(id)) {
            jsUid = id;
            saveConfig();
            LogUitls.print(TAG, "setGetNewJPushId " + jsUid);
            if (onRegisterOKCallBack != null) {
                // Fires on every non-empty id, even one equal to the stored id, and passes null.
                onRegisterOKCallBack.call(null);
            }
        }
    }
}
