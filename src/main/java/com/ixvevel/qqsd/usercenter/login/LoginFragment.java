/*
 * Runs the password login screen, plus a quick-login mode when an earlier password login saved a
 * mobile number: that mode pre-fills the number and shows the stored avatar and nickname. The
 * login button needs the agreement box and passes a man-machine check before the phone and
 * password are posted. Every success route ends in resultOKFinish: the password login, a one-tap
 * result from AlyjdlTool, and an OK result from the code-login or third-party screens. That path
 * runs a phone-state step, then finishes the host activity with RESULT_OK and posts a LoginEvent.
 * isNormalLogin picks the layout initLoginState shows and what the register link does.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.Interface30009;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.EditTextUtil;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.usercenter.jiyan.alyjd.AlyjdlTool;
import com.ixvevel.qqsd.usercenter.login.codelogin.LoginCodeFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.view.edittext.EditTextWithDel;
import com.hjq.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
@NameAnno(name = "登录")
public class LoginFragment extends IBaseTitleBarFragment {

    EditTextWithDel etPhone;

    EditTextWithDel etPwd;

    ImageView ivPwdEye;

    TextView tvOK;

    CheckBox cbvAggreement;

    /**
     * Whether the password field masks its input; the eye icon toggles it and initPwdInpter
     * applies it.
     */
    boolean isHidePwd = true;

    /**
     * True shows the phone-and-password frame; false is the quick-login frame used when a saved
     * mobile exists. It also decides what tv_register does in onClick.
     */
    boolean isNormalLogin = true;

    /**
     * When non-null it is run through AppGoManager in LoginSuccess and also forwarded to the
     * code-login screen.
     */
    String loginSuccessAction;// 未登录前执行方法，登录前由其他页面传给本页面

    @Override
    protected void initTitleBarView() {
        // Null when the screen was opened without a pending action, in which case LoginSuccess
        // skips that step.
        loginSuccessAction = (String) getSerializableExtra("id1");
        hideWindowSoftKeyboard();
        etPhone = (EditTextWithDel) findViewByID(R.id.et_phone);
        etPwd = (EditTextWithDel) findViewByID(R.id.et_pwd);
        ivPwdEye = (ImageView) findViewByID(R.id.iv_pwd_eye);
        tvOK = (TextView) findViewByID(R.id.tv_loginenter);
        cbvAggreement = (CheckBox) findViewByID(R.id.cbv_aggreement);
        initPwdInpter();
        EditTextUtil.setTypePhoneNumAddSpace(etPhone);
        // A non-empty saved mobile switches to quick-login mode. login() writes this value on
        // success; the phone field's delete button and third-party login clear it.
        String str = MySharepreferences.getString(mContext, "usermobile", "usermobile");
        if (!TextUtils.isEmpty(str)) {
            etPhone.setText(str);
            isNormalLogin = false;
            initUserInfo(AppSaveData.getUserVInfo().getHeadimg(), AppSaveData.getUserVInfo().getNickName());
            if (TextUtils.isEmpty(AppSaveData.getUserVInfo().getNickName())) {
                // The profile is fetched only when no nickname is cached, and queryUser fills the
                // avatar and name when the reply has data.
                queryUser(str);
            }
        }
        // Runs after the prefill: in normal mode it clears the phone field, in quick mode it keeps
        // the number and focuses the password.
        initLoginState();
        // The watchers are attached after the prefill, so setting the saved number does not run
        // the button-enable check.
        etPhone.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = etPwd.getText().toString();
                String realPwd = StringUtil.stringPassword(pwd.toString());

                // Rewrites only when filtering changed the text, because setText re-enters this
                // listener; the selection is then moved to the end of the new text.
                if (!pwd.equals(realPwd)) {
                    etPwd.setText(realPwd);
                    etPwd.setSelection(realPwd.length());
                }
            }
        });
        etPhone.setOnDelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forgets the saved number, so the next launch opens in normal mode.
                MySharepreferences.putString(mContext, "usermobile", "usermobile", "");
            }
        });
        // Code 1 carries JSON whose userid, nickname, token and headimg feed LoginSuccess in that
        // order. Code 2 logs and shows the message, and any other code is ignored.
        new AlyjdlTool(mContext, new AlyjdlTool.AlCallback() {
            @Override
            public void onFinalResult(int code, String msg, String data) {
                if (code == 1) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    LoginSuccess(jsonObject.getString("userid"), jsonObject.getString("nickname"), jsonObject.getString("token"), jsonObject.getString("headimg"));
                } else if (code == 2) {
                    LogUitls.print("onTokenFailed", msg);
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Formats the current time as year-month-day with hyphens, using the default locale and time
     * zone.
     */
    private String mytime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String d = format.format(new Date(System.currentTimeMillis())); //定义一个String对象，用来存放日期的时间
        return d;
    }

    private void permissionSimpleDialog() {
        // finishLoginFlow runs only when Tools.Loginphonestate invokes this callback.
        Tools.Loginphonestate(mContext, new IComCallBacks() {
            @Override
            public void call(Object obj) {
                finishLoginFlow();
            }
        });
    }

    /**
     * Last step of every successful login: RESULT_OK tells the screen's opener that login
     * happened, and the LoginEvent reaches EventBus subscribers.
     */
    private void finishLoginFlow() {
        Interface30009.sendStartInfoLogin();
        mContext.setResult(Activity.RESULT_OK);
        mContext.finish();
        EventBus.getDefault().post(new EventItem.LoginEvent());
    }

    /**
     * Fills both fields from the extras id1 and id2, then clicks login, which still requires the
     * agreement box and the man-machine check.
     */
    private void onSuperFunctionResult(Intent data) {
        String phone = data.getStringExtra("id1");
        String pwd = data.getStringExtra("id2");
        etPhone.setText(phone);
        etPwd.setText(pwd);
        tvOK.performClick();
    }

    private void queryUser(String ymobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", ymobile);
        // A reply with empty data leaves the avatar and name as they were.
        NetRequest.post("20058", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                if (!entity.isDataEmpty()) {
                    JSONObject jsonObject = entity.getJSONObject();
                    String headimgurl = jsonObject.getString("headimg");
                    String nickname = jsonObject.getString("username");
                    initUserInfo(headimgurl, nickname);
                }
            }
        });

    }

    /**
     * Shared by the cached-profile path and queryUser; the avatar goes through the person-image
     * loader into civ_userlogo.
     */
    private void initUserInfo(String headimg, String nickName) {
        ImageView ivUserIcon = (ImageView) findViewByID(R.id.civ_userlogo);
        LoaderBuilder.get(mContext).asPerson().loadImage(ivUserIcon, headimg);
        setText(R.id.tv_username, nickName);
    }

    /**
     * 更新界面的登录状态
     */
    private void initLoginState() {
        // Normal mode clears the phone field and offers code login through tv_register. Quick mode
        // offers switching to another account. tv_otherlogin is hidden in both modes.
        if (isNormalLogin) {
            setVisibility(R.id.llv_userframe001, View.VISIBLE);
            setVisibility(R.id.llv_userframe002, View.GONE);
            setVisibility(R.id.tv_otherlogin, View.GONE);
            setText(R.id.tv_register, "验证码登录");
            etPhone.setText("");
            etPhone.requestFocus();
        } else {
            setVisibility(R.id.llv_userframe002, View.VISIBLE);
            setVisibility(R.id.llv_userframe001, View.GONE);
            setVisibility(R.id.tv_otherlogin, View.GONE);
            setText(R.id.tv_register, "其他帐号登录");
            etPwd.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pwd_eye:
                // Flipping the flag and then reapplying it keeps the icon and the input type in
                // step.
                isHidePwd = !isHidePwd;
                initPwdInpter();
                break;
            case R.id.tv:// 隐藏的关联一块点击
                // Tapping this text only ever checks the box, never unchecks it.
                cbvAggreement.setChecked(true);
                break;
            case R.id.tv_aggreement:
                WebViewManager.launch(mContext, "服务协议", Constants.url_yhzc);
                break;
            case R.id.tv_aggreement2:
                WebViewManager.launchWithAbsoluteUrl(mContext, "隐私协议", AppConfigFactory.getConfig().getH5NormalUrl2() + Constants.url_yhys);
                break;
            case R.id.tv_forgetpassword:
                Intent intent = new Intent(mContext, GetCodeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_loginenter://登录事件
                Tools.hideSoftKeyboard(mContext);
                // Without the agreement box, nothing is locked and only a toast appears.
                if (cbvAggreement.isChecked()) {
                    // Inputs stay locked until the man-machine failure callback or login()'s
                    // onError re-enables them; on success the screen finishes instead.
                    tvOK.setEnabled(false);
                    etPhone.setEnabled(false);
                    etPwd.setEnabled(false);
                    tvOK.setText("登录中...");
                    LogUitls.print("账号", etPhone.getText() + "");
                    // The check is keyed by the phone number with spaces removed.
                    Al_manmachine.create(mContext).add(etPhone.getText().toString().trim().replace(" ", ""), 2, new Al_manmachine.CallbackListener() {
                        @Override
                        public void onManMachineFail(String msg) {
                            tvOK.setEnabled(true);
                            etPhone.setEnabled(true);
                            etPwd.setEnabled(true);
                            tvOK.setText("登录");
                        }

                        @Override
                        public void onFinalResult(boolean isSuccess, String err, String obj) {
                            // Moves on to the password request once the check reports its final
                            // result.
                            login();
                        }
                    }).show();
                } else {
                    ToastUtils.show("请阅读并同意相关协议！");
                }
                break;
            case R.id.tv_otherlogin:
                startFragmentForRestult(LoginThirdFragment.class, 1451);
                break;
            case R.id.tv_register:
                // In normal mode this opens code login for a result, and an OK result under
                // REQUESTCODE_GETCODE then goes to resultOKFinish. In quick mode the link switches
                // to normal mode instead.
                if (isNormalLogin) {
                    AppLauncherUtils.startFragmentForRestult(mContext, LoginCodeFragment.class, REQUESTCODE_GETCODE, loginSuccessAction);
                } else {
                    isNormalLogin = true;
                    initLoginState();
                }
                break;
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_forgetpassword, R.id.tv_register, R.id.tv_otherlogin, R.id.tv_loginenter, R.id.iv_pwd_eye, R.id.tv_aggreement, R.id.tv_aggreement2, R.id.tv};
    }

    private static final int REQUESTCODE_ACCOUNT = 556;
    private static final int REQUESTCODE_GETCODE = 10086;

    public static void launchForRestult(Context context, int requestCode) {
        AppLauncher.withFragment(context, LoginFragment.class).setAnimType(0).launch(requestCode);
    }

    public static void launch(Context context) {
        // -1 is passed as the request code.
        launchForRestult(context, -1);
    }

    public static void launchWithAction(Context context, String loginSuccessAction) {

        // Passes the action as a launch object rather than a request code.
        AppLauncher.withFragment(context, LoginFragment.class).setAnimType(0).setObjs(loginSuccessAction).launch();
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Cancelled results are ignored and leave the screen open. REQUESTCODE_ACCOUNT replays a
        // login with returned credentials. REQUESTCODE_GETCODE and 1451, the third-party screen,
        // mean login already happened there, so only the finishing steps run.
        if (isResultOK) {
            switch (requestCode) {
                case REQUESTCODE_ACCOUNT:
                    onSuperFunctionResult(data);
                    break;
                case REQUESTCODE_GETCODE:
                    resultOKFinish();
                    break;
                case 1451:
                    resultOKFinish();
                    break;
            }
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_login;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    private void initPwdInpter() {
        if (isHidePwd) {
            this.ivPwdEye.setImageResource(R.drawable.password_dismiss);
            // Masked mode combines the text class with the password variation; unmasked is plain
            // text. The selection is then put back at the end after the type change.
            etPwd.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            this.ivPwdEye.setImageResource(R.drawable.password_display);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        etPwd.setSelection(etPwd.length());
    }

    /**
     * 登录成功跳转
     */
    private void resultOKFinish() {
        // Hides login()'s loading dialog before the phone-state step.
        hideDialogForLoading();
        Tools.hideSoftKeyboard(mContext);
        permissionSimpleDialog();

    }

    private void login() {
        // Spaces are stripped from the phone number, while the password is only trimmed at its
        // ends.
        final String phone = etPhone.getText().toString().trim().replace(" ", "");
        Tools.hideSoftKeyboard(mContext);
        showDialogForLoading();
        HashMap<String, String> params = new HashMap<>();//帐号密码
        params.put("username", phone);
        params.put("password", etPwd.getText().toString().trim());
        params.put("regfrom", AppSaveData.getAppIData().getChannelLocal());
        NetRequest.post("20001", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Saving the number here is what makes the next launch open in quick-login mode.
                MySharepreferences.putString(mContext, "usermobile", "usermobile", phone);
                JSONObject jsonObject = entity.getJSONObject();
                // Reads uid, username and usercheck, whereas the one-tap path reads userid,
                // nickname and token for the same parameters.
                LoginSuccess(jsonObject.getString("uid"), jsonObject.getString("username"), jsonObject.getString("usercheck"), jsonObject.getString("headimg"));
            }

            @Override
            public void onError(NetEntity st) throws Exception {
                // Undoes the lock taken on the login click, so the user can retry.
                hideDialogForLoading();
                tvOK.setEnabled(true);
                etPhone.setEnabled(true);
                etPwd.setEnabled(true);
                tvOK.setText("登录");
            }
        });
    }

    private void LoginSuccess(String uid, String username, String usercheck, String headimg) {
        AppSaveData.getUserVInfo().setDatas(uid, username, usercheck, headimg);
        App.sendPushTokenKey();
        DataStatisticsUtils.apptrackLoginSuccess(uid);
        // The pending action runs before the profile fetch and before the screen closes.
        if (loginSuccessAction != null) {
            LogUitls.print("login执行未执行命令", loginSuccessAction);
            AppGoManager.create(mContext).setActionAsApp(loginSuccessAction).startAction();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", AppSaveData.getUserVInfo().getUid());
        // The profile fetch never blocks finishing: success stores the parsed UserInfoItem first,
        // and an error finishes as well.
        NetBuilder.create(mContext).asNewApi().addAll(param)
                .start("user/myhome/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        UserInfoItem userInfoItem = UserInfoItem.parseJson(entity.data);
                        AppSaveData.getInstance().setUserInfoItem(userInfoItem);
                        resultOKFinish();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        resultOKFinish();
                    }
                });
    }

    private TextWatcherImpl textWatcher = new TextWatcherImpl() {

        @Override
        public void afterTextChanged(Editable s) {
            // Login is enabled only when the phone field holds exactly 13 characters, spaces
            // included, and the password at least 6. For example, 13 and 6 enables, while 13 and 5
            // or 12 and 6 disables.
            if (etPhone.length() == 13 && etPwd.length() > 5) {
                tvOK.setEnabled(true);
            } else {
                tvOK.setEnabled(false);
            }
        }
    };

}
