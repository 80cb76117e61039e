/*
 * Shows one of three odds lists in the same five-cell item_oddsinfo row: AsiaInfo handicap rows,
 * BigSmallInfo over/under rows, or OddsObject rows. Each setter stores its list and sets type, and
 * getCount and getView read only the list that type selects, so the last setter called decides
 * what is shown. getView reuses rows through a ViewHolder tag and fills the cells from the
 * selected model. It colors the price cells by trend flags, and for handicap and over/under rows
 * it writes 升 or 降 into the first cell from pk.
 */
package com.ixvevel.qqsd.match.score.info.odds.detail;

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
    List<OddsObject> europeArrayList;
    Context context;
    /**
     * Stays 0 until a setter runs; with 0, getCount returns 0 and getView's switch binds nothing.
     */
    int type = 0; //2 asia  3 bs  4 odd

    /**
     * These two colors are used only for the 升/降 label in cell 0.
     */
    public OddDetailOhterAdapter(Context context) {
        this.context = context;
        colorRed = this.context.getResources().getColor(R.color._EC764D);// 升
        colorGreen = this.context.getResources().getColor(R.color._5CD07D);//降
    }

    /**
     * Whichever branch runs leaves type pointing at a null list, so getCount returns 0 afterwards;
     * with type 0 nothing changes.
     */
    public void clearDatas() {
        switch (type) {
            case 2:
                setDatasOdd(null);
                break;
            case 3:
                setDataBS(null);
                break;
            case 4:
                setDataAsia(null);
                break;
        }

    }

    public void setDatasOdd(List<OddsObject> asiaArrayList) {
        type = 4;
        this.europeArrayList = asiaArrayList;
        notifyDataSetChanged();
    }

    List<AsiaInfo> asiaArrayList;

    /**
     * Switching type leaves the other lists referenced but unread until their own setter selects
     * them again.
     */
    public void setDataAsia(List<AsiaInfo> asiaArrayList) {
        type = 2;
        this.asiaArrayList = asiaArrayList;
        notifyDataSetChanged();
    }

    List<BigSmallInfo> bigSmallArrayList;


    public void setDataBS(List<BigSmallInfo> bigSmallArrayList) {
        type = 3;
        this.bigSmallArrayList = bigSmallArrayList;
        notifyDataSetChanged();
    }

    /**
     * One TextView per entry of ids, in the same order as getView's data arrays.
     */
    class ViewHolder {
        TextView[] textViews = new TextView[ids.length];
    }


    /**
     * Same trimming as the other odds adapter, but the newline is kept here, so a long time shows
     * as two lines, e.g. "yyyy-MM-dd HH:mm:ss" becomes "MM-dd" over "HH:mm".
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

    /**
     * Trend flag to color: -1 gives _59CA6A, 1 gives _EF6853, and anything else gives _999999.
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
     * Each case falls through to 0 via break when its list is null, so no row is ever requested
     * from a null list.
     */
    @Override
    public int getCount() {
        switch (type) {
            case 2:
                if (asiaArrayList != null) {
                    return asiaArrayList.size();
                }
                break;
            case 3:
                if (bigSmallArrayList != null) {
                    return bigSmallArrayList.size();
                }
                break;
            case 4:
                if (europeArrayList != null) {
                    return europeArrayList.size();
                }
                break;
        }

        return 0;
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
     * Cell 0 is the 升/降 label, cells 1-3 hold the three prices, and cell 4 holds the time.
     */
    final int[] ids = {
            R.id.tv_oddsinfo_flatstr
            , R.id.tv_oddsinfo_winodds
            , R.id.tv_oddsinfo_flatodds
            , R.id.tv_oddsinfo_lostodds
            , R.id.tv_oddsinfo_time
    };
    private int colorRed;
    private int colorGreen;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflateView(parent, R.layout.item_oddsinfo);
            for (int i = 0; i < ids.length; i++) {
                holder.textViews[i] = (TextView) convertView.findViewById(ids[i]);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogUitls.print("position" + position);
        String[] data;
        // Every branch reads the same list getCount measured for this type, so position is within
        // range.
        switch (type) {
            case 2:
                // Cell 0 starts empty and gets 升 or 降 only when pk is 1 or -1. The handicap cell
                // (index 2) is never recolored.
                AsiaInfo asiaInfo = asiaArrayList.get(position);
                data = new String[]{
                        "",
                        asiaInfo.home,
                        asiaInfo.handi,
                        asiaInfo.away,
                        getTimeFormat(asiaInfo.time)};
                for (int i = 0; i < ids.length; i++) {
                    holder.textViews[i].setText(data[i]);
                }
                setUpOrDown(holder.textViews[1], asiaInfo.s1);
                setUpOrDown(holder.textViews[3], asiaInfo.s2);
                if (asiaInfo.pk == 1) {
                    holder.textViews[0].setText("升");
                    holder.textViews[0].setTextColor(colorRed);
                } else if (asiaInfo.pk == -1) {
                    holder.textViews[0].setText("降");
                    holder.textViews[0].setTextColor(colorGreen);
                }
                break;
            case 3:
                BigSmallInfo info = bigSmallArrayList.get(position);
                // The line value gets the 球 suffix, e.g. "2.5" shows as "2.5球". Big and small
                // prices take their colors from the b and s flags.
                data = new String[]{
                        "",
                        info.big,
                        info.handi + "球",
                        info.small,
                        getTimeFormat(info.time)};
                for (int i = 0; i < ids.length; i++) {
                    holder.textViews[i].setText(data[i]);
                }
                if (info.pk == 1) {
                    holder.textViews[0].setText("升");
                    holder.textViews[0].setTextColor(colorRed);
                } else if (info.pk == -1) {
                    holder.textViews[0].setText("降");
                    holder.textViews[0].setTextColor(colorGreen);
                }
                setUpOrDown(holder.textViews[1], info.b);
                setUpOrDown(holder.textViews[3], info.s);
                break;
            case 4:
                // OddsObject rows carry no pk, so cell 0 stays empty and all three price cells are
                // colored from w, d and l.
                OddsObject temp = europeArrayList.get(position);
                data = new String[]{
                        "", temp.win,
                        temp.draw,
                        temp.lost,
                        getTimeFormat(temp.time)};
                for (int i = 0; i < ids.length; i++) {
                    holder.textViews[i].setText(data[i]);
                }
                setUpOrDown(holder.textViews[1], temp.w);
                setUpOrDown(holder.textViews[2], temp.d);
                setUpOrDown(holder.textViews[3], temp.l);
                break;
        }
        return convertView;
    }


}
