/*
 * Runs app-wide startup work on a background thread: the sound player, social login and share
 * platform settings, an optional foreground service controlled by a stored preference, and a
 * one-time emoji database build. Any exception is logged and reported through DataStatisticsUtils,
 * so startup failures do not propagate. handle() can also be called directly to run the same work
 * on the caller's thread.
 */
package com.ixvevel.qqsd.common;

import android.content.Context;

import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.usercenter.setting.ForegroundService;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.db.SaveEmojiData;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.umeng.socialize.PlatformConfig;

/**
 * app启动的初始化线程
 */
public class InitializeThread extends Thread {

    private static final String TAG = "InitializeThread";
    /**
     * Application context captured when the thread is constructed, before run.
     */
    Context mContext ;

    public InitializeThread() {
        mContext = App.getContext();
    }

    @Override
    public void run() {
        super.run();
        handle();
    }

    public void handle() {
        try {
            // Catching here keeps a failed step from crashing the thread; steps after the failing
            // one are skipped.
            performInit();
        } catch (Exception e) {
            e.printStackTrace();
            DataStatisticsUtils.reportError(App.getContext(), e);
        }
    }

    private void performInit() {
        //app 全局初始化
        CalcTime mTimer = new CalcTime();

        // 音频播放
        MySoundPlayer.getInstance().init();

        // 初始化友盟,第三方登录,分享
        initUMengThirdAndShare();

        //判断是否开启消息通知
        if (MySharepreferences.getBoolean(App.getContext(), "user_config", "push_service", false)) {
            ForegroundService.launch(App.getContext());
        }

        mTimer.printResult("初始化其它数据");

        // Runs at every start until the emoji flag in its preferences file reads true; a fresh
        // timer measures only this step.
        if(!MySharepreferences.getBoolean(mContext, Constants.IFCREATE_EMOJI_FILENAME, Constants.IFCREATE_EMOJI_KEY, false)){
            mTimer = new CalcTime();
            SaveEmojiData.saveData(mContext);
            mTimer.printResult("表情数据库");
        }


    }

    /**
     * 配置友盟第三方登录和分享的平台
     */
    private void initUMengThirdAndShare() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        //分享的时候,微信图片UMImage
        PlatformConfig.setWXFileProvider("com.valnedor.qqsd.fileprovider");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        //qq的时候 UMImage
        PlatformConfig.setQQFileProvider("com.valnedor.qqsd.fileprovider");
    }
}
