package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

/**
 * Compound view with a ring-style pie chart plus text for win, draw and loss rates, their amounts
 * and a total.
 */
public class ViewLimitPiechat extends LinearLayout{
	private PieChart pcChart;
	private Context context;
	private View view;
	private TextView tvTitle,tvWinrate,tvLostrate,tvDrawrate,tvAmount,tvAlllable,tvWinAmount,tvDrawamount,tvLostamount;
	private LinearLayout llvFrame;

	public ViewLimitPiechat(Context context, AttributeSet attrs,
							int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		init(context,attrs);
	}

	public ViewLimitPiechat(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public ViewLimitPiechat(Context context) {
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
		view = inflater.inflate(R.layout.view_item_piechart, null);
		if (view!=null){
			llvFrame=(LinearLayout)view.findViewById(R.id.lv_piechat_frame);
			tvTitle=(TextView)view.findViewById(R.id.tv_piechat_title);
			pcChart = (PieChart) view.findViewById(R.id.pcv_piechat_piechat);
			tvWinrate=(TextView)view.findViewById(R.id.tv_piechat_winrate);
			tvWinAmount=(TextView)view.findViewById(R.id.tv_piechat_winamount);
			tvDrawrate=(TextView)view.findViewById(R.id.tv_piechat_drawrate);
			tvDrawamount=(TextView)view.findViewById(R.id.tv_piechat_drawamount);
			tvLostrate=(TextView)view.findViewById(R.id.tv_piechat_lostrate);
			tvLostamount=(TextView)view.findViewById(R.id.tv_piechat_lostamount);
			tvAmount=(TextView)view.findViewById(R.id.tv_piechat_allamount);
			tvAlllable=(TextView)view.findViewById(R.id.tv_piechat_alllable);

			// Filled to the parent, unlike the line/bar view, which adds its child with default
			// params.
			addView(view,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

	}
	private void initialdata(Context context){
		this.context=context;
	}

	/**
	 * Shows or hides the frame.
	 * @param show
	 */
	public void showFrame(boolean show){
		if (show){
			llvFrame.setVisibility(VISIBLE);
		}else {
			llvFrame.setVisibility(GONE);
		}
	}

	/**
	 * Sets the labels above the chart and their visibility.
	 * @param title
	 * @param isshow
	 */
	public void showTitleView(String[] title,Boolean[] isshow){
		// The three arrays are matched by index, so title and isshow need at least three elements;
		// index 0 drives v3/tv3. INVISIBLE keeps the space of hidden labels.
		int[] iVIds={R.id.v3,R.id.v2,R.id.v1};
		int[] iTvids={R.id.tv3,R.id.tv2,R.id.tv1};
		for (int i=0;i<3;i++){
			findViewById(iVIds[i]).setVisibility(isshow[i]?VISIBLE:INVISIBLE);
			TextView textView=(TextView)findViewById(iTvids[i]);
			textView.setVisibility(isshow[i]?VISIBLE:INVISIBLE);
			textView.setText(title[i]);
		}
	}

	/**
	 * Sets the title.
	 * @param title
	 */
	public void setTitle(String title){
		tvTitle.setText(title);
	}

	/**
	 * Sets the win rate and its amount.
	 * @param winrate
	 * @param wineAmount
	 */
	public void setWinrate(String winrate,String wineAmount){
		tvWinrate.setText(winrate);
		tvWinAmount.setText(StringUtil.fromatValue(wineAmount));
	}

	/**
	 * Sets the draw rate and its amount.
	 * @param winrate
	 * @param wineAmount
	 */
	public void setDrawrate(String winrate,String wineAmount){
		tvDrawrate.setText(winrate);
		tvDrawamount.setText(StringUtil.fromatValue(wineAmount));
	}

	/**
	 * Shows or hides the draw rate views.
	 * @param vib
	 */
	public void setDrawrateViable(boolean vib){
		// GONE takes the draw row out of the layout.
		tvDrawrate.setVisibility(vib?VISIBLE:GONE);
		tvDrawamount.setVisibility(vib?VISIBLE:GONE);
	}
	/**
	 * Sets the loss rate and its amount.
	 * @param winrate
	 * @param wineAmount
	 */
	public void setLostrate(String winrate,String wineAmount){
		tvLostrate.setText(winrate);
		tvLostamount.setText(StringUtil.fromatValue(wineAmount));
	}

	/**
	 * Sets the total amount and its label.
	 * @param allamount
	 * @param alllable
	 */
	public void setTvAlllabler(String allamount,String alllable){
		tvAmount.setText(StringUtil.fromatValue(allamount));
		tvAlllable.setText(alllable);
	}

	public void showChart(ArrayList<String> valArrayList) {
		// change the color of the center-hole
		pcChart.setHoleColorTransparent(true);
		// set the radius of the hole in the center (in percent of the total
		// radius)
		pcChart.setHoleRadius(85);
		// no description text
		pcChart.setDescription("");
		// disable drawing of the center text
		pcChart.setDrawCenterText(false);
		pcChart.setDrawHoleEnabled(true);

		// The rotation is fixed, so the first slice always starts at -80 degrees.
		pcChart.setRotationAngle(-80);
		pcChart.setRotationEnabled(false);
		pcChart.setUsePercentValues(false);

		pcChart.setAnimationCacheEnabled(false);
		pcChart.setActivated(false);
		pcChart.setTouchEnabled(false);
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i=0;i<valArrayList.size();i++){
			xVals.add("");
			// Every entry uses x index 0, and each string becomes one slice in list order.
			yVals.add(new Entry(NumberUtil.convertTofloat(valArrayList.get(i),1.0F), 0));
		}

		PieDataSet dataSet = new PieDataSet(yVals, "");
		dataSet.setSliceSpace(2.0F);

		// the middle color is only used when there are more than two values
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// With two values, the slices are red then blue; with three, they are red, green and blue.
		colors.add(Color.rgb(221, 74, 74));

		if (valArrayList.size()>2){
			colors.add(Color.rgb(24, 188, 78));
		}
		colors.add(Color.rgb(52, 101, 166));

		// Value labels are given the _00000000 color; drawing of values is not switched off.
		dataSet.setValueTextColor(getResources().getColor(R.color._00000000));
		dataSet.setColors(colors);

		PieData data = new PieData(xVals, dataSet);

		pcChart.setData(data);

		pcChart.getLegend().setEnabled(false);
		// With durations of 1 ms the slices appear almost at once. No invalidate() call follows,
		// so this animation is what redraws the new data.
		pcChart.animateXY(1 , 1);

	}
}
