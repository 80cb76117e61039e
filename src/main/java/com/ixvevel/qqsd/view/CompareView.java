/*
 * Lays out a two-sided percentage comparison from the view_compare layout: a center title between
 * left and right percent texts. Each side also has a pair of views weighted by its percentage and
 * an optional bracketed label. init inflates the layout into this view and caches the child views
 * and colors, so setDatas can be called any time after construction. setDatas fills in text and
 * colors and hands sizing to setWeight.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

public class CompareView extends LinearLayout {

    TextView tvLeft;
    TextView tvCenter;
    TextView tvRight;

    View vLeftA;
    View vLeftB;
    View vRightA;
    View vRightB;

    TextView tvLeftlabel;
    TextView tvRightlabel;

    int colorNormal;
    int colorRed;
    int colorNormalLabel;

    public CompareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompareView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_compare, this, true);
        tvLeft = (TextView) findViewById(R.id.textViewLeft);
        tvCenter = (TextView) findViewById(R.id.textViewCenter);
        tvRight = (TextView) findViewById(R.id.textViewRight);

        tvLeftlabel = (TextView) findViewById(R.id.tv_leftlable);
        tvRightlabel = (TextView) findViewById(R.id.tv_rightlable);

        vLeftA = findViewById(R.id.tv_text2);
        vLeftB = findViewById(R.id.tv_title);
        vRightA = findViewById(R.id.tv_text3);
        vRightB = findViewById(R.id.tv_text4);

        Resources res = getResources();
        colorNormal = res.getColor(R.color._333333);
        colorRed = res.getColor(R.color._DD4A4A);
        colorNormalLabel = res.getColor(R.color._AAAAAA);
    }

    /**
     * Percentages are truncated for display, so 42.7 shows as 42%, while the unrounded value still
     * sets the weights. The left texts turn red from isRedRight and the right texts from
     * isRedLeft.
     */
    public void setDatas(String title, float left, float right, boolean isRedLeft, boolean isRedRight, String label1, String label2, String label3, String label4) {
        tvLeft.setText((int)left + "%");
        tvCenter.setText(title);
        tvRight.setText((int)right + "%");

        setWeight(vLeftA, vLeftB, left);
        setWeight(vRightA, vRightB, right);

        tvLeft.setTextColor(isRedRight ? colorRed : colorNormal);
        tvRight.setTextColor(isRedLeft ? colorRed : colorNormal);

        // An empty first label clears the bracket text whatever the second label holds; otherwise
        // it reads (label1/label2).
        if (TextUtils.isEmpty(label1)) {
            tvLeftlabel.setText(null);
        } else
            tvLeftlabel.setText("(" + label1 + "/" + label2 + ")");

        if (TextUtils.isEmpty(label3)) {
            tvRightlabel.setText(null);
        } else
            tvRightlabel.setText("(" + label3+ "/" + label4 + ")");

        tvLeftlabel.setTextColor(isRedRight ? colorRed : colorNormalLabel);
        tvRightlabel.setTextColor(isRedLeft ? colorRed : colorNormalLabel);
    }

    /**
     * Splits a 100-unit weight between the two views, so a weight1 of 30 gives v1 30 and v2 70.
     * Both views need LinearLayout params or the casts throw. A value outside 0 to 100 pushes the
     * other weight outside that range too.
     */
    public void setWeight(View v1, View v2, float weight1) {
        LinearLayout.LayoutParams lp1 = (LayoutParams) v1.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LayoutParams) v2.getLayoutParams();
        lp1.weight = weight1;
        lp2.weight = 100 - weight1;
        // Reassigning the params requests a new layout so the changed weights take effect.
        v1.setLayoutParams(lp1);
        v2.setLayoutParams(lp2);

    }
}
