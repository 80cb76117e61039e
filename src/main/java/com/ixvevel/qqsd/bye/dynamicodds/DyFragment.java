/*
 * Shows a tabbed, pull-to-refresh list of odds movements with three tabs, titled from a
 * pipe-separated string. Each tab posts request "41112" with a one-based `t`. Rows are bound
 * differently for type 0 than for the other types. Tapping a row requires a login and then the
 * same-odds VIP flag before the detail fragment opens; otherwise a dialog offers the purchase. The
 * title bar's right button and the dialog both call `VipManager.openVip` with the same arguments.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;

/**
 * 动态同赔
 */
@NameAnno(name = "发现→动态同赔")
public class DyFragment extends IBaseViewPagerPullListViewFragment<DyanmicObjcet> {
    @Override
    protected void onConfigView(int type, View rootView, PulltoRefreshAAMListView listView) {
        listView.setDivider1pxHeight();
    }

    @Override
    protected void initViewPagerListView() {
        getTitleBar().setTitleText("动态同赔");
        // Registers this fragment as the right-button listener, so its `onClick` handles taps on
        // that button.
        getTitleBar().setRightTextAndImageResource("开通包月", R.drawable.ic_setmonth, 0).setRightOnClickListener(this);
        setScrollLoadEnabledFalse();
    }

    @Override
    protected String setTitleString() {
        return "胜平负|亚盘|大小球";
    }

    @Override
    public void onClick(View v) {
        // Does not check which view was clicked; every click routed here opens the VIP purchase
        // flow.
        VipManager.openVip(mContext, 5, "7");
    }

    @Override
    public int setAdapterLayoutID(int mType) {
        return R.layout.item_dyanmic;
    }



    @Override
    protected void onAdapterBind(BaseViewHolder holder, DyanmicObjcet item, int position, int mType) {
        holder.setText(R.id.tv_date, item.getLname() + " " + item.getVsdate());
        holder.setText(R.id.tv_zhu_name, item.getHname());
        holder.setText(R.id.tv_zhu_number, "[" + item.getHstanding() + "]");
        holder.setText(R.id.tv_ke_name, item.getAname());
        holder.setText(R.id.tv_ke_number, "[" + item.getAstanding() + "]");
        holder.setText(R.id.tv_company, item.getCname());
        TextView tvOdds = (TextView) holder.getView(R.id.tv_odds);
        TextView tvTip = (TextView) holder.getView(R.id.tv_tip);
        if (mType == 0) {
            // Type 0 stacks win, draw and lost on three lines. Other types put draw and win on the
            // first line, then a blank line, then lost.
            tvOdds.setText(item.getWin() + "\n" + item.getDraw() + "\n" + item.getLost());
            tvTip.setText("赔率变化" + item.getChange() + "次");
        } else {
            tvOdds.setText(item.getDraw() + "  " + item.getWin() + "\n\n" + item.getLost());
            tvTip.setText("盘口变化" + item.getChange() + "次");
        }
    }

    @Override
    protected void setAPIRequest(int type) {
        HashMap<String, String> maps = new HashMap<>();
        // Tab types are zero-based, but `t` is sent one-based, so type 1 sends "2".
        maps.put("t", (type + 1) + "");
        NetRequest.post("41112", maps, type, this);
    }

    @Override
    protected void onItemClickSafely(DyanmicObjcet item, int position) {
        // Nothing happens unless the login check passes; after that, the VIP flag decides between
        // opening details and showing the purchase dialog.
        if(LoginManager.isLoginAndRedict(mContext)) {
            if (AppSaveData.getVipInfo().isVipSameOdds()) {
                // Passes `mType` shifted to one-based as a string, so the first tab passes "1".
                startFragment(DynamicInfoFragment.class, item, mType + 1 + "");
            } else {
                SimpleDialog.create(mContext).setTvContent("开通\"动态同赔\"服务后\n可以免费查看所有动态同赔数据").setBtnRight("立即开通").setBtnLeft("取消").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog sd) {
                        VipManager.openVip(mContext, 5, "7");
                    }
                });
            }
        }
    }
}
