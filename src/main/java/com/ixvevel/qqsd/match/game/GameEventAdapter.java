/*
 * Shows one icon per integer event code in a LinearLayout, inflating item_game_event for each
 * entry and taking its drawable from GameConstant.getGameEventDrawable.
 */
package com.ixvevel.qqsd.match.game;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;

public class GameEventAdapter extends LinearLayoutAdapter<Integer> {
    public GameEventAdapter(LinearLayout mLayout) {
        super(mLayout, R.layout.item_game_event);
    }

    @Override
    public void onBind(BaseViewHolder helper, Integer item, int position) {
        helper.setImageResource(R.id.imageView, GameConstant.getGameEventDrawable(item));
    }


}
