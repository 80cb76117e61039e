/*
 * Shows a bar chart with five y-side label text views. The constructors inflate view_item_barchart
 * and bind the title, chart and labels; setBar then fills the labels and the chart from string
 * lists. Each list position becomes one x index. The first series is drawn with the solid palette
 * and the second with the alternative palette at the same indices, so their bars are grouped per x
 * label. The labels come from mLable when it has entries; otherwise five evenly spaced values are
 * derived from the data range. Touch, side axes, grid and legend are turned off.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

public class ViewLimitBarchat extends LinearLayout {

    private View view;
    private BarChart mBarChart;
    private TextView tvTitle;
    private Context context;
    /**
     * Five label views in the order of ids in findView, so index 0 holds tv005 and index 4 holds
     * tv001.
     */
    private TextView[] tvViews;

    public ViewLimitBarchat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    public ViewLimitBarchat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewLimitBarchat(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param mLable    y每五个分段的文字
     * @param xVals     x轴每段对应的文字内容
     * @param data1     左边实体条的数据
     * @param dataAlpha 右边透明度低的条
     */
    public void setBar(ArrayList<String> mLable, ArrayList<String> xVals, ArrayList<String> data1, ArrayList<String> dataAlpha) {
        // Each entry goes to the label view with the same index; tvViews holds five views, so
        // mLable may have at most five entries.
        if (mLable != null && mLable.size() > 0) {
            for (int i = 0; i < mLable.size(); i++) {
                tvViews[i].setText(mLable.get(i));
            }
        }
        int[] colors = {getResources().getColor(R.color._DD4A4A), getResources().getColor(R.color._18BC4E), getResources().getColor(R.color._3465A6)};
        int[] alphaColor = {getResources().getColor(R.color._80DD4A4A), getResources().getColor(R.color._8018BC4E), getResources().getColor(R.color._803465A6)};
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Starting at 0 means the top of the derived range is never below 0, even when every value
        // is negative.
        float maxValue = 0;
        float minValue = 1E18F;
        if (data1 != null && data1.size() > 0) {
            for (int i = 0; i < data1.size(); i++) {
                float data = StringUtil.string2Float(data1.get(i));
                // The list position is the x index, so bars of both sets with the same position
                // share one x label from xVals.
                yVals1.add(new BarEntry(data, i));
                maxValue = Math.max(maxValue, data);
                minValue = Math.min(minValue, data);
            }
            BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setBarSpacePercent(20);
            // The dataset picks colours by bar index, cycling through the three, so bars 0, 1 and
            // 2 get the three colours and bar 3 starts again with the first.
            set1.setColors(colors);
            dataSets.add(set1);
        }
        // This reset happens before dataAlpha is scanned, so with an empty data1 the lower bound
        // is 0 unless some dataAlpha value is negative.
        minValue = minValue == 1E18F ? 0 : minValue;
        if (dataAlpha != null && dataAlpha.size() > 0) {
            ArrayList<BarEntry> yVals2 = new ArrayList<>();
            for (int i = 0; i < dataAlpha.size(); i++) {
                float data = StringUtil.string2Float(dataAlpha.get(i));
                yVals2.add(new BarEntry(data, i));
                maxValue = Math.max(maxValue, data);
                minValue = Math.min(minValue, data);
            }
            BarDataSet set1 = new BarDataSet(yVals2, "");
            set1.setBarSpacePercent(20);
            set1.setColors(alphaColor);
            dataSets.add(set1);
        }
        // Labels start at 70% of the smallest value and step by a fifth of the span up to 110% of
        // the largest. Example: min 10 and max 50 give base 7 and step (55 - 7) / 5 = 9.6, so the
        // labels read 7, 16.6, 26.2, 35.8 and 45.4.
        float base = (float) (minValue * 0.7);
        float d = (float) ((maxValue * 1.1 - base) / 5.0);
        // Runs only when no mLable entries were supplied, and it fills all five label views in
        // tvViews order.
        for (int i = 0; i < 5 && (mLable == null || mLable.isEmpty()); i++) {
            tvViews[i].setText(Tools.tranString(base + i * d));
        }
        // xVals gives the x-axis text for each index; the datasets refer to it by position.
        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(300);

        data.setDrawValues(false);
        mBarChart.setTouchEnabled(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDescription("");
        //X轴显示在底部
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.getAxisLeft().setEnabled(false);
        //全部隐藏不显示
        mBarChart.getXAxis().setDrawGridLines(false);
        mBarChart.getXAxis().setTextColor(getResources().getColor(R.color._333333));
        mBarChart.getXAxis().setAxisLineColor(getResources().getColor(R.color._00000000));
        //不显示图列
        mBarChart.getLegend().setEnabled(false);
        mBarChart.setData(data);
        //重新刷新图表
        mBarChart.invalidate();
    }

    /**
     * The attrs argument is not read; both paths do the same setup.
     */
    private void init(Context context, AttributeSet attrs) {
        init(context);
    }

    private void init(Context context) {
        findView(context);
        initialdata(context);
    }

    private void findView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获得layout
        view = mInflater.inflate(R.layout.view_item_barchart, null);
        if (null != view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_barchart_title);
            mBarChart = (BarChart) view.findViewById(R.id.bcv_barchart_bar);
            // This id order decides which label each computed value lands on: the base value goes
            // to tv005 and the highest to tv001.
            int[] ids = new int[]{R.id.tv005, R.id.tv004, R.id.tv003, R.id.tv002, R.id.tv001};
            tvViews = new TextView[5];
            for (int i = 0; i < 5; i++) {
                tvViews[i] = (TextView) view.findViewById(ids[i]);
            }
            addView(view);
        }

    }

    private void initialdata(Context context) {
        this.context = context;

    }

}
