/*
 * Holds the parsed master detail response and turns each history entry's odds strings into a
 * numeric series for the graph. chaneJSONFormat must run on the raw JSON before parsing, so that
 * digit-first keys land in the sp_ fields that getDoubles reads.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.text.TextUtils;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MasterDetailItem {

    public String winrate;
    public String drawrate;
    public String lostrate;
    public String win;
    public String draw;
    public String lost;
    public String totalnum;
    public List<Historydetail> historydetail;

    /**
     * This does plain text replacement over the whole string, pairing str1 and str2 by index, so
     * any occurrence is rewritten, not only keys: "40_sp" becomes "sp_40". A null argument throws.
     */
    public static String chaneJSONFormat(String oldts) {//40_sp, 05_sp, 30_sp, 20_sp
        String[] str1 = new String[]{"40_sp", "05_sp", "30_sp", "20_sp", "25_sp", "10_sp", "15_sp", "50_sp"};
        String[] str2 = new String[]{"sp_40", "sp_05", "sp_30", "sp_20", "sp_25", "sp_10", "sp_15", "sp_50"};
        for (int i = 0; i < str1.length; i++) {
            oldts = oldts.replace(str1[i], str2[i]);
        }

        return oldts;
    }

    public static List<double[]> getDoubles(List<Historydetail> info) {
        List<double[]> list = new ArrayList();
        if (info == null || info.size() == 0) {
            return list;
        }
        for (Historydetail historydetail : info) {
            // There are ten slots in time order: first odds, sp_50 down to sp_05, then the fixture
            // odds.
            String[] strXys = new String[]{historydetail.first_sp, historydetail.sp_50, historydetail.sp_40,
                    historydetail.sp_30, historydetail.sp_25, historydetail.sp_20,
                    historydetail.sp_15, historydetail.sp_10, historydetail.sp_05,
                    historydetail.fixture_sp};

            // Only the leading non-empty values are counted. If first_sp and sp_50 are set and
            // sp_40 is empty, the length is 2, even if later slots hold values.
            int maxCount = 0;
            for (int i = 0; i < strXys.length; i++) {
                if (TextUtils.isEmpty(strXys[i])) {
                    break;
                }
                maxCount++;
            }
            double[] doublesInfo = new double[maxCount];
            for (int i = 0; i < maxCount; i++) {
                doublesInfo[i] = StringUtil.string2Double(strXys[i]);
            }
            // One array is added per entry, even when it has length 0, so positions stay aligned
            // with the input list.
            list.add(doublesInfo);
        }
        return list;
    }

    public static class Historydetail {

        public String awaysxname;
        public String homesxname;
        public String leaguename;
        public String first_sp;
        public String fixture_sp;
        public String sp_50;
        public String sp_40;
        public String sp_30;
        public String sp_25;
        public String sp_20;
        public String sp_15;
        public String sp_10;
        public String sp_05;
        public String fixtureid;
        public String score;
        public String matchdatetime;
        public String date;
        public String matching;//匹配度
        public String handi;//盘口
        public String matchresult;//结果
        public String newmatchresult;

    }
}
