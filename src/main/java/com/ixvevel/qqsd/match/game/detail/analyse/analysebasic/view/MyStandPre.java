/*
 * Draws a vertical percentage bar: a filled rectangle rising from the bottom edge and centred
 * horizontally, with a whole-number percentage label just above its top. The value comes from the
 * iNum XML attribute or from setDatas/setINum, which both store it and schedule a redraw.
 * onMeasure and onDraw share one Paint, so each sets the text size it needs before measuring or
 * drawing text.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.DensityUtils;

import java.text.DecimalFormat;

public class MyStandPre extends View {

	/**
	 * Read as a percentage of the drawable height; nothing clamps it, so the bar height scales
	 * linearly with any stored value.
	 */
	private float iNum = 50;// 百分数,默认50
	private int iColor = Color.RED;
	private int iTextColor = Color.BLACK;
	private int iTextSize = 30;
	/**
	 * Bar height in px, recomputed on every draw from iNum and the current view height.
	 */
	private float iPre; //数量对应的长度
	private Paint mPaint;
	private String txtiPre; //显示的文字
	private int paintWidth = 20;//割裂形状的宽
	
	private Rect mBound;
	
	public MyStandPre(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// getIndexCount only counts attributes that have a value, so any field not set in XML or a
		// style keeps its initializer.
		TypedArray ta=context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyStandPre, defStyleAttr, 0);
		int n=ta.getIndexCount();
		for(int i=0;i<n;i++)
		{ 
			int attr=ta.getIndex(i);
			switch (attr) {
				case R.styleable.MyStandPre_iNum:
					iNum=ta.getFloat(attr, 50);
					break;

				case R.styleable.MyStandPre_iColor:
					iColor=ta.getColor(attr, Color.RED);
					break;

				case R.styleable.MyStandPre_iTextColor:
					iTextColor=ta.getColor(attr, Color.RED);
					break;
					
				case R.styleable.MyStandPre_paintWidth:
					paintWidth=ta.getDimensionPixelSize(attr, DensityUtils.getDimenPx(paintWidth));
					break;

				case R.styleable.MyStandPre_iTextSize:		
					iTextSize=ta.getDimensionPixelSize(attr, DensityUtils.getDimenPx(iTextSize));
					break;
	
				default:
					break;
			}		
		}
		ta.recycle();
		
		mPaint=new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(5);
		
		mBound = new Rect();
	}
	
	
	public MyStandPre(Context context) {

		this(context, null);
	}
	public MyStandPre(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}
	
	
	/**
	 * Same effect as setINum; postInvalidate lets a caller on a background thread request the
	 * redraw.
	 */
	public void setDatas(float iNum)
	{
		this.iNum=iNum;
		postInvalidate();
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int  measureWidth,measureHeight;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			measureWidth = widthSize;
		} else {
			// AT_MOST takes the available size; UNSPECIFIED fits the bar and its label.
			mPaint.setTextSize(iTextSize);
			// The widest label, "100%", sets the minimum content width so the text is not clipped.
			int contentWidth = Math.max(paintWidth, (int) Math.ceil(mPaint.measureText(getProValText(100))));
			measureWidth = widthMode == MeasureSpec.AT_MOST ? widthSize
					: getPaddingLeft() + contentWidth + getPaddingRight();
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			measureHeight = heightSize;

		} else {
			// An unspecified height stacks one text line above a bar; with the field defaults that
			// is 30 + 20 = 50 px plus padding.
			measureHeight = heightMode == MeasureSpec.AT_MOST ? heightSize
					: getPaddingTop() + iTextSize + paintWidth + getPaddingBottom();
		}
		setMeasuredDimension(measureWidth, measureHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 0 still draws a small bar, the text keeps the real value
		float drawNum = iNum;
		if (drawNum==0) {
			drawNum=2;
		}
		// Scales the height left after reserving iTextSize for the label: height 200, text size 30
		// and iNum 50 give 50/100*170 = 85.
		iPre=drawNum/100*(getHeight()-iTextSize);
		
		// Integer math centres a bar half of paintWidth wide: width 100 and paintWidth 20 give l =
		// 90/2 = 45 and r = 110/2 = 55.
		int l=(getWidth()-paintWidth/2)/2;
		int r=(getWidth()+paintWidth/2)/2;
	
 		Path mPath=new Path();
 		
 			mPath.moveTo(l, getHeight());
 			mPath.lineTo(r, getHeight());
 			mPath.lineTo(r, getHeight()-iPre);
 			mPath.lineTo(l, getHeight()-iPre);
		
		 mPath.close();
		mPaint.setColor(iColor);
		canvas.drawPath(mPath, mPaint);
		
		// The "#0" pattern drops the fraction, e.g. 62.4 is shown as "62%".
		txtiPre=getProValText(iNum/100*100);  
 		mPaint.setColor(iTextColor);
 		mPaint.setTextAlign(Paint.Align.CENTER);
 		
		mPaint.setTextSize(iTextSize);
		mPaint.getTextBounds(txtiPre, 0, txtiPre.length(), mBound);
		// Centred on the bar, with the baseline a quarter of the text height above the bar top.
		canvas.drawText(txtiPre, getWidth()/2f, getHeight()-iPre-mBound.height()/4f, mPaint);


	}
	
	private String getProValText(float proValue){
		DecimalFormat df2=new DecimalFormat("#0");
		return df2.format(proValue)+"%";
	}
	
	
	
	public void setINum(float iNum) {
		this.iNum = iNum;
		postInvalidate();
	}

	
}
