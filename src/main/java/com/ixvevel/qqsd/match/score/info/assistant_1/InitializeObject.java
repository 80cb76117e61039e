package com.ixvevel.qqsd.match.score.info.assistant_1;

/**
 * 比赛事件（40037 初始列表 和 滚球推送）
 */
public class InitializeObject {
    public String eid;
    /**
     * 撤销事件所指向的事件id
     */
    public String rel_eid;
    /**
     * 事件类型，1 开头为主队，其余为客队
     */
    public String etype;
    /**
     * 比赛阶段 1 上半场 2 中场 3 下半场
     */
    public int stid;
    /**
     * 推送中为毫秒，初始列表中为分钟
     */
    public long cpt;
    /**
     * 本地计算的分钟
     */
    public int minute;
}
