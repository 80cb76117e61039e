/*
 * Variant of the first withdrawal step that shows balance, frozen and withdrawable amounts from
 * stored pocket info but takes no amount. Its next button opens CertificationFragment under
 * request code 1451 instead. When that screen returns OK, this one sets RESULT_OK on its activity
 * and finishes.
 */
package com.ixvevel.qqsd.usercenter.pocket.getcash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.certification.CertificationFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;

/**
 * 提现第一步 输入金额
 */
@NameAnno(name = "提现第一步")
public class TixianFirstFragment_nc extends IBaseTitleBarFragment {


    private TextView tvNext001;
    float myBalance = 0;
    float mCanuseredpacket = 0;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_tixian_first_nc;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("提现").addBodyView(R.layout.divider_common_20);

        myBalance = StringUtil.string2Float(AppSaveData.getPocketInfo().getAblemoney());
        mCanuseredpacket = StringUtil.string2Float(AppSaveData.getPocketInfo().getCanuseredpacket());

        // All three figures are printed with two decimals, so 12.5 shows as "12.50 元".
        final float limitRedPacket = StringUtil.string2Float(AppSaveData.getPocketInfo().getLimitredpacket());

        setText(R.id.tv_balance, String.format("%.2f 元", myBalance));
        setText(R.id.tv_limitredpacket, String.format("冻结：%.2f 元", limitRedPacket));
        setText(R.id.tv_canuseredpacket, String.format("可提：%.2f 元", mCanuseredpacket));


        tvNext001 = findViewById(R.id.tv_next001);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next001:

                // Launches through AppLauncherUtils with the same request code 1451 used by the
                // amount-entry variant.
                AppLauncherUtils.startFragmentForRestult(mContext,CertificationFragment.class,1451);
                break;
        }
    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // A non-OK result leaves this screen open so the user can try certification again.
        if (isResultOK) {
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_next001,
        };
    }
}
