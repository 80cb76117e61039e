/*
 * A single callback through which a tab page receives an int array of jump parameters.
 */
package com.ixvevel.qqsd.mainjob.main;

/**
 * 首页标签页收到跳转参数时选中内部的子页面
 */
public interface IterInitPager {
    void initPager(int[] params);
}
