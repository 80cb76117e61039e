/*
 * All three callbacks are empty; a subclass overriding only onProgressChanged can use fromUser to
 * tell user drags from setProgress calls.
 */
package com.ixvevel.qqsd.common.interfaceImpl;

import android.widget.SeekBar;

/**
 * SeekBar.OnSeekBarChangeListener 空实现，按需重写
 */
public class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
