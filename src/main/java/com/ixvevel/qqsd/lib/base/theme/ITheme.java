package com.ixvevel.qqsd.lib.base.theme;

/**
 * 页面主题：背景色(颜色资源 id)与状态栏样式
 */
public interface ITheme {
    /**
     * @return 背景颜色的资源 id
     */
    int setBackgroundColor();

    /**
     * @return true 着色状态栏，false 透明沉浸
     */
    boolean isStatusBarColor();

    /**
     * @return true 浅色状态栏（深色文字）
     */
    boolean isStatusBarLightStyle();
}
