package com.ixvevel.qqsd.match.score.info.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

/**
 * 已参与但当前没有可抢的红包时摇一摇的提示
 */
public class ToastRPDialog2 extends IBaseDialog {

    public ToastRPDialog2(Context context) {
        super(context);
        setCancelable(true);
        ((TextView) findViewByID(R.id.tv_content)).setText("支持的球队进球后才能抢红包，请耐心等待");
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_redpacket_toast;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_confirm};
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
