/*
 * Runs a multi-step phone-number change: the user verifies the current number with an SMS code,
 * types a new number, then verifies and binds that new number. The int `type` is the current step,
 * and showView() turns it into visible panels, labels and flags; click handlers and network
 * callbacks both move it forward. Sending a code first passes a human-machine check from
 * Al_manmachine; sendCode() then posts the request and starts a 60-second countdown driven by a
 * WeakHandler message loop. The phone field is reformatted as "xxx xxxx xxxx" while typing, so the
 * 13-character checks and the space stripping before each request depend on that format.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

public class CodeGTFragment extends IBaseTitleBarFragment {

    private EditText edPhone,edCode;
    private ImageView ivDeletePhone,ivDeleteCode;
    private TextView tvSendCode,tvEnterLoginBox;

    private LinearLayout llvCode,llvPhone;
    /**
     * Seconds left in the resend countdown; sendCode() sets it to 60 and each handler tick takes
     * one off.
     */
    private int time=0;
    /**
     * Read from the intent extra "id1" (default 1). The back button decrements it, and showView()
     * turns 1 into 0, which finishes the activity, when there is no old number.
     */
    int type = 1;  // 0 关闭  1 验证旧手机号  2 输入新手机号  3 验证新手机号

    /**
     * Set only once, from whether the starting step was 1. When false, stepping back to step 1
     * closes the screen instead.
     */
    boolean ishaveold =true;  // 是否有老的手机号码 true 有
    /**
     * sendCode() and step 2 clear this; once it becomes true again, the countdown handler stops at
     * its next tick and resets the send label.
     */
    boolean iscanSendCode =true; //是否能发送验证码 true 能 false 不能
    boolean ischeeknew = false;// true 时确定按钮不要求输入验证码
    boolean isshowCode=true; // 界面时验证码还是新手机号码 true 验证码 false 新手机号码
    /**
     * Lets the first send after moving from step 2 to step 3 skip the shared 60-second throttle;
     * sendCode() resets it as soon as it sends.
     */
    boolean ischangsend=false; //true 时不执行60秒
    TextView mtvTitle;
    /**
     * Must hold at least 11 characters, because showView() splits it by fixed substring offsets.
     */
    String oldmobile;
    TextView mtvHint;

    @Override
    protected void initTitleBarView() {
        getTitleBar().getTvTitle().setText("修改手机");

        mtvTitle=(TextView)findViewById(R.id.tv_title);
        edPhone = (EditText) findViewById(R.id.et_phone);
        ivDeletePhone = (ImageView) findViewById(R.id.iv_deletephone);
        llvPhone=(LinearLayout)findViewByID(R.id.llv_phone);
        mtvHint=(TextView)findViewById(R.id.tv_hint);

        edCode = (EditText) findViewById(R.id.et_code);
        ivDeleteCode = (ImageView) findViewById(R.id.iv_deletecode);
        tvSendCode = (TextView) findViewById(R.id.tv_sendcode);
        llvCode=(LinearLayout)findViewByID(R.id.llv_code);

        tvEnterLoginBox = (TextView)findViewById(R.id.tv_enter);
        Intent intent=mContext.getIntent();
        type=intent.getIntExtra("id1",1);
        ishaveold=type==1;
        if (ishaveold)
            oldmobile=intent.getStringExtra("id2");
        LogUitls.print("CodeGTFragment",type+"///"+ishaveold+"///"+oldmobile);
        // The watchers are attached after this call, so the preformatted old number set in step 1
        // does not pass through the formatter; showView() formats it itself and calls
        // setCodeAble() directly.
        showView();
        onlisten();


    }

    private void onlisten() {
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String phoneNumber = edPhone.getEditableText().toString().trim();

                if (phoneNumber.length() > 0) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }

                try {
                    // Cleared text needs no formatting, but both buttons must still be disabled.
                    if (s == null || s.length() == 0) {
                        setEnter();
                        setCodeAble();
                        return;
                    }
                    // Rebuilds the text with spaces only at positions 3 and 8, dropping any other
                    // spaces. For example, typing "1381" appends '1' at length 4, so a space is
                    // inserted before it and the result is "138 1"; the digits "13812345678" end
                    // up as "138 1234 5678".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                    // Moves the cursor past an inserted space when typing and before it when
                    // deleting. Example: in "138 1234", typing '5' gives start=8 and before=0; the
                    // rebuilt "138 1234 5" has a space at 8, so index becomes 9+1=10, the end.
                    if (!sb.toString().equals(s.toString())) {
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
                        // setText re-enters this watcher; on that pass the text is already
                        // formatted, so the equals check stops the recursion.
                        edPhone.setText(sb.toString());
                        edPhone.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String code = edCode.getEditableText().toString().trim();

                // The clear icon for the code shows only while the field is focused and non-empty.
                if (code.length() != 0&&edCode.isFocused()) {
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
     * Enter needs a non-empty code unless ischeeknew is set, plus a valid formatted phone.
     * ischeeknew is set in step 2 and nothing here clears it.
     */
    private void setEnter() {
        if (!ischeeknew&& edCode.getEditableText().toString().trim().length() == 0) {
            tvEnterLoginBox.setEnabled(false);
            return;
        }
        String phoneNumber =edPhone.getEditableText().toString().trim();
        // 13 characters means 11 digits plus the two formatting spaces, and the number must start
        // with '1'.
        tvEnterLoginBox.setEnabled(phoneNumber.length() == 13 && phoneNumber.indexOf("1") == 0);
    }


    /**
     * Same phone check as setEnter(), but also blocked while a countdown is running.
     */
    private void setCodeAble() {
        String phoneNumber = edPhone.getText().toString().trim();
        tvSendCode.setEnabled(phoneNumber.length() == 13 && phoneNumber.indexOf("1") == 0&&iscanSendCode);

    }


    @Override
    public int[] setClickIDs() {
        // The views whose clicks are routed to onClick().
        return new int[]{R.id.iv_deletephone,R.id.tv_sendcode, R.id.tv_enter
                ,R.id.iv_deletecode,R.id.tvLeft};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_deletecode:
                edCode.setText("");
                break;
            case R.id.iv_deletephone:
                edPhone.setText("");
                break;
            case R.id.tv_sendcode:
                // The code is sent only after the human-machine check succeeds. The phone goes in
                // with its spaces stripped, and both the check and sendCode() use 3. A failed
                // check does nothing.
                Al_manmachine.create(mContext)
                        .add(edPhone.getEditableText().toString().trim().replace(" ",""), 3, new Al_manmachine.CallbackListener() {
                            @Override
                            public void onFinalResult(boolean issuccess, String session, String sig) {
                                if (issuccess) // 人机验证成功后发送验证码
                                    sendCode(3);
                            }

                            @Override
                            public void onManMachineFail(String message) {
                                // 人机验证失败
                            }
                        }).show();
                break;
            case R.id.tv_enter:
                // The button stays disabled while a request is pending; each network callback
                // re-enables it.
                tvEnterLoginBox.setEnabled(false);
                tvEnterLoginBox.setText("提交中...");
                switch (type)
                {
                    // Step 1 verifies the old number and its code through checkphone(), whose
                    // success moves to step 2.
                    case 1:
                        checkphone(edPhone.getEditableText().toString().trim().replace(" ","")
                                ,edCode.getEditableText().toString().trim());
                        break;
                    // Step 2 moves to step 3 locally with no request, and arms ischangsend so the
                    // first code for the new number skips the throttle.
                    case 2:
                        type=3;
                        showView();
                        iscanSendCode=true;
                        ischangsend=true;
                        tvEnterLoginBox.setEnabled(true);
                        break;
                    case 3:
                        // Step 3 binds the new number; bingDingAccount() adds the code only when
                        // type is 3.
                        bingDingAccount("mobile",edPhone.getEditableText().toString().trim().replace(" ","")
                                ,edCode.getEditableText().toString().trim(),"3");
                        break;
                }

                break;
            case R.id.tvLeft:
                // Steps back one stage. From step 1 this gives 0 and finishes; from step 3 it
                // returns to step 2, which clears both fields.
                type--;
                iscanSendCode=true;
                showView();
                break;
        }
    }

    private void showView()
    {
        // With no old number, step 1 cannot be shown, so the screen closes.
        if (type==1&&!ishaveold)
            type=0; //说明没有旧账户 直接关闭
        switch (type)
        {
            case 0:
                mContext.finish();
                break;
            case 1:
                isshowCode=true;
                mtvTitle.setText("你好，"+oldmobile);
                // Formats the old number 3-4-4 to match the watcher's layout.
                String phone =oldmobile.substring(0,3)+" "+oldmobile.substring(3,7)+" "+oldmobile.substring(7,11);
                edPhone.setText(phone);
                tvEnterLoginBox.setText("下一步");
                mtvHint.setText("请点击获取验证码，输入验证码后绑定新手机");
                edCode.setText("");
                edCode.requestFocus();
                edCode.setFocusable(true);
                setCodeAble();
                break;
            case 2:
                // ischeeknew lets Enter work with only a valid new number, and clearing
                // iscanSendCode keeps the send button disabled.
                ischeeknew=true;
                isshowCode=false;
                iscanSendCode=false;
                edCode.setText("");
                edPhone.setText("");
                edPhone.requestFocus();
                edPhone.setFocusable(true);
                tvEnterLoginBox.setText("确定");
                mtvHint.setText("请输入需要绑定的新手机号码");

                break;
            // edPhone is not cleared, so the number typed in step 2 is the one sent and bound,
            // though its panel is hidden.
            case 3:
                iscanSendCode=true;
                isshowCode=true;
                tvEnterLoginBox.setText("确定");
                mtvHint.setText("");

                setCodeAble();
                break;
        }
        // The title shows only in step 1; isshowCode chooses the code panel or the phone panel,
        // never both.
        mtvTitle.setVisibility(type==1?View.VISIBLE:View.INVISIBLE);
        llvCode.setVisibility(isshowCode?View.VISIBLE:View.GONE);
        llvPhone.setVisibility(isshowCode?View.GONE:View.VISIBLE);

    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_codegt;
    }

    /**
     * Message 10086 ticks once a second while a countdown runs. sendCode() posts the first one at
     * once, so "60秒后重发" becomes 59 right away. When time reaches 0 or iscanSendCode turns true,
     * the label is reset and the send button is checked again.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10086:
                    if (!iscanSendCode&&time > 0) {
                        time--;
                        tvSendCode.setText(time + "秒后重发");
                        if (handler != null)
                            handler.sendEmptyMessageDelayed(10086, 1000);
                    } else {
                        iscanSendCode = true;
                        tvSendCode.setText("发送验证码");

                        setCodeAble();

                    }
                    break;
            }
            return false;
        }
    });

    //获取验证码
    private void sendCode(int codetype) {
        // The throttle uses the app-wide smsTime, so sends from any screen count. A send 30
        // seconds after the last one shows a toast and returns, unless ischangsend is set.
        if (!ischangsend&&System.currentTimeMillis() - AppSaveData.getAppConst().smsTime < 60 * 1000) {
            ToastUtils.makeTextAndShow("请稍后");
            return;
        }
        // The countdown and timestamp are set before the request, and onError does not undo them,
        // so a failed send still locks the button for the countdown.
        ischangsend=false;
        iscanSendCode = false;
        time = 60;
        mtvHint.setText("验证码已发送至您的手机!");
        tvSendCode.setEnabled(false);
        tvSendCode.setText("60秒后重发");
        AppSaveData.getAppConst().smsTime = System.currentTimeMillis();
        handler.sendEmptyMessage(10086);
        NetBuilder.create(mContext).add("mobile",edPhone.getEditableText().toString().trim().replace(" ",""))
                .add("type", codetype + "")
                .asNewApi().start("soccer/sendmsg/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // A successful send made at step 2 moves the flow to step 3.
                if (type==2)
                {
                    type=3;
                    showView();
                    tvEnterLoginBox.setEnabled(true);
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                ToastUtils.makeTextAndShow(entity.getMsg());
                if (type==2)
                    tvEnterLoginBox.setEnabled(true);

            }
        });
    }

    /**
     * 绑定账户
     * @param btype 绑定类型
     * @param uid 类型对应的ID
     */
    private void bingDingAccount(final String btype, final String uid, String code, String dealtype)
    {

        // The map holds t, coopid, dealtype and, only in step 3, the SMS code; it is posted as
        // request 20032.
        HashMap map =new HashMap();
        map.put("t",btype+"");
        map.put("coopid",uid+"");
        if (type==3)
        map.put("mobilecode",code+"");//验证码
        map.put("dealtype",dealtype+"");

        NetRequest.post("20032", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Success at step 1 moves to step 2; at any other step the binding is done, so the
                // activity returns RESULT_OK and finishes.
                if (type==1)
                {
                    type=2;
                    showView();
                    tvEnterLoginBox.setEnabled(true);

                }else
                {
                    ToastUtils.makeTextAndShow("绑定成功");
                    Tools.hideSoftKeyboard(mContext);
                    mContext.setResult(Activity.RESULT_OK);
                    mContext.finish();
                }

            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // On failure the button comes back with the label 确定.
                tvEnterLoginBox.setEnabled(true);
                tvEnterLoginBox.setText("确定");
            }
        });
    }

    /**
     * 验证手机号码
     * @param mobile 手机号码
     * @param code 验证码
     */
    public void checkphone(String mobile, String code)
    {
        // Posts the code and the unformatted number as request 20009; success always moves to step
        // 2.
        HashMap map =new HashMap();
        map.put("mobilecode",code+"");
        map.put("mobile",mobile+"");
        NetRequest.post("20009", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {

                type=2;
                showView();
                tvEnterLoginBox.setEnabled(true);
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // On failure the button is re-enabled and labelled 确定, whatever label step 1 had
                // shown.
                tvEnterLoginBox.setEnabled(true);
                tvEnterLoginBox.setText("确定");

            }
        });
    }
}
