/*
 * Single-argument callback contract; an implementer receives one value of the type parameter.
 */
package com.ixvevel.qqsd.lib.base;

/**
 * 通用单参回调
 */
public interface IComCallBacks<T> {
    void call(T t);
}
