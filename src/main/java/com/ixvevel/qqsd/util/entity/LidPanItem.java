package com.ixvevel.qqsd.util.entity;

/**
 * 盘口筛选项: panStr 为服务器给的盘口值(保存时用), panValue 为其数值(排序用)
 */
public class LidPanItem extends LidCommonItem {
    public String panStr;
    public float panValue;

    public String getPanStr() {
        return panStr;
    }
}
