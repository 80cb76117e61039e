/*
 * Feeds a list with sorted match events, showing each one on the home (left) or away (right) half
 * of a row. setListEvents sorts the list in place, numbers corner kicks and notifies the list.
 * getView reads event[0] as the minute, event[1] as the type and event[2] as the side. It then
 * picks an icon by type and splits substitution text over two lines. When an event has no player,
 * the bracketed team name is written back into the event.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.fball.FBallConsts;
import com.ixvevel.qqsd.match.fball.detail.runball.EventItem;

import java.util.Collections;
import java.util.List;

/**
 * 事件
 */
public class MatchEventAdapter extends BaseAdapter {
    private Context context;

    //1:进球 2:乌龙 3:点球 4:黄卡 5:红卡 6:两黄变红 8:换人 12:角球
    private List<EventItem> listEvents;
    private LayoutInflater inflater;

    /**
     * Side code in event[2] that means home; any other value is treated as away.
     */
    private int TYPE_MAIN = 1;

    private String mainTeamName;
    private String keTeamName;

    // 按事件类型(从1开始)对应的图标，0表示无图标
    private int[] imgRes = {
            R.drawable.ic_event_in, R.drawable.ic_event_in_wulong, R.drawable.ic_event_in_dian,
                R.drawable.ic_event_yellow, R.drawable.ic_event_hong, R.drawable.ic_event_yellow_red,
            0, R.drawable.ic_event_change, 0, 0, 0, R.drawable.ic_event_jiaoqiu2
    };

    public MatchEventAdapter(Context context, String mainTeamName, String keTeamName) {
        this.context = context;
        // Names are bracketed once here, so team "X" appears as "[X]" in rows.
        this.mainTeamName = "[" + mainTeamName + "]";
        this.keTeamName = "[" + keTeamName + "]";
        inflater = LayoutInflater.from(context);
    }

    public void setTeamName(String zhuName, String keName) {
        this.mainTeamName = "[" + zhuName + "]";
        this.keTeamName = "[" + keName + "]";
    }

    /**
     * Keeps and sorts the given list in place without notifying. A null list is ignored and the
     * previous one kept.
     */
    private void getEvents(List<EventItem> eventItem) {
        if (eventItem != null) {
            this.listEvents = eventItem;
            Collections.sort(eventItem);
        }
    }

    @Override
    public int getCount() {
        // A null list shows an empty list instead of failing.
        return listEvents == null ? 0 : listEvents.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs a list set; the list view only asks for positions below getCount.
        return listEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<EventItem> getListEvents() {
        return listEvents;
    }

    /**
     * The caller's list is kept, sorted in place, and has corner events' player text overwritten,
     * so the caller sees these changes.
     */
    public void setListEvents(List<EventItem> listEvents) {
        this.listEvents = listEvents;
        if (listEvents == null) {
            notifyDataSetChanged();
            return;
        }
        Collections.sort(listEvents);
        try {
            int sz = listEvents.size();
            int nums = 0;
            // Numbers corners from the end of the sorted list. With three corners, the last one
            // reads "第1个角球" and the first "第3个角球".
            for(int i=sz-1;i>=0;i--){
                if (listEvents.get(i).event[1] == FBallConsts.RBEvent_Corner) {//角球
                    listEvents.get(i).player = "第"+(++nums)+"个角球";
                }
            }
        }catch (Exception e){
            // An event with a null or too-short event array stops the numbering, but the list is
            // still notified below.
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Holder pattern: views are inflated and looked up once per row view, then reused through
        // its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_match_discuss_event, parent, false);

            viewHolder.viewLeft = convertView.findViewById(R.id.tableA);
            viewHolder.viewRight = convertView.findViewById(R.id.tableB);

            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_match_event_iconA);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_match_event_nameA);
            viewHolder.tvName2 = (TextView) convertView.findViewById(R.id.tv_match_event_nameA2);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_match_event_time);
            viewHolder.ivIconB = (ImageView) convertView.findViewById(R.id.iv_match_event_iconB);
            viewHolder.tvNameB = (TextView) convertView.findViewById(R.id.tv_match_event_nameB);
            viewHolder.tvName2B = (TextView) convertView.findViewById(R.id.tv_match_event_nameB2);
            viewHolder.rrContet = convertView.findViewById(R.id.rr_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EventItem eventItem = listEvents.get(position);
        // event[0] is the minute shown with a prime, so 67 becomes "67'".
        viewHolder.tvTime.setText(eventItem.event[0] + "'");
        try {
            ImageView iv_icon = null;
            TextView tv_name = null;
            TextView tv_name2 = null;
            TextView tv_deleteLine = null;
            int center = eventItem.event[2];

            // Missing player text is replaced by the bracketed team name and stored on the event,
            // so later binds see it as already set.
            if (eventItem.player == null || eventItem.player.equals("")) {
                if (center == TYPE_MAIN) {
                    eventItem.player = mainTeamName;
                } else {
                    eventItem.player = keTeamName;
                }
            }

            // Only one half is visible per row. tv_name2 and tv_deleteLine both point at that
            // half's second-line view.
            if (center == TYPE_MAIN) {// A-主
                viewHolder.viewLeft.setVisibility(View.VISIBLE);
                viewHolder.viewRight.setVisibility(View.GONE);
                iv_icon = viewHolder.ivIcon;
                tv_name = viewHolder.tvName;
                tv_name2 = viewHolder.tvName2;
                tv_deleteLine = viewHolder.tvName2;
            } else {// B-客
                viewHolder.viewLeft.setVisibility(View.GONE);
                viewHolder.viewRight.setVisibility(View.VISIBLE);
                iv_icon = viewHolder.ivIconB;
                tv_name = viewHolder.tvNameB;
                tv_name2 = viewHolder.tvName2B;
                tv_deleteLine = viewHolder.tvName2B;
            }

            int imgResID = eventItem.event[1];
            // Types are 1-based, so type 4 uses imgRes[3]. Types below 1, above 12, or mapped to 0
            // get no icon.
            imgResID = imgResID - 1 >= 0 && imgResID - 1 < imgRes.length ? imgRes[imgResID - 1] : 0;
            if (imgResID != 0) {
                iv_icon.setImageResource(imgResID);
            } else {
                // Clearing is needed because a recycled row would otherwise keep the previous
                // event's icon.
                iv_icon.setImageBitmap(null);
            }

            if (eventItem.event[1] == FBallConsts.RBEvent_Change) {
                // Substitution rows are 52.4dp tall against 39.44dp for other events. The height
                // is set on every bind because rows are recycled.
                viewHolder.rrContet.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        52.4f, context.getResources().getDisplayMetrics());
                tv_name.setText(eventItem.player);
                tv_deleteLine.setVisibility(View.VISIBLE);
                // Substitution text holds two names separated by a tab. "A\tB" shows B on the
                // first line and A on the second.
                String tempName[] = eventItem.player.split("\t");
                // Text of only spaces or a tab falls back to the team name on the second line and
                // "换人" on the first.
                if(eventItem.player == null || eventItem.player.trim().equals("")||eventItem.player.trim().equals("\t")){
                   if (center == TYPE_MAIN) {
                        tempName = new String[]{mainTeamName, "换人"};
                    }else {
                       tempName = new String[]{keTeamName, "换人"};
                   }
                }
                if (tempName.length > 1) {
                    tv_name.setText(tempName[1]);
                    tv_name2.setText(tempName[0]);
                } else {
                    // Without a tab, the whole text stays on the first line and the second line
                    // shows a default string.
                    tv_name2.setText(R.string.default_text);
                }
            } else {
                // Hides the second line, which a recycled substitution row may have left visible.
                viewHolder.rrContet.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        39.44f, context.getResources().getDisplayMetrics());
                tv_deleteLine.setVisibility(View.GONE);
                tv_name.setText(eventItem.player);
            }

        } catch (Exception e) {
            // A binding error is logged and the row is returned partly filled.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches one row's child views. The fields without a B suffix belong to the home half, the B
     * fields to the away half.
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvTime;

        ImageView ivIconB;
        TextView tvNameB;

        View viewLeft;
        View viewRight;

        View rrContet;

        TextView tvName2;

        TextView tvName2B;
    }
}
