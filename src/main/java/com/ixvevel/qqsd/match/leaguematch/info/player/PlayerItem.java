/*
 * Holds seven ranking lists for a league and flattens them into one list for a sectioned display
 * through getListFromType.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player;

import java.util.ArrayList;
import java.util.List;

/**
 * 50022 联赛球员概览：七类榜单各取前几名。
 * 类型（1..7）依次为：转会、射手、助攻、场均威胁、场均过人、场均抢断、场均扑救
 */
public class PlayerItem {
    public List<TransItem> trans;
    public List<TransItem> goals;
    public List<TransItem> assists;
    public List<TransItem> threats;
    public List<TransItem> dribbles;
    public List<TransItem> steals;
    public List<TransItem> saves;

    /**
     * 按类型顺序合成一个列表，每类第一行带 isFirst（显示分组标题），空的类不出现
     */
    public List<TransItem> getListFromType() {
        List<TransItem> ret = new ArrayList<>();
        // Array order fixes each item's type: index 0 (trans) becomes type 1, through saves as
        // type 7. Reordering this array changes the section mapping.
        List<TransItem>[] lists = new List[]{trans, goals, assists, threats, dribbles, steals, saves};
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] == null || lists[i].isEmpty())
                continue;
            boolean first = true;
            for (TransItem item : lists[i]) {
                // This writes into the items themselves, so a repeat call just reassigns the same
                // values. For example, goals with two rows gives both rows type 2, with isFirst
                // true and then false.
                item.type = i + 1;
                item.isFirst = first;
                first = false;
                ret.add(item);
            }
        }
        return ret;
    }

    public static class TransItem {
        public String playerid;
        public String playername;
        public String logo;
        public String teamname;
        public String fteamname;
        public String money;
        public String num;
        public int type;
        public boolean isFirst;
    }
}
