/*
 * Drives one phone-and-code form for four flows chosen by the "type" extra: 1 registers, 2 resets
 * a password, 3 binds a phone and 4 changes the bound phone. initView finds the views and then
 * shapes the screen for the type: title, button label, and whether the phone or password row
 * shows. The text watchers reformat the phone, filter the password and re-run setEnter and
 * setCodeAble, which gate the submit and send-code buttons. A WeakHandler runs a 60-second resend
 * countdown whose start time is kept in the shared smsTime, so a reopened screen resumes it. Each
 * click sends one request by API id, and onSuccess or onError dispatch on entity.api to finish
 * with RESULT_OK or restore the button.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends IBaseActivity implements NetCallback {

    private EditText edPhone, edCode, edPassWord;
    private ImageView ivDeletePhone, ivDeleteCode, ivDeletePassword, ivShowPassword;
    private TextView tvSendCode, tvEnterLoginBox, tvAggreement;
    private CheckBox cbvAggreement;
    /**
     * Comes from the "number" extra. For type 4 it is overwritten with the typed phone, spaces
     * removed, before sending a code or submitting.
     */
    private String phoneNumber = "";
    /**
     * Stays 1 when there are no extras. Values 1 to 4 pick the flow; any other value matches no
     * branch, so the title and labels stay as the layout sets them.
     */
    private int type = 1;// 1注册，2找回密码

    TextView mtvTitle, mtvHint;
    TitleBar mtitle;

    /**
     * True means the password is masked, which matches the input type set in findView.
     */
    private boolean isShowPassFlag = true;
    /**
     * Kept false while the countdown runs, so setCodeAble cannot re-enable sending until the
     * handler resets it.
     */
    boolean issendCodeAble = true;
    /**
     * Seconds left in the resend countdown; the handler decrements it once per message.
     */
    private int time = 0;

    @Override
    protected String getTitleName() {
        return "个人→找回密码";
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_usercenter_login_forgetpassword;
    }

    /**
     * Only caches view references; it must run before initilizeViewAndData, which dereferences
     * these fields.
     */
    protected void findView() {
        mtitle = (TitleBar) findViewById(R.id.titleBar);
        mtvTitle = ((TextView) findViewById(R.id.tv_title));
        edPhone = ((EditText) findViewById(R.id.et_phone));
        ivDeletePhone = ((ImageView) findViewById(R.id.iv_deletephone));
        mtvHint = (TextView) findViewById(R.id.tv_hint);
        edCode = ((EditText) findViewById(R.id.et_code));
        ivDeleteCode = (ImageView) findViewById(R.id.iv_deletecode);
        tvSendCode = (TextView) findViewById(R.id.tv_sendcode);
        edPassWord = ((EditText) findViewById(R.id.et_password));
        ivShowPassword = ((ImageView) findViewById(R.id.iv_passwordflag));
        ivDeletePassword = (ImageView) findViewById(R.id.iv_deletepassword);
        edPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvAggreement = ((TextView) findViewById(R.id.tv_aggreement));
        cbvAggreement = (CheckBox) findViewById(R.id.cbv_aggreement);
        tvAggreement.setText(String.format("《%s的服务协议》", AppDeviceInfo.appName));
        tvEnterLoginBox = ((TextView) findViewById(R.id.tv_enter));
    }

    /**
     * Reads the flow type and phone, then sets labels and visibility. It disables both buttons
     * until the watchers or the countdown enable them.
     */
    protected void initilizeViewAndData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            phoneNumber = bundle.getString("number", "");
        }
        // The agreement row is hidden and its box pre-checked, so setEnter's checkbox gate always
        // passes on this screen.
        LinearLayout Layout = (LinearLayout) findViewById(R.id.lv_frame_aggreement);
        Layout.setVisibility(View.GONE);
        cbvAggreement.setChecked(true);
        mtvTitle.setVisibility(View.INVISIBLE);
        tvSendCode.setEnabled(false);
        // Only type 4 shows the phone row; it hides the password row in exchange.
        showView(type == 4);
        tvEnterLoginBox.setEnabled(false);
        if (type == 1) {
            mtvTitle.setText("欢迎," + phoneNumber);
            mtitle.getTvTitle().setText("手机注册");
            tvEnterLoginBox.setText("提交");
        } else if (type == 2) {
            mtitle.getTvTitle().setText("找回密码");
            tvEnterLoginBox.setText("提交");
        } else if (type == 3) {
            mtitle.getTvTitle().setText("绑定手机");
            tvEnterLoginBox.setText("绑定");
        } else if (type == 4) {
            mtitle.getTvTitle().setText("修改手机");
            tvEnterLoginBox.setText("确定");
            mtvHint.setText("请输入新绑定手机并获取验证码");
            mtvHint.setVisibility(View.VISIBLE);
            mtvTitle.setText("");
        }
        // Resets the hint colour, since setEnter may switch it to the error red.
        mtvHint.setTextColor(mContext.getResources().getColor(R.color._333333));
        if (type != 4) {
            mtvHint.setVisibility(View.VISIBLE);
            mtvHint.setText("验证码已发送至您的手机!");
            // Seconds since the last send, from the shared smsTime. For example, a code sent 15
            // seconds ago gives time = 45 and starts the countdown; 60 or more enables sending at
            // once.
            long subSmsTime = (System.currentTimeMillis() - AppSaveData.getAppConst().smsTime) / 1000;
            if (subSmsTime < 60) {
                time = 60 - (int) subSmsTime;
                handler.sendEmptyMessage(10086);
            } else {
                tvSendCode.setEnabled(true);
            }
        }
    }


    /**
     * For true, the phone input and its divider show and the password row hides; for false the
     * reverse.
     */
    private void showView(boolean changephone) {
        LinearLayout liLayout = (LinearLayout) findViewById(R.id.llv_phone);
        liLayout.setVisibility(changephone ? View.VISIBLE : View.GONE);
        View v = findViewById(R.id.v_phoneline);
        v.setVisibility(changephone ? View.VISIBLE : View.GONE);
        liLayout = (LinearLayout) findViewById(R.id.llv_password);
        liLayout.setVisibility(changephone ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void initView() {
        findView();
        initilizeViewAndData();
    }

    @Override
    protected void setOnListener() {
        cbvAggreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setEnter();
            }
        });
        mtitle.getTvLeft().setOnClickListener(this);
        tvAggreement.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvEnterLoginBox.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        ivDeletePassword.setOnClickListener(this);
        ivDeleteCode.setOnClickListener(this);
        ivDeletePhone.setOnClickListener(this);
        // Tapping this view only ever checks the box, never unchecks it.
        findViewByID(R.id.tv).setOnClickListener(this);
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (edPhone.getEditableText().toString().trim().length() > 0) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }
                // group the digits as xxx xxxx xxxx
                try {
                    if (s == null || s.length() == 0) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // A character at index 3 or 8 is kept even when it is a digit; the insert
                        // below then pushes it right of a new space.
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                    // Setting the text again re-enters this watcher, but the second pass builds
                    // the same string and stops here, so there is no loop.
                    if (!sb.toString().equals(s.toString())) {
                        // Places the cursor after the edit, stepping over an inserted space.
                        // Typing the fourth digit gives start 3 and before 0 with a space at index
                        // 3, so the cursor goes to 5, after the new digit. A one-character delete
                        // without a space at start puts it back at start.
                        int index = start + 1;
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        edPhone.setText(sb.toString());
                        edPhone.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both gates are re-evaluated on every phone change, including the pass triggered
                // by setText above.
                setEnter();
                setCodeAble();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // StringUtil.stringPassword filters the text. When it changes anything, the text
                // is replaced and the cursor moved to the end. That replacement re-enters this
                // watcher, which then sees no difference.
                String strOld = edPassWord.getText().toString();
                String strNew = StringUtil.stringPassword(strOld.toString());
                if (!strOld.equals(strNew)) {
                    edPassWord.setText(strNew);
                    edPassWord.setSelection(strNew.length());
                }
                // The clear icon shows only while the field has text and focus.
                if (edPassWord.getEditableText().toString().trim().length() > 0 && edPassWord.isFocused()) {
                    ivDeletePassword.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePassword.setVisibility(View.GONE);
                }
                setEnter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the password field: the clear icon needs both text and focus.
                if (edCode.getEditableText().toString().trim().length() > 0 && edCode.isFocused()) {
                    ivDeleteCode.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteCode.setVisibility(View.GONE);
                }
                setEnter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * One handler serves every clickable view registered in setOnListener, switching on the view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_deletephone:
                edPhone.setText("");
                break;
            case R.id.tv:
                cbvAggreement.setChecked(true);
                break;
            case R.id.iv_deletepassword:
                edPassWord.setText("");
                break;
            case R.id.iv_deletecode:
                edCode.setText("");
                break;
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tv_aggreement:
                WebViewManager.launch(mContext, "服务协议", Constants.url_yhzc);
                break;
            case R.id.iv_passwordflag:
                // Toggles masking; the icon shows the state to switch to, and the input type
                // change re-renders the text.
                isShowPassFlag = !isShowPassFlag;
                if (isShowPassFlag) {
                    ivShowPassword.setImageResource(R.drawable.password_dismiss);
                    edPassWord .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivShowPassword.setImageResource(R.drawable.password_display);
                    edPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
                break;
            case R.id.tv_sendcode:
                // The countdown starts before the request is sent and does not depend on its
                // result. smsTime is stored so initilizeViewAndData can resume the countdown if
                // the screen is reopened within 60 seconds.
                time = 60;
                tvSendCode.setEnabled(false);
                issendCodeAble = false;
                setCodeAble();
                // Shows 60 at first; the immediate handler message then shows 59 and ticks down
                // each second.
                tvSendCode.setText(time + "秒后重发");
                AppSaveData.getAppConst().smsTime = System.currentTimeMillis();
                handler.sendEmptyMessage(10086);
                if (type == 4) {
                    phoneNumber = edPhone.getEditableText().toString().trim().replace(" ", "");
                }
                // The request type is 1 for registration, 2 for password reset, and 3 for both
                // binding and changing the phone.
                if (type == 1) {
                    sendCode(phoneNumber, 1);
                } else if (type == 2) {
                    sendCode(phoneNumber, 2);
                } else {
                    sendCode(phoneNumber, 3);
                }
                break;
            case R.id.tv_enter:
                // Disabled until a response arrives; onError re-runs setEnter to restore it.
                tvEnterLoginBox.setEnabled(false);
                tvEnterLoginBox.setText("提交中...");
                LogUitls.print("gttest", "type  = " + type);
                if (type == 3 || type == 4) {
                    // currentTimeMillis has more than eight digits, so this keeps five digits
                    // ending one before the last. For "1234567890123" the substring from 7 to 12
                    // gives "89012", making nickname "pa89012".
                    nicktime = "" + System.currentTimeMillis();
                    if (nicktime.length() > 8) {
                        nicktime = nicktime.substring(nicktime.length() - 6, nicktime.length() - 1);
                    }
                    if (type == 4) {
                        phoneNumber = edPhone.getEditableText().toString().trim().replace(" ", "");
                        // Type 4 binds the newly typed phone with dealtype "3"; type 3 below binds
                        // the phone from the extras with dealtype "1".
                        bingDingAccount("mobile", phoneNumber, "pa" + nicktime, edPassWord.getEditableText().toString().trim(), edCode.getEditableText().toString().trim(), "3");
                    } else {
                        bingDingAccount("mobile", phoneNumber, "pa" + nicktime, edPassWord.getEditableText().toString().trim(), edCode.getEditableText().toString().trim(), "1");
                    }
                } else {
                    // Types 1 and 2 both go here; findPassword splits them into registration or
                    // reset.
                    findPassword(phoneNumber, edPassWord.getEditableText().toString().trim(), edCode.getEditableText().toString().trim());
                }
                break;
        }
    }

    /**
     * Submit needs the checkbox, a non-empty code and, per type, either a valid new phone (type 4)
     * or a non-empty password.
     */
    private void setEnter() {
        if (cbvAggreement.isChecked()) {
            if (edCode.getEditableText().toString().trim().length() == 0) {
                tvEnterLoginBox.setEnabled(false);
            } else {
                boolean ifenter = false;
                if (type == 4) {
                    String number = edPhone.getEditableText().toString().trim();
                    // 13 characters is 11 digits plus the two spaces added by the phone watcher.
                    // Other lengths leave ifenter false without touching the hint; only a
                    // 13-character number not starting with "1" shows the red error.
                    if (number.length() == 13) {
                        if (number.indexOf("1") == 0) {
                            mtvHint.setText("");
                            mtvHint.setVisibility(View.INVISIBLE);
                            ifenter = true;
                        } else {
                            mtvHint.setText("您输入的手机号码格式不正确");
                            mtvHint.setTextColor(mContext.getResources().getColor(R.color._DD4A4A));
                            mtvHint.setVisibility(View.VISIBLE);
                            ifenter = false;
                        }
                    }
                    tvEnterLoginBox.setEnabled(ifenter);
                } else {
                    tvEnterLoginBox.setEnabled(edPassWord.getEditableText().toString().trim().length() > 0);
                }
            }
        } else {
            tvEnterLoginBox.setEnabled(false);
        }
    }

    /**
     * For type 4 sending needs the same 13-character number starting with "1"; other types need
     * only the countdown to be idle.
     */
    private void setCodeAble() {
        boolean ifenter = true;
        String number = edPhone.getText().toString().trim();
        if (type == 4) {
            if (number.length() != 13 || number.indexOf("1") != 0) {
                ifenter = false;
            }
        }
        // The countdown flag is combined last, so a valid number still cannot resend during the 60
        // seconds.
        tvSendCode.setEnabled(ifenter && issendCodeAble);
    }

    /**
     * Registration (type 1) sends the phone as "username" and goes through registToService. Every
     * other type sends it as "mobile" to API 20007.
     */
    private void findPassword(String phone, String password, String code) {
        HashMap<String, String> parameters = new HashMap<>();
        if (type == 1) {
            parameters.put("username", phone);
        } else {
            parameters.put("mobile", phone);
        }
        parameters.put("password", password);
        parameters.put("mobilecode", code);
        if (type == 1) {
            registToService(parameters, null);
        } else {
            NetBuilder.create(mContext).addAll(parameters).start("20007", this);
        }
    }

    /**
     * Adds a generated nickname and the local channel as "regfrom". Any extra map is merged last,
     * so its keys overwrite these; the only caller passes null.
     */
    private void registToService(HashMap<String, String> parameters, HashMap<String, String> gtparameters) {
        String time = System.currentTimeMillis() + "";
        // Same five-digit suffix rule as nicktime in onClick.
        if (time.length() > 8) {
            time = time.substring(time.length() - 6, time.length() - 1);
        }
        parameters.put("nickname", "pa" + time);
        parameters.put("regfrom", AppSaveData.getAppIData().getChannelLocal());
        if (gtparameters != null) {
            parameters.putAll(gtparameters);
        }
        LogUitls.print("gttest", "registToService hashMap = " + parameters);
        // isRev selects API 20097 instead of 20002. onSuccess and onError check the same flag
        // before accepting a 20097 reply.
        if (AppSaveData.getAppConst().isRev()) {
            NetBuilder.create(mContext).addAll(parameters).start("20097", this);
            return;
        }
        NetBuilder.create(mContext).addAll(parameters).start("20002", this);
    }

    private void sendCode(String phone, int sendtype) {
        HashMap<String, String> pararsMap = new HashMap<>();
        pararsMap.put("mobile", phone);
        pararsMap.put("type", sendtype + "");
        // Uses the new API path with the error-message mode. The hint text is set right after the
        // call and does not wait for the response.
        NetBuilder.create(mContext).asNewApi().setiMessage(IMessage.errorMessage).addAll(pararsMap).start("soccer/sendmsg/", this);
        mtvHint.setText("验证码已发送至您的手机!");
    }

    /**
     * Every value is prefixed with "" so a null argument is sent as the text "null" and not
     * dropped.
     */
    private void bingDingAccount(String coopId, String uid, String nickname, String password, String code, String dealtype) {
        HashMap<String, String> pararsMap = new HashMap<>();
        pararsMap.put("t", "" + coopId);
        pararsMap.put("coopid", "" + uid);
        pararsMap.put("nickname", "" + nickname);
        pararsMap.put("password", "" + password);
        pararsMap.put("mobilecode", "" + code);
        pararsMap.put("dealtype", "" + dealtype);
        NetBuilder.create(mContext).addAll(pararsMap).start("20032", this);
    }

    private void toastMsg(String msg) {
        ToastUtils.makeTextAndShow(msg);
    }

    /**
     * Message 10086 ticks once per second: it decrements time and re-posts itself, and at zero it
     * restores the send label and lets setCodeAble re-enable the button. The callback returns
     * false.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10086:
                    if (time <= 0) {
                        issendCodeAble = true;
                        tvSendCode.setText("发送验证码");
                        setCodeAble();
                    } else {
                        time--;
                        tvSendCode.setText(time + "秒后重发");
                        // Sends the next tick one second later; the chain ends only when time
                        // reaches zero.
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(10086, 1000);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Holds the five-digit suffix built at submit time and used in the binding nickname "pa" plus
     * suffix.
     */
    private String nicktime = "";

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        if (entity.api.equals("20002")) {
            registerSuccess(entity);
        } else if (AppSaveData.getAppConst().isRev() && entity.api.equals("20097")) {
            registerSuccess(entity);
        } else if (entity.api.equals("20007")) {
            toastMsg("请试试新密码登录");
            Tools.hideSoftKeyboard(ForgetPasswordActivity.this);
            setResult(Activity.RESULT_OK);
            finish();
        } else if (entity.api.equals("20032")) {
            toastMsg("绑定成功");
            Tools.hideSoftKeyboard(ForgetPasswordActivity.this);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Parses the reply data as JSON and stores uid, username, usercheck and headimg. It saves the
     * login-source flag and the phone, reports both register and login tracking, and finishes with
     * RESULT_OK. A missing key makes getString throw JSONException out of onSuccess before
     * anything is stored.
     */
    private void registerSuccess(NetEntity entity) throws JSONException {
        JSONObject object = new JSONObject(entity.getData());
        AppSaveData.getUserVInfo().setDatas(object.getString("uid"), object.getString("username"), object.getString("usercheck"), object.getString("headimg"));
        MySharepreferences.putBoolean(mContext, "iflogin_formother_filename", "iflogin_formother_key", false);
        MySharepreferences.putString(mContext, "usermobile", "usermobile", phoneNumber);
        DataStatisticsUtils.apptrackRegisterSuccess(object.getString("uid"));
        DataStatisticsUtils.apptrackLoginSuccess(object.getString("uid"));
        Tools.hideSoftKeyboard(ForgetPasswordActivity.this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // Re-checks submit through setEnter after the disable in the tv_enter click. The button
        // label is replaced per API and can differ from the one set at start.
        setEnter();
        if (entity.api.equals("20002")) {
            tvEnterLoginBox.setText("注册");
            toastMsg(entity.msg);
        } else if (AppSaveData.getAppConst().isRev() && entity.api.equals("20097")) {
            tvEnterLoginBox.setText("注册");
            toastMsg(entity.msg);
        } else if (entity.api.equals("20007")) {
            tvEnterLoginBox.setText("提交");
            toastMsg(entity.msg);
        } else if (entity.api.equals("20032")) {
            tvEnterLoginBox.setText("绑定手机");
            toastMsg(entity.msg);
        }
    }
}
