// Stand-in for the JPush client SDK (cn.jpush.android.api). The registry serves only the server-side REST SDK
// (io.github.jpush:jiguang-sdk, no JPushInterface); cn.jiguang.sdk:jpush / jcore are not served.
// init() gives the app a registration id (kept on the device) and announces it as the real SDK does, with an
// ACTION_REGISTRATION_ID broadcast to the app's own receiver; sendPushToApp() lets a push message reach that receiver
// (common/jpush/TalkReceiver) as an intent, with the payload in EXTRA_EXTRA.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String SP_NAME = "jpush_standin";
    private static final String KEY_RID = "registration_id";

    /**
     * reportNotificationOpened 收到的消息 id
     */
    public static final List<String> openedMessages = Collections.synchronizedList(new ArrayList<>());
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * 第一次调用时生成注册 id 并保存；之后在主线程广播 ACTION_REGISTRATION_ID 给本应用
     */
    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String rid = sp.getString(KEY_RID, "");
        if (rid.isEmpty()) {
            rid = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_RID, rid).apply();
        }
        final String id = rid;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(app.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            app.sendBroadcast(intent);
        });
    }

    /**
     * @return 还没有 init 过时为 ""
     */
    public static String getRegistrationID(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_RID, "");
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        openedMessages.add(msgId + ":" + romType);
    }

    /**
     * 像推送服务一样把一条消息交给本应用的接收器
     *
     * @param action ACTION_MESSAGE_RECEIVED / ACTION_NOTIFICATION_RECEIVED / ACTION_NOTIFICATION_OPENED
     * @param extra  推送的自定义内容（JSON）
     */
    public static void sendPushToApp(Context context, String action, String extra) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extra);
        intent.putExtra(EXTRA_MSG_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }
}
