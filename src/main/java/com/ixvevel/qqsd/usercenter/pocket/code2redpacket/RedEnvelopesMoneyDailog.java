/*
 * Dialog built entirely in its constructor that shows a redeemed amount with its unit. A type of
 * "1" displays the amount in 元 as a 红包, and any other type, including null, displays it in 球币.
 * tv_ok dismisses it.
 */
package com.ixvevel.qqsd.usercenter.pocket.code2redpacket;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

/**
 *  兑换码兑换
 */
public class RedEnvelopesMoneyDailog extends IBaseDialog  {
    TextView tvMoney;
    TextView tvDanwei;
    TextView tvType;

    String money;
    String type;

    public RedEnvelopesMoneyDailog(Context context ,String money,String type) {
        super(context);
        this.type=type;
        this.money=money;
        tvMoney = findViewById(R.id.textViewMoney);
        tvType = findViewById(R.id.textViewType);
        tvDanwei = findViewById(R.id.tv_danwei);

        tvMoney.setText(money);
        String content="";
        // Comparing as "1".equals(type) avoids a NullPointerException on a null type and routes it
        // to the 球币 branch.
        if("1".equals(type)){
            tvDanwei.setText("元");
            content="红包";
        }else{
            content="球币";
            tvDanwei.setText("球币");
        }

        tvType.setText(content+"已兑换成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_ok,
        };
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_code2redpacket_money;
    }
}
