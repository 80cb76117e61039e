/*
 * Response of the second-page request: StatItem summary counts plus the detail rows.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals.data;

import java.util.List;


public class FBallZhuKeChangeItem extends FBallDataItem.StatItem{


    public List<FBallDataItem.DetailItem> list;
}
