/*
 * Tip dialog that the opinion screen shows when the text is under 51 characters. Cancel stores
 * isshowTip true in the config preferences, so later screens skip the tip, then dismisses; enter
 * only dismisses, and the next publish tap proceeds.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.SpUtils;

public class SendTipDialog extends IBaseDialog {
    public SendTipDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);

        findViewByID(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putBoolean("config", "isshowTip", true);
                dismiss();
            }
        });
        findViewByID(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_send_tips;
    }
}
