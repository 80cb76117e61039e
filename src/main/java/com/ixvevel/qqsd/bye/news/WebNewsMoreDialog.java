/*
 * Pop-up menu at the top right of the window with share and save entries. The host sets the two
 * callbacks and sets the checkbox state through setBackup. A tap dismisses the menu, then calls
 * the share callback with null or the save callback with the requested collected state.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class WebNewsMoreDialog extends IBaseDialog {
    CheckBox checkBox;
    IComCallBacks onShareCallBacks;
    IComCallBacks<Boolean> onBackupCallBacks;

    public WebNewsMoreDialog(Context context) {
        super(context);
        checkBox = (CheckBox) findViewById(R.id.tv_save);
        // Only the first two entries (share, save) are shown
        ViewGroup viewById = (ViewGroup) findViewById(R.id.tv_dialog_body);
        for (int i = 2; i < viewById.getChildCount(); i++) {
            viewById.getChildAt(i).setVisibility(View.GONE);
        }
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    @Override public void onClick(View v) {
        // The menu is dismissed before dispatch, so it closes even when no callback is set.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_save:
                if (onBackupCallBacks != null) {
                    // Sends the opposite of the box's current checked state as the requested
                    // state.
                    onBackupCallBacks.call(!this.checkBox.isChecked());
                }
                break;
            case R.id.tv_share:
                if (this.onShareCallBacks != null) {
                    this.onShareCallBacks.call(null);
                }
                break;
        }
    }

    public void setOnShareCallBacks(IComCallBacks onShareCallBacks) {
        this.onShareCallBacks = onShareCallBacks;
    }

    public void setOnBackupCallBacks(IComCallBacks<Boolean> onBackupCallBacks) {
        this.onBackupCallBacks = onBackupCallBacks;
    }

    @Override public int[] setClickIDs() {
        return new int[]{R.id.tv_share, R.id.tv_save};
    }

    @Override public int setLayoutID() {
        return R.layout.item_chat_posthome_poplist;
    }

    /**
     * The host calls this before each show and after a successful collect reply, so the box
     * follows the host's state.
     */
    public void setBackup(boolean isSelected) {
        checkBox.setChecked(isSelected);
    }
    @Override protected int setWindowAnimation() {
        return R.style.dialogAnimLeftInRightOut;

    }
}
