/*
 * Shows the account management screen: each time it resumes it requests the account record with
 * code "20031", caches the mobile number in the shared user info and preferences, and renders it
 * either as masked text with a red "  修改" suffix or as a red "立即绑定" prompt. Taps on the phone,
 * password, certification and cancellation rows open the matching screens. Until a record has
 * loaded, any tap only shows the loading dialog and retries the request.
 */
package com.ixvevel.qqsd.usercenter.setting.accout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.certification.CertificationFragment;
import com.ixvevel.qqsd.usercenter.login.ChagePasswordActivity;
import com.ixvevel.qqsd.usercenter.login.GaiBangphoneFragment;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

@NameAnno(name = "个人→账户管理")
public class AccountManagerFragment extends IBaseTitleBarFragment {

    @MyBindView(R.id.tv_phone)
    TextView tvPhone;    //手机号

    /**
     * Last account record from the server; null until the first successful response, and onClick
     * treats null as the signal to reload instead of navigating.
     */
    AccountItem accountItem;

    @MyBindView(R.id.rl_updatepassword)
    View viewChangePassword;

    @Override
    protected void initTitleBarView() {
        // Populates the @MyBindView fields; the response handler and setTextViewUI dereference
        // tvPhone, so this has to run before them.
        MyBufferKnifeUtils.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests on every resume rather than once, so the number shown is re-read whenever the
        // fragment comes back to the foreground, for example after the bind screen closes.
        startGetMyData();
    }

    @Override
    public void startGetMyData() {
        //获取账户信息
        NetBuilder.create(mContext).start("20031", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                accountItem = entity.getObjectData(AccountItem.class);
                AppSaveData.getUserInfoItem().mobile = accountItem.mobile;
                // Stores the number with spaces removed, so "138 0000 0000" becomes "13800000000",
                // while the shared user info keeps the raw value.
                MySharepreferences.putString(mContext, "usermobile", "usermobile", accountItem.mobile.replace(" ", ""));
                //绑定手机号
                if (TextUtils.isEmpty(accountItem.mobile)) {
                    setTextViewUI(tvPhone, false, null);
                } else {
                    // The displayed text is the number passed through StringUtil.mobileStrHide,
                    // followed by a red "  修改" span; the raw number stays in accountItem for
                    // navigation.
                    String mobile = StringUtil.mobileStrHide(accountItem.mobile);
                    setTextViewUI(tvPhone, true, ITextStyle.getTexts(ITextStyle
                            .createDefaultText(mobile), ITextStyle.createColorText("  修改")
                            .setColor(0xFFdd4a4a)));
                }
                // Closes the loading dialog that onClick shows when it triggers a reload; onError
                // calls it as well, so a failed reload also dismisses it.
                hideDialogForLoading();
            }


            @Override
            public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();
            }
        });
    }

    /**
     * Bound numbers get the given text in grey; when isBind is false, content is ignored and the
     * red "立即绑定" prompt is shown.
     */
    private void setTextViewUI(TextView tv, boolean isBind, CharSequence content) {
        if (isBind) {
            tv.setText(content);
            tv.setTextColor(getResources().getColor(R.color._999999));
        } else {
            tv.setText("立即绑定");
            tv.setTextColor(getResources().getColor(R.color._DD4A4A));
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_account_manager;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_phone, R.id.rl_updatepassword, R.id.rl_cetification, R.id.rl_cancellation};
    }

    @Override
    public void onClick(View v) {
        // With no record yet the tap is consumed: the loading dialog is shown and the request
        // restarted, and the user has to tap again once the data arrives.
        if (accountItem == null) {
            showDialogForLoading();
            startGetMyData();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_phone:
                if (!TextUtils.isEmpty(accountItem.mobile)) {
                    // Already bound: passes the current number and its ischeck flag to the
                    // change-binding screen.
                    AppLauncherUtils.startFragment(mContext, GaiBangphoneFragment.class, accountItem.mobile, accountItem.ischeck);
                } else {
                    Intent intent = new Intent(mContext, GetCodeActivity.class);
                    // No number yet: opens the code screen with type 3 and request code 10086 to
                    // bind one.
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 10086);//绑定手机号
                }
                break;
            case R.id.rl_cetification:
                startFragment(CertificationFragment.class);
                break;
            case R.id.rl_updatepassword:
                startActivity(new Intent(mContext, ChagePasswordActivity.class));
                break;
            case R.id.rl_cancellation:
                WebViewManager.launch(mContext, "账户注销", Constants.url_zxzh);
                break;
        }
    }


}
