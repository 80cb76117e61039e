/*
 * Pull-list fragment typed to EuropeOddItem rows that tells its base class it has no title bar and
 * supplies fragment_odds as the layout to inflate.
 */
package com.ixvevel.qqsd.match.score.info.odds;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;

/**
 * 欧赔数据
 */

public class EuropeOddFragment extends IBasePullListViewFragment<EuropeOddItem> {

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected void initTitleBarListView() {

    }

    @Override
    protected void onItemClickSafely(EuropeOddItem europeOddItem, int position) {

    }

    @Override
    protected void setAPIRequest() {

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_odds;
    }
}
