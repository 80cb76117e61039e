/*
 * Basketball match detail data: the inherited match fields plus a live video address.
 */
package com.ixvevel.qqsd.match.basketball.info;

import com.ixvevel.qqsd.match.basketball.BasketBall;

/**
 * 篮球比赛详情（43004），在列表条目之外多了直播地址
 */
public class BBallDetailItem extends BasketBall {
    public String videourl = "";//视频直播地址
}
