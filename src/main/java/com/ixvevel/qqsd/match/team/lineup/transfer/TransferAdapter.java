/*
 * Binds each transfer row: it loads the player photo through the loader from LoaderFactory and
 * fills in the name, fee and date, then picks which club name to show from the type passed in. The
 * fragment passes its page index as that type, so rows on page 0 show fteamname and rows on page 1
 * show teamname.
 */
package com.ixvevel.qqsd.match.team.lineup.transfer;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.List;

/**
 * 球队转会列表的适配器
 */

public class TransferAdapter extends SuperAdapter<TransferItem> {

    /**
     * This holds the page index given by the fragment. Only 0 selects fteamname in onBind; any
     * other value falls through to teamname.
     */
    private int type = 0;//0 引入   1 转出

    public TransferAdapter(Context mContext, List<TransferItem> mListData, int type) {
        super(mContext, mListData, R.layout.item_transfer_item);
        this.type = type;
    }

    @Override
    protected void onBind(BaseViewHolder holder, TransferItem dataItem, int position) {

        CircularImageView imageView = (CircularImageView) holder.getView(R.id.imageView);
        TextView textViewA = (TextView) holder.getView(R.id.textViewA);
        //球队名字
        TextView textViewB = (TextView) holder.getView(R.id.textViewB);
        //价格
        TextView textViewC = (TextView) holder.getView(R.id.textViewC);
        //日期
        TextView textViewD = (TextView) holder.getView(R.id.textViewD);

        LoaderFactory.getLoader().loadPersonImage(imageView, dataItem.playerimg);
        textViewA.setText(dataItem.playername);
        textViewD.setText(dataItem.date);
        //价格
        textViewC.setText(dataItem.money);

        textViewB.setText(type == 0 ? dataItem.fteamname : dataItem.teamname);

    }
}
