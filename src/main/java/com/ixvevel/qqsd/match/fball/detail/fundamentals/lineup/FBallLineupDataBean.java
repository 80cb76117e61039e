/*
 * Holder for four lists of lineup entries; the fields carry no logic.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals.lineup;

import java.util.List;

public class FBallLineupDataBean {
    public List<FBallLineupItem> hfirst;
    public List<FBallLineupItem> afirst;
    public List<FBallLineupItem> asecond;
    public List<FBallLineupItem> hsecond;
}
