/*
 * Binds news items to rows of item_live_msg for a PinnedHeaderListView, grouping rows under date
 * headers. An item flagged as having a title starts a date group, showing its date and hiding the
 * first-line view. getPinnedHeaderState and configurePinnedHeader drive the floating header, which
 * shows the date of the item at the top position.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.view.listview.PinnedHeaderListView;

import java.util.List;

public class LimitAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {
    private Context mContext;
    private List<LimitItem> mList;
    int colorBlack;
    int colorGray;

    public LimitAdapter(Context context, List<LimitItem> list) {
        mContext = context;
        mList = list;
        // Fixed ARGB colours rather than resources: unread titles are darker, read titles gray.
        colorBlack = 0xff464646;
        colorGray = 0xff999999;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_msg, viewGroup, false);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.tvFrom = (TextView) view.findViewById(R.id.tv_from);
            holder.vFistLine = view.findViewById(R.id.ll_firstline);
            holder.vVideo = view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        LimitItem item = mList.get(i);

        // Items that start a date group show their showdate; other items show the first-line view
        // instead.
        if (!item.isHasTitle()) {
            holder.vFistLine.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.GONE);
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(item.showdate);
            holder.vFistLine.setVisibility(View.GONE);
        }

        if (item.isRead())
            holder.tvContent.setTextColor(colorGray);
        else
            holder.tvContent.setTextColor(colorBlack);

        // Source and time share one view, separated by two spaces.
        holder.tvFrom.setText(item.source + "  " + item.showtime);

        holder.vVideo.setVisibility("1".equals(item.isvideo) ? View.VISIBLE : View.GONE);
        holder.tvContent.setText(item.title);
        return view;
    }

    private static class Holder {
        TextView tvDate;
        TextView tvFrom;
        TextView tvContent;
        View vFistLine;
        View vVideo;
    }

    /**
     * Looks at the next row only: if it starts a new date group, state 2 lets the header be pushed
     * up. For example, with items A, B(titled), position 0 returns 2 and position 1, the last row,
     * returns 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // 2: header pushed up by the next dated item, 1: header visible
        if ((position + 1) < mList.size()) {
            LimitItem item = mList.get(position + 1);
            if (item.isHasTitle())
                return 2;
            else
                return 1;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        // The date view is looked up once and cached, so this assumes the same header view is
        // passed each time.
        if (tvHeader == null)
            tvHeader = (TextView) header.findViewById(R.id.tv_date);

        // Skips positions past the end, leaving the last date shown.
        if (mList.size() > position)
            tvHeader.setText(mList.get(position).showdate);
    }

    TextView tvHeader;
}
