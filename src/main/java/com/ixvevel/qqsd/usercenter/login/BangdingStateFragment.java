/*
 * Shows the review status of a request to change the bound phone number and offers the matching
 * next step. The current number (shown masked) and a status index arrive as intent extras "id1"
 * and "id2". The index picks the hint and button texts, and only non-zero states enable the
 * button. State 1 opens CodeGTFragment with request 10086, and state 2 opens UnhasPhoneFragment
 * with request 10087. A successful 10086 result closes the host activity with RESULT_OK. A
 * successful 10087 result resets to state 0 and sets ishascheck, so leaving through tvLeft also
 * reports RESULT_OK.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.usercenter.login.unhasphone.UnhasPhoneFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

public class BangdingStateFragment extends IBaseTitleBarFragment {

    private TextView tvState;
    private TextView tvHint;
    private String mobile;
    private TextView tvOk;
    private int ischeck = 0;


    /**
     * Parallel arrays indexed by ischeck: 0 is submitted and awaiting review, 1 is approved, 2 is
     * rejected, and the button label and hint at the same index belong together.
     */
    String[] stateoks = {"请耐心等待审核", "绑定新手机", "重新提交"};
    String[] statehints = {"您的改绑手机申请已提交成功", "您的改绑手机申请已审核通过", "您的改绑手机申请审核未通过"};


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_ok, R.id.tvLeft};
    }

    @Override
    protected void initTitleBarView() {
        tvState = (TextView) findViewById(R.id.tv_state);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        getTitleBar().setTitleBarBackgroundResource(R.color._new_bg_color);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        mobile = mContext.getIntent().getStringExtra("id1");
        // updataView indexes both arrays with this value, so the caller must pass 0, 1 or 2 under
        // "id2".
        ischeck =   mContext.getIntent().getIntExtra("id2",-1);
        tvState.setText("您当前已经绑定手机\n"+ StringUtil.mobileStrHide(mobile));
        updataView();
    }

    private void updataView(){
        tvHint.setText(statehints[ischeck]);
        tvOk.setText(stateoks[ischeck]);
        // State 0 has no action in onClick, so the button is disabled while the request awaits
        // review.
        tvOk.setEnabled(ischeck != 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                switch (ischeck) {
                    case 1:
                        AppLauncherUtils.startFragmentForRestult(mContext, CodeGTFragment.class, 10086, 2);
                        break;
                    case 2:
                        AppLauncherUtils.startFragmentForRestult(mContext,UnhasPhoneFragment.class,10087);
                        break;
                }
                break;
            case R.id.tvLeft:
                // ishascheck is set only after a resubmission returned RESULT_OK, so the caller
                // learns that the status changed even though this screen was closed from the title
                // bar.
                if (ishascheck) {
                    mContext.setResult(Activity.RESULT_OK);
                }
                mContext.finish();
                break;
        }
    }

    boolean ishascheck =false;

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        if (isResultOK&&requestCode==10086){
            Tools.hideSoftKeyboard(mContext);
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        }else if (isResultOK&&requestCode==10087){
            // After a successful resubmission the screen goes back to awaiting review, for example
            // state 2 becomes 0 and the button is disabled again.
            ischeck =0;
            ishascheck = true;
            updataView();
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_bandingstate;
    }
}
