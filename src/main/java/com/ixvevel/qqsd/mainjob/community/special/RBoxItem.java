/*
 * Adds card fields to the jump item; the strings start empty, so getHeadimg and getNickname return
 * "" unless a null is assigned.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import com.ixvevel.qqsd.main.BaseAppGoItem;

/**
 * 首页专题卡片：圈子名、作者头像与昵称、标题，点击按跳转条目打开。itemType 选卡片样式。
 */
public class RBoxItem extends BaseAppGoItem {

    public String gname = "";
    public String headimg = "";
    public String nickname = "";
    public int itemType;

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }
}
