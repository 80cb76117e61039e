/*
 * Binds the player leaderboard rows on the season summary page. Each row shows a player's photo,
 * name and team, plus either a transfer fee or a stat value. A row flagged isFirst also shows a
 * clickable board title. The title carries the board type as its tag, and clicking it opens
 * PlayerInfoFragment with the current season ID and that type, where the whole board is listed.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.leaguematch.info.player.inner.PlayerInfoFragment;

import java.util.List;

public class PlayerAdapter extends SuperAdapter<PlayerItem.TransItem> implements View.OnClickListener {

    /**
     * Indexed by board type minus one, so item.type must be 1 to 7: type 1 gives the transfer
     * title and type 3 gives the third entry.
     */
    final String[] titles = {
            "转会", "射手榜/球", "助攻榜/次", "场均威胁/球", "场均过人/次", "场均抢断/次", "场均扑救/次",
    };

    public PlayerAdapter(Context mContext, List<PlayerItem.TransItem> list) {
        super(mContext, list, R.layout.item_match_leagueinfo_statisticsitem);
    }

    @Override
    protected void onBind(BaseViewHolder holder, PlayerItem.TransItem item, int position) {
        ImageView imgHead = holder.getView(R.id.tv_img);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_from = holder.getView(R.id.tv_from);
        TextView tv_money = holder.getView(R.id.tv_money);
        View ll_001 = holder.getView(R.id.ll_001);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_to = holder.getView(R.id.tv_to);

        LoaderFactory.getLoader().loadPersonImage(imgHead, item.logo, ILoader.Options.create().setSizeType(0));
        tv_name.setText(item.playername);
        // The default text is the stat value plus padding spaces; the type 1 branch below
        // overwrites it with the fee.
        tv_money.setText(item.num + "    ");
        // Type 1 rows show fteamname in tv_from and teamname in tv_to; every other type puts
        // teamname in tv_from and hides tv_to.
        if (item.type == 1) {
            tv_money.setText(item.money);
            tv_to.setVisibility(View.VISIBLE);
            tv_from.setText(item.fteamname);
            tv_to.setText(item.teamname);
        } else {
            tv_from.setText(item.teamname);
            tv_to.setVisibility(View.GONE);
        }

        // Both branches set the header's visibility, so a row never keeps the header state of an
        // earlier item.
        if (item.isFirst) {
            ll_001.setVisibility(View.VISIBLE);
            tv_title.setText(titles[item.type - 1]);
            // The tag is the only way the shared click listener learns which board was tapped.
            tv_title.setTag(item.type);
            tv_title.setOnClickListener(this);
        } else {
            ll_001.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int type = (Integer) v.getTag();

        AppLauncherUtils.startFragment(mContext, PlayerInfoFragment.class, LeagueInfoManager.get().getItem(mContext).seasonID, type);
    }
}
