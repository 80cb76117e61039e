/*
 * Binds one squad player per row: name, country, shirt number, worth and a round photo, plus a
 * position heading only on rows that start a position group.
 */
package com.ixvevel.qqsd.match.team.lineup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.List;

public class LineupAdapter extends SuperAdapter<LineupItem.PlayerInfo> {
    /**
     * Indexed by personIndex 0 to 3, the same order LineupItem.Players adds its groups in.
     */
    String[] stringsTitle = new String[]{"前锋", "中场", "后卫", "门将"};

    public LineupAdapter(Context context, List<LineupItem.PlayerInfo> data) {
        super(context, data, R.layout.item_match_team_lineup);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LineupItem.PlayerInfo data, int position) {
        View llHead = holder.getView(R.id.ll_head);
        CircularImageView ivHead = (CircularImageView) holder.getView(R.id.iv_head);
        TextView tvRole = (TextView) holder.getView(R.id.tv_role);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvCountry = (TextView) holder.getView(R.id.tv_country);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);

        // Only the first player of each group has personIndex set, so a group of five players
        // shows one heading.
        llHead.setVisibility(data.personIndex != -1 ? View.VISIBLE : View.GONE);
        tvName.setText(data.name);
        if (data.personIndex != -1)
            tvRole.setText(stringsTitle[data.personIndex]);
        tvCountry.setText(data.country);
        // An empty or null number clears the text, while "7" shows as 7号.
        tvNum.setText(TextUtils.isEmpty(data.teamnum) ? null : data.teamnum + "号");
        tvPrice.setText(data.worth);

        LoaderFactory.getLoader().loadPersonImage(ivHead, data.playerimg,ILoader.Options.create().setSizeType(0));

    }


}
