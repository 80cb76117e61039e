package com.ixvevel.qqsd.match.team.main_001;

/**
 * 50028 球队技术统计：teams 本队，steams 对手（同一组字段）
 */
public class SkillObject {
    public Teams teams;
    public Teams steams;

    public static class Teams {
        public String goals;//进球
        public String goalsopenplay;//运动战进球
        public String freekickgoal;//任意球进球
        public String avg_goals;//场均进球
        public String shot;//射门
        public String shotin;//射正
        public String shot_rate;//射正率
        public String controlrate;//控球率
        public String passing;//传球
        public String pass_rate;//传球成功率
        public String totalattassist;//助攻
        public String accuratecrossnocorner;//传中
        public String lost_goals;//失球
        public String avg_lostgoals;//场均失球
        public String steals;//抢断
        public String rescue;//解围
        public String interception;//拦截
        public String outfielder;//越位
        public String yellowcard;
        public String redcard;
        public String foul;//犯规
    }
}
