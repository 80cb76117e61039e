/*
 * Click callback contract that carries the clicked item together with its list index.
 */
package com.ixvevel.qqsd.lib.base;

/**
 * 列表条目点击，回传条目数据与其在数据列表中的下标
 */
public interface InterItemClickSafely<T> {
    void onItemClickSafely(T t, int position);
}
