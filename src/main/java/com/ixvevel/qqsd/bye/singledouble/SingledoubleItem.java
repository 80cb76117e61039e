/*
 * Holds two independent lists of recommendations, both created empty so they can be iterated
 * without a null check; each row is a SingledoubleData.
 */
package com.ixvevel.qqsd.bye.singledouble;

import java.util.ArrayList;
import java.util.List;

/**
 * 单双推荐：今天与前一天的推荐场次。
 */
public class SingledoubleItem {
    public List<SingledoubleData> today = new ArrayList<>();
    public List<SingledoubleData> yesterday = new ArrayList<>();

    /**
     * 一场推荐：联赛、时间、对阵与比分，calcresult 为推荐的单/双，result "1" 命中、"0" 未中。
     * headType 为本地分组标记：1 今天第一行，2 前一天第一行，0 其余。
     */
    public static class SingledoubleData {
        public String league = "";
        public String date = "";
        public String home = "";
        public String away = "";
        public String hscore = "";
        public String ascore = "";
        public String calcresult = "";
        public String result = "";
        /**
         * Private and set only through setHeadType, so it never carries a server value and
         * defaults to 0, the plain-row case.
         */
        private int headType;

        public int getHeadType() {
            return headType;
        }

        public void setHeadType(int headType) {
            this.headType = headType;
        }
    }
}
