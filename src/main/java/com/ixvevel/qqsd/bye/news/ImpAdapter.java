/*
 * Binds news items to rows of item_soccer_news, reusing child views through a Holder in each row's
 * tag. Each row shows source, time and title; read items get gray title text. Rows with an image
 * URL load it and show play and GIF markers when they apply.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

public class ImpAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount treats a null list as empty.
     */
    private List<LimitItem> mList;
    int colorBlack;
    int colorGray;

    /**
     * Both colours are resolved once here so binding does no resource lookups.
     */
    public ImpAdapter(Context context, List<LimitItem> list) {
        mList = list;
        colorBlack = context.getResources().getColor(R.color._333333);
        colorGray = context.getResources().getColor(R.color._999999);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows look up their children once; recycled rows reuse the Holder, so every view
        // state is set below on each bind.
        if (convertView == null) {
            holder = new Holder();
            convertView = getInflateView(parent, R.layout.item_soccer_news);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvFrom = (TextView) convertView.findViewById(R.id.tv_label);
            holder.rlContent = convertView.findViewById(R.id.rl_001);
            holder.viewVideo = convertView.findViewById(R.id.imageViewPlay);
            holder.viewGif = convertView.findViewById(R.id.imageViewGif);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_Image001);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        LimitItem item = mList.get(position);

        // Read state comes from the item itself, so it must change and the list be redrawn for the
        // colour to update.
        if (item.isRead())
            holder.tvContent.setTextColor(colorGray);
        else
            holder.tvContent.setTextColor(colorBlack);

        holder.tvFrom.setText(item.source);
        holder.tvDate.setText(item.showtime);

        // An empty imglist hides the whole image block, play and GIF markers included.
        if (TextUtils.isEmpty(item.imglist))
            holder.rlContent.setVisibility(View.GONE);
        else {
            holder.rlContent.setVisibility(View.VISIBLE);
            LoaderFactory.getLoader().loadImage(holder.imageView, item.imglist, ILoader.Options.create().setSizeType(1));
            // Only the exact string "1" shows the play marker.
            holder.viewVideo.setVisibility("1".equals(item.isvideo) ? View.VISIBLE : View.GONE);

            // Marks GIFs by URL alone: a path containing "/gif/" or ending in "gif" counts, e.g.
            // ".../pic.gif".
            if (item.imglist.contains("/gif/") || item.imglist.endsWith("gif"))
                holder.viewGif.setVisibility(View.VISIBLE);
            else
                holder.viewGif.setVisibility(View.GONE);
        }
        holder.tvContent.setText(item.title);

        return convertView;
    }

    private static class Holder {
        TextView tvDate;
        TextView tvFrom;
        TextView tvContent;
        View rlContent;
        ImageView imageView;
        View viewVideo;
        View viewGif;
    }
}
