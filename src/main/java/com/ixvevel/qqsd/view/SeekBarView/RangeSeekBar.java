/*
 * Draws a horizontal bar with two draggable thumbs that select a low and a high value on a scale
 * from 0 to countpoint, and reports changes to an optional listener. Thumb positions are kept as
 * pixel centres (mOffsetLow, mOffsetHigh). onMeasure converts the current progress into offsets
 * for the new width, and onTouchEvent moves the offsets and invalidates. Each onDraw then paints
 * the bar and thumbs, derives progressLow and progressHigh from the offsets, and calls the
 * listener. Optional popups show the values while a thumb is dragged.
 */
package com.ixvevel.qqsd.view.SeekBarView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.math.BigDecimal;

/**
 * 双值范围选择 - 自定义View
 */
public class RangeSeekBar extends View {
	/** 当前点击位置为无效位置 */
	private static final int CLICK_INVAILD = 0;
	/** 当前点击位置为下限按钮 */
	private static final int CLICK_ON_LOW = 1;
	/** 当前点击位置为上限按钮 */
	private static final int CLICK_ON_HIGH = 2;
	/** 当前点击位置为下限区域 */
	private static final int CLICK_IN_LOW_AREA = 3;
	/** 当前点击位置为上限区域 */
	private static final int CLICK_IN_HIGH_AREA = 4;
	
	/**
	 * Returned by getAreaFlag for touches outside the thumbs' vertical band or beyond the bar
	 * width; no touch branch acts on it.
	 */
	private static final int CLICK_OUT_AREA = 5;

	private static final String TAG = "SeekBarPressure";

	/**
	 * Applied to a thumb drawable on ACTION_DOWN so it can show its pressed look, and reset to
	 * STATE_NORMAL on ACTION_UP or ACTION_CANCEL.
	 */
	private static final int[] STATE_NORMAL = {};
	private static final int[] STATE_PRESSED = {
			android.R.attr.state_pressed,
			android.R.attr.state_window_focused };

	/** 滑动条的进度条背景色值 */
	private Drawable notScrollBarBg;
	private Drawable hasScrollBarBg;
	
	/** 低值和高值滑块 */
	private Drawable mThumbLow; // 下限表示符（前景）
	private Drawable mThumbHigh;// 上限表示符（后景）

	private int mScollBarWidth;// 进度条宽度
	private int mScollBarHeight;// 进度条高度
	private int mThumbWidth; // 图标宽度
	private int mThumbHeight;// 图标高度

	/** 当前选择的下限和上限值（偏移量） */
	private double mOffsetLow = 0;// 当前滑动左临界
	/**
	 * Offsets are thumb-centre x positions in pixels, kept between mThumbWidth/2 and mThumbWidth/2
	 * + mDistance.
	 */
	private double mOffsetHigh = 0;// 当前滑动右临界
	/**
	 * Equals the view width minus one thumb width. It stays 0 until the first onMeasure, and
	 * getLow, getHigh and onMeasure treat 0 as "not measured yet".
	 */
	private int mDistance = 0; // 滑块可移动的距离
	private int mThumbMarginTop = 30;

	/**
	 * Holds the area found on ACTION_DOWN until the next ACTION_DOWN; only CLICK_ON_LOW and
	 * CLICK_ON_HIGH allow dragging on ACTION_MOVE.
	 */
	private int mFlag = 0; // 当前点击位置

	/**
	 * Used as the progress values until the view has been measured; setProgressLow and
	 * setProgressHigh overwrite them.
	 */
	private double defaultScreenLow = 0.0;// 默认低值
	private double defaultScreenHigh = 100;// 默认高值
	/**
	 * While true, onDraw does not call onProgressChanged, so values set from code are not reported
	 * back. ACTION_DOWN clears it only when a listener is set.
	 */
	private boolean isEdit=false;
	/**
	 * Maximum of the progress scale, from the rsCount attribute (default 100).
	 */
	private int countpoint=100;

	private OnSeekBarChangeListener mBarChangeListener;
	
	private LayoutInflater mInflater;
	private TextView mPlow;
	private TextView mPHigh;
	private PopupWindow mPWLow;
	private PopupWindow mPWHigh;
	private View mVLow;
	private View mVHigh;
	private int[] mPosition;
	boolean isShowPop=false;
	/**
	 * Records which thumb was dragged last; onDraw uses it to decide which value gives way when
	 * both round to the same integer.
	 */
	boolean isLow=false;
	private Context context;

	public RangeSeekBar(Context context) {
		super(context);
		init(context);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs=attrs;
		init(context);
	}

 
	public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.attrs=attrs;
		init(context);
	}

	AttributeSet attrs;

	/**
	 * Sets the text of the low-value popup; setHigh does the same for the high popup.
	 */
	public void setLow(String low) {
		mPlow.setText(low+"");
	}
	/**
	 * Returns the value computed in the last onDraw once measured, otherwise the default or the
	 * value set with setProgressLow.
	 */
	public double getLow() {
		return mDistance > 0 ? progressLow : defaultScreenLow;
	}
	public double getHigh() {
		return mDistance > 0 ? progressHigh : defaultScreenHigh;
	}
	public void setHigh(String high) {
		mPHigh.setText(high+"");
	}

	/**
	 * Keeps the selected progress across width changes. Example: thumb 40 px and old width 440
	 * give mDistance 400, so offset 220 is progress 50. At a new width of 640, mDistance is 600
	 * and the offset becomes 300 + 20 = 320.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		mScollBarWidth = width;
		double lowProgress = defaultScreenLow;
		double highProgress = defaultScreenHigh;
		if (mDistance > 0) {
			// mThumbWidth / 2 is integer division, so an odd thumb width loses half a pixel here
			// and in every offset bound.
			lowProgress = (mOffsetLow - this.mThumbWidth / 2) * countpoint / mDistance;
			highProgress = (mOffsetHigh - this.mThumbWidth / 2) * countpoint / mDistance;
		}

		// 设置低位和高位光标偏移量
		mOffsetLow = this.mThumbWidth / 2;
		mOffsetHigh = width - this.mThumbWidth / 2;

		mDistance = width - this.mThumbWidth;
		mOffsetLow = formatDouble(lowProgress / countpoint * mDistance) + this.mThumbWidth / 2;
		mOffsetHigh = formatDouble(highProgress / countpoint * mDistance) + this.mThumbWidth / 2;

		// The height fits the thumb below its top margin, plus 2 px.
		setMeasuredDimension(width, mThumbHeight + mThumbMarginTop + 2);
	}

	/**
	 * 初始化数据和界面
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// TypedArray values must be read before recycle(). The thumb drawables are always the
		// built-in resource; only the bar backgrounds come from attributes.
		this.context = context;
		setBackgroundColor(Color.WHITE);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RangeSeek);
		Resources resources = getResources();
		// rsCount sets both the scale maximum and the initial high value, so the high thumb starts
		// at the right end.
		defaultScreenHigh=	countpoint = a.getInt(R.styleable.RangeSeek_rsCount, 100);
		isShowPop =a.getBoolean(R.styleable.RangeSeek_rsShowPop,true);
		hasScrollBarBg = a.getDrawable(R.styleable.RangeSeek_rsScrollBg);
		notScrollBarBg = a.getDrawable(R.styleable.RangeSeek_rsNotScrollBg);
		int ptHeight = a.getInt(R.styleable.RangeSeek_rsPtHeight, 0);
		a.recycle();

		this.mThumbLow = resources.getDrawable(R.drawable.dot_001);
		this.mThumbHigh = resources.getDrawable(R.drawable.dot_001);
		// When rsPtHeight is missing or below 1, the bar is a quarter of the thumb's intrinsic
		// height.
		if (ptHeight<1) {
			mScollBarHeight = this.mThumbLow.getIntrinsicHeight() / 4;
		}else {
			mScollBarHeight =Tools.getDimen750Px(ptHeight);
		}


		if (this.notScrollBarBg == null)
			this.notScrollBarBg = resources.getDrawable(R.drawable.frame_roundinggray_006);
		if (this.hasScrollBarBg == null)
			this.hasScrollBarBg = resources.getDrawable(R.color._829CC0);

		// drawable set state
		this.mThumbLow.setState(STATE_NORMAL);
		this.mThumbHigh.setState(STATE_NORMAL);

		// Provisional width from the background; onMeasure replaces it with the measured width.
		mScollBarWidth = this.notScrollBarBg.getIntrinsicWidth();

		this.mThumbWidth = this.mThumbLow.getIntrinsicWidth();
		this.mThumbHeight = this.mThumbLow.getIntrinsicHeight();
		
        mInflater = LayoutInflater.from(context);
        mVLow = mInflater.inflate(R.layout.view_pw_sblow, null);
        mPlow = (TextView) mVLow.findViewById(R.id.tv_low);
        // Both popups are created here with their inflated views; onDraw later sets their size and
        // position with update().
        mPWLow = new PopupWindow(mVLow, mVLow.getWidth(), mVLow.getHeight(),
                true);
        
        mVHigh = mInflater.inflate(R.layout.view_pw_sbhight, null);
        mPHigh = (TextView) mVHigh.findViewById(R.id.tv_high);
        mPWHigh = new PopupWindow(mVHigh, mVHigh.getWidth(), mVHigh.getHeight(),
                true);
		this.mPosition = new int[2];
	}

	private int measureWidth(int measureSpec) {
		return MeasureSpec.getSize(measureSpec);
	}

	/**
	 * Returns the exact spec size for EXACTLY mode, or 100 in any other mode.
	 */
	private int measureHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int height = 100;
		if (mode == MeasureSpec.EXACTLY) {
			height = specSize;
		}
		return height;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画刻度条
		 */
		// 画背景刻度线
		int mPaddingTop = mThumbMarginTop + mThumbHeight / 2
				- mScollBarHeight / 2;
		// The bar is centred on the thumbs vertically. Example: margin 30, thumb height 40 and bar
		// height 10 give a top of 30 + 20 - 5 = 45. The selected segment above the bar runs from
		// the low centre to the high centre.
		this.notScrollBarBg.setBounds(mThumbWidth / 2, mPaddingTop,
				mScollBarWidth - mThumbWidth / 2, mPaddingTop
						+ mScollBarHeight);
		this.notScrollBarBg.draw(canvas);
		// 根据所选择的范围画选择线条
		this.hasScrollBarBg.setBounds((int) mOffsetLow, mPaddingTop,
				(int) mOffsetHigh, mPaddingTop + mScollBarHeight);
		this.hasScrollBarBg.draw(canvas);

		/**
		 * 画圆圈
		 */
		this.mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2),
				mThumbMarginTop, (int) (mOffsetLow + mThumbWidth / 2),
				mThumbMarginTop + mThumbHeight);
		this.mThumbLow.draw(canvas);
		this.mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2),
				mThumbMarginTop, (int) (mOffsetHigh + mThumbWidth / 2),
				mThumbMarginTop + mThumbHeight);
		this.mThumbHigh.draw(canvas);

		// 重设progress值
		progressLow = formatDouble(((this.mOffsetLow - this.mThumbWidth / 2)
				* countpoint / mDistance));
		// Progress is recomputed from the offsets on every draw and rounded to 2 decimals.
		// Example: offset 153.33 with thumb 40 and mDistance 400 gives (153.33 - 20) * 100 / 400 =
		// 33.33.
		progressHigh = formatDouble(((this.mOffsetHigh - this.mThumbWidth / 2)
				* countpoint / mDistance));
		
		// Keeps the integer parts of the two values apart. At 0 the high value moves up; at
		// countpoint the low value moves down. Otherwise the thumb being dragged gives way: with
		// isLow set, 37.2 and 37.8 become 36.8 and 37.8. Only the reported values change, not the
		// offsets.
		if ((int)progressLow==(int)progressHigh) {
			if (progressLow==0) {
				progressHigh=progressLow+1;
			}else {
				if (progressHigh==countpoint) {
					progressLow=progressHigh-1;
				}else {
					if (isLow) {
						progressLow=progressHigh-1;
					}else {
						progressHigh=progressLow+1;
					}
				}
			}
			LogUitls.print("fen_more", isLow+"progressLow=" + progressLow +"///progressHigh="+progressHigh);
		}

		// 当值发生变化，调用回调
		if (this.mBarChangeListener != null&&!isEdit)
			this.mBarChangeListener.onProgressChanged(this, progressLow,
					progressHigh);
		
        // The popup top and size are fixed dp values converted to pixels for this screen.
        final float popTop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 66.6f, context.getResources()
                        .getDisplayMetrics());
        final float popWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 45.07f, context.getResources()
                        .getDisplayMetrics());
        this.getLocationOnScreen(mPosition);
        if (isShowPop) {
            if (this.mPWLow != null) {
                try {
                    // Each popup's x is the thumb's centre offset minus 14 px.
                    this.mPWLow.update((int) mOffsetLow - 2
                            - 2 - 10, (int) (popTop), (int) (popWidth),
                            (int) (popWidth));
                } catch (Exception e) {
                }
            }

            if (this.mPWHigh != null) {
                try {
                    this.mPWHigh.update((int) mOffsetHigh - 2
                            - 2 - 10, (int) (popTop), (int) (popWidth),
                            (int) (popWidth));
                } catch (Exception e) {
                }
            }
        }
	}

 
	
	// 按下时的偏移量
	double firstlow ;
	/**
	 * Offsets at the moment of the press; ACTION_MOVE compares against them to decide whether each
	 * popup should show.
	 */
	double firsthigh;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			
			// This snapshot must come before any change below, which may move a thumb straight to
			// the touch point.
			firstlow = mOffsetLow;
			firsthigh = mOffsetHigh;

			if (this.mBarChangeListener != null){
				this.mBarChangeListener.onProgressBefore();
				isEdit = false;
			}

			// A tap on the bar makes the nearer thumb jump to the touch x. Taps left of the
			// midpoint between the thumbs move the low thumb, taps right of it move the high
			// thumb, and each position is clamped to the track.
			this.mFlag = getAreaFlag(ev);
			if (mFlag == CLICK_ON_LOW) {
					this.mThumbLow.setState(STATE_PRESSED);
			} else if (mFlag == CLICK_ON_HIGH) {
				this.mThumbHigh.setState(STATE_PRESSED);
			} else if (mFlag == CLICK_IN_LOW_AREA) {
				this.mThumbLow.setState(STATE_PRESSED);
				if (ev.getX() < 0	|| ev.getX() <= (this.mThumbWidth / 2)) {
					this.mOffsetLow = this.mThumbWidth / 2;
				} else if (ev.getX() > (this.mScollBarWidth - this.mThumbWidth / 2)) {
					this.mOffsetLow = this.mThumbWidth / 2	+ this.mDistance;
				} else {
					this.mOffsetLow = formatDouble(ev.getX());
				}
			} else if (mFlag == CLICK_IN_HIGH_AREA) {
				this.mThumbHigh.setState(STATE_PRESSED);
				// Only the right end is clamped, because a high-area touch is always right of the
				// midpoint and so not left of the low thumb.
				if (ev.getX() >= (this.mScollBarWidth - this.mThumbWidth / 2)) {
					this.mOffsetHigh = this.mThumbWidth / 2
							+ this.mDistance;
				} else {
					this.mOffsetHigh = formatDouble(ev.getX());
				}
			}
			this.refresh();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (isShowPop) {
	            // 判断是否需要关闭popupwindow
	            if (this.firstlow == this.mOffsetLow) {
	                this.mPWLow.dismiss();
	             
	            } else {
	                // 刷新popupwindow 位置
	                 
	                this.getLocationOnScreen(mPosition);
	                this.mPWLow.showAsDropDown(this, (int) ev.getX(),
	                        mPosition[1] - 30);// 向此view的正下方弹出popupwindow
	            }

	            if (this.firsthigh == this.mOffsetHigh) {
	                this.mPWHigh.dismiss();
	               
	            } else {
	                // 刷新popupwindow 位置
	                
	                this.getLocationOnScreen(mPosition);
	                this.mPWHigh.showAsDropDown(this, (int) ev.getX(),
	                        mPosition[1] - 30);// 向此view的正下方弹出popupwindow
	            }
	        }

			// Dragging the low thumb to the right end, or past the high thumb, pushes the high
			// thumb along, so low never exceeds high.
			if (this.mFlag == CLICK_ON_LOW) {
				isLow=true;
				if (ev.getX() < 0 || ev.getX() <= (this.mThumbWidth / 2)) {
					this.mOffsetLow = this.mThumbWidth / 2;
				} else if (ev.getX() >= (this.mScollBarWidth - this.mThumbWidth / 2)) {
					this.mOffsetLow = this.mThumbWidth / 2
							+ this.mDistance;
					// 高位点同时跟随前进
					this.mOffsetHigh = this.mOffsetLow;
				} else {
					this.mOffsetLow = formatDouble(ev.getX());
					if (this.mOffsetHigh - this.mOffsetLow <= 0) {
						// 高位点同时跟随前进
						if (this.mOffsetLow <= (this.mDistance + this.mThumbWidth / 2))
							this.mOffsetHigh = this.mOffsetLow;
						else {
							this.mOffsetHigh = this.mDistance
									+ this.mThumbWidth / 2;
						}
					}
				}
			} else if (this.mFlag == CLICK_ON_HIGH) {
				isLow=false;
				// Dragging the high thumb left of the track start moves both thumbs to the start;
				// crossing the low thumb pulls the low thumb down with it.
				if (ev.getX() < this.mThumbWidth / 2) {
					this.mOffsetHigh = (this.mThumbWidth / 2);
					this.mOffsetLow = (this.mThumbWidth / 2);
				} else if (ev.getX() > (this.mScollBarWidth - this.mThumbWidth / 2)) {
					this.mOffsetHigh = this.mThumbWidth / 2	+ this.mDistance;
				} else {
					this.mOffsetHigh = formatDouble(ev.getX());
					if (this.mOffsetHigh - this.mOffsetLow <= 0) {
						if (this.mOffsetHigh >= this.mThumbWidth / 2)
							this.mOffsetLow = this.mOffsetHigh;
						else
							this.mOffsetLow = this.mThumbWidth / 2;
					}
				}
			}

			this.refresh();
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (this.isShowPop) {
				this.mPWLow.dismiss();
				this.mPWHigh.dismiss();
			}
			// Thumbs return to normal state on release; onProgressAfter is called only when a
			// listener is set.
			this.mThumbLow.setState(STATE_NORMAL);
			this.mThumbHigh.setState(STATE_NORMAL);

			if (this.mBarChangeListener != null)
				this.mBarChangeListener.onProgressAfter();
		}

		// Every event is consumed, including those classified as outside the area.
		return true;
	}



	/**
	 * 确定当前触摸区域;
	 * 
	 * @param event
	 * @return
	 */
	public int getAreaFlag(MotionEvent event) {
		// Only touches with y inside the thumb band between top and bottom count. The checks run
		// in order, so where the thumbs overlap the low thumb wins.
		int top = mThumbMarginTop;
		int bottom = this.mThumbMarginTop + mThumbHeight;
		if (event.getY() >= top && event.getY() <= bottom
				&& event.getX() >= mOffsetLow - this.mThumbWidth / 2
				&& event.getX() <= mOffsetLow + this.mThumbWidth / 2) {
			return CLICK_ON_LOW;
		} else if (event.getY() >= top
				&& event.getY() <= bottom
				&& event.getX() >= this.mOffsetHigh - this.mThumbWidth / 2
				&& event.getX() <= this.mOffsetHigh + this.mThumbWidth / 2) {
			return CLICK_ON_HIGH;
		} else if (event.getY() >= top
				&& event.getY() <= bottom
				&& ((event.getX() >= 0 && event.getX() < this.mOffsetLow
						- this.mThumbWidth / 2) || ((event.getX() > this.mOffsetLow
						+ this.mThumbWidth / 2) && event.getX() <= (this.mOffsetHigh + this.mOffsetLow) / 2))) {
			// Low area: left of the low thumb, or between the low thumb and the midpoint of the
			// two centres.
			return CLICK_IN_LOW_AREA;
		} else if (event.getY() >= top
				&& event.getY() <= bottom
				&& ((event.getX() > ((this.mOffsetHigh + this.mOffsetLow) / 2) && event
						.getX() < this.mOffsetHigh - this.mThumbWidth / 2) || ((event
						.getX() > this.mOffsetHigh + this.mThumbWidth / 2) && event
						.getX() <= this.mScollBarWidth))) {
			// High area: from the midpoint to the high thumb's left edge, or right of the high
			// thumb up to the bar width.
			return CLICK_IN_HIGH_AREA;
		} else if (event.getX() >= 0 && event.getX() <= this.mScollBarWidth
				&& event.getY() >= top && event.getY() <= bottom) {
			// Touches inside the band that fall on no area are left unclassified, for example on
			// the midpoint itself.
			return CLICK_INVAILD;
		} else {
			return CLICK_OUT_AREA;
		}
	}

	// refresh
	private void refresh() {
		invalidate();
	}

	/**
	 * Written only by onDraw; until the first draw they stay 0.
	 */
	double progressLow;// 当前零界值
	double progressHigh;// 当前高界值

	/**
	 * 设置进度条初始化
	 * 
	 * @param seekLow
	 */
	public void setProgressLow(double seekLow) {
		// Before the first measure mDistance is 0, so the offset is just mThumbWidth/2. onMeasure
		// then positions the thumb from defaultScreenLow.
		this.defaultScreenLow = seekLow;
		// 设置低位光标偏移量
		this.mOffsetLow = formatDouble(defaultScreenLow / countpoint * mDistance) + this.mThumbWidth / 2;
		isEdit = true;
		this.refresh();
	}

	/**
	 * 设置进度条初始化
	 * 
	 * @param seekHigh
	 */
	public void setProgressHigh(double seekHigh) {
		this.defaultScreenHigh = seekHigh;
		// 设置高位光标偏移量
		this.mOffsetHigh = formatDouble(defaultScreenHigh / countpoint * mDistance) + this.mThumbWidth / 2;
		isEdit = true;
		this.refresh();
	}

	/**
	 * 设置进度条背景
	 * 
	 * @param NotSelect
	 *            没选择
	 * @param selected
	 *            选择
	 * @param seekBarThumbLow
	 *            零界
	 * @param seekBarThumbHigh
	 *            高界
	 */
	public void setPrpgressbg(Drawable NotSelect, Drawable selected,
			Drawable seekBarThumbLow, Drawable seekBarThumbHigh) {

		// The new drawables are used from the next onDraw.
		this.notScrollBarBg = NotSelect;
		this.hasScrollBarBg = selected;
		this.mThumbLow = seekBarThumbLow;
		this.mThumbHigh = seekBarThumbHigh;
		isEdit = true;
	}

	public void setOnSeekBarChangeListener(
			OnSeekBarChangeListener mListener) {
		this.mBarChangeListener = mListener;
	} 

	/**
	 * onProgressBefore runs on ACTION_DOWN, onProgressChanged on each draw unless isEdit is set,
	 * and onProgressAfter on ACTION_UP or ACTION_CANCEL.
	 */
	public interface OnSeekBarChangeListener {
		public void onProgressBefore();
		// 触碰刻度条其中之一的时候，调用
		public void onProgressChanged(RangeSeekBar seekBar,
				double progressLow, double progressHigh);

		// 触碰刻度条其中之一，弹起的时候回调
		public void onProgressAfter();
	}

	/**
	 * Gives empty bodies for all three callbacks, so a subclass can override only the ones it
	 * needs.
	 */
	public static abstract class OnSeekBarChangeListenerImpl implements
			OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(RangeSeekBar seekBar,
				double progressLow, double progressHigh) {

		}

		@Override
		public void onProgressAfter() {

		}
		public void onProgressBefore() {

		}
	}

	/**
	 * Rounds half up to 2 decimals, using the exact binary value of d. Example: 33.3333 becomes
	 * 33.33 and 0.125 becomes 0.13.
	 */
	public static double formatDouble(double d) {
		BigDecimal bg = new BigDecimal(d);
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
