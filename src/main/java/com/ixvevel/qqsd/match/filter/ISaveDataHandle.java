/*
 * Callback that each filter tab implements to store its own choices when confirm is pressed.
 */
package com.ixvevel.qqsd.match.filter;

/**
 * 筛选页面中各个tab 在点击确定时保存自己的数据
 */
public interface ISaveDataHandle {

    void onSaveData();
}
