/*
 * Lets a user with a bound phone confirm their password and then either start changing the number
 * or continue without the old phone. The bound number comes from the intent extra "id1" and is
 * shown masked; the int extra "id2" is kept as ischeck. The view switches between a choice panel
 * (r002) and a password panel (l001), and ifFrist records which one is showing. Confirming posts
 * the mobile and password as request "20077", and on success isnohancephone picks the next screen.
 * Results with code 10086 close the host with RESULT_OK, while 10087 sets ischeck to 0 and opens
 * BangdingStateFragment.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.login.unhasphone.UnhasPhoneFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

@NameAnno(name = "修改绑定手机")
public class GaiBangphoneFragment extends IBaseTitleBarFragment {
    @Override
    public void initTitleBarView() {
        // Injection comes first because the bound views are used on the very next lines.
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setTitleText("修改手机");
        mobile = mContext.getIntent().getStringExtra("id1");
        // A missing extra gives -1, which later sends the no-phone branch to UnhasPhoneFragment
        // instead of BangdingStateFragment.
        ischeck = mContext.getIntent().getIntExtra("id2", -1);
        // The field starts masked, which matches isShowFlag starting false.
        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        LogUitls.print("mobile", mobile);
        tvMyphone.setText("您当前已经绑定手机\n" + StringUtil.mobileStrHide(mobile));

        setEdt();
    }

    /**
     * False means the password is masked; iv_flag flips it together with the input type and the
     * eye icon.
     */
    private boolean isShowFlag = false;

    @MyBindView(R.id.et_password)
    EditText etPassword;
    @MyBindView(R.id.iv_deletepassword)
    ImageView ivDeletepassword;
    @MyBindView(R.id.iv_flag)
    ImageView ivFlag;
    @MyBindView(R.id.tv001)
    TextView tv001;
    @MyBindView(R.id.tv002)
    TextView tv002;
    @MyBindView(R.id.l_001)
    LinearLayout l001;
    @MyBindView(R.id.tv_ok)
    TextView tvOk;
    @MyBindView(R.id.tv_001)
    TextView tvMyphone;
    @MyBindView(R.id.tv_changephone)
    TextView tvChangephone;
    @MyBindView(R.id.r_002)
    RelativeLayout r002;

    /**
     * Filters each edit through StringUtil.stringPassword and writes the result back only when it
     * differs, with the cursor moved to the end. That setText fires the watcher again, but the
     * second pass finds the strings equal and stops. tvOk is enabled only for non-blank text, and
     * the delete icon shows only while the field has focus.
     */
    private void setEdt() {
        etPassword.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = etPassword.getText().toString();
                String string = StringUtil.stringPassword(str.toString());
                if (!str.equals(string)) {
                    etPassword.setText(string);
                    etPassword.setSelection(string.length());
                }
                if (etPassword.getEditableText().toString().trim().length() != 0) {
                    tvOk.setEnabled(true);
                    ivDeletepassword.setVisibility(etPassword.isFocused() ? View.VISIBLE : View.GONE);
                } else {
                    tvOk.setEnabled(false);
                    ivDeletepassword.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_bangdingphone;
    }

    private String mobile = "";
    int ischeck;

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_deletepassword, R.id.iv_flag, R.id.tv_ok, R.id.tv_changephone, R.id.tv_nohavephone, R.id.tvLeft};
    }

    /**
     * True while the choice panel r002 is visible. It is set false once tv_changephone or
     * tv_nohavephone opens the password panel.
     */
    boolean ifFrist = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_deletepassword:
                etPassword.setText("");
                break;
            case R.id.iv_flag:
                isShowFlag = !isShowFlag;
                etPassword.setInputType(isShowFlag ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                ivFlag.setImageResource(isShowFlag ? R.drawable.password_display : R.drawable.password_dismiss);
                break;
            case R.id.tvLeft:
                // On the choice panel this closes the host. On the password panel it returns to
                // the choice panel and clears the password.
                if (ifFrist) {
                    mContext.finish();
                } else {
                    l001.setVisibility(View.GONE);
                    r002.setVisibility(View.VISIBLE);
                    etPassword.setText("");
                    ifFrist = true;
                }
                Tools.hideSoftKeyboard(mContext);
                break;
            case R.id.tv_changephone:
                // Remembers which branch was chosen so that queryUser's success handler knows
                // where to go next.
                isnohancephone = false;
                l001.setVisibility(View.VISIBLE);
                r002.setVisibility(View.GONE);

                ifFrist = false;
                break;
            case R.id.tv_nohavephone:
                isnohancephone = true;
                l001.setVisibility(View.VISIBLE);
                r002.setVisibility(View.GONE);
                ifFrist = false;
                break;
            case R.id.tv_ok:
                // Disabled while the request is pending. Only onError enables it again; on
                // success, clearing the text keeps it off through the watcher.
                tvOk.setEnabled(false);
                Tools.hideSoftKeyboard(mContext);
                queryUser(etPassword.getEditableText().toString().replace(" ", ""));
                break;


        }
    }

    @Override
    public boolean onBackPressed() {
        // Back from the password panel returns to the choice panel, but unlike tvLeft it leaves
        // the typed password in place.
        if (!ifFrist) {
            l001.setVisibility(View.GONE);
            r002.setVisibility(View.VISIBLE);
            ifFrist = true;
            return true;
        } else {
            return super.onBackPressed();
        }

    }

    boolean isGeetestpass = false;
    boolean isnohancephone = false;

    private void queryUser(final String password) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", mobile);
        map.put("password", password);
        NetRequest.post("20077", map, new NetCallback() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // No-phone branch: reset to the choice panel first, then launch the next screen
                // for result.
                if (isnohancephone) {
                    l001.setVisibility(View.GONE);
                    r002.setVisibility(View.VISIBLE);
                    ifFrist = true;
                    etPassword.setText("");
                    // With the default ischeck of -1 (extra "id2" absent), this opens
                    // UnhasPhoneFragment with request 10087.
                    if (ischeck < 0) {
                        AppLauncherUtils.startFragmentForRestult(mContext, UnhasPhoneFragment.class, 10087);
                    } else {
                        AppLauncherUtils.startFragmentForRestult(mContext, BangdingStateFragment.class, 10086, mobile, ischeck);
                    }

                } else {
                    etPassword.setText("");
                    // Change-phone branch: opens CodeGTFragment with 1 and the bound mobile, under
                    // request 10086.
                    AppLauncherUtils.startFragmentForRestult(mContext, CodeGTFragment.class, 10086, 1, mobile);
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                tvOk.setEnabled(true);
            }
        });
    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        // 10086 comes back from CodeGTFragment or BangdingStateFragment, and a successful result
        // closes this screen with RESULT_OK as well.
        if (isResultOK && requestCode == 10086) {
            Tools.hideSoftKeyboard(mContext);
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();

        } else if (isResultOK && requestCode == 10087) {
            // After UnhasPhoneFragment succeeds, ischeck becomes 0. That sends this launch, and
            // any later no-phone success, to BangdingStateFragment.
            ischeck = 0;
            AppLauncherUtils.startFragmentForRestult(mContext, BangdingStateFragment.class, 10086, mobile, ischeck);
        }
    }
}
