/*
 * Plain data holder with only public string fields, each starting as an empty string so an unset
 * value shows as blank text.
 */
package com.ixvevel.qqsd.bye.main;

/**
 * 发现页推荐的比赛数据卡片：tagid 从 1 起，决定卡片样式；recent/history 为左右两栏数字与说明。
 */
public class FindMatchItem {
    public String tagid = "";
    public String tag = "";
    public String title = "";
    public String content = "";
    public String content2 = "";
    public String recent = "";
    public String recentcontent = "";
    public String history = "";
    public String historycontent = "";
}
