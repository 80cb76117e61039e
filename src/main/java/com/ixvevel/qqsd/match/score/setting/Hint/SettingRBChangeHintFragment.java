/*
 * Edits the rolling-ball reminder: a master switch plus four sub-options, whose states arrive as a
 * boolean array under "id1" and go back as an OK result under "data". Only users with the grounder
 * VIP service can use the sub-options; for other users they are unchecked, disabled and covered by
 * vDefault. turefalsenum tracks how many sub-options are on, and setboolean uses it to keep at
 * least one on. Every click writes the whole array into the activity result, so the caller gets
 * the latest state whenever the screen closes.
 */
package com.ixvevel.qqsd.match.score.setting.Hint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 设置→滚球提醒
 */
@NameAnno(name = "设置→滚球提醒")
public class SettingRBChangeHintFragment extends IBaseTitleBarFragment {
    CheckBox cbChangehint;
    View vDefault;

    /**
     * Index order 0 to 3 matches the positions in the incoming and returned array.
     */
    CheckBox[] checkBox = new CheckBox[4];
    /**
     * Indices 0 to 3 are read directly, so the incoming array must hold at least four entries.
     */
    boolean[] isChecked;
    boolean isHint = false;
    /**
     * The number of sub-options currently on; it starts as the count of true entries for VIP
     * users.
     */
    int turefalsenum = 0;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_settingchangehint_rb;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBar().setRightTextAndImageResource("开通包月", R.drawable.ic_setmonth, 0).setRightOnClickListener(this);
        getTitleBar().setDarkStyle().addBodyView(R.layout.divider_common_20);
        getTitleBar().getTvRight().setTextColor(0xffdd4a4a);  //设置文字颜色

        checkBox[0] = (CheckBox) findViewById(R.id.cb_in);
        checkBox[1] = (CheckBox) findViewById(R.id.cb_lose);
        checkBox[2] = (CheckBox) findViewById(R.id.cb_ban_notin);
        checkBox[3] = (CheckBox) findViewById(R.id.cb_pan_notin);
        cbChangehint = (CheckBox) findViewById(R.id.cb_changehint);
        vDefault = findViewByID(R.id.v_default);

        cbChangehint.setOnClickListener(this);

        isChecked = mContext.getIntent().getBooleanArrayExtra("id1");

        // True when any sub-option is on. This flag alone sets the master switch, and it stays
        // false for non-VIP users.
        boolean isturefalse = false;
        for (int i = 0; i < checkBox.length; i++) {
            checkBox[i].setOnClickListener(this);
            if (AppSaveData.getVipInfo().isVipGrounder()) {
                checkBox[i].setChecked(isChecked[i]);
                if (isChecked[i]) {
                    isturefalse = true;
                    turefalsenum++;
                }
            } else {
                checkBox[i].setChecked(false);
                checkBox[i].setEnabled(false);
            }
        }

        cbChangehint.setChecked(isturefalse);
        // With none on, the sub-options stay disabled even for VIP users until the master switch
        // is turned on.
        if (isturefalse == false) {
            for (int i = 0; i < checkBox.length; i++) {
                checkBox[i].setEnabled(false);
            }
        }
        vDefault.setVisibility(isturefalse ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.cb_ban_notin:
                // A CheckBox toggles itself before its click listener runs, so this reads the new
                // state; setboolean may then force it back on.
                isChecked[2] = checkBox[2].isChecked();
                checkBox[2].setChecked(isChecked[2] = setboolean(isChecked[2]));
                break;
            case R.id.cb_in:
                isChecked[0] = checkBox[0].isChecked();
                checkBox[0].setChecked(isChecked[0] = setboolean(isChecked[0]));
                break;
            case R.id.cb_lose:
                isChecked[1] = checkBox[1].isChecked();
                checkBox[1].setChecked(isChecked[1] = setboolean(isChecked[1]));
                break;
            case R.id.cb_pan_notin:
                isChecked[3] = checkBox[3].isChecked();
                checkBox[3].setChecked(isChecked[3] = setboolean(isChecked[3]));
                break;
            case R.id.tvRight:  //立即开通
                VipManager.openVip(mContext, 4, "9");
                break;
            // For VIP users, the master switch sets all four sub-options to its own state and sets
            // the count to 4.
            case R.id.cb_changehint:  //滚球
                if (AppSaveData.getVipInfo().isVipGrounder()) {
                    isHint = cbChangehint.isChecked();
                    for (int i = 0; i < checkBox.length; i++) {
                        checkBox[i].setEnabled(isHint);
                        checkBox[i].setChecked(isHint);
                        isChecked[i] = isHint;
                    }
                    vDefault.setVisibility(isHint ? View.GONE : View.VISIBLE);
                    turefalsenum = 4;
                } else {
                    SimpleDialog.create(mContext).setTvTitle("开启滚球提醒").setTvContent("请先开通“滚球提醒”服务").setBtnLeft("取消")
                            .setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            VipManager.openVip(mContext, 4, "9");
                        }
                    });
                    // Reverts the tap, since the CheckBox had already toggled itself.
                    cbChangehint.setChecked(false);
                }
                break;
        }
        // Runs for every case, including the title bar button, so the result always holds the
        // current array.
        intent.putExtra("data", isChecked);
        mContext.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Adjusts turefalsenum for one toggle and returns the state to apply. Turning an option on
     * adds one; turning one off subtracts one, but never below zero. If the count lands on zero,
     * the option is forced back on, the count is set to 1 and a toast is shown. For example, with
     * two on, unchecking one leaves 1 and returns false; unchecking the last one gives 0, so it
     * returns true.
     */
    private boolean setboolean(boolean boo) {
        boolean isb = boo;
        if (boo) {
            turefalsenum = turefalsenum + 1;
        } else if (turefalsenum != 0) {
            turefalsenum = turefalsenum - 1;
        }
        if (turefalsenum == 0) {
            isb = true;
            turefalsenum = 1;
            ToastUtils.makeTextAndShow("请至少开启一项");
        }
        return isb;
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {

    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }
}
