/*
 * Shows the Asian-handicap change alert settings: a master switch, two sub-option checkboxes and a
 * seek bar for a percentage threshold, all seeded from the launching intent. Listeners copy each
 * change into the shared isData, idOdd and asiaValue fields and set ischangedata. The company row
 * opens a picker, whose reply comes back through onGetActivityResult and updates idOdd and the
 * selected flags in mlist. When the user leaves through the title bar's left button or back, the
 * three values are returned as an OK result, but only if something changed.
 */
package com.ixvevel.qqsd.match.score.setting.Hint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

/**
 * 设置 → 亚盘变动提醒
 */
@NameAnno(name = "设置→亚盘变动提醒")
public class SettingYaChangeHintFragment extends IBaseTitleBarFragment {
    CheckBox cbChangehint;
    TextView tvOddschange;
    CheckBox cbChangehand;
    CheckBox cbChangeshuihit;
    TextView tvChangevalue;
    SeekBar sbChange;
    View vDefault;
    List<SettingItem> mlist;
    /**
     * Starts at 3, the same value used as the intent default for "id3"; it holds the id of the
     * chosen SettingItem.
     */
    int idOdd = 3;
    /**
     * Threshold percent shown in tvChangevalue; the seek bar moves it in steps of 5 from a floor
     * of 10.
     */
    int asiaValue = 0;
    /**
     * Dirty flag, set only by user-driven listeners and a successful picker result, so an
     * untouched screen returns no result.
     */
    boolean ischangedata = false;
    /**
     * Index 0 mirrors cbChangehint, 1 mirrors cbChangehand and 2 mirrors cbChangeshuihit; the
     * array is replaced by the intent extra and passed back unchanged in shape.
     */
    boolean[] isData = new boolean[]{false, false, false};



    @Override
    protected void initTitleBarView() {
        getTitleBar().setRightTextAndImageResource("开通包月", R.drawable.ic_setmonth,0).setRightOnClickListener(this);
        getTitleBar().setDarkStyle().addBodyView(R.layout.divider_common_20);
        getTitleBar().getTvRight().setTextColor(0xFFDD4A4A);
        cbChangehint = (CheckBox) findViewByID(R.id.cb_changehint);
        tvOddschange = (TextView) findViewByID(R.id.tv_oddschange);
        cbChangehand = (CheckBox) findViewByID(R.id.cb_changehand);
        cbChangeshuihit = (CheckBox) findViewByID(R.id.cb_changeshuihit);
        tvChangevalue = (TextView) findViewByID(R.id.tv_changevalue);
        sbChange = (SeekBar) findViewByID(R.id.sb_change);
        vDefault = findViewByID(R.id.v_default);
        // Extras "id1" to "id4" carry the flags, the company list, the chosen company id and the
        // threshold, the same order the result intent is built from.
        Intent intent = mContext.getIntent();
        isData = intent.getBooleanArrayExtra("id1");
        mlist = (List<SettingItem>) intent.getSerializableExtra("id2");
        idOdd = intent.getIntExtra("id3", 3);
        asiaValue = intent.getIntExtra("id4", 10);
        // The master switch is shown on only when the user has the data-change service and the
        // stored flag is true; it is set before any listener is attached, so it does not mark the
        // screen as changed.
        cbChangehint.setChecked(AppSaveData.getVipInfo().isVipDataChange() && isData[0]);
        // A stored 0 is treated as the 10% floor, so the label never reads 0%.
        asiaValue = asiaValue == 0 ? 10 : asiaValue;
        tvChangevalue.setText(asiaValue + "%");
        // Maps percent back to a seek bar step, e.g. 25% gives (25-10)/5 = 3, and the change
        // listener turns 3 back into 10+3*5 = 25.
        sbChange.setProgress((asiaValue - 10) / 5);

        // With the master switch off, both sub-options and the seek bar are cleared on screen,
        // while isData[1] and isData[2] keep their incoming values.
        if (cbChangehint.isChecked()) {
            cbChangehand.setChecked(isData[1]);
            cbChangeshuihit.setChecked(isData[2]);
        } else {
            cbChangeshuihit.setChecked(false);
            cbChangehand.setChecked(false);
            sbChange.setProgress(0);
        }
        tvOddschange.setEnabled(cbChangehint.isChecked());
        // The seek bar is usable only while both the master switch and the water-level option are
        // on; the sub-rows follow the master switch, and vDefault hides once it is on.
        sbChange.setEnabled(cbChangeshuihit.isChecked() && cbChangehint.isChecked());
        cbChangeshuihit.setEnabled(cbChangehint.isChecked());
        cbChangehand.setEnabled(cbChangehint.isChecked());
        vDefault.setVisibility(cbChangehint.isChecked()? View.GONE:View.VISIBLE);
        tvChangevalue.setTextColor(cbChangeshuihit.isChecked()?  mContext.getResources().getColor(R.color._4779B6):mContext.getResources().getColor(R.color._504779B6));
        // Flags every item whose id equals idOdd and shows its name; items are not cleared here,
        // only in onGetActivityResult.
        for (SettingItem item: mlist) {
            if (item.id == idOdd) {
                tvOddschange.setText(item.name);
                item.isSelected = true;
            }
        }
        //① 亚盘公司,点击前往“亚盘公司”页面
        tvOddschange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends mlist to the company picker with request code 10000; its answer arrives in
                // onGetActivityResult.
                AppLauncherUtils.startFragmentForRestult(mContext, SettingChangeCompanyFragment.class, 10000,1,mlist);
            }
        });
        // ② 亚盘变动时,选择“开启”时,下面的选项才可以选择;未开通数据变动提醒服务时弹窗提示开通
        cbChangehint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only users with the data-change service may flip the switch; their change is
                // stored and the dependent controls are enabled or disabled to match.
                if(AppSaveData.getVipInfo().isVipDataChange()){
                    isData[0] = isChecked;
                    tvOddschange.setEnabled(isChecked);
                    sbChange.setEnabled(isChecked && cbChangeshuihit.isChecked());
                    cbChangeshuihit.setEnabled(isChecked);
                    cbChangehand.setEnabled(isChecked);
                    vDefault.setVisibility(isChecked? View.GONE:View.VISIBLE);
                    ischangedata =true;
                }else if(isChecked){
                    SimpleDialog.create(mContext).setTvTitle("开启亚盘变动提醒").setTvContent("请先开通“数据变动提醒”服务").
                            setBtnLeft("取消").setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            VipManager.openVip(mContext, 3, "9");
                        }
                    });
                    cbChangehint.setChecked(false);
                }
            }
        });
        // ④ 争/让盘口时 的选项,必须先开启 ② 才能选择
        // ⑤ 水位变化 的选项,必须先开启 ② 才能选择,勾选后才可调节变化幅度
        cbChangehand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isData[1] = isChecked;
                ischangedata =true;
            }
        });
        cbChangeshuihit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isData[2] = isChecked;
                ischangedata =true;
                // Enables the seek bar from this box alone; it can only be clicked while the
                // master switch is on, so both conditions still hold.
                sbChange.setEnabled(isChecked);
                tvChangevalue.setTextColor(isChecked? mContext.getResources().getColor(R.color._4779B6):mContext.getResources().getColor(R.color._504779B6));
            }
        });
        sbChange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the step back to percent, e.g. progress 2 gives 20%.
                asiaValue = 10+(progress*5);
                tvChangevalue.setText(asiaValue + "%");
                ischangedata =true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((TitleBar) findViewByID(R.id.titleBar)).getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUitls.print("fen_","left");
                // Builds the result from isData, idOdd and asiaValue only when ischangedata is
                // set; otherwise the screen just finishes.
                if(ischangedata){
                    mContext.setResult(Activity.RESULT_OK,AppLauncherUtils.getIntentOfParams(isData,idOdd,asiaValue));
                }
                mContext.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the right title text set up in initTitleBarView.
        if (v.getId() == R.id.tvRight) {
            VipManager.openVip(mContext, 3,"9");
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode,Intent data) {
        // A cancelled picker leaves idOdd and the list untouched.
        if(!isResultOK){
            return;
        }
        ischangedata =true;
        // The picker replies with the new company id under "id1"; if it is absent the current
        // idOdd is kept.
        idOdd = data.getIntExtra("id1", idOdd);
        // Unlike the setup loop, this pass also clears non-matching items, so only items with the
        // new id stay selected.
        for (SettingItem item: mlist) {
            if (item.id == idOdd) {
                tvOddschange.setText(item.name);
                item.isSelected = true;
            }else{
                item.isSelected = false;
            }
        }
    }
    @Override
    public boolean onBackPressed() {
        // Same result as the title bar's left button, so both ways out return the edits.
        if(ischangedata){
            mContext.setResult(Activity.RESULT_OK,AppLauncherUtils.getIntentOfParams(isData,idOdd,asiaValue));
        }
       return super.onBackPressed();
    }
    @Override
    public int setLayoutID() {
        return R.layout.fragment_settingchangehint_ya;
    }
}
