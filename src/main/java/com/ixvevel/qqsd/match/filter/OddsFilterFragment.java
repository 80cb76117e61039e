/*
 * Lets the user pick an odds range from 1.0 to 3.0 with a two-thumb slider and shows it as text.
 * initView reads any saved range from the main filter fragment's condition list and converts it
 * into slider progress. Each slider move converts progress back into one-decimal odds strings.
 * onSaveData writes the range back into that same list, or leaves the list empty when the range is
 * the full default.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.SeekBarView.RangeSeekBar;

import java.text.DecimalFormat;
import java.util.List;

public class OddsFilterFragment extends IBaseFragment implements ISaveDataHandle {

    ScrollView scrollView;
    TextView tvContent;
    RangeSeekBar rangeSeekBar;
    MatchFilterMainFragment fragment;
    /**
     * Current range as formatted strings; the defaults match slider progress 0 and 100.
     */
    String ouLow = "1.0", ouHigh = "3.0";

    String strTips;

    public String getOuHigh() {
        return ouHigh;
    }

    public String getOuLow() {
        return ouLow;
    }

    @Override
    protected View setLayoutView(Context mContext) {
        // The ScrollView is the root view; initView later inflates the real layout into it.
        return scrollView = new ScrollView(mContext);
    }

    public OddsFilterFragment setFragment(MatchFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initView() {
        scrollView.addView(View.inflate(mContext, R.layout.fragment_match_filter_odds, null));
        tvContent = (TextView) findViewByID(R.id.tv_content);
        rangeSeekBar = (RangeSeekBar) findViewByID(R.id.rsb_scope);
        // The list is either empty (no saved range) or holds low at index 0 and high at index 1,
        // the way onSaveData writes it.
        List<String> list = fragment.getConditionList();
        float lowProgress = 0f, highProgress = 100f;
        if (list.size() != 0) {
//            恢复已保存的赔率范围
            ouLow = list.get(0);
            ouHigh = list.get(1);
//            提供给滑动条的值需要减1再乘以50
            lowProgress = (StringUtil.string2Float(ouLow) - 1) * 50f;
            highProgress = (StringUtil.string2Float(ouHigh) - 1) * 50f;
        }

        rangeSeekBar.setProgressLow(lowProgress);
        rangeSeekBar.setProgressHigh(highProgress);

        strTips = getString(R.string.filter_ou_tips);
        tvContent.setText(strTips + ouLow + "-" + ouHigh);

        rangeSeekBar.setOnSeekBarChangeListener(new RangeSeekBar.OnSeekBarChangeListenerImpl() {

            @Override
            public void onProgressChanged(RangeSeekBar seekBar, double progressLow, double progressHigh) {

                // "#.0" keeps one decimal, so progress 25 gives 25 * 0.02 + 1 = 1.5, formatted
                // "1.5".
                DecimalFormat df = new DecimalFormat("#.0");

                //进度0-100对应赔率1.0-3.0
                ouLow = df.format((float) ((progressLow * 0.02) + 1));
                ouHigh = df.format((float) ((progressHigh * 0.02) + 1));
                tvContent.setText(strTips + ouLow + "-" + ouHigh);
                rangeSeekBar.setHigh(ouHigh);
                rangeSeekBar.setLow(ouLow);
            }

        });
    }

    @Override
    public void onSaveData() {
        if(isInited()){
            List<String> list = fragment.getConditionList();
            // The list is cleared before the check, so an untouched 1.0-3.0 range is saved as "no
            // odds filter".
            list.clear();
            if(StringUtil.string2Float(ouLow)==1f&&StringUtil.string2Float(ouHigh)==3f){
                return;
            }
            list.add(ouLow);
            list.add(ouHigh);
        }
    }
}
