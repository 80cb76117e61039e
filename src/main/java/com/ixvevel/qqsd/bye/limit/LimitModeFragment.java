/*
 * Holds all three tabs of the same "40033" list in one page, through a base class that passes the
 * tab index mType to each hook. Each tab sends its own "t" value. The rows are bound exactly as in
 * LimitItemFragment. A tap opens the match detail and logs a label for the current tab.
 */
package com.ixvevel.qqsd.bye.limit;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;

@NameAnno(code = "P00010", name = "发现→极限提点")
public class LimitModeFragment extends IBaseViewPagerPullListViewFragment<LimitItem> {

    @Override
    protected String setTitleString() {
        return getString(R.string.limit_title_menu);
    }

    @Override
    protected void initViewPagerListView() {
        // Registers this page with DCPageUtils before the title and the list settings are applied.
        DCPageUtils.add(this);
        getTitleBar().setTitleText("极限提点");
        // Scroll loading is off, so each tab reloads only on refresh.
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest(int mType) {
        HashMap<String, String> map = new HashMap<>();
        // mType 0 sends "3", 1 sends "1" and 2 sends "2", matching the label order used on click.
        String[] types = new String[]{"3", "1", "2"};
        map.put("t", types[mType]);
        // Unlike the other fragments, this call passes mType along with the request.
        NetRequest.post("40033", map, mType, this);
    }

    @Override
    public int setAdapterLayoutID(int mType) {
        // All three tabs share one row layout.
        return R.layout.item_limit_lv;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, LimitItem item, int position, int mType) {
        TextView tvTeam = (TextView) holder.getView(R.id.tv_team);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvSuperhistory = (TextView) holder.getView(R.id.tv_superhistory);
        TextView tvNextmatch = (TextView) holder.getView(R.id.tv_nextmatch);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        TextView tvTip = (TextView) holder.getView(R.id.tv_tip);
        TextView tvNum2 = (TextView) holder.getView(R.id.tv_num2);
        int maxlate = StringUtil.string2Int(item.maxplate);
        // The marker is hidden when history is at least maxplate, both read as ints. For example,
        // "4" against "6" shows it.
        tvSuperhistory.setVisibility(StringUtil.string2Int(item.history) >= maxlate ? View.GONE : View.VISIBLE);

        tvTeam.setText(item.team);
        tvDate.setText(item.lname + " " + item.vsdate);
        tvNextmatch.setText(item.hname + " " + item.handy + " " + item.aname);
        tvNum.setText(item.maxplate);
        // The tip is "近期连" followed by platetype.
        tvTip.setText("近期连" + item.platetype);
        tvNum2.setText(item.history);
    }

    @Override
    protected void onItemClickSafely(LimitItem item, int rightPosition) {
        FBallDetailFragment_new.launch(mContext, item.fid);
        String[] static_local = {"发现-极限-胜平负", "发现-极限-亚盘", "发现-极限-大小球"};
        // mType here is not a parameter but an inherited member, read at click time to pick the
        // label. Index 2 logs "发现-极限-大小球".
        DataStatisticsUtils.onEvent(mContext, "极限", static_local[mType]);
    }
}
