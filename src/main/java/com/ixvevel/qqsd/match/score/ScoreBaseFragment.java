/*
 * A ScoreNewItem list fragment whose request, setup and click hooks are empty, so on its own it
 * sends no request and reacts to no clicks.
 */
package com.ixvevel.qqsd.match.score;

import com.ixvevel.qqsd.lib.base.IBasePullPHListViewFragment;

public class ScoreBaseFragment extends IBasePullPHListViewFragment<ScoreNewItem> {


    @Override
    protected void setAPIRequest() {

    }


    @Override
    protected void initTitleBarListView() {

    }


    @Override
    protected void onItemClickSafely(ScoreNewItem mData, int mPosition) {
    }

}
