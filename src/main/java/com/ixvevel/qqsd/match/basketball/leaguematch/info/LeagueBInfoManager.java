/*
 * Holds the single LeagueBInfoManager, built in the static block, that the league pages use to
 * look up their LeagueBInfo item.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

import com.ixvevel.qqsd.match.score.info.BaseItemManager;

public class LeagueBInfoManager extends BaseItemManager<LeagueBInfo> {

    private static final LeagueBInfoManager instance;

    public LeagueBInfoManager(Class<LeagueBInfo> leagueBInfoClass) {
        super(leagueBInfoClass);
    }

    public static LeagueBInfoManager get() {
        return instance;
    }

    static {
        instance = new LeagueBInfoManager(LeagueBInfo.class);
    }
}
