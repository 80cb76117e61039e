/*
 * Shared football match state and helpers: per-page score lists, two fid-keyed lookups of live
 * items, the event code tables, and page-type checks. putNowItems and putNowAllItems each replace
 * their whole map, so getNowItem and getNowItemInAll see only the most recent list passed in.
 * calcListDateFlag sorts a page's list with FBallComparator, using the filter saved for that page,
 * and then marks which items start a new date group. isPlayFBallAnim allows animation only while
 * the main activity is running, the match tab is showing and the live page is selected.
 */
package com.ixvevel.qqsd.match.fball;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.info.ScoreItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBallConsts {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {}

    /**
     * Values 0 to 2 index fBallListLists; PAGE_TYPE_ATT has no slot there.
     */
    public static final int PAGE_TYPE_NOW = 0;
    public static final int PAGE_TYPE_END = 1;
    public static final int PAGE_TYPE_FUTURE = 2;
    public static final int PAGE_TYPE_ATT = 3;

    /**
     * One slot for each of the three page types; every entry is null until it is assigned.
     */
    public static final List<ScoreItem>[]  fBallListLists = new ArrayList[3];

    /**
     * Keyed by fid; a later item with the same fid overwrites an earlier one.
     */
    private static final Map<String, ScoreItem> fBallNowItems = new HashMap<>(200);
    private static final Map<String, ScoreItem> fBallNowAllItems = new HashMap<>();

    public static void putNowItems(List<ScoreItem> lists) {
        fBallNowItems.clear();
        for(ScoreItem item : lists) {
            fBallNowItems.put(item.fid, item);
        }
    }

    public static ScoreItem getNowItem(String fid) {
        return fBallNowItems.get(fid);
    }

    public static void putNowAllItems(List<ScoreItem> lists) {
        fBallNowAllItems.clear();
        for(ScoreItem item : lists) {
            fBallNowAllItems.put(item.fid, item);
        }
    }

    public static ScoreItem getNowItemInAll(String fid) {
        return fBallNowAllItems.get(fid);
    }

    public static final List<ScoreItem> getFBallList(@PageType int pageType) {
        return fBallListLists[pageType];
    }

    public static boolean isPlayFBallAnim(Context mContext, int pagerIndex) {
        if(!AppSaveData.getAppConst().isMainActivityRunning()){
            return false;
        }
        // Casts the context to MainNewActivity, so any other context type throws
        // ClassCastException.
        if(!((MainNewActivity)mContext).isMatchItem()) return false;
        if(FilterAllConfig.getConfig().getMatchPager() != pagerIndex) return false;
        if(!FBallConsts.isPagerNow(pagerIndex)) return false;
        return true;
    }

    public static void calcListDateFlag(List<ScoreItem> list, @FBallConsts.PageType int pagerIndex) {
        Collections.sort(list, new FBallComparator(pagerIndex, FilterAllConfig.getConfig().getFilterItem(pagerIndex).getFilterPager()));
        String lastDateStr = null;
        for(ScoreItem item : list) {
            // An item shows a date header when its titleDate differs from the previous item's, so
            // the first item is compared with null; titleDate must be non-null.
            item.isHasDate = !item.titleDate.equals(lastDateStr);
            lastDateStr = item.titleDate;
        }

        // Overrides the loop result for row 0: the live page hides the header on its first row,
        // and every other page always shows it.
        if(!list.isEmpty()) {
            if(FBallConsts.isPagerNow(pagerIndex)) {
                list.get(0).setHasDate(false);
            } else {
                list.get(0).setHasDate(true);
            }
        }
    }

    public static final int RBEvent_In = 1;
    public static final int RBEvent_Wulong = 2;
    public static final int RBEvent_Dianqiu = 3;
    public static final int RBEvent_YelloCard = 4;
    public static final int RBEvent_RedCard = 5;
    public static final int RBEvent_2YelloCardToRed = 6;

    public static final int RBEvent_Change = 8;
    public static final int RBEvent_Corner = 12;
    /**
     * A subset of event codes; yellow cards, second yellows and substitutions are not included.
     */
    public static final int[] RBEvents = {RBEvent_In, RBEvent_Wulong, RBEvent_Dianqiu, RBEvent_RedCard, RBEvent_Corner};

    /**
     * Indexed by event code, so unused codes hold 0; for example, RBEvent_Change reads index 8 and
     * RBEvent_Corner reads index 12.
     */
    public static final int[]  EBEventImgRes = {0,
            R.drawable.ic_event_in,
            R.drawable.ic_event_in_wulong,
            R.drawable.ic_event_in_dian,
            R.drawable.ic_event_yellow,
            R.drawable.ic_event_hong,
            R.drawable.ic_event_yellow_red,
            0,
            R.drawable.ic_event_change,
            0,
            0,
            0,
            R.drawable.ic_corner
    };
    private static final String[] EBEventStrings= {"",
            "入球",
            "乌龙球",
            "点球",
            "黄牌",
            "红牌",
            "两黄变红",
            "入球无效",
            "换人",
            "换入",
            "换出",
            "",
            "角球"
    };

    public static final String RBEvent2String(int RBEvent) {
        // A code outside 0..12 returns a placeholder instead of throwing; codes 0 and 11 return an
        // empty string.
        if(RBEvent < 0 || RBEvent >= EBEventStrings.length) return "undefine";
        return EBEventStrings[RBEvent];
    }
    public static boolean isPagerEnd(@PageType int index) { return index == PAGE_TYPE_END; }
    public static boolean isPagerFuture(@PageType int index) { return index == PAGE_TYPE_FUTURE; }
    public static boolean isPagerNow(@PageType int index) {
        return index == PAGE_TYPE_NOW;
    }
}
