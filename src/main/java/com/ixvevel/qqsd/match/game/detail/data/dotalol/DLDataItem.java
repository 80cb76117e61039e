/*
 * Data for one Dota2 or League of Legends inning: a finished flag and a summary with kills,
 * economy, bans, picks, first-event owners and objective counts. After the end it holds player
 * pairs by position; while running it holds per-side player lists, plus economy and experience
 * difference curves. InnlistItem returns value arrays with matching label and image arrays at the
 * same index, so a view can walk them together.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import com.ixvevel.qqsd.match.game.GameConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 71017 Dota2 / 英雄联盟某一局的数据
 */
public class DLDataItem {
    public String isover;//"1" 比赛已结束
    public InnlistItem innlist;
    public List<PlistItem> plist = new ArrayList<>();//结束后：按位置的双方选手
    public List<AHPlistItem> hplist = new ArrayList<>();//进行中：主队选手
    public List<AHPlistItem> aplist = new ArrayList<>();
    public List<ChartItem> econom = new ArrayList<>();//经济差曲线
    public List<ChartItem> experien = new ArrayList<>();//经验差曲线（Dota）

    public static class PlistItem {
        public String position;
        public AHPlistItem home;
        public AHPlistItem away;
    }

    public static class ChartItem {
        public String timepoint;//秒
        public String dvalue;
    }

    /**
     * 列表里显示的一个"首次事件"
     */
    public static class SIshow {
        public String name;
        public int img;
    }

    public static class InnlistItem {
        public String hkill;
        public String akill;
        /**
         * Stays an empty string rather than null when the response leaves these fields out.
         */
        public String heconomy = "";
        public String aeconomy = "";
        public String timeprogress;
        public String result;//"3" 主胜，"0" 客胜
        public String hk, hd, ha;
        public String ak, ad, aa;
        public List<String> hban = new ArrayList<>();
        public List<String> hpick = new ArrayList<>();
        public List<String> aban = new ArrayList<>();
        public List<String> apick = new ArrayList<>();

        /**
         * 首次事件，值为 "1" 主队拿到，"2" 客队拿到
         */
        public String firstblood;//一血
        public String firstfive;//首五杀
        public String firstten;//首十杀
        public String firsttower;//一塔
        public String firstroshan;//首肉山（Dota）
        public String firstbarracks;//首兵营（Dota）
        public String firstsmalldragon;//首小龙（LOL）
        public String firstbigdragon;//首大龙（LOL）

        /**
         * 推塔等计数
         */
        public String htower, atower;
        public String hbarracks, abarracks;//Dota
        public String hroshan, aroshan;//Dota
        public String hsmalldragon, asmalldragon;//LOL
        public String hbigdragon, abigdragon;//LOL

        /**
         * Same order as FDotaString and FDotaDataimg: index 4 is the first Roshan and index 5 the
         * first barracks.
         */
        public String[] FDotaData() {
            return new String[]{firstblood, firstfive, firstten, firsttower, firstroshan, firstbarracks};
        }

        /**
         * Shares the first four slots with the Dota array; slots 4 and 5 are the small and big
         * dragon.
         */
        public String[] FLOLData() {
            return new String[]{firstblood, firstfive, firstten, firsttower, firstsmalldragon, firstbigdragon};
        }

        public String[] FDotaString() {
            return new String[]{"一血", "首五杀", "首十杀", "一塔", "首肉山", "首兵营"};
        }

        public String[] FLOLString() {
            return new String[]{"一血", "首五杀", "首十杀", "一塔", "首小龙", "首大龙"};
        }

        /**
         * Dota and LOL return the same six image ids, taken from getGameEventDrawable for indexes
         * 0 to 5.
         */
        public int[] FDotaDataimg() {
            return eventImgs();
        }

        public int[] FLOLDataimg() {
            return eventImgs();
        }

        private static int[] eventImgs() {
            // Builds a new array on each call, so a caller may change it without affecting the
            // next call.
            int[] ids = new int[6];
            for (int i = 0; i < 6; i++) {
                ids[i] = GameConstant.getGameEventDrawable(i);
            }
            return ids;
        }

        /**
         * 主队三项，再按镜像顺序的客队三项
         */
        public String[] getDOTAdata() {
            // Mirrored so that index i and index 5-i are the same objective for opposite teams;
            // for example, htower at 0 pairs with atower at 5.
            return new String[]{htower, hbarracks, hroshan, aroshan, abarracks, atower};
        }

        public String[] getLOLdata() {
            return new String[]{htower, hsmalldragon, hbigdragon, abigdragon, asmalldragon, atower};
        }

        public int[] getDOTAimg() {
            // The images mirror the data order: tower at both ends, drawable 5 beside barracks and
            // drawable 4 beside Roshan. These match FDotaDataimg, where slot 4 is Roshan and slot
            // 5 is barracks.
            int tower = GameConstant.getGameEventDrawable(3);
            int second = GameConstant.getGameEventDrawable(5);
            int third = GameConstant.getGameEventDrawable(4);
            return new int[]{tower, second, third, third, second, tower};
        }

        public int[] getLOLimg() {
            // The order here is 3, 4, 5, so the small and big dragon use the same drawables as
            // their first-event slots in FLOLDataimg.
            int tower = GameConstant.getGameEventDrawable(3);
            int second = GameConstant.getGameEventDrawable(4);
            int third = GameConstant.getGameEventDrawable(5);
            return new int[]{tower, second, third, third, second, tower};
        }
    }
}
