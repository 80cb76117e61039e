package com.ixvevel.qqsd.usercenter.message;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.SystemUtils;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

public class MessageOpenTipHelper {

    View viewRoot;
    private Context mContext;
    private StringValueSaveHelper saveHelper;

    public MessageOpenTipHelper(Context mContext, View viewRoot) {
        this.mContext = mContext;
        this.viewRoot = viewRoot;
    }

    public MessageOpenTipHelper initTips() {
        saveHelper = new StringValueSaveHelper("cache", "msg_switch");
        //判断今天是否关闭过
        if (Tools.getCurDateString().equals(saveHelper.getValue())) {
            //今天已关闭
            viewRoot.setVisibility(View.GONE);
        } else {
            //判断通知是否开启
            if (!SystemUtils.isNotificationEnable(mContext)) {
                viewRoot.setVisibility(View.VISIBLE);
                viewRoot.findViewById(R.id.iv_close).setOnClickListener(v -> hideTips());
                viewRoot.setOnClickListener(v -> GoUtils.goAppDetailsSetting(mContext));
            } else {
                viewRoot.setVisibility(View.GONE);
            }
        }
        return this;
    }

    private void hideTips() {
        viewRoot.setVisibility(View.GONE);
        //保存当天时间
        saveHelper.setValue(Tools.getCurDateString());
    }

    /**
     * 在 onResume 的时候调用
     */
    public void onResumeCheck() {
        if (viewRoot.getVisibility() == View.VISIBLE) {
            //判断通知是否开启
            if (SystemUtils.isNotificationEnable(mContext)) {
                viewRoot.setVisibility(View.GONE);
            }
        }
    }


}
