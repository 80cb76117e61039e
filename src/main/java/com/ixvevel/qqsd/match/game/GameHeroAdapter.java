/*
 * Fills a LinearLayout with hero images loaded from strings, inflating one item_game_hero row per
 * entry; a null entry shows bgView instead of an image.
 */
package com.ixvevel.qqsd.match.game;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;

public class GameHeroAdapter  extends LinearLayoutAdapter<String> {
    public GameHeroAdapter(LinearLayout mLayout) {
        super(mLayout, R.layout.item_game_hero);
    }

    @Override
    public void onBind(BaseViewHolder helper, String item, int position) {
        // Both branches set both views, so each row shows either bgView or the image, never both.
        if (item == null) {
            helper.setVisibility(R.id.bgView, View.VISIBLE);
            helper.setVisibility(R.id.imageView, View.GONE);
        } else {
            helper.setVisibility(R.id.bgView, View.GONE);
            helper.setVisibility(R.id.imageView,View.VISIBLE);
            helper.setImageUrl(R.id.imageView,item);
        }
    }
}
