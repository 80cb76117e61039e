/*
 * Forwards analytics calls to Umeng (MobclickAgent) and TalkingData. Each call is gated by flags
 * read from AppConfigFactory.getConfig() at call time. onResume and onPause report page start and
 * end to both services. onEvent reaches only TalkingData. The apptrack methods send named Umeng
 * events built from string maps through the application context. reportError sends to Umeng only
 * online and prints the stack trace when log output is on.
 */
package com.ixvevel.qqsd.util.datacount;

import android.content.Context;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具：
 *MobclickAgent.onResume(Context)；//所有要统计的Activity的onResume()方法中加入此代码
 *MobclickAgent.onPause(Context)； //所有要统计的Activity的onPause()方法中加入此代码
 *MobclickAgent.reportError(Context,Throwable error)； //在需要被统计的地方加入此代码
 */

public class DataStatisticsUtils {

    /**
     *
     * @param mContext 上下文
     * @param key  事件的key
     * @param valueStr  事件的值
     */
    public static void onEvent(Context mContext, String key, String valueStr){
        // The key is both the event id and the single map key. For example, onEvent(ctx, "share",
        // "wx") sends event "share" with {"share": "wx"}.
        if(AppConfigFactory.getConfig().isTalkingData()) {
            Map<String,Object> map=new HashMap<>();
            map.put(key,valueStr);
            TalkingDataSDK.onEvent(mContext,key,map);
        }
    }



    public static void onPause(Context mContext,String title) {
        if(AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onPause(mContext);
        }
        //锲入talkingData
        if(AppConfigFactory.getConfig().isTalkingData()) {
            // TalkingData matches this end with the onPageBegin that was given the same title in
            // onResume, so both calls for a page must use the same title.
            TalkingDataSDK.onPageEnd(mContext, title);
        }
    }

    public static void onResume( Context mContext,String title) {
        if(AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onResume(mContext);
        }
        //锲入talkingData
        if(AppConfigFactory.getConfig().isTalkingData()) {
            TalkingDataSDK.onPageBegin(mContext, title);
        }
    }

    /**
     * 捕获异常
     * @param mContext
     * @param e
     */

    public static void reportError(Context mContext,Throwable e) {
        // Umeng gets the error only when Umeng and online mode are both enabled. Printing is
        // checked on its own, so both, one or neither may happen.
        if(AppConfigFactory.getConfig().isUMENG()&&AppConfigFactory.getConfig().isOnline()) {
            MobclickAgent.reportError(mContext, e);
        }
        if(AppConfigFactory.getConfig().isOutputLog()){
            e.printStackTrace();
        }

    }

    /**
     * 支付成功，统计
     * @param totalMoney
     */
    public static void apptrackPaySuccess(String uid,String orderid,String productId,String totalMoney,String otherInfoStr) {
        if(AppConfigFactory.getConfig().isUMENG()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", uid);
            map.put("orderid", orderid);
            // Joins the product id and the extra info with a space, for example "p1 vip".
            map.put("item", productId + " " + otherInfoStr);
            map.put("amount", totalMoney);
            // Uses the application context from App, not a caller's context.
            MobclickAgent.onEvent(App.getContext(), "__finish_payment", map);
        }
    }

    /**
     * 注册成功，统计
     */
    public static void apptrackRegisterSuccess(String uid) {
        if(AppConfigFactory.getConfig().isUMENG()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", uid);
            MobclickAgent.onEvent(App.getContext(), "__register", map);
        }
    }

    /**
     * 登录成功，统计
     */
    public static void apptrackLoginSuccess(String uid) {
        if(AppConfigFactory.getConfig().isUMENG()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", uid);
            MobclickAgent.onEvent(App.getContext(), "__login", map);
        }
    }
}
