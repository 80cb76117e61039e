/*
 * Turns three kinds of history lists into a single-series line for a LineGraphicView: weekly win
 * percentages, prediction win rates and a run of odds values. Each method falls back to
 * setDataAutoCalcMax(null, null, 2) for a null or empty list. Otherwise it fills a double array of
 * y values, wraps it in one styled MyData, and hands that list to the view. The methods share no
 * state.
 */
package com.ixvevel.qqsd.usercenter.opinion;

import android.graphics.Color;

import com.ixvevel.qqsd.bye.yapannew.YapanNewItem;
import com.ixvevel.qqsd.usercenter.usermain.prediction.PredictionObject;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.ArrayList;
import java.util.List;

public class LineDataConvertor {

    public void setYanpanDatas(LineGraphicView lineGraphicView, List<YapanNewItem.HistoryStats> roundStats) {
        if (roundStats == null || roundStats.size() == 0) lineGraphicView.setDataAutoCalcMax(null, null, 2);
        else {
            // The array has one slot more than there are rows. Rows fill slots size-2 down to 0 in
            // list order, and the final slot repeats slot size-2. E.g. winpers 40, 60, 50 give y
            // values [50, 60, 40, 40].
            int size = roundStats.size() + 1;
            double[] xYLable = new double[size];
            String[] xXLable = new String[size];
            int i = 0;
            int maxIndex = -1;
            double max = -1;
            // items are laid out in reverse order, the last slot repeats the newest value
            for (YapanNewItem.HistoryStats roundStat : roundStats) {
                xYLable[xYLable.length - 2 - i] = roundStat.winper;
                if (roundStat.name != null) {
                    // The first row keeps its full name, while later rows drop 周 and 第. A row with
                    // a null name leaves its label null.
                    if (i == 0) {
                        xXLable[xYLable.length - 2 - i] = roundStat.name;
                    } else {
                        xXLable[xYLable.length - 2 - i] = roundStat.name.replace("周", "").replace("第", "");
                    }
                }
                // The strict comparison keeps the earliest row on ties; in the example the big
                // point lands on slot 1 (60).
                if (max < roundStat.winper) {
                    max = roundStat.winper;
                    maxIndex = xYLable.length - 2 - i;
                }

                i++;
            }
            // Slot 0, which holds the last row's label, and the extra final slot are both blanked,
            // so with one row both labels end up empty.
            xXLable[0] = "";
            xXLable[xXLable.length - 1] = "";
            xYLable[xYLable.length - 1] = xYLable[xYLable.length - 2];
            LineGraphicView.MyData data = new LineGraphicView.MyData();
            data.indexBigPoint = maxIndex;
            data.doubles = xYLable;
            data.lineWidth = 4;
            data.color = Color.parseColor("#94a6d5");
            data.isShandow = true;
            data.shandowColor = Color.parseColor("#1194a6d5");
            List<LineGraphicView.MyData> dataList = new ArrayList<>();
            dataList.add(data);
            lineGraphicView.setMstyle(LineGraphicView.Linestyle.Line);
            lineGraphicView.setColorLine(Color.parseColor("#394A76"));
            lineGraphicView.setColorText(lineGraphicView.getColorLine());
            lineGraphicView.setBlwidh(0);
            lineGraphicView.setLineMode(LineGraphicView.LINE_MODE_YAPAN_OUTER);
            lineGraphicView.setData(dataList, xXLable, 100, 50);
        }
    }

    /**
     * 推荐见诸设置折线图方法
     */
    public void setPredictionDatas(LineGraphicView lineGraphicView, List<PredictionObject.ListBean> realyPrediction, String mBottestring) {
        // This is set before the empty check, so the bottom text is applied even when there is no
        // data.
        lineGraphicView.setBottomString(mBottestring);
        if (realyPrediction == null || realyPrediction.size() == 0) lineGraphicView.setDataAutoCalcMax(null, null, 2);
        else {
            LogUitls.print("aa", realyPrediction);
            double[] xYLable = new double[realyPrediction.size()];
            int i = 0;
            for (PredictionObject.ListBean realyHotRecItem : realyPrediction) {
                // Win rates keep their list order and are parsed from strings; no x labels are
                // passed to setData.
                xYLable[i] = StringUtil.string2Double(realyHotRecItem.getWinrate());
                i++;
            }

            LineGraphicView.MyData data = new LineGraphicView.MyData();
            data.doubles = xYLable;
            data.setLineWidthType(true);
            data.color = 0xFFDD4A4A;
            data.isShandow = true;
            data.shandowColor = Color.parseColor("#bbf8dbdb");
            List<LineGraphicView.MyData> dataList = new ArrayList<>();
            dataList.add(data);
            lineGraphicView.setMstyle(LineGraphicView.Linestyle.Line);
            lineGraphicView.setData(dataList, null, 100, 50);
        }
    }

    /**
     * 亚评分详情赔率折线图设置方法
     */

    public void setAsianReaderDetailDatas(LineGraphicView lineGraphicView, List<String> realyPrediction, boolean yapan, double ms, boolean yapanIsInBet) {
        if (realyPrediction == null || realyPrediction.size() == 0) lineGraphicView.setDataAutoCalcMax(null, null, 2);
        else {
            LogUitls.print("aa", realyPrediction);
            int i = 0;
            // A single value is doubled in the caller's own list so the line has two points, with
            // separate slots for the start and end labels; e.g. ["0.85"] becomes ["0.85", "0.85"].
            if (realyPrediction.size() == 1) {
                realyPrediction.addAll(realyPrediction);
            }
            String[] xXLable = new String[realyPrediction.size()];
            // Only the ends are labelled: 初 for the first value, and 即 for the last when
            // yapanIsInBet is true, otherwise 终. Middle labels stay null.
            xXLable[0] = "初";
            xXLable[xXLable.length - 1] = yapanIsInBet ? "即" : "终";

            double[] xYLable = new double[realyPrediction.size()];
            for (String realyHotRecItem : realyPrediction) {
                xYLable[i] = StringUtil.string2Double(realyHotRecItem);
                i++;
            }

            LineGraphicView.MyData data = new LineGraphicView.MyData();
            data.doubles = xYLable;
            data.lineWidth = 4;
            data.color = 0xFF4779B6;
            data.colorBigPoint = data.color;
            // The big point marks the last value, in the same colour as the line.
            data.indexBigPoint = realyPrediction.size() - 1;
            List<LineGraphicView.MyData> dataList = new ArrayList<>();
            dataList.add(data);
            lineGraphicView.setMstyle(LineGraphicView.Linestyle.Line);
            lineGraphicView.setLineMode(LineGraphicView.LINE_MODE_YAPAN_SCORE_INNER);
            // yapan picks the y-axis number style. It is also passed, with ms, to the view's own
            // max, min and level calculation.
            if (yapan) {
                lineGraphicView.setYNumStyle(LineGraphicView.YNumStyle.Pan);
            } else {
                lineGraphicView.setYNumStyle(LineGraphicView.YNumStyle.Decimal);
            }
            lineGraphicView.setDataAutoCalcMaxMinAndRealLevel(dataList, xXLable, 2, yapan, ms);
        }
    }
}
