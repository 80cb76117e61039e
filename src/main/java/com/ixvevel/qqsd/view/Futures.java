/*
 * Holds one scheduled match with string fields; isfollow equal to 1 means followed.
 */
package com.ixvevel.qqsd.view;

/**
 * 赛程实体
 */

public class Futures {
    public String fid;
    public String vsdate;
    public String diffday;
    public String awayteamid;
    public String awayname;
    public String hometeamid;
    public String homename;
    public String sid;
    public String lname;
    public String lid;
    public int isfollow;

    public boolean isFollow() {
        return 1 == isfollow;
    }

    public void toggleFollow() {
        // Any nonzero value becomes 0, so 2 toggles to 0 and not to 1.
        isfollow = isfollow == 0 ? 1 : 0;
    }

}
