/*
 * Serializable holder for one listed user; the three String fields start empty.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.BlackList;

import java.io.Serializable;

/**
 * 直播间禁言名单中的一个用户。
 */
public class BlackObject implements Serializable {
    public String userid = "";
    public String username = "";
    public String headimg = "";
}
