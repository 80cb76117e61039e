/*
 * Binds the live match events into rows of a view group, drawing home-side events on the left
 * panel and away-side events on the right. setTeamName should run before binding, because rows
 * with no player text fall back to the bracketed team name it stores. notifyDataSetChanged sorts
 * the item list by minute and rewrites corner events as a running count, then lets the base class
 * rebind. onBind picks the side, icon, row height and one- or two-line text from each item's event
 * array.
 */
package com.ixvevel.qqsd.match.fball.detail.runball;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullViewGroupAdapter;
import com.ixvevel.qqsd.match.fball.FBallConsts;

import java.util.Collections;

/**
 * 赛事列表的数据适配
 * 
 */
public class FBallRunBallAdapter extends FullViewGroupAdapter<EventItem> {

	/**
	 * Team names wrapped in square brackets by setTeamName, e.g. "Home" becomes "[Home]"; null
	 * until that call.
	 */
	private String mainTeamName;
	private String keTeamName;
	/**
	 * Value of event[2] that marks the home side; every other value is drawn as the away side.
	 */
	private int TYPE_MAIN = 1;
	private int[] imgRes = FBallConsts.EBEventImgRes;

	public FBallRunBallAdapter(ViewGroup viewGroup) {
		super(viewGroup, R.layout.item_fball_runball_event);
	}

	public void setTeamName(String zhuTeamName, String keTeamName) {
		mainTeamName = "[" + zhuTeamName + "]";
		this.keTeamName = "[" + keTeamName + "]";
		
	}

	/**
	 * Holds the looked-up row views; onBind creates a fresh one and repeats the lookups on each
	 * bind.
	 */
	static class ViewHolder {
		View rrContet;
		View viewLeft;
		View viewRight;
		ImageView ivIcon;
		TextView tvName;
		TextView tvName2;
		TextView tvTime;
		ImageView ivIconB;
		TextView tvNameB;
		TextView tvName2B;
	}

	@Override
	public void notifyDataSetChanged() {
		
		// 按时间排序，并给类型12的事件依次编号
		if(getAllData() != null) {
			// EventItem.compareTo orders by event[0] ascending, so rows run from earliest minute
			// to latest.
			Collections.sort(getAllData());
			
			// The count follows the sorted order, so corners at 10', 25' and 60' become the first,
			// second and third corner; any player text those items held is replaced.
			try {
				int i = 0;
				for (EventItem item : getAllData()) {
					if(item.event[1] == FBallConsts.RBEvent_Corner) {
						i++;
						item.player = String.format("第%d个角球", i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		super.notifyDataSetChanged();
	}

	@Override
	public void onBind(BaseViewHolder holder, EventItem item, int pos) {
		FBallRunBallAdapter.ViewHolder viewHolder = new FBallRunBallAdapter.ViewHolder();
		
		View view = holder.getItemView();
		viewHolder.viewLeft = view.findViewById(R.id.tableA);
		viewHolder.viewRight = view.findViewById(R.id.tableB);
		viewHolder.ivIcon = (ImageView) view.findViewById(R.id.iv_match_event_iconA);
		viewHolder.tvName = (TextView) view.findViewById(R.id.tv_match_event_nameA);
		viewHolder.tvName2 = (TextView) view.findViewById(R.id.tv_match_event_nameA2);
		viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_match_event_time);
		viewHolder.ivIconB = (ImageView) view.findViewById(R.id.iv_match_event_iconB);
		viewHolder.tvNameB = (TextView) view.findViewById(R.id.tv_match_event_nameB);
		viewHolder.tvName2B = (TextView) view.findViewById(R.id.tv_match_event_nameB2);
		viewHolder.rrContet = view.findViewById(R.id.rr_item);

		viewHolder.tvTime.setText(item.event[0] + "'");

		try {
			int ishome = item.event[2];

			// Writes the fallback back into the item, so later binds and the substitution check
			// below see the team name instead of an empty text.
			if ((item.player == null || item.player.equals(""))) {
				if (ishome == TYPE_MAIN)
					item.player = mainTeamName;
				else
					item.player = keTeamName;
			}

			ImageView ivIcon;
			TextView tvName;
			TextView tvName2;
			TextView tv_match_event_nameA2;
			if (ishome == TYPE_MAIN) {
				viewHolder.viewLeft.setVisibility(View.VISIBLE);
				viewHolder.viewRight.setVisibility(View.GONE);
				ivIcon = viewHolder.ivIcon;
				tvName = viewHolder.tvName;
				tvName2 = viewHolder.tvName2;
				tv_match_event_nameA2 = viewHolder.tvName2;
			} else {
				viewHolder.viewLeft.setVisibility(View.GONE);
				viewHolder.viewRight.setVisibility(View.VISIBLE);
				ivIcon = viewHolder.ivIconB;
				tvName = viewHolder.tvNameB;
				tvName2 = viewHolder.tvName2B;
				tv_match_event_nameA2 = viewHolder.tvName2B;
			}
			int eventType = item.event[1];

			

			// 读取事件图片
			int imgID = 0;

			// Types outside the icon table give 0, which clears the icon instead of indexing past
			// the array.
			if (eventType >= 0 && eventType < imgRes.length) {
				imgID = imgRes[eventType];
			} else {
				imgID = 0;
			}

			if (imgID != 0)
				ivIcon.setImageResource(imgID);
			else
				ivIcon.setImageBitmap(null);

			if (eventType == FBallConsts.RBEvent_Change) {//换人
				// Substitution rows are taller to fit two lines of text; other rows get 39.44dp,
				// so the height is set on both branches.
				viewHolder.rrContet.getLayoutParams().height = (int) TypedValue.applyDimension(
	                    TypedValue.COMPLEX_UNIT_DIP, 52.4f, mContext.getResources().getDisplayMetrics());

				tvName.setText(item.player);
				tv_match_event_nameA2.setVisibility(View.VISIBLE);
				String[] names;
				// Substitution text is "player\ttarget" as built by the fragment; "A\tB" puts B on
				// the main line and A on the second line.
				names = item.player.split("\t");
				// An empty text, a lone tab or the bare team-name fallback becomes the team name
				// plus a generic substitution label.
				if (item.player == null || item.player.trim().equals("") || item.player.trim().equals("\t")
						|| item.player.equals(ishome == TYPE_MAIN ? mainTeamName : keTeamName)) {
					if (ishome == TYPE_MAIN)
						names = new String[] { mainTeamName, "换人" };
					else
						names = new String[] { keTeamName, "换人" };
				}
				if (names.length > 1) {
					tvName.setText(names[1]);
					tvName2.setText(names[0]);
				} else {
					// Without a tab the main line keeps the whole text and the second line shows
					// the default string.
					tvName2.setText(R.string.default_text);
				}
			} else {
				viewHolder.rrContet.getLayoutParams().height = (int) TypedValue.applyDimension(
	                    TypedValue.COMPLEX_UNIT_DIP, 39.44f, mContext.getResources().getDisplayMetrics());

				tv_match_event_nameA2.setVisibility(View.GONE);
				tvName.setText(item.player);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
