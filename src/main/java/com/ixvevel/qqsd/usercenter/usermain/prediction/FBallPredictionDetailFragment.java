/*
 * Shows a user's prediction hit-rate graph in a UserViewPointGraphView that fills the whole page.
 * setBodyView creates the view. initTitleBarView then sets the title, the user id from the id1
 * extra and the graph type, initializes the detail configuration and requests data. Subclasses
 * override only getTitleText and getIszqType to change the sport.
 */
package com.ixvevel.qqsd.usercenter.usermain.prediction;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.UserViewPointGraphView;

/**
 * 足球预测详情:用户 (id1) 的命中率走势,可按 7/15/30/90 天筛选
 */
@NameAnno(name = "足球预测详情")
public class FBallPredictionDetailFragment extends IBaseTitleBarFragment {

    protected UserViewPointGraphView graphView;

    @Override
    protected View setBodyView(Context mContext) {
        graphView = new UserViewPointGraphView(mContext);
        return graphView;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText(getTitleText());
        graphView.setUserId((String) getSerializableExtra("id1"));
        graphView.setIszqType(getIszqType());
        graphView.initUserViewPointDetailConfig();
        graphView.requestData(null);
    }

    protected String getTitleText() {
        return "足球预测详情";
    }

    protected int getIszqType() {
        return UserViewPointGraphView.TYPE_FOOTBALL;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
