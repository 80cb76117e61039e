/*
 * Holds shared match constants: page and index codes, and fixed lookup lists of companies and play
 * types. Static helpers read those lists by zero-based index or build a live-video address.
 */
package com.ixvevel.qqsd.match;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.bball.config.MatchCItem;

import java.util.Arrays;
import java.util.List;

public interface MatchConstants {

    public static final int PAGE_TYPE_FBALL = 0;//足球类型-0足球
    public static final int PAGE_TYPE_BBALL = 1;//足球类型-1篮球

    public static final int PAGE_TYPE_GAME = 2;//赛事中心

    public static final int PID_INDEX_FBALL_ASIAN = 0;//让球（足球-亚指）
    public static final int PID_INDEX_FBALL_OU = 1;//足球-欧盘
    public static final int PID_INDEX_FBALL_DXQ = 2;//足球-大小指

    public static final int PID_INDEX_BBALL_RFSF = 0;//让分胜负
    public static final int PID_INDEX_BBALL_SF = 1;//胜负
    public static final int PID_INDEX_BBALL_DXF = 2;//大小分


    /**
     * Fields in an interface are implicitly public static final. Arrays.asList gives fixed-size
     * lists, so entries can't be added or removed.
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


    static String getVideoUrl(String fid, int fType) {
        // fType picks the mtype value by position: 0 gives "1", 1 gives "2", 2 gives "3". Any
        // other value throws ArrayIndexOutOfBoundsException. The token comes from the saved user
        // info.
        String[] ss = new String[]{"1", "2", "3"};
        return String.format(AppConfigFactory.getConfig().getH5NormalUrl() + "/match/livevideo/?fid=%s&mtype=%s&token=%s",
                fid, ss[fType], AppSaveData.getUserVInfo().getToken());
    }

    static int getCompanyId(int compIndex) {
        // An out-of-range index is caught and returns 0, so index 0 returns 3 and index 6 returns
        // 0.
        try {
            MatchCItem item = companys.get(compIndex);
            return item.getId();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * This lookup and the two pid-name lookups below return null, rather than throwing, for an
     * out-of-range index.
     */
    static String getCompanyName(int compIndex) {
        try {
            MatchCItem item = companys.get(compIndex);
            return item.getName();
        } catch (Exception e) {
            return null;
        }
    }


    static String getFBallPidName(int fballIndex) {
        try {
            MatchCItem item = FBallPids.get(fballIndex);
            return item.getName();
        } catch (Exception e) {
            return null;
        }
    }

    static String getBBallPidName(int bballIndex) {
        try {
            MatchCItem item = BBallPids.get(bballIndex);
            return item.getName();
        } catch (Exception e) {
            return null;
        }
    }

    static int getBallPid(int index) {
        // Turns a zero-based PID_INDEX_* value into the id stored at that position in FBallPids or
        // BBallPids, so PID_INDEX_FBALL_OU (1) gives 2.
        return index + 1;
    }
}
