/*
 * Draws a five-axis radar chart comparing home and away scores. onSizeChanged sets the radius to
 * 70% of half the shorter side and computes offsets that centre a 2*viewRadius square in the view.
 * getPointX and getPointY map an angle, measured clockwise from straight up, and a distance to
 * coordinates inside that square, and each caller adds the offsets. onDraw paints the background
 * disc, dashed rings, spokes and labels, then the home polygon, then the away polygon over it,
 * each scaled by value/100.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 雷达图
 * 
 */
public class RadarView extends View {
	/** 球队主色 */
	private int colorAreaHome, colorAreaAway, colorAreaBg;

	/** 雷达图边数 */
	private int count = 5;
	private Paint paintLine;
	private Paint paintArea;
	/** 雷达图线宽 */
	private float outLineWidth = 2f;
	/** 文字与边线的距离 */
	private float offsetText = 15;
	private float textSize = 25;
	/** 文字画笔 */
	private Paint paintText;

	private int width;
	private int height;

	/** 比例尺 */
	private float maxVarPercent = 1.0f;
	/**
	 * Scores per axis, with index i drawn at angle i*72; drawing clamps values above 100 to 100 in
	 * these arrays.
	 */
	private int[] marksHome, marksAway;
	/**
	 * Axis labels; drawStroke reads one per axis, so at least count entries are needed.
	 */
	private String[] keys;
	
	private Paint paintPoint;
	private Paint paintBgLine;
	private int offsetX;
	private int offsetY;

	public RadarView(Context context) {
		super(context);
		init();
	}

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// In the layout editor the paints are left unset and the Tools.getDimen750Px calls are
		// skipped.
		if (this.isInEditMode()) {
			return;
		}
		textSize = Tools.getDimen750Px(24);
		offsetText = Tools.getDimen750Px(20);

		colorAreaBg = Color.parseColor("#F4F4F4");
		colorAreaHome = Color.parseColor("#DD4A4A");
		colorAreaAway = Color.parseColor("#829CC0");

		paintArea = new Paint();
		paintArea.setStyle(Paint.Style.FILL);
		paintArea.setAntiAlias(true);
		paintArea.setAlpha(80);

		paintLine = new Paint();
		paintLine.setColor(Color.parseColor("#B4BABE"));
		paintLine.setStyle(Paint.Style.STROKE);
		paintLine.setStrokeWidth(outLineWidth);
		paintLine.setAntiAlias(true);
		// 虚线
		DashPathEffect dPE = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		// Dashes of 5 px on and 5 px off, with phase 1, for the rings and spokes.
		paintLine.setPathEffect(dPE);

		// 文字
		paintText = new Paint();
		paintText.setColor(Color.parseColor("#464646"));
		paintText.setTextSize(textSize);
		paintText.setAntiAlias(true);
		

		paintPoint=new Paint();
		paintPoint.setStrokeWidth(outLineWidth);
		paintPoint.setStyle(Paint.Style.FILL);
		
		paintBgLine=new Paint();
		paintBgLine.setStrokeWidth(outLineWidth);
		paintBgLine.setAntiAlias(true);
		paintBgLine.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Caps each entry at 100 in curArr itself, then divides by getMaxData: 85 gives 0.85, and 130
	 * becomes 100 and gives 1.0.
	 */
	public float[] getMaxPercentArr(int[] curArr) {
		float[] res = new float[curArr.length];
		int maxData = getMaxData();
		for (int i = 0; i < curArr.length; i++) {
			if (curArr[i] > 100) {
				curArr[i] = 100;
			}
			res[i] = curArr[i] * 1f / maxData;
		}
		return res;
	}

	/**
	 * A null home or away array keeps the previous scores, and each string goes through
	 * StringUtil.string2Int. A null keys array gives the five default labels. postInvalidate lets
	 * this be called off the UI thread.
	 */
	public void setDatas(String[] homeDataList, String[] awayDateList,String[] keys) {
		if (homeDataList != null) {
			marksHome = new int[homeDataList.length];
			for (int i = 0; i < homeDataList.length; i++) {
				marksHome[i] = StringUtil.string2Int(homeDataList[i]);
			}
		}
		if (awayDateList != null) {
			marksAway = new int[awayDateList.length];
			for (int i = 0; i < awayDateList.length; i++) {
				marksAway[i] = StringUtil.string2Int(awayDateList[i]);
			}
		}
		if (keys == null) {
			this.keys = new String[]{"进攻","防守","状态","技术","身价"};
		} else {
			this.keys = keys;
		}
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until the view has a size and setDatas has set the labels.
		if (width != 0 && keys != null) {
			// Integer division: 360/5 is exactly 72 degrees between axes.
			float littleAngle = 360 / count;
			// 画边线
			drawStroke(canvas, littleAngle);

			if (marksHome != null) {
				paintArea.setColor(colorAreaHome);
				// Paint.setColor replaces the alpha with the colour's own, so the alpha is set
				// again after each colour change.
				paintArea.setAlpha(128);
				drawArea(canvas, marksHome,littleAngle);
			}

			if (marksAway != null) {
				paintArea.setColor(colorAreaAway);
				paintArea.setAlpha(128);
				drawArea(canvas, marksAway,littleAngle);
			}
		}
	}

	private void drawArea(Canvas canvas, int[] marks,float littleAngle) {
		float[] percentArr = getMaxPercentArr(marks);
		// 开始画雷达内容线
		Path linePath = new Path();
		linePath.reset();

		// The points and outline take the team colour, including the alpha just set; the fill is
		// drawn first and the outline on top.
		paintPoint.setColor(paintArea.getColor());
		paintBgLine.setColor(paintArea.getColor());
		float x;
		float y;
		float firstX = 0;
		float firstY = 0;
		for (int i = 0; i < marks.length; i++) {
			// 计算出百分比
			float percent = percentArr[i];
			// Distance from the centre: viewRadius 140 and score 50 give 70 px along axis i.
			float r = viewRadius * percent*maxVarPercent;
			x = getPointX(i * littleAngle, r)+offsetX;
			y = getPointY(i * littleAngle, r)+offsetY;
			canvas.drawPoint(x, y, paintPoint);
			if (i == 0) {
				linePath.moveTo(x, y);
				firstX = x;
				firstY = y;
			} else {
				linePath.lineTo(x, y);
			}
			
		}
		linePath.lineTo(firstX, firstY);
		canvas.drawPath(linePath, paintArea);
		canvas.drawPath(linePath, paintBgLine);
	}

	private int viewRadius;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// min(w, h)/2 is integer division before scaling. For w 600 and h 400 this gives 200*0.7 =
		// 140, so offsetX is (600-280)/2 = 160, offsetY is (400-280)/2 = 60, and the centre is
		// (300, 200).
		viewRadius = (int) (Math.min(w, h) / 2*0.7);
		
		offsetX = (width-viewRadius*2)/2;
		offsetY = (height-viewRadius*2)/2;
	}

	/**
	 * 雷达边线绘制
	 * 
	 * @param canvas
	 * @param littleAngle
	 */
	private void drawStroke(Canvas canvas, float littleAngle) {
		// Label alignment per axis, going clockwise from the top: centred at the top point,
		// left-aligned on the right side so the text runs outward, and right-aligned on the left
		// side.
		Paint.Align[] aligns = new Paint.Align[]{Paint.Align.CENTER, Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.RIGHT,Paint.Align.RIGHT};
		int paintHeight = getPaintHeight(paintText);
		
		int centerX = offsetX+viewRadius;
		int centerY = offsetY+viewRadius;
		float startY;
		float stopY;
		// The opaque background disc is drawn with the area paint before any team colour is set on
		// it.
		paintArea.setColor(colorAreaBg);
		canvas.drawCircle(centerX, centerY,viewRadius, paintArea);
		//background divides
		for (int j = 0; j < 4; j++) {
			canvas.drawCircle(centerX, centerY,viewRadius*1f/4*(j+1),paintLine);
		}
		
		for (int i = 0; i < this.count; i++) {
			//边线
			float x = getPointX(i * littleAngle, viewRadius);
			float y = getPointY(i * littleAngle, viewRadius);
			float x2=x+offsetX;
			float y2=y+offsetY;
			
			canvas.drawPoint(x2, y2, paintPoint);
			Path path=new Path();
			path.moveTo(centerX, centerY);
			path.lineTo(x2, y2);
			canvas.drawPath(path, paintLine);

			//画文字
			float tx = getPointX(i * littleAngle, this.viewRadius + this.offsetText);
			float ty = getPointY(i * littleAngle, this.viewRadius + this.offsetText);
			
			// The two lower axes, at 144 and 216 degrees, are moved down by half of getPaintHeight
			// using integer division.
			if (i==2 || i==3) {
				startY = ty;
				stopY = startY + paintHeight/2;//有点文字下焦点
				ty = ty+ (stopY - startY);
			}
			paintText.setTextAlign(aligns[i]);
			canvas.drawText(keys[i], tx+offsetX, ty+offsetY, paintText);
		}

	}

	private int getPaintHeight(Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Height from top to descent, rounded up, plus 2 px.
		return (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
	}

	/**
	 * 获取点的X坐标 如果r为半径, 那么X等于0~90度  ：r*cos; 90~180度  ：-r*cos;
	 * 180~270度：-r*cos;270~360度：r*cos
	 * 
	 * @param n
	 *            角度
	 * @param r
	 *            半径
	 */

	private float getPointX(double n, double r) {
		// getNewAngle folds the angle into 0..90 so the cosine is never negative, and the quadrant
		// then picks the sign. With viewRadius 140 and r 140, angle 0 gives 140 (the centre
		// column), 72 gives about 273, and 216 gives about 58.
		r = r * Math.cos(getNewAngle(n) / 180 * Math.PI);
		int qr = getQr(n);
		switch (qr) {
		case 1:
		case 2:
			r = viewRadius + r;
			break;
		case 3:
		case 4:
			r = viewRadius - r;
			break;
		// Angles outside 0..360 give 0, the square's left edge, not its centre.
		default:
			r = 0;
			break;
		}
		return (float) r;
	}

	/**
	 * 获取点的Y坐标 如果r为半径, 那么Y等于0~90度：r*sin; 90~180度：r*sin 180~270度：-r*sin;
	 * 270~360度：-r*sin
	 * 
	 * @param n
	 *            角度
	 * @param r
	 *            半径
	 */
	private float getPointY(double n, double r) {
		// Same folding as getPointX but with sine; screen y grows downward, so quadrants 1 and 4
		// subtract to move up. With viewRadius 140 and r 140, angle 0 gives 0 (the top) and 144
		// gives about 253.
		r = r * Math.sin(getNewAngle(n) / 180 * Math.PI);
		int qr = getQr(n);
		switch (qr) {
		case 1:
			r = viewRadius - r;
			break;
		case 2:
		case 3:
			r = viewRadius + r;
			break;
		case 4:
			r = viewRadius - r;
			break;

		default:
			r = 0;
			break;
		}
		return (float) r;
	}

	/**
	 * 主要是反过来判定角度,根据新的角度和原始角度，推出平移后的函数 当角度为正角度（与X轴正向的夹角）时，可适用于任何值
	 * 随着原始角度差值的增大，谁越靠近原点，那么这个角度就是趋近于0~90度
	 *  M  0-90     新的角度=90-原始角度 
	 *  M  90-180   新的角度=原始角度-90 
	 *  M  180-270  新的角度=270-原始角度 
	 *  M  270-360  新的角度=原始角度-270
	 * 
	 * @param oldangle
	 */
	private double getNewAngle(double oldangle) {
		// For inputs in 0..360 the result is always 0..90: 72 gives 18, 144 gives 54, 216 gives
		// 54, and 288 gives 18. Inputs outside that range are returned unchanged.
		double newAngle = oldangle;
		if (oldangle >= 0 && oldangle <= 90) {
			newAngle = 90 - oldangle;
		} else if (oldangle > 90 && oldangle <= 180) {
			newAngle = oldangle - 90;
		} else if (oldangle > 180 && oldangle <= 270) {
			newAngle = 270 - oldangle;
		} else if (oldangle > 270 && oldangle <= 360) {
			newAngle = oldangle - 270;
		}
		return newAngle;
	}

	/**
	 * 获得象限值
	 * 这里需要注意，的范围带有边界，因为当你区间不对时 会造成x,y计算的时 两点混在一起，比如
	 * 0-90   第一象限
	 * 90-180 第二象限
	 * 180-270 第三象限 
	 * 270-360 第四象限
	 * 
	 * @param oldangle
	 *            原始角度
	 */
	private int getQr(double oldangle) {
		// Boundary angles go to the lower quadrant: 90 is quadrant 1, 180 is quadrant 2, and 270
		// is quadrant 3.
		int qr = 0;
		if (oldangle >= 0 && oldangle <= 90) {
			qr = 1;
		} else if (oldangle > 90 && oldangle <= 180) {
			qr = 2;
		} else if (oldangle > 180 && oldangle <= 270) {
			qr = 3;
		} else if (oldangle > 270 && oldangle <= 360) {
			qr = 4;
		}
		return qr;
	}
	
	/**
	 * Full-scale value: a score equal to it reaches the outer rim.
	 */
	public int getMaxData() {
		return 100;
	}

}
