/*
 * Records the process start time, makes the application reachable through getContext, and counts
 * started activities to detect when the whole app goes to the background. Push and analytics SDKs
 * start only in initz, each according to app config, and initz does its work at most once.
 * Background reports are sent only after initz has run.
 */
package com.ixvevel.qqsd.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.tendcloud.tenddata.TalkingDataSDK;

import cn.jpush.android.api.JPushInterface;

public class App extends HdApp {
    /**
     * 进程启动时间，用于统计启动耗时
     */
    public static long appStartTime;
    private boolean isInitz = false;
    private int startedActivities = 0;

    /**
     * The cast holds only when the manifest's Application is App; sContext is set in
     * HdApp.onCreate.
     */
    public static App getContext() {
        return (App) sContext;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so the recorded time comes before all base-class setup.
        appStartTime = System.currentTimeMillis();
        super.onCreate();
        registerActivityLifecycleCallbacks(new AppLifecycle());
    }

    /**
     * 用户同意隐私协议后初始化第三方服务，只执行一次
     */
    public void initz() {
        if (isInitz) return;
        // Set before the SDK calls, so a second call returns early even if one of those calls
        // throws.
        isInitz = true;
        if (AppConfigFactory.getConfig().isJGPush()) {
            JPushInterface.setDebugMode(AppConfigFactory.getConfig().isOutputLog());
            JPushInterface.init(this);
        }
        if (AppConfigFactory.getConfig().isTalkingData()) {
            TalkingDataSDK.init(this, "", AppSaveData.getAppIData().getChannelXml(), "");
        }
        new InitializeThread().start();
    }

    /**
     * 登录后把推送id重新同步到服务器
     */
    public static void sendPushTokenKey() {
        String rid = JPushInterface.getRegistrationID(getContext());
        if (!TextUtils.isEmpty(rid)) {
            // An empty registration id is not stored, but the login report is sent either way.
            JSuidManager.getInstance().setGetNewJPushId(rid);
        }
        Interface30009.sendStartInfoLogin();
    }

    /**
     * 最后一个界面进入后台时记下，回到主界面时 MainNewActivity 发送"后台到前台"
     */
    private class AppLifecycle implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // Zero started activities means the app went to the background; nothing is reported
            // before initz has run.
            if (startedActivities == 0 && isInitz) {
                AppSaveData.getAppConst().setOnBackGround(true);
                Interface30009.sendStartInfo(Interface30009.TYPE_FRONT_TO_BEHIND);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
