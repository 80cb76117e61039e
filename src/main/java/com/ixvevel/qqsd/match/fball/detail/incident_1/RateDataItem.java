/*
 * Holds three odds markets, each with a first and an end RateItem whose fields default to "-". The
 * isAllDataNull helpers treat an all-"-" item as empty. isnullData judges the whole object by the
 * JSON length of each market.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RateDataItem {

    public RateDataTemp euro;
    public RateDataTemp yazhi;
    public RateDataTemp daxiao;

    public static class RateDataTemp implements Serializable {

        public RateItem first = new RateItem();
        public RateItem end = new RateItem();

        public boolean isAllDataNull(){
            return first.isAllDataNull() && end.isAllDataNull();
        }
    }

    public static class RateItem implements Serializable {
        /**
         * "-" is both the shown placeholder and the marker isAllDataNull tests for, so a field set
         * to "-" counts as empty.
         */
        public String createtime = "-";
        public String w = "-";
        public String draw = "-";
        public String d = "-";
        public String lost = "-";
        public String l = "-";
        public String win = "-";
        public String cd = "-";

        public boolean isAllDataNull(){
            return "-".equals(createtime) && "-".equals(w) && "-".equals(draw) && "-".equals(d) &&
                    "-".equals(lost) && "-".equals(l) && "-".equals(win) && "-".equals(cd);
        }
    }

    /**
     * Null markets count as empty. A serialization error is logged, and the result stays as
     * computed up to that point.
     */
    public boolean isnullData() {
        boolean isNullData = true;
        // 没有数据时序列化结果为{}
        try {
            // Each market is checked against the two-character "{}" output. The result turns false
            // as soon as any non-null one of them serializes to something longer.
            if (euro != null && JSON.toJSONString(euro).length() != 2) isNullData = false;
            if (yazhi != null && JSON.toJSONString(yazhi).length() != 2) isNullData = false;
            if (daxiao != null && JSON.toJSONString(daxiao).length() != 2) isNullData = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNullData;
    }
}
