/*
 * Holds one side's totals and player rows for a game in progress. Both setters return this, so a
 * caller can chain setList and setOtherdata while building each side.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行中的一局里一方队伍的汇总与选手列表（由 DLDataItem 拼出，不直接解析）
 */
public class DLTeamItem {
    public String logo;
    public String name;
    public String k;
    public String d;
    public String a;
    public String economy;
    public boolean isHome;
    public List<AHPlistItem> list = new ArrayList<>();

    public DLTeamItem setList(List<AHPlistItem> list) {
        // A null argument becomes an empty list, so code reading list never needs a null check.
        this.list = list == null ? new ArrayList<AHPlistItem>() : list;
        return this;
    }

    public DLTeamItem setOtherdata(String logo, String name, String k, String d, String a, String economy, boolean isHome) {
        this.logo = logo;
        this.name = name;
        this.k = k;
        this.d = d;
        this.a = a;
        this.economy = economy;
        this.isHome = isHome;
        return this;
    }
}
