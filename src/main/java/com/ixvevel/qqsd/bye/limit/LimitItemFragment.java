/*
 * One tab of a pull-to-refresh list of LimitItem rows. pagerIndex picks the "t" value sent with
 * request "40033" and the statistics label logged on tap. Each row shows the team, league and
 * date, the next fixture, the streak counts and a marker that depends on comparing two of those
 * counts. Tapping a row opens the match detail.
 */
package com.ixvevel.qqsd.bye.limit;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class LimitItemFragment extends IBasePullListViewFragment<LimitItem> {
    int pagerIndex;

    /**
     * Returns this so the caller can chain it at creation. pagerIndex must be 0 to 2, because both
     * lookup arrays have three entries.
     */
    public LimitItemFragment setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderLine();
        // Scroll loading is turned off, so the list only reloads through refresh.
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        // Index 0 sends "3", 1 sends "1" and 2 sends "2". The labels in onItemClickSafely follow
        // the same index order.
        String[] types = new String[]{"3", "1", "2"};
        NetBuilder.create(mContext)
                .add("t", types[pagerIndex])
                .start("40033", this);
    }

    @Override
    protected void onItemClickSafely(LimitItem item, int rightPosition) {
        FBallDetailFragment_new.launch(mContext, item.fid);
        String[] static_local = {"发现-极限-胜平负", "发现-极限-亚盘", "发现-极限-大小球"};
        // For example, pagerIndex 1 logs "发现-极限-亚盘" under "极限".
        DataStatisticsUtils.onEvent(mContext, "极限", static_local[pagerIndex]);
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, LimitItem item, int position) {
        TextView tvTeam = (TextView) holder.getView(R.id.tv_team);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvSuperhistory = (TextView) holder.getView(R.id.tv_superhistory);
        TextView tvNextmatch = (TextView) holder.getView(R.id.tv_nextmatch);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        TextView tvTip = (TextView) holder.getView(R.id.tv_tip);
        TextView tvNum2 = (TextView) holder.getView(R.id.tv_num2);
        // Both strings go through string2Int before comparing.
        int maxlate = StringUtil.string2Int(item.maxplate);
        // The marker is hidden when history is at least maxplate. For example, history "5" and
        // maxplate "7" show it, and "7" and "7" hide it.
        tvSuperhistory.setVisibility(StringUtil.string2Int(item.history) >= maxlate ? View.GONE : View.VISIBLE);

        tvTeam.setText(item.team);
        tvDate.setText(item.lname + " " + item.vsdate);
        tvNextmatch.setText(item.hname + " " + item.handy + " " + item.aname);
        tvNum.setText(item.maxplate);
        // The tip is the "近期连" prefix followed by platetype.
        tvTip.setText("近期连" + item.platetype);
        tvNum2.setText(item.history);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_limit_lv;
    }
}
