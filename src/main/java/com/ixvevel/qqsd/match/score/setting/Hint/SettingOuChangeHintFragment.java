/*
 * Edits the European odds change reminder, which has an on/off switch, the company whose odds are
 * watched and a percentage threshold, all seeded from the launching intent. The switch only takes
 * effect for users with the data-change VIP service; for other users, turning it on opens a
 * purchase dialog. Choosing a company launches SettingChangeCompanyFragment with the shared mlist,
 * and its reply is handled in onGetActivityResult. Any edit sets ischangedata. setfinish is
 * reached from the title bar's left button or from back, and it returns the switch, company id and
 * percentage as an OK result only when that flag is set.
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

import java.util.List;

@NameAnno(name = "设置→欧赔变动提醒")
public class SettingOuChangeHintFragment extends IBaseTitleBarFragment {
    CheckBox cbChangehint;  //数据变动提醒
    TextView tvOddschange;  //欧赔指数公司
    TextView tvChangevalue; //变动提醒百分比
    SeekBar sbChange;
    View vDefault;          //灰色层
    boolean isHint = false;     //变动提醒开关
    List<SettingItem> mlist;    //盘口公司
    /**
     * Value used when the intent carries no "id3".
     */
    int idOdd = 3;              //默认盘口公司
    int ouValue = 0;            //提醒默认百分比
    /**
     * Set by any user edit; decides whether setfinish sends a result at all.
     */
    boolean ischangedata = false;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_settingchangehint_ou;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("欧赔变动提醒");
        getTitleBar().setRightTextAndImageResource("开通包月", R.drawable.ic_setmonth, 0).setRightOnClickListener(this);
        getTitleBar().setDarkStyle().addBodyView(R.layout.divider_common_20);
        getTitleBar().getTvRight().setTextColor(0xffdd4a4a);  //设置文字颜色

        cbChangehint = (CheckBox) findViewByID(R.id.cb_changehint);
        tvOddschange = (TextView) findViewByID(R.id.tv_oddschange);
        tvChangevalue = (TextView) findViewByID(R.id.tv_changevalue);
        sbChange = (SeekBar) findViewByID(R.id.sb_change);
        vDefault = findViewByID(R.id.v_default);

        Intent intent = mContext.getIntent();
        isHint = intent.getBooleanExtra("id1", false);
        mlist = (List<SettingItem>) intent.getSerializableExtra("id2");
        idOdd = intent.getIntExtra("id3", 3);
        ouValue = intent.getIntExtra("id4", 10);

        // iNum counts the companies whose id differs from idOdd; if it reaches the list size, no
        // company matched.
        int iNum = 0;
        for (SettingItem oddsitem : mlist) {
            if (oddsitem.id == idOdd) {
                tvOddschange.setText(oddsitem.name);
                oddsitem.isSelected = true;
            } else {
                iNum++;
            }
        }
        //没有相同的公司id时默认选第一个
        if (mlist.size() > 0 && iNum == mlist.size()) {
            tvOddschange.setText(mlist.get(0).name);
            mlist.get(0).isSelected = true;
        }

        //有权限且开启提醒时才选中
        cbChangehint.setChecked(AppSaveData.getVipInfo().isVipDataChange() && isHint);
        tvChangevalue.setText(ouValue + "%");
        // The bar moves in 5% steps from 10%: 25% maps to progress 3, and the listener maps back
        // with 10 + progress * 5. Integer division drops values between steps, so 12% gives
        // progress 0 while the text still shows 12% until the bar moves. The listeners are
        // attached further down, so neither this seeding nor the setChecked above sets
        // ischangedata.
        sbChange.setProgress((ouValue - 10) / 5);

        // The company choice and the bar can be used only while the switch is on; vDefault covers
        // them otherwise.
        sbChange.setEnabled(cbChangehint.isChecked());
        tvOddschange.setEnabled(cbChangehint.isChecked());
        vDefault.setVisibility(cbChangehint.isChecked() ? View.GONE : View.VISIBLE);

        tvOddschange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    //列表选择
                // The request code is not checked on return; any OK result is treated as a company
                // choice in onGetActivityResult.
                AppLauncherUtils.startFragmentForRestult(mContext, SettingChangeCompanyFragment.class, 10000, 0, mlist);
            }
        });


        cbChangehint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without the VIP service, turning the switch on shows the dialog and unchecks it
                // again. That second call arrives with isChecked false and falls through both
                // branches, so isHint and ischangedata stay unchanged.
                if (AppSaveData.getVipInfo().isVipDataChange()) {
                    isHint = isChecked;
                    sbChange.setEnabled(isChecked);
                    tvOddschange.setEnabled(isChecked);
                    vDefault.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    ischangedata = true;
                } else if (isChecked) {
                    SimpleDialog.create(mContext).setTvTitle("开启欧赔变动提醒").setTvContent("请先开通“数据变动提醒”服务").setBtnLeft("取消")
                            .setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            //数据变动提醒
                            VipManager.openVip(mContext, 3, "9");
                        }
                    });
                    cbChangehint.setChecked(false);
                }
            }
        });

        sbChange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ouValue = 10 + progress * 5;
                tvChangevalue.setText(ouValue + "%");
                ischangedata = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        TitleBar titleBar = (TitleBar) findViewByID(R.id.titleBar);
        titleBar.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setfinish();
            }
        });
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // A cancelled company pick leaves idOdd and ischangedata untouched.
        if (!isResultOK) {
            return;
        }
        //得到选择的公司
        int oddid = data.getIntExtra("id1", idOdd);
        ischangedata = true;
        idOdd = oddid;
        // Unlike the loop at setup, this also clears every other item's flag, so only the chosen
        // company is marked in mlist the next time the list opens.
        for (SettingItem item : mlist) {
            if (item.id == idOdd) {
                tvOddschange.setText(item.name);
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvRight:  //立即开通
                // Uses the same arguments as the dialog's open button.
                VipManager.openVip(mContext, 3, "9");
                break;
        }
    }


    @Override
    public boolean onBackPressed() {
        setfinish();
        // setfinish has already called finish; the base class result is still returned.
        return super.onBackPressed();
    }

    private void setfinish() {
        if (ischangedata) {
            // The parameters are positional: switch state, company id, percentage.
            mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(isHint, idOdd, ouValue));
        }
        mContext.finish();
    }
}
