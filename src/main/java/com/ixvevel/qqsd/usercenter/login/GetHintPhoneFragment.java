/*
 * Offers a user who signed in without a phone number the choice to bind one or to skip. Bind
 * starts GetCodeActivity with type 3 and waits for its result. Skip closes the page without
 * setting a result.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 第三方登录后帐号未绑定手机时的提示页:去绑定 (GetCodeActivity type 3) 或跳过
 */
@NameAnno(name = "提示绑定手机")
public class GetHintPhoneFragment extends IBaseTitleBarFragment {

    /**
     * Request code that onGetActivityResult uses to recognise the reply from the bind page.
     */
    private static final int REQUEST_CODE_BIND = 10086;

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("绑定手机");
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_bind, R.id.tv_skip};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind:
                Intent intent = new Intent(mContext, GetCodeActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_CODE_BIND);
                break;
            case R.id.tv_skip:
                mContext.finish();
                break;
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Only a RESULT_OK reply to the bind request closes this page. Any other result, such as a
        // cancelled bind, leaves the page open so the user can retry or skip.
        if (isResultOK && requestCode == REQUEST_CODE_BIND) {
            Tools.hideSoftKeyboard(mContext);
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_gethintphone;
    }
}
