/*
 * Converts EuropeOddItem, AsiaOddItem and BigSmallItem entries into the OddEditorItem rows used by
 * DataCalculator and OddEditorDialog. Each method returns null for an empty input list. Otherwise
 * it returns a new list with one row per entry whose opening record is present; rows for entries
 * without one are built and then dropped. Opening values fill the plain fields and closing values
 * fill the suffix 2 fields, with text parsed by StringUtil. For Asian and BigSmallItem rows, the
 * middle slot holds the handicap line instead of a draw price.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor;

import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.AsiaOddItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.BigSmallItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.EuropeOddItem;
import com.ixvevel.qqsd.util.DateUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集转换，包括欧赔，亚赔，大小球
 */
public class DataConver {
    /**
     * Maps the opening and closing win, draw and lost prices, Kelly values, rates and prate into
     * the matching fields. The three colour flags come from the closing record's w, d and l codes.
     */
    public List<OddEditorItem> europeList2OddEditorLists(List<EuropeOddItem> europeList) {
        if (Tools.isListEmpty(europeList)) {
            return null;
        } else {
            List<OddEditorItem> list = new ArrayList<>(europeList.size());
            for (EuropeOddItem item : europeList) {
                // Entries whose id is the string "0" are left out before any row is built.
                if ("0".equals(item.id)) continue;
                OddEditorItem mItem = new OddEditorItem();
                mItem.companyName = item.name;
                // isNull depends only on the opening record.
                mItem.isNull = Tools.isObjectEmpty(item.first);
                if (mItem.isNull) {
                    //不对数组做赋值
                } else {
                    // The row is added before its fields are set; because the list holds this same
                    // object, the values assigned below still appear in the result.
                    list.add(mItem);
                    mItem.w = StringUtil.string2Float(item.first.win);
                    mItem.p = StringUtil.string2Float(item.first.draw);
                    mItem.l = StringUtil.string2Float(item.first.lost);
                    mItem.klW = StringUtil.string2Float(item.first.winkl);
                    mItem.klP = StringUtil.string2Float(item.first.drawkl);
                    mItem.klL = StringUtil.string2Float(item.first.lostkl);
                    mItem.rateW = StringUtil.string2Float(item.first.wgl);
                    mItem.rateP = StringUtil.string2Float(item.first.dgl);
                    mItem.rateL = StringUtil.string2Float(item.first.lgl);
                    mItem.backRate = StringUtil.string2Float(item.first.prate);
                    ////////////////////末赔
                    mItem.w2 = StringUtil.string2Float(item.end.win);
                    mItem.p2 = StringUtil.string2Float(item.end.draw);
                    mItem.l2 = StringUtil.string2Float(item.end.lost);
                    mItem.klW2 = StringUtil.string2Float(item.end.winkl);
                    mItem.klP2 = StringUtil.string2Float(item.end.drawkl);
                    mItem.klL2 = StringUtil.string2Float(item.end.lostkl);
                    mItem.rateW2 = StringUtil.string2Float(item.end.wgl);
                    mItem.rateP2 = StringUtil.string2Float(item.end.dgl);
                    mItem.rateL2 = StringUtil.string2Float(item.end.lgl);
                    mItem.backRate2 = StringUtil.string2Float(item.end.prate);
                    mItem.wColorFlag = StringUtil.string2Int(item.end.w);
                    mItem.pColorFlag = StringUtil.string2Int(item.end.d);
                    mItem.lColorFlag = StringUtil.string2Int(item.end.l);
                    // Both timestamps are formatted with the pattern MM-dd HH:mm, so year and
                    // seconds are not kept.
                    mItem.date = DateUtils.getDateFormatString(item.first.time, "MM-dd HH:mm");
                    mItem.date2 = DateUtils.getDateFormatString(item.end.time, "MM-dd HH:mm");
                }
            }
            return list;
        }
    }

    /**
     * Puts the home price in w, the away price in l and the handicap in the middle slot. pShow
     * keeps the handicap text for display, while p holds the number panString2Value derives from
     * it, so DataCalculator can take max, min and mean of the line. There is no id filter here,
     * and draw Kelly and rate fields are not assigned.
     */
    public List<OddEditorItem> asianOddItem2OddEditorLists(List<AsiaOddItem> asiaOddItemList) {
        if (Tools.isListEmpty(asiaOddItemList)) {
            return null;
        } else {
            List<OddEditorItem> list = new ArrayList<>(asiaOddItemList.size());
            for (AsiaOddItem item : asiaOddItemList) {
                OddEditorItem mItem = new OddEditorItem();
                mItem.companyName = item.name;
                mItem.isNull = Tools.isObjectEmpty(item.first);
                if (mItem.isNull) {
                    //不对数组做赋值
                    LogUitls.print("有空", "有空");
                } else {
                    list.add(mItem);
                    mItem.w = StringUtil.string2Float(item.first.home);
                    mItem.pShow = item.first.handi;
                    mItem.p = MainjobUtils.panString2Value(mItem.pShow);
                    mItem.l = StringUtil.string2Float(item.first.away);
                    ////////////////////末赔
                    mItem.w2 = StringUtil.string2Float(item.end.home);
                    mItem.pShow2 = item.end.handi;
                    mItem.p2 = MainjobUtils.panString2Value(mItem.pShow2);
                    mItem.l2 = StringUtil.string2Float(item.end.away);
                    mItem.date = DateUtils.getDateFormatString(item.first.time, "MM-dd HH:mm");
                    mItem.date2 = DateUtils.getDateFormatString(item.end.time, "MM-dd HH:mm");
                    // Colour flags come from the closing record's s1, pk and s2 codes, parsed as
                    // ints.
                    mItem.wColorFlag = StringUtil.string2Int(item.end.s1);
                    mItem.pColorFlag = StringUtil.string2Int(item.end.pk);
                    mItem.lColorFlag = StringUtil.string2Int(item.end.s2);
                    mItem.backRate = StringUtil.string2Float(item.first.prate);
                    mItem.backRate2 = StringUtil.string2Float(item.end.prate);
                    mItem.klW = StringUtil.string2Float(item.first.hkl);
                    mItem.klW2 = StringUtil.string2Float(item.end.hkl);
                    mItem.klL = StringUtil.string2Float(item.first.akl);
                    mItem.klL2 = StringUtil.string2Float(item.end.akl);

                }
            }
            return list;
        }
    }

    /**
     * Uses the same layout as the Asian conversion, with big mapped to w and small to l. The line
     * again goes to pShow as text and to p as its parsed value, and Kelly values come from bkl and
     * skl.
     */
    public List<OddEditorItem> bigSmallItem2OddEditorLists(List<BigSmallItem> bigSmallItems) {
        if (Tools.isListEmpty(bigSmallItems)) {
            return null;
        } else {
            List<OddEditorItem> list = new ArrayList<>(bigSmallItems.size());
            for (BigSmallItem item : bigSmallItems) {
                OddEditorItem mItem = new OddEditorItem();
                mItem.companyName = item.name;
                mItem.isNull = Tools.isObjectEmpty(item.first);
                if (mItem.isNull) {
                    //不对数组做赋值
                } else {
                    list.add(mItem);
                    mItem.w = StringUtil.string2Float(item.first.big);
                    mItem.pShow = item.first.handi;
                    mItem.p = MainjobUtils.panString2Value(mItem.pShow);
                    mItem.l = StringUtil.string2Float(item.first.small);
                    ////////////////////末赔
                    mItem.w2 = StringUtil.string2Float(item.end.big);
                    mItem.pShow2 = item.end.handi;
                    mItem.p2 = MainjobUtils.panString2Value(mItem.pShow2);
                    mItem.l2 = StringUtil.string2Float(item.end.small);
                    mItem.date = DateUtils.getDateFormatString(item.first.time, "MM-dd HH:mm");
                    mItem.date2 = DateUtils.getDateFormatString(item.end.time, "MM-dd HH:mm");
                    // Colour flags come from the closing record's b, pk and s codes.
                    mItem.wColorFlag = StringUtil.string2Int(item.end.b);
                    mItem.pColorFlag = StringUtil.string2Int(item.end.pk);
                    mItem.lColorFlag = StringUtil.string2Int(item.end.s);
                    mItem.backRate = StringUtil.string2Float(item.first.prate);
                    mItem.backRate2 = StringUtil.string2Float(item.end.prate);
                    mItem.klW = StringUtil.string2Float(item.first.bkl);
                    mItem.klW2 = StringUtil.string2Float(item.end.bkl);
                    mItem.klL = StringUtil.string2Float(item.first.skl);
                    mItem.klL2 = StringUtil.string2Float(item.end.skl);
                }
            }
            return list;
        }
    }
}
