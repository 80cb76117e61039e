/*
 * Lets a list row be dragged by a handle view and reports the start and drop positions to an
 * OnDragListener. onInterceptTouchEvent catches a press inside the handle's zone, copies the row
 * into a bitmap, and startDrag floats that bitmap in a WindowManager overlay. onTouchEvent then
 * sends each move to onDrag, which follows the finger, tracks the row under it and nudges the list
 * near its edges. An up event goes to stopDrag and then onDrop. This class never changes the
 * adapter itself.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1;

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
 * 可拖动的ListView
 *
 */
public class DragListView extends ListView {

    // 移动条的视图
    private ImageView imageView;

    // 按下点距所在条目顶部的距离
    private int dragPoint;

    // 屏幕坐标与ListView坐标在Y方向上的差值
    private int dragOffset;

    // 窗口管理器，可以在屏幕的任何组件上放View和自定义的视图
    private WindowManager windowManager;

    // WindowManager添加View的布局信息
    private WindowManager.LayoutParams windowLayoutParams;

    // 要拖动的条目位置
    private int dragPosition;

    // 拖动条目的原始位置
    private int dragSrcPosition;

    // 超过此位置向下滚动
    private int downScrollBows;

    // 低于此位置向上滚动
    private int upScrollBows;

    /**
     * 拖动把手的视图ID
     */
    private int mIdDragimageview = 0;

    /**
     * 拖动完成的回调
     */
    private OnDragListener onDragListener;

    /**
     * The touch slop widens the scroll bounds around the press point, so a press near an edge does
     * not start scrolling at once.
     */
    private int scaledTouchSlop;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = null;
        windowLayoutParams = null;

        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition(x, y);
            // dragSrcPosition stays fixed for the whole gesture, while dragPosition follows the
            // finger.
            dragPosition = dragSrcPosition = position;

            if (position == INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            }
            // getChildAt counts only attached rows, so the adapter position is shifted by the
            // first visible position.
            ViewGroup item = (ViewGroup) getChildAt(dragPosition
                    - getFirstVisiblePosition());

            // dragPoint：点击的条目位置距顶边的距离
            dragPoint = y - item.getTop();

            // dragOffset：屏幕坐标与ListView内坐标的差值
            dragOffset = (int) (ev.getRawY() - y);

            View dragger = item.findViewById(mIdDragimageview);
            if (dragger == null) {
                // A row without the handle id is not intercepted, so the ListView handles it
                // normally.
                return false;
            }

            // 拖动点在区域内
            if (dragger != null && x > dragger.getLeft() - 20) {
                // Example: height 900, slop 16, press at y 100 gives upScrollBows min(84, 300) =
                // 84 and downScrollBows max(116, 600) = 600.
                upScrollBows = Math.min(y - scaledTouchSlop, getHeight() / 3);
                downScrollBows = Math.max(y + scaledTouchSlop, getHeight() * 2 / 3);

                // The drawing cache is copied with createBitmap, so the overlay keeps its own
                // image of the row.
                item.setDrawingCacheEnabled(true);// 开始保存移动item的快照
                // 创建移动item的拷贝
                Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
                startDrag(bitmap, y);// 初始化移动item，准备开始移动
            }
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The drag only runs when an overlay exists and the press hit a row. Otherwise ordinary
        // ListView handling applies.
        if (imageView == null || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // 移动并按手抬起，是放下状态
                int upY = (int) ev.getY();
                stopDrag();
                onDrop(upY);
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(y);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // Every event during a drag is consumed, so the ListView's own scrolling does not run at
        // the same time.
        return true;
    }

    /***
     * 准备拖动，初始化拖动项的图像
     *
     * @param bitmap 要移动条目的快照
     * @param y      要移动的Y位置，也就是画布的Y坐标
     */
    public void startDrag(Bitmap bitmap, int y) {
        // Any overlay left from an earlier gesture is removed first, so only one overlay is added
        // at a time.
        stopDrag();

        // 显示在画布上的位置
        int dragShowPointY = y - dragPoint;
        int dragShowPointX = 0;
        windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.gravity = Gravity.TOP;
        windowLayoutParams.x = dragShowPointX;
        // List y minus dragPoint gives the row's top, and dragOffset converts that to screen
        // coordinates. Example: y 300, dragPoint 40, dragOffset 200 gives an overlay y of 460.
        windowLayoutParams.y = dragShowPointY + dragOffset;

        windowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // FLAG_NOT_TOUCHABLE lets touches keep reaching the list. FLAG_LAYOUT_IN_SCREEN measures y
        // from the screen top, matching the offset taken from getRawY.
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        windowLayoutParams.format = PixelFormat.TRANSLUCENT;
        windowLayoutParams.windowAnimations = 0;

        ImageView view = new ImageView(getContext());
        view.setImageBitmap(bitmap);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE); // "window"
        windowManager.addView(view, windowLayoutParams);

        imageView = view;
    }

    /**
     * 停止拖动，删除【添加到WindowManager的View】
     */
    public void stopDrag() {
        if (imageView != null) {
            // windowManager is set in startDrag, which is also the only place imageView becomes
            // non-null.
            windowManager.removeView(imageView);
            imageView = null;
        }
    }

    /**
     * 拖动执行，在Move方法中执行
     *
     * @param y
     */
    public void onDrag(int y) {
        if (imageView != null) {
            windowLayoutParams.alpha = 0.8f;
            windowLayoutParams.y = y - dragPoint + dragOffset;
            windowManager.updateViewLayout(imageView, windowLayoutParams);
        }
        // x is fixed at 0, so only y picks the row. Gaps between rows keep the last valid
        // dragPosition.
        int tempPosition = pointToPosition(0, y);
        if (tempPosition != INVALID_POSITION) {
            dragPosition = tempPosition;
        }

        // Each move event shifts the row under the finger by 8 pixels. A positive shift sets its
        // top lower, which reveals earlier rows above it.
        int scrollHeight = 0;
        if (y < upScrollBows) {
            scrollHeight = 8;
        } else if (y > downScrollBows) {
            scrollHeight = -8;
        }
        if (scrollHeight != 0) {
            try {
                int visiableFirstIndex = dragPosition;
                View v = getChildAt(dragPosition - getFirstVisiblePosition());
                setSelectionFromTop(visiableFirstIndex, v.getTop() + scrollHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 停止拖动后元素下落
     *
     * @param y
     */
    public void onDrop(int y) {
        // A drop between rows keeps the position last set by onDrag.
        int tempPosition = pointToPosition(0, y);
        if (tempPosition != INVALID_POSITION) {
            dragPosition = tempPosition;
        }
        // This applies only when at least two rows are visible. Dropping above the second row's
        // top means the first visible row, and dropping below the last visible row means the final
        // adapter position.
        if (getChildAt(1) != null) {
            if (y < getChildAt(1).getTop()) {
                // 超过第一项的位置【跌倒首位】
                dragPosition = getFirstVisiblePosition();
            } else if (y > getChildAt(getChildCount() - 1).getBottom()) {
                // 超过当前总数的位置，【跌倒末尾】
                dragPosition = getAdapter().getCount() - 1;
            }
        }

        // The listener fires only for a position inside the adapter range, including a drop back
        // on the starting row.
        if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {
            if (onDragListener != null) {
                onDragListener.OnDragItem(dragSrcPosition, dragPosition);
            }
        }
    }

    /**
     * This id is looked up with findViewById in each pressed row. The default of 0 applies until
     * it is set.
     */
    public void setDragImageViewID(int face) {
        this.mIdDragimageview = face;
    }

    /**
     * Drag事件的反馈
     */
    public interface OnDragListener {
        /**
         * @param srcPosition：原始的Position
         * @param toPosition        : 移动到达的Position
         */
        void OnDragItem(int srcPosition, int toPosition);
    }

    public void setOnDragListener(OnDragListener l) {
        this.onDragListener = l;
    }
}
