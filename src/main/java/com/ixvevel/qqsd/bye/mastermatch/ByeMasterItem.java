/*
 * Plain result holder; the counts and the rate are strings, and list starts empty rather than
 * null.
 */
package com.ixvevel.qqsd.bye.mastermatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Master 推荐某日的结果：推荐场数、命中场数、命中率与比赛列表。type 0 时显示命中汇总。
 */
public class ByeMasterItem {
    public int type;
    public String count = "";
    public String right = "";
    public String rightrate = "";
    public List<MasterItem> list = new ArrayList<>();
}
