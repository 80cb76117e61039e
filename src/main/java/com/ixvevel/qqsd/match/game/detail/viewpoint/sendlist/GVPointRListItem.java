/*
 * Holds one match's odds for plain win/lose (sf) and handicap win/lose (rf) together with the
 * user's pick, and turns that pick into display text and a comma-separated submit string. playWay
 * and rfIndex choose which odds object getSelItem returns. getSelIndex, getRecommendStrings and
 * getServePostString instead read the selItem field and its per-option flags. clearAllSelection
 * resets both indexes and the flags of each odds object. getItemTitle exposes sdate as the item's
 * title.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.lib.base.adapterbase.ITitleItem;
import com.ixvevel.qqsd.lib.base.bean.CheckableItem;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVOddBaseItem;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVPointConstants;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVRfItem;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

/**
 * 胜负及让分胜负，带了选中状态的玩法状态
 */
public class GVPointRListItem extends CheckableItem implements ITitleItem {


    /**
     * 服务器定义值
     */
    private static final int SERVER_TYPE_SF = 1;
    /**
     * Written as the second field of the submit string; the plain win/lose constant above is
     * written as 1.
     */
    private static final int SERVER_TYPE_RF = 2;

    /**
     * 选择第几种玩法
     * 0 -- 胜负     1 -- 让分胜负
     * -1说明是未选中状态
     */
    public int playWay = -1;
    /**
     * 如果是双让分才有
     * -1如果没有这个
     */
    public int rfIndex = -1;

    public String sdate; // 分组日期
    public String fixtureid; // 赛事id
    public String gname; // 比赛名

    public String hname; // 主队队名
    public String aname; // 客队队名
    public String hlogo;
    public String alogo;
    public String date; // 时间（例如06-15）

    /**
     * Bound to the JSON key rfodds; it holds one entry per handicap line, and rfIndex selects
     * among them.
     */
    @JSONField(name = "rfodds")
    public List<GVRfItem> rf; // 让分胜负赔率
    /**
     * Bound to the JSON key sfodds.
     */
    @JSONField(name = "sfodds")
    public GVOddBaseItem sf; // 胜负赔率

    public String lid; // 联赛id
    public String lname; // 联赛名

    public String vsdate; // vs时间 2016-06-15 04:00

    public String homeid;
    public String awayid;

    public int gameid;

    /**
     * 是否显示日期
     */
    public boolean isShowDate;

    /**
     * Read by getSelIndex, getPan and both output methods; getSelItem does not return this field
     * but derives its answer from playWay and rfIndex.
     */
    public GVOddBaseItem selItem; // 选中项

    /**
     * [英超] 皇家社会 vs 曼联
     *
     * @return
     */
    public CharSequence getTeamNameInfo() {
        // Builds one styled sequence: the bracketed game name in gray at a 22-unit size, followed
        // by the bold " home vs away" part.
        return ITextStyle.getTexts(
                ITextStyle.create(String.format("[%s]", gname))
                        .setPxSize(Tools.getDimen750Px(22))
                        .setColor(0xFF999999),
                ITextStyle.createBoldText(String.format(" %s vs %s", hname, aname)));
    }

    /**
     * 英超 05:00
     *
     * @return
     */
    public String getVSInfo() {
        // Reduces vsdate from yyyy-MM-dd HH:mm to its time only, so a vsdate of 2016-06-15 04:00
        // gives "<lname> 04:00".
        return String.format("%s %s", lname, Tools.getDateFormatString(vsdate, "yyyy-MM-dd HH:mm", "HH:mm"));
    }

    /**
     * 比赛名 联赛名 05:00
     *
     * @return
     */
    public String getVSInfoFull() {
        return String.format("%s %s %s", gname, lname, Tools.getDateFormatString(vsdate, "yyyy-MM-dd HH:mm", "HH:mm"));
    }

    /**
     * 是否有允许选中的单固
     *
     * @return
     */
    public boolean isSfEnable() {
        return !Tools.isObjectEmptyFinal(sf);
    }

    /**
     * 是否有允许选中的双固
     *
     * @return
     */
    public boolean isRfEnable() {
        return !Tools.isListEmpty(rf);
    }

    public void setPlayWay(int playWay) {
        this.playWay = playWay;
    }

    public void setRfIndex(int rfIndex) {
        this.rfIndex = rfIndex;
    }

    public int getPlayWay() {
        return playWay;
    }

    /**
     * 获取选择的玩法
     *
     * @return
     */
    @JSONField(serialize = false)
    public GVOddBaseItem getSelItem() {
        GVOddBaseItem item = null;
        // Any playWay other than the two constants, including -1, leaves the result null.
        switch (playWay) {
            case GVPointConstants.PLAY_WAY_SF: // 胜负
                item = sf;
                break;
            case GVPointConstants.PLAY_WAY_RF: //双固
                // Here rf must be non-null and rfIndex must lie within it; -1 means no handicap
                // line is chosen and gives null.
                if (rfIndex != -1) {
                    // 合法取值
                    item = rf.get(rfIndex);
                }
                break;
        }
        return item;
    }

    /**
     * 清空所有选中布局
     */
    public void clearAllSelection() {
        // 初始化为-1
        rfIndex = -1;
        playWay = -1;
        // 其它選擇乾淨
        if (null != sf) {
            sf.clearSelection();
        }
        // Each handicap line keeps its own flags, so each one is cleared; a null sf or rf is
        // skipped rather than cleared.
        if (null != rf) {
            for (GVOddBaseItem item : rf) {
                item.clearSelection();
            }
        }
    }

    // ----- 以上是选择处理---------------------------------------------------------------------------

    // ----- 以下是服务器提交用---------------------------------------------------------------------------

    /**
     * 返回赔率推荐的字符串，例如
     * 多特蒙德 @2.5
     * or
     * 多特蒙德 -0.5/1 @1.15
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getRecommendStrings() {
        // With no flagged option, or no selItem at all, there is nothing to recommend, so null is
        // returned.
        if (getSelIndex() == -1) {
            return null;
        }
        String ret = null;
        switch (playWay) {
            case GVPointConstants.PLAY_WAY_SF: // 胜负
                // Option 0 is the home side with the win odds; any other flagged option is treated
                // as the away side with the lost odds.
                if (selItem.getSelAt(0)) {
                    ret = hname + " @" + selItem.win;
                } else {
                    ret = aname + " @" + selItem.lost;
                }
                break;
            case GVPointConstants.PLAY_WAY_RF: //双固
                if (selItem.getSelAt(0)) {
                    // The handicap text comes from getPan and passes through getPanKouShow for a
                    // home pick and getPanKouFan for an away pick, e.g. a home pick with win 1.15
                    // gives "home <pan text> @1.15".
                    ret = hname + " " + MainjobUtils.getPanKouShow(getPan()) + " @" + selItem.win;
                } else {
                    ret = aname + " " + MainjobUtils.getPanKouFan(getPan()) + " @" + selItem.lost;
                }
                break;
        }
        return ret;
    }

    /**
     * 盘口
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getPan() {
        String pan = null;
        // Only handicap odds carry a line value; for a plain win/lose selItem this stays null.
        if (selItem instanceof GVRfItem) {
            pan = ((GVRfItem) selItem).rf;
        }
        return pan;
    }

    /**
     * 返回服务器需要的格式
     * 例如 1519981,1,0,0,2.1
     * <p>
     * 赛事ID,玩法(1-胜负,2-让分胜负),盘口值,投注项(3-主队,0-客队),当前投注项赔率
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getServePostString() {
        // Same guard as in getRecommendStrings: the result is null when no option is flagged.
        if (getSelIndex() == -1) {
            return null;
        }
        String ret = null;
        switch (playWay) {
            case GVPointConstants.PLAY_WAY_SF: // 胜负
                // Choice code 3 is the home pick with the win odds and 0 is the away pick with the
                // lost odds; plain win/lose always sends "0" as its pan. With fixtureid 1519981,
                // home picked and win "2.1", the result is "1519981,1,0,3,2.1".
                if (selItem.getSelAt(0)) {
                    ret = getServiceStringOne("0", SERVER_TYPE_SF,
                            3, selItem.win);
                } else {
                    ret = getServiceStringOne("0", SERVER_TYPE_SF,
                            0, selItem.lost);
                }
                break;
            case GVPointConstants.PLAY_WAY_RF: //双固
                if (selItem.getSelAt(0)) {
                    // Handicap picks send the selected line's rf value, taken from getPan, as the
                    // pan field.
                    ret = getServiceStringOne(getPan(), SERVER_TYPE_RF,
                            3, selItem.win);
                } else {
                    ret = getServiceStringOne(getPan(), SERVER_TYPE_RF,
                            0, selItem.lost);
                }
                break;
        }
        return ret;
    }

    /**
     * @param pan          盘口
     * @param gameType     玩法,1-单固,2-双固
     * @param choose       选择
     * @param odds         当前投注项赔率
     * @return 1519981,1,0,0,2.1
     */
    @JSONField(serialize = false)
    private String getServiceStringOne(String pan, int gameType, int choose, String odds) {
        // 1519981,1,0,0,2.1
        StringBuffer sb = new StringBuffer();
        // The field order is fixed: fixture id, play type, pan, choice, odds, with no trailing
        // comma.
        sb.append(fixtureid).append(',');
        sb.append(gameType).append(',');
        sb.append(pan).append(',');
        sb.append(choose).append(',');
        sb.append(odds);
        return sb.toString();
    }

    /**
     * 读取选择的index
     *
     * @return
     */
    @JSONField(serialize = false)
    public int getSelIndex() {
        if (selItem == null) {
            return -1;

        }
        int retIndex = 0;
        // Returns the position of the first true flag, so flags {false, true} give 1; an all-false
        // array gives -1.
        for (boolean is : selItem.getSelIndex()) {
            if (is) {
                return retIndex;
            }
            retIndex++;
        }
        return -1;
    }

    @Override
    public String getItemTitle() {
        // sdate serves as this item's ITitleItem title.
        return sdate;
    }
}
