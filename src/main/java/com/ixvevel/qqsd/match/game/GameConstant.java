/*
 * Collects constants and helpers for the esports pages: game ids 1 to 4, drawable lookup tables,
 * parsing of the full match list and of brief updates, the choice of which row to jump to, and
 * status text. The lookups index arrays directly and catch the out-of-range exception to return a
 * fallback.
 */
package com.ixvevel.qqsd.match.game;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.List;

public class GameConstant {

    public static final int GAMEID_WANGZHE = 1;
    public static final int GAMEID_YINGXIONG = 2;
    public static final int GAMEID_DOTA2 = 3;
    public static final int GAMEID_CS = 4;

    public static final int PAGE_4_ATT = 0;

    public static int mCurrentPageIndex = 0;

    /**
     * Indexed from 0 by getGameEventDrawable and has nine entries, so indices 0 to 8 resolve and
     * any other index returns default_big.
     */
    private static final int[] drawableArray = {
            R.drawable.ic_game_event_m1,
            R.drawable.ic_game_event_m2,
            R.drawable.ic_game_event_m3,
            R.drawable.ic_game_event_m4,
            R.drawable.ic_game_event_m5,
            R.drawable.ic_game_event_m6,

            R.drawable.ic_game_event_cs1,
            R.drawable.ic_game_event_cs2,
            R.drawable.ic_game_event_cs3,

    };

    private static final int[] drawableArrayDefault = {

            R.drawable.ic_game_king_default,
            R.drawable.ic_game_lol_default,
            R.drawable.ic_game_dota2_default,
            R.drawable.ic_game_csgo_default,


    };

    private static final int[] drawableBgArray = {

            R.drawable.bg_wzry,
            R.drawable.bg_lol,
            R.drawable.bg_dota,
            R.drawable.bg_cs,


    };

    /**
     * Game ids start at 1, hence the minus one. For example, GAMEID_CS (4) maps to index 3, while
     * 0 or 5 falls back to the gradient background.
     */
    public static int getBgPicture(int gameId) {
        try {
            return drawableBgArray[gameId - 1];
        } catch (Exception e) {
            return R.drawable.shape_gradient_darkbg;
        }
    }

    public static int getDefaultPicture(int gameId) {
        try {
            return drawableArrayDefault[gameId - 1];
        } catch (Exception e) {
            return R.drawable.default_big;
        }
    }

    public static int getGameEventDrawable(int index) {
        try {
            return drawableArray[index];
        } catch (Exception e) {
            return R.drawable.default_big;
        }
    }

    /**
     * Returns one flat list of matches, in the order of the days and then of the items within each
     * day.
     */
    public static List<GameItem> parseData(NetEntity netEntity) {

        // Overwrites netEntity.data with the "matchs" array string so that getArrayData parses
        // that array. The passed entity is modified.
        netEntity.data = netEntity.getJSONObject().getString("matchs");

        List<GameDataBean> oldList = netEntity.getArrayData(GameDataBean.class);
        List<GameItem> list = new ArrayList<>();
        for (GameDataBean bean : oldList) {
            int i = 0;
            for (GameItem item : bean.list) {
                item.date = bean.date;
                item.sdate = bean.sdate;
                // Only the first match of each day shows the date header. A day with an empty list
                // adds nothing.
                if (i == 0) {
                    item.isShowDate = true;
                }
                item.initConfig();
                i++;
            }
            list.addAll(bean.list);
        }
        return list;
    }

    public static List<GameSimpleItem> parseDataGameSimpleItem(NetEntity netEntity) {

        netEntity.data = netEntity.getJSONObject().getString("list");

        return netEntity.getArrayData(GameSimpleItem.class);
    }

    /**
     * Returns the index of the first item showing a live board. If there is none, it returns the
     * first item that has not started, and -1 if neither exists. Because live items are searched
     * first, a list of [finished, not started, live] gives 2, not 1.
     */
    public static int getRedictGameMatchIndex(List<GameItem> listData) {

        int index = 0;

        for (GameItem item : listData) {//先去找正在直播的
            if (item.isShowLivingBoard()) {
                return index;
            }
            index++;
        }

        //没有现场比赛了，再去找第一场待赛得比赛

        int indexNotStart = 0;

        for (GameItem item : listData) {
            if (item.isNotStart()) {
                return indexNotStart;
            }
            indexNotStart++;
        }

        return -1;

    }

    public static final String[] statusTexts = {

            "未开始",
            "进行中",
            "已结束",
            "取消",
            "改期",
            "腰斩"
    };


    /**
     * statusid runs from 1 to 6, for example 3 gives the third text. Any other value returns an
     * empty string.
     */
    public static String status2Str(int statusid) {
        try {
            return statusTexts[statusid - 1];
        } catch (Exception e) {
            return "";
        }
    }

}
