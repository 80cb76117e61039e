/*
 * Shows one lineup entry, a name and a number, which stay hidden until setNameNum fills them and
 * styles them for the home or away side.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

public class LineupPeople extends LinearLayout {
    private TextView tvName;
    private TextView tvNumber;

    public LineupPeople(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_lineup_people, this);
        tvName = (TextView) findViewById(R.id.tv_lineup_name);
        tvNumber = (TextView) findViewById(R.id.tv_lineup_number);
        // INVISIBLE rather than GONE keeps the entry's space in the layout while it is empty.
        tvName.setVisibility(View.INVISIBLE);
        tvNumber.setVisibility(View.INVISIBLE);
    }

    /**
     * Spaces are stripped from the name; home picks the first resource of each colour and
     * background pair, otherwise the second.
     */
    public void setNameNum(String name, String number, boolean home) {
        tvName.setVisibility(View.VISIBLE);
        tvNumber.setVisibility(View.VISIBLE);
        tvName.setText(name.replace(" ",""));
        tvName.setTextColor(getResources().getColor(home ? R.color._BF9898 : R.color._889FBE));
        tvNumber.setText(number);
        tvNumber.setBackgroundResource(home ? R.drawable.circle_lineup_red : R.drawable.circle_lineup_blue);
        tvNumber.setTextColor(getResources().getColor(home ? R.color._DD4A4A : R.color._5882BA));
    }
}
