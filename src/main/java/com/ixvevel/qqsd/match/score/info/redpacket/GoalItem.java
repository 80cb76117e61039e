/*
 * Holds both teams and the user's support choice for the goal red packet, as read by GoalDialog.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

/**
 * 40045 进球红包活动信息：type 为 "1" 表示已支持某队(已参与)，否则需先选择支持的球队
 */
public class GoalItem {
    public String type;
    /**
     * 主客队 id、名称、队徽、支持人数
     */
    public String hid;
    /**
     * GoalDialog compares supportid with this value to choose the away side.
     */
    public String aid;
    public String hname;
    public String aname;
    public String himg;
    public String aimg;
    public String hsupport;
    public String asupport;
    /**
     * 用户支持的球队 id（已参与时）
     */
    public String supportid;
}
