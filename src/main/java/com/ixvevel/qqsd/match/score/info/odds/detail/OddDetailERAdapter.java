/*
 * Binds a list of OddsObject entries to rows of view_odd_detail_header_europe_body, each with
 * eight text cells: win, draw and lost odds, payout with a percent sign, the three k values, and a
 * one-line time. setDatas swaps the list and refreshes. getView reuses recycled rows through a
 * ViewHolder tag and writes the texts. It then colors the odds by their w/d/l trend flags and the
 * k values by a threshold of 1.
 */
package com.ixvevel.qqsd.match.score.info.odds.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.model.match.odds.OddsObject;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

/**
 * 欧赔或者竞彩头布局列表
 */

public class OddDetailERAdapter extends BaseAdapter {
    /**
     * Backing rows. Null counts as empty, so getCount returns 0 and getView is not asked for any
     * position.
     */
    List<OddsObject> europeArrayList;

    Context context;

    public OddDetailERAdapter(Context context) {
        this.context = context;
        this.colorGray = this.context.getResources().getColor(R.color._new_bg_color);
        this.colorWhite = this.context.getResources().getColor(R.color._FFFFFF);
    }

    /**
     * Holds one TextView per entry of ids, so index i means the same cell in ids, textViews and
     * getView's data array.
     */
    class ViewHolder {
        TextView[] textViews = new TextView[ids.length];
    }


    /**
     * Order matters: getView builds its data array in this order and colors cells 0-2 and 4-6 by
     * index, leaving 3 (payout) and 7 (time) with their layout color.
     */
    final int[] ids = {R.id.tv_oddsinfo_win
            , R.id.tv_oddsinfo_draw
            , R.id.tv_oddsinfo_lost
            , R.id.tv_oddsinfo_back
            ,R.id.tv_oddsinfo_wink
            ,R.id.tv_oddsinfo_drawk
            ,R.id.tv_oddsinfo_lostk
            , R.id.tv_oddsinfo_time
    };

    /**
     * Passing null makes getCount return 0, so the list redraws with no rows.
     */
    public void clearDatas() {
        setDatas(null);
    }

    /**
     * Keeps the caller's list reference rather than a copy and notifies the view to rebind.
     */
    public void setDatas(List<OddsObject> arraylist) {
        this.europeArrayList = arraylist;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int count = 0;
        if (europeArrayList != null) {
            count = europeArrayList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Null gives "" and strings of 16 chars or fewer come back unchanged. Longer ones keep chars
     * 5..15 and swap the middle char for a newline, e.g. "yyyy-MM-dd HH:mm:ss" becomes
     * "MM-dd\nHH:mm".
     */
    private String getTimeFormat(String time) {
        String tempTime = "";
        if (time != null) {
            if (time.length() > 16) {
                tempTime = time.substring(5, 16);
                tempTime = tempTime.substring(0, 5) + "\n" + tempTime.substring(6);
            } else {
                return time;
            }
        }
        return tempTime;
    }


    int colorGray;
    int colorWhite;


    /**
     * Trend flag to text color: -1 gives _59CA6A, 1 gives _EF6853, and any other value gives
     * _999999.
     */
    private void setUpOrDown(TextView view, int type) {
        switch (type) {
            case -1:
                view.setTextColor(context.getResources().getColor(R.color._59CA6A));
                break;
            case 1:
                view.setTextColor(context.getResources().getColor(R.color._EF6853));
                break;
            default:
                view.setTextColor(context.getResources().getColor(R.color._999999));
        }
    }
    /**
     * Parses the k value, e.g. "1.02" gives _EF6853 and "0.95" gives _999999.
     */
    private void setUpOrDownKL(TextView view, String type) {
        if(StringUtil.string2Float(type)>=1){
            view.setTextColor(context.getResources().getColor(R.color._EF6853));
        }else{
            view.setTextColor(context.getResources().getColor(R.color._999999));
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflateView(parent, R.layout.view_odd_detail_header_europe_body);
            for (int i = 0; i < ids.length; i++) {
                holder.textViews[i] = (TextView) convertView.findViewById(ids[i]);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount returned 0 when the list was null, so a requested position always has a
        // non-null list behind it.
        OddsObject temp = europeArrayList.get(position);
        // getTimeFormat never returns null, so replace can run directly; it turns the inserted
        // newline back into a space so the time fits one line.
        String[] data = new String[]{
                temp.win,
                temp.draw,
                temp.lost,
                temp.pay+"%",
                temp.kwin,
                temp.kdraw,
                temp.klost,
                getTimeFormat(temp.time).replace("\n", " ")
        };
        for (int i = 0; i < ids.length; i++) {
            holder.textViews[i].setText(data[i]);
        }
        // Colors are set on every bind, so a recycled row never keeps the colors of the row it
        // showed before.
        setUpOrDown(holder.textViews[0], temp.w);
        setUpOrDown(holder.textViews[1], temp.d);
        setUpOrDown(holder.textViews[2], temp.l);
        setUpOrDownKL(holder.textViews[4], temp.kwin);
        setUpOrDownKL(holder.textViews[5], temp.kdraw);
        setUpOrDownKL(holder.textViews[6], temp.klost);
        return convertView;
    }


}
