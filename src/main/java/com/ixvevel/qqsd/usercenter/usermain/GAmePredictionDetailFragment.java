/*
 * Reuses the football prediction page and changes only the title and the graph type, passing
 * TYPE_GAME to the graph view.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.prediction.FBallPredictionDetailFragment;

/**
 * 电竞预测详情:用户 (id1) 的命中率走势
 */
@NameAnno(name = "电竞预测详情")
public class GAmePredictionDetailFragment extends FBallPredictionDetailFragment {

    @Override
    protected String getTitleText() {
        return "电竞预测详情";
    }

    @Override
    protected int getIszqType() {
        return UserViewPointGraphView.TYPE_GAME;
    }
}
