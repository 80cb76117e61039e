/*
 * Binds one row of an odds-history list: three odds columns, a rise/fall marker and an update time
 * formatted as month-day over hour:minute. The column order, the suffix added to the middle value
 * and the per-column colors all depend on the odd type set through setOddType. getShowColor turns
 * a tag into red, normal or green, and setUpOrDown drives the marker label.
 */
package com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.DateUtils;

import java.util.List;

public class BBallOddDetailAdapter extends SuperAdapter<BBallOddDetailItem> {

    /**
     * The newline splits the date and the time onto two lines in the update column.
     */
    private static final String PATTON = "MM-dd\nHH:mm";
    private int colorNormal;
    private int colorRed;
    private int colorGreen;
    /**
     * Defaults to 0; the owning fragment sets it once before rows are bound, and only 0, 1 and 2
     * fill the columns.
     */
    int oddType;

    public BBallOddDetailAdapter(Context context, List<BBallOddDetailItem> listData) {
        super(context, listData, R.layout.item_basketdetail);

        colorNormal = context.getResources().getColor(R.color._666666);
        colorRed = context.getResources().getColor(R.color._DD4C4C);
        colorGreen = context.getResources().getColor(R.color._17BC50);
    }

    public void setOddType(int type) {
        oddType = type;
    }

    @Override
    protected void onBind(BaseViewHolder holder, BBallOddDetailItem item, int position) {

        int[] tvOdds = {R.id.tv_oddsa, R.id.tv_oddsb, R.id.tv_oddsc};
        TextView tvOddsbFlatstr = (TextView) holder.getView(R.id.tv_oddsb_flatstr);
        TextView tvOddsd = (TextView) holder.getView(R.id.tv_oddsd);

        String[] odds = null;
        int[] oddsColorTag = null;
        tvOddsd.setText(DateUtils.getDateFormatString(item.time, PATTON));

        // Each case builds three strings and three color tags in the same column order; the tag
        // for the plain handicap or percentage value is 0 so it keeps the normal color.
        switch (oddType) {
            case 0:
                odds = new String[] { item.lost, item.handy, item.win };
                oddsColorTag = new int[] { item.l, 0, item.w };
                setUpOrDown(tvOddsbFlatstr, item.pk);
                break;

            case 1:
                // For example, a handy value of "215.5" shows as "215.5球" in the middle column,
                // with the color tags swapped to follow the win-first order.
                odds = new String[] { item.win, item.handy + "球", item.lost };
                oddsColorTag = new int[] { item.w, 0, item.l };
                setUpOrDown(tvOddsbFlatstr, item.pk);
                break;

            case 2:
                // This type has no rise/fall marker, so that label is hidden and the third column
                // shows the value with a percent sign.
                odds = new String[] { item.lost, item.win, item.handy + "%" };
                oddsColorTag = new int[] { item.l, item.w, 0 };
                tvOddsbFlatstr.setVisibility(View.GONE);
                break;
        }

        // Any other odd type leaves odds null, so the three columns keep whatever a recycled view
        // last showed.
        if (odds != null) {
            for (int i = 0; i < 3; i++) {
                holder.setText(tvOdds[i], odds[i]);
                holder.setTextColor(tvOdds[i], getShowColor(oddsColorTag[i]));
            }
        }
    }

    /**
     * A tag of 1 gives red, -1 gives green, and 0 or any other value falls back to the normal
     * gray.
     */
    private int getShowColor(int tag) {

        switch (tag) {
            case 1:
                return colorRed;
            case 0:
                return colorNormal;
            case -1:
                return colorGreen;
        }
        return colorNormal;
    }

    /**
     * 设置显示升或降
     */
    private void setUpOrDown(TextView textView, int data) {

        // A value of 1 shows a red "升" (rise), -1 a green "降" (fall), and anything else hides the
        // label so no marker appears.
        switch (data) {
            case 1:
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(colorRed);
                textView.setText("升");
                break;

            case -1:
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(colorGreen);
                textView.setText("降");
                break;

            default:
                textView.setVisibility(View.GONE);
                break;
        }
    }

}
