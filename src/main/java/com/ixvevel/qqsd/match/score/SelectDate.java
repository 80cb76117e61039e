/*
 * Popup that lists seven consecutive days ending at a start date and going back one day per row,
 * labelled as month, day and weekday with "星期" shortened to "周". It picks the start date from the
 * given time, the clock or a match time. Rows begin at child index 2 of the popup's root view.
 * showWindow refreshes the labels before showing, and setCheckStatus marks one row as checked.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.BaseStylePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDate extends BaseStylePopupWindow {

    private long firstDate;

    /**
     * If firstDate falls before 2016, the current time is used instead; if the clock is also
     * before 2016, the vsdate text parsed as "yyyy-MM-dd HH:mm:ss" is used.
     */
    public SelectDate(Context context, View.OnClickListener itemsOnClick, long firstDate, String vsdate) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(firstDate));
        if (calendar.get(Calendar.YEAR) < 2016) {//年份早于2016时改用当前时间
            firstDate = System.currentTimeMillis();
            calendar.setTime(new Date(firstDate));
            if (calendar.get(Calendar.YEAR) < 2016) {//当前时间仍早于2016时以比赛时间为准
                try {
                    // If parsing fails, firstDate keeps the current time.
                    firstDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(vsdate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        this.firstDate = firstDate;
        // Listeners and labels are set here only when itemsOnClick is given and the inflated view
        // is a ViewGroup; showWindow sets the labels in either case.
        if (itemsOnClick != null && view instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) view;
            int childCount = rootView.getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                final View item = rootView.getChildAt(childIndex);
                item.setOnClickListener(itemsOnClick);
            }

            for (int childIndex = 0; childIndex < 7; childIndex++) {
                View item = ((ViewGroup) this.view).getChildAt(childIndex + 2);

                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日    E");
                // Row i shows firstDate minus i days; for example, i = 3 subtracts 259,200,000 ms.
                String date = sdf.format(new Date(firstDate - 1L * childIndex * 3600 * 24 * 1000));
                ((CheckBox) item.findViewById(R.id.tv_date)).setText(date.replace("星期","周"));
            }
        }

    }

    @Override
    protected int setView() {
        return R.layout.view_select_date;
    }

    @Override
    public void onClick(View v) {
        // Clicks handled by the popup itself close it; the date rows report to itemsOnClick
        // instead.
        dismiss();
    }

    @Override
    public void showWindow(View view) {
        // Recomputes all seven labels from firstDate so they are current each time the popup
        // opens.
        for (int childIndex = 0; childIndex < 7; childIndex++) {
            View item = ((ViewGroup) this.view).getChildAt(childIndex + 2);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日    E");
            String date = sdf.format(new Date(firstDate - 1L * childIndex * 3600 * 24 * 1000));
            ((CheckBox) item.findViewById(R.id.tv_date)).setText(date.replace("星期", "周"));
        }
        super.showWindow(view);
    }

    /**
     * index counts from the first date row (0 to 6); any other value leaves every row unchecked
     * with its check icon hidden.
     */
    public void setCheckStatus(int index) {
        for (int childIndex = 0; childIndex < 7; childIndex++) {
            View item = ((ViewGroup) (this.view)).getChildAt(childIndex + 2);
            ((CheckBox) item.findViewById(R.id.tv_date)).setChecked(index == childIndex);
            item.findViewById(R.id.iv_check).setVisibility(index == childIndex ? View.VISIBLE : View.GONE);
        }
    }
}
