/*
 * A ListView whose rows can be dragged by a handle child whose id comes from setDragImageViewID.
 * On a down touch at or right of the handle, onInterceptTouchEvent snapshots the row and startDrag
 * shows the snapshot in a floating window. onTouchEvent then sends move events to onDrag, which
 * moves the window, tracks the row under the finger and scrolls near the edges. The up event goes
 * to stopDrag and then onDrop, which reports the source and target positions to the
 * OnDragListener.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 可拖拽的ListView
 */

public class DragListView extends ListView {
	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private int scaledTouchSlop;
	private int mIdDragimageview = 0;

	/*
	 * 按到第position位，是了解是否按到了拖动的图片，这个根据ID去看的
	 * 另外 position 要存两个值，因为拖动完了要交换，（还有一个可能改变的是 dragPosition）
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();

			int position = pointToPosition(x, y);
			dragPosition = position;
			dragSrcPosition = position;
			if (position == INVALID_POSITION) {
				return super.onInterceptTouchEvent(ev);
			}

			ViewGroup item = (ViewGroup) getChildAt(position
					- getFirstVisiblePosition());
			// dragPoint is the touch offset inside the row and dragOffset is the gap between
			// screen and list coordinates, so y - dragPoint + dragOffset puts the floating image's
			// top on the row's top on screen.
			dragPoint = y - item.getTop();
			dragOffset = (int) (ev.getRawY() - y);

			View dragger = item.findViewById(mIdDragimageview);
			if (dragger == null) {
				return false;
			}
			// The grab zone starts 20 px left of the handle and runs to the row's right end.
			if (dragger != null && x > dragger.getLeft() - 20) {
				// Edge zones for auto-scroll: with height 900, touch y 400 and slop 24, up =
				// min(376, 300) = 300 and down = max(424, 600) = 600.
				upScrollBounce = Math.min(y - scaledTouchSlop, getHeight() / 3);
				downScrollBounce = Math.max(y + scaledTouchSlop,
						getHeight() * 2 / 3);
				item.setDrawingCacheEnabled(true);
				Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
				startDrag(bm, y);
			}
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 拖动过程处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a floating image exists and the press hit a row, every event is consumed here and
		// super.onTouchEvent is not called.
		if (imageView != null && dragPosition != INVALID_POSITION) {
			int action = ev.getAction();
			switch (action) {
				case MotionEvent.ACTION_UP:
					int upY = (int) ev.getY();
					stopDrag();
					onDrop(upY);

					break;
				case MotionEvent.ACTION_MOVE:
					int moveY = (int) ev.getY();
					onDrag(moveY);
					break;
				case MotionEvent.ACTION_CANCEL:
					stopDrag();
					break;
			}
			return true;

		}
		return super.onTouchEvent(ev);
	}

	private ImageView imageView;
	/**
	 * 图片移动的几个值
	 */
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	private int dragOffset;
	private int dragPoint;
	/**
	 * 在拖拽的点，点到第几个Item，以及
	 */
	private int dragPosition;
	/**
	 * 最开始拖动的时候点到的那个点。
	 */
	private int dragSrcPosition;
	private int upScrollBounce;
	private int downScrollBounce;

	/**
	 * 开始拖拽，创建图片
	 */
	public void startDrag(Bitmap bm, int y) {
		// Removes any earlier floating image so only one window is attached at a time.
		stopDrag();

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = y - dragPoint + dragOffset;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// FLAG_NOT_TOUCHABLE lets touches pass through the floating image to the list underneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = 0;

		ImageView v = new ImageView(getContext());
		v.setImageBitmap(bm);

		windowManager = (WindowManager) getContext().getSystemService("window");
		windowManager.addView(v, layoutParams);
		imageView = v;
	}

	public void stopDrag() {
		if (imageView != null) {
			windowManager.removeView(imageView);
			imageView = null;
		}
	}

	/**
	 * 处理拖动的情况
	 */
	public void onDrag(int y) {
		if (imageView != null) {
			layoutParams.alpha = 0.8f;
			layoutParams.y = y - dragPoint + dragOffset;
			windowManager.updateViewLayout(imageView, layoutParams);
		}
		// x = 0 probes the row at the list's left edge; points between rows keep the last target.
		int tempPostion = pointToPosition(0, y);
		if (tempPostion != INVALID_POSITION) {
			dragPosition = tempPostion;
		}

		int scrollHeight = 0;
		// Above the upper zone the target row's top moves down 8 px on each move event, bringing
		// earlier rows into view; below the lower zone it moves up 8 px.
		if (y < upScrollBounce) {
			scrollHeight = 8;
		} else if (y > downScrollBounce) {
			scrollHeight = -8;
		}

		if (scrollHeight != 0) {
			try {
				setSelectionFromTop(dragPosition, getChildAt(dragPosition
						- getFirstVisiblePosition()).getTop()
						+ scrollHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public interface OnDragListener{
		void OnDragItem(int srcPos, int dragPos);
	}
	private OnDragListener onDragListener;

	/**
	 * 处理结束的情况
	 */
	public void onDrop(int y) {
		int tempPostion = pointToPosition(0, y);
		if (tempPostion != INVALID_POSITION) {
			dragPosition = tempPostion;
		}

		// Needs at least two visible children. Drops above the second row go to the first visible
		// row, and drops below the last row go to the last adapter index.
		if (getChildAt(1) != null){
			if (y < getChildAt(1).getTop()) {
				dragPosition = getFirstVisiblePosition();
			} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
				dragPosition = getAdapter().getCount() - 1;
			}
		}


		// The listener fires only for a target inside the adapter; the list itself does not
		// reorder its adapter.
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {

			if (onDragListener != null) {
				onDragListener.OnDragItem(dragSrcPosition, dragPosition);
			}
		}
	}

	/**
	 * DragImageView 的ID
	 * @param l
	 */
	public void setDragImageViewID(int l) {
		this.mIdDragimageview = l;
	}

	public void setOnDragListener(OnDragListener listener) {
		this.onDragListener = listener;
	}
}
