/*
 * Feeds a list view with RunBallItem rows, each showing a time, a score and three values coloured
 * by flag fields on the item. The type passed at construction stays fixed for the adapter's life
 * and picks how the middle value is suffixed and styled. Row views are reused through a ViewHolder
 * stored in the view tag, so getView has to set every colour it may have changed on an earlier
 * row.
 */
package com.ixvevel.qqsd.match.score.info.runningball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.score.info.runningball.detailodd.RunBallItem;

import java.util.List;

public class RunningAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<RunBallItem> list;

    private Context mcontext;

    private int type;

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view draws nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since items carry no stable id.
        return position;
    }

    public RunningAdapter(Context context, List<RunBallItem> list, int type) {
        this.type = type;
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder sHolder;
        // Child views are inflated and looked up only when no recycled view is offered; otherwise
        // the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_score_runningpop, parent, false);
            sHolder = new ViewHolder();
            sHolder.lvFrame = (LinearLayout) convertView.findViewById(R.id.lv_frame);
            sHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_running_time);
            sHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_running_score);
            sHolder.tvdata1 = (TextView) convertView.findViewById(R.id.tv_running_data1);
            sHolder.tvdata2 = (TextView) convertView.findViewById(R.id.tv_running_data2);
            sHolder.tvdata3 = (TextView) convertView.findViewById(R.id.tv_running_data3);
            convertView.setTag(sHolder);
        } else {
            sHolder = (ViewHolder) convertView.getTag();
        }
        RunBallItem item = list.get(position);
        // A time that NumberUtil.convertToint turns into a value above the -1 fallback gets a
        // minute mark, so "67" shows as "67'"; any other time is shown unchanged.
        if (NumberUtil.convertToint(item.time, -1)>-1){
            sHolder.tvTime.setText(item.time+"'");
        }else {
            sHolder.tvTime.setText(item.time);
        }
        sHolder.tvScore.setText(item.homescore + "-" + item.awayscore);
        // An s of "0" shows the score plain on a transparent background, and any other value
        // highlights it in red with white text. s, w, d and l are compared by calling equals on
        // the field, so they must be non-null.
        if (item.s.equals("0")) {
            sHolder.tvScore.setBackgroundColor(mcontext.getResources().getColor(R.color._00000000));
            sHolder.tvScore.setTextColor(mcontext.getResources().getColor(R.color._333333));
        } else {
            sHolder.tvScore.setBackgroundColor(mcontext.getResources().getColor(R.color._DD4A4A));
            sHolder.tvScore.setTextColor(mcontext.getResources().getColor(R.color._FFFFFF));
        }
        sHolder.tvdata1.setText(item.win);
        // Type 3 adds the 球 suffix to the middle value, so "2.5" becomes "2.5球".
        if (type == 3) {
            sHolder.tvdata2.setText(item.draw + "球");
        } else {
            sHolder.tvdata2.setText(item.draw);
        }
        sHolder.tvdata3.setText(item.lost);
        // w here and l below follow one rule: "1" gives red text, "0" gives dark grey, and any
        // other value gives green.
        if (item.w.equals("1")) {
            sHolder.tvdata1.setTextColor(mcontext.getResources().getColor(R.color._DD4A4A));
        } else if (item.w.equals("0")) {
            sHolder.tvdata1.setTextColor(mcontext.getResources().getColor(R.color._333333));
        } else {
            sHolder.tvdata1.setTextColor(mcontext.getResources().getColor(R.color._18BC4E));
        }
        // Type 1 colours the middle text by the same rule as w and l. Types 2 and 3 instead treat
        // d as a highlight flag: "0" is plain, and any other value gets a red background with
        // white text. Other types leave its colours untouched.
        switch (type) {
            case 1:
                if (item.d.equals("1")) {
                    sHolder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._DD4A4A));
                } else if (item.d.equals("0")) {
                    sHolder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._333333));
                } else {
                    sHolder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._18BC4E));
                }
                break;
            case 2:
                if (item.d.equals("0")) {
                    sHolder.tvdata2.setBackgroundColor(mcontext.getResources().getColor(R.color._00000000));
                    sHolder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._333333));
                } else {
                    sHolder.tvdata2.setBackgroundColor(mcontext.getResources().getColor(R.color._DD4A4A));
                    sHolder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._FFFFFF));
                }
                break;
            case 3:
                if (item.d.equals("0")) {
                    sHolder.tvdata2.setBackgroundColor(mcontext.getResources().getColor(R.color._00000000));
                    sHolder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._333333));
                } else {
                    sHolder.tvdata2.setBackgroundColor(mcontext.getResources().getColor(R.color._DD4A4A));
                    sHolder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._FFFFFF));
                }
                break;
        }
        if (item.l.equals("1")) {
            sHolder.tvdata3.setTextColor(mcontext.getResources().getColor(R.color._DD4A4A));
        } else if (item.l.equals("0")) {
            sHolder.tvdata3.setTextColor(mcontext.getResources().getColor(R.color._333333));
        } else {
            sHolder.tvdata3.setTextColor(mcontext.getResources().getColor(R.color._18BC4E));
        }
        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout lvFrame;
        private TextView tvTime;
        private TextView tvScore;
        private TextView tvdata1;
        private TextView tvdata2;
        private TextView tvdata3;
    }

}
