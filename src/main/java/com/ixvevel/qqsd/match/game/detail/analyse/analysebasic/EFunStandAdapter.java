/*
 * Binds rows of a SuperAdapter list built from a Context. Each row shows a label and two
 * MyStandPre bars. Each bar gets its own side's value directly, not a share of the two values'
 * sum.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyStandPre;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class EFunStandAdapter extends SuperAdapter<EFunPreItem> {

    public EFunStandAdapter(Context mcontest, List<EFunPreItem> mDatas) {
        super(mcontest, mDatas, R.layout.item_efunstand);
    }

    @Override
    public void onBind(final BaseViewHolder helper, EFunPreItem item, int position) {

        //设置图
        helper.setText(R.id.tvLable, item.lable);
        MyStandPre mPrel = (MyStandPre) helper.getView(R.id.prLeft);
        MyStandPre mPrer = (MyStandPre) helper.getView(R.id.prRight);
        //数值
        float l = StringUtil.string2Float(StringUtil.checkNullIfOrNot(item.leftdata).replace("%", ""));
        float r = StringUtil.string2Float(StringUtil.checkNullIfOrNot(item.rightdata).replace("%", ""));
        mPrel.setDatas(l);
        mPrer.setDatas(r);
    }
}
