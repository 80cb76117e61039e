/*
 * Shows the signed-in user's wealth counts as a four-row list and opens a detail screen for the
 * tapped row. setAPIRequest asks the new API for user/mycounts/ with the fragment itself as
 * callback. onSuccess parses the reply into a UserInfoItem, stores it in AppSaveData and builds
 * the rows, which onAdapterBind draws with the item_wealth layout. The row order in onSuccess
 * fixes the positions that onItemClickSafely switches on, so the two must change together.
 */
package com.ixvevel.qqsd.usercenter.mywealth;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.coupon.MyCouponFragment;
import com.ixvevel.qqsd.usercenter.havearticle.HaveArticleFragment;
import com.ixvevel.qqsd.usercenter.pocket.RedFragment;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.QiuPiaoFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class WealthFragment extends IBasePullListViewFragment<WealthFragment.WealthItem> {

    /**
     * One row: the icon drawable id, the title, the value text with its unit, and whether the row
     * uses the wide divider.
     */
    static class WealthItem {
        int img;
        String name;
        String lable;
        boolean isBigDivider;

        public WealthItem(int img, String name, String lable) {
            this.img = img;
            this.name = name;
            this.lable = lable;
        }

        /**
         * Returns this so the flag can be set inside the add call while the item is built.
         */
        public WealthItem setBigDivider(boolean bigDivider) {
            isBigDivider = bigDivider;
            return this;
        }
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("我的财富");
        getTitleBar().addBodyView(R.layout.divider_common_20);
        setScrollLoadEnabledFalse();
    }

    @Override
    public void onSuccess(NetEntity obj) throws Exception {
        UserInfoItem userInfoItem = JSON.parseObject(obj.data, UserInfoItem.class);
        UserInfoItem.handData(userInfoItem);
        AppSaveData.getInstance().setUserInfoItem(userInfoItem);
        // Each label is the count followed by its unit, e.g. a redpacket of 12 gives "12元".
        List<WealthItem> items = new ArrayList<>(4);
        items.add(new WealthItem(R.drawable.ic_mwredpacket, "红包", userInfoItem.redpacket + "元"));
        items.add(new WealthItem(R.drawable.ic_mwmoney, "球票", userInfoItem.money + "张"));
        // Only this third row sets the wide divider.
        items.add(new WealthItem(R.drawable.ic_mwcoupon, "优惠券", userInfoItem.coupon + "张").setBigDivider(true));
        items.add(new WealthItem(R.drawable.ic_mwpaynum, "已购推荐", userInfoItem.paynum + "篇"));
        listView.setDataFromNetWork(items);
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).asNewApi().start("user/mycounts/", this);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, WealthItem item, int position) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_lable, item.lable);
        holder.setImageResource(R.id.img_icon, item.img);
        // Each row shows exactly one of v_line and v_line15; the wide-divider row swaps the normal
        // line for v_line15.
        holder.setVisibility(R.id.v_line, item.isBigDivider ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.v_line15, item.isBigDivider ? View.VISIBLE : View.GONE);

    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_wealth;
    }

    @Override
    protected void onItemClickSafely(WealthItem item, int position) {
        // Cases follow the add order in onSuccess: 0 red packets, 1 tickets, 2 coupons, 3
        // purchased recommendations. Any other position does nothing.
        switch (position) {
            case 0:
                DCEventUtils.addClickEvent("A00180");
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-红包");
                startFragment(RedFragment.class);
                break;
            case 1:
                DCEventUtils.addClickEvent("A00179");
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-球票");
                startFragment(QiuPiaoFragment.class);
                break;
            // Unlike cases 0 and 1, the last two cases log only the DataStatisticsUtils event and
            // no DCEventUtils click code.
            case 2:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-优惠券");
                AppLauncherUtils.startFragment(mContext, MyCouponFragment.class);
                break;
            case 3:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-已购文章");
                startFragment(HaveArticleFragment.class);
                break;
        }
    }
}
