/*
 * BaseActivity implements it with an empty method that subclasses override to reload.
 */
package com.ixvevel.qqsd.common;

/**
 * 出错后可重新请求数据的页面（错误页的“点击重试”调用 startGetMyData）
 */
public interface IErrorRequest {
    void startGetMyData();
}
