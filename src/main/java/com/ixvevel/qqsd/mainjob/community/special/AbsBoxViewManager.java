package com.ixvevel.qqsd.mainjob.community.special;

import android.content.Context;

/**
 * 按专题卡片的 itemType 生成对应的卡片视图；目前只有 {@link BaseBoxView} 一种样式。
 */
public abstract class AbsBoxViewManager {

    public static BaseBoxView create(Context context, RBoxItem item) {
        return new BaseBoxView(context, item);
    }
}
