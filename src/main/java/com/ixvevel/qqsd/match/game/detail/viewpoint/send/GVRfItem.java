/*
 * Adds the handicap line rf to the fields inherited from GVOddBaseItem.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

/**
 * 让分胜负的一个盘口：盘口值 rf，加上父类的主胜/客胜赔率与选中状态
 */
public class GVRfItem extends GVOddBaseItem {
    public String rf;//让分盘口
}
