package com.ixvevel.qqsd.match.team.schedule;

/**
 * One schedule row from the list JSON. Only result defaults to "". The row binding calls replace
 * on score, so score must be present.
 */
public class ScheduleTItem {
    public String date;//赛事时间,
    public String lname;//赛事名称,
    public String home;//主场球队,
    public String away;//客场球队, 
    public String result="";
    public String score;//比分
    public String fid;//赛程id,
    public String rfhandi; //让分（篮球）,
    public String rfpl;//让分赔率（篮球）,
    public String yhandi; //让球（足球）,
    public String ypl; //让球赔率（足球）,
    public String zfhandi;//总分（篮球）,
    public String zfpl;//总分赔率（篮球）,
    public String bshandi;//进球（足球）
    public String bspl;//进球赔率（足球）
    public String homeid;//主队id
    public String awayid;//客队id
}
