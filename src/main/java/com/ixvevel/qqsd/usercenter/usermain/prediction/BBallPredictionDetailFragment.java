/*
 * Reuses the football prediction page and changes only the title and the graph type, passing
 * TYPE_BASKETBALL to the graph view.
 */
package com.ixvevel.qqsd.usercenter.usermain.prediction;

import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.UserViewPointGraphView;

/**
 * 篮球预测详情:用户 (id1) 的命中率走势
 */
@NameAnno(name = "篮球预测详情")
public class BBallPredictionDetailFragment extends FBallPredictionDetailFragment {

    @Override
    protected String getTitleText() {
        return "篮球预测详情";
    }

    @Override
    protected int getIszqType() {
        return UserViewPointGraphView.TYPE_BASKETBALL;
    }
}
