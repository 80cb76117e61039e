/*
 * Binds each SingledoubleData row into the item_bye_ds layout, reusing inflated views through a
 * ViewHolder kept in the view's tag. The row's result string chooses the colours, the background
 * and the badge. When isSingleDoubleHome is true, the row's head type decides whether a section
 * header is drawn above it; otherwise the header is always hidden. A tap on the header's
 * right-hand link reaches onClick, which opens DsSevenFragment.
 */
package com.ixvevel.qqsd.bye.singledouble;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.singledouble.seven.DsSevenFragment;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class DsItemAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Resolved once in the constructor. Used for rows whose result is anything other than "0".
     */
    final int colorThiem;
    /**
     * Grey used for rows whose result is "0".
     */
    final int colorAAAAA;

    /**
     * The list reference given to the constructor. getCount and getView read it directly by
     * position.
     */
    List<SingledoubleItem.SingledoubleData> mlist;
    private Context mContext;
    /**
     * The initializer is always overwritten by the constructor argument.
     */
    private boolean isSingleDoubleHome = true;

    public DsItemAdapter(Context mContext, List<SingledoubleItem.SingledoubleData> mlist, boolean isSingleDoubleHome) {
        this.mContext = mContext;
        colorThiem = mContext.getResources().getColor(R.color._DD4A4A);
        colorAAAAA = mContext.getResources().getColor(R.color._AAAAAA);
        this.isSingleDoubleHome = isSingleDoubleHome;
        this.mlist = mlist;
    }


    /**
     * Caches the findViewById lookups so that a recycled row skips them.
     */
    private static class ViewHolder {
        TextView tvTitle;
        TextView tvHomeName;
        TextView tvAwayName;
        TextView tvHomeScore;
        TextView tvAwayScore;
        View vPersent;

        View vHead;
        TextView tvHeadTitle;
        View vRight;
        View vBg;

        TextView tvRate;
        TextView tvCount;
        TextView tvIsGuess;
        View vResult;
        View vFont;

    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from mlist by position rather than through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up views only when no recycled view is offered; otherwise reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bye_ds, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tvHomeName = (TextView) convertView.findViewById(R.id.tv_home);
            holder.tvAwayName = (TextView) convertView.findViewById(R.id.tv_away);
            holder.tvHomeScore = (TextView) convertView.findViewById(R.id.tv_homescore);
            holder.tvAwayScore = (TextView) convertView.findViewById(R.id.tv_awayscore);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.vBg = convertView.findViewById(R.id.rl_byeitem);

            holder.tvIsGuess = (TextView) convertView.findViewById(R.id.tv_ok);
            holder.vPersent = convertView.findViewById(R.id.tv_persent);
            holder.vHead = convertView.findViewById(R.id.ll_byeitem);
            holder.vRight = convertView.findViewById(R.id.tv_byerecent71);
            holder.tvHeadTitle = (TextView) convertView.findViewById(R.id.tv_headtitle);
            holder.vResult = convertView.findViewById(R.id.tv_result);
            holder.vFont = convertView.findViewById(R.id._10086);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        SingledoubleItem.SingledoubleData data = mlist.get(position);

        // The title line is the league, a space, then the date.
        holder.tvTitle.setText(data.league + " " + data.date);
        holder.tvHomeName.setText(data.home);
        holder.tvAwayName.setText(data.away);
        holder.tvHomeScore.setText(data.hscore);
        holder.tvAwayScore.setText(data.ascore);
        // Padding, text size and count text are set on every bind, so a recycled view always ends
        // up with the same values.
        holder.vFont.setPadding(0, Tools.getDimen750Px(mContext, 6), 0, 0);
        holder.tvRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        // The calculated result is shown with the suffix "数" appended.
        holder.tvRate.setText(data.calcresult + "数");
        holder.tvCount.setText(R.string.sindouble_advice_total_ball);
        // Red and the first background are the defaults. Only result "0" switches to grey and the
        // second background. For example, "1" gives a red row and "" gives a red row with no
        // badge.
        int hittedRes = R.drawable.bye_shape_corner_bg;
        int color = colorThiem;
        if ("0".equals(data.result)) {
            hittedRes = R.drawable.bye_shape_corner_bg2;
            color = colorAAAAA;
        }

        holder.vBg.setBackgroundResource(hittedRes);
        holder.tvRate.setTextColor(color);
        holder.tvCount.setTextColor(color);

        // "1" shows the two-line hit badge, "0" shows the two-line miss badge with the second
        // fill, and any other value hides the badge.
        if ("1".equals(data.result)) {
            holder.tvIsGuess.setText("命\n中");
            holder.tvIsGuess.setVisibility(View.VISIBLE);
            holder.tvIsGuess.setBackgroundResource(R.drawable.bye_shape_corner_bg_fill);
        } else if ("0".equals(data.result)) {
            holder.tvIsGuess.setText("未\n中");
            holder.tvIsGuess.setVisibility(View.VISIBLE);
            holder.tvIsGuess.setBackgroundResource(R.drawable.bye_shape_corner_bg_fill2);

        } else {
            holder.tvIsGuess.setVisibility(View.GONE);
        }

        if (isSingleDoubleHome) {
            // Header visibility is set on each bind because recycled views may carry a header from
            // an earlier row. Type 0 hides it, and any other unlisted type leaves it unchanged.
            switch (data.getHeadType()) {
                case 1:  //今天

                    holder.vHead.setVisibility(View.VISIBLE);
                    // Only today's header shows the right-hand link and binds it to this adapter's
                    // onClick.
                    holder.vRight.setVisibility(View.VISIBLE);
                    holder.vRight.setOnClickListener(this);
                    holder.tvHeadTitle.setText(R.string.sindouble_advice_this_title);
                    break;

                case 2:  //前一天

                    holder.vHead.setVisibility(View.VISIBLE);
                    // Yesterday's header hides the link, so the listener set in case 1 cannot
                    // fire.
                    holder.vRight.setVisibility(View.GONE);
                    holder.tvHeadTitle.setText(R.string.sindouble_advice_last_title);
                    break;

                case 0:

                    holder.vHead.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } else {
            holder.vHead.setVisibility(View.GONE);
        }

        // The result and percent views are hidden for every row in this adapter.
        holder.vResult.setVisibility(View.GONE);
        holder.vPersent.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        LogUitls.printString("click", "click");
        AppLauncherUtils.startFragment(mContext, DsSevenFragment.class);
    }
}
