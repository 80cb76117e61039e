/*
 * Draggable floating bar shown as a system window: it inflates view_float into itself, shows a
 * head image and one line of latest-message text, and moves its own window by rewriting the
 * WindowManager.LayoutParams handed in through setDatas. The close button reports to the
 * FloatViewManager singleton, while taps on the bar itself are detected in onTouchEvent and passed
 * to the listener kept by the overridden setOnClickListener.
 */
package com.ixvevel.qqsd.bye.live.floatview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;

public class FloatView extends LinearLayout {

	View rootView;
	ImageView ivHead;
	TextView textView;
	int colorRed = 0;

	/** 长按拖动 下面四个参数 */
	private int startx, starty;// 存放移动时候的坐标的
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowManagerParams;
	private boolean isActorSaid;//主持人是否发言，悬浮窗是否显示【消息过滤】条数的

	private String headImg;
	/** 长按拖动 上面四个参数 */

	public FloatView(Context context) {
		super(context);
		initDatas(context);
	}

	/**
	 * 拖动浮动窗口
	 * 
	 * @param mWindowManager
	 * @param mWindowManagerParams
	 */
	public void setDatas(WindowManager mWindowManager, WindowManager.LayoutParams mWindowManagerParams) {
		this.windowManager = mWindowManager;
		this.windowManagerParams = mWindowManagerParams;
	}

	private void initDatas(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.view_float, this,true);

		ivHead=(ImageView) findViewById(R.id.imageView1);
		textView=(TextView)findViewById(R.id.textView1);
		// Only the close button goes straight to the manager; the bar as a whole reports through
		// mClickListener instead.
		findViewById(R.id.button1).setOnClickListener(FloatViewManager.getInstence());

		colorRed=Color.parseColor("#dd4a4a");

		rootView=findViewById(R.id.ll_001);

		viewTips = findViewById(R.id.textViewTips);
		viewTips.setVisibility(View.GONE);
		isActorSaid=false;
	}

	public void setActorSaid(){
		isActorSaid=true;
	}

	public boolean isActorSaid() {
		return isActorSaid;
	}

	View viewTips;

	public void setViewTipsVisibility(final int visibility){
		if(viewTips.getVisibility()!=visibility){
			viewTips.setVisibility(visibility);
		}
	}

	public void setRedpacketMessage() {
		setNewMessage(null, 2);
	}
	public void setImageMessage() {
		setNewMessage(null, 1);
	}

	public void setTextMessage(String textMessage) {
		setNewMessage(textMessage, 0);
	}
	public void setIvHeadUrl(String imgUrl){
		headImg=imgUrl;
		
		// A null or empty URL leaves the previously loaded head image in place.
		if(!TextUtils.isEmpty(imgUrl)){
			LoaderFactory.getLoader().loadPersonImage(ivHead, headImg);
		}
	}
	
	/**
	 * Type 0 shows msgNewStr in white, 1 a fixed image label in white, 2 a red-packet label in red
	 * with an icon; any other value changes nothing. Types 0 and 1 clear the compound drawables so
	 * an earlier red-packet icon does not linger.
	 */
	public void setNewMessage(String msgNewStr, int messageType) {
		switch (messageType) {
		case 1:
			// [回复图片]
			textView.setTextColor(Color.WHITE);
			textView.setText("[图片]");
			textView.setCompoundDrawables(null, null, null, null);
			
			break;
		case 2:
			// [回复红包]
			TextViewUtils.setDrawable(textView, R.drawable.ic_float_redpacket, 0);
			textView.setText("[红包]");
			textView.setTextColor(colorRed);
			
			break;
		case 0:
			// 文字 回复
			textView.setTextColor(Color.WHITE);
			textView.setText(msgNewStr);
			textView.setCompoundDrawables(null, null, null, null);
			break;
		}

	}

	private int mTouchX;
	private int mTouchY;
	private float mStartX;
	private float mStartY;

	private OnClickListener mClickListener;
	int statusBarHeight;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Status bar height is read once, on the first touch, from the top of the visible
			// display frame and reused to turn raw screen y into window y.
			if (statusBarHeight == 0) {
				Rect frame = new Rect();
				getWindowVisibleDisplayFrame(frame);
				statusBarHeight = frame.top;
			}
			// 获取相对View的坐标，即以此View左上角为原点
			mTouchX = (int) event.getX();
			mTouchY = (int) event.getY();

			// 获取相对屏幕的坐标，即以屏幕左上角为原点
			startx = (int) event.getRawX();
			starty = (int) event.getRawY();

			mStartX = startx;
			mStartY = starty;
			break;

		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();

			int dx = x - startx;
			int dy = y - starty;

			// dx + startx is just the current raw position, so the window's left edge follows the
			// finger minus the offset where it first touched the view; e.g. raw x 300 with touch x
			// 40 puts the window at x 260.
			windowManagerParams.x = dx + startx - mTouchX;
			windowManagerParams.y = dy + starty - mTouchY - statusBarHeight;

			windowManager.updateViewLayout(this, windowManagerParams); // 刷新显示

			startx = (int) event.getRawX();
			starty = (int) event.getRawY();

			break;
		case MotionEvent.ACTION_UP:
			// A release within 5 px of the down point on both axes counts as a tap; startx/starty
			// hold the last down or move position here, not the raw position of the up event.
			if (Math.abs(startx - mStartX) < 5 && Math.abs(starty - mStartY) < 5) {
				if (mClickListener != null) {
					mClickListener.onClick(this);
				}
			}
			break;

		}
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}

}
