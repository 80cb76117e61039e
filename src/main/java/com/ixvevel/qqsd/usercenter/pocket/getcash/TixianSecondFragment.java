/*
 * Second withdrawal step: takes the TixianObject from the first step under "id1", shows amount,
 * fee and net amount, and prefills name and account, locking each one that is non-empty.
 * Requesting a code first passes an Al_manmachine human check for mvobject.mobile and then posts
 * request "20006". Success starts a countdown on the send button and records the send time in
 * AppSaveData. Submitting posts cash, account, name and code to "20081" and opens
 * TixianResultFragment with the reply. It then sets RESULT_OK and finishes, which
 * TixianFirstFragment answers by finishing too.
 */
package com.ixvevel.qqsd.usercenter.pocket.getcash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.loopdo.MyCountDownTimer;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.edittext.EditTextWithDel;

import java.util.HashMap;

@NameAnno(name = "提现下一步")
public class TixianSecondFragment extends IBaseTitleBarFragment{
    private TixianObject mvobject;
    private TextView tvHaveVerify;
    private EditText etName;
    private EditText etAccount;
    private EditTextWithDel edVerify;
    /**
     * Sent as "othertype" to both the human check and request "20006".
     */
    int type=4;
    @Override
    protected int setBodyID() {
        return R.layout.fragment_tixian_second;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("提现到支付宝").addBodyView(R.layout.divider_common_20);

        mvobject =(TixianObject) getSerializableExtra("id1");
        hideWindowSoftKeyboard();

        setText(R.id.tv_mymoney, mvobject.cash+" 元");
        setText(R.id.tv_precedure, mvobject.fee+" 元");
        setText(R.id.tv_account, mvobject.incash);

        etName =findViewById(R.id.edt_name);
        etName.setText(mvobject.truename);
        // An empty name stays editable so the user can fill it in; a non-empty one is fixed.
        if(!TextUtils.isEmpty(mvobject.truename)){
            etName.setEnabled(false);
        }
        etAccount =findViewById(R.id.edt_account);
        etAccount.setText(mvobject.cardnum);
        if(!TextUtils.isEmpty(mvobject.cardnum)){
            etAccount.setEnabled(false);
        }
        edVerify = findViewById(R.id.edt_verify);
        tvHaveVerify = findViewById(R.id.tv_haveverify);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a first successful code request, hence the null check.
        if(countDownTimer!=null){
            countDownTimer.onDestory();
        }
    }

    MyCountDownTimer countDownTimer;

    /**
     * Builds the timer and its listener once and restarts the same instance on later sends, so
     * later sends reuse one timer instead of creating more.
     */
    private void createLooper() {
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(60, 1);
            countDownTimer.setOnTimerEvent(new MyCountDownTimer.OnTimerEvent() {
                @Override
                public void onStart(int totalSecond) {
                    tvHaveVerify.setEnabled(false);
                    // Calls onTicker directly so the remaining-seconds label appears at start, not
                    // only after the first tick.
                    onTicker(totalSecond);
                }

                @Override
                public void onTicker(int totalSecond) {
                    tvHaveVerify.setText(totalSecond + "秒后重发");
                }

                @Override
                public void onFinish() {
                    // Restores the send label and re-enables the button once the countdown ends,
                    // the only path that re-enables it after a successful send.
                    tvHaveVerify.setEnabled(true);
                    tvHaveVerify.setText("发送验证码");
                }
            });
        }
        countDownTimer.start();
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_next002,
                R.id.tv_haveverify
        };
    }

    /**
     * 获取验证码
     */
    private void getCAPTCHA(final String phone) {
        showDialogForLoading();
        NetBuilder.create(mContext).add("mobile", phone).add("othertype", type).setiMessage(IMessage.allMessage).start("20006", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                hideDialogForLoading();
                createLooper();
                // Stored in the shared app constants, outside this fragment.
                AppSaveData.getAppConst().smsTime = System.currentTimeMillis();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();
                // The error path returns the button to its idle label and state, undoing the
                // disable done before the request; no countdown runs.
                SimpleDialog.create(mContext).showSingleInfo(entity.getMsg());
                tvHaveVerify.setText("发送验证码");
                tvHaveVerify.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next002:
                // Lengths are checked on the raw text while the trimmed values are what get sent.
                if(etName.length()>0&&
                        etAccount.length()>0&&
                        edVerify.length()>0){
                    getStatus(etName.getText().toString().trim(),etAccount.getText().toString().trim(),edVerify.getTextTrim());
                }else{
                    ToastUtils.makeTextAndShow("请补全提款信息");
                }
                break;
            case R.id.tv_haveverify:

                Al_manmachine.create(mContext).add(mvobject.mobile, type, new Al_manmachine.CallbackListener() {
                    @Override
                    public void onFinalResult(boolean isFinalResult, String id, String info) {
                        if (isFinalResult) {
                            // Disabled before the request so repeated taps cannot send again; it
                            // comes back on error or when the countdown ends.
                            tvHaveVerify.setEnabled(false);
                            getCAPTCHA(mvobject.mobile);
                        }
                    }
                    @Override
                    public void onManMachineFail(String msg) {
                    }
                }).show();
                break;

        }
    }

    private void getStatus(String truename,String cardnum,String mobilecode) {
        showDialogForLoading();
        HashMap<String,String> map=new HashMap<>();
        // The amount comes from the first step's object and cannot be changed here.
        map.put("cash",mvobject.cash);
        map.put("cardnum",cardnum);
        map.put("truename",truename);
        map.put("mobilecode",mobilecode);
        NetBuilder.create(mContext).addAll(map).start("20081", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                hideDialogForLoading();

                TixianObject object = entity.getObjectData(TixianObject.class);

                // The result screen is started before this activity finishes with RESULT_OK. The
                // error path only closes the loading dialog, keeping the form for another try.
                startFragment(TixianResultFragment.class,object);

                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();
            }
        });
    }
}
