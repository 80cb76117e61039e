/*
 * Spins a view one full turn around the vertical axis as interpolated time runs from 0 to 1,
 * pivoting on the point passed to setCenter, which is 0,0 until that is called.
 */
package com.ixvevel.qqsd.lib.other;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 翻转动画（0 到 360 度），中心点由 setCenter 指定
 */
public class Rotate3D extends Animation {
    private final Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // The angle grows linearly with time, so time 0.5 gives 180 degrees.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Camera rotates about the origin, so shifting the centre to the origin first and back
        // afterwards makes that centre the pivot.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
