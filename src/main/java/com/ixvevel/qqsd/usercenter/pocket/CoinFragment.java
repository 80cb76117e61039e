/*
 * Shows a paged list of coin records under a header that holds the coin balance. On the list's
 * first request, setAPIRequest also asks "user/money/" for the balance and writes it into tvMoney,
 * so initTitleBarListView must have bound that view first. Every request then asks "20039" for one
 * page, with this fragment as the callback. The info icon in the title bar opens a web page, and a
 * successful return from any launched screen reloads the list.
 */
package com.ixvevel.qqsd.usercenter.pocket;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

public class CoinFragment extends IBasePullListViewFragment<RedDetailItem> {
    /**
     * Header balance view. It is looked up in initTitleBarListView and is null until then.
     */
    private TextView tvMoney;
    @Override
    protected void onAdapterBind(BaseViewHolder holder, RedDetailItem item, int position) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_money, item.coin);
        holder.setText(R.id.tv_date, Tools.getDateFormatString(item.createtime,"yyyy-MM-dd"));
        // The arrow is hidden because tapping a row does nothing here: onItemClickSafely is empty.
        holder.setVisibility(R.id.iv_next, View.INVISIBLE);
    }

    @Override
    protected void onItemClickSafely(RedDetailItem item, int position) {

    }

    @Override
    public int[] setClickIDs() {
        // Only the title bar's right icon is registered, and onClick handles only that id.
        return new int[]{R.id.tvRight};
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_coin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvRight:
                WebViewManager.launch(mContext,"球币说明","/index.php?c=user&a=coin");
                break;
        }
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("球票").setRightImageResource(R.drawable.ic_info_white).setDarkStyle();
        // The header must be added before the lookup below, because tv_money lives in
        // view_head_coin.
        getTitleBar().addBodyView(R.layout.view_head_coin);
        tvMoney = (TextView) findViewByID(R.id.tv_money);
    }

    @Override
    protected void setAPIRequest() {
        // The balance is fetched only when the list reports its first request, not for later
        // pages.
        if (listView.isFirstRequest()){
            NetBuilder.create(mContext).asNewApi().start("user/money/", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity net) throws Exception {
                    PocketInfo item = JSON.parseObject(net.data, PocketInfo.class);
                    tvMoney.setText(StringUtil.numberWithDelimiter(item.coins));
                }
            });
        }
        HashMap<String, String> params = new HashMap<>();
        // The page size and page number come from the list view's pager state and are sent as
        // strings, since the map holds strings only.
        params.put("pagesize", listView.getPagerCount() + "");
        params.put("pageno", listView.getPager() + "");
        params.put("t", "2");
        // Passing CoinFragment.this routes the page response to this fragment's inherited callback
        // methods.
        NetBuilder.create(mContext).addAll(params)
                .start("20039", CoinFragment.this);
    }

    /**
     * 功能描述：在此实现页面跳转后返回数据获取
     */
    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        // No request code is singled out: any successful result reloads the list, and a failed one
        // leaves it as it is.
        switch (requestCode) {
            default:
                if (isResultOK) {
                    listView.doGetData();
                }
                break;
        }
    }
}
