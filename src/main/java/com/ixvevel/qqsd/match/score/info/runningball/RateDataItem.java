/*
 * Groups three odds series, each with a first and an end RateItem whose fields default to "-", and
 * reports whether the data counts as empty.
 */
package com.ixvevel.qqsd.match.score.info.runningball;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RateDataItem {

    public RateDataTemp euro;
    public RateDataTemp yazhi;
    public RateDataTemp daxiao;

    /**
     * Returns true when any one of euro, yazhi or daxiao is null or entirely "-"; if a check
     * throws, the exception is printed and the result gathered so far is returned.
     */
    public boolean isnullData() {
        boolean isnull = false;
        try {
            if (euro == null || euro.isAllDataNull()) isnull = true;
            if (yazhi == null || yazhi.isAllDataNull()) isnull = true;
            if (daxiao == null || daxiao.isAllDataNull()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isnull;
    }

    public static class RateDataTemp implements Serializable {

        public RateItem first = new RateItem();
        public RateItem end = new RateItem();

        public boolean isAllDataNull() {//所有数据都为 "-" 时
            return first.isAllDataNull() && end.isAllDataNull();
        }
    }
    //明细
    public static class RateItem implements Serializable {
        public String createtime = "-";

        public String l = "-";
        public String w = "-";
        public String d = "-";

        public String lost = "-";
        public String cd = "-";
        public String win = "-";
        public String draw = "-";

        /**
         * True only when all eight fields still equal "-", as in a freshly constructed item.
         */
        public boolean isAllDataNull() {
            return "-".equals(createtime) && "-".equals(w) && "-".equals(draw) && "-".equals(d)
                    && "-".equals(lost) && "-".equals(l) && "-".equals(win) && "-".equals(cd);
        }
    }
}
