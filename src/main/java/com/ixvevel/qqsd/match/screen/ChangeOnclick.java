package com.ixvevel.qqsd.match.screen;

/**
 * 筛选列表中某一项被点击后的回调
 */
public interface ChangeOnclick {

    /**
     * @param viewId   被点击的view id
     * @param position 所在行
     */
    void changeOnclick(int viewId, int position);
}
