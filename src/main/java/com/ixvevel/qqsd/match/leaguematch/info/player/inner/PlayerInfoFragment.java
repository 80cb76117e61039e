/*
 * Lists one full player leaderboard for a season, chosen by the "id1" extra (season ID) and the
 * "id2" extra (board type). The type picks the title bar text, the page size and the "t" request
 * parameter, and it is passed on to PlayerInfoAdapter. Tapping a row opens that player's page for
 * the same season.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player.inner;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "联赛库->球员列表")
public class PlayerInfoFragment extends IBasePullListViewFragment<PlayierInfoItem> {

    final String[] titles = {
            "转会", "射手榜/球", "助攻榜/次", "场均威胁/球", "场均过人/次", "场均抢断/次", "场均扑救/次",
    };

    String sid;
    int type;

    @Override
    protected void initTitleBarListView() {
        setScrollLoadEnabledFalse();
        getListView().addHeaderLine();
        listView.setDivider1pxHeight();
        sid = mContext.getIntent().getStringExtra("id1");
        // The type indexes titles after subtracting one, so it must arrive as 1 to 7; the fallback
        // here is the field's initial value 0.
        type = mContext.getIntent().getIntExtra("id2",type);
        getTitleBar().setTitleText(titles[type - 1]).setDarkStyle();

    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap();
        params.put("sid", sid);
        // The transfer board (type 1) asks for 20 rows and the others ask for 10; scroll loading
        // is off, so this is the whole list.
        params.put("pagesize",type==1?"20":"10");
        params.put("t", type + "");
        NetRequest.post("50022", params, this);
    }

    @Override
    protected void onItemClickSafely(PlayierInfoItem item, int position) {
        PlayerMainFragment.launch(mContext, item.playerid,sid);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<PlayierInfoItem> listData) {
        return new PlayerInfoAdapter(mContext, listData).setType(type);
    }
}
