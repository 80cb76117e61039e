/*
 * Loads a player's transfer records for one season into a single list that does not page. playerID
 * and seasonID must be set through the chained setters before the request runs. TransferAdapter
 * binds the rows.
 */
package com.ixvevel.qqsd.match.player.transfer1;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球员转会
 */
public class PlayerTransferFragment extends IBasePullListViewFragment<TransferItem> {

    public String playerID;
    public String seasonID;

    public PlayerTransferFragment setPlayerID(String playerID) {
        this.playerID = playerID;
        return this;
    }

    public PlayerTransferFragment setSeasonID(String seasonID) {
        this.seasonID = seasonID;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        // Refresh and scroll loading are off, so one request fills the list.
        listView.addHeaderLine();
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        // Both ids are sent as set; if a setter was never called, HashMap stores null for that
        // key.
        Map<String, String> map = new HashMap<>();
        map.put("id", playerID);
        map.put("sid", seasonID);
        NetRequest.post("50025", map, this);
    }

    @Override
    protected void onItemClickSafely(TransferItem mData, int mPosition) {

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<TransferItem> mlist) {
        // Rows are bound by TransferAdapter instead of a layout-id hook.
        return new TransferAdapter(context, mlist);
    }
}
