/*
 * Two callbacks: one for a page becoming current and one for it leaving view.
 */
package com.ixvevel.qqsd.main;

/**
 * 如果当前页面是viewpager中的一个，监听当前页面切换到最前或者不展示状态
 */
public interface OnPageCheckedListener {

	void onPageChecked();

	void onPageUnChecked();
}
