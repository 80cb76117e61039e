package com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata;

/**
 * 亚盘赔率
 */

public class AsiaOddItem {
    public String id;
    public String name;
    public OddsInfos first;
    public OddsInfos end;

    /**
     * Replaces a missing first or end with an empty OddsInfos so callers can read its fields
     * without a null check; those fields themselves stay null.
     */
    public void ensureNoNull() {
        if(end==null){
            end=new OddsInfos();
        }
        if(first==null){
            first=new OddsInfos();
        }
    }

    public static class OddsInfos{
        /**time	更新时间*/
        public String time;
        /**home	主利率	*/
        public String home;
        /**prate	返还率*/
        public String prate;
        /**开盘线*/
        public String pk;
        /**away	客利率	*/
        public String away;
        /**hkl	主水位*/
        public String hkl;
        /**akl	受让水位	*/
        public String akl;
        /**handi	盘口	*/
        public String handi;
        /**s1	主方水位变化箭头	*/
        public String s1;
        /**s2	受让方水位变化箭头*/
        public String s2;
    }
}
