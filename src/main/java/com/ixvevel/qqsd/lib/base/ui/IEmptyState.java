/*
 * Contract for switching a page between loading, error, empty and normal display.
 */
package com.ixvevel.qqsd.lib.base.ui;

/**
 * 页面的加载中、出错、空数据、正常四种状态
 */
public interface IEmptyState {
    void showLoading();

    void showError();

    void showNone();

    void showEmpty();
}
