/*
 * Collects a password for a phone number passed in by the launching intent, then either registers
 * a new account or binds the number to the current account, as chosen by the intent's id1 value.
 * initTitleBarView reads the extras, finds the views and installs the text watcher, which filters
 * each edit and keeps the submit button enabled only while the field holds non-blank text. A
 * submit click disables the button and starts one post. Success closes the host activity with
 * RESULT_OK, and failure re-enables the button so the user can retry.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入密码界面
 */

public class RegisterPassGTFragment extends IBaseTitleBarFragment {
    EditText edPassWord;
    ImageView ivDeletePassword;
    ImageView ivflg;
    boolean isShowPassFlag = false;
    TextView tvEnter;
    /**
     * 1 means registration and any other value means binding; it stays 1 when the intent has no
     * id1 extra, because 1 is the default given to getIntExtra.
     */
    int type = 1;
    /**
     * Phone number from the id2 extra; it is sent as the registration username, or with every
     * space removed as the binding coopid.
     */
    String mobile;

    @Override
    protected void initTitleBarView() {
        type =mContext.getIntent().getIntExtra("id1",1);
        //1注册，其他为绑定
        getTitleBar().getTvTitle().setText(type==1?"手机注册":"手机绑定");
        getTitleBar().setBackgroundColor(getResources().getColor(R.color._new_bg_color));
        // During binding the hint is made INVISIBLE rather than GONE, so it still takes its space
        // in the layout.
        findViewByID(R.id.tv_hint).setVisibility(type==1?View.VISIBLE:View.INVISIBLE);
        mobile = mContext.getIntent().getStringExtra("id2");
        ((TextView)findViewByID(R.id.tv_title)).setText("你好，"+mobile);
        tvEnter = (TextView) findViewByID(R.id.tv_enter);
        ivDeletePassword = (ImageView) findViewByID(R.id.iv_deletepassword);
        ivflg = (ImageView) findViewByID(R.id.iv_passwordflag);
        edPassWord = (EditText) findViewByID(R.id.et_password);
        // Listeners are attached only after every view field above is assigned, since the watcher
        // reads edPassWord, ivDeletePassword and tvEnter.
        onlistent();
    }

    private void onlistent() {
        edPassWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Runs the whole field text through StringUtil.stringPassword. Only when that
                // changes the text is it replaced, and the caret is moved to the end because
                // setText resets the selection. The replacement fires this watcher again with the
                // filtered text.
                String old = edPassWord.getText().toString();
                String newPass = StringUtil.stringPassword(old.toString());
                if (!old.equals(newPass)) {
                    edPassWord.setText(newPass);
                    edPassWord.setSelection(newPass.length());
                }
                // The clear icon shows only when the trimmed text is non-empty and the field has
                // focus, so a field of spaces counts as empty.
                if (edPassWord.getEditableText().toString().trim().length() == 0 || !edPassWord.isFocused()) {
                    ivDeletePassword.setVisibility(View.GONE);
                } else {
                    ivDeletePassword.setVisibility(View.VISIBLE);
                }
                setEnter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setEnter() {
        // Input of only spaces trims to length 0 and keeps the submit button disabled.
        tvEnter.setEnabled(edPassWord.getEditableText().toString().trim().length() > 0);
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_enter, R.id.iv_passwordflag, R.id.iv_deletepassword, R.id.tvLeft};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_deletepassword://删除密码
                edPassWord.setText("");
                break;
            case R.id.iv_passwordflag://密码是否显示
                // Each tap flips the flag. setInputType changes how the field renders its text
                // without clearing what was typed.
                isShowPassFlag = !isShowPassFlag;
                if (isShowPassFlag) {
                    //隐藏密码
                    ivflg.setImageResource(R.drawable.password_dismiss);
                    edPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    //显示密码
                    ivflg.setImageResource(R.drawable.password_display);
                    edPassWord.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.tvLeft://返回
                Tools.hideSoftKeyboard(mContext);
                // Going back reports the same result code, RESULT_OK, as a finished submit.
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
                break;
            case R.id.tv_enter://注册
                // Registration sends the password exactly as typed. Binding trims it and strips
                // every space from the phone number first.
                if(type==1){
                    zuce(edPassWord.getText().toString());
                }else {
                    bingDingAccount("mobile", mobile.trim().replace(" ", ""), edPassWord.getEditableText().toString().trim(), "1");
                }
                // The button is disabled and relabelled right after the request starts, and only
                // an error callback sets it back to 确定, so it cannot be pressed again while a
                // request is pending.
                tvEnter.setEnabled(false);
                tvEnter.setText("提交中...");
                break;
        }
    }

    /**
     * 绑定账号
     *
     * @param t         绑定类型
     * @param coopid    coopid，绑定手机时为手机号码
     * @param password  password
     * @param dealtype  dealtype
     */
    private void bingDingAccount(final String t, String coopid, String password, String dealtype) {
        // The "" + prefix turns each value into a String, so a null argument is sent as the text
        // null rather than left out.
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "" + t);
        params.put("coopid", "" + coopid);
        params.put("password", "" + password);
        params.put("dealtype", "" + dealtype);
        // Posts to endpoint 20032. The only caller passes t as mobile and dealtype as 1.
        NetRequest.post("20032", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                ToastUtils.makeTextAndShow("绑定成功");
                Tools.hideSoftKeyboard(mContext);
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                tvEnter.setEnabled(true);
                tvEnter.setText("确定");
            }
        });
    }

    private void zuce(String pass) {
        // Builds a five-digit nickname suffix from the clock. For a time string 1234567890123 the
        // length exceeds 8, substring(7, 12) takes 89012, the last digit is dropped, and the
        // nickname becomes pa89012.
        String uidd = "" + System.currentTimeMillis();
        if (uidd.length() > 8) {
            uidd = uidd.substring(uidd.length() - 6, uidd.length() - 1);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("username", mobile);
        map.put("password", pass);
        map.put("nickname", "pa" + uidd);
        map.put("regfrom", AppSaveData.getAppIData().getChannelLocal());
        NetRequest.post("20002",map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // The data payload must hold uid, username, usercheck and headimg. getString
                // throws JSONException on a missing key, and onSuccess lets it propagate because
                // it declares throws Exception.
                JSONObject jsonObject = new JSONObject(entity.getData());
                AppSaveData.getUserVInfo().setDatas(jsonObject.getString("uid"), jsonObject.getString("username"), jsonObject.getString("usercheck"), jsonObject.getString("headimg"));
                MySharepreferences.putString(mContext,"usermobile","usermobile",mobile);
                //注册统计
                DataStatisticsUtils.apptrackRegisterSuccess(jsonObject.getString("uid"));
                // A new registration is counted both as a registration and as a login for the same
                // uid.
                DataStatisticsUtils.apptrackLoginSuccess(jsonObject.getString("uid"));

                // A follow-up post to 20024 with page 1 and size 0. The screen stays open until
                // this second request returns.
                HashMap<String, String> map = new HashMap<>();
                map.put("pageno", "1");
                map.put("pagesize", "0");
                Tools.hideSoftKeyboard(mContext);
                NetWorkUtils.getInsatnce().startPost(new  NetWorkUtils.OnSuccessListener(){

                    @Override
                    public void onResult(int mtype, String url, String res) throws JSONException {
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
                    }

                }, "20024", map, true);
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // Unlike the bind error path, this one calls the base handler before restoring the
                // button.
                super.onError(entity);
                tvEnter.setEnabled(true);
                tvEnter.setText("确定");
            }
        });

    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_registerpassgt;
    }

}
