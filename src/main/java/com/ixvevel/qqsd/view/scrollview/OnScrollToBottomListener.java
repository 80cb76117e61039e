/*
 * Single callback that receives a vertical distance in pixels.
 */
package com.ixvevel.qqsd.view.scrollview;

/**
 * 在顶部继续下拉(松手时)回调, distanceY 为下拉距离(像素)
 */
public interface OnScrollToBottomListener {
    void onScrollBottomListener(int distanceY);
}
