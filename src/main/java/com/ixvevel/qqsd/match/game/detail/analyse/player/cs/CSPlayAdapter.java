/*
 * Binds each row of a home-versus-away player comparison list into a fixed linear layout, one row
 * per ListItem. For each side it either fills avatar, name, rating, rating ring and K/D text from
 * the ComItem, or shows dashes and a zero ring when that side is null. The Context passed to the
 * constructor feeds every image load in onBind.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.cs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.RoundProgressBar;

import java.util.List;

public class CSPlayAdapter extends FullListViewAdapter<CSplayItem.ListItem> {
    /**
     * Kept only for the LoaderBuilder calls in onBind; the base adapter gets the layout and data,
     * not the context.
     */
    Context context;

    public CSPlayAdapter(Context context, LinearLayout mListViewLayout, List<CSplayItem.ListItem> mDatas) {
        super(mListViewLayout, mDatas, R.layout.item_csplay);
        this.context = context;
    }

    @Override
    public void onBind(BaseViewHolder holder, CSplayItem.ListItem listItem, int position) {
        CSplayItem.ComItem home = listItem.home;
        CSplayItem.ComItem away = listItem.away;
        // The divider above a row is hidden on the first row only, so the list never starts with a
        // line.
        holder.setVisibility(R.id.line001, position == 0 ? View.GONE : View.VISIBLE);

        RoundProgressBar rppHome = (RoundProgressBar) holder.getView(R.id.rpHome);
        // A missing side still sets every view to a neutral value, so the row keeps a complete
        // layout with an empty avatar, dashes and an empty ring.
        if (home == null) {
            LoaderBuilder.get(context).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imHhead), "");
            holder.setText(R.id.tvHrating, "-");
            holder.setText(R.id.tvHname, "-");
            rppHome.setCurProgress(0);
            holder.setText(R.id.tvHKD, ITextStyle.getTextsWith2Color("", "-", 0xff333333));
        } else {
            LoaderBuilder.get(context).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imHhead), home.logo);
            holder.setText(R.id.tvHrating, StringUtil.stringNotNull_(home.rating));
            holder.setText(R.id.tvHname, StringUtil.stringNotNull_(home.name));
            // The rating string is scaled by 100 for the ring; for example a rating of "1.25"
            // gives progress 125 after the int cast.
            rppHome.setCurProgress((int) (100 * StringUtil.string2Float(home.rating)));
            holder.setText(R.id.tvHKD, ITextStyle.getTextsWith2Color("K/D ", StringUtil.stringNotNull_(home.kd), 0xff333333));
        }

        RoundProgressBar rppAway = (RoundProgressBar) holder.getView(R.id.rpAway);
        if (away == null) {
            LoaderBuilder.get(context).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imAhead), "");
            holder.setText(R.id.tvAname, "-");
            holder.setText(R.id.tvArating, "-");
            rppAway.setCurProgress(0);
            holder.setText(R.id.tvAKD, ITextStyle.getTextsWith2Color("", "-", 0xff333333));
        } else {
            LoaderBuilder.get(context).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imAhead), away.logo);
            holder.setText(R.id.tvAname, StringUtil.stringNotNull_(away.name));
            holder.setText(R.id.tvArating, StringUtil.stringNotNull_(away.rating));
            rppAway.setCurProgress((int) (100 * StringUtil.string2Float(away.rating)));
            // The away side mirrors the home side: the value comes first and the "K/D" label after
            // it, in the lighter grey, while the home side shows "K/D " then the value.
            holder.setText(R.id.tvAKD, ITextStyle.getTextsWith2Color(StringUtil.stringNotNull_(away.kd), " K/D", 0xff999999));
        }
    }
}
