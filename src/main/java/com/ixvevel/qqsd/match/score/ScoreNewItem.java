/*
 * Holds one football match's score record, filled from JSON by fastjson, where each @JSONField
 * maps a server key such as eid, stateid or gname onto a field. The methods turn the raw fields
 * into display text. They build the info line, choosing the order number for the current pager
 * through FilterAllConfig. They compute the running minute from halfstarttime and the app's server
 * time, and format extra-time and penalty scores from extrascore. compareTo sorts by a weight
 * derived from status, and isMatchBallsCondition with getCalCurrentTime and getFloatW serve the
 * in-play filter. All fields are public and mutable, and toggleFollow, formatWPLData and
 * buildTitleDate change them in place.
 */
package com.ixvevel.qqsd.match.score;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.screen.RBFilterConfig;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.Serializable;

/**
 * 足球赛事比分数据
 * <p>
 * <p>
 * 字段说明
 * fid----eid
 * remark----编号对应主客队预测数据
 * extrascore----加时赛得分
 * extrastatusid----加时赛状态id
 * ismain----是否直播是否支持角球数、点球 0：不支持  1：支持
 * isvideo----是否有直播，若不等于0则显示直播图标
 * iswdls----是否无大小(全是0)
 */
public class ScoreNewItem implements Comparable<ScoreNewItem>, Cloneable, Serializable {

    /*****************************************************************************************
     * 用于比分的变量
     ******************************************************************************************/

    /**
     * 比赛状态
     */
    public static final int MATCH_STATUS_NO_START = 0;// 未开赛
    public static final int MATCH_STATUS_ING_FIRST_HALF = 1;// 上半场 正在
    public static final int MATCH_STATUS_ING_MIDDLE = 2;// 中场 正在
    public static final int MATCH_STATUS_ING_SECOND_HALF = 3;// 下半场 正在
    /**
     * getStatusWeight maps statuses 0 to 4 onto weights 4 to 0 and gives every other value 5.
     * isMatchEnd counts every value from 4 upward as ended, which includes cancelled, postponed,
     * cut, interrupted and unknown.
     */
    public static final int MATCH_STATUS_END = 4;// 完场
    public static final int MATCH_STATUS_CANCEL = 5;// 取消
    public static final int MATCH_STATUS_DATE_DELAY = 6;// 全天延期
    public static final int MATCH_STATUS_CUT = 7;// 腰斩
    public static final int MATCH_STATUS_INTERRUPT = 8;// 中断
    public static final int MATCH_STATUS_UNDEFINE = 9;// 未知

    public String remark;// 编号对应主客队预测数据
    /**
     * fastjson uses the name in the annotation for both reading and writing, so this field appears
     * as eid in JSON in both directions.
     */
    @JSONField(name = "eid")
    public String fid;// 比赛ID
    @JSONField(name = "stateid")
    public int status;// 比赛状态 见MATCH_STATUS_*
    public String lid;// 联赛ID
    public String lname;// 联赛
    public String hname;// 主 队
    @JSONField(name = "gname")
    public String aname;// 客 队
    public int hredcard;// 主队红牌数
    @JSONField(name = "gredcard")
    public int aredcard;// 客队红牌数
    public int hscore;    // 主队得分
    @JSONField(name = "gscore")
    public int ascore;    // 客队得分
    @JSONField(name = "starttime")
    public String vsdate;// 比赛时间
    @JSONField(name = "jcnum")
    public String ordernum;// 竞彩排序号
    /**
     * getOriginalTime parses this with Global's shared date format, and the elapsed minute counts
     * from this moment. The running minute restarts here for the second half, which is why the
     * second half adds 45.
     */
    @JSONField(name = "statetime")
    public String halfstarttime;// 半场开场时间
    public String hstanding;// 主队排名站别
    @JSONField(name = "gstanding")
    public String astanding;// 客队排名站别
    /**
     * Only 1 counts as followed. toggleFollow turns any non-zero value into 0 and turns 0 into 1.
     */
    public int    isfollow;// 1为已关注
    @JSONField(name = "ghalfscore")
    public String ahalfscore;// 半场客队得分
    public String hhalfscore;// 半场主队得分
    @JSONField(name = "dcnum")
    public String dcordernum;// 单场排序号
    @JSONField(name = "sfcnum")
    public String sfcordernum;// 任九场排序号
    public String iswdls;// 是否无大小赛事
    public String pshow;// 单场是否显示玩法
    public String w;// 主队独赢赔率
    public String l;// 客队独赢赔率
    public String p;// 平局赔率
    public String ismain;// 是否直播是否支持角球数、点球 0：不支持  1：支持
    public String isvideo;// 是否有直播，若不等于0则显示直播图标
    /**
     * Four comma-separated parts are expected: home and away after 120 minutes, then home and away
     * on penalties.
     */
    public String extrascore;// 加时赛得分(以","隔开：120分钟主客比分,点球主客比分)
    /**
     * 0 means there is no extra-time information. getEndMatchExtraInfo only produces text for
     * values 10 to 13.
     */
    public int extrastatusid;// 加时赛状态id
    public String stime;//滚球比赛是用的时间
    public String recom;//荐
    public String number;//周几
    public String jcspfdg;//当前的竞彩是否是胜平负的状态
    @JSONField(name = "gsxname")
    public String asxname;//客队 简称
    public int zl;// 1为是

    /**
     * 由于UI需要，添加字段
     */
    public String hsxname;    //主队简称
    public boolean isHomeAnim;        //首页动画 主队得分
    public boolean isAwayAnim;        //首页动画 客队得分
    public String isjc;        //竞彩标识
    //单场竞彩不用预测跳详情需要判断用
    public boolean isHasDate;
    public boolean isLoseChanged;
    public boolean isDrawChanged;
    public boolean isWinChanged;
    //竞彩列表滚动 主队标题头显示时间 比如"2015/07/31 周五";
    public String titleDate;

    public String getHomeScore() {
        return Integer.toString(hscore);
    }

    public String getAwayScore() {
        return Integer.toString(ascore);
    }

    public boolean isFollow() {
        return 1 == isfollow;
    }

    /**
     * 有加时赛的比分获取
     */
    @JSONField(serialize = false)
    public String[] getExtraScoreArray() {
        // serialize = false stops fastjson from writing this getter out as a JSON property.
        String[] extraScoreAry = null;
        if (extrascore != null) {
            extraScoreAry = extrascore.split(",");
            // A string with fewer than four parts, such as "1,1" giving two, falls through to the
            // four "?" placeholders. A null string does the same, so callers can always index 0 to
            // 3.
            if (extraScoreAry.length >= 4) {
                return extraScoreAry;
            }
        }
        extraScoreAry = new String[]{
                "?", "?", "?", "?"
        };
        return extraScoreAry;
    }

    public boolean isHasExtra() {
        // Both conditions are needed: a non-zero extra status on a match that is not yet over
        // reports false.
        return status == MATCH_STATUS_END && extrastatusid != 0;
    }

    public void toggleFollow() {
        isfollow = isfollow == 0 ? 1 : 0;
    }

    public boolean isZl() {
        return 1 == zl;
    }

    public void setHasDate(boolean hasDate) {
        isHasDate = hasDate;
    }

    public void buildTitleDate() {
        String time = vsdate;
        Global.getGlobal();
        time = Tools.getDateFormatString(time, "yyyy/MM/dd E");
        // With a Chinese locale the E pattern gives a weekday like 星期五, so a result reads e.g.
        // "2015/07/31 周五".
        time = time.replace("星期", "周");
        titleDate = time;
    }

    /**
     * 格式化胜平负赔率
     */
    public void formatWPLData() {
        // w and l are formatted as they are. p first becomes "" when null, and a p that contains
        // "/" is kept unchanged instead of being formatted to two decimals.
        w = StringUtil.formatPointNumberWith2(w, 2);
        if (p == null) {
            p = "";
        }
        if (!p.contains("/")) {
            p = StringUtil.formatPointNumberWith2(p, 2);
        }
        l = StringUtil.formatPointNumberWith2(l, 2);
    }

    /**
     * 0-6 期
     *
     * @return
     */
    private String getSingleMatchInfo() {
        // A value longer than 6 characters is split after the sixth, e.g. "150731001" becomes
        // "150731期 001". A null value or one of 6 characters or fewer yields "".
        return dcordernum == null || dcordernum.length() <= 6 ? "" : dcordernum.substring(0, 6) + "期 " + dcordernum.substring(6);
    }

    /**
     * 0-5 期
     *
     * @return
     */
    private String get14MatchInfo() {
        // The split comes after the fifth character, e.g. "1508801" becomes "15088期 01". A null
        // value or one of 5 characters or fewer yields "".
        return sfcordernum == null || sfcordernum.length() <= 5 ? "" : sfcordernum.substring(0, 5) + "期 " + sfcordernum.substring(5);
    }

    /**
     * 获取赛事信息
     *
     * @return
     */
    public String getMatchInfo(int _pager) {
        StringBuilder builder = new StringBuilder();

        // The default time is stime. Only the 14-match case replaces it with vsdate formatted as
        // MM/dd HH:mm.
        String time = stime;

        // The attention pager shows the weekday number directly and never looks up the filter config.
        if (_pager == ScoreTool.PAGE_TYPE_ATTENTION) {
            builder.append(this.number);
        } else {
            FilterItem item = FilterAllConfig.getConfig().getFilterItem(_pager);
            if (item != null) {
                switch (item.filterPager) {
                    case FilterItem.FILTER_TYPE_JINCAI:
                        // 竞彩
                        builder.append(this.ordernum);
                        break;
                    case FilterItem.FILTER_TYPE_SINGLE:
                        // 单场
                        builder.append(getSingleMatchInfo());
                        break;
                    case FilterItem.FILTER_TYPE_14FOOTBALL:
                        // 任九场
                        builder.append(get14MatchInfo());
                        time = get14MatchVSDate();
                        break;
                }
            }
        }
        // The space is added only when a prefix was written, so an empty prefix leaves just "lname
        // time".
        if (builder.length() != 0)
            builder.append(" ");
        builder.append(this.lname + " " + time);

        return builder.substring(0);
    }

    /**
     * 获取AttentionList 取第二个信息
     *
     * @return
     */

    public String getAttHeadInfo(int _pager) {
        // There is no attention-pager shortcut here, unlike getMatchInfo. A null filter item or an
        // unmatched filter type returns "".
        FilterItem item = FilterAllConfig.getConfig().getFilterItem(_pager);
        if (item != null) {
            switch (item.filterPager) {
                case FilterItem.FILTER_TYPE_JINCAI:
                    // 竞彩
                    return this.ordernum;
                case FilterItem.FILTER_TYPE_SINGLE:
                    // 单场
                    return getSingleMatchInfo();
                case FilterItem.FILTER_TYPE_14FOOTBALL:
                    // 任九场
                    return get14MatchInfo();
            }
        }
        return "";
    }

    /**
     * 获取比赛时间（MM/dd HH:mm）
     *
     * @return
     */
    public String get14MatchVSDate() {
        String time = vsdate;
        time = Tools.getDateFormatString(time, "MM/dd HH:mm");
        return time;
    }


    /**
     * 比赛进行中的分钟数，上半场超过45显示45+，下半场超过90显示90+
     *
     * @return
     */
    public String getMatchCurTime() {
        if (status == MATCH_STATUS_ING_FIRST_HALF ||
                status == MATCH_STATUS_ING_SECOND_HALF) {
            // Math.max makes the first minute read 1 rather than 0. For example, 50 minutes after
            // the second-half start gives 95, shown as "90+", while 20 minutes gives "65".
            int time = Math.max(1, getOriginalTime());
            if (status == MATCH_STATUS_ING_FIRST_HALF) {
                if (time > 45) {
                    return "45+";
                } else {
                    return String.valueOf(time);
                }
            } else {
                time = time + 45;
                if (time > 90) {
                    return "90+";
                } else {
                    return String.valueOf(time);
                }
            }
        }
        return "";
    }

    /**
     * 用于排序的权重判断
     *
     * @param _status
     * @return
     */
    private int getStatusWeight(final int _status) {
        if (_status >= 0 && _status <= 4) {
            return 4 - _status;
        } else {
            return 5;
        }
    }

    public boolean singorder(int _pager) {
        boolean x = false;
        // On the attention pager the result is true only when number contains 周 and jcspfdg equals
        // "1". A null number or jcspfdg throws inside the try, and the empty catch leaves false.
        if (_pager == ScoreTool.PAGE_TYPE_ATTENTION) {
            try {
                if (this.number.length() > 0) {
                    if (this.number.contains("周")) {
                        x = this.jcspfdg.equals("1");
                    }
                }
            } catch (Exception e) {
            }
        } else {
            FilterItem item = FilterAllConfig.getConfig().getFilterItem(_pager);
            if (item != null) {
                switch (item.filterPager) {
                    case FilterItem.FILTER_TYPE_JINCAI:
                        // 竞彩
                        x = "1".equals(this.jcspfdg);
                        break;
                }
            }
        }
        return x;
    }


    @Override
    public int compareTo(ScoreNewItem another) {
        // Ascending weight puts ended matches first, then second half, halftime, first half and
        // not started, with every other status last.
        int a = getStatusWeight(this.status);
        int b = getStatusWeight(another.status);
        return a - b;
    }


    /**
     * 是否满足滚球筛选配置的进球条件
     */
    public boolean isMatchBallsCondition(RBFilterConfig _config) {
        // The enabled goal conditions are combined with OR. If none is enabled and the config is
        // not all-select, the result is false.
        if (_config.isAllSelect()) {
            return true;
        }
        boolean result = false;
        // 未进球
        if (_config.isNoBallIn()) {
            result = isNoBallIn();
            if (result) {
                return true;
            }
        }
        if (_config.isOneSideBallIn()) {
            result = isOneSideBallIn();
            if (result) {
                return true;
            }
        }
        if (_config.isBothBallIn()) {
            result = isBothSideBallIn();
            if (result) {
                return true;
            }
        }
        return result;
    }

    /**
     * 双方都未进球
     */
    private boolean isNoBallIn() {
        return hscore + ascore == 0;
    }

    /**
     * 单边进球
     */
    private boolean isOneSideBallIn() {
        // A zero product with a positive sum means exactly one side has scored, e.g. 2-0. By
        // contrast 0-0 fails the sum test and 1-1 fails the product test.
        return hscore * ascore == 0 && hscore + ascore > 0;
    }

    /**
     * 双方进球
     */
    private boolean isBothSideBallIn() {
        return hscore * ascore > 0;
    }

    /**
     * 比赛在进行中
     */
    public boolean isMatchPlaying() {
        return status == MATCH_STATUS_ING_FIRST_HALF || status == MATCH_STATUS_ING_MIDDLE || status == MATCH_STATUS_ING_SECOND_HALF;
    }

    /**
     * 计算当前时间
     *
     * @return
     */
    public int getCalCurrentTime() {
        int result = -1;
        switch (status) {
            case MATCH_STATUS_ING_FIRST_HALF:
                int time = getOriginalTime();
                // The first half is clamped to 1 to 45 and the second half to 46 to 90. Halftime
                // counts as 45, an ended match as 90, and every other status returns -1.
                result = time > 45 ? 45 : (time < 1 ? 1 : time);
                break;
            case MATCH_STATUS_ING_MIDDLE:
                result = 45;
                break;
            case MATCH_STATUS_ING_SECOND_HALF:
                time = getOriginalTime();
                result = (time > 45 ? 45 : (time < 1 ? 1 : time)) + 45;
                break;
            case MATCH_STATUS_END:
                result = 90;
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * 获取分钟
     *
     * @return
     */
    private int getOriginalTime() {
        return getOriginalTime(halfstarttime);
    }

    /**
     * 获取分钟
     *
     * @param beginTime
     * @return
     */
    private int getOriginalTime(String beginTime) {
        long startTime = 0;
        try {
            // If parsing fails, startTime stays 0, so the result becomes the whole server time in
            // minutes.
            startTime = Global.getGlobal().getSimpleDate().parse(beginTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server time is multiplied by 1000 to get milliseconds, and the 1000L keeps the
        // product in long arithmetic. Integer division then truncates, e.g. 125000 ms gives 2
        // minutes.
        long curTime = AppSaveData.getAppConst().getServerTime() * 1000L;
        return (int) ((curTime - startTime) / 60000L);
    }

    /**
     * 获取Float的w
     *
     * @return
     */
    public float getFloatW() {
        return StringUtil.string2Float(this.w);
    }


    public boolean isMatchEnd() {
        return status >= MATCH_STATUS_END;
    }

    public boolean isMatchPlayingWithTime() {
        // Unlike isMatchPlaying this leaves out halftime, where no running minute is shown.
        return status == MATCH_STATUS_ING_FIRST_HALF || status == MATCH_STATUS_ING_SECOND_HALF;
    }

    /**
     * 完场的加时赛/点球信息
     *
     * @return
     */
    public String getEndMatchExtraInfo() {
        // Unlike isHasExtra this does not check the match status. With status 12 and "1,1,4,3" it
        // returns "120分钟 1-1 点球 4-3". With "-1,-1,4,3" the 120-minute part is left out, giving "点球
        // 4-3".
        if (extrastatusid == 0 || extrascore == null) {
            return null;
        }
        String[] extraScoreAry = extrascore.split(",");
        if (extraScoreAry.length < 4) {
            return null;
        }
        switch (extrastatusid) {
            case 10:
            case 11:
                return "120分钟 " + extraScoreAry[0] + "-" + extraScoreAry[1];
            case 12:
            case 13:
                if (!"-1".equals(extraScoreAry[0]) && !"-1".equals(extraScoreAry[1])) {
                    return "120分钟 " + extraScoreAry[0] + "-" + extraScoreAry[1] + " 点球 " + extraScoreAry[2] + "-" + extraScoreAry[3];
                }
                return "点球 " + extraScoreAry[2] + "-" + extraScoreAry[3];
            default:
                return null;
        }
    }

    /*********************************************************************************************************/

    @Override
    protected ScoreNewItem clone() {
        ScoreNewItem result = null;
        try {
            // Object.clone copies the fields shallowly, so the copy shares the same String
            // references. If the clone throws, the exception is printed and null is returned.
            result = (ScoreNewItem) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /************************************************************************************************************************************/
    /**
     * 用于进球动画判断
     */
    public boolean isAnyBallIn(final ScoreItem _old) {
        // Only an increase over the older ScoreItem counts as a goal, so a lowered score triggers
        // no animation.
        return isHomeBallIn(_old) || isAwayBallIn(_old);
    }

    public boolean isHomeBallIn(final ScoreItem _old) {
        return _old.hscore < hscore;
    }

    public boolean isAwayBallIn(final ScoreItem _old) {
        return _old.ascore < ascore;
    }

}
