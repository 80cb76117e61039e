/*
 * Binds each live-list row: the avatar, user name, buy count and title come straight from the
 * LiveItem, and the item's status picks which of two time views is shown. Upcoming lives get a
 * countdown label from getLiveStartTime. It parses the start string with the shared date format
 * and compares it with the server clock kept in AppSaveData. Ended lives show their end time as
 * month-day.
 */
package com.ixvevel.qqsd.bye.live.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Rows are inflated from the layout ID the caller passes in; LiveListFragment supplies
 * item_rb_live_list.
 */
public class LiveAdapter extends SuperAdapter<LiveItem> {
    public LiveAdapter(Context context, List<LiveItem> data, int layoutID) {
        super(context, data, layoutID);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LiveItem item, final int position) {
        ImageView imageView = holder.getView(R.id.cir_head);
        LoaderFactory.getLoader().loadPersonImage(imageView, item.headimg);
        holder.setText(R.id.tvName, item.getUsername());
        holder.setText(R.id.tvJoinNum, item.buynum);
        holder.setText(R.id.tvNote, item.title);
        TextView tvStartTime = holder.getView(R.id.tvTime);
        TextView tvLiveing = holder.getView(R.id.tv_liveing);

        // Only status 0, 1 and 2 touch the two time views; any other value leaves their visibility
        // and text as the holder last had them.
        switch (item.status) {
            case 0://即将开始
                tvStartTime.setVisibility(View.VISIBLE);
                tvLiveing.setVisibility(View.GONE);
                // Status 0 shows a relative label such as 2天后 instead of the raw start time.
                tvStartTime.setText(getLiveStartTime(item.starttime));
                break;
            case 1://直播中
                tvStartTime.setVisibility(View.GONE);
                tvLiveing.setVisibility(View.VISIBLE);
                break;
            case 2://已结束
                tvStartTime.setVisibility(View.VISIBLE);
                tvLiveing.setVisibility(View.GONE);
                // Only month and day of the end time are shown, so the year and the clock time are
                // dropped.
                tvStartTime.setText(Tools.getDateFormatString(item.endtime, "MM-dd")+" 已结束");
                break;

        }
    }

    /**
     * Returns a relative label for a start-time string. If the string does not match the shared
     * date format, it is returned unchanged so the row still shows something.
     */
    public String getLiveStartTime(String mratime) {
        // 得到服务器的当前时间
                     Date date;
                        try {
                                date = Global.getGlobal().getSimpleDate().parse(mratime);
                                    } catch (ParseException e) {
                                            return mratime;
                                                }
                                                    long longs = date.getTime(); // 毫秒
                                                            long dd = AppSaveData.getAppConst().getServerTimeMillis(); // 服务器时间;

                                                                                                // Seconds from the server's current time until the
                                                                                                // start; this is negative once the start has passed.
                                                                                                // Using the server clock keeps the label independent
                                                                                                // of the device's own time setting.
                                                                                                long s = (longs - dd) / 1000;
                                                                                                        // Both units use integer division, so partial days
                                                                                                        // and hours are truncated. For a start 50 hours
                                                                                                        // ahead, s = 180000, hour1 = 50 and day1 = 2.
                                                                                                        long day1 = s / (24 * 3600); // 天
                                                                                                                long hour1 = s / 3600; // 小时

                                                                                                                        StringBuilder timeinfo = null;
                                                                                                                                // More than 24 whole hours gives days, so exactly 24
                                                                                                                                // hours still reads 24小时后. From 1 to 24 hours gives
                                                                                                                                // hours. Anything under an hour, including a start
                                                                                                                                // already passed (hour1 zero or negative), gives
                                                                                                                                // 即将开始.
                                                                                                                                if (hour1 > 24) {
                                                                                                                                            timeinfo = new StringBuilder(day1 + "天后");
                                                                                                                                                } else if (hour1 >= 1) {
                                                                                                                                                            timeinfo = new StringBuilder(hour1 + "小时后");
                                                                                                                                                                } else if (hour1 < 1) {
                                                                                                                                                                            timeinfo = new StringBuilder("即将开始");
                                                                                                                                                                                }
                                                                                                                                                                                        if(null==timeinfo)return null;
                                                                                                                                                                                                return timeinfo.toString();
                                                                                                                                                                                                }

}
