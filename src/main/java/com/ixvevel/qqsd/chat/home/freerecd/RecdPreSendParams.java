/*
 * Serializable set of settings passed into the pre-send screen and on to the send screens. It
 * carries the selected matches, prices, circle id, sport, profit rate text and whether the plan
 * was optimized.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import java.io.Serializable;
import java.util.List;

public class RecdPreSendParams implements Serializable {
    /**
     * Passed to each match's info text when the rows are built.
     */
    public int type = 0;
    public boolean isViewPoint;
    public boolean isBasketBall;
    public List<RecdItem.ArrItem> selDatas;
    public List<RecdItem.Vlist> priceDatas;
    public String circleId;
    public String strBackRate;
    /**
     * Min and max percentages joined with a comma, for example "12,35".
     */
    public String minMaxStr;
    public String minStr,maxStr;
    /**
     * Holds "0" by default and becomes "1" only after the user confirms an optimization.
     */
    public String isoptimize="0";//"1"表示已优化

    public void setType(int type) {
        this.type = type;
    }

    public void setViewPoint(boolean viewPoint) {
        isViewPoint = viewPoint;
    }

    public void setSelDatas(List<RecdItem.ArrItem> selDatas) {
        this.selDatas = selDatas;
    }

    public void setPriceDatas(List<RecdItem.Vlist> priceDatas) {
        this.priceDatas = priceDatas;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setBasketBall(boolean basketBall) {
        isBasketBall = basketBall;
    }

    public void setStrBackRate(String strBackRate) {
        this.strBackRate = strBackRate;
    }

    public void setMinMaxStr(String minMaxStr) {
        this.minMaxStr = minMaxStr;
    }
}
