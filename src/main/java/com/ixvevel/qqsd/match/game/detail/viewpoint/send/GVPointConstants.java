/*
 * Maps play-way codes 0 (SF) and 1 (RF) to their tab titles, and any code outside the array yields
 * an empty string.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

public class GVPointConstants {
    public static final String[] play_way_titles=new String[]{"胜负","让分"};
    public static final int PLAY_WAY_SF=0;//胜负
    public static final int PLAY_WAY_RF=1;//让分
    public static  String playWay2Str(int way){
        try {
            return play_way_titles[way];
        } catch (Exception e) {
            return "";
        }
    }
}
