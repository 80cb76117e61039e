/*
 * Adapts a list of OddsObject into list rows of five text views. These hold win, draw and lost,
 * the pay value with "%" appended, and the time on one line. Win, draw and lost are colored from
 * the w, d and l flags. clearDatas passes null to setDatas, which leaves zero rows.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.model.match.odds.OddsObject;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class OddDetailERAdapter extends BaseAdapter {

    Context context;
    List<OddsObject> europeArrayList;

    public OddDetailERAdapter(Context context) {
        this.context = context;

        colorGray = context.getResources().getColor(R.color._new_bg_color);
        colorWhite = context.getResources().getColor(R.color._FFFFFF);
    }

    public void clearDatas() {
        setDatas(null);
    }

    public void setDatas(List<OddsObject> europeArrayList) {
        this.europeArrayList = europeArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked to read it before setDatas.
        return europeArrayList == null ? 0 : europeArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed by position: getItem returns null and getItemId returns 0 for every
        // row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A string longer than 16 characters shaped like "yyyy-MM-dd HH:mm:ss" has "MM-dd HH:mm" at
     * characters 5 to 15. It comes back as "MM-dd", a line break, then "HH:mm". Shorter strings
     * come back unchanged, and null gives an empty string.
     */
    private String getTimeFormat(String t) {
        if (t != null) {
            if (t.length() > 16) {
                String reasults = t.substring(5, 16);
                String month = reasults.substring(0, 5);
                month += "\n";
                month += reasults.substring(6);
                return month;
            }
            return t;
        }
        return "";
    }


    /**
     * Order must match the str array built in getView; ViewHolder sizes its array from this.
     */
    final int[] ids = new int[]{R.id.tv_oddsinfo_win, R.id.tv_oddsinfo_draw, R.id.tv_oddsinfo_lost,
            R.id.tv_oddsinfo_back, R.id.tv_oddsinfo_time};

    int colorGray;
    int colorWhite;

    /**
     * Flag -1 gives _59CA6A, 1 gives _EF6853, and any other value _999999.
     */
    private void setUpOrDown(TextView tv, int data) {
        switch (data) {
            case -1:
                tv.setTextColor(context.getResources().getColor(R.color._59CA6A));
                break;
            case 1:
                tv.setTextColor(context.getResources().getColor(R.color._EF6853));
                break;
            default:
                tv.setTextColor(context.getResources().getColor(R.color._999999));
                break;
        }
    }

    /**
     * A parsed value of 1 or more gets _EF6853 and anything lower gets _999999, so "1.02" and
     * "0.95" fall on opposite sides.
     */
    private void setUpOrDownKL(TextView tv, String data) {
        if (StringUtil.string2Float(data) >= 1) {
            tv.setTextColor(context.getResources().getColor(R.color._EF6853));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color._999999));
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // The holder is built once per inflated view and kept as its tag, so recycled views skip
        // the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = getInflateView(parent, R.layout.view_odd_detail_header_europe_body);
            for (int i = 0; i < ids.length; i++) {
                holder.textViews[i] = (TextView) view.findViewById(ids[i]);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OddsObject object = europeArrayList.get(position);
        // The line break from getTimeFormat is turned back into a space, so the time reads "MM-dd
        // HH:mm" on one line.
        String str[] = new String[]{object.win, object.draw, object.lost, object.pay + "%", getTimeFormat(object.time).replace("\n", " "),};
        for (int i = 0; i < ids.length; i++) {
            holder.textViews[i].setText(str[i]);
        }

        setUpOrDown(holder.textViews[0], object.w);
        setUpOrDown(holder.textViews[1], object.d);
        setUpOrDown(holder.textViews[2], object.l);

        return view;
    }

    class ViewHolder {
        TextView[] textViews = new TextView[ids.length];
    }
}
