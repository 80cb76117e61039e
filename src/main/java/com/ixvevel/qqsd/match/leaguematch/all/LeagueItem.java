package com.ixvevel.qqsd.match.leaguematch.all;

import java.util.List;

/**
 * 联赛库中的一项：一个联赛/杯赛，或一个可展开的国家分组（dataLists 为其下的联赛）
 */
public class LeagueItem {
    public String MATCHID;//联赛id
    public String SEASONID;//当前赛季id
    public String MATCHGBNAME;//联赛名
    public String MATCHFLAG1;//联赛logo

    public String COUNTRYNAME;//分组（国家）名
    public String COUNTRYIMG;//国旗
    public String DATA;//分组下联赛的原始 JSON，解析到 dataLists 后置空

    public List<LeagueItem> dataLists;
    public boolean isOpen;

    /**
     * 是否为可展开的分组
     */
    public boolean isGrouplist() {
        return dataLists != null;
    }

    public void exchangeOpen() {
        isOpen = !isOpen;
    }
}
