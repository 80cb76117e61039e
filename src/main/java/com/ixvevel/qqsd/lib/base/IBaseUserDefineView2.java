package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度固定的自绘 View：wrap_content 时高度为 setDimenHeight()（设计稿尺寸，按屏幕换算）
 */
public class IBaseUserDefineView2 extends IBaseUserDefineView {

    public IBaseUserDefineView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return 设计稿上的高度
     */
    protected int setDimenHeight() {
        return 0;
    }

    @Override
    protected int getDefaultHeight() {
        return getDimenSize(setDimenHeight());
    }
}
