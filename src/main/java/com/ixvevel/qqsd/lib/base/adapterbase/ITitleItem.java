/*
 * Items implement this so that SuperAdapter.isNeedTitle can compare the group titles of
 * neighbouring rows.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

/**
 * 带分组标题的条目
 */
public interface ITitleItem {
    String getItemTitle();
}
