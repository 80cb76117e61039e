/*
 * Binds comparison rows: the left and right text, the label, and a MyPre bar. A value may be a
 * plain number or percentage, or a duration that marks minutes with ' and seconds with ". When
 * either side holds such a mark, both sides are converted to seconds by timesRegex2 so they
 * compare on one scale. Otherwise the marks and % are stripped and the values are parsed as
 * floats. The bar then gets each side's share of the sum.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 胜率预测
 */

public class EFunProbAdapter extends FullListViewAdapter<EFunPreItem> {
    /**
     * Log tag used when timesRegex2 prints the parsed minutes and seconds.
     */
    private static final String TAG ="EFunProbAdapter";

    public EFunProbAdapter(LinearLayout parent, List<EFunPreItem> mDatas) {
        super(parent, mDatas, R.layout.item_efunprob);
    }

    @Override
    public void onBind(final BaseViewHolder helper, EFunPreItem item, final int position) {

        //数值
        helper.setText(R.id.tvium, item.getLeftdata());
        helper.setText(R.id.tvoum, item.getRightdata());
        helper.setText(R.id.tvcum, item.lable);
        //设置图
        MyPre mPre = (MyPre) helper.getView(R.id.mpPre);
        float leftAll;
        float rightAll;
        // Both sides are checked through one concatenation, so a mark on one side sends both sides
        // through timesRegex2. A null side becomes the text "null" in the concatenation, and
        // timesRegex2 returns 0 for it.
        if ((item.leftdata + item.rightdata).contains("\"") || (item.leftdata + item.rightdata).contains("'")) {
            leftAll = timesRegex2(item.leftdata);
            rightAll = timesRegex2(item.rightdata);
        } else {
            // For example, "62.5%" becomes "62.5" and parses to 62.5.
            String l = StringUtil.checkNullIfOrNot(item.leftdata).replace("\"", "").replace("'", "").replace("%", "");
            String r = StringUtil.checkNullIfOrNot(item.rightdata).replace("\"", "").replace("'", "").replace("%", "");
            leftAll = StringUtil.string2Float(l);
            rightAll = StringUtil.string2Float(r);
        }

        // For example, 750 and 250 seconds give 75 and 25. A sum of zero or less shows the empty
        // bar, so no division takes place.
        float al = leftAll + rightAll;
        if (al > 0) {
            mPre.setDatas((int) (leftAll * 100 / al), (int) (rightAll * 100 / al));
        } else {
            mPre.setDataEmpty();
        }

    }


    /**
     * With both marks, the minutes are taken before the first ' and the seconds between it and the
     * first ", so "12'30\"" gives 12*60+30 = 750. A " placed before the ' makes substring throw,
     * and the method then returns 0.
     */
    private float mytimes(String text) {
        String min = "";
        String miao;

        try {
            if (text.contains("\"") && text.contains("'")) {
                min = text.substring(0, text.indexOf("'"));
                miao = text.substring(text.indexOf("'") + 1, text.indexOf("\""));
            } else if (text.contains("\"")) {
                min = text.substring(0, text.indexOf("\""));
                miao = "";
            } else {
                miao = text.contains("'") ? text.substring(0, text.indexOf("'")) : "";
            }
        } catch (Exception e) {
            return 0;
        }

        return StringUtil.string2Float(min) * 60 + StringUtil.string2Float(miao);
    }

    /**
     * Compiles the pattern on every call and returns the first match, or null when nothing
     * matches.
     */
    private String regex(String input,String pattern) {
        Pattern compile = Pattern.compile(pattern);
        Matcher matcher = compile.matcher(input);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Takes the first run of digits ending in ' as minutes and the first ending in " as seconds; a
     * missing part counts as 0. For example, "3'05\"" gives 185 and "45\"" gives 45.
     */
    private float timesRegex2(String value) {
        if (value == null) {
            return 0;
        }
        String minStr;
        String miaoStr;
        String min = regex(value, "[0-9]+'");
        String miao = regex(value, "[0-9]+\"");
        if (min == null) {
            minStr = "0";
        } else {
            // Drops the trailing mark that the pattern includes, so that only digits are parsed.
            minStr = min.substring(0, min.length() - 1);
        }
        if (miao == null) {
            miaoStr = "0";
        } else {
            miaoStr = miao.substring(0, miao.length() - 1);
        }
        LogUitls.print(TAG,"min " + minStr + " second " + miaoStr);
        return StringUtil.string2Float(minStr) * 60  + StringUtil.string2Float(miaoStr) ;
    }
}
