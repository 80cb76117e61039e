/*
 * Binds each three-element String[] as one row: left value, middle label and right value. The left
 * and right values also drive a two-sided bar that shows each side's share of their sum.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class List2Adapter extends FullListViewAdapter<String[]> {

    public List2Adapter(LinearLayout mListViewLayout) {
        super(mListViewLayout, R.layout.item_efunprob);
    }

    @Override
    public void onBind(BaseViewHolder holder, String[] itemBean, int position) {
        holder.setText(R.id.tvium, StringUtil.stringNotNull_(itemBean[0]));
        // The middle label is set directly, without the null handling used for the two values.
        holder.setText(R.id.tvcum, itemBean[1]);
        holder.setText(R.id.tvoum, StringUtil.stringNotNull_(itemBean[2]));


        MyPre myPre = (MyPre) holder.getView(R.id.mpPre);

        // Quote, apostrophe and percent characters are stripped so that values such as "30%" can
        // be parsed as numbers.
        String lv = StringUtil.checkNullIfOrNot(itemBean[0]).replace("\"", "").replace("'", "").replace("%", "");
        String rv = StringUtil.checkNullIfOrNot(itemBean[2]).replace("\"", "").replace("'", "").replace("%", "");

        float lvf = StringUtil.string2Float(lv);
        float rvf = StringUtil.string2Float(rv);
        if ((lvf + rvf) > 0) {
            // Each side gets its percentage of the sum, truncated; "30%" and "70%" give 30 and 70,
            // while 1 and 2 give 33 and 66.
            int l = (int) (lvf * 100 / (lvf + rvf));
            int r = (int) (rvf * 100 / (lvf + rvf));
            myPre.setDatas(l, r);
        } else {
            // A zero sum shows the empty bar instead of dividing by zero.
            myPre.setDataEmpty();
        }

    }
}
