package com.ixvevel.qqsd.view.ui;

/**
 * 下拉刷新头部 / 加载更多底部的状态
 */
public interface ILoadingLayout {

    enum State {
        NONE,
        /** 初始状态 */
        RESET,
        /** 下拉中, 未到刷新距离 */
        PULL_TO_REFRESH,
        /** 已到刷新距离, 松开即刷新 */
        RELEASE_TO_REFRESH,
        /** 刷新中 */
        REFRESHING,
        /** 加载更多中 */
        LOADING,
        /** 没有更多数据 */
        NO_MORE_DATA,
    }

    void setState(State state);

    State getState();

    /**
     * 刷新中时的高度(像素), 拉过这个距离松开即刷新
     */
    int getContentSize();

    /**
     * @param scale 拉动距离与 getContentSize 的比例
     */
    void onPull(float scale);
}
