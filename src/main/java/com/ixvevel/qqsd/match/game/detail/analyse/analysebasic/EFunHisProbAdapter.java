/*
 * Binds each history row to a view: the left and right values are shown as text through
 * StringUtil.stringNotNull_ with the "%胜率" argument, and the label is set. A MyPre bar is then
 * split between the two sides in proportion to their values.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class EFunHisProbAdapter extends FullListViewAdapter<EFunPreItem> {
    public EFunHisProbAdapter(LinearLayout parent) {
        super(parent, R.layout.item_efunhisprob);
    }

    @Override
    public void onBind(BaseViewHolder helper, EFunPreItem item, int position) {
        //数值
        helper.setText(R.id.tvium, StringUtil.stringNotNull_(item.leftdata, "%胜率"));
        helper.setText(R.id.tvoum, StringUtil.stringNotNull_(item.rightdata, "%胜率"));
        helper.setText(R.id.tvcum, item.lable);

        //设置图
        MyPre mPre = (MyPre) helper.getView(R.id.mpPre);
        String l = StringUtil.checkNullIfOrNot(item.leftdata);
        String r = StringUtil.checkNullIfOrNot(item.rightdata);

        // Each side's share is its value over the sum, truncated to an int. For example, 60 and 20
        // give 75 and 25, and 1 and 2 give 33 and 66. The al > 0 check keeps a zero sum from
        // reaching the division.
        float leftAll = StringUtil.string2Float(l);
        float rightAll = StringUtil.string2Float(r);
        float al = leftAll + rightAll;
        if (al > 0) {
            mPre.setDatas((int) (leftAll * 100 / al), (int) (rightAll * 100 / al));
        } else {
            mPre.setDataEmpty();
        }
    }
}
