package com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata;

/**
 * 大小球赔率
 */

public class BigSmallItem {
    public String id;
    public String name;
    public BigSmallInfo first;
    public BigSmallInfo end;

    /**
     * Replaces a missing first or end with an empty BigSmallInfo; callers can then read fields
     * directly, though every field inside is still null.
     */
    public void ensureNoNull() {
        if(end==null){
            end=new BigSmallInfo();
        }
        if(first==null){
            first=new BigSmallInfo();
        }
    }

    public static class BigSmallInfo{
        /**time	更新时间*/
        public String time;
        /**big	大利率	*/
        public String big;
        /**返还率*/
        public String prate;
        public String b;
        /**开盘线*/
        public String pk;
        /**small	小	利率	*/
        public String small;
        public String s;
        /**bkl	大水位	*/
        public String bkl;
        /**skl	小水位*/
        public String skl;
        /**handi	盘口	*/
        public String handi;
    }

}
