/*
 * Shows a non-cancelable agreement dialog as soon as it is constructed, with the service and
 * privacy agreement titles as tappable links that open a web page. Declining dismisses it and
 * finishes the hosting activity. Accepting stores false under the privacy key, reports true to the
 * callback, and then dismisses.
 */
package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 描述：用户使用协议与隐私协议的弹窗
 */
public class XYDialog extends IBaseDialog implements View.OnClickListener {
    /**
     * Building the object shows the dialog at once. The callback must not be null, because
     * accepting calls it unconditionally.
     */
    public XYDialog(Context context, IComCallBacks<Boolean> iComCallBacks) {
        super(context);
        this.iComCallBacks = iComCallBacks;
        findViewByID(R.id.tv_cancle).setOnClickListener(this);
        findViewByID(R.id.tv_enter).setOnClickListener(this);
        ((TextView) findViewByID(R.id.tv_title001)).setText(String.format("感谢您信任并使用%s!", AppDeviceInfo.appName));
        ITextStyle.setTextStyle(((TextView) findViewByID(R.id.tvContent)),
                ITextStyle.createDefaultText("请您务必仔细阅读"),
                ITextStyle.createClickText("《服务协议》").setColor(R.color._979FA5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The service agreement is opened by its relative path through launch.
                        WebViewManager.launch(mContext,"服务协议", Constants.url_yhzc);
                    }
                }),
                ITextStyle.createDefaultText("、"),
                ITextStyle.createClickText("《隐私协议》").setColor(R.color._979FA5)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The privacy agreement URL is the configured H5 base URL followed
                                // by the privacy path, opened as an absolute URL.
                                WebViewManager.launchWithAbsoluteUrl(mContext,"隐私协议", AppConfigFactory.getConfig().getH5NormalUrl2() + Constants.url_yhys);
                            }
                        }),
                ITextStyle.createDefaultText("并确保您已全部了解关于您个人信息的收集使用规则。")
        );
        // Back presses and outside taps can't close it, so the user has to choose one of the two
        // buttons.
        setCancelable(false);
        show();
    }

    IComCallBacks<Boolean> iComCallBacks;

    @Override
    public int setLayoutID() {
        return R.layout.pop_userprivacy;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Declining casts the context to Activity and finishes it, so the dialog must be built
            // with an Activity.
            case R.id.tv_cancle:
                this.dismiss();
                ((Activity) mContext).finish();
                break;
            case R.id.tv_enter:
                // The flag is stored before the callback runs, so any code the callback starts
                // reads the accepted state.
                MySharepreferences.putBoolean(mContext,"uservinfo_filename","user_privacy_key",false);
                iComCallBacks.call(true);
                this.dismiss();
                break;
        }
    }
}
