/*
 * Binds one LiveItem per row: avatar, participant count as "N人已参与", nickname and summary. The
 * select icon is ic_livein when isSelect is set and ic_liveun otherwise. The selection state
 * itself is kept by the owning fragment.
 */
package com.ixvevel.qqsd.chat.send.live;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class SendliveAdpter extends SuperAdapter<LiveItem> {

    public SendliveAdpter(Context context, List<LiveItem> data) {
        super(context, data, R.layout.item_sendlive);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LiveItem item, int position) {
        UserImageView civ = (UserImageView) holder.getView(R.id.civLivehead);
        civ.setUserImage(item);
        holder.setText(R.id.tvLivenum,item.buynum+"人已参与");
        holder.setText(R.id.tvLivename,item.nickname);
        holder.setText(R.id.tvLivelable,item.summary);

        holder.setImageResource(R.id.cbSelect,item.isSelect? R.drawable.ic_livein:R.drawable.ic_liveun
                );
    }
}
