/*
 * Binds the rows of one full player leaderboard and takes each row's rank from its position. The
 * board type must be set through setType before binding. Type 1 rows show the transfer fee and the
 * destination team; other types show the stat value and hide the destination.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player.inner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

public class PlayerInfoAdapter extends SuperAdapter<PlayierInfoItem> {
    public PlayerInfoAdapter(Context mContext, List<PlayierInfoItem> list) {
        super(mContext, list, R.layout.item_transfer_main);
    }

    /**
     * Starts at 0, which takes the non-transfer branch. setType returns this so it can be chained
     * after the constructor.
     */
    public int type;
    public PlayerInfoAdapter setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected void onBind(BaseViewHolder holder, PlayierInfoItem item, int position) {
        ImageView img = holder.getView(R.id.tv_img);
        LoaderFactory.getLoader().loadPersonImage(img, item.logo,ILoader.Options.create().setSizeType(0));
        holder.setText(R.id.tv_name, item.playername);
        holder.setText(R.id.tv_from, item.fteamname);
        // The int addition runs before the string concatenation, so position 0 shows "1", not
        // "01".
        holder.setText(R.id.tv_num,position+1+"");
        if(type == 1){
            holder.setText(R.id.tv_money, item.money);
            holder.setText(R.id.tv_to, item.teamname);
            holder.setVisibility(R.id.tv_to,View.VISIBLE);
        }else{
            holder.setText(R.id.tv_money, item.num);
            holder.setVisibility(R.id.tv_to,View.GONE);
        }

    }

}
