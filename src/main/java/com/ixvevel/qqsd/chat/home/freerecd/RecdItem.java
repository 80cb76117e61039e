/*
 * Models a dated group of match items and, for each item, turns odds arrays loaded from JSON plus
 * a client-side pick into display text, a server post string and a rate range. Callers set
 * playType and the three selIndex flags. getSelIndexArr then turns those flags into slot
 * positions, which the recommendation, post-string and calcMinMaxRate methods use to index spf,
 * rqspf, bdspf, bdrqspf, asian or bigsmall. Football methods switch to the bd arrays when type is
 * 1, while the BasketBall variants read other slots and put the away side first. Getters marked
 * JSONField(serialize = false) are kept out of fastjson output, since they derive from selection
 * state.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Groups the match items listed under one date string.
 */
public class RecdItem implements Serializable {
    public String date;
    public List<ArrItem> arr;

    public static class Newlist implements Serializable{
        public String fid;
        public int type;
    }

    public static class Vlist implements Serializable{
        public String describe;
        public String id;
        public String money;
        public int type;
    }

    /**
     * One match: team and league strings plus odds arrays from the server, followed by fields that
     * only the client fills in. Methods read the odds arrays at fixed slots (0 to 2 for outcomes,
     * and 1 or 3 for the line), so those arrays must be long enough for the chosen playType.
     */
    public static class ArrItem implements Serializable{
        public String gameServerType;
        public String lid;
        public String lname;
        public String matchtime;
        public String ordernum;
        public String aname;
        public String fid;
        public String hname;
        /**
         * Odds arrays start empty rather than null so the is...Match checks can test length when
         * the JSON omits a key.
         */
        public String[] rqspf = new String[0];
        public String[] bigsmall = new String[0];
        public String[] spf = new String[0];
        public String[] asian = new String[0];
        public String[] bdspf = new String[0];
        public String[] bdrqspf = new String[0];

        //自定义
        public boolean isChecked= false;    //是否选中
        public boolean isShowDate;
        public String ordernumSort;         //排序时用到的序号
        /**
         * -1 means no play chosen; 0 to 3 select spf, rqspf, asian or bigsmall in most methods,
         * and setnewoddstr also accepts 4.
         */
        public int playType = -1;
        /**
         * One flag per outcome slot. Three-way football plays treat 0, 1, 2 as home, draw, away;
         * two-way plays read only flags 0 and 2, and basketball maps flag 0 to the away side and
         * flag 2 to home.
         */
        public boolean[] selIndex = new boolean[]{false,false,false};
        /**
         * Start values that stay until a calcMinMaxRate method runs; those methods set both to 0
         * when playType is -1.
         */
        public float minRate = 9999f;
        public float maxRate = 0f;
        //自定义_if danchang =1
        public int type =0;           //1:单场
        /**
         * Fixed at four slots; each element stays null until assigned.
         */
        public TransData transDatas[] = new TransData[4];
        public static class TransData implements Serializable{
            public String away[]; //客场队
            public String home[]; //主场队
            public String tips;  //提示
        }
        public String msdate;
        public String vsdate;
        public String dcordernum;   // 单场序号 type=1有用

        /**
         * Builds a sort key from ordernum by replacing the weekday characters with digits, with 日
         * mapped to 7 so it sorts after 六; e.g. a value of 三 followed by 001 becomes 3001. When
         * ordernum is empty, ordernumSort is left unchanged.
         */
        public void init()
        {
            if(!TextUtils.isEmpty(ordernum)) {
                ordernumSort = ordernum.replace("一", "1").replace("二", "2").replace("三", "3")
                        .replace("四", "4").replace("五", "5").replace("六", "6").replace("日", "7");
                LogUitls.print("tttt1111",ordernumSort+" "+vsdate);
            }
        }


        @JSONField(serialize = false)
        public String[] getRecommendStrings()
        {
            // Returns null when nothing is picked, otherwise one display string per picked slot:
            // pick name, optional line, then " @" and the odds. Two-way plays (2, 3) fill only
            // s[0], and an unknown playType yields an array of nulls.
            int[] selIndex = getSelIndexArr();
            if(selIndex==null||selIndex.length==0)
                return null;

            String s[] = new String[selIndex.length];
            int i = 0;
            switch (playType) {
                case 0: {    // spf
                    String s1[] = new String[]{hname, "平局", aname};
                    if(1==type)
                    {
                        for (int index : selIndex) {
                            // Example: flags {true,false,true} with spf {1.5,3.2,4.0} give "hname
                            // @1.5" and "aname @4.0".
                            s[i++] = s1[index] + " @" + bdspf[index];
                        }
                    }
                    else {
                        for (int index : selIndex) {
                            s[i++] = s1[index] + " @" + spf[index];
                        }
                    }
                }
                break;
                case 1: {   //rqspf
                    String s1[] = new String[]{"胜", "平", "负"};
                    if (1==type)
                    {
                        for (int index : selIndex) {
                            // Slot 3 of the handicap array carries the line, shown via
                            // getPanKouShow; slots 0 to 2 carry the odds for 胜, 平, 负.
                            s[i++] = hname + " " + MainjobUtils.getPanKouShow(bdrqspf[3]) + s1[index] + " @" + bdrqspf[index];
                        }
                    }
                    else {
                        for (int index : selIndex) {
                            s[i++] = hname + " " + MainjobUtils.getPanKouShow(rqspf[3]) + s1[index] + " @" + rqspf[index];
                        }
                    }
                }
                break;
                case 2: {
                    // Flag 0 picks the home side with asian[0] odds. Anything else picks the away
                    // side with asian[2] and the line reversed by getFanPanKou.
                    if (this.selIndex[0]) {
                        s[0] = hname + " " + MainjobUtils.getPanKouShow(asian[1]) + " @" + asian[0];
                    } else {
                        s[0] = aname + " " + getFanPanKou(asian[1]) + " @" + asian[2];
                    }
                }
                break;
                case 3: {
                    // Flag 0 selects 大球 with bigsmall[0], otherwise 小球 with bigsmall[2];
                    // bigsmall[1] is the line.
                    if (this.selIndex[0]) {
                        s[0] = "大球 " + bigsmall[1] + " @" + bigsmall[0];
                    } else {
                        s[0] = "小球 " + bigsmall[1] + " @" + bigsmall[2];
                    }
                }
                break;
            }

            return s;
        }

        @JSONField(serialize = false)
        public String[] getRecommendStringsOfBasketBall()
        {
            // Basketball variant: every play yields a single string. Flag 0 means the away side
            // (spf[2] or rqspf[2]) and any other pick the home side; playType 2 has no case, so
            // s[0] stays null.
            int[] selIndex = getSelIndexArr();
            if(selIndex==null||selIndex.length==0)
                return null;

            String s[] = new String[selIndex.length];
            switch (playType) {
                case 0: {    // spf
                    if (this.selIndex[0]) {
                        s[0] = aname + " @" + spf[2];
                    } else {
                        s[0] = hname + " @" + spf[0];
                    }
                }
                break;
                case 1: {   //rqspf
                    if (this.selIndex[0]) {
                        // Only the away pick reverses the line; the home pick shows rqspf[1] as
                        // stored.
                        s[0] = aname + " " + getFanPanKou(rqspf[1]) + " @" + rqspf[2];
                    } else {
                        s[0] = hname + " " + rqspf[1] + " @" + rqspf[0];
                    }
                }
                break;
                case 3: {
                    if (this.selIndex[0]) {
                        s[0] = "大于" + bigsmall[1] + "分  @" + bigsmall[0];
                    } else {
                        s[0] = "小于" + bigsmall[1] + "分  @" + bigsmall[2];
                    }
                }
                break;
            }

            return s;
        }

        private String getServiceStringOne(String pankou,int playType,int select_Index,String odds)
        {
            gameServerType = ""+playType;
            StringBuilder stringBuilder = new StringBuilder();
            //fid,玩法,盘口,方向,赔率
            stringBuilder.append(fid);     //id
            stringBuilder.append(",");
            stringBuilder.append(playType);     // 玩法
            stringBuilder.append(",");          // 盘口
            stringBuilder.append(pankou);
            stringBuilder.append(",");
            stringBuilder.append(select_Index);     //方向
            stringBuilder.append(",");
            stringBuilder.append(odds);         //赔率
            return stringBuilder.substring(0);
        }

        @JSONField(serialize = false)
        public String getServePostString()
        {
            StringBuilder stringBuilder = new StringBuilder();
            // Returns null with no pick, else one segment per pick joined by ";". The switch reads
            // the field playType, and each case declares a local playType holding the server code:
            // 0→1, 1→4, 2→2, 3→3. An unknown playType returns an empty string.
            int[] selIndex = getSelIndexArr();
            if(selIndex==null||selIndex.length==0)
                return null;

            // Maps slot 0, 1, 2 to server direction 3, 1, 0.
            int danchangIndex[] = new int[]{3, 1, 0};  // 胜、平、负
            String s1;
            int i = 0;
            switch (playType) {
                case 0: {    // spf
                    String pankou = "0";
                    int playType = 1;
                    for (int index : selIndex) {
                        // The separator goes before every segment but the first; e.g. flags
                        // {true,true,false}, spf {1.5,3.2,4.0} and fid 88 give
                        // "88,1,0,3,1.5;88,1,0,1,3.2".
                        if (i++ != 0)
                            stringBuilder.append(";");
                        if (1==type) {
                            s1 = getServiceStringOne(pankou, playType, danchangIndex[index], bdspf[index]); // 胜、平、负
                        } else {
                            s1 = getServiceStringOne(pankou, playType, danchangIndex[index], spf[index]); // 胜、平、负
                        }
                        stringBuilder.append(s1);
                    }
                }
                break;
                case 1: {   //rqspf
                    int playType = 4;

                    for (int index : selIndex) {
                        if (i++ != 0)
                            stringBuilder.append(";");
                        if (1==type) {
                            s1 = getServiceStringOne(bdrqspf[3], playType, danchangIndex[index], bdrqspf[index]);
                        } else {
                            s1 = getServiceStringOne(rqspf[3], playType, danchangIndex[index], rqspf[index]);
                        }
                        stringBuilder.append(s1);
                    }
                }
                break;
                case 2: {
                    int playType = 2;
                    String pankou = asian[1];
                    int hasChoose = 0;
                    // Two-way picks send direction 1 for flag 0 and -1 otherwise, with the
                    // unreversed line asian[1] in both cases.
                    if (this.selIndex[0]) {
                        pankou = asian[1];
                        hasChoose = 1;
                        stringBuilder.append(getServiceStringOne(pankou, playType, hasChoose, asian[0]));
                    } else {
                        pankou = asian[1];
                        hasChoose = -1;
                        stringBuilder.append(getServiceStringOne(pankou, playType, hasChoose, asian[2]));
                    }
                }
                break;
                case 3: {
                    int playType = 3;
                    String pankou = bigsmall[1];
                    if (this.selIndex[0]) {
                        stringBuilder.append(getServiceStringOne(pankou, playType, 1, bigsmall[0]));
                    } else {
                        stringBuilder.append(getServiceStringOne(pankou, playType, -1, bigsmall[2]));
                    }
                }
                break;
            }
            return stringBuilder.substring(0);
        }


        @JSONField(serialize = false)
        public String getServePostStringOfBasketBall()
        {
            StringBuilder stringBuilder = new StringBuilder();
            // Basketball codes differ: 0→1, 1→2, 3→4. Flag 2 picks home (direction 3, odds from
            // slot 0) and anything else away (direction 0, slot 2), which matches
            // getRecommendStringsOfBasketBall, where flag 0 is away.
            int[] selIndex = getSelIndexArr();
            if(selIndex==null||selIndex.length==0)
                return null;

            switch (playType) {
                case 0: {    // spf
                    int playType = 1;
                    String pankou = "0";
                    if (this.selIndex[2]) {
                        stringBuilder.append(getServiceStringOne(pankou, playType, 3,
                                spf[0]));
                    } else {
                        stringBuilder.append(getServiceStringOne(pankou, playType, 0,
                                spf[2]));
                    }
                }
                break;
                case 1: {   //rqspf
                    // The handicap line is sent as rqspf[1] for both sides, unreversed.
                    int playType = 2;
                    if (this.selIndex[2]) {
                        stringBuilder.append(getServiceStringOne(rqspf[1], playType, 3,
                                rqspf[0]));
                    } else {
                        stringBuilder.append(getServiceStringOne(rqspf[1], playType, 0,
                                rqspf[2]));
                    }
                }
                break;
                case 3: {
                    int playType = 4;
                    String pankou = bigsmall[1];
                    if (this.selIndex[0]) {
                        stringBuilder.append(getServiceStringOne(pankou, playType, 1, bigsmall[0]));
                    } else {
                        stringBuilder.append(getServiceStringOne(pankou, playType, -1, bigsmall[2]));
                    }
                }
                break;
            }
            return stringBuilder.substring(0);
        }

        public static String getFanPanKou(String panKou) {
            // Delegates to MainjobUtils.getPanKouFan; being static, it needs no instance.
            return MainjobUtils.getPanKouFan(panKou);
        }

        /**
         * Sets minRate and maxRate from the picked odds via StringUtil.string2Float. For plays 0
         * and 1, one pick sets both to its odds and two picks set the smaller and larger. With
         * three picks, or when neither flag 0 nor flag 2 is set in plays 2 and 3, the previous
         * values stay.
         */
        public void calcMinMaxRate () {
            // playType -1 zeroes both rates; the switch below then matches no case.
            if(playType == -1)
            {
                minRate = 0;
                maxRate = 0;
            }
            switch (playType) {
                case 0: {
                    int[] selIndexs = getSelIndexArr();
                    if(selIndexs != null) {
                        if(selIndexs.length == 1) {
                            minRate = maxRate = StringUtil.string2Float(spf[selIndexs[0]]);
                        } else if(selIndexs.length == 2) {
                            float r1 = StringUtil.string2Float(spf[selIndexs[0]]);
                            float r2 = StringUtil.string2Float(spf[selIndexs[1]]);
                            minRate = Math.min(r1,r2);
                            maxRate = Math.max(r1,r2);
                        }
                    } else {
                        minRate = 0;
                        maxRate = 0;
                    }
                }
                break;
                case 1: {   //rqspf
                    int[] selIndexs = getSelIndexArr();
                    if(selIndexs != null) {
                        if(selIndexs.length == 1) {
                            minRate = maxRate = StringUtil.string2Float(rqspf[selIndexs[0]]);
                        } else if(selIndexs.length == 2) {
                            float r1 = StringUtil.string2Float(rqspf[selIndexs[0]]);
                            float r2 = StringUtil.string2Float(rqspf[selIndexs[1]]);
                            minRate = Math.min(r1,r2);
                            maxRate = Math.max(r1,r2);
                        }
                    } else {
                        minRate = 0;
                        maxRate = 0;
                    }
                }
                break;
                case 2: {
                    if(selIndex[0]) {
                        // Two-way odds get 1.0 added, e.g. "0.95" gives 1.95, whereas the
                        // three-way plays use the stored value as is.
                        minRate = maxRate = StringUtil.string2Float(asian[0]) + 1.0f;
                    } else if(selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(asian[2]) + 1.0f;
                    }
                }
                break;
                case 3: {
                    if(selIndex[0]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[0]) + 1.0f;
                    } else if(selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[2]) + 1.0f;
                    }
                }
                break;
            }
        }

        //单场
        public void calcMinMaxRateOfdanc () {
            // Same rules as calcMinMaxRate, except that plays 0 and 1 read bdspf and bdrqspf;
            // plays 2 and 3 still read asian and bigsmall with 1.0 added.
            if(playType == -1)
            {
                minRate = 0;
                maxRate = 0;
            }
            switch (playType) {
                case 0: {
                    int[] selIndexs = getSelIndexArr();
                    if(selIndexs != null) {
                        if(selIndexs.length == 1) {
                            minRate = maxRate = StringUtil.string2Float(bdspf[selIndexs[0]]);
                        } else if(selIndexs.length == 2) {
                            float r1 = StringUtil.string2Float(bdspf[selIndexs[0]]);
                            float r2 = StringUtil.string2Float(bdspf[selIndexs[1]]);
                            minRate = Math.min(r1,r2);
                            maxRate = Math.max(r1,r2);
                        }
                    } else {
                        minRate = 0;
                        maxRate = 0;
                    }
                }
                break;
                case 1: {   //rqspf
                    int[] selIndexs = getSelIndexArr();
                    if(selIndexs != null) {
                        if(selIndexs.length == 1) {
                            minRate = maxRate = StringUtil.string2Float(bdrqspf[selIndexs[0]]);
                        } else if(selIndexs.length == 2) {
                            float r1 = StringUtil.string2Float(bdrqspf[selIndexs[0]]);
                            float r2 = StringUtil.string2Float(bdrqspf[selIndexs[1]]);
                            minRate = Math.min(r1,r2);
                            maxRate = Math.max(r1,r2);
                        }
                    } else {
                        minRate = 0;
                        maxRate = 0;
                    }
                }
                break;
                case 2: {
                    if(selIndex[0]) {
                        minRate = maxRate = StringUtil.string2Float(asian[0]) + 1.0f;
                    } else if(selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(asian[2]) + 1.0f;
                    }
                }
                break;
                case 3: {
                    if(selIndex[0]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[0]) + 1.0f;
                    } else if(selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[2]) + 1.0f;
                    }
                }
                break;
            }
        }

        /**
         * Basketball variant with one pick: flag 0 reads slot 2 (away) and flag 2 reads slot 0
         * (home), with no 1.0 added; playType 2 leaves the rates unchanged.
         */
        public void calcMinMaxRateOfBasketBall() {
            if(playType == -1)
            {
                minRate = 0;
                maxRate = 0;
            }
            switch (playType) {
                case 0: {
                    if(selIndex[0]) {
                        minRate = maxRate = StringUtil.string2Float(spf[2]);
                    } else if(selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(spf[0]);
                    }
                }
                break;
                case 1: {   //rqspf
                    if(selIndex[0]) {
                        minRate = maxRate = StringUtil.string2Float(rqspf[2]);
                    } else if(selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(rqspf[0]);
                    }
                }
                break;
                case 3: {
                    if(selIndex[0]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[0]);
                    } else if(selIndex[2]) {
                        minRate = maxRate = StringUtil.string2Float(bigsmall[2]);
                    }
                }
                break;
            }
        }

        /**
         * Counts the set flags, from 0 to 3.
         */
        public int getSelIndexCount()
        {
            int count = 0;
            for(boolean b : selIndex)
            {
                if(b)
                    ++count;
            }
            return count;
        }

        /**
         * Returns the positions of the set flags in order, or null (never an empty array) when
         * none is set, which is why every caller checks for null; e.g. {true,false,true} gives [0,
         * 2].
         */
        public int[] getSelIndexArr()
        {
            int count = getSelIndexCount();
            if(count == 0)
                return null;

            int[] selIndexArr = new int[count];

            int index = 0;
            int i = 0;
            for(boolean b : selIndex)
            {
                if(b)
                    selIndexArr[index++] = i;
                ++i;
            }

            return selIndexArr;
        }

        public boolean isJinchaiMatch()
        {
            // Needs both a non-empty ordernum and at least one of spf or rqspf.
            return !TextUtils.isEmpty(ordernum)&&(spf.length>0||rqspf.length>0);
        }

        public boolean isDanchangMatch()
        {
            // The same test as isJinchaiMatch, using dcordernum and the bd arrays.
            return !TextUtils.isEmpty(dcordernum)&&(bdspf.length>0||bdrqspf.length>0);
        }

        public boolean isSPFMatch()
        {
            return spf.length>0;
        }

        public boolean isRangMatch()
        {
            return rqspf.length>0;
        }

        public boolean isbdSPFMatch()
        {
            return bdspf!=null&&bdspf.length>0;
        }
        public boolean isbdRSPFMatch()
        {
            return bdrqspf!=null&&bdrqspf.length>0;
        }
        public boolean isbdSpfOrRangQiuMatch()
        {
            return bdspf.length>0||bdrqspf.length>0;
        }

        public boolean isSPFRangMatch()
        {
            return spf.length>0||rqspf.length>0;
        }

        public boolean isAsianMatch()
        {
            return asian.length>0;
        }

        public boolean isBigSmallMatch() {
            return bigsmall.length>0;
        }

        /**
         * Football puts the home team first.
         */
        public String getVSInfo()
        {
            return hname + " VS " + aname;
        }

        /**
         * Basketball lists the away team first, as getShowTitleOfBasketBall does too.
         */
        public String getVSOfBasketBall()
        {
            return aname + " - " + hname;
        }

        public String getMatchInfo()
        {
            // The ordernum prefix appears only when isJinchaiMatch holds.
            return isJinchaiMatch()?ordernum + " " + lname + " " + matchtime:lname + " " + matchtime;
        }

        public String getMatchInfoHasDate2(int playType,boolean isBasketBall) {
            // An msdate longer than five characters is cut to everything after its first five;
            // shorter or empty values are used whole.
            String time = msdate;
            if(!TextUtils.isEmpty(time)&&time.length()>5)
                time = msdate.substring(5);
            if(isBasketBall)
            {
                return isJinchaiMatch() ? ordernum + " " + lname + " " + time+ " " + matchtime : lname + " " +time+ " " + matchtime;
            }
            else{
                // Football: type 1 prefixes dcordernum, else ordernum when isJinchaiMatch holds,
                // else no prefix.
                return  1 == type ? dcordernum + " " + lname + " " +time+ " " + matchtime : isJinchaiMatch() ? ordernum + " " + lname + " " + time + " " + matchtime : lname + " " + time + " " + matchtime;
            }
        }

        public String getMatchInfoHasDate(int playType) {
            LogUitls.print("ttttt1111", playType + " ");
            String time = msdate;
            if(!TextUtils.isEmpty(time)&&time.length()>5)
                time = msdate.substring(5);
            // Here the argument, not the type field, chooses the prefix: 1 gives dcordernum, 2
            // forces ordernum even when isJinchaiMatch is false, and other values fall back to
            // isJinchaiMatch.
            return playType==1 ? dcordernum + " " + lname + " " +time+ " " + matchtime : (playType==2|| isJinchaiMatch()) ? ordernum + " " + lname + " " + time + " " + matchtime : lname + " " + time + " " + matchtime;
        }

        public String getShowTitle()
        {
            // Uses the same prefix rule as getMatchInfo, followed by home VS away.
            return isJinchaiMatch()?ordernum + " " + lname + " " + hname + " VS " + aname:lname + " " + hname + " VS " + aname;
        }

        public String getShowTitleOfBasketBall()
        {
            return isJinchaiMatch()?ordernum + " " + lname + " " + aname + " VS " + hname:lname + " " + aname + " VS " + hname;
        }

        /**
         * Builds "line,odds|odds[|odds]" for the current playType; the argument type shadows the
         * field and selects the bd arrays when it is 1. Example: football spf {1.5,3.2,4.0} gives
         * "0,1.5|3.2|4.0", while basketball drops the middle slot, giving "0,1.5|4.0". An
         * unmatched playType returns an empty string.
         */
        public String setnewoddstr(int type,boolean isBasketBall) {
            String txt = "";
            switch (playType) {
                case 0:  //spf
                    txt = isBasketBall ? "0," + spf[0] + "|" + spf[2] : type == 1 ? "0," + bdspf[0] + "|" + bdspf[1] + "|" + bdspf[2] : "0," + spf[0] + "|" + spf[1] + "|" + spf[2];
                    break;
                case 1: //rqspf
                    // The single-match handicap sends the line from bdrqspf[3], while football uses
                    // rqspf[3] and basketball uses rqspf[1].
                    txt = isBasketBall ? rqspf[1] + "," + rqspf[0] + "|" + rqspf[2] : type == 1 ? bdrqspf[3] + "," + bdrqspf[0] + "|" + bdrqspf[1] + "|" + bdrqspf[2] : rqspf[3] + "," + rqspf[0] + "|" + rqspf[1] + "|" + rqspf[2];
                    break;
                case 2:  // 亚盘
                    txt = asian[1] + "," + asian[0] + "|" + asian[2];
                    break;
                case 3:     // 大小
                // Play 4 shares the case-3 format.
                case 4:   // 大小分, 篮球用
                    txt = bigsmall[1] + "," + bigsmall[0] + "|" + bigsmall[2];
                    break;
                default:
                    break;
            }
            return txt;
        }
    }
}
