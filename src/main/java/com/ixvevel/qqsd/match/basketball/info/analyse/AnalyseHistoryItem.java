/*
 * Holds one team's own past matches as rows, together with their summary statistics.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import java.util.List;

/**
 * 43007 主/客队单独的历史战绩：比赛列表和统计
 */
public class AnalyseHistoryItem {
    public List<AnalyseItem.HistoryData> rows;
    public AnalyseItem.StatData stats;
}
