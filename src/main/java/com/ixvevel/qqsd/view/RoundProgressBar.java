/*
 * Draws a ring-shaped progress indicator with a label in its centre. The arc starts at the top, at
 * -90 degrees, and sweeps clockwise by progress/max of 360 degrees in the progress colour, and the
 * rest of the circle is drawn in the background colour. Sizes and colours come from styled
 * attributes in init, and onSizeChanged fits the circle inside the smaller side of the view. The
 * public methods change progress, max or the label and ask for a redraw; the colour setters do not
 * redraw on their own.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;

public class RoundProgressBar extends View{

	/*
	 * 属性
	 */
	private int max = 90;
	/**
	 * Counts in units of max, so with a max of 90 a progress of 45 fills half the ring.
	 */
	private int progress = 0;

	/**
	 * Text drawn at the centre of the circle; it starts empty, so nothing is shown until a setter
	 * fills it.
	 */
	private String centerString = "";

	private Paint paint;
	private RectF rectF;

	private float radiusWidth = 50;//半径 包括了边界长度和里面长
	private float textSize = 20;//圆正中央的字体大小
	private float progressWidth = 1;
	private float progressNoneWidth = 1;
	private int progressColor;
	private int progressNoneColor = Color.BLACK;
	private int textColor;

	private int rex = 2;//偏移量 为了圆不使在画布边缘装饰

	public RoundProgressBar(Context context) {
		super(context);
		init(context,null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
	}

	private void init(Context context,AttributeSet attrs){
		// The one-argument constructor passes null attrs, so each getter below returns its given
		// default.
		TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		textSize = typeArray.getDimension(R.styleable.RoundProgressBar_rpbTextSize, 12);
		float progressDimen = typeArray.getDimension(R.styleable.RoundProgressBar_rpbProgressWidth, 1);
		progressWidth = progressDimen;
		progressNoneWidth = progressDimen;
		// A stroke centred on the oval's edge reaches half its width outward, so an inset of width
		// plus one keeps it inside the view: a width of 4.5 gives rex 5.
		rex = (int)progressDimen+1;
		progressColor = typeArray.getColor(R.styleable.RoundProgressBar_rpbProgressColor, Color.RED);
		textColor = typeArray.getColor(R.styleable.RoundProgressBar_rpbTextColor, Color.GRAY);
		progressNoneColor = typeArray.getColor(R.styleable.RoundProgressBar_rpbProgressBgColor, Color.GRAY);
		max = typeArray.getInt(R.styleable.RoundProgressBar_rpbMax, 90);
		// The default progress of 33 against a max of 90 draws a sweep of 132 degrees.
		progress = typeArray.getInt(R.styleable.RoundProgressBar_rpbProgress, 33);
		typeArray.recycle();
		paint = new Paint();
		paint.setAntiAlias(true);  //抗锯齿
		paint.setTextAlign(Paint.Align.CENTER);  //居中显示
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The radius fits the smaller side minus rex on both ends: a 100 by 80 view with rex 5
		// gives (80 - 10) / 2 = 35, so the square spans 5 to 75.
		radiusWidth = (Math.min(w, h)-rex*2)/2;
		rectF = new RectF(rex, rex, radiusWidth*2+rex, radiusWidth*2+rex);//用于定义的圆弧的形状和大小的界限
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(progressColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(progressWidth);
		// This is computed in int before it becomes a float: 33 * 360 / 90 = 132, but progress 1
		// with max 7 gives 51, not 51.43.
		float end = progress*360/max;
		canvas.drawArc(rectF, -90, end, false, paint);  //根据进度画圆弧

		paint.setStrokeWidth(progressNoneWidth);
		paint.setColor(progressNoneColor);
		float end2 = 360-end;
		// The background arc starts where the progress arc ends and covers the remaining degrees,
		// so together the two arcs close the circle.
		canvas.drawArc(rectF, -90+end, end2, false, paint);  //根据进度画圆弧

		paint.setColor(textColor);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Ascent is negative, so subtracting half of ascent plus descent moves the baseline below
		// the circle's centre at radiusWidth + rex, and the text appears vertically centred.
		float y = radiusWidth + rex - (fontMetrics.ascent + fontMetrics.descent) / 2;
		canvas.drawText(centerString, radiusWidth + rex, y, paint);
		super.onDraw(canvas);
	}

	/*
	 * 升级进度
	 */
	public void upProgress(){
		// Progress stops at max, so the ring never sweeps past a full circle through this method.
		if(progress < max){
			progress++;
			postInvalidate();
		}
	}

	/*
	 * 降级进度
	 */
	public void downProgress(){
		progress--;
		if(progress >= 0){
			postInvalidate();
		}
	}

	/**
	 * 绘制 中
	 */
	public void drawZhong(){
		centerString = "中";
		// With a max of 90 this fills half the ring; a different max from attributes changes the
		// share.
		progress = 45;
		postInvalidate();
	}

	/**
	 * 绘制 45+
	 */
	public void draw45Plus(){
		centerString = "45+";
		progress = 45;
		postInvalidate();
	}

	/**
	 * 绘制 90+
	 */
	public void draw90Plus(){
		centerString = "90+";
		progress = 90;
		postInvalidate();
	}

	/**
	 * The label uses the raw progress whatever max is: progress 30 with a max of 90 shows "30%"
	 * over a third of the ring.
	 */
	public void setCurProgress(int progress){
		this.progress = progress;
		setCenterString(progress+"%");
	}

	public void setCenterString(String centerString){
		this.centerString = centerString;
		postInvalidate();
	}

	/**
	 * The colour setters only store the value, and the next redraw uses it.
	 */
	public void setProgressColor(int progressColor){
		this.progressColor = progressColor;
	}

	public void setProgressNoneColor(int progressNoneColor){
		this.progressNoneColor = progressNoneColor;
	}

	public void setTextColor(int textColor){
		this.textColor = textColor;
	}

	public void drawPercent(String formatNumber) {
		// Expects one trailing character such as "%": "37.8%" becomes "37.8", giving progress 37
		// against a max of 100 and the label "37%". If the rest is not a number, Float.valueOf
		// throws NumberFormatException.
		String zhengshu = formatNumber.substring(0,formatNumber.length()-1);
		float percent = Float.valueOf(zhengshu);
		this.max = 100;
		this.progress = (int)percent;
		centerString = progress+"%";
		postInvalidate();
	}

	public void setInit(){
		int color = Color.argb(255, 247, 116, 96);
		setTextColor(color);
		setProgressColor(color);
		centerString = "0%";
		// A size in raw pixels, replacing the dimension read in init.
		textSize = 18;
		postInvalidate();
	}

}
