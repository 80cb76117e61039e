/*
 * Collects free-text feedback. A text watcher recounts the trimmed length into an n/200 label as
 * the user types, and the title bar's right button triggers onClick. onClick rejects blank input
 * and posts the trimmed text as content. On success the screen closes; on error only the loading
 * dialog is hidden, so the text stays for another try.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

@NameAnno(name = "个人→意见反馈")
public class SuggestionFragment extends IBaseTitleBarFragment {
    private EditText edContent;
    private TextView tvInfo;
    /**
     * Length of the trimmed input; it starts at 0 so the label reads 0/200 before any typing.
     */
    private int textLen = 0;

    @Override
    protected void initTitleBarView() {
        //意见反馈
        getTitleBar().setTitleText(getString(R.string.suggesstion_title)).
                setRightText(getString(R.string.suggesstion_handin), this);
        edContent = (EditText) findViewByID(R.id.et_content);
        tvInfo = (TextView) findViewByID(R.id.tv_text);
        updateUI();
        edContent.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed text is counted, so "  hi  " counts as 2.
                textLen = edContent.getText().toString().trim().length();
                updateUI();
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_suggesstion;
    }

    private void updateUI() {
        // The 200 is only displayed; nothing in this class limits input to it.
        tvInfo.setText(textLen + "/" + 200);
    }

    @Override
    public void onClick(View v) {
        final String s = edContent.getText().toString().trim();
        if (s.length() == 0) {
            ToastUtils.makeTextAndShow("很抱歉,内容不能为空!");
            return;
        }
        // The keyboard is hidden before the loading dialog appears.
        Tools.hideSoftKeyboard(mContext, edContent);
        showDialogForLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", s);
        NetRequest.post("20034", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                hideDialogForLoading();
                ToastUtils.makeTextAndShow("反馈成功");
                mContext.finish();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();
            }
        });

    }
}
