/*
 * Reports a downward pull to the OnScrollToBottomListener when a touch ends, measuring the
 * vertical raw-pixel distance from the down event. Events still reach ListView as usual.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixvevel.qqsd.view.scrollview.OnScrollToBottomListener;

/**
 * 观察滚轮，到底部
 */

public class ObserverHeadListView extends ListView {

	public ObserverHeadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObserverHeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObserverHeadListView(Context context) {
		super(context);
	}

	private OnScrollToBottomListener listener;
	private int startY = 0;
	private int distanceY = 0;//y轴移动的方向
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (listener != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = (int) ev.getRawY();
					distanceY = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					// A positive value means the finger moved down the screen.
					distanceY = (int) (ev.getRawY() - startY);
					break;
				case MotionEvent.ACTION_UP:
					View view = getChildAt(0);
					//没有item，或者已经滚到顶部并且向下滚动
					if (view == null || this.getTop() == view.getTop() && distanceY > 50) {
						listener.onScrollBottomListener(distanceY);
					}
					startY = 0;
					distanceY = 0;
					break;
			}
		}
		return super.onTouchEvent(ev);
	}


	public void setOnScrollToHeadLintener(OnScrollToBottomListener bottomListener) {
		this.listener = bottomListener;
	}
}
