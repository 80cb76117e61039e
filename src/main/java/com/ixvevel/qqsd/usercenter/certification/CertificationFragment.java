/*
 * Shows a real-name verification form with a name field and an ID-number field, and submits them
 * to the server. If CertificationSave already reports the user as verified, the form is locked and
 * its fields are filled from a server request. Otherwise a shared text watcher enables the confirm
 * button only once both fields are long enough. onClick then checks the ID number with a regular
 * expression before posting it. On a successful submit the verified flag is saved locally, and
 * tapping the result dialog's button finishes the host activity.
 */
package com.ixvevel.qqsd.usercenter.certification;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

@NameAnno(name = "实名认证")
public class CertificationFragment extends IBaseTitleBarFragment {


    @Override
    public void initTitleBarView() {
        getTitleBar().setTitleText("实名认证");
        // The three view fields are assigned here, so the watcher and onClick both depend on
        // initTitleBarView having run first.
        etName=(EditText)findViewByID(R.id.et_name);
        etNum=(EditText)findViewByID(R.id.et_num);
        tvOK=(TextView)findViewByID(R.id.btn_ok);

        // Builds the notice line from two styled pieces: a red asterisk, then the promise text
        // with the app name put in place of %s.
        ITextStyle.setTextStyle((TextView) findViewByID(R.id.tv_info),
                ITextStyle.createColorText("* ").setColor(0xFFDD4A4A),
                ITextStyle.createDefaultText(String.format("%s承诺不会泄露任何用户个人信息", AppDeviceInfo.appName)));

        // Verified users get a read-only form: the button is disabled and relabelled, and the name
        // and number are then loaded from the server.
        if(CertificationSave.getInstance().isTrueName()) {
            tvOK.setEnabled(false);
            tvOK.setText("已认证");
            etName.setEnabled(false);
            etNum.setEnabled(false);
            getCetificationInfo();
        }else{
            // The watcher only runs on edits, so the button keeps its layout state until the user
            // first types in either field.
            showWindowSoftKeyboard();
            etName.addTextChangedListener(watcher);
            etNum.addTextChangedListener(watcher);
        }
    }

    private void getCetificationInfo() {
        showDialogForLoading();
        NetRequest.post("20090",null,new NetCallbackImpl(){
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // The response data is parsed as JSON, and its truename and idcard keys fill the
                // now disabled fields.
                JSONObject jsonObject= JSON.parseObject(netEntity.data);
                etName.setText(jsonObject.getString("truename"));
                etNum.setText(jsonObject.getString("idcard"));
                hideDialogForLoading();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                hideDialogForLoading();
            }
        });
    }

    /**
     * 身份证号码验证
     * @param IDStr   传入的身份证号码
     * @return  true 符合验证，否则，正则判断不通过
     */
    private boolean checkIDCorrcet(String IDStr) {
        // Accepts exactly 15 or 18 characters: 14 or 17 digits followed by one digit or ASCII
        // letter, for example 17 digits plus X. matches() requires the whole string to fit, so any
        // extra character fails.
        Pattern p1 = Pattern.compile("(\\d{14}[0-9a-zA-Z])|" + "(\\d{17}[0-9a-zA-Z])");
        return p1.matcher(IDStr).matches();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btn_ok){
            // The button is disabled before anything else to block repeat taps while the request
            // is in flight; the error callback turns it back on.
            tvOK.setEnabled(false);
            String num= etNum.getText().toString().trim();
            if (!checkIDCorrcet(num)) {
                ToastUtils.makeTextAndShow("请输入正确的身份证信息");
                return;
            }
            Tools.hideSoftKeyboard(mContext);
            HashMap<String, String> params = new HashMap<>();
            params.put("truename", etName.getText().toString().trim());
            // The trimmed ID goes under the key cardid, while the trimmed name goes under
            // truename.
            params.put("cardid", num);
            showDialogForLoading();
            NetRequest.post("20087", params, NetParams.create().setiMessage(IMessage.noMessage), new NetCallbackImpl() {

                @Override
                public void onSuccess(final NetEntity netEntity) throws Exception {
                    // The verified flag is saved before the dialog appears, so
                    // CetificationManager's local checks pass even if the user leaves without
                    // tapping the button.
                    CertificationSave.getInstance().save();
                    hideDialogForLoading();
                    // Shows the server's message in a non-cancelable dialog whose single button
                    // closes the host activity.
                    SimpleDialog.create(mContext).setTvContent(netEntity.msg).setSingleButton("确定")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onSingleClick(SimpleDialog simpleDialog) {
                                    mContext.finish();
                                }
                            }).setCancelable(false);
                }

                @Override
                public void onError(NetEntity netEntity) throws Exception {
                    hideDialogForLoading();
                    // Re-enabling lets the user correct the fields and submit again; this error
                    // dialog has only a return button and sets no listener.
                    tvOK.setEnabled(true);
                    SimpleDialog.create(mContext).setTvContent(netEntity.msg).setSingleButton("返回")
                            .setCancelable(false);
                }
            });
        }
    }


    private TextWatcherImpl watcher=new TextWatcherImpl(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both lengths are measured after trimming. The button turns on for a name of at least
            // 2 characters and a number of at least 15, so lengths 2 and 15 enable it while 1 and
            // 18 do not.
            int nameNum= etName.getText().toString().trim().length();
            int numLenth= etNum.getText().toString().trim().length();
            tvOK.setEnabled(nameNum>1&&numLenth>14);
        }
    };


    TextView tvOK;
    EditText etName;
    EditText etNum;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_certification;
    }

    @Override
    public int[] setClickIDs() {
        // Only btn_ok is registered here, so onClick handles only that id.
        return new int[]{R.id.btn_ok};
    }

}
