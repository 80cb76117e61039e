package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

/**
 * 50002 积分榜中的一行
 */
public class ScoreBItem {
    public String teamid;
    public String teamname;
    public String teamsxname;//简称
    public String img;
    public String order;//排名
    public String score;//积分
    public String total;//已赛
    public String win;
    public String draw;
    public String lost;
    public String jq;//进球
    public String sq;//失球
    public String js;//净胜
    public String result;//近6场 "1,0,-1,..."
    public String color;//升降级区颜色 #RRGGBB
    public String colorname;//颜色说明
    public String isover;//"1" 为已出局/淘汰
    public String title;//分组标题，只设在每组第一行

    public boolean isOver() {
        return "1".equals(isover);
    }
}
