/*
 * Holds one Master pick from the reply list. compareTo orders picks only by the isBigThan60 flag,
 * putting picks at or above 60 percent first.
 */
package com.ixvevel.qqsd.bye.mastermatch;

public class MasterItem  implements Comparable<MasterItem>{
    public String fid;
    public String league;
    public String home;
    public String total;
    public String away;
    public String ordernum;
    public String result;
    public String pay;
    public String rate;
    public String hscore;
    public String ascore;
    public String aimg;
    public String himg;
    public String order;
    public String resultstr;
    public String date;
    public String matchdatetime;
    /**
     * isHead and isBigThan60 are set by ByeMasterFragment.onSuccess after parsing.
     */
    public boolean isHead = false;
    public boolean isBigThan60 = false;

    /** 命中率不低于60的排在前面 */
    @Override
    public int compareTo(MasterItem another) {
        if(this.isBigThan60&&!another.isBigThan60){
            return -1;
        }else if(!this.isBigThan60&&another.isBigThan60){
            return 1;
        }
        // Picks in the same group compare as equal.
        return 0;
    }
}
