package com.ixvevel.qqsd.usercenter.jiyan.alyjd;

import android.content.Context;

/**
 * Stand-in for the app's wrapper around the Aliyun number-authentication SDK (本机号码一键登录),
 * which is not part of this build. The real tool asks the SDK for a token of the SIM's number and
 * calls back code 1 with the logged-in user's JSON, or code 2 with the SDK's failure message.
 * <p>
 * Without the SDK one-click login is never available, so the tool reports CODE_UNAVAILABLE once,
 * a code the login page ignores. It never reports code 1.
 */
public class AlyjdlTool {

    public static final int CODE_UNAVAILABLE = 0;
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAIL = 2;

    public interface AlCallback {
        void onFinalResult(int code, String msg, String data);
    }

    public AlyjdlTool(Context context, AlCallback callback) {
        callback.onFinalResult(CODE_UNAVAILABLE, "本机号码一键登录不可用", null);
    }
}
