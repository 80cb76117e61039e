/*
 * Plays a gift reveal on an image view. The view spins one full turn while growing from half to
 * full size with a bounce, then reports completion through GifInterface.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

/**
 * 礼物展示动画
 */
public class GiftAnimation {
    /**
     * 展示礼物的动画
     */
    public void showGiftAnimation(final ImageView secImageView, final GifInterface gifInterface) {
        // Any running view animation is cleared first, so a repeated gift starts from its own
        // values.
        secImageView.clearAnimation();
        // One full turn in 500 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(secImageView, "rotation", 0f, 360);
        rotation.setDuration(500);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(secImageView, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(secImageView, "scaleY", 0.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        // Rotation and scaling start together. The combined set ends with its longest child, so
        // onEnd fires about 1000 ms after the start, not 500.
        set.play(rotation).with(animatorSet);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                gifInterface.onEnd();
            }
        });
    }

    /**
     * The caller supplies this callback to learn when the whole animation has finished.
     */
    public interface GifInterface {
        void onEnd();
    }
}
