/*
 * Subclass of the match-event GabrielleViewFlipper that adds no behaviour; its two constructors
 * only pass the code and layout-inflation arguments to the parent.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与比赛事件页的 GabrielleViewFlipper 相同(离开窗口时不会因接收器未注册而崩溃), 供 view 包使用
 */
public class GabrielleViewFlipper extends com.ixvevel.qqsd.match.fball.detail.incident_1.view.GabrielleViewFlipper {

    public GabrielleViewFlipper(Context context) {
        super(context);
    }

    public GabrielleViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
