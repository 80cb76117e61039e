/*
 * Filters odds rows for display and works out the footer message about companies without data.
 * Each list method removes, in place from the caller's list, every row whose first value is empty,
 * and counts them. It then sets isEmpty, isBottomMsg and strBottomMsg, which the caller reads
 * through the getters afterwards. The message is 全部…公司暂无数据 when nothing usable remains, or a
 * colored count such as 2家 followed by the company-kind text. The kind reads 自选 when logged in and
 * 主流 otherwise.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.score.info.odds.AsiaOddItem;
import com.ixvevel.qqsd.match.score.info.odds.BigSmallItem;
import com.ixvevel.qqsd.match.score.info.odds.EuropeOddItem;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Iterator;
import java.util.List;

/**
 * 赔率计算结果
 */

public class OddInfoCalc {
    /**
     * Only ever set to true here, when Tools.isListEmpty reports the input list; no method sets it
     * back to false.
     */
    boolean isEmpty;//是否为空
    boolean isBottomMsg;
    /**
     * Not cleared when a later call finds no empty rows, so read it only while isBottomMsg is
     * true.
     */
    CharSequence strBottomMsg;

    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isBottomMsg() {
        return isBottomMsg;
    }

    public CharSequence getStrBottomMsg() {
        return strBottomMsg;
    }


    public void getEuropeListInfo(List<EuropeOddItem> list) {
        if (Tools.isListEmpty(list)) {
            isEmpty = true;
            strBottomMsg = getAllEmptyData();
            isBottomMsg = true;
            return;
        }
        int size = list.size();
        int numSize = 0;
        // Set when the list contains the row with id "0", which the size check below treats as not
        // being a company of its own.
        boolean isAverage = false;

        for (Iterator<EuropeOddItem> iterator = list.iterator(); iterator.hasNext(); ) {
            EuropeOddItem item = iterator.next();

            if (Tools.isObjectEmpty(item.first)) {
                numSize++;
                iterator.remove();
                continue;
            }
            if ("0".equals(item.id)) {
                isAverage = true;
                continue;
            }
        }

        // No empty rows: the footer is hidden and strBottomMsg is left as it was.
        if (numSize == 0) {
            isBottomMsg = false;
            return;
        } else {
            isBottomMsg = true;
        }

        // If no row is left, or the average row is the only row left, every real company is
        // empty. For example, 5 rows with 4 empty and the rest being the average gives the "全部…"
        // message.
        if (size == numSize || (isAverage && size - numSize == 1)) {
            strBottomMsg = getAllEmptyData();
        } else {
            strBottomMsg = buildBottomMsg(numSize);
        }
    }


    /**
     * Same filtering as the European list but without the id "0" special case, and an empty input
     * only sets isEmpty, leaving the footer flags untouched.
     */
    public void getRanqiuListInfo(List<EuropeOddItem> list) {
        if (Tools.isListEmpty(list)) {
            isEmpty = true;
            return;
        }

        int size = list.size();
        int numSize = 0;
        for (Iterator<EuropeOddItem> iterator = list.iterator(); iterator.hasNext(); ) {
            EuropeOddItem item = iterator.next();
            if (Tools.isObjectEmpty(item.first)) {
                numSize++;
                iterator.remove();
            }
        }

        if (numSize == 0) {
            isBottomMsg = false;
        } else {
            isBottomMsg = true;
            // For example 4 rows all empty gives the 全部 message, while 4 rows with 1 empty gives
            // 1家 plus the company text.
            if (size == numSize) {
                strBottomMsg = getAllEmptyData();
            } else {
                strBottomMsg = buildBottomMsg(numSize);
            }

        }
    }

    //全部xx公司暂无数据
    private String getAllEmptyData() {
        return String.format("全部%s公司暂无数据", getDefaultString());
    }


    /**
     * Asian handicap rows, filtered the same way; an empty input also shows the 全部 footer.
     */
    public void getAsianListInfo(List<AsiaOddItem> list) {
        if (Tools.isListEmpty(list)) {
            isEmpty = true;
            isBottomMsg = true;
            strBottomMsg = getAllEmptyData();
            return;
        }
        int size = list.size();
        int numSize = 0;

        for (Iterator<AsiaOddItem> iterator = list.iterator(); iterator.hasNext(); ) {
            AsiaOddItem item = iterator.next();
            if (Tools.isObjectEmpty(item.first)) {
                iterator.remove();
                numSize++;
            }
        }

        if (numSize == 0) {
            isBottomMsg = false;
        } else {

            if (size == numSize) {
                isBottomMsg = true;
                strBottomMsg = getAllEmptyData();
            } else {
                isBottomMsg = true;
                strBottomMsg = buildBottomMsg(numSize);
            }
        }
    }


    /**
     * Over/under rows, handled exactly as the Asian list.
     */
    public void getBigSmallListInfo(List<BigSmallItem> list) {
        if (Tools.isListEmpty(list)) {
            isEmpty = true;
            isBottomMsg = true;
            strBottomMsg = getAllEmptyData();
            return;
        }
        int size = list.size();
        int numSize = 0;

        for (Iterator<BigSmallItem> iterator = list.iterator(); iterator.hasNext(); ) {
            BigSmallItem item = iterator.next();
            if (Tools.isObjectEmpty(item.first)) {
                iterator.remove();
                numSize++;
            }
        }

        if (numSize == 0) {
            isBottomMsg = false;
        } else {

            if (size == numSize) {
                isBottomMsg = true;
                strBottomMsg = getAllEmptyData();
            } else {
                isBottomMsg = true;
                strBottomMsg = buildBottomMsg(numSize);
            }
        }
    }

    /**
     * Builds two styled segments: the count with 家 in color 0xFF293968, then default-styled text;
     * for 3 rows while logged out it reads 3家 then 主流公司暂无数据.
     */
    private CharSequence buildBottomMsg(int numSize) {
        //* 1家xx公司暂无数据
        return ITextStyle.getTexts(ITextStyle.createColorText(String.format("%d家", numSize))
                        .setColor(0xFF293968)
                , ITextStyle.createDefaultText(getDefaultString() + "公司暂无数据"));
    }

    private String getDefaultString() {
        return Tools.isLogin() ? "自选" : "主流";
    }


}
