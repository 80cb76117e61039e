/*
 * Subclasses receive the caller's PayInfoItem in payInfoItem and answer through finishWithResult,
 * which stores the status under "id1" and closes the activity.
 */
package com.ixvevel.qqsd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevel.qqsd.usercenter.pocket.paynew.PayInfoItem;

/**
 * 支付结果界面的基类（微信 wxapi.WXPayEntryActivity 继承它）。
 * PaySelectActivity 以 "id1" 传入 PayInfoItem 并等待结果：结果 "id1" 为 1 表示已支付，其它值表示未支付。
 * 这里没有接入任何支付服务，所以每次都回答未支付（-2）。
 */
public abstract class AbsWXPayEntryActivity extends Activity {
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_UNPAID = -2;

    protected PayInfoItem payInfoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before finishing so subclasses can use it; it is null when the intent has no "id1"
        // extra.
        payInfoItem = (PayInfoItem) getIntent().getSerializableExtra("id1");
        finishWithResult(PAY_UNPAID);
    }

    protected void finishWithResult(int status) {
        Intent data = new Intent();
        data.putExtra("id1", status);
        // The result code is RESULT_OK for every status, so only the "id1" value tells paid from
        // unpaid.
        setResult(RESULT_OK, data);
        finish();
    }
}
