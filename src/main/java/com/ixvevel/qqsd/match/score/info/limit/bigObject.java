/*
 * Large-trade data in three parts: totals per outcome, buy and sell volumes per outcome, and a
 * list of single top trades. All values are strings.
 */
package com.ixvevel.qqsd.match.score.info.limit;

import java.util.List;

/**
 * 41107 大额交易
 */
public class bigObject {
    public Amount amount;
    public Trade trade;
    public List<Toptrade> toptrade;

    /**
     * 大额交易总量及胜平负各自的交易量
     */
    public static class Amount {
        public String total;
        public String win;
        public String draw;
        public String lost;
    }

    /**
     * 胜平负的买入、卖出量
     */
    public static class Trade {
        public String buywin;
        public String buydraw;
        public String buylost;
        public String salewin;
        public String saledraw;
        public String salelost;
    }

    /**
     * 单笔大额交易
     */
    public static class Toptrade {
        public String option;
        public String trade;
        public String tradetype;
        public String rate;
        public String tradetime;
    }
}
