/*
 * Binds live per-player rows for one side. The isHome flag picks the row background. Each row
 * shows the name, a logo with a fallback drawable, an icon chosen by kevlar, an hp bar plus the
 * raw hp text, economy, kills, assists, deaths and adr.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class CSProgressAdapter extends FullListViewAdapter<GameDataCSItem.PlistItem> {

    Context context;
    boolean isHome;

    public CSProgressAdapter(Context context, LinearLayout mLayout, boolean isHome) {
        super(mLayout, R.layout.item_csfire);
        this.isHome = isHome;
        this.context = context;
    }

    @Override
    public void onBind(BaseViewHolder holder, GameDataCSItem.PlistItem itemText, int position) {
        LinearLayout llvDataframe = (LinearLayout) holder.getView(R.id.llvDataframe);
        llvDataframe.setBackgroundColor(context.getResources().getColor(isHome ? R.color._506881DE : R.color._50F6514D));

        holder.setText(R.id.tvName, itemText.playername);
        // If the logo fails to load, setErrorId makes R.drawable.nothing show instead.
        LoaderBuilder.get(context).setErrorId(R.drawable.nothing).loadImage((ImageView) holder.getView(R.id.Ivfitlogo), itemText.fitlogo);
        // Only the exact string "1" picks cs003; null or any other value gets cs003_1.
        holder.setImageResource(R.id.imFkdiff, "1".equals(itemText.kevlar) ? R.drawable.cs003 : R.drawable.cs003_1);
        MyPre myPre = (MyPre) holder.getView(R.id.mypre);
        // The bar gets hp and its complement to 100, e.g. hp "73" yields 73 and 27, while the hp
        // text cell still shows the raw string.
        myPre.setDatas(StringUtil.string2Int(itemText.hp), 100 - StringUtil.string2Int(itemText.hp));

        holder.setText(R.id.hp, itemText.hp);
        holder.setText(R.id.tveconomy, itemText.economy);
        holder.setText(R.id.tvK, itemText.k);
        holder.setText(R.id.tvA, itemText.a);
        holder.setText(R.id.tvD, itemText.d);
        holder.setText(R.id.tvadr, itemText.adr);
    }
}
