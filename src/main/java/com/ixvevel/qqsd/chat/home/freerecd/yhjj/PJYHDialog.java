/*
 * A two-button confirmation dialog that reports the user's choice through a Boolean callback and
 * then closes itself. The two ids from setClickIDs are the ones onClick tells apart: tv_cancle
 * reports false and tv_enter reports true, and any click ends in dismiss.
 */
package com.ixvevel.qqsd.chat.home.freerecd.yhjj;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class PJYHDialog extends IBaseDialog implements View.OnClickListener {

    /**
     * May be null: both call sites check first, so with no callback a button press just closes the
     * dialog.
     */
    IComCallBacks<Boolean> iComCallBacks;

    public PJYHDialog(Context context, IComCallBacks<Boolean> iComCallBacks) {
        super(context);
        this.iComCallBacks = iComCallBacks;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_cancle,
                R.id.tv_enter
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                if (iComCallBacks != null)
                    iComCallBacks.call(false);
                break;
            case R.id.tv_enter:
                if (iComCallBacks != null)
                    iComCallBacks.call(true);
                break;
        }
        // Runs after every branch, including an id not in the switch, so the dialog always closes
        // once a click reaches here.
        dismiss();
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_yhjj;
    }

}
