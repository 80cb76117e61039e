/*
 * Fills each item_player_transfer row with a transfer's date, teamname, fteamname and money,
 * pairing view ids and values by position.
 */
package com.ixvevel.qqsd.match.player.transfer1;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class TransferAdapter extends SuperAdapter<TransferItem> {


    public TransferAdapter(Context mContext, List<TransferItem> mlist) {
        super(mContext, mlist, R.layout.item_player_transfer);
    }

    @Override
    protected void onBind(BaseViewHolder holder, TransferItem mData, int mPosition) {
        // Both arrays must grow together; if strings were shorter than ids, the loop would index
        // past its end.
        int[] ids = new int[]{R.id.tv_date, R.id.tv_team1, R.id.tv_team2, R.id.tv_money};
        String[] strings = new String[]{mData.date, mData.teamname
                , mData.fteamname, mData.money};
        for (int i = 0; i < ids.length; i++) {
            holder.setText(ids[i], strings[i]);
        }
    }


}
