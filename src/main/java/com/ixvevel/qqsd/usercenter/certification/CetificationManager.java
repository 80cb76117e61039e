/*
 * Gates actions behind real-name verification: if the user is already verified the given callback
 * runs at once, and otherwise the server is asked. checkCetification treats a data value of "1" as
 * verified, stores that in CertificationSave and continues; any other value shows a dialog that
 * leads to CertificationFragment. checkNormalTalkCetification also lets users whose isforce is 1
 * through. After that, doCertification lets the server's num value choose between continuing, an
 * optional prompt and a mandatory prompt. The constructor's context is used both for the dialogs
 * and for launching screens.
 */
package com.ixvevel.qqsd.usercenter.certification;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;

public class CetificationManager {
    /**
     * Every dialog and screen launch in this class uses this context.
     */
    Context mContext;

    public CetificationManager(Context context){
        this.mContext =context;
    }

    /**
     * 实名认证检测，未认证时提示前往认证
     * @param comCallBacks
     */
    public void checkCetification(final IComCallBacks comCallBacks) {
        // The local flag is checked first, so a user already marked as verified costs no request.
        if(CertificationSave.getInstance().isTrueName()){
            comCallBacks.call(null);
            return;
        }
        NetRequest.post("20088", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // The switch compares the raw data string, so any value other than exactly "1"
                // shows the prompt instead of running the callback.
                switch (netEntity.data){
                    case "1":
                        CertificationSave.getInstance().save();
                        comCallBacks.call(null);
                        break;
                    default:
                        // This single-button dialog has no way to continue the action, so the
                        // callback is never run from it.
                        SimpleDialog.create(mContext).setTvContent("根据最新监管要求\n发布付费项目需进行实名认证").setSingleButton("前往认证")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onSingleClick(SimpleDialog simpleDialog) {
                                        go2Cetification();
                                    }
                        });
                }
            }
        });
    }

    public void go2Cetification(){
        // Opens the verification form through the app's fragment launcher.
        AppLauncherUtils.startFragment(mContext, CertificationFragment.class);
    }

    /**
     * 普通发言的实名认证检测
     * @param comCallBacks
     */
    public void checkNormalTalkCetification(IComCallBacks comCallBacks) {
        //已实名
        if(CertificationSave.getInstance().isTrueName()){
            comCallBacks.call(null);
            return;
        }
        //免实名
        if(AppSaveData.getUserInfoItem().isforce==1){
            comCallBacks.call(null);
            return;
        }
        doCertification(comCallBacks);
    }
    private void doCertification(final IComCallBacks comCallBacks) {
        NetRequest.post("20089", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                JSONObject jsonObject= JSON.parseObject(netEntity.data);
                // num picks the outcome. A value of 1 runs the callback at once, 2 shows a dialog
                // that can be put off, and 3 shows a dialog whose only button leads to
                // verification.
                int tipType=jsonObject.getInteger("num");
                if(tipType==1){
                    comCallBacks.call(null);
                    return;
                }
                final SimpleDialog simpleDialog=SimpleDialog.create(mContext);
                // The message is the server's tips text followed by a tappable link line; tapping
                // the link opens the rules page in a web view and dismisses this dialog.
                ITextStyle.setTextStyle(simpleDialog.getTvContent(),
                        ITextStyle.createDefaultText(jsonObject.getString("tips")+"\n"),
                        ITextStyle.createClickText("查看《互联网跟帖评论服务管理规定》")
                                .setColor(0xFF829CC0)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        WebViewManager.launch(mContext,"互联网跟帖评论服务管理规定","/index.php?c=explain&a=auth");
                                        simpleDialog.dismiss();
                                    }
                        }));
                // Adds 8 pixels of extra spacing and a 1.2 multiplier between the message's lines.
                simpleDialog.getTvContent().setLineSpacing(8,1.2f);
                if(tipType==2) {
                    simpleDialog.setBtnLeft("前往认证").setBtnRight("稍后再说").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onLeftClick(SimpleDialog simpleDialog) {
                            go2Cetification();
                        }

                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            // Choosing later still runs the callback, so with num 2 verification
                            // is optional.
                            comCallBacks.call(null);
                        }
                    });
                }else if(tipType==3){
                    simpleDialog.setSingleButton("前往认证").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onSingleClick(SimpleDialog simpleDialog) {
                            // With num 3 the only button opens verification, so the callback
                            // cannot be reached from this dialog.
                            go2Cetification();
                        }
                    });
                }
            }
        });
    }

}
