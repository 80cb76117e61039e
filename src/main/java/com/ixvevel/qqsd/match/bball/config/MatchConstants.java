/*
 * Shared match constants: page types, an ordered company list and bet-type (pid) name lists, plus
 * static lookups that turn a list index into an id or a name. These lookups catch every exception,
 * so an index outside a list gives 0 for an id and null for a name instead of throwing.
 * getVideoUrl builds a live-video page address from the configured H5 base URL, the match id, a
 * type code and the current user's token.
 */
package com.ixvevel.qqsd.match.bball.config;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import java.util.Arrays;
import java.util.List;

public interface MatchConstants {
    int PAGE_TYPE_FBALL = 0;
    int PAGE_TYPE_BBALL = 1;
    int PAGE_TYPE_GAME = 2;

    /**
     * Order matters: stored compIndex values are positions in this list, not company ids.
     */
    List<MatchCItem> companys = Arrays.asList(
            new MatchCItem(3, "Bet365"),
            new MatchCItem(5, "澳门"),
            new MatchCItem(280, "皇冠"),
            new MatchCItem(9, "易胜博"),
            new MatchCItem(6, "伟德"),
            new MatchCItem(2, "立博")
    );

    List<MatchCItem> FBallPids = Arrays.asList(
            new MatchCItem(1, "亚盘"),
            new MatchCItem(2, "欧赔"),
            new MatchCItem(3, "大小球")
    );
    List<MatchCItem> BBallPids = Arrays.asList(
            new MatchCItem(1, "让分胜负"),
            new MatchCItem(2, "胜负"),
            new MatchCItem(3, "大小分")
    );

    static
    String getVideoUrl(String fid, int fType) {
        // fType 0..2 maps to mtype 1..3; for example, fType 1 gives mtype=2.
        String[] ss = new String[] {"1", "2", "3"};
        // fid, mtype and token fill the three %s slots in that order.
        return String.format(AppConfigFactory.getConfig().getH5NormalUrl() + "/match/livevideo/?fid=%s&mtype=%s&token=%s", fid, ss[fType], AppSaveData.getUserVInfo().getToken());
    }

    static int getCompanyId(int compIndex) {
        try {
            return companys.get(compIndex).getId();
        } catch (Exception e) {
        }
        return 0;
    }

    static String getCompanyName(int compIndex) {
        try {
            return companys.get(compIndex).getName();
        } catch (Exception e) {
        }
        return null;
    }

    static String getFBallPidName(int fballIndex) {
        try {
            return FBallPids.get(fballIndex).getName();
        } catch (Exception e) {
        }
        return null;
    }

    static String getBBallPidName(int bballIndex) {
        try {
            return BBallPids.get(bballIndex).getName();
        } catch (Exception e) {
        }
        return null;
    }

    static int getBallPid(int index) {
        // Pids start at 1: index 0 gives 1, which matches the first entry of each pid list.
        return index + 1;
    }

    /**
     * Positions in FBallPids, for use with getFBallPidName.
     */
    int PID_INDEX_FBALL_ASIAN = 0;
    int PID_INDEX_FBALL_OU = 1;
    int PID_INDEX_FBALL_DXQ = 2;

    /**
     * Positions in BBallPids, for use with getBBallPidName.
     */
    int PID_INDEX_BBALL_RFSF = 0;
    int PID_INDEX_BBALL_SF = 1;
    int PID_INDEX_BBALL_DXF = 2;
}
