/*
 * Binds each sub-row of an odds item: tip in the centre, win on the left and lost on the right.
 * When a handicap is present it is added in colour, hrf before win and arf after lost, separated
 * by three spaces.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;

public class OddVSAdapter extends FullListViewAdapter<GameOddItem.ListItem> {
    public OddVSAdapter(LinearLayout mLayout) {
        super(mLayout, R.layout.item_game_odd_item_sub);
    }

    @Override
    public void onBind(BaseViewHolder holder, GameOddItem.ListItem item, int position) {
        holder.setText(R.id.tvCenter, item.tip);
        // If hrf is null or empty, only win is shown. The same holds for arf and lost below.
        if (TextUtils.isEmpty(item.hrf)) {
            holder.setText(R.id.tvLeft, item.win);
        } else {
            holder.setText(R.id.tvLeft, ITextStyle.getTexts(
                    ITextStyle.createColorText(item.hrf).setColor(getShowColor(item.hrf)),
                    ITextStyle.createDefaultText("   " + item.win)));
        }
        if (TextUtils.isEmpty(item.arf)) {
            holder.setText(R.id.tvRight, item.lost);
        } else {
            holder.setText(R.id.tvRight, ITextStyle.getTexts(
                    ITextStyle.createDefaultText(item.lost + "   "),
                    ITextStyle.createColorText(item.arf).setColor(getShowColor(item.arf))
            ));
        }

    }

    // negative handicaps are shown green, others red
    private int getShowColor(String rf) {
        // Any minus sign picks the first colour, so "-0.5" and "0.5" differ. rf must be non-null,
        // which onBind guarantees by checking isEmpty first.
        if (rf.contains("-")) {
            return 0xff17BC50;
        } else {
            return 0xffDD4C4C;
        }

    }
}
