/*
 * Edits in-play filter settings: three goal-situation toggles, a match-minute range slider and a
 * minimum over-goal water level slider. Changes go into a local RBFilterConfig copy that updateUI
 * also uses to refresh every widget. Only onSaveData hands that config to
 * RBFilterConfig.setRbconfig, so leaving without saving drops the edits. The reset button restores
 * the config's defaults and redraws.
 */
package com.ixvevel.qqsd.match.filter;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.OnSeekBarChangeListenerImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.match.screen.RBFilterConfig;
import com.ixvevel.qqsd.view.SeekBarView.RangeSeekBar;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

/**
 * 按进球情况、时间和水位筛选
 */
public class RBFilterFragment extends IBaseFragment implements ISaveDataHandle {

    ShapeCornerBgView bgView1;
    ShapeCornerBgView bgView2;
    ShapeCornerBgView bgView3;
    TextView tvRbTime;
    RangeSeekBar rsvRbTimescope;
    SeekBar rsvRbShuiscope;
    TextView tvRbShui;
    /**
     * Taken when the fragment is created; every widget reads from and writes to this object until
     * onSaveData publishes it.
     */
    RBFilterConfig config = RBFilterConfig.createInstanceClone();

    @Override
    protected void initView() {
        bgView1 = (ShapeCornerBgView) findViewByID(R.id.tv_label1);
        bgView2 = (ShapeCornerBgView) findViewByID(R.id.tv_label2);
        bgView3 = (ShapeCornerBgView) findViewByID(R.id.tv_label3);
        tvRbTime = (TextView) findViewByID(R.id.tv_timecontent);
        rsvRbTimescope = (RangeSeekBar) findViewByID(R.id.rsv_timescope);
        rsvRbShuiscope = (SeekBar) findViewByID(R.id.rsv_shuiscope);
        tvRbShui = (TextView) findViewByID(R.id.tv_shuicontent);

        // The labels are wired by hand because setClickIDs registers only the reset button.
        bgView1.setOnClickListener(this);
        bgView2.setOnClickListener(this);
        bgView3.setOnClickListener(this);

        rsvRbTimescope.setOnSeekBarChangeListener(new RangeSeekBar.OnSeekBarChangeListenerImpl() {


            @Override
            public void onProgressChanged(RangeSeekBar seekBar, double progressLow, double progressHigh) {
                // Progress is truncated toward zero, so 44.9 becomes minute 44.
                int minTime = (int) progressLow;
                int maxTime = (int) progressHigh;
                config.setMinTime(minTime);
                config.setMaxTime(maxTime);
                setTvRbTime(minTime, maxTime);
            }
        });
        rsvRbShuiscope.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Water level runs 0-4 in steps of 0.5, so progress is capped at 8; above that the
                // bar is pushed back and nothing is stored.
                if (progress > 8) {
                    rsvRbShuiscope.setProgress(8);
                } else {
                    // Progress 5 gives 5 * 0.5 = 2.5 as the minimum water level.
                    float shuiwei = (float) (progress * 0.5);
                    setTvRbShui(shuiwei);
                    config.setRateLevel(shuiwei);
                }
            }

        });
        // Runs after the listeners are attached, so setting progress here may also call them with
        // the config's own values.
        updateUI();
    }

    private void updateUI() {
        bgView1.setChecked(config.isNoBallIn());
        bgView2.setChecked(config.isOneSideBallIn());
        bgView3.setChecked(config.isBothBallIn());

        rsvRbTimescope.setProgressLow(config.getMinTime());
        rsvRbTimescope.setProgressHigh(config.getMaxTime());
        setTvRbTime(config.getMinTime(), config.getMaxTime());
        setTvRbShui(config.getRateLevel());
        // Inverse of the listener's step: level 2.5 / 0.5 gives progress 5.
        rsvRbShuiscope.setProgress((int) (config.getRateLevel() / 0.5));

    }

    private void setTvRbShui(float shuiwei) {
        tvRbShui.setText("大球水位 \u2265" + shuiwei);
    }

    private void setTvRbTime(int min, int max) {
        tvRbTime.setText("时间 " + min + "'- " + max + "'");

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_rb;
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_reset};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_label1:
                // The value exchangeChecked returns is stored, keeping the label and the config in
                // step.
                config.setNoBallIn(bgView1.exchangeChecked());
                break;
            case R.id.tv_label2:
                config.setOneSideBallIn(bgView2.exchangeChecked());
                break;
            case R.id.tv_label3:
                config.setBothBallIn(bgView3.exchangeChecked());
                break;
            case R.id.tv_reset:
                // After reset the widgets no longer match the config, so updateUI redraws them
                // all.
                config.reset();
                updateUI();
                break;
        }
    }

    @Override
    public void onSaveData() {
        // Before initView runs there are no edits to publish, so saving is skipped.
        if (isInited()) {
            RBFilterConfig.setRbconfig(config);
        }
    }
}
