/*
 * Lists purchasable ticket packages from "pay/buylist/" on a single page and starts a recharge
 * payment when one is tapped. The PayHelper built on tap is kept in a field so onGetActivityResult
 * can pass the activity result back to it. On success the hosting activity's result is set to
 * RESULT_OK, which QiuPiaoFragment uses to reload.
 */
package com.ixvevel.qqsd.usercenter.pocket.qiupiao;

import android.app.Activity;
import android.content.Intent;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.pocket.paynew.GoodTypeConsts;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;

@NameAnno(name = "购买球票")
public class BuyQiupiaoFragment extends IBasePullListViewFragment<BuyQiupiaoItem> {


    PayHelper payHelper;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("购买球票");
        listView.addFooterView(R.layout.view_footer_buy_coin);
        // The list loads once, with no paging on scroll.
        setScrollLoadEnabledFalse();
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // The field is null until an item is tapped, so a result arriving before then is dropped.
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }


    @Override
    protected void onAdapterBind(BaseViewHolder holder, BuyQiupiaoItem item, int position) {
        holder.setText(R.id.tv_body, item.getDescribe());
        holder.setText(R.id.tv_price, "￥" + item.getMoney());
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext)
                .asNewApi()
                .start("pay/buylist/", this);
    }



    /**
     * Each tap replaces payHelper, so only the latest purchase receives its result.
     * setPayTypeExcept(8) leaves a mask of 23.
     */
    @Override
    protected void onItemClickSafely(BuyQiupiaoItem item, int position) {
        // 8: 排除球票支付
        payHelper = PayHelper.create().setPriceId(item.getId())
                .setDescription(item.getDescribe())
                .setMoney(item.getMoney())
                .setGoodType(GoodTypeConsts.GOOD_TYPE_RECHARGE)
                .setPayTypeExcept(8)
                .startPay(mContext, new IComCallBacks<PayResultItem>() {
                    @Override
                    public void call(PayResultItem obj) {
                        // A failed or cancelled payment leaves the activity result unchanged.
                        if (obj.isPaySuccess()) {
                            mContext.setResult(Activity.RESULT_OK);
                        }
                    }
                });
    }




    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_paylist;
    }
}
