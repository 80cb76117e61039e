/*
 * Gives one shared BaseItemManager typed to LeagueInfoParams; get() returns the single instance
 * built when the class loads.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

import com.ixvevel.qqsd.match.score.info.BaseItemManager;

public class LeagueInfoManager extends BaseItemManager<LeagueInfoParams> {

    public LeagueInfoManager(Class<LeagueInfoParams> clazz) {
        super(clazz);
    }

    private static final LeagueInfoManager instance = new LeagueInfoManager(LeagueInfoParams.class);

    public static LeagueInfoManager get() {
        return instance;
    }
}
