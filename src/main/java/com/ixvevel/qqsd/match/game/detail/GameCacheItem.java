/*
 * Holds the match id and detail object that the detail page's fragments share. The game-type
 * checks all go through getGameId, which returns 0 while no detail is set, so each check is false
 * until setItem has been called.
 */
package com.ixvevel.qqsd.match.game.detail;

import com.ixvevel.qqsd.match.game.GameConstant;

/**
 * 一个电竞详情页共享的数据：比赛 id 和详情
 */
public class GameCacheItem {
    public String fid;
    private GameDetailItem item;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setItem(GameDetailItem item) {
        this.item = item;
    }

    public GameDetailItem getGameDetailItem() {
        return item;
    }

    public int getGameId() {
        return item == null ? 0 : item.gameid;
    }

    public boolean isGameWZ() {
        return getGameId() == GameConstant.GAMEID_WANGZHE;
    }


    public boolean isGameDT() {
        return getGameId() == GameConstant.GAMEID_DOTA2;
    }

    public boolean isGameCS() {
        return getGameId() == GameConstant.GAMEID_CS;
    }

    public boolean isMatchNotStart() {
        // Null-safe: reports false before the detail arrives.
        return item != null && item.isNotStart();
    }
}
