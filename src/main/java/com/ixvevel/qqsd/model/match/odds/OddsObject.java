package com.ixvevel.qqsd.model.match.odds;

/**
 * 欧赔一条记录(接口 40018): 胜平负赔率, 返还率, 凯利指数, 变化方向
 */
public class OddsObject {
    public String win;
    public String draw;
    public String lost;
    /**
     * 返还率
     */
    public String pay;
    /**
     * 凯利指数
     */
    public String kwin;
    public String kdraw;
    public String klost;
    /**
     * 更新时间
     */
    public String time;
    /**
     * 相对上一条的变化: 1 升, -1 降, 0 不变
     */
    public int w;
    public int d;
    public int l;
}
