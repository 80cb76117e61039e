/*
 * Lets the user redeem a code: the typed text is posted as "verifycode" to request "20062". A
 * success opens RedEnvelopesMoneyDailog with the returned "num" and "type". An error either shows
 * the server message under the field or, for code -4, opens RedEnvelopesDailog. The submit button
 * is disabled on each tap and comes back only through the text watcher, and every result clears
 * the field, which fires that watcher again.
 */
package com.ixvevel.qqsd.usercenter.pocket.code2redpacket;

import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 兑换红包
 */
public class RedEnvelopesFragment extends IBaseTitleBarFragment {
    EditText editText;
    TextView tvError;
    TextView tvHandin;
    /**
     * Minimum length gate: the code must be longer than this, so 11 or more characters.
     */
    final int PWD_LENTH = 10;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_code2redpacket;
    }

    @Override
    public void initTitleBarView() {
        getTitleBar().setTitleText("奖励兑换").setRightText("兑换规则", this);

        tvError=findViewByID(R.id.tv_error);
        tvError.setVisibility(View.INVISIBLE);
        tvHandin=findViewByID(R.id.tv_handin);
        tvHandin.setOnClickListener(this);

        editText = findViewByID(R.id.editText);
        // Runs the keyboard call 500 ms later instead of opening it during setup.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftKeyboard(mContext, editText);
            }
        }, 500);
        // Caps input at 100 characters, well above the 11 needed to enable submit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // With 10 characters the button stays disabled and with 11 it enables. Clearing
                // the field (length 0) disables it, which is how every response path leaves it.
                // Any edit also hides a shown error line.
                tvHandin.setEnabled(editText.length()>PWD_LENTH);
                if(tvError.getVisibility()!=View.INVISIBLE){
                    tvError. setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight: //兑换规则
                WebViewManager.launch(mContext, "兑换规则", Constants.url_dhgz);
                break;
            case R.id.tv_handin: //提交
                Tools.hideSoftKeyboard(mContext);
                // Blocks repeat taps while the request is in flight; typing again re-enables it
                // through the watcher.
                v.setEnabled(false);
                HashMap<String, String> params = new HashMap<>();
                params.put("verifycode", editText.getText().toString());
                NetRequest.post("20062", params, NetParams.create().setiMessage(IMessage.noMessage), new NetCallback() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        JSONObject jsonObject = new JSONObject(entity.data);
                        String num = jsonObject.getString("num");
                        String type = jsonObject.getString("type");

                        RedEnvelopesMoneyDailog redEnvelopesMoneyDailog=new RedEnvelopesMoneyDailog(mContext,num,type);
                        redEnvelopesMoneyDailog.show();
                        editText.setText(null);

                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // Order matters: setText(null) runs the watcher, which hides tvError, so
                        // the error line is made visible only afterwards. Swapping these lines
                        // would hide the message at once.
                        if(entity.code!=-4) {
                            editText.setText(null);
                            tvError. setVisibility(View.VISIBLE);
                            tvError.setText(entity.getMsg());
                            tvHandin.setEnabled(false);
                        }else{
                            RedEnvelopesDailog redEnvelopesDailog=new RedEnvelopesDailog(mContext);
                            redEnvelopesDailog.show();
                            editText.setText(null);
                            tvHandin.setEnabled(false);
                        }

                    }
                });
                break;
        }
    }




}
