package com.ixvevel.qqsd.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.common.jpush.TalkReceiver;
import com.ixvevel.qqsd.lib.statusbar.Eyes;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

public class PushEntryActivity extends Activity {
    private static final String TAG = "PushEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.translucentStatusBar(this, false);
        LogUitls.print(TAG, "onCreate");
        toDo(getIntent());
    }

    /**
     * Set by onStop and cleared by onNewIntent; while true, onResume calls go2Main, so a return to
     * this activity ends in the start flow.
     */
    boolean isStop = false;

    private void toDo(Intent intent) {
        // When isRev is true the intent is ignored and the activity just closes.
        if (!AppSaveData.getAppConst().isRev()) {
            AppGoManager appGo = null;
            // Parsing failures such as missing JSON fields or a too-short URI are caught here and
            // handled like an empty result.
            try {
                appGo = PushEntryActivity.this.doSomeThing(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (appGo == null) {
                go2Main();
            } else {
                runGoManager(appGo);
            }
        } else {
            finish();
        }
    }

    private AppGoManager paraseChangshangPushData(String data) {
        LogUitls.print("推送", "paraseChangshangPushData " + data);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        com.alibaba.fastjson.JSONObject n_extras = jsonObject.getJSONObject("n_extras");
        TalkReceiver.sendReceivedPush(n_extras.getString("pushrecordkey"));
        JPushInterface.reportNotificationOpened(PushEntryActivity.this, jsonObject.getString("msg_id"), jsonObject.getByte("rom_type").byteValue());
        // The n_extras object itself becomes the navigation item, with maincommunity as the
        // default action.
        BaseAppGoItem baseAppGoItem = JSONObject.parseObject(n_extras.toString(), BaseAppGoItem.class);
        LogUitls.print("推送", baseAppGoItem);
        return AppGoManager.create(this).setAction(baseAppGoItem).setPush(true).setDefaultAppAction("maincommunity");
    }

    private AppGoManager doSomeThing(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String url = uri.toString();
                // A URI whose text starts with "{" is a raw JSON vendor payload rather than a real
                // URI.
                if (url.startsWith("{")) {
                    LogUitls.print("处理华为", url);
                    return paraseChangshangPushData(url);
                } else {
                    // Implicit launch: "<type>:<url>" after the leading "//"
                    String message = uri.getSchemeSpecificPart();
                    message = message.substring(2);
                    LogUitls.print("隐式启动", message);
                    BaseAppGoItem baseAppGoItem = new BaseAppGoItem();
                    String pattern = ":";
                    int index = message.indexOf(pattern);
                    if (index != -1) {
                        String type = message.substring(0, index);
                        String typeValue = message.substring(index + 1);
                        LogUitls.print("隐式启动", type);
                        LogUitls.print("隐式启动", typeValue);
                        baseAppGoItem.type = type;
                        baseAppGoItem.url = typeValue;
                    }
                    return AppGoManager.create(this).setAction(baseAppGoItem).setDefaultAppAction("maincommunity");
                }
            } else {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    LogUitls.print(bundle);
                    // Without URI data, the extras are checked in order: a JSON vendor payload
                    // under JMessageExtra, then a serialized BaseAppGoItem under receive_push.
                    String message = bundle.getString("JMessageExtra");//小米处理
                    if (!TextUtils.isEmpty(message)) {
                        LogUitls.print("处理小米等", message);
                        return paraseChangshangPushData(message);
                    }//从推送记录点击
                    String receivePush = bundle.getString("receive_push");
                    if (!TextUtils.isEmpty(receivePush)) {
                        BaseAppGoItem baseAppGoItem = JSONObject.parseObject(receivePush, BaseAppGoItem.class);
                        LogUitls.print("推送", baseAppGoItem);
                        return AppGoManager.create(this).setAction(baseAppGoItem).setPush(true).setDefaultAppAction("maincommunity");
                    } else {
                        LogUitls.print(TAG, "KEY_RECEIVE_PUSH IS NULL");
                    }
                } else {
                    LogUitls.print(TAG, "bundle IS NULL");
                }
            }
        } else {
            LogUitls.print(TAG, "intent IS NULL");
        }
        return null;
    }

    /**
     * The activity finishes right away only when the action goes to the home page or the main
     * activity already runs. Otherwise it stays, and its later stop and resume route through
     * go2Main.
     */
    private void runGoManager(AppGoManager appGo) {
        appGo.startAction();
        LogUitls.print("推送", appGo.isGoHomePage());
        LogUitls.print("推送", AppSaveData.getAppConst().isMainActivityRunning());
        if (appGo.isGoHomePage() || AppSaveData.getAppConst().isMainActivityRunning()) {
            finish();
        }
    }

    /**
     * Launches StartNewActivity only when no main activity is running, and finishes either way.
     */
    private void go2Main() {
        if (!AppSaveData.getAppConst().isMainActivityRunning()) {
            StartNewActivity.launch(PushEntryActivity.this);
            LogUitls.print(TAG, "启动StartNewActivity");
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUitls.print(TAG, "onNewIntent");
        isStop = false;
        toDo(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUitls.print(TAG, "onStop");
        isStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUitls.print(TAG, "onResume");
        if (isStop) {
            go2Main();
        }
    }
}
