/*
 * The start, end and repeat callbacks all do nothing, so an instance is a no-op listener until a
 * subclass overrides a method.
 */
package com.ixvevel.qqsd.common.interfaceImpl;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener 空实现，按需重写
 */
public class AnimationListenerImpl implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
