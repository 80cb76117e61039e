/*
 * Holds one manager of GameCacheItem entries, created eagerly on BaseItemManager; the private
 * constructor leaves getInstance as the only way to reach it.
 */
package com.ixvevel.qqsd.match.game.detail;

import com.ixvevel.qqsd.match.score.info.BaseItemManager;

public class GameCacheManager extends BaseItemManager<GameCacheItem> {

    private final static GameCacheManager instance = new GameCacheManager(GameCacheItem.class);

    private GameCacheManager(Class<GameCacheItem> clazz) {
        super(clazz);
    }

    public static GameCacheManager getInstance() {
        return instance;
    }
}
