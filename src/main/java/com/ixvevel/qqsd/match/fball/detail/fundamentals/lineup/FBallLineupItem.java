/*
 * Lineup entry whose natural order is the position of the first character of role within
 * SORT_KEYS.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals.lineup;

public class FBallLineupItem implements Comparable<FBallLineupItem>{

    public int sfrate;
    public String number;
    public String headimg;
    public String role;
    public String value;
    public String player;
    public String playerid;
    public boolean  isTitle;

    static final String SORT_KEYS="前中后门守";

    @Override
    public int compareTo(FBallLineupItem o) {
        // Subtracts index positions, for example 0 minus 2 gives -2. A first character missing
        // from SORT_KEYS gives -1 and sorts first, and a null or empty role throws.
        return SORT_KEYS.indexOf(role.substring(0,1))-SORT_KEYS.indexOf(o.role.substring(0,1));
    }
}
