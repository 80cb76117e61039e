/*
 * Runs the unlock flow for a locked viewpoint post. It first asks the server whether the post's
 * match has started, shows a confirmation dialog with the price only for a match not yet started,
 * and after confirmation and login starts a PayHelper payment. Callers must call setDataItem
 * before showDialogForPay and setPayResultCallBacks before paying, and must forward activity
 * results to onGetActivityResult. The Context is held weakly, and the loading indicator appears
 * only when that Context implements ILoadingDialog.
 */
package com.ixvevel.qqsd.chat.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.lang.ref.WeakReference;

public class ViewPointFeeForPay {
    public BasePostTypeItem dataItem;

    /**
     * Held weakly so this object does not keep the Context alive; every use goes through get(),
     * which returns null once the Context is gone.
     */
    public WeakReference<Context> weakContext;

    public String price  = "10";
    public String threadID;

    public SimpleDialog simpleDialog;
    IComCallBacks<PayResultItem> payResultCallBacks;
    PayHelper payHelper;


    public ViewPointFeeForPay(Context mContext) {
        this.weakContext = new WeakReference<>(mContext);
    }

    /**
     * Returns null when the Context is gone or does not implement ILoadingDialog, so showDialog
     * and hideDialog do nothing in those cases.
     */
    private ILoadingDialog getDialog(){
        Context mContext = this.weakContext.get();
        if((mContext instanceof ILoadingDialog)){
            return (ILoadingDialog) mContext;
        }
        return null;
    }

    public void setDataItem(BasePostTypeItem dataItem) {
        this.dataItem = dataItem;
        // threadID is copied here and sent with both the state request and the payment.
        threadID = dataItem.threadid;
    }
    private void showDialog(){
        ILoadingDialog dialog = getDialog();
        if(dialog != null){
            dialog.showDialogForLoading();
        }
    }
    private void hideDialog(){
        ILoadingDialog dialog = getDialog();
        if(dialog != null){
            dialog.hideDialogForLoading();
        }
    }

    public void showDialogForPay() { //获取赛事状态
        showDialog();
        NetBuilder.create(weakContext.get())
                .asNewApi()
                .add("threadid", threadID)
                .start("match/getfixturestarttime/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // If the Context has been collected, the response is dropped without
                        // touching any dialog.
                        if(weakContext.get() == null)
                            return ;
                        hideDialog();

                        JsonUtil json = new JsonUtil(entity.data);
                        int state = json.getInt("state");
                        String price = json.getString("price");
                        String priceid = json.getString("priceid");

                        // State 0 (not started) leads to the price dialog and 1 (started) to a
                        // notice; any other value, for example 2, is treated as an ended match.
                        switch (state){
                            case 1: // 开场了
                                SimpleDialog.create(weakContext.get())
                                        .setTvContent("本方案中的比赛已开场,无法购买")
                                        .setSingleButton("确定");
                                break;
                            case 0: // 未开场
                                showDialogForPayFinal(price, priceid);
                                break;
                            default: // 已结束
                                SimpleDialog.create(weakContext.get())
                                        .setTvContent("已结束比赛无法购买")
                                        .setSingleButton("确定");
                                break;
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // On a failed request the loading indicator is only hidden; no message or
                        // dialog is shown.
                        hideDialog();
                    }
                });
    }


    public void showDialogForPayFinal(String price, String priceid) {
        // A null or empty price from the server falls back to "10".
        if(price == null || "".equals(price)){
            price = "10";
        }

        // The dialog is built once and reused while it exists; the dismiss listener clears the
        // field, so the next call builds a new one.
        if(simpleDialog == null){
            // price is reassigned above, so the click listener needs this effectively final copy.
            String finalPrice = price;
            simpleDialog = SimpleDialog.create(weakContext.get())
                    .setTvTitle("消耗" + price + "球票解锁？")
                    .setBtnRight("解锁")
                    .setBtnLeft("不解锁")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            // Payment starts only when isLoginAndRedict returns true for the
                            // current Context.
                            if(LoginManager.isLoginAndRedict(weakContext.get())){
                                payForViewPointFee(finalPrice, priceid);
                            }
                        }
                    });
            simpleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    simpleDialog = null;
                }
            });
            // Touching outside is disabled, so the user must press one of the two buttons.
            simpleDialog.setCanceledOnTouchOutside(false);
            simpleDialog.getTvContent().setLineSpacing(8, 1.2f);
            simpleDialog.getTvContent().setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(26));

            // The content is a notice followed by a clickable agreement title, which opens the
            // agreement in a web view and dismisses the dialog.
            ITextStyle.setTextStyle(simpleDialog.getTvContent(),
                    ITextStyle.createDefaultText("本观点内容已由作者本人进行加锁操作\n 选择“解锁”本观点，则视为您已同意\n"),
                    ITextStyle.createClickText("《加锁观点帖购买协议》").setColor(0xff829cc0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewManager.launch(weakContext.get(), "加锁观点帖购买协议", Constants.url_jsgdtgm);
                            simpleDialog.dismiss();
                        }
                    }));
        }

        // Calling this while the dialog is already showing does nothing; otherwise the title is
        // refreshed with the current price before showing.
        if(!simpleDialog.isShowing()){
            simpleDialog.setTvTitle("消耗" + price + "球票解锁？");
            simpleDialog.show();
        }
    }

    public void setPayResultCallBacks(IComCallBacks<PayResultItem> payResultCallBacks) {
        this.payResultCallBacks = payResultCallBacks;
    }
    /**
     * Before any payment has started payHelper is null and the result is ignored.
     */
    public void onGetActivityResult(int requestCode, Intent data) {
        if(payHelper != null){
            payHelper.onGetActivityResult(requestCode, data);
        }
    }
    private void payForViewPointFee(String price, String priceid) {
        // Each payment replaces the previous helper, so only the latest one receives forwarded
        // activity results; goods type 13 and the thread ID are sent along with the price and
        // price ID.
        payHelper = PayHelper.create()
                .setPriceId(priceid)
                .setDescription("查看观点帖")
                .setMoney(price)
                .setGoodType(13)
                .add("threadid", threadID)
                .startPay(weakContext.get(), payResultCallBacks);
    }
}
