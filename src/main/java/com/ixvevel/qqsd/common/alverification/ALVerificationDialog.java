/*
 * Shows a non-cancelable dialog that hosts the Alipay verification web page and records the
 * outcome in isSuccess. setMyWebViewdata resets isSuccess to cancel, builds the page URL from the
 * configured H5 base with t and phone as query parameters, and registers a command handler before
 * loading the page. When the page sends "alverification", a code of "100" means success, and any
 * other code or unparsable JSON means failure; the dialog then dismisses itself. Closing it with
 * the close icon leaves isSuccess at cancel.
 */
package com.ixvevel.qqsd.common.alverification;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.WebGoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝认证
 */
public class ALVerificationDialog extends IBaseDialog {

    MyWebView myWebView;
    ImageView ivClose;
    public IComCallBacks<Boolean> comCallBacks;
    public IComCallBacks keyCallBacks;

    /**
     * These three constants are the possible values of isSuccess.
     */
    public static final int type_cancle = 0;
    public static final int typ_Success = 1;
    public static final int typ_Fail = 2;
    String t = "";
    String phone = "";
    public int isSuccess = type_cancle;

    @Override
    public int setLayoutID() {
        return R.layout.dialog_alverification;
    }


    public ALVerificationDialog(Context context) {
        super(context);
        myWebView = findViewByID(R.id.webView);
        ivClose = findViewByID(R.id.ivclose);
        // Back presses and touches outside cannot cancel the dialog, so only the close icon or the
        // page's command closes it.
        setCancelable(false);
        ViewUtils.setWindowDialogWidth(getWindow());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is 85% of the screen, so a 1080 px wide screen gives 918 px.
        layoutParams.width = (int) (AppDeviceInfo.mScreenWidth * 0.85);
        getWindow().setAttributes(layoutParams);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }



    /**
     * 加载webview 数据
     *
     * @param t
     * @param phone
     */
    public void setMyWebViewdata(String t, String phone) {
        // Each load starts again from cancel, so a result left over from an earlier load does not
        // carry into this one.
        isSuccess = type_cancle;
        this.t = t;
        this.phone = phone;

        String url = AppConfigFactory.getConfig().getH5NormalUrl() +
                "/index.php?c=user&a=alverification&t="+t+"&phone="+phone;

        // The handler is set before loadUrl so that it is already in place when the page sends its
        // command; any command other than "alverification" is ignored.
        myWebView.setCallBackWeb(new WebGoManager.WebCallBackImpl(){
            @Override
            public void onReceiveCmd(String cmd, String jsonStr) {
                LogUitls.print("myWebView",cmd+"///"+jsonStr);
                switch (cmd){
                    case "alverification":

                        /**
                         * alverification
                         * 通知支付宝认证结果, code 为 "100" 表示成功
                         */
                        try {
                            JSONObject obj = new JSONObject(jsonStr);
                            // getString throws JSONException when "code" is absent, so a missing
                            // code also ends as failure.
                            String code = obj.getString("code");
                            if("100".equals(code)){
                                isSuccess = typ_Success;
                            }else{
                                isSuccess = typ_Fail;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isSuccess = typ_Fail;
                        }

                        // The dialog dismisses on both success and failure, once isSuccess has
                        // been set.
                        dismiss();
                        break;
                }
            }
        });

        myWebView.loadUrl(url);
    }


    public void setComCallBacks(IComCallBacks<Boolean> comCallBacks, IComCallBacks<Boolean> keyCallBacks) {
        this.comCallBacks = comCallBacks;
        this.keyCallBacks = keyCallBacks;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void onDestroy() {
        // This releases the embedded web view and is separate from dismiss.
        myWebView.onDestory();
    }
}
