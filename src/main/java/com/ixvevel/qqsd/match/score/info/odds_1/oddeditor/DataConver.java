/*
 * Turns three kinds of odds lists (European, Asian handicap and big/small) into OddEditorItem rows
 * in the shape DataCalculator aggregates: opening values go to the unsuffixed fields and closing
 * values to the fields ending in 2. Each converter returns null for an empty input list. Each one
 * drops entries whose opening block is empty, so it returns only rows whose isNull is false.
 * Numbers are parsed from strings through StringUtil, and both times are formatted with the
 * pattern MM-dd HH:mm.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.OddEditorItem;
import com.ixvevel.qqsd.match.score.info.odds.AsiaOddItem;
import com.ixvevel.qqsd.match.score.info.odds.BigSmallItem;
import com.ixvevel.qqsd.match.score.info.odds.EuropeOddItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public class DataConver {

    public List<OddEditorItem> europeList2OddEditorLists(List<EuropeOddItem> europeOddItems) {
        // The result is null, not an empty list, so callers must check it before passing it to
        // DataCalculator.doCalc.
        if (Tools.isListEmpty(europeOddItems)) return null;
        List<OddEditorItem> listTarget = new ArrayList<>(europeOddItems.size());
        for (EuropeOddItem item : europeOddItems) {
            // Entries whose id is "0" are left out entirely.
            if ("0".equals(item.id)) continue;
            OddEditorItem oddEditorItem = new OddEditorItem();
            oddEditorItem.companyName = item.name;
            // An entry counts only when its opening block is non-empty. The closing block is read
            // below without its own check, so it must be present whenever first is.
            oddEditorItem.isNull = Tools.isObjectEmpty(item.first);
            if (oddEditorItem.isNull) continue;
            // The row is added before its fields are filled; the list holds this same object, so
            // the assignments below still reach it.
            listTarget.add(oddEditorItem);

            oddEditorItem.w = StringUtil.string2Float(item.first.win);
            oddEditorItem.p = StringUtil.string2Float(item.first.draw);
            oddEditorItem.l = StringUtil.string2Float(item.first.lost);

            oddEditorItem.klW = StringUtil.string2Float(item.first.winkl);
            oddEditorItem.klP = StringUtil.string2Float(item.first.drawkl);
            oddEditorItem.klL = StringUtil.string2Float(item.first.lostkl);

            oddEditorItem.rateW = StringUtil.string2Float(item.first.wgl);
            oddEditorItem.rateP = StringUtil.string2Float(item.first.dgl);
            oddEditorItem.rateL = StringUtil.string2Float(item.first.lgl);
            oddEditorItem.backRate = StringUtil.string2Float(item.first.pay);

            oddEditorItem.w2 = StringUtil.string2Float(item.end.win);
            oddEditorItem.p2 = StringUtil.string2Float(item.end.draw);
            oddEditorItem.l2 = StringUtil.string2Float(item.end.lost);

            oddEditorItem.klW2 = StringUtil.string2Float(item.end.winkl);
            oddEditorItem.klP2 = StringUtil.string2Float(item.end.drawkl);
            oddEditorItem.klL2 = StringUtil.string2Float(item.end.lostkl);

            oddEditorItem.rateW2 = StringUtil.string2Float(item.end.wgl);
            oddEditorItem.rateP2 = StringUtil.string2Float(item.end.dgl);
            oddEditorItem.rateL2 = StringUtil.string2Float(item.end.lgl);
            oddEditorItem.backRate2 = StringUtil.string2Float(item.end.pay);

            // Colour flags are taken from the closing block only and are parsed as integers.
            oddEditorItem.wColorFlag = StringUtil.string2Int(item.end.w);
            oddEditorItem.pColorFlag = StringUtil.string2Int(item.end.d);
            oddEditorItem.lColorFlag = StringUtil.string2Int(item.end.l);

            oddEditorItem.date = Tools.getDateFormatString(item.first.time, "MM-dd HH:mm");
            oddEditorItem.date2 = Tools.getDateFormatString(item.end.time, "MM-dd HH:mm");

        }
        return listTarget;

    }

    /**
     * Asian rows put home odds in w, away odds in l and the handicap in p. klP, klP2 and the rate
     * fields are never set here, so they keep a new item's initial values, and DataCalculator's
     * results for those columns reflect that.
     */
    public List<OddEditorItem> asianOddItem2OddEditorLists(List<AsiaOddItem> asiaOddItemList) {
        if (Tools.isListEmpty(asiaOddItemList)) return null;
        List<OddEditorItem> listTarget = new ArrayList<>(asiaOddItemList.size());
        for (AsiaOddItem item : asiaOddItemList) {
            OddEditorItem oddEditorItem = new OddEditorItem();
            oddEditorItem.companyName = item.name;
            oddEditorItem.isNull = Tools.isObjectEmpty(item.first);
            if (oddEditorItem.isNull) {
                // Empty entries are logged and skipped rather than returned as isNull rows.
                LogUitls.print("有空", "有空");
                continue;
            }
            listTarget.add(oddEditorItem);

            oddEditorItem.w = StringUtil.string2Float(item.first.home);
            // pShow keeps the handicap text for display. p holds the number panString2Value
            // derives from it, which is the value DataCalculator compares and averages.
            oddEditorItem.pShow = item.first.handi;
            oddEditorItem.p = MainjobUtils.panString2Value(oddEditorItem.pShow);
            oddEditorItem.l = StringUtil.string2Float(item.first.away);

            oddEditorItem.w2 = StringUtil.string2Float(item.end.home);
            oddEditorItem.pShow2 = item.end.handi;
            oddEditorItem.p2 = MainjobUtils.panString2Value(oddEditorItem.pShow2);
            oddEditorItem.l2 = StringUtil.string2Float(item.end.away);
            oddEditorItem.date = Tools.getDateFormatString(item.first.time, "MM-dd HH:mm");
            oddEditorItem.date2 = Tools.getDateFormatString(item.end.time, "MM-dd HH:mm");
            oddEditorItem.wColorFlag = StringUtil.string2Int(item.end.s1);
            oddEditorItem.pColorFlag = StringUtil.string2Int(item.end.pk);
            oddEditorItem.lColorFlag = StringUtil.string2Int(item.end.s2);
            oddEditorItem.backRate = StringUtil.string2Float(item.first.pay);
            oddEditorItem.backRate2 = StringUtil.string2Float(item.end.pay);

            oddEditorItem.klW = StringUtil.string2Float(item.first.hkl);
            oddEditorItem.klW2 = StringUtil.string2Float(item.end.hkl);

            oddEditorItem.klL = StringUtil.string2Float(item.first.akl);
            oddEditorItem.klL2 = StringUtil.string2Float(item.end.akl);

        }
        return listTarget;
    }

    /**
     * Uses the same mapping as the Asian converter, with big odds in w, small odds in l, and the
     * handicap text in pShow with its value in p. Empty entries are skipped without logging, and
     * klP and the rate fields are left unset.
     */
    public List<OddEditorItem> bigSmallItem2OddEditorLists(List<BigSmallItem> bigSmallItems) {
        if (Tools.isListEmpty(bigSmallItems)) return null;
        List<OddEditorItem> listTarget = new ArrayList<>(bigSmallItems.size());
        for (BigSmallItem item : bigSmallItems) {
            OddEditorItem oddEditorItem = new OddEditorItem();
            oddEditorItem.companyName = item.name;
            oddEditorItem.isNull = Tools.isObjectEmpty(item.first);
            if (oddEditorItem.isNull) {
                continue;
            }
            listTarget.add(oddEditorItem);

            oddEditorItem.w = StringUtil.string2Float(item.first.big);
            oddEditorItem.pShow = item.first.handi;
            oddEditorItem.p = MainjobUtils.panString2Value(oddEditorItem.pShow);
            oddEditorItem.l = StringUtil.string2Float(item.first.small);

            oddEditorItem.w2 = StringUtil.string2Float(item.end.big);
            oddEditorItem.pShow2 = item.end.handi;
            oddEditorItem.p2 = MainjobUtils.panString2Value(oddEditorItem.pShow2);
            oddEditorItem.l2 = StringUtil.string2Float(item.end.small);
            oddEditorItem.date = Tools.getDateFormatString(item.first.time, "MM-dd HH:mm");
            oddEditorItem.date2 = Tools.getDateFormatString(item.end.time, "MM-dd HH:mm");

            oddEditorItem.wColorFlag = StringUtil.string2Int(item.end.b);
            oddEditorItem.pColorFlag = StringUtil.string2Int(item.end.pk);
            oddEditorItem.lColorFlag = StringUtil.string2Int(item.end.s);
            oddEditorItem.backRate = StringUtil.string2Float(item.first.pay);
            oddEditorItem.backRate2 = StringUtil.string2Float(item.end.pay);

            oddEditorItem.klW = StringUtil.string2Float(item.first.bkl);
            oddEditorItem.klW2 = StringUtil.string2Float(item.end.bkl);

            oddEditorItem.klL = StringUtil.string2Float(item.first.skl);
            oddEditorItem.klL2 = StringUtil.string2Float(item.end.skl);
        }
        return listTarget;
    }
}
