/*
 * A ViewPager that stops its parent from intercepting touches while it has more than one child. It
 * reports a tap, meaning an up event less than 5 px from the down point, to an optional listener
 * instead of passing the event on.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager{
	OnSingleTouchListener onSingleTouchListener;
	PointF downPoint=new PointF();
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyViewPager(Context context) {
		super(context);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if(getChildCount()>1){
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			downPoint.x=event.getX();
			downPoint.y=event.getY();
			if(getChildCount()>1){
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			//如果是单击事件,则不处理,即单击时不改变viewpager当前项
			if(PointF.length(event.getX()-downPoint.x, event.getY()-downPoint.y)<5){
				this.onSingleTouch(this);
				// Returning here keeps the up event away from the pager.
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void onSingleTouch(View v) {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(v);
		}
	}
	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
	public interface OnSingleTouchListener {
		public void onSingleTouch(View my);
	}
	
}
