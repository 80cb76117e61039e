/*
 * Shows a score and goal-count breakdown passed in under the extra "id1". Two header blocks of
 * three number/percent/info entries are filled from score1..3 and goalin1..3, followed by a 7×7
 * grid of scorelines with their rates. initTitleBarView binds the view holders and then calls
 * setBoSongData, which rebuilds the grid each time it runs.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.util.ohter.Tools;

public class BosongDetailFragment extends IBaseTitleBarFragment {
    LinearLayout linearLayout;

    MasterItem.Boshong boshong;

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    /**
     * Two holders, one for block ll_001 (scores) and one for ll_002 (goal counts), reusing
     * MasterFragment's holder type.
     */
    MasterFragment.MasterViewHolder viewHolders[];

    @Override
    protected void initTitleBarView() {
        boshong = (MasterItem.Boshong) getSerializableExtra("id1");
        int[] resouceIds = {R.id.ll_001, R.id.ll_002};
        viewHolders = new MasterFragment.MasterViewHolder[2];
        for (int s = 0; s < viewHolders.length; s++) {
            View ll_layout = findViewById(resouceIds[s]);
            MasterFragment.MasterViewHolder masterViewHolder = viewHolders[s] = new MasterFragment.MasterViewHolder();
            masterViewHolder.tvNum[0] = (TextView) ll_layout.findViewById(R.id.textViewNum1);
            masterViewHolder.tvNum[1] = (TextView) ll_layout.findViewById(R.id.textViewNum2);
            masterViewHolder.tvNum[2] = (TextView) ll_layout.findViewById(R.id.textViewNum3);
            masterViewHolder.tvSimbol[0] = (TextView) ll_layout.findViewById(R.id.textViewSimbol1);
            masterViewHolder.tvSimbol[1] = (TextView) ll_layout.findViewById(R.id.textViewSimbol2);
            masterViewHolder.tvSimbol[2] = (TextView) ll_layout.findViewById(R.id.textViewSimbol3);
            masterViewHolder.tvInfor[0] = (TextView) ll_layout.findViewById(R.id.textViewInfo1);
            masterViewHolder.tvInfor[1] = (TextView) ll_layout.findViewById(R.id.textViewInfo2);
            masterViewHolder.tvInfor[2] = (TextView) ll_layout.findViewById(R.id.textViewInfo3);
            // Both blocks hide their ll_head section.
            ll_layout.findViewById(R.id.ll_head).setVisibility(View.GONE);
        }
        linearLayout = (LinearLayout) findViewById(R.id.ll_content);
        setBoSongData();
    }

    public void setBoSongData() {
        MasterFragment.MasterViewHolder vh = viewHolders[0];
        // The first entry of each block is coloured red whether or not data is present.
        vh.setColor(0, MasterFragment.MasterViewHolder.colorRed);
        vh = viewHolders[1];
        vh.setColor(0, MasterFragment.MasterViewHolder.colorRed);

        // Each scoreN/goalinN array is read as [number, info]: element 0 goes to the number text
        // and element 1 to the info text, which gets "球" appended for the goal block.
        if (!Tools.isObjectEmpty(boshong)) {
            Tools.setTextViewsArrayDatas(viewHolders[0].tvInfor, new String[]{boshong.score1[1], boshong.score2[1], boshong.score3[1]});
            Tools.setTextViewsArrayDatas(viewHolders[0].tvSimbol, new String[]{"%", "%", "%"});
            Tools.setTextViewsArrayDatas(viewHolders[0].tvNum, new String[]{boshong.score1[0], boshong.score2[0], boshong.score3[0]});

            Tools.setTextViewsArrayDatas(viewHolders[1].tvInfor, new String[]{boshong.goalin1[1] + "球", boshong.goalin2[1] + "球", boshong.goalin3[1] + "球"});
            Tools.setTextViewsArrayDatas(viewHolders[1].tvSimbol, new String[]{"%", "%", "%"});
            Tools.setTextViewsArrayDatas(viewHolders[1].tvNum, new String[]{boshong.goalin1[0], boshong.goalin2[0], boshong.goalin3[0]});
        } else {
            // With no data, both blocks fall back to their default text.
            viewHolders[0].setDefaultText();
            viewHolders[1].setDefaultText();
        }
        // Clearing first keeps a repeated call from appending a second grid.
        linearLayout.removeAllViews();
        final int[] tv_score_ids = {
                R.id.tvScore0, R.id.tvScore1, R.id.tvScore2, R.id.tvScore3, R.id.tvScore4, R.id.tvScore5, R.id.tvScore6,
        };
        final int[] tv_rate_ids = {
                R.id.tvRate0, R.id.tvRate1, R.id.tvRate2, R.id.tvRate3, R.id.tvRate4, R.id.tvRate5, R.id.tvRate6
        };

        // Each of the seven rows inflates one item_bosong_new followed by a view_line_1_deep
        // divider. s1 is the left number of every label in the row and s2 picks the cell, and 6 is
        // shown with a superscript +, so row 6, cell 2 reads "6⁺-2".
        for (int s1 = 0; s1 <= 6; s1++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bosong_new, linearLayout, false);
            for (int s2 = 0; s2 <= 6; s2++) {
                TextView tvScore = (TextView) view.findViewById(tv_score_ids[s2]);
                TextView tvRate = (TextView) view.findViewById(tv_rate_ids[s2]);

                String s1_again = s1 + "";
                String s2_again = s2 + "";
                if (s1 == 6) {
                    s1_again += "<sup>+</sup>";
                }
                if (s2 == 6) {
                    s2_again += "<sup>+</sup>";
                }
                tvScore.setText(Html.fromHtml(s1_again + "-" + s2_again));
                // The list is indexed by s2 and the array by s1; e.g. label "1-3" shows
                // details.get(3)[1]. Any exception, such as null data or a short array, leaves
                // that rate cell with its layout text.
                try {
                    tvRate.setText(boshong.details.get(s2)[s1] + "%");
                } catch (Exception ex) {
                }
            }
            linearLayout.addView(view);

            view = LayoutInflater.from(mContext).inflate(R.layout.view_line_1_deep, linearLayout, false);
            linearLayout.addView(view);
        }


    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bosong;
    }
}
