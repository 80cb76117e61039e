/*
 * Binds one team's end-of-match player rows: an avatar, the name, kills-deaths, then four stat
 * cells that are highlighted when they equal that team's best value. setmax supplies the best
 * values for the side chosen by ishome. It must run before any row binds, because onBind indexes
 * that array.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

public class CSEndAdpter extends FullListViewAdapter<GameDataCSItem.PlistItem> {

    Context mContext;
    boolean ishome;
    GameDataCSItem gameDataCSItem;
    /**
     * Opaque ARGB background for highlighted cells, fixed per side in the constructor.
     */
    int colorConsts;
    /**
     * Team best values in the same order as the cells in onBind: hsrate, adr, kast, rating.
     */
    String[] strings;

    public CSEndAdpter(Context mContext, LinearLayout layout, boolean ishome) {
        super(layout, R.layout.item_csresult);
        this.mContext = mContext;
        this.ishome = ishome;
        colorConsts = ishome ? 0xff6881de : 0xfff6514d;
    }

    public void setmax(GameDataCSItem db) {
        this.gameDataCSItem = db;
        strings = ishome ? new String[]{db.hmaxhsrate, db.hmaxadr, db.hmaxkast, db.hmaxrating}
                : new String[]{db.amaxhsrate, db.amaxadr, db.amaxkast, db.amaxrating};
    }

    @Override
    public void onBind(BaseViewHolder holder, GameDataCSItem.PlistItem itemText, int position) {
        LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imhead), itemText.playerlogo);
        holder.setText(R.id.tvName, itemText.playername);
        // Kills and deaths share one cell, e.g. k "21" and d "14" show as 21-14.
        holder.setText(R.id.tv001, itemText.k + "-" + itemText.d);
        String[] strings2 = {itemText.hsrate, itemText.adr, itemText.kast, itemText.rating};
        int[] ids = {R.id.tv002, R.id.tv003, R.id.tv004, R.id.tv005};
        int i = 0;
        for (; i < ids.length; i++) {
            ShapeCornerBgView tAttr = (ShapeCornerBgView) holder.getView(ids[i]);
            tAttr.setText(strings2[i]);
            // Highlighting is plain string equality, so "1.2" and "1.20" do not match. For
            // example, hsrate "55%" equal to the best "55%" gets the side colour and white text.
            setColor(tAttr, StringUtil.stringNotNull_(strings2[i]).equals(strings[i]));
        }
    }

    private void setColor(ShapeCornerBgView textView, boolean isflg) {
        // Zero is a fully transparent ARGB value, which clears the background of cells that are
        // not the best.
        textView.setColorBg(isflg ? colorConsts : 0);
        textView.setTextColor(isflg ? 0xffffffff : 0xff333333);
    }
}
