package com.ixvevel.qqsd.usercenter.jiyan;

import android.content.Context;

import com.ixvevel.qqsd.lib.user.AppSaveData;

/**
 * Stand-in for the app's wrapper around the Geetest (极验) human-verification SDK, which is not
 * part of this build. Callers send an SMS code or log in only after onFinalResult(true, ...).
 * <p>
 * The server switch AppConst.isgeeopen (from MainInfoItem.isgeeopen, always off in the test
 * environment) says whether a check is required. With the switch off no check is made and the
 * flow goes on, as the app does in its test environment. With the switch on the check cannot be
 * run here, so it is reported as failed through onManMachineFail and never as passed.
 */
public class Al_manmachine {

    public static final String MSG_UNAVAILABLE = "人机验证暂不可用，请稍后再试";

    private String phone;
    private int type;// 1 注册 2 登录/找回密码 3 绑定手机
    private CallbackListener listener;

    public interface CallbackListener {
        void onManMachineFail(String msg);

        void onFinalResult(boolean isSuccess, String phone, String validate);
    }

    public static Al_manmachine create(Context context) {
        return new Al_manmachine();
    }

    public Al_manmachine add(String phone, int type, CallbackListener listener) {
        this.phone = phone;
        this.type = type;
        this.listener = listener;
        return this;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (!AppSaveData.getAppConst().getIsgeeopen()) {
            // 未开通人机验证,无需验证
            listener.onFinalResult(true, phone, "");
        } else {
            listener.onManMachineFail(MSG_UNAVAILABLE);
        }
    }
}
