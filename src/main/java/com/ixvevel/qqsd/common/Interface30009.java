/*
 * Reports start-related events to the "log/startlog/" endpoint, each on its own thread. Every
 * sendStartInfo call first increments a post counter in StartDataHelper and then starts a
 * StartInfoThread carrying the event type. A success counter rises only in the network success
 * callback, and isSendStartInfoSuccess reports whether that counter is above zero. The Context
 * overload first passes a non-empty JPush registration id to JSuidManager.
 */
package com.ixvevel.qqsd.common;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.start.StartDataHelper;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;

/**
 * 启动或者 后台切换到前台
 */

public class Interface30009 {

    /**
     * Values sent as the "t" request parameter; TYPE_FRONT_TO_BEHIND has no helper here and must
     * be passed to sendStartInfo(int) directly.
     */
    public static final int TYPE_START = 1;
    public static final int TYPE_BEHIND_TO_FRONT = 2;
    public static final int TYPE_FRONT_TO_BEHIND = 3;
    public static final int TYPE_LOGIN = 4;


    /**
     * 是否发送过启动成功
     */
    public static boolean isSendStartInfoSuccess() {
        return StartDataHelper.getHelper().getPostSuccStartTimes() > 0;
    }

    public static void sendStartInfo() {
        sendStartInfo(TYPE_START);
    }

    public static void sendStartInfoLogin() {
        sendStartInfo(TYPE_LOGIN);
    }

    public static void sendStartInfo(Context context) {
        try {
            // A failed registration id lookup is logged and does not block the report that
            // follows.
            if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(context))) {
                JSuidManager.getInstance().setGetNewJPushId(JPushInterface.getRegistrationID(context));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        sendStartInfo(TYPE_START);
    }

    public static void sendStartInfo(int type) {
        // The attempt is counted before the thread starts, so it is recorded even if the post
        // later fails.
        StartDataHelper.getHelper().addPostStartTimes();
        new StartInfoThread(type).start();
    }

    public static final class StartInfoThread extends Thread {

        public int type;

        public StartInfoThread(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            LogUitls.print("30009", "send data" + " type ＝(type=1 启动  " +
                    "=2 从后台到前台  " +
                    "=3 前台到后台) " + type);
            // The collected user data map gets the event type added as text; for example, type 2
            // adds t="2".
            HashMap<String, String> parames = AppDataCollectUtils.getUserDataOf30009();
            parames.put("t", String.valueOf(type));
            NetBuilder.create(App.getContext())
                    .addAll(parames)
                    .asNewApi()
                    .setiMessage(IMessage.noMessage)
                    .start("log/startlog/", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            // Only successful posts increment this counter, and failures have no
                            // handler here.
                            StartDataHelper.getHelper().addPostSuccStartTimes();
                        }
                    });
        }
    }

}
