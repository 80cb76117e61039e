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
         * "-" marks a value that was never filled.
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
            // True only while every field still holds the "-" placeholder.
            return "-".equals(createtime) && "-".equals(w) && "-".equals(draw) && "-".equals(d) &&
                    "-".equals(lost) && "-".equals(l) && "-".equals(win) && "-".equals(cd);
        }
    }

    public boolean isnullData() {
        boolean isNullData = false;
        // 没有数据时序列化结果为{}
        try {
            // Each market is checked against the two-character "{}" output. The result turns true
            // as soon as any one of them serializes to something longer.
            if (JSON.toJSONString(euro).length() != 2) isNullData = true;
            if (JSON.toJSONString(yazhi).length() != 2) isNullData = true;
            if (JSON.toJSONString(daxiao).length() != 2) isNullData = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNullData;
    }
}
