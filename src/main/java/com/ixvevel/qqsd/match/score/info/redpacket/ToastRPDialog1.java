/*
 * Prompt dialog with one text and a confirm button that closes it. The protected constructor lets
 * subclasses reuse the layout with their own text.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

/**
 * 未参与进球红包时摇一摇的提示
 */
public class ToastRPDialog1 extends IBaseDialog {

    public ToastRPDialog1(Context context) {
        this(context, "点击右上角红包，选择支持的球队后即可参与进球抢红包");
    }

    /**
     * Subclasses pass their own text here. The public constructor supplies the text for users who
     * have not joined.
     */
    protected ToastRPDialog1(Context context, String content) {
        super(context);
        setCancelable(true);
        ((TextView) findViewByID(R.id.tv_content)).setText(content);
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
        // Only the confirm button is wired, and onClick closes the dialog for it.
        return new int[]{R.id.tv_confirm};
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
