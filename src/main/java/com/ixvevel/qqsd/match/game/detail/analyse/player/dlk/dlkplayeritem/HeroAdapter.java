/*
 * Grid adapter for one team's hero cells, where each String[] holds an image URL, a count and a
 * progress value. Slots whose first element is null are padding and show no data frame. The isHome
 * flag picks the home or away color set for the progress ring.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.RoundProgressBar;

public class HeroAdapter extends SuperAdapter<String[]> {
    /**
     * Chosen once in the constructor; every cell of the grid uses the same color set.
     */
    Boolean isHome;

    public HeroAdapter(Context context, boolean isHome) {
        super(context, R.layout.item_dlkhero);
        this.isHome = isHome;
    }

    @Override

    protected void onBind(BaseViewHolder holder, String[] item, int p) {
        // A null first element marks a padding slot from DLKPlayerItemFragment, so only the data
        // frame is hidden and the cell keeps its grid position.
        if (item[0] == null) {
            holder.setVisibility(R.id.llvDataframe, View.GONE);
        } else {
            holder.setVisibility(R.id.llvDataframe, View.VISIBLE);
            holder.setImageUrl(R.id.icHead, item[0]);
            LoaderFactory.getLoader().loadImage((ImageView) holder.getView(R.id.icHead), item[0]);
            // item[1] is shown with a fixed suffix appended.
            holder.setText(R.id.tvNum, item[1] + "局");
            RoundProgressBar roundProgressBar = (RoundProgressBar) holder.getView(R.id.rpData);

            // Progress color, track color and text color all follow isHome, so one grid uses one
            // palette throughout.
            roundProgressBar.setProgressColor(isHome ? mContext.getResources().getColor(R.color._6881DE) : mContext.getResources().getColor(R.color._F6514D));
            roundProgressBar.setProgressNoneColor(isHome?mContext.getResources().getColor(R.color._E2E5F3):mContext.getResources().getColor(R.color._F7E3E3));
            roundProgressBar.setTextColor(isHome ? mContext.getResources().getColor(R.color._6881DE) : mContext.getResources().getColor(R.color._F6514D));
            // item[2] is parsed as a float and truncated; for example, "72.9" gives progress 72.
            roundProgressBar.setCurProgress((int) StringUtil.string2Float(item[2]));
        }
    }


}
