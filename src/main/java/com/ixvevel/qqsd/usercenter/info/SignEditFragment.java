/*
 * Lets the user edit a signature that arrives as the intent extra "id1" and hands the trimmed
 * result back through setResult when the title bar's right button is tapped. The save button is
 * enabled only while the trimmed text is non-empty and differs from the original. A counter under
 * the field shows the raw length over 20.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 签名编辑页
 */
@NameAnno(name = "个人→修改签名")
public class SignEditFragment extends IBaseTitleBarFragment {

    TextView textViewNum;
    TextView tvRight;
    EditText editText;

    String mData;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                Tools.hideSoftKeyboard(mContext);
                // The trimmed text is packed by AppLauncherUtils.getIntentOfParams, and
                // UserInfoEditFragment reads it back with getStringExtra("id1").
                mContext.setResult(Activity.RESULT_OK,
                        AppLauncherUtils.getIntentOfParams(editText.getText().toString().trim()));
                mContext.finish();
                break;
        }
    }

    @Override
    protected void initTitleBarView() {
        showWindowSoftKeyboard();
        editText = (EditText) findViewByID(R.id.editText);
        textViewNum = (TextView) findViewByID(R.id.textViewNum);

        mData = mContext.getIntent().getStringExtra("id1");

        tvRight = getTitleBar().setTitleText("修改签名").setRightText("保存").getTvRight();
        tvRight.setTextColor(getResources().getColorStateList(R.color.send_textcolor));
        // The button starts disabled because the field is loaded with the unchanged original text,
        // so there is nothing to save yet.
        tvRight.setEnabled(false);

        editText.setText(mData);
        // Selecting the whole text lets the first keystroke replace the old signature.
        editText.selectAll();
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                updateNum();
                String text = editText.getText().toString().trim();
                // Comparison uses the trimmed text, so with original "hello" an edit to "hello "
                // trims back to "hello" and keeps save disabled.
                if (text.length() == 0 || text.equals(mData)) {
                    tvRight.setEnabled(false);
                } else {
                    tvRight.setEnabled(true);
                }
            }
        });
        updateNum();
    }

    private void updateNum() {
        // Counts raw characters including spaces, so "ab  " shows "4/20"; the 20 appears only in
        // this label.
        textViewNum.setText(editText.length() + "/20");
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_sign_edit;
    }

}
