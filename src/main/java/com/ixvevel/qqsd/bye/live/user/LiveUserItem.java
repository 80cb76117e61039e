/*
 * Plain participant record in which every string field starts as an empty string, not null.
 */
package com.ixvevel.qqsd.bye.live.user;

/**
 * 直播参与用户（60502）：id 为分页游标；isfollow 1 表示我已关注。
 */
public class LiveUserItem {
    public String id = "";
    public String userid = "";
    public String username = "";
    public String headimg = "";
    public int isfollow;
}
