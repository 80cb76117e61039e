/*
 * Shows one titled panel that stacks a bar chart and a smoothed line chart, or a placeholder text
 * when either series is missing. Each chart gets five axis labels computed from its own data. Each
 * constructor ends in init(context), which inflates the layout, keeps references to its views and
 * adds it as this view's child. Callers then use setView, which checks both lists and either calls
 * setNulldata or fills the bars through setBar and the line through setline. Both charts have
 * touch disabled and draw no grid, legend or value text.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ViewLimitLineBarchat extends LinearLayout{
	private BarChart mBarChart;
	private LineChart mLineChart;
	private Context context;
	private View view,mv1,mv2;
	private TextView tvViewsA[],tvViewsB[],tvTitle,mtvNull;
	private LinearLayout LvFrame;
	private RelativeLayout mrvFrame;

	public ViewLimitLineBarchat(Context context, AttributeSet attrs,
								int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		init(context,attrs);
	}

	public ViewLimitLineBarchat(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public ViewLimitLineBarchat(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context,AttributeSet attrs){
		init(context);
	}
	private void init(Context context){
		findView(context);
		initialdata(context);
	}

	private void findView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_item_linebarchart, null);
		if (view!=null){
			LvFrame=(LinearLayout)view.findViewById(R.id.lv_barchart_frame);
			tvTitle=(TextView)view.findViewById(R.id.tv_barchart_title);
			mBarChart = (BarChart) view.findViewById(R.id.bcv_barchart_bar);
			mLineChart = (LineChart) view.findViewById(R.id.lcv_linechar_line);
			// The ids run from 0051 down to 0011, so index 0 receives the lowest value that setBar
			// writes and index 4 the highest; the B ids below map the same way for setline.
			int[]Aids={R.id.tv0051,R.id.tv0041,R.id.tv0031,R.id.tv0021,R.id.tv0011};
			tvViewsA=new TextView[5];
			for (int i=0;i<5;i++){
				tvViewsA[i]=(TextView)view.findViewById(Aids[i]);
			}
			int[]Bids={R.id.tv005,R.id.tv004,R.id.tv003,R.id.tv002,R.id.tv001};
			tvViewsB=new TextView[5];
			for (int i=0;i<5;i++){
				tvViewsB[i]=(TextView)view.findViewById(Bids[i]);
			}
			mrvFrame=(RelativeLayout)view.findViewById(R.id.rv_linebarchat_frame);
			mtvNull=(TextView)view.findViewById(R.id.tv_linebarchat_nulldata);
			addView(view);
		}

	}
	/**
	 * Both lists must be non-empty or only the placeholder is shown. colorline and barcolor are
	 * color resource ids, used both as a background resource for the key views and through
	 * getColor for the series.
	 */
	public void setView(ArrayList<String> baredata,int colorline,ArrayList<String> linedata,String nulldata,String title,int barcolor){
		if (baredata==null||baredata.size()==0||linedata==null||linedata.size()==0){
			setNulldata(nulldata);
			return;
		}
		tvTitle.setText(title);
		mtvNull.setVisibility(GONE);
		mrvFrame.setVisibility(VISIBLE);
		mBarChart.setVisibility(VISIBLE);
		mLineChart.setVisibility(VISIBLE);
		setBar(baredata, barcolor);
		setline(colorline,linedata);
	}
	/**
	 * Hides both charts but leaves mrvFrame and the title as they were; the next setView call with
	 * data makes the charts visible again.
	 */
	public void setNulldata(String text){
		mtvNull.setText(text);
		mtvNull.setVisibility(VISIBLE);
		mLineChart.setVisibility(GONE);
		mBarChart.setVisibility(GONE);
	}
	public void setBar(ArrayList<String> point,int color) {
		findViewById(R.id.v1).setBackgroundResource(color);
		mBarChart.setTouchEnabled(false);
		mBarChart.setDrawBarShadow(false);
		mBarChart.setDrawGridBackground(false);

		mBarChart.setDescription("");
		// set the position of the labels to the bottom
		mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		mBarChart.getAxisRight().setEnabled(false);
		mBarChart.getAxisLeft().setEnabled(false);
		mBarChart.getXAxis().setDrawGridLines(false);

		mBarChart.getXAxis().setTextColor(getResources().getColor(R.color._333333));
		mBarChart.getXAxis().setAxisLineColor(getResources().getColor(R.color._00000000));
		mBarChart.getLegend().setEnabled(false);
		// The minimum is seeded with the first value so it tracks the true smallest value, while
		// the maximum starts at 0, so the top of the scale never drops below 0.
		float minValue = StringUtil.string2Float(point.get(0));
		float maxValue = 0;
		for (String value: point){
			maxValue = Math.max(maxValue, StringUtil.string2Float(value));
			minValue = Math.min(minValue, StringUtil.string2Float(value));
		}
		// the axis starts at 70% of the minimum and ends at 110% of the maximum
		float mLimitValue = (float)(minValue*0.7);
		// The span from the floor to 110% of the maximum is cut into five steps. For values 10 to
		// 50 the floor is 7 and the step is (55 - 7) / 5 = 9.6, so the labels read 7, 16.6, 26.2,
		// 35.8 and 45.4.
		float mOneKiloValue = (float)(((maxValue*1.1)-mLimitValue)/5);
		for (int i=0;i<5;i++){
			tvViewsA[i].setText(Tools.tranString(i*mOneKiloValue+mLimitValue));
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<String> xVals = new ArrayList<String>();
		// Each bar is drawn as its value minus the floor, so bar heights line up with the labels;
		// every x label is empty and the bars sit at indices 0 to n-1.
		for (int i = 0; i<point.size(); i++) {
			yVals1.add(new BarEntry(Float.valueOf(point.get(i))-mLimitValue, i));
			xVals.add("");
		}

		BarDataSet set1;

		set1 = new BarDataSet(yVals1, "");
		set1.setBarSpacePercent(60f);
		set1.setColor(getResources().getColor(color));
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);
		BarData data = new BarData(xVals, dataSets);
		data.setDrawValues(false);
		mBarChart.setData(data);
		mBarChart.invalidate();
	}

	public void setline(int color,ArrayList<String> point) {
		// This is only reached with an empty list when setline is called directly, since setView
		// already sends empty lists to the placeholder.
		if (point==null||point.size()==0){
			mLineChart.setVisibility(GONE);
			return;
		}
		((Button)findViewById(R.id.v2_coclor)).setBackgroundResource(color);
		// The range and label values are worked out as in setBar but formatted with two decimals,
		// so values 10 to 50 give 7.00, 16.60, 26.20, 35.80 and 45.40.
		float minValue = StringUtil.string2Float(point.get(0));
		float maxValue = 0;
		for (String midVaule : point){
			maxValue = Math.max(maxValue, StringUtil.string2Float(midVaule));
			minValue = Math.min(minValue, StringUtil.string2Float(midVaule));
		}
		float mLimitValue = (float)(minValue*0.7);
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		float mOneKiloValue = (float)(((maxValue*1.1)-mLimitValue)/5);
		for (int i=0;i<5;i++){
			tvViewsB[i].setText(decimalFormat.format(i*mOneKiloValue+mLimitValue));
		}
		mLineChart.setHighlightIndicatorEnabled(false);
		mLineChart.setTouchEnabled(false);
		mLineChart.setDrawGridBackground(false);

		mLineChart.setDescription("");
		// set the position of the labels to the bottom
		mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		mLineChart.getAxisRight().setEnabled(false);
		mLineChart.getAxisLeft().setEnabled(false);
		mLineChart.getXAxis().setDrawGridLines(false);
		mLineChart.getXAxis().setEnabled(false);

		mLineChart.getLegend().setEnabled(false);
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		ArrayList<Entry> val = new ArrayList<Entry>();
		ArrayList<String> xvals = new ArrayList<String>();
		int weekNum = point.size();
		int maxnum=weekNum;
		float temp=0;
		// trailing zero values are not drawn
		for (int i = weekNum-1; i >-1; i--) {
			float num=StringUtil.string2Float(point.get(i));
			if (temp==0&&num!=0){
				break;
			}
			temp=num;
			maxnum=i;
		}
		for (int i = 0; i < maxnum; i++) {
			val.add(new BarEntry(Float.valueOf(point.get(i))-mLimitValue, i));
		}
		// The x labels still cover every point, so dropping trailing zeros shortens the line
		// instead of stretching it across the chart.
		for (int i = 0; i < weekNum; i++) {
			xvals.add("");
		}
		LineDataSet lineDataSet = new LineDataSet(val,"DataSet 1");
		lineDataSet.setLineWidth(2.5F);
		lineDataSet.setDrawCircles(false);
		lineDataSet.setDrawCubic(true);
		lineDataSet.setColor(getResources().getColor(color));
		lineDataSets.add(lineDataSet);

		LineData lineData = new LineData(xvals,lineDataSets);
		lineData.setDrawValues(false);
		mLineChart.setData(lineData);
		mLineChart.invalidate();
	}
	private void initialdata(Context context){
		this.context=context;
	}
}
