/*
 * Holds a squad response: coach, total worth and players split into four position groups, which
 * getPlayerInfos flattens into one list in fixed group order.
 */
package com.ixvevel.qqsd.match.team.lineup;

import java.util.ArrayList;
import java.util.List;

public class LineupItem {
    public String coach;
    public String worth;
    public Players players;

    public List<PlayerInfo> getPlayerInfos() {
        // Returns null rather than an empty list when the response carried no players.
        if (players == null) return null;
        return players.getAllPlayerInfos();
    }

    public static class Players {
        public List<PlayerInfo> 前锋;
        public List<PlayerInfo> 中场;
        public List<PlayerInfo> 后卫;
        public List<PlayerInfo> 守门员;
        List<PlayerInfo> playerInfos;

        /**
         * Marks only the group's first player with the group index so the adapter shows one
         * heading per group; null or empty groups add nothing.
         */
        private void addData(List<PlayerInfo> x, int personIndex) {
            if (x != null && x.size() > 0) {
                x.get(0).personIndex = personIndex;
                playerInfos.addAll(x);
            }
        }

        public List<PlayerInfo> getAllPlayerInfos() {
            // A fresh list on each call keeps repeated calls from duplicating players.
            playerInfos = new ArrayList<>();
            addData(前锋, 0);
            addData(中场, 1);
            addData(后卫, 2);
            addData(守门员, 3);
            return playerInfos;
        }
    }

    public static class PlayerInfo {
        public String playerid;
        public String roleid;
        public String playerimg;
        public String name;
        public String teamnum;
        public String country;
        public String worth;
        public String orworth;
        /**
         * -1 marks a player that does not start a group.
         */
        public int personIndex = -1;
    }


}
