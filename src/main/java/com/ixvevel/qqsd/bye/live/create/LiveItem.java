/*
 * Adds list fields to those of BaseUInfoItem; buynum is text defaulting to "0", status an int
 * defaulting to 0, and isSelect starts false.
 */
package com.ixvevel.qqsd.bye.live.create;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

/**
 * 直播（列表、帖子关联的直播）：主播信息、标题简介、参与人数，status 0 即将开始、1 直播中、2 已结束。
 * isSelect 为发帖选直播时的本地选中状态。
 */
public class LiveItem extends BaseUInfoItem {
    public String id = "";
    public String title = "";
    public String summary = "";
    public String buynum = "0";
    public int status;
    public String starttime = "";
    public String endtime = "";
    public boolean isSelect;
}
