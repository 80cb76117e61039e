/*
 * Data model for a match lineup response. The outer object holds one home side and one away side,
 * each with a formation string and lists of starters, injured or suspended players and focus
 * players. Injured entries carry their own influence rows. Starters can turn their string x and y
 * keys into pixel positions through a lookup map.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import java.util.HashMap;
import java.util.List;

public class LineupItem {
    public static class Shoufa{
        public String img;
        public String name;
        public String id;
        public String role;
        public String teamnum;
        public String x;
        public String y;
        public int positionX;
        public int positionY;

        /**
         * Uses the string fields x and y as keys into the map and copies any hit into positionX
         * and positionY. A missing key leaves the old value, which is 0 on a new object. Example:
         * x "3" with map {"3"→120} gives positionX 120.
         */
        public void setHomePositionData(HashMap<String, Integer> map){
            Integer xPosition = map.get(x);
            if(xPosition!=null){
                this.positionX = xPosition;
            }
            Integer yPosition = map.get(y);
            if(yPosition!=null){
                this.positionY= yPosition;
            }
        }

        /**
         * Does the same lookups as setHomePositionData, so a starter placed with either method
         * ends up with the same coordinates.
         */
        public void setAwayPositionData(HashMap<String, Integer> map){
            Integer xPosition = map.get(x);
            if(xPosition!=null){
                this.positionX = xPosition;
            }
            Integer yPosition = map.get(y);
            if(yPosition!=null){
                this.positionY= yPosition;
            }
        }


    }

    /**
     * Home is a non-static inner class, so each instance needs an enclosing LineupItem to be
     * built.
     */
    public class Home {
        public String zhenxing;
        public List<Shoufa> shoufa;
        public List<Shangbing> shangbing;
        public List<Jiaodian> jiaodian;
    }

    /**
     * Away has the same fields as Home and is also a non-static inner class.
     */
    public class Away{
        public String zhenxing;
        public List<Shoufa> shoufa;
        public List<Shangbing> shangbing;
        public List<Jiaodian> jiaodian;
    }

    public static class Jiaodian{
        public String player;
        public String playerimg;
        public List<String> news;
    }


    public static class Shangbing{
        public String reason;
        public String player;
        public String game;
        public String role;
        public List<Influence> influence;
    }

    /**
     * Every value here is a String, so callers must parse any numbers themselves.
     */
    public static class Influence{
        public String name;
        public String low;
        public String high;
        public String isup;
        public String difference;
    }

    public Home home;
    public Away away;

    public String type;
}
