/*
 * Checks odds lists before display and removes, in place, every entry whose first field
 * Tools.isObjectEmpty reports as empty. It then records what footer note to show. Each
 * get…ListInfo method sets isEmpty for an empty or missing list, and sets isBottomMsg when
 * anything was dropped. strBottomMsg holds either an all-companies text or a coloured count of the
 * dropped companies, read later through the three getters. isEmpty is only ever set to true here.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1;

import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.AsiaOddItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.BigSmallItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.EuropeOddItem;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Iterator;
import java.util.List;

public class OddInfoCalc {

    boolean isEmpty;
    boolean isBottomMsg;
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

    /**
     * This method differs from the other three only through the id "0" check, which can replace a
     * count with the all-empty text.
     */
    public void getEuropeListInfo(List<EuropeOddItem> europeOddItemList) {
        if (Tools.isListEmpty(europeOddItemList)) {
            isEmpty = true;
            strBottomMsg = getAllEmptyData();
            isBottomMsg = true;
        } else {
            // The size is taken before any removal, so counts compare against the original list.
            // Example: 6 items with 2 empty leaves 4 and gives a "2家" message.
            int totalCount = europeOddItemList.size();

            int emptyCount = 0;
            boolean isHave365 = false;

            Iterator<EuropeOddItem> itemIterator = europeOddItemList.iterator();
            while (itemIterator.hasNext()) {
                EuropeOddItem item = itemIterator.next();
                if (Tools.isObjectEmpty(item.first)) {
                    itemIterator.remove();
                    emptyCount++;
                } else {
                    // Notes whether a surviving entry has id "0". If that entry is the only
                    // survivor, or none survives, the all-empty message is used instead of a
                    // count. For example, with 5 items of which 4 are empty and the survivor has
                    // id "0", no "4家" message is shown.
                    if ("0".equals(item.id)) {
                        isHave365 = true;
                    }
                }
            }

            // With nothing removed there is no footer, and strBottomMsg keeps whatever value it
            // had before.
            if (emptyCount == 0) {
                isBottomMsg = false;
            } else {
                isBottomMsg = true;
                if (totalCount == emptyCount || (isHave365 && totalCount - emptyCount == 1)) {
                    strBottomMsg = getAllEmptyData();
                } else {
                    strBottomMsg = buildBottomMsg(emptyCount);
                }
            }
        }
    }

    /**
     * Same filtering as the Asian and big/small methods. The difference is that an empty or
     * missing list here sets only isEmpty, leaving isBottomMsg and strBottomMsg as they were.
     */
    public void getRanqiuListInfo(List<EuropeOddItem> europeOddItemList) {
        if (Tools.isListEmpty(europeOddItemList)) {
            isEmpty = true;
        } else {
            int count = europeOddItemList.size();
            int emptyCount = 0;
            Iterator<EuropeOddItem> itemIterator = europeOddItemList.iterator();
            while (itemIterator.hasNext()) {
                if (Tools.isObjectEmpty(itemIterator.next().first)) {
                    emptyCount++;
                    itemIterator.remove();
                }
            }
            if (emptyCount == 0) {
                isBottomMsg = false;
            } else {
                isBottomMsg = true;
                if (count == emptyCount) {
                    strBottomMsg = getAllEmptyData();
                } else {
                    strBottomMsg = buildBottomMsg(emptyCount);
                }
            }
        }
    }

    /**
     * Example: a logged-in user gets "全部自选公司暂无数据".
     */
    private String getAllEmptyData() {
        return String.format("全部%s公司暂无数据", getDefaultString());
    }

    /**
     * Example: 4 items with all 4 empty give the all-empty text. With only 1 empty they give "1家"
     * plus the rest of the message.
     */
    public void getAsianListInfo(List<AsiaOddItem> oddItemList) {
        if (Tools.isListEmpty(oddItemList)) {
            isEmpty = true;
            isBottomMsg = true;
            strBottomMsg = getAllEmptyData();
        } else {
            int count = oddItemList.size();
            int emptyCount = 0;
            Iterator<AsiaOddItem> itemIterator = oddItemList.iterator();
            while (itemIterator.hasNext()) {
                if (Tools.isObjectEmpty(itemIterator.next().first)) {
                    itemIterator.remove();
                    emptyCount++;
                }
            }

            if (emptyCount == 0) {
                isBottomMsg = false;
            } else {
                if (count == emptyCount) {
                    isBottomMsg = true;
                    strBottomMsg = getAllEmptyData();
                } else {
                    isBottomMsg = true;
                    strBottomMsg = buildBottomMsg(emptyCount);
                }
            }
        }
    }

    /**
     * Same counting and footer rules as getAsianListInfo, applied to BigSmallItem lists.
     */
    public void getBigSmallListInfo(List<BigSmallItem> oddItemList) {
        if (Tools.isListEmpty(oddItemList)) {
            isEmpty = true;
            isBottomMsg = true;
            strBottomMsg = getAllEmptyData();
        } else {
            int count = oddItemList.size();
            int emptyCount = 0;
            Iterator<BigSmallItem> itemIterator = oddItemList.iterator();
            while (itemIterator.hasNext()) {
                if (Tools.isObjectEmpty(itemIterator.next().first)) {
                    itemIterator.remove();
                    emptyCount++;
                }
            }

            if (emptyCount == 0) {
                isBottomMsg = false;
            } else {
                if (count == emptyCount) {
                    isBottomMsg = true;
                    strBottomMsg = getAllEmptyData();
                } else {
                    isBottomMsg = true;
                    strBottomMsg = buildBottomMsg(emptyCount);
                }
            }
        }
    }

    /**
     * The count part is drawn in a fixed colour and the rest in the default style. Example: 3
     * dropped and not logged in gives "3家" followed by "主流公司暂无数据".
     */
    private CharSequence buildBottomMsg(int emptyCount) {
        return ITextStyle.getTexts(
                ITextStyle.createColorText(String.format("%d家", emptyCount))
                        .setColor(-14075544),
                ITextStyle.createDefaultText(
                        getDefaultString() + "公司暂无数据"
                ));
    }

    /**
     * Reads the login state each time it is called, so messages built later can switch between the
     * two words.
     */
    private String getDefaultString() {
        return Tools.isLogin() ? "自选" : "主流";
    }

}
