package com.ixvevel.qqsd.match.score.info;

import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

/**
 * 页面的 tab 条由外部(详情页头部)提供，页面把自己的 ViewPager 绑定到它上面
 */
public interface Indicator {

    void setIndicator(PagerSlidingTabStrip indicator);
}
