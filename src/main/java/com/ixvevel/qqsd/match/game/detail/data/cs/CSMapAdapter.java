/*
 * Renders rows from string arrays of at least four entries. Index 0 fills the number cell, and
 * entries 1 to 3 are joined into one styled label whose middle word is coloured.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;

public class CSMapAdapter extends FullListViewAdapter<String[]> {

    Context mContext;

    public CSMapAdapter(Context mContext, LinearLayout layout) {
        super(layout, R.layout.item_datacsmap);
        this.mContext = mContext;
    }

    @Override
    public void onBind(BaseViewHolder holder, String[] itemText, int position) {
        holder.setText(R.id.tvNum, itemText[0]);


        TextView tvLable = (TextView) holder.getView(R.id.tvLable);

        // The middle entry is padded with spaces and coloured _48BD69 when it equals either of two
        // fixed strings, otherwise _DD4A4A. itemText[2] must be non-null, since equals is called
        // on it.
        CharSequence textStyle = ITextStyle.getTexts(
                ITextStyle.create(itemText[1]),
                ITextStyle.createColorText(" " + itemText[2] + " ").setResColor(mContext,
                        itemText[2].equals("被保留") || itemText[2].equals("挑选") ? R.color._48BD69 : R.color._DD4A4A),
                ITextStyle.create(itemText[3])
        );
        tvLable.setText(textStyle);

    }
}
