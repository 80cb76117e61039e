/*
 * Both lists start empty, so a GiftObject with no data gives zero-size lists rather than null.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 送礼弹窗数据：打赏榜与可送礼物列表。
 */
public class GiftObject implements Serializable {
    public List<Rewards> rewards = new ArrayList<>();
    public List<PropObject> props = new ArrayList<>();
}
