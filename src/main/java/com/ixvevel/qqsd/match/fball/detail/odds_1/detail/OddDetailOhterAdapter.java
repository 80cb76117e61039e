/*
 * Shows one of three odds lists in list rows, picked by whichever setter ran last: setDatasOdd
 * sets type 4 for OddsObject, setDataAsia type 2 for AsiaInfo, setDataBS type 3 for BigSmallInfo.
 * getCount and getView both switch on type, so only the active list is counted and drawn, and the
 * other lists are kept but ignored. Each row fills five text views: a rise or fall marker, three
 * values, and a time split over two lines. Value columns are colored from per-row change flags and
 * the marker from pk.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.model.match.odds.AsiaInfo;
import com.ixvevel.qqsd.model.match.odds.BigSmallInfo;
import com.ixvevel.qqsd.model.match.odds.OddsObject;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

public class OddDetailOhterAdapter extends BaseAdapter {

    Context context;
    List<OddsObject> europeArrayList;
    List<AsiaInfo> asiaArrayList;
    List<BigSmallInfo> bigSmallArrayList;
    /**
     * Stays 0 until a setter runs; no case matches 0, so getCount returns 0 and getView leaves the
     * row as inflated.
     */
    int type = 0;
    private int colorRed;
    private int colorGreen;

    public OddDetailOhterAdapter(Context context) {
        this.context = context;
        // Marker colors for pk 1 and -1.
        colorRed = context.getResources().getColor(R.color._EC764D);
        colorGreen = context.getResources().getColor(R.color._5CD07D);
    }


    /**
     * Each branch passes null to a setter, which moves type to a value whose list is now null, so
     * getCount returns 0; while type is still 0, nothing changes.
     */
    public void clearDatas() {

        switch (type) {
            case 4:
                setDataAsia(null);
                break;
            case 2:
                setDatasOdd(null);
                break;
            case 3:
                setDataBS(null);
                break;
        }
    }

    public void setDatasOdd(List<OddsObject> europeArrayList) {
        this.europeArrayList = europeArrayList;
        type = 4;
        notifyDataSetChanged();
    }

    public void setDataAsia(List<AsiaInfo> asiaArrayList) {
        this.asiaArrayList = asiaArrayList;
        type = 2;
        notifyDataSetChanged();
    }

    public void setDataBS(List<BigSmallInfo> bigSmallArrayList) {
        this.bigSmallArrayList = bigSmallArrayList;
        type = 3;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = 0;
        switch (type) {

            case 4:
                size = europeArrayList == null ? 0 : europeArrayList.size();
                break;
            case 2:

                size = asiaArrayList == null ? 0 : asiaArrayList.size();
                break;
            case 3:
                size = bigSmallArrayList == null ? 0 : bigSmallArrayList.size();
                break;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            view = getInflateView(parent, R.layout.item_oddsinfo);
            for (int i = 0; i < ids.length; i++) {
                holder.textViews[i] = (TextView) view.findViewById(ids[i]);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LogUitls.print("position" + position);
        OddsObject object;
        String[] str;
        switch (type) {

            case 4:

                object = europeArrayList.get(position);
                // The marker column gets an empty string, so a recycled row shows no leftover
                // marker.
                str = new String[]{"", object.win, object.draw, object.lost, getTimeFormat(object.time),};
                for (int i = 0; i < ids.length; i++) {
                    holder.textViews[i].setText(str[i]);
                }
                setUpOrDown(holder.textViews[1], object.w);
                setUpOrDown(holder.textViews[2], object.d);
                setUpOrDown(holder.textViews[3], object.l);
                break;
            case 2:

                AsiaInfo info = asiaArrayList.get(position);
                // For Asia rows only columns 1 and 3 are recolored, from s1 and s2; the handicap
                // column's color is not set here.
                String asiastr[] = new String[]{"", info.home, info.handi, info.away, getTimeFormat(info.time),};
                for (int i = 0; i < ids.length; i++) {
                    holder.textViews[i].setText(asiastr[i]);
                }
                setUpOrDown(holder.textViews[1], info.s1);
                setUpOrDown(holder.textViews[3], info.s2);
                // pk 1 shows "升" in colorRed and -1 shows "降" in colorGreen; any other pk leaves
                // the column empty from the loop above.
                if (info.pk == 1) {
                    holder.textViews[0].setText("升");
                    holder.textViews[0].setTextColor(colorRed);
                } else if (info.pk == -1) {
                    holder.textViews[0].setText("降");
                    holder.textViews[0].setTextColor(colorGreen);
                }
                break;
            case 3:

                BigSmallInfo bsinfo = bigSmallArrayList.get(position);
                // The handicap gets "球" appended; big and small are colored from b and s below.
                String bsstr[] = new String[]{"", bsinfo.big, bsinfo.handi + "球", bsinfo.small, getTimeFormat(bsinfo.time),};
                for (int i = 0; i < ids.length; i++) {
                    holder.textViews[i].setText(bsstr[i]);
                }
                if (bsinfo.pk == 1) {
                    holder.textViews[0].setText("升");
                    holder.textViews[0].setTextColor(colorRed);
                } else if (bsinfo.pk == -1) {
                    holder.textViews[0].setText("降");
                    holder.textViews[0].setTextColor(colorGreen);
                }
                setUpOrDown(holder.textViews[1], bsinfo.b);
                setUpOrDown(holder.textViews[3], bsinfo.s);
                break;
        }

        return view;
    }

    /**
     * Order must match the string arrays in getView: marker, three values, time.
     */
    final int[] ids = new int[]{R.id.tv_oddsinfo_flatstr, R.id.tv_oddsinfo_winodds,
            R.id.tv_oddsinfo_flatodds, R.id.tv_oddsinfo_lostodds, R.id.tv_oddsinfo_time};

    class ViewHolder {
        TextView[] textViews = new TextView[ids.length];
    }


    /**
     * For a string longer than 16 characters shaped like "yyyy-MM-dd HH:mm:ss", returns "MM-dd", a
     * line break and "HH:mm", taken from characters 5 to 15. Shorter strings come back unchanged,
     * and null gives an empty string. Here the break is kept, so the time spans two lines.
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


}
