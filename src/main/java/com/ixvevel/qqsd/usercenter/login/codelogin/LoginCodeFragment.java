/*
 * Logs a user in with a phone number and an SMS code, and the response's isnew flag marks accounts
 * the server has just created. Two text watchers keep the send-code and confirm buttons enabled
 * only for a 13-character field that starts with 1, and confirm also needs a code. Sending a code
 * first requires one passed human check per fragment, then honours a 60-second gap kept in
 * AppSaveData, and then drives a countdown through the handler. Login chains two posts, 20101 and
 * then 20085. It stores the user, runs statistics and any pending action, and a final callback
 * finishes the activity with RESULT_OK.
 */
package com.ixvevel.qqsd.usercenter.login.codelogin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.Interface30009;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.EditTextUtil;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.coupon.MyCouponFragment;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.view.edittext.EditTextWithDel;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.analytics.HiAnalytics;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码登录
 */

public class LoginCodeFragment extends IBaseTitleBarFragment {

    @MyBindView(R.id.btnConfirm)
    TextView btnConfirm;
    @MyBindView(R.id.cbv_aggreement)
    CheckBox cbvAggreement;
    @MyBindView(R.id.tv_sendcode)
    TextView tvSendcode;

    @MyBindView(R.id.etPhone)
    EditTextWithDel etPhone;
    @MyBindView(R.id.et_code)
    EditTextWithDel etCode;

    /**
     * Serialized action read from the id1 extra. When present, it is run through AppGoManager
     * after a successful login.
     */
    String loginSuccessAction;
    private TextWatcherImpl textWatcherphone = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            setCodeAble();//设置是否可以点击发送验证码
            setEnter();
        }
    };
    private TextWatcherImpl textWatchercode = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            setEnter();
        }
    };

    /**
     * Seconds left in the resend countdown. It is set to 60 when a code is sent and decremented by
     * the handler.
     */
    private int time = 0;
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 10086 is one countdown tick. With time at 60, the first tick shows 59秒后重发
            // and reposts itself 1000 ms later. Once time reaches 0, or iscanSendCode has been set
            // back to true, the next tick restores the label and re-checks the button instead of
            // reposting.
            if (msg.what == 10086) {
                if (iscanSendCode || time <= 0) {
                    iscanSendCode = true;
                    tvSendcode.setText("发送验证码");
                    setCodeAble();
                } else {
                    time--;
                    tvSendcode.setText(time + "秒后重发");
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(10086, 1000);
                    }
                }
            }
            return false;
        }
    });

    @Override
    protected void initTitleBarView() {
        // inject must run before any bound view is touched, because the following lines use
        // etPhone and etCode.
        MyBufferKnifeUtils.inject(this);
        loginSuccessAction= (String) getSerializableExtra("id1");
        EditTextUtil.setTypePhoneNumAddSpace(etPhone);
        etPhone.addTextChangedListener(textWatcherphone);
        etCode.addTextChangedListener(textWatchercode);
    }


    private void setCodeAble() {
        String trim = etPhone.getText().toString().trim();
        // The 13-character length counts the spaces left in the field, and callers strip them with
        // replace before sending. iscanSendCode keeps the button off while a send or countdown is
        // active.
        tvSendcode.setEnabled(trim.length() == 13 && trim.indexOf("1") == 0 && iscanSendCode);
    }

    private void setEnter() {
        int pass_count = etCode.getEditableText().toString().trim().length();
        // An empty code disables confirm whatever the phone field holds.
        if (pass_count == 0) {
            btnConfirm.setEnabled(false);
            return;
        }
        String trim = etPhone.getEditableText().toString().trim();
        btnConfirm.setEnabled(trim.length() == 13 && trim.indexOf("1") == 0);
    }

    @MyOnClick({R.id.btnConfirm, R.id.tv, R.id.tv_aggreement, R.id.tv_aggreement2, R.id.tv_sendcode})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sendcode://获取验证码
                // Once the human check has passed, later sends skip it for the life of this
                // fragment.
                if (ismGeetesflg) {
                    getCode();
                    return;
                }
                //极验
                Al_manmachine.create(mContext)
                        .add(etPhone.getText().toString().trim().replace(" ", ""), 2,
                        new Al_manmachine.CallbackListener() {
                            @Override
                            public void onManMachineFail(String error) {
                                ToastUtils.show(error);
                            }

                            @Override
                            public void onFinalResult(boolean issuccess, String phone, String gsoupdID) {
                                // A failed check leaves the flag false, so the next tap shows the
                                // dialog again.
                                ismGeetesflg = issuccess;
                                if (issuccess) {
                                    getCode();
                                } else {
                                    ToastUtils.show("请再试一试");
                                }
                            }
                        }).show();
                break;
            case R.id.btnConfirm:
                // Login is refused until the agreement box is ticked. Tapping the tv view ticks
                // it.
                if (!cbvAggreement.isChecked()) {
                    ToastUtils.show("请阅读并同意相关协议！");
                    return;
                }
                //登陆
                login();
                break;
            case R.id.tv:
                cbvAggreement.setChecked(true);
                break;
            case R.id.tv_aggreement://服务协议
                WebViewManager.launch(mContext, "服务协议", Constants.url_yhzc);
                break;
            case R.id.tv_aggreement2://隐私协议
                WebViewManager.launchWithAbsoluteUrl(mContext, "隐私协议", AppConfigFactory.getConfig().getH5NormalUrl2() + Constants.url_yhys);
                break;
        }
    }

    /**
     * False from the moment a send starts until the countdown ends or the send fails.
     */
    boolean iscanSendCode = true;

    /**
     * 获取验证码
     */
    private void getCode() {
        // smsTime lives in AppSaveData, so the 60 000 ms gap outlasts this fragment. Reopening the
        // screen 20 seconds after a send still shows 请稍后, and in that case iscanSendCode is left
        // as it was.
        if ((System.currentTimeMillis() - AppSaveData.getAppConst().smsTime) < 60 * 1000) {
            com.ixvevel.qqsd.util.toast.ToastUtils.makeTextAndShow("请稍后");
            return;
        }
        // Cleared before the request so the button stays off while it is pending. onError sets it
        // back and re-checks the button.
        iscanSendCode = false;
        NetBuilder.create(mContext)
                .asNewApi()
                .setiMessage(IMessage.errorMessage)
                .add("mobile", etPhone.getEditableText().toString().trim().replace(" ", ""))
                .add("type", "3")
                .start("soccer/sendmsg/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                time = 60;
                tvSendcode.setEnabled(false);
                tvSendcode.setText("60秒后重发");
                // The send time is recorded only on success, so a failed send does not start the
                // 60-second gap.
                AppSaveData.getAppConst().smsTime = System.currentTimeMillis();
                handler.sendEmptyMessage(10086);
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                iscanSendCode = true;
                setCodeAble();
            }
        });
    }

    /**
     * Result of the last human check. When true, getCode runs directly.
     */
    boolean ismGeetesflg = false;

    //登录
    private void login() {
        // Spaces are removed so the server gets the number without the field's formatting, and the
        // same value is saved as usermobile on success.
        final String name = etPhone.getText().toString().trim().replace(" ","");
        final String code = etCode.getText().toString().trim();
        Tools.hideSoftKeyboard(mContext);
        // The loading dialog opened here is closed on each error path and after the user-info
        // request succeeds.
        showDialogForLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", name);
        params.put("code", code);
        NetBuilder.create(mContext).setiMessage(IMessage.allMessage).addAll(params).start("20101", new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                MySharepreferences.putString(mContext,"usermobile","usermobile",name);
                JSONObject jsonObject = entity.getJSONObject();
                // Stores uid, username, usercheck and headimg before the code below reads getUid
                // for the follow-up request.
                AppSaveData.getUserVInfo().setDatas(jsonObject.getString("uid"), jsonObject.getString("username"), jsonObject.getString("usercheck"), jsonObject.getString("headimg"));
                // When isnew equals 1, a registration is counted in addition to the login counted
                // below.
                if ("1".equals(jsonObject.getString("isnew"))) {
                    //统计，注册成功
                    DataStatisticsUtils.apptrackRegisterSuccess(jsonObject.getString("uid"));
                }
                App.sendPushTokenKey(); //重新同步pushKey到服务器
                DataStatisticsUtils.apptrackLoginSuccess(jsonObject.getString("uid"));
                if(loginSuccessAction!=null){//执行需要先登录的命令
                    LogUitls.print("login执行未执行命令",loginSuccessAction);
                    AppGoManager.create(mContext).setActionAsApp(loginSuccessAction).startAction();
                }
                // For the qqtyhuawei channel, the HiAnalytics registration event is sent on every
                // successful login, not only for new accounts.
                if ("qqtyhuawei".equals(AppSaveData.getAppIData().getChannelXml())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("$AccountType", "手机号");
                    HiAnalytics.getInstance(mContext).onEvent("$RegisterAccount", bundle);
                }
                //coupon为1时打开优惠券页面
                if ("1".equals(jsonObject.getString("coupon"))) {
                    AppLauncherUtils.startFragment(mContext, MyCouponFragment.class);
                }


                //登录成功，获取用户详细信息
                final HashMap<String, String> map = new HashMap<String, String>();
                // uid comes from the user data just stored, so this request depends on setDatas
                // having run first.
                map.put("uid", AppSaveData.getUserVInfo().getUid());
                NetRequest.post("20085", map, new NetCallbackImpl() {

                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {

                        UserInfoItem info = UserInfoItem.parseJson(entity.data);
                        AppSaveData.getInstance().setUserInfoItem(info);
                        hideDialogForLoading();
                        Tools.hideSoftKeyboard(mContext);
                        // The screen finishes with RESULT_OK only through this callback.
                        Tools.Loginphonestate(mContext, new IComCallBacks() {//登录成功返回
                            @Override
                            public void call(Object obj) {
                                Interface30009.sendStartInfoLogin();
                                mContext.setResult(Activity.RESULT_OK);
                                mContext.finish();
                            }
                        });

                        //EventBus通知登录成功
                        EventBus.getDefault().post(new EventItem.LoginEvent());
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // A failure here leaves the user data from 20101 saved, but the activity
                        // is not finished and no login event is posted.
                        hideDialogForLoading();
                    }
                });
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // A failed 20101 leaves the form unchanged so the user can try again.
                hideDialogForLoading();
            }
        });

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_login_code;
    }
}
