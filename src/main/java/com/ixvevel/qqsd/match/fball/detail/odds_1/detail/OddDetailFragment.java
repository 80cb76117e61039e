/*
 * Fragment on IBaseTitleBarFragment whose title-bar setup hook does nothing.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.detail;

import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;

public class OddDetailFragment extends IBaseTitleBarFragment {
    @Override
    protected void initTitleBarView() {

    }
}
