/*
 * Orders football score items in a list. The first key is status group, then the date combined
 * with the order number for the active filter, with that combined key reversed on the finished
 * page. Ties are broken by league name and then home team name. The pager and filter type are
 * fixed when the comparator is built.
 */
package com.ixvevel.qqsd.match.fball;

import com.ixvevel.qqsd.match.score.info.ScoreItem;

import java.util.Comparator;

public class FBallComparator implements Comparator<ScoreItem> {
    int matchPager;
    int filterPager;
    public FBallComparator(int matchPager, int filterPager) {
        this.matchPager = matchPager;
        this.filterPager = filterPager;
    }

    @Override
    public int compare(ScoreItem o1, ScoreItem o2) {
        // Status 4 weighs 0 and sorts first, status 0 weighs 4, and any status outside 0..4 weighs
        // 5 and sorts last.
        int ret = getStatusWeight(o1.status) - getStatusWeight(o2.status);
        if(ret != 0) return ret;

        // Multiplying by 1000 lets the date difference outweigh the order-number comparison added
        // below, unless that comparison returns 1000 or more.
        ret = o1.vsdate.compareTo(o2.vsdate) * 1000;

        switch(filterPager) {
            case FBallFilterConsts.FILTER_TYPE_JINCAI:
                ret += o1.ordernum.compareTo(o2.ordernum);
                break;
            case FBallFilterConsts.FILTER_TYPE_DANCHANG:
                ret += o1.dcordernum.compareTo(o2.dcordernum);
                break;
            case FBallFilterConsts.FILTER_TYPE_ZHUCAI:
                ret += o1.sfcordernum.compareTo(o2.sfcordernum);
                break;
        }

        // Finished matches appear newest first; the status order and the name tie-breaks stay
        // ascending.
        if(matchPager == FBallConsts.PAGE_TYPE_END) {
            ret = -ret;
        }

        if(ret != 0) return ret;

        ret = o1.lname.compareTo(o2.lname);
        if(ret != 0) return ret;

        return o1.hname.compareTo(o2.hname);
    }

    //小的排在前面
    private int getStatusWeight(int status) {
        if(status >= 0 &&  status <= 4) {
            return (4 - status);
        } else {
            return 5;
        }
    }
}
