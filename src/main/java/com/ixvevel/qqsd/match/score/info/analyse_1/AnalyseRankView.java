/*
 * Builds a table of plain TextViews in code from ranking entries. setDatas and setAllType each
 * call updateViews, which clears the layout and then adds, for each entry, an optional title, a
 * header row, and one row each for home and away. setHomeNameAwayName does not redraw, so call it
 * before setDatas.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

import java.util.List;

/**
 * 积分排名：每个排名项一行标题，下面主队、客队各一行。
 * 全部 显示总成绩，主客 显示主队的主场成绩、客队的客场成绩（c 开头字段）。
 */
public class AnalyseRankView extends LinearLayout {

    /**
     * The first column is blank because it holds team names. Each later header lines up with one
     * standing value.
     */
    private static final String[] HEADERS = {"", "赛", "胜", "平", "负", "得/失", "积分", "排名"};

    private boolean isAll = true;
    private String hname, aname;
    private List<AnalyseItem.Ranks> ranks;

    public AnalyseRankView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AnalyseRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Only stores the names and ignores the fragment argument. Nothing is redrawn until setDatas
     * or setAllType runs.
     */
    public void setHomeNameAwayName(String hname, String aname, AnalyseFramment fragment) {
        this.hname = hname;
        this.aname = aname;
    }

    public void setAllType(boolean isAll) {
        this.isAll = isAll;
        updateViews();
    }

    public void setDatas(List<AnalyseItem.Ranks> ranks) {
        this.ranks = ranks;
        updateViews();
    }

    private void updateViews() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        removeAllViews();
        if (ranks == null) {
            return;
        }
        for (AnalyseItem.Ranks rank : ranks) {
            // An entry without a title gets no heading, but its header and two rows still appear.
            if (rank.title != null && rank.title.length() > 0) {
                TextView title = new TextView(getContext());
                title.setText(rank.title);
                title.setTextColor(getResources().getColor(R.color._333333));
                title.setPadding(0, 12, 0, 6);
                addView(title);
            }
            // The header repeats under every entry, so each entry reads as its own small table.
            addRow(HEADERS);
            addRow(standing(hname, rank.homestanding));
            addRow(standing(aname, rank.awaystanding));
        }
    }

    private String[] standing(String name, AnalyseItem.HomeAwaystanding s) {
        if (s == null) {
            // Keeps all eight columns so the row stays aligned when a side has no standing.
            return new String[]{name, "-", "-", "-", "-", "-", "-", "-"};
        }
        if (isAll) {
            // Goals for and against share one cell, e.g. 30 and 12 give "30/12".
            return new String[]{name, s.count, s.win, s.draw, s.lost, s.innum + "/" + s.lostnum, s.score, s.standing};
        }
        return new String[]{name, s.ccount, s.cwin, s.cdraw, s.clost, s.cinnum + "/" + s.clostnum, s.cscore, s.cstanding};
    }

    private void addRow(String[] texts) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        for (int i = 0; i < texts.length; i++) {
            TextView tv = new TextView(getContext());
            // A null value shows "-", matching the placeholder used when a side has no standing.
            tv.setText(texts[i] == null ? "-" : texts[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextColor(getResources().getColor(R.color._666666));
            // Zero width with weights gives the name column twice the share of each number column:
            // 2 of 9 parts, against 1 of 9 for each of the seven number columns.
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, i == 0 ? 2 : 1));
        }
        addView(row);
    }
}
