/*
 * Ranking user on top of the shared base. isFollowed checks isfllowed for "1", and isMySelf
 * compares the inherited userid with the logged-in user taken from AppSaveData.
 */
package com.ixvevel.qqsd.chat.home.popularity;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.lib.user.AppSaveData;

/**
 * 人气榜用户（10033 / 圈子头部 renqirank）。
 */
public class PopObject extends BaseUInfoItem {

    public String renqi = "";
    public String showdes = "";
    /** 1 已关注 */
    public String isfllowed = "";

    public boolean isFollowed() {
        return "1".equals(isfllowed);
    }

    public void setIsfllowed(String isfllowed) {
        this.isfllowed = isfllowed;
    }

    public boolean isMySelf() {
        return AppSaveData.getUserVInfo().isMySelf(userid);
    }
}
