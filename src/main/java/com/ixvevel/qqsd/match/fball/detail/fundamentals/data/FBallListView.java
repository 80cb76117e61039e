/*
 * Draws a table of past matches straight onto the canvas, with no child views. setListDatas stores
 * the rows and sets the height to one row pitch per match plus one for the title row. onMeasure
 * forces that height unless the parent sets an exact one, and onSizeChanged records the drawable
 * width. onDraw works out the column x positions on its first pass and caches them. It then draws
 * the title row and each MyViewData row, filling a colored box behind the last column.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.ixvevel.qqsd.lib.utils.DensityUtils;

import java.util.List;

public class FBallListView extends View {
	private static final String TAG = "FBallListView";
	public static final int DATA_TYPE_DEFAULT = 0, DATA_TYPE_PAN = 1,
			DATA_TYPE_BIGSMALL = 2;
	Paint paint;
	int width;
	int height;
	/**
	 * Row pitch in pixels. It is also the unit of the height that setListDatas computes.
	 */
	static final int oneItemH = DensityUtils.getDimenPx(63);
	int leftX;
	int colorNormal;
	/** 最后一次数据源的大小 */
	int lastSize = 0;
	/**
	 * Text anchor x for each of the six columns. It stays null until the first draw, and is
	 * computed once and then reused.
	 */
	int[] points;
	int currentDataType = DATA_TYPE_DEFAULT;
	/**
	 * Side margin in dp. It is subtracted twice from the width in onSizeChanged and added back to
	 * every anchor, so the columns sit inside both margins.
	 */
	int leftRightSpace = 38;
	private List<MyViewData> listDatas;
	private Context mContext;
	private int titleSize;
	private int titleMarginTop;

	public FBallListView(Context context) {
		super(context);
		init(context);
	}

	public FBallListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FBallListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DensityUtils.getDimenPx(1));
		paint.setTextAlign(Align.CENTER);
		colorNormal = 0xff000000;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before the view has a height or while there are no rows.
		if (height == 0 || listDatas == null || listDatas.size() == 0)
			return;

		if (points == null) {
			//各个标题的占比
			int weightDatas[] = new int[] { 80 ,// 日期
					120,// 联赛
					99 ,// 主队 - 比分缩进
					78 ,// 比分
					99 ,// 客队 - 比分缩进
					100 };// 盘路

			int[] xPoints = new int[6];// 每个比例得出的坐标

			// Turns the weights into running totals: 80, 200, 299, 377, 476, 576. Each total is a
			// column's right edge, and the last one is the sum used as the divisor.
			handWeightDatas(weightDatas);

			int datas = weightDatas[5];// 数组中最后一个是总量
			for (int i = 0; i < xPoints.length; i++) {
				// With a width of 576 px the edges are 80, 200, 299, 377, 476 and 576 px, before
				// the margin is added.
				xPoints[i] = (weightDatas[i] * width) / datas;
			}

			leftX = xPoints[4];

			points = new int[6];
			int dimenPx = DensityUtils.getDimenPx(leftRightSpace);
			for (int i = 1; i < xPoints.length; i++) {
				// By default each anchor is the middle of its column, so the anchor for column 1
				// becomes (200 + 80) / 2 + margin = 140 + margin.
				points[i] = (xPoints[i] + xPoints[i - 1]) / 2 + dimenPx;

			}
			points[0] = xPoints[0] / 2 + dimenPx;
			// The home name is right-aligned at the end of its column and the away name
			// left-aligned at the start of its own, so both sit against the score column.
			points[2] = xPoints[2] + dimenPx;
			points[4] = xPoints[3] + dimenPx;

		}

		Align[] aligns = new Align[6];
		for (int i = 0; i < aligns.length; i++) {
			aligns[i] = Align.CENTER;
		}
		aligns[2] = Align.RIGHT;
		aligns[4] = Align.LEFT;
		int y;
		titleMarginTop = DensityUtils.getDimenPx(18);
		titleSize = DensityUtils.getDimenPxForText(22);
		paint.setTextSize(titleSize);
		paint.setColor(0xff333333);
		String[] strTitles = new String[] { "时间", "联赛", null, "比赛", null,
				"赛果" };
		if (currentDataType == DATA_TYPE_DEFAULT) {
			strTitles[5] = "赛果";
		} else if (currentDataType == DATA_TYPE_PAN) {
			strTitles[5] = "盘路";
		} else if (currentDataType == DATA_TYPE_BIGSMALL) {
			strTitles[5] = "大小";
		}
		y = titleMarginTop + titleSize;
		for (int i = 0; i < strTitles.length; i++) {
			paint.setTextAlign(aligns[i]);
			if (strTitles[i] != null)
				canvas.drawText(strTitles[i], points[i], y, paint);

		}

		int size = DensityUtils.getDimenPxForText(26);
		int padding = DensityUtils.getDimenPx(20);
		paint.setTextSize(size);
		// The first data baseline lies one title margin, one text size and a padding below the
		// title baseline. Later rows step down by oneItemH.
		y = y + (titleMarginTop + size + padding);
		int redSelt = DensityUtils.getDimenPx(59);
		for (MyViewData date : listDatas) {
			String[] strs = new String[] { date.date, date.league, date.home,
					date.score, date.away, date.viewStr, };
			for (int i = 0; i < strs.length; i++) {

				paint.setTextAlign(aligns[i]);
				int x = points[i];
				switch (i) {
				case 0:
				case 1:
				case 3:
					paint.setColor(colorNormal);
					break;
				case 5:

					paint.setColor(date.colorBg);
					// The box spans 59 dp on each side of the anchor, from one text size above the
					// baseline to a third of the text size below it, so it covers the white text
					// drawn on it.
					int l = x - redSelt;
					int l2 = size / 3;
					canvas.drawRect(l, y - size, x + redSelt, y + l2, paint);

					paint.setColor(0xffffffff);
					// Right-gravity rows move the anchor two text sizes to the right and
					// right-align the text inside the box.
					if (date.viewGraty == Gravity.RIGHT) {
						paint.setTextAlign(Align.RIGHT);
						x = x + size + size;
					}
					break;
				case 2:
					paint.setColor(date.colorHome);
					break;
				case 4:
					paint.setColor(date.colorAway);
					break;
				}

				canvas.drawText(strs[i], x, y, paint);
			}

			y += oneItemH;


		}
	}

	private void handWeightDatas(int weightDatas[]) {
		for (int i = 1; i < weightDatas.length; i++) {
			weightDatas[i] += weightDatas[i - 1];
		}
	}

	public void setListDatas(List<MyViewData> listDatas, int type) {
		this.listDatas = listDatas;
		// A relayout is requested only when the row count changes. invalidate is called every
		// time, so new content or a new type is still redrawn.
		if (lastSize != listDatas.size()) {
			lastSize = listDatas.size();
			// An empty list gives a height of 0. Otherwise one extra pitch is kept for the title
			// row, so 5 matches give 6 * oneItemH.
			int size = listDatas.size() == 0 ? 0 : listDatas.size() + 1;
			height = oneItemH * size;
			requestLayout();// 重新测量
		}
		currentDataType = type;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		// A parent-imposed exact height is kept. Any other mode gets the height computed from the
		// rows.
		if (mode != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);

		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The stored width leaves out both side margins. The height is replaced by the measured
		// one.
		width = w - DensityUtils.getDimenPx(leftRightSpace) * 2;
		height = h;
	}

	public static final class MyViewData {
		public String date;
		public String home;
		public String away;
		public String league;
		public String bshandi;
		public String bspl;
		public String yhandi;
		public String ypl;
		public String result;
		public String fid;

		public String score;

		public String viewStr;
		public int colorAway = 0xff000000;
		public int colorHome = 0xff000000;
		public int colorBg;
		public int viewGraty = Gravity.CENTER;

		public MyViewData(FBallDataItem.DetailItem date) {
			// Dates longer than 11 characters are cut to characters 5 to 9, such as the month-day
			// part of a "yyyy-MM-dd HH:mm" value. The cut is written back into the source
			// DetailItem.
			if (date.date.length() > 11) // 日期是否大于11位，截取月-日
				date.date = date.date.substring(5, 10);
			this.fid = date.fid;
			this.date = date.date;
			this.league = date.league;
			this.home = date.home;
			this.away = date.away;
			this.result = date.result;
			this.yhandi = date.yhandi;
			this.ypl = date.ypl;
			this.bshandi = date.bshandi;
			this.bspl = date.bspl;
			// Scores stored as "a:b" are shown as "a-b". viewStr and the three colors are not set
			// here, so the caller must fill them.
			this.score = date.score.replace(":", "-");

		}
	}
}
