/*
 * Shows the user's coupons in three pager tabs: usable, used and expired, with tab index mType 0,
 * 1 and 2. Each tab loads its own pages from user/couponlist/, and onAdapterBind styles a row by
 * the tab it is in. Tapping a usable coupon whose id is "20" opens ChangeNameFragment for a
 * result, unless this screen was itself opened with id1 equal to TYPE_CHANGENAME, in which case it
 * just closes. When that rename screen returns OK, all three tabs are requested again.
 */
package com.ixvevel.qqsd.usercenter.coupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.info.ChangeNameFragment;
import com.ixvevel.qqsd.usercenter.pocket.code2redpacket.RedEnvelopesFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

@NameAnno(name = "我的→优惠券")
public class MyCouponFragment extends IBaseViewPagerPullListViewFragment<MyCouponItem> {

    /**
     * Read from the intent in initViewPagerListView with a default of 0; it is only ever compared
     * with TYPE_CHANGENAME.
     */
    int type = 0;//进入页面时传入的类型

    /**
     * Serves both as the request code for the rename screen and as the id1 value that marks an
     * entry from that screen.
     */
    static int TYPE_CHANGENAME = 1000;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info://说明，规则
                WebViewManager.launch(mContext, "优惠券说明", Constants.url_yhqsm);
                break;
            // The title bar's right-hand "兑换" text is wired to this listener in
            // initViewPagerListView, which is how this case is reached.
            case R.id.tvRight://兑换
                startFragment(RedEnvelopesFragment.class);
                break;
        }
    }

    @Override
    protected void onConfigView(int mType, View headerView, PulltoRefreshAAMListView listView) {
        // Only the header's info link is wired here; the right-hand title text gets its listener
        // in initViewPagerListView.
        headerView.findViewById(R.id.tv_info).setOnClickListener(this);
        listView.setNoDivider();
    }

    @Override
    protected void initViewPagerListView() {
        getTitleBar().setTitleText("我的优惠券").setRightText("兑换", this);
        // Must run before any item click, since onItemClickSafely uses type to decide whether to
        // close or open the rename screen.
        type = mContext.getIntent().getIntExtra("id1", 0);
        LogUitls.print("MyCouponFragment", "type" + type);
    }

    @Override
    protected void setAPIRequest(int mType) {
        // The server type is one more than the tab index, so tab 0 sends 1, tab 1 sends 2 and tab
        // 2 sends 3. The page comes from that tab's own list view, and setFlag tags the request
        // with the tab index.
        NetBuilder.create(mContext).asNewApi()
                .setFlag(mType).add("type", "" + (mType + 1)).add("page", listViews[mType].getPager())
                .start("user/couponlist/", this);
    }

    //从改名页进入时直接返回，否则打开改名页
    @Override
    protected void onItemClickSafely(MyCouponItem data, int position) {
        LogUitls.print("MyCouponFragment", data);
        LogUitls.print("MyCouponFragment", "mType" + mType + "//type" + type + "//TYPE_CHANGENAME" + TYPE_CHANGENAME);
        // Comparing from the literal side means a null couponid simply falls through to the else
        // branch. The rule applies only in the usable tab.
        if ("20".equals(data.couponid) && mType == 0) {
            // Coming from the rename screen, closing returns the user there instead of stacking a
            // second rename screen.
            if (type == TYPE_CHANGENAME) {
                mContext.finish();
                return;
            }
            startFragmentForRestult(ChangeNameFragment.class, TYPE_CHANGENAME);
        } else {
            AppGoManager.launch(mContext, data);
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        // Re-requests tabs 0, 1 and 2, each with its own current page, so every list is reloaded
        // after a successful rename.
        if (isResultOK && TYPE_CHANGENAME == requestCode) {
            for (int i = 0; i < 3; i++)
                setAPIRequest(i);
        }
    }

    private boolean isNewUser(String conditon) {
        // A null condition counts as no tag.
        return conditon != null && conditon.contains("新用户");//包含新用户的，都有标签
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, MyCouponItem item, int position, int mType) {
        ImageView iv_tag = (ImageView) holder.getView(R.id.iv_tag);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        ShapeCornerBgView tv_tag = (ShapeCornerBgView) holder.getView(R.id.tv_tag);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);

        tv_date.setText(item.validendtime);

        //设置 tv_price 的数据
        if (item.name.endsWith("元")) {
            String price = item.name.substring(0, item.name.length() - 1);
            ITextStyle.setTextStyle(tv_price, ITextStyle.create("¥ ").setUp(true).setResSize(mContext, R.dimen.n36px),
                    ITextStyle.createDefaultText(price));
        } else {
            tv_price.setText(item.name);
        }

        // Usable tab: red price and no stamp. A new-user coupon shows the tag view instead of a
        // condition suffix, and any other non-empty condition is added in grey after " · ".
        if (mType == 0) {//可使用
            tv_price.setTextColor(0xffdd4a4a);
            iv_tag.setVisibility(View.GONE);
            if (isNewUser(item.condition)) {
                tv_title.setText(item.typename);
                tv_tag.setVisibility(View.VISIBLE);
            } else {
                tv_tag.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.condition)) {
                    tv_title.setText(item.typename);
                } else {
                    ITextStyle.setTextStyle(tv_title, ITextStyle.createDefaultText(item.typename),
                            ITextStyle.createColorText(" · " + item.condition).setResColor(mContext, R.color._999999));
                }
            }

        } else {//已使用或已过期
            // Used or expired tab: the price and title turn grey, and the stamp image is chosen by
            // tab, so tab 1 shows the used stamp and tab 2 the timeout one. The tag is greyed too,
            // and a condition is added as plain text.
            tv_price.setTextColor(0xff999999);
            tv_title.setTextColor(0xff999999);
            iv_tag.setVisibility(View.VISIBLE);
            iv_tag.setImageResource(mType == 1 ? R.drawable.ic_coupon_used : R.drawable.ic_coupon_timeout);

            if (isNewUser(item.condition)) {
                tv_title.setText(item.typename);
                tv_tag.setTextColor(0xff999999);
                tv_tag.setColorBorder(0xff999999);
                tv_tag.setVisibility(View.VISIBLE);
            } else {
                tv_tag.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.condition)) {
                    tv_title.setText(item.typename);
                } else {
                    tv_title.setText(item.typename + " · " + item.condition);
                }
            }
        }
    }

    @Override
    public int setAdapterLayoutID(int mType) {
        // The row layout is the same for all three tabs, so only onAdapterBind tells them apart.
        return R.layout.item_my_coupon2;
    }

    @Override
    protected int setItemLayoutId(int mType) {
        return R.layout.item_header_my_coupon;
    }

    @Override
    protected String setTitleString() {
        // The three labels separated by "|" line up with mType 0, 1 and 2 used in the request and
        // binding code.
        return "可使用|已使用|已过期";
    }

}
