/*
 * Two-argument callback; LinearLayoutAdapter uses it to report a clicked item and its index.
 */
package com.ixvevel.qqsd.lib.base;

/**
 * 通用双参回调
 */
public interface ISComCallBacks<T1, T2> {
    void call(T1 t1, T2 t2);
}
