/*
 * Shows the user's ticket balance in a header and a paged list of balance entries. The buy button
 * opens BuyQiupiaoFragment for a result; when that returns OK, the data is fetched again. Entries
 * that are ticket tasks show an arrow and open MoneyDetailFragment.
 */
package com.ixvevel.qqsd.usercenter.pocket.qiupiao;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.pocket.MoneyDetailFragment;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.usercenter.pocket.RedDetailItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

public class QiuPiaoFragment extends IBasePullListViewFragment<RedDetailItem> {
    @Override
    public int[] setClickIDs() {
        // Clicks on these two ids are routed to onClick.
        return new int[]{R.id.tv_buycoin, R.id.tvRight};
    }

    TextView tvMoney;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buycoin:
                // onGetActivityResult never checks request code 1451, so any OK result triggers a
                // reload.
                startFragmentForRestult(BuyQiupiaoFragment.class, 1451);
                break;
            case R.id.tvRight:
                WebViewManager.launch(mContext, "球票说明", Constants.url_qpsm);
                break;
        }
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("我的球票")
                .setRightImageResource(R.drawable.ic_info_white)
                .setDarkStyle();
        getTitleBar().addBodyView(R.layout.view_head_qiu_piao);
        tvMoney = findViewByID(R.id.tv_money);
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // super is called first so the base class still handles the result.
        super.onGetActivityResult(isResultOK, requestCode, data);
        if (isResultOK) {
            // Refetches after a successful purchase so the new entries appear.
            listView.doGetData();
        }
    }

    @Override
    protected void setAPIRequest() {
        // The balance is requested only on the first request, not on each later page. The list
        // request below runs every time.
        if (listView.isFirstRequest()) {
            NetBuilder.create(mContext)
                    .asNewApi()
                    .start("user/money/", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity arg) throws Exception {
                            // Parses arg.data into PocketInfo and shows ticketng formatted with
                            // digit delimiters.
                            PocketInfo pocketInfo = JSON.parseObject(arg.data, PocketInfo.class);
                            tvMoney.setText(StringUtil.numberWithDelimiter(pocketInfo.ticketng));
                        }
                    });
        }
        HashMap<String, String> params = new HashMap<>();
        // The current page number from listView, sent as a string.
        params.put("pageno", "" + listView.getPager());
        NetBuilder.create(mContext)
                .asNewApi()
                .addAll(params)
                .start("user/moneylist/", this);
    }



    @Override
    protected void onAdapterBind(BaseViewHolder holder, RedDetailItem item, int position) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_money, item.money);
        // createtime is shown as a date only.
        holder.setText(R.id.tv_date, Tools.getDateFormatString(item.createtime, "yyyy-MM-dd"));
        // INVISIBLE keeps the arrow's space, so rows line up whether or not they are tasks.
        holder.setVisibility(R.id.iv_next, item.isQiupiaoTask() ? View.VISIBLE : View.INVISIBLE);
    }



    @Override
    protected void onItemClickSafely(RedDetailItem item, int position) {
        // Taps on non-task rows are ignored, matching their hidden arrow.
        if (item.isQiupiaoTask()) {
            startFragment(MoneyDetailFragment.class, item);
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_coin;
    }
}
