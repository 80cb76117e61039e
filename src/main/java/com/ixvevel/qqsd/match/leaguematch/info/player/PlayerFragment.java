/*
 * Loads all of a season's player leaderboards in one request and shows them as a single list
 * through PlayerAdapter. The season ID comes from LeagueInfoManager. The reply is parsed into a
 * PlayerItem and turned into rows by getListFromType. Tapping a row opens that player's page for
 * the same season. Scroll loading is off, so the list holds just this one reply.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 联赛库 -> 球员 -> Fragment
 */
@NameAnno(name = "联赛库->球员")
public class PlayerFragment extends IBasePullListViewFragment<PlayerItem.TransItem> {
    @Override
    protected void initTitleBarListView() {
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", LeagueInfoManager.get().getItem(mContext).seasonID);
        // Asks for three entries per board; the full board is opened from the section title that
        // PlayerAdapter binds.
        params.put("pagesize", "3");
        NetRequest.post("50022", params, this);
    }

    @Override
    public void startGetMyData() {
        // Fetches only once the view is set up and only if nothing has been loaded yet, so coming
        // back to this page does not fetch again.
        if (isInited() && !isGetData()) {
            onRefresh();
        }
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        if (netEntity.isDataEmpty()) {
            // An empty reply hands null to the list and skips parsing.
            listView.setDataFromNetWork(null);
        } else {
            PlayerItem item = JSON.parseObject(netEntity.data, PlayerItem.class);
            List<PlayerItem.TransItem> data = item.getListFromType();
            listView.setDataFromNetWork(data);
        }
    }

    @Override
    protected void onItemClickSafely(PlayerItem.TransItem item, int position) {
        PlayerMainFragment.launch(mContext, item.playerid,LeagueInfoManager.get().getItem(mContext).seasonID);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<PlayerItem.TransItem> listData) {
        return new PlayerAdapter(mContext, listData);
    }
}
