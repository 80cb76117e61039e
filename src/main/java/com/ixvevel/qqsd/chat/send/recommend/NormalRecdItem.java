package com.ixvevel.qqsd.chat.send.recommend;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable match entry with ids, team names, league and date fields, plus three local display
 * flags. getVSInfo puts the home team first and getVSOfBasketBall the away team first. The two
 * is*Match checks test whether ordernum or dcordernum is non-empty.
 */
public class NormalRecdItem implements Serializable{

    public String fid, ordernum, dcordernum, hname, aname, lid, lname, msdate, matchtime;

    public boolean isChecked = false;//本地选中
    public boolean isSelectedAble = true;// 是否被帖子选中了，选中了就不可再选
    public boolean isShowDate = false;// 相同日期不显示

    //足球 主队 - 客队
    public String getVSInfo() {
        return String.format("%s - %s", hname, aname);
    }

    //篮球 客队 - 主队
    public String getVSOfBasketBall() {
        return String.format("%s - %s", aname, hname);
    }

    public boolean isJinchaiMatch() {
        return !TextUtils.isEmpty(ordernum);
    }

    public boolean isDanchangMatch() {
        return !TextUtils.isEmpty(dcordernum);
    }
}
