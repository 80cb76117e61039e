package com.ixvevel.qqsd.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.start.PushEntryActivity;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;

/**
 * Handles JPush broadcasts. A registration-ID broadcast passes the id to JSuidManager and logs the
 * time since App.appStartTime. Every other action needs a non-empty extra JSON string. An opened
 * notification starts PushEntryActivity with the raw extra string. A received message or
 * notification reports its "pushrecordkey" to the server through sendReceivedPush, and other
 * actions are ignored.
 */
public class TalkReceiver extends BroadcastReceiver {
    private static final String TAG = "TalkReceiver";
    public static final String KEY_RECEIVE_PUSH = "receive_push";
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        LogUitls.print(TAG, "action" + action);
        LogUitls.print(TAG, bundle);
        if (bundle == null || action == null) return;
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String rid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUitls.print(TAG, "获取到jpushId " + rid);
            long time =System.currentTimeMillis()-App.appStartTime;
            LogUitls.print("注册极光耗时",time+"毫秒");
            JSuidManager.getInstance().setGetNewJPushId(rid);
            return;
        }
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra)) return;
        LogUitls.print(TAG, "action" + action);

        LogUitls.printString(TAG, extra);
        String key = "";
        switch (action) {
            //极光消息被点击了
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                Intent i = new Intent(context, PushEntryActivity.class);
                // NEW_TASK is required because a receiver's context is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(KEY_RECEIVE_PUSH, extra);
                context.startActivity(i);
                break;
            //极光消息到来
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                JsonUtil json = JsonUtil.create(extra);
                key = json.getString("pushrecordkey");
                sendReceivedPush(key);
                break;
        }
    }

    /**
     * 接收到推送
     */
    public static void sendReceivedPush(String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tk", key);
        map.put("t", "3");
        // The key is sent as "tk" with "t" set to "3" to request "30013", with a null callback.
        NetRequest.post("30013", map, null);
    }
}
