/*
 * Binds one past match per row from the list given at construction: date, home and away names with
 * their logos, a two-colour score, and the result text.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class EFunMatchAdapter extends FullListViewAdapter<EFunMatchItem> {

    public EFunMatchAdapter(LinearLayout parent, List<EFunMatchItem> datas) {
        super(parent, datas, R.layout.item_efunmatch);
    }

    @Override
    public void onBind(BaseViewHolder helper, EFunMatchItem item, int position) {

        helper.setText(R.id.tvTime, item.vsdate);
        helper.setText(R.id.tvHname, StringUtil.stringNotNull_(item.hname));
        helper.setImageUrl(R.id.imh, item.hlogo);
        //比分，胜方深色
        helper.setText(R.id.tvScore,
                ITextStyle.getTexts(
                        ITextStyle.createColorText(item.homescore).setColor(StringUtil.string2Int(item.homescore) > StringUtil.string2Int(item.awayscore) ? 0xff333333 : 0xff999999)
                        , ITextStyle.create("  -  "),
                        ITextStyle.createColorText(item.awayscore).setColor(StringUtil.string2Int(item.awayscore) > StringUtil.string2Int(item.homescore) ? 0xff333333 : 0xff999999)
                ));
        // The score set above compares both sides as ints. Only a strictly higher side gets the
        // dark 0xff333333; on a tie, for example "1" and "1", both sides stay grey 0xff999999.
        helper.setImageUrl(R.id.imw, item.alogo);
        helper.setText(R.id.tvWname, StringUtil.stringNotNull_(item.aname));

        // The result is set as given, with no StringUtil fallback like the one applied to the team
        // names.
        helper.setText(R.id.tvResult, item.result);
    }


}
