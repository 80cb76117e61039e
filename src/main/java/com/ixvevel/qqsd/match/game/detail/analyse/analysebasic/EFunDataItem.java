/*
 * Holds the analysis data for one match: two per-team stat sets (hcom, acom), three win/loss
 * tallies, and three lists of recent matches. Each ConfrontationItem getter returns an array whose
 * order lines up, index by index, with the static label array of the same suffix at the bottom,
 * with one pair of arrays per game type. AcountsItem turns its tallies into three-element arrays
 * of rate, count text and rate for display.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;
import java.util.List;

public class EFunDataItem {
    public int gameid;
    public ConfrontationItem hcom;
    public ConfrontationItem acom;
    public AcountsItem counts;
    public AcountsItem hcounts;
    public AcountsItem acounts;
    public final static int TYPE_KINGS = 1;
    public final static int TYPE_HEROES = 2;
    public final static int TYPE_DOTA = 3;
    public final static int TYPE_CS = 4;

    public List<EFunMatchItem> hlist;//主队近期成绩
    public List<EFunMatchItem> alist;//客队近期成绩
    public List<EFunMatchItem> against;//主客近期交锋成绩


    public List<EFunMatchItem> getAgainst() {
        return against;
    }

    public List<EFunMatchItem> getAlist() {
        return alist;
    }

    public List<EFunMatchItem> getHlist() {
        return hlist;
    }

    public static class AcountsItem {
        public String win;//胜场
        public String lost;//负场
        public String total;//总场
        public String logo;
        public int draw;//平场
        public String winrate;//胜率
        public String lostrate;//负率
        public String drawrate;
        public String iwin;//胜局
        public String ilost;//负局
        public String itotal;
        public String iwinrate;
        public String ilostrate;


        /**
         * 胜场数、
         * @return 胜率、胜负场数、负率
         */
        public String[] getwinlost() {
            // The middle element uses the placeholder only when win and lost, read as ints, add up
            // to zero. For example, win "3" and lost "1" gives "3 胜场数 1", while "0" and "0" gives
            // "- 胜场数 -".
            return new String[]{winrate,
                    StringUtil.string2Int(win) + StringUtil.string2Int(lost) == 0 ?"- 胜场数 -":(win + " 胜场数 " + lost), lostrate};
        }

        /**
         * 胜局数、
         * @return  胜局率、胜负局数、负局率
         */
        public String[] getiwinlost() {
            // Same rule as getwinlost but for games (局). For example, iwin "2" and ilost "0" sum
            // to 2, so the middle element is "2 胜局数 0".
            return new String[]{iwinrate, StringUtil.string2Int(iwin) + StringUtil.string2Int(ilost) == 0? "- 胜局数 -":(iwin + " 胜局数 " + ilost), ilostrate};
        }


        /**
         * @param ispingju 是否有平局
         */
        public String getwdl(boolean ispingju) {
            // draw is an int, so it is printed as a number. For example, win "5", draw 2 and lost
            // "3" gives "5胜2平3负" with ispingju true, and "5胜3负" with it false.
            return win + "胜" + (ispingju ? (draw + "平") : "") + lost + "负";
        }

    }



    /**
     * Stat fields are grouped by game, and only the group for the match's game is expected to be
     * filled. The array getters return the raw values without null checks, in the order of the
     * matching Sting* label array.
     */
    public static class ConfrontationItem implements Serializable{
        //王者荣耀
        public String mknife;//分均补刀
        public String meconom;//分均经济
        public String moutput;//分均输出
        public String mduration;//场均时长
        public String fbloodrate;//一血率
        public String ftowerrate;//一塔率
        public String ffivekillrate;//首五杀率
        public String fsmalldragonrate;//首小龙
        public String fbigdragonrate;//首大龙
        //DOTA
        public String mexperience;//分均经验
        public String fmeathillrate;//首肉山
        public String ftenkillrate;//首十杀率
        //CS
        public String rating;
        public String maps;
        public String fpistolwinrate;//上半场手枪局胜率
        public String fwinfiverate;//先胜五回合
        public String spistolwinrate;//下半场手枪局胜率
        public String k;
        public String d;
        public String a;
        public String kda;


        /**
         * A null or empty kda is shown as "-".
         */
        public String getKda() {
            return checkNullIfOrNot(kda);
        }

        /**
         * CS shows kills/deaths only, and other games add assists. Each blank part becomes "-", so
         * k "10", d null and a "5" give "10/-/5" when not CS.
         */
        public String getKDA(boolean isCS) {
            return isCS ? (checkNullIfOrNot(k) + "/" + checkNullIfOrNot(d)) : (checkNullIfOrNot(k) + "/" + checkNullIfOrNot(d) + "/" + checkNullIfOrNot(a));
        }

        /**
         * Index i here is labelled by StingKingHero1[i], so reordering either array shifts the
         * labels.
         */
        public String[] getKingHero1() {
            return new String[]{mknife, meconom, moutput,mduration};
        }

        public String[] getKingHero2() {
            return new String[]{fbloodrate, ftowerrate, ffivekillrate,fsmalldragonrate,fbigdragonrate};
        }


        public String[] getDOTA1() {
            return new String[]{mknife, meconom, moutput, mexperience,mduration};
        }

        public String[] getDOTA2() {
            return new String[]{fbloodrate, ftowerrate, ftenkillrate, fmeathillrate};
        }

        public String[] getCS1() {
            return new String[]{rating, maps, mduration};
        }

        public String[] getCS2() {
            return new String[]{fpistolwinrate, fwinfiverate, spistolwinrate};
        }

        /**
         * Maps both null and "" to the display placeholder "-". Any other value, including
         * whitespace, is returned unchanged.
         */
        public static String checkNullIfOrNot(String value) {
            if (value == null || "".equals(value)) {
                return "-";
            }
            return value;
        }

    }

    //King
    public static final String[] StingKingHero1 = {"分均补刀", "分均经济", "分均输出", "场均时长"};
    /**
     * Each label array pairs positionally with the ConfrontationItem getter of the same suffix,
     * and the lengths must match: 4, 5, 5, 4, 3 and 3.
     */
    public static final String[] StingKingHero2 = {"一血率", "一塔率", "首五杀", "首小龙", "首大龙"};
    public static final String[] StingDOTA1 = {"分均补刀", "分均经济", "分均输出", "分均经验", "场均时长"};
    public static final String[] StingDOTA2 = {"一血率", "一塔率", "首十杀", "首肉山"};
    /**
     * In getCS1 the third slot is mduration, so that field's value appears under the third label
     * here.
     */
    public static final String[] StingCS1 = {"Rating", "地图数", "局均总回合数"};
    public static final String[] StingCS2 = {"上半场手枪局胜率", "先胜五回合", "下半场手枪局胜率"};

}
