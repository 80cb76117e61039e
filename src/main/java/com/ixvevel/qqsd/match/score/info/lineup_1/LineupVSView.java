/*
 * Compact lineup row showing a player's shirt number, name and position. setNameNum styles the
 * number badge and the name in red tones for the home side or blue tones for the away side, then
 * fills the three text views.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

public class LineupVSView extends LinearLayout {

    private TextView mtv_name;
    private TextView mtv_number;
    private TextView mtv_site;


    /**
     * Inflates the layout with this view as its parent, so the three lookups below search the
     * view's own new children.
     */
    public LineupVSView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_lineup_vs2, this);
        mtv_name = (TextView) findViewById(R.id.tv_lineup_name);
        mtv_number = (TextView) findViewById(R.id.tv_lineup_number);
        mtv_site = (TextView) findViewById(R.id.tv_lineup_site);
    }

    /**
     * isHome only picks the styling. Name, number and role are shown as given, and null values are
     * passed straight to setText.
     */
    public void setNameNum(String name,String num,String role,boolean isHome){
        mtv_number.setBackgroundResource(isHome ? R.drawable.circle_lineup_red:R.drawable.circle_lineup_blue);
        mtv_number.setTextColor(getResources().getColor(isHome ? R.color._DD4A4A :R.color._5882BA ));
        mtv_name.setTextColor(isHome?getResources().getColor(R.color._BF9898):getResources().getColor(R.color._889FBE));

        mtv_name.setText(name);
        mtv_number.setText(num);
        mtv_site.setText(role);
    }



}
