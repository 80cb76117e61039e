/*
 * Binds a list of match events to rows showing the minute, an icon picked by event type, and a
 * player label on the left for the home side or on the right for the other side. setListEvents
 * sorts the list, relabels corner events with a running count and refreshes the view. getView then
 * reads that shared list by position. A row without a player falls back to the bracketed team
 * name, and substitution rows split the player text on a tab into two lines and use a taller row.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.match.fball.FBallConsts;
import com.ixvevel.qqsd.match.score.info.data_1.EventItem;

import java.util.Collections;
import java.util.List;

public class MatchEventAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater;

    private String mainTeamName, keTeamName;  //球员名字为空时填入队名

    /**
     * Compared with event[2]: only the value 1 puts a row on the left side, and any other value
     * goes to the right.
     */
    private int TYPE_MAIN = 1;

    /**
     * Indexed by event type minus one, so type 1 uses the first entry and type 12 the last. A zero
     * entry, or a type outside 1 to 12, leaves the row with a cleared icon.
     */
    private int[] imgRes = new int[]{R.drawable.ic_event_in, R.drawable.ic_event_in_wulong,
            R.drawable.ic_event_in_dian,
            R.drawable.ic_event_yellow, R.drawable.ic_event_hong,
            R.drawable.ic_event_yellow_red, 0, R.drawable.ic_event_change,
            0, 0, 0, R.drawable.ic_event_jiaoqiu2};

    public MatchEventAdapter(Context context, String mainTeamName, String keTeamName) {
        super();
        this.context = context;
        // Names are stored already in brackets, so team "A" shows as "[A]" wherever a row falls
        // back to it.
        this.mainTeamName = "[" + mainTeamName + "]";
        this.keTeamName = "[" + keTeamName + "]";
        inflater = LayoutInflater.from(context);
    }

    /**
     * There is no notifyDataSetChanged here, so visible rows show the new names only when they are
     * bound again.
     */
    public void setTeamName(String zhuName, String keName) {
        this.mainTeamName = "[" + zhuName + "]";
        this.keTeamName = "[" + keName + "]";
    }

    private List<EventItem> listEvents;

    private void getEvents(List<EventItem> eventItem) {
        if (eventItem != null) {
            this.listEvents = eventItem;
            Collections.sort(eventItem);
        }
    }

    @Override
    public int getCount() {
        return listEvents == null ? 0 : listEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return listEvents.get(position);
    }

    public List<EventItem> getListEvents() {
        return this.listEvents;
    }

    public void setListEvents(List<EventItem> listEvents) {
        this.listEvents = listEvents;//集合传进来了
        // A null list still refreshes the view, which then empties because getCount returns 0.
        if (listEvents == null) {
            notifyDataSetChanged();
            return;
        }
        // Sorts the caller's list in place by EventItem's own ordering, and the corner numbering
        // below depends on that order.
        Collections.sort(listEvents);
        try {
            int goalIndex = 0;

            // Walking from the end, the last corner in sorted order gets count 1. With three
            // corners, the ones at the end, middle and start get 1, 2 and 3.
            for (int i = listEvents.size() - 1; i >= 0; i--) { //前提listEvents集合时间是从小到大排序啊
                if (listEvents.get(i).event[1] == FBallConsts.RBEvent_Corner) { //属于角球的事件
                    // The label is written onto the item itself, so passing the same list again
                    // renumbers it from scratch.
                    listEvents.get(i).player = "第" + (++goalIndex) + "个角球";
                }
            }
        } catch (Exception e) {
            // A failing item stops the loop, which leaves corners nearer the start unnumbered, but
            // the view is still refreshed.
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled through a ViewHolder kept as the tag, so every view state set below
        // must be set again on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_match_discuss_event,
                    parent, false);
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

        EventItem item = listEvents.get(position);
        viewHolder.tvTime.setText(item.event[0] + "\'");
        try {
            int type = item.event[2]; //1 为主队，其他为客队
            int res = 0;
            // Uses the team name for this row only; the item itself keeps its empty player name.
            String player = item.player;
            if (null == item.player || item.player.equals("")) {
                if (type == TYPE_MAIN) {
                    player = mainTeamName;
                } else {
                    player = keTeamName;
                }
            }

            TextView tvName;
            TextView tvName2;
            ImageView ivIcon;
            View name2View;
            // Hiding the unused side matters for a reused row that last showed the other team's
            // event.
            if (type == TYPE_MAIN) {
                viewHolder.viewLeft.setVisibility(View.VISIBLE);
                viewHolder.viewRight.setVisibility(View.GONE);
                ivIcon = viewHolder.ivIcon;
                tvName = viewHolder.tvName;
                tvName2 = viewHolder.tvName2;
                name2View = viewHolder.tvName2;
            } else {
                viewHolder.viewLeft.setVisibility(View.GONE);
                viewHolder.viewRight.setVisibility(View.VISIBLE);
                ivIcon = viewHolder.ivIconB;
                tvName = viewHolder.tvNameB;
                tvName2 = viewHolder.tvName2B;
                name2View = viewHolder.tvName2B;
            }

            int t = item.event[1];
            if (t - 1 >= 0 && t - 1 < imgRes.length) {
                res = imgRes[t - 1];
            }
            if (res != 0) {
                ivIcon.setImageResource(res);
            } else {
                // Clearing the icon stops a reused row from keeping the icon of its previous
                // event.
                ivIcon.setImageBitmap(null);
            }

            if (t == FBallConsts.RBEvent_Change) {//换人事件

                // Height is set on every bind because substitution rows (52.4dp) are taller than
                // other rows (39.44dp) and reused views move between the two kinds.
                viewHolder.rrContet.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52.4F, context.getResources().getDisplayMetrics());
                tvName.setText(player);
                name2View.setVisibility(View.VISIBLE);
                // Player "X\tY" splits into ["X", "Y"] and is shown below as Y on the first line
                // and X on the second.
                String[] ss = player.split("\t");
                // A missing, blank or tab-only player is replaced by the team name plus a
                // substitution label, so the row still has two lines.
                if (item.player == null || item.player.trim().equals("") || item.player.trim().equals("\t")) {
                    if (type == TYPE_MAIN) {
                        ss = new String[]{mainTeamName, "换人"};
                    } else {
                        ss = new String[]{keTeamName, "换人"};
                    }
                }

                if (ss.length > 1) {
                    tvName.setText(ss[1]);
                    tvName2.setText(ss[0]);
                } else {
                    tvName2.setText(R.string.default_text);
                }
            } else {
                viewHolder.rrContet.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39.44F, context.getResources().getDisplayMetrics());
                // Hiding the second line keeps a reused substitution row from showing its old
                // name.
                name2View.setVisibility(View.GONE);
                tvName.setText(player);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        View viewLeft, viewRight;
        ImageView ivIcon;
        TextView tvName, tvName2, tvTime;
        ImageView ivIconB;
        TextView tvNameB, tvName2B;
        View rrContet;
    }

}
