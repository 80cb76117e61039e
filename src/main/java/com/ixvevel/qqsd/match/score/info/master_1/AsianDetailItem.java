/*
 * Holds theoretical, live and difference values for home line, handicap and away line, each set of
 * three in the same order. The three trend lists follow that order too.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import java.util.List;

/**
 * 亚盘助手(阅读器)数据：理论上水/盘口/下水、即时值、偏差，及三条变化走势
 */
public class AsianDetailItem {
    /**
     * 提示文字，红色部分用标记包起
     */
    public String[] qqsdnote;
    /**
     * 理论上水、理论盘口、理论下水
     */
    public String result1;
    public String newhandi;
    public String result2;
    /**
     * 即时上水、即时盘口、即时下水
     */
    public String nowhomemoneyline;
    public String nowhandi;
    public String nowawaymoneyline;
    /**
     * 与理论值的偏差
     */
    public String diffhomeline;
    public String diffhandi;
    public String diffawayline;
    /**
     * 上水、盘口、下水的变化走势
     */
    public List<String> fixturehome;
    public List<String> fixturehandicom;
    public List<String> fixtureaway;
}
