/*
 * A one-button dialog that tells the user a redeem code failed. The constructor sets the message,
 * and the OK button, its only click id, dismisses the dialog.
 */
package com.ixvevel.qqsd.usercenter.pocket.code2redpacket;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

/**
 * 兑换码兑换失败 (20062 返回 -4) 的提示框
 */
public class RedEnvelopesDailog extends IBaseDialog {

    public RedEnvelopesDailog(Context context) {
        super(context);
        // The text is fixed here, so every instance shows the same failure message.
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText("兑换失败\n请确认兑换码是否正确或已过期");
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
        return new int[]{R.id.tv_ok};
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_code2redpacket_fail;
    }
}
