/*
 * Binds a list of match items to rows of the item_bye_controlmain layout, reusing each row's views
 * through a ViewHolder stored as the row's tag. The host hands over a list with setDataItems and
 * sets the isToday flag. getView then picks the header text, the hit or miss badge, colours and
 * visibility from each item. Row visibility depends on the item's isBigThan60 flag; colours and
 * the badge depend on its result string.
 */
package com.ixvevel.qqsd.bye.mastermatch;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.List;

public class MasterMatchAdapter2 extends BaseAdapter {
    /**
     * Text colour for rows whose result is not "0"; it is read once in the constructor so getView
     * does no resource lookups.
     */
    final int colorThiem;
    final int colorAAAAA;
    private List<MasterItem> mListItems;
    private Context context;
    boolean isToday = false;
    /**
     * Header texts chosen by isToday: index 1 when true, index 0 otherwise.
     */
    final String[] headTitles = {"以下场次概率低于60%，未达标准","以下场次受赔率变化影响，概率波动较大，请注意风险"};

    public MasterMatchAdapter2(Context context) {
        this.context = context;
        Resources res = context.getResources();
        colorThiem = res.getColor(R.color._DD4A4A);
        colorAAAAA = res.getColor(R.color._AAAAAA);
    }

    /**
     * Only affects the header text of rows bound after this call; it does not refresh rows already
     * on screen.
     */
    public void setISToday(boolean isToday) {
        this.isToday = isToday;
    }

    /**
     * Keeps the caller's list by reference, not a copy, so clearData later empties that same list.
     */
    public void setDataItems(List<MasterItem> listItems)
    {
        this.mListItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public MasterItem getItem(int i) {
        return mListItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    /**
     * Does nothing when no list was ever set; otherwise it empties the caller's list in place and
     * redraws.
     */
    public void clearData() {
        if (mListItems != null) {
            mListItems.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row looks up all its child views once; a recycled row takes them from its tag,
        // so every branch below must set each view's state explicitly.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bye_controlmain,viewGroup,false);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_info);
            holder.tvHomeName = (TextView) view.findViewById(R.id.tv_itemhome);
            holder.tvAwayName = (TextView) view.findViewById(R.id.tv_itemaway);
            holder.tvHomeScore = (TextView) view.findViewById(R.id.tv_homescore);
            holder.tvAwayScore = (TextView) view.findViewById(R.id.tv_awayscore);
            holder.viewBg = view.findViewById(R.id.rl_byeitem);
            holder.tvRate = (TextView) view.findViewById(R.id.tv_bye_item_rate);
            holder.tvRate2 = (TextView) view.findViewById(R.id.tv_bye_item_rate2);
            holder.tvCount = (TextView) view.findViewById(R.id.tv_bye_item_count);
            holder.tvIsGuess = (TextView) view.findViewById(R.id.iv_bye_item_ok);
            holder.tvPersent = (TextView) view.findViewById(R.id.tv_bye_item_persent);
            holder.vJincai = view.findViewById(R.id.imageViewPoint);
            holder.tvHeadTitle = (TextView)view.findViewById(R.id.textViewHeadTitle);
            holder.vNotRecomend = view.findViewById(R.id.ll_notrecondmand);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MasterItem item = mListItems.get(i);

        // Only rows flagged isHead show the section title; the GONE branch resets recycled rows
        // that were headers.
        if(item.isHead)
        {
            holder.tvHeadTitle.setVisibility(View.VISIBLE);
            if(isToday)
                holder.tvHeadTitle.setText(headTitles[1]);
            else
                holder.tvHeadTitle.setText(headTitles[0]);
        }
        else
        {
            holder.tvHeadTitle.setVisibility(View.GONE);
        }

        // Rows below the threshold hide the background block and badge and show the
        // not-recommended view instead.
        if(item.isBigThan60)
        {
            holder.vNotRecomend.setVisibility(View.GONE);
            holder.tvIsGuess.setVisibility(View.VISIBLE);
            holder.viewBg.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.vNotRecomend.setVisibility(View.VISIBLE);
            holder.tvIsGuess.setVisibility(View.GONE);
            holder.viewBg.setVisibility(View.GONE);
        }

        holder.tvHomeName.setText(item.home);
        holder.tvAwayName.setText(item.away);
        holder.tvHomeScore.setText(item.hscore);
        holder.tvAwayScore.setText(item.ascore);
        // The pay value goes into a fixed Chinese template, e.g. pay "2.5" gives "回报2.5倍".
        holder.tvCount.setText(String.format("回报%s倍", item.pay));

        // Both rate views get the same text, for example resultstr "主胜" and rate "65%" give
        // "主胜65%".
        holder.tvRate.setText(item.resultstr+item.rate);
        holder.tvRate2.setText(item.resultstr+item.rate);

        // The title line is "ordernum league date", with the number and its space left out when
        // ordernum is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.ordernum)) {
            stringBuilder.append(item.ordernum).append(" ");
        }
        stringBuilder.append(item.league).append(" ").append(item.date);

        holder.tvTitle.setText(stringBuilder.toString());

        // Result "0" switches to the second background and the gray colour; any other value,
        // including null, keeps the first background and colorThiem.
        int bgId = R.drawable.bye_shape_corner_bg;
        int textColor = colorThiem;
        if ("0".equals(item.result)) {
            bgId = R.drawable.bye_shape_corner_bg2;
            textColor = colorAAAAA;
        }
        holder.viewBg.setBackgroundResource(bgId);
        holder.tvPersent.setTextColor(textColor);
        holder.tvRate.setTextColor(textColor);
        holder.tvCount.setTextColor(textColor);

        // "1" and "0" show a two-line badge with a filled background; any other result hides it.
        if ("1".equals(item.result)) {
            holder.tvIsGuess.setText("命\n中");
            holder.tvIsGuess.setVisibility(View.VISIBLE);
            holder.tvIsGuess.setBackgroundResource(R.drawable.bye_shape_corner_bg_fill);
        } else if ("0".equals(item.result)) {
            holder.tvIsGuess.setText("未\n中");
            holder.tvIsGuess.setVisibility(View.VISIBLE);
            holder.tvIsGuess.setBackgroundResource(R.drawable.bye_shape_corner_bg_fill2);
        } else {
            holder.tvIsGuess.setVisibility(View.GONE);
        }
        // The point marker appears only for items with an order number.
        holder.vJincai.setVisibility(TextUtils.isEmpty(item.ordernum) ? View.GONE : View.VISIBLE);

        // Runs after the result branch, which may have made the badge visible, so rows below the
        // threshold always end with it hidden.
        if (!item.isBigThan60)
            holder.tvIsGuess.setVisibility(View.GONE);

        return view;
    }

    /**
     * Cached child views of one row, kept in the row's tag.
     */
    private static class ViewHolder {
        TextView tvHomeName;
        TextView tvAwayName;
        TextView tvHomeScore;
        TextView tvAwayScore;
        TextView tvRate;
        TextView tvRate2;
        TextView tvCount;
        TextView tvTitle;
        View viewBg;
        TextView tvPersent;
        TextView tvIsGuess;
        View vJincai;
        TextView tvHeadTitle;
        View vNotRecomend;
    }
}
