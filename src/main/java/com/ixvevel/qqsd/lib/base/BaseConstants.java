package com.ixvevel.qqsd.lib.base;

/**
 * IBaseActivity / IBaseFragment 共用的常量
 */
public interface BaseConstants {
}
