/*
 * Collects a phone number and requests an SMS code for registration (type 1), password recovery
 * (type 2) or binding a new phone (any other type for the title). While the user types, the number
 * is reformatted as 3-4-4 digits with spaces, giving 13 characters. Send is enabled only at that
 * length with the agreement box checked. Sending first runs the Al_manmachine check, then stamps
 * smsTime, posts to "soccer/sendmsg/" and opens ForgetPasswordActivity for result 10086. An OK
 * result from there finishes this activity with RESULT_OK.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * Description:获得验证码的页面
 */
public class GetCodeActivity extends BaseActivity {

    private static final String TAG = "GetCodeActivity";

    /* 控件定义 */
    private ImageView ivImage;
    private EditText edtPhoneNumber;
    private TextView tvStrEnter, tvAggreement;
    private CheckBox cbvAggreement;
    private String lastPhoneNumber = "";
    /**
     * Read from the "type" extra in initilizeViewAndData and passed unchanged into sendCode and
     * the next activity.
     */
    private int type = 1;
    //1 是注册 2是忘记密码 3 是绑定新手机

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used in goForgetPasswordActivity.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            Tools.hideSoftKeyboard(this);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /* 方法 */
    @Override
    protected int[] setClickIDs() {
        // Only these two ids are registered here; iv_number, tv_enter and tv_aggreement get their
        // listeners in setOnListener.
        return new int[]{R.id.tv_aggreement2, R.id.tv};
    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.iv_number:
                edtPhoneNumber.setText("");
                tvStrEnter.setEnabled(false);
                break;
            case R.id.tv:
                // Checking the box fires the checked-change listener, which decides again whether
                // send is enabled.
                cbvAggreement.setChecked(true);
                break;
            case R.id.tvLeft:
                Tools.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_aggreement:
                WebViewManager.launch(mContext, "服务协议", Constants.url_yhzc);
                break;
            case R.id.tv_aggreement2:
                WebViewManager.launchWithAbsoluteUrl(mContext, "隐私协议", AppConfigFactory.getConfig().getH5NormalUrl2() + Constants.url_yhys);
                break;
            case R.id.tv_enter:
                Tools.setDisableForAWhile(v);
                // smsTime is set when the check in sendCode passes, so the wait is 60000 ms (60 s)
                // from that point. Within that window a send goes through only if the field text,
                // without spaces, differs from lastPhoneNumber.
                if (System.currentTimeMillis() - AppSaveData.getAppConst().smsTime > 60000) {
                    setEnter(edtPhoneNumber.getEditableText().toString().replace(" ", ""));
                } else if (!lastPhoneNumber.equals(edtPhoneNumber.getEditableText().toString().replace(" ", ""))) {
                    setEnter(edtPhoneNumber.getEditableText().toString().replace(" ", ""));
                } else {
                    ToastUtils.makeTextAndShow("请稍后");
                }
                break;
        }
    }

    // 点击发送验证码
    private void setEnter(final String name) {
        // The field stays disabled from here on. It is enabled again only on the failure paths in
        // sendCode.
        edtPhoneNumber.setEnabled(false);
        // Recorded before sending so that tv_enter can compare the next attempt against it inside
        // the 60-second window.
        lastPhoneNumber = name;
        // Types 1, 2 and 3 all call sendCode the same way; any other value sends nothing.
        if (type == 2) {
            sendCode(name, type);
        } else if (type == 1) {
            sendCode(name, type);
        } else if (type == 3) {
            sendCode(name, type);
        }
    }


    @Override
    protected void findView() {
        setContentView(R.layout.activity_usercenter_login_getcode);

        ivImage = (ImageView) findViewById(R.id.iv_number);
        edtPhoneNumber = (EditText) findViewById(R.id.et_phonenumber);
        tvStrEnter = (TextView) findViewById(R.id.tv_enter);
        cbvAggreement = (CheckBox) findViewById(R.id.cbv_aggreement);
        tvAggreement = (TextView) findViewById(R.id.tv_aggreement);
        mTitlebar = (TitleBar) findViewById(R.id.titleBar);

    }

    TitleBar mTitlebar;

    @Override
    protected void initilizeViewAndData() {
        tvStrEnter.setEnabled(false);
        // A missing "type" key gives 0, which takes the else branch with the bind-phone title.
        type = getIntent().getExtras().getInt("type");
        if (type == 2) {
            mTitlebar.getTvTitle().setText("找回密码");
            // Hides ll_content and pre-checks the agreement, so for these types only the number
            // length gates sending.
            findViewById(R.id.ll_content).setVisibility(View.GONE);
            cbvAggreement.setChecked(true);
        } else if (type == 1) {
            mTitlebar.getTvTitle().setText("手机注册");
            cbvAggreement.setChecked(false);
        } else {
            mTitlebar.getTvTitle().setText("绑定手机");
            findViewById(R.id.ll_content).setVisibility(View.GONE);
            cbvAggreement.setChecked(true);
        }
    }

    @Override
    protected void setOnListener() {
        ivImage.setOnClickListener(this);
        tvStrEnter.setOnClickListener(this);
        tvAggreement.setOnClickListener(this);

        cbvAggreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // 13 is 11 digits plus the two spaces the formatter inserts.
                if (isChecked && edtPhoneNumber.getEditableText().toString().trim().length() == 13) {
                    tvStrEnter.setEnabled(true);
                } else {
                    tvStrEnter.setEnabled(false);
                }
            }
        });

        edtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtPhoneNumber.getEditableText().toString().length() > 0) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
            }
        });


        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isPhone = edtPhoneNumber.getEditableText().toString().trim().length() == 13;
                tvStrEnter.setEnabled(cbvAggreement.isChecked() && isPhone);

                if (edtPhoneNumber.getEditableText().toString().length() > 0) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
                // An empty field skips formatting, so clearing the text never calls setText again.
                if (s == null || s.length() == 0)
                    return;
                try {
                    StringBuilder builder = new StringBuilder();
                    // Spaces are kept only at indexes 3 and 8, and a space is inserted before the
                    // 4th and 9th kept character if one is missing. For example, typing the 4th
                    // digit gives "1381" (start 3, before 0); at i=3 the builder becomes "1381",
                    // length 4, so a space goes in at index 3, giving "138 1".
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            builder.append(s.charAt(i));
                            //输入号码的过程中出现空格 自动去掉
                            if ((builder.length() == 4 || builder.length() == 9)
                                    && builder.charAt(builder.length() - 1) != ' ') {
                                builder.insert(builder.length() - 1, ' ');
                            }
                        }
                    }
                    // The setText below fires this watcher again, but that pass rebuilds the same
                    // string and stops here.
                    if (!builder.toString().equals(s.toString())) {
                        //光标的问题
                        int index = start + 1;
                        if (builder.charAt(start) == ' ') {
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
                        edtPhoneNumber.setText(builder.toString());
                        edtPhoneNumber.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });

    }

    // 获取验证码
    private void sendCode(final String name, final int type) {
        Al_manmachine.create(mContext).add(name, type, new Al_manmachine.CallbackListener() {
            @Override
            public void onManMachineFail(String string) {
                edtPhoneNumber.setEnabled(true);
                tvStrEnter.setEnabled(true);

            }

            @Override
            public void onFinalResult(boolean success, String id, String string) {
                // A failed verification and a failed request both re-enable the field and the send
                // button so the user can retry.
                if (success) {
                    showDialogForLoading();
                    // Stamped after verification passes but before the request. A request that
                    // then fails still starts the 60-second wait for the same number.
                    AppSaveData.getAppConst().smsTime = System.currentTimeMillis();
                    NetBuilder.create(mContext)
                            .add("mobile", name).add("type", type).add2Url("time", System.currentTimeMillis())
                            .setiMessage(IMessage.errorMessage)
                            .asNewApi().start("soccer/sendmsg/", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            hideDialogForLoading();
                            // Only a successful send moves on. The input stays disabled because
                            // this activity finishes once that screen returns OK.
                            goForgetPasswordActivity();
                        }

                        @Override
                        public void onError(NetEntity entity) throws Exception {
                            edtPhoneNumber.setEnabled(true);
                            tvStrEnter.setEnabled(true);
                            hideDialogForLoading();
                        }
                    });
                } else {
                    edtPhoneNumber.setEnabled(true);
                    tvStrEnter.setEnabled(true);
                }
            }
        }).show();

    }

    //跳转填写验证码的页面
    private void goForgetPasswordActivity() {
        // The field has been disabled since setEnter, so this is the same number that was sent,
        // with its spaces removed.
        String phonenumer = edtPhoneNumber.getEditableText().toString().replace(" ", "");
        Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("number", phonenumer);
        // Also stores the number in the shared user info so that later screens can read it.
        AppSaveData.getUserInfoItem().mobile = phonenumer;
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void getDataError(String method, String result, String jsonStr) throws Exception {

    }

    @Override
    protected void getDataFinish(String method, String jsonStr) throws Exception {

    }

    @Override
    protected void getDataSuccess(String method, String result, String jsonStr) throws Exception {

    }

    @Override
    protected String getTitleName() {
        return "个人→获得验证码";
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }
}
