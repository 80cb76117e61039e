/*
 * Shows two text labels that act as a pair of switchable buttons. Each tap swaps which label is
 * enabled, and then reports a left or right tap to the callback given through initDatas.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 左右交换按钮控件
 */

public class ExchangeButtonView extends LinearLayout implements
        View.OnClickListener {
    TextView tvText1;
    TextView tvText2;

    ClickButtonsInterface clickButtonsInterface;

    public ExchangeButtonView(Context context) {
        super(context);
        init();
    }

    public ExchangeButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.view_exchange_button, this, true);
        tvText1 = (TextView) findViewById(R.id.tv_text001);
        tvText2 = (TextView) findViewById(R.id.tv_text002);

        tvText1.setOnClickListener(this);
        tvText2.setOnClickListener(this);
    }

    /**
     * The labels are found in init, so this can be called any time after construction. The
     * callback may stay null, and then taps only swap the enabled state.
     */
    public void initDatas(String text1, String text2, ClickButtonsInterface clickButtonsInterface) {
        tvText1.setText(text1);
        tvText2.setText(text2);
        this.clickButtonsInterface = clickButtonsInterface;
    }

    /**
     * 交换两个按钮的可用状态
     */
    public void exchangeButton() {
        // If the first label is enabled, it is turned off and the second is turned on; otherwise
        // the reverse happens. After any call exactly one label is enabled, even if both started
        // enabled: that case follows this branch and leaves only tvText2 enabled.
        if(tvText1.isEnabled()){
            tvText1.setEnabled(false);
            tvText2.setEnabled(true);

        }else{
            tvText2.setEnabled(false);
            tvText1.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        // The swap runs before the callback, so the listener already sees the new enabled state.
        exchangeButton();
        switch (v.getId()) {
            case R.id.tv_text001:
                if (clickButtonsInterface != null) {
                    clickButtonsInterface.clickButtonLeft();
                }
                break;
            case R.id.tv_text002:
                if (clickButtonsInterface != null) {
                    clickButtonsInterface.clickButtonRight();
                }
                break;
        }
    }

    public interface ClickButtonsInterface {
        public void clickButtonLeft();

        public void clickButtonRight();
    }

}
