/*
 * Renders income records in the item_coin row layout, one ShouRuObject per row, showing name,
 * amount and creation date. It keeps a reference to the list passed to the constructor rather than
 * a copy, so the rows always reflect whatever that list currently holds.
 */
package com.ixvevel.qqsd.usercenter.pocket.shouru;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class ShouRuDetailAdapter extends BaseAdapter {

	private List<ShouRuObject> mCoinList;

	private Context mContext;

	public ShouRuDetailAdapter(Context context, List<ShouRuObject> data) {
		mContext = context;
		mCoinList = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows; getItem and getView do not check for null themselves.
		return mCoinList == null ? 0 : mCoinList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCoinList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A view is inflated only when none is recycled; its TextViews are looked up once and
		// cached in the tag for later binds.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_coin, parent, false);
			// The ids are ordered to match tvText indexes: 0 name, 1 money, 2 date. The loop bound
			// is tvText.length (3), so both arrays must keep the same length.
			int[] textID = { R.id.tv_name, R.id.tv_money, R.id.tv_date };
			for (int i = 0; i < viewHolder.tvText.length; i++) {
				viewHolder.tvText[i] = (TextView) convertView
						.findViewById(textID[i]);
			}
			viewHolder.vImageNext = convertView.findViewById(R.id.iv_next);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShouRuObject p = mCoinList.get(position);
		viewHolder.tvText[0].setText(p.getName());
		viewHolder.tvText[1].setText(p.getMoney());
		viewHolder.tvText[2].setText(Tools.getDateFormatString(
				p.getCreatetime(), "yyyy-MM-dd"));
		// Set on every bind, not only at inflation, so a recycled view always has the arrow
		// hidden.
		viewHolder.vImageNext.setVisibility(View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		TextView[] tvText = new TextView[3];
		View vImageNext;
	}
}
