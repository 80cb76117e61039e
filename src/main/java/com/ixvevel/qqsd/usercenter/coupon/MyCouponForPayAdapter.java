/*
 * Fills each item_my_coupon_pay row from a PocketInfo.Coupon. The title pairs a fixed label with
 * the coupon's note in grey, the date line prefixes validendtime, and the price shows the amount
 * as a whole number behind a smaller "¥ " sign.
 */
package com.ixvevel.qqsd.usercenter.coupon;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;

public class MyCouponForPayAdapter extends SuperAdapter<PocketInfo.Coupon> {
    public MyCouponForPayAdapter(Context mContext) {
        super(mContext, R.layout.item_my_coupon_pay);
    }

    @Override
    protected void onBind(BaseViewHolder holder, PocketInfo.Coupon item, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ITextStyle.setTextStyle(tvTitle, ITextStyle.createDefaultText("消费抵用券"),
                ITextStyle.createColorText(" · " + item.note).setResColor(mContext, R.color._999999));

        holder.setText(R.id.tv_date, "有效期至" + item.validendtime);

        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        // The int cast drops any fractional part, so an amount of 9.9 would show as 9.
        int price = (int) item.amount;
        ITextStyle.setTextStyle(tvPrice, ITextStyle.create("¥ ").setResSize(mContext, R.dimen.n36px),
                ITextStyle.createDefaultText(price + ""));
    }
}
