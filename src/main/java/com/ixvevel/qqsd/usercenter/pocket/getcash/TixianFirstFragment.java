/*
 * First withdrawal step: reads the stored pocket info to show balance, frozen and withdrawable
 * amounts and to prefill name and account. It then checks the entered amount against the minimum
 * and posts it as "cash" to request "20080". The server's TixianObject, with the on-screen name
 * and account written into it, goes to TixianSecondFragment under request code 1451. A RESULT_OK
 * coming back makes this screen set RESULT_OK on its own activity and finish. While the request
 * runs, setBtnEnable locks the inputs.
 */
package com.ixvevel.qqsd.usercenter.pocket.getcash;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.EditTextUtil;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.edittext.EditTextWithDel;

/**
 * 提现第一步 输入金额
 */
@NameAnno(name = "提现第一步")
public class TixianFirstFragment extends IBaseTitleBarFragment {

    private EditText edGetMoney;
    private EditText etName;
    private EditTextWithDel etAccount;
    private TextView tvNext001;
    float myBalance = 0;
    float mMaxMoney = 0;
    /**
     * Parsed from getLimitmoney(); onClick rejects amounts below it.
     */
    float mMinMoney = 0;
    float mCanuseredpacket = 0;
    String cetification;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_tixian_first;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("提现").addBodyView(R.layout.divider_common_20);

        mContext.getIntent().getStringExtra("id1");

        myBalance = StringUtil.string2Float(AppSaveData.getPocketInfo().getAblemoney());
        mMinMoney = StringUtil.string2Float(AppSaveData.getPocketInfo().getLimitmoney());
        mCanuseredpacket = StringUtil.string2Float(AppSaveData.getPocketInfo().getCanuseredpacket());

        etName = findViewByID(R.id.edt_name);
        etAccount = findViewByID(R.id.edt_account);

        mMaxMoney = Math.min(myBalance, mCanuseredpacket);

        float limitRedPacket = StringUtil.string2Float(AppSaveData.getPocketInfo().getLimitredpacket());

        setText(R.id.tv_balance, String.format("%.2f 元", myBalance));
        setText(R.id.tv_limitredpacket, String.format("冻结：%.2f 元", limitRedPacket));
        setText(R.id.tv_canuseredpacket, String.format("可提：%.2f 元", mCanuseredpacket));

        etName.setText(AppSaveData.getPocketInfo().getTruename());
        // The name is shown from stored data but is not editable here; setBtnEnable also keeps it
        // disabled.
        etName.setEnabled(false);
        etAccount.setText(AppSaveData.getPocketInfo().getCardnum());


        tvNext001 = findViewById(R.id.tv_next001);

        edGetMoney = findViewById(R.id.ed_money);
        EditTextUtil.setEditPricePoint(edGetMoney);
        edGetMoney.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNextEnable();
            }
        });
    }

    private void updateNextEnable() {
        // Trimmed, so an amount of only spaces leaves the button disabled.
        tvNext001.setEnabled(edGetMoney.getText().toString().trim().length() > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next001:

                String money = edGetMoney.getText().toString().trim();
                // Name and amount are checked after trimming, the account by its raw length.
                if (etName.getText().toString().trim().length()<=0 ||
                        etAccount.length()<=0||
                        money.length() <= 0) {
                    ToastUtils.makeTextAndShow("请补全提款信息");
                    return;
                }
                float fmoney = StringUtil.string2Float(money);
                // Example: with a minimum of 10 and input "9.5", 9.5 < 10 shows "金额应不少于10.0元",
                // since %s prints the float as 10.0. Input "10" passes and locks the form.
                if (fmoney < mMinMoney) {
                    ToastUtils.makeTextAndShow(String.format("金额应不少于%s元", mMinMoney));
                    return;
                }else{
                    setBtnEnable(false);
                    getMoney(money);
                }
                break;
        }
    }

    private void setBtnEnable(boolean enable) {
        edGetMoney.setEnabled(enable);
        tvNext001.setEnabled(enable);
        // The enable flag is ignored for the name, so it stays disabled whether the form is locked
        // or unlocked.
        etName.setEnabled(false);
        etAccount.setEnabled(enable);
    }

    /**
     * 下一步
     */
    private void getMoney(String money) {
        showDialogForLoading();
        NetBuilder.create(mContext).add("cash", money).start("20080", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Both outcomes unlock the form and close the loading dialog, so a failed request
                // leaves the user free to retry.
                setBtnEnable(true);
                hideDialogForLoading();

                TixianObject object = entity.getObjectData(TixianObject.class);
                // Overwrites whatever the server returned for name and account with the values
                // shown here, which the next step prefills and locks when non-empty.
                object.truename=etName.getText().toString().trim();
                object.cardnum=etAccount.getText().toString().trim();
                startFragmentForRestult(TixianSecondFragment.class, 1451, object);
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                setBtnEnable(true);
                hideDialogForLoading();
            }
        });
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Only an OK result matters; a cancelled second step leaves this screen open with the form
        // unlocked.
        if (isResultOK) {
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_next001,
        };
    }
}
