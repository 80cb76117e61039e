/*
 * Adapts a list of DyanmicInfoObject records to ListView rows, each showing the change number, an
 * odds text and the update time. The type passed to the constructor picks how the odds text is
 * built. The first row is drawn darker. The last row gets a different arrow drawable under the
 * change number.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;

import java.util.List;

public class HeadAdapter extends BaseAdapter {
    /**
     * 1 shows win/draw/lost joined by "/". 2 shows the draw value alone. 3 shows the draw value
     * followed by "球". Any other value sets no odds text.
     */
    private int type;
    private List<DyanmicInfoObject> list;
    private Context mcontext;

    public void setList(List<DyanmicInfoObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HeadAdapter(Context mcontext, List<DyanmicInfoObject> list, int type) {
        this.type = type;
        this.list = list;
        this.mcontext = mcontext;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Otherwise its holder is
        // taken back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dyanmic_info_2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int color = parent.getContext().getResources().getColor(R.color._333333);
        int color1 = parent.getContext().getResources().getColor(R.color._999999);
        // The colors are set on every bind because a recycled view keeps the colors it last had.
        // Position 0 uses _333333 and the other rows use _999999.
        holder.tvCount.setTextColor(position == 0 ? color : color1);
        holder.tvOdds.setTextColor(position == 0 ? color : color1);
        holder.tvTime.setTextColor(position == 0 ? color : color1);

        // For example, change "2" renders as "第2次".
        holder.tvCount.setText("第" + list.get(position).getChange() + "次");
        // The last row gets unjiantou and every other row gets jiantou, both placed below the
        // text. setBounds is required because setCompoundDrawables draws with the drawable's own
        // bounds.
        if (position == list.size() - 1) {
            Drawable drawable = mcontext.getResources().
                    getDrawable(R.drawable.unjiantou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvCount.setCompoundDrawables(null, null, null, drawable);
        } else {
            Drawable drawable = mcontext.getResources().
                    getDrawable(R.drawable.jiantou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvCount.setCompoundDrawables(null, null, null, drawable);
        }

        if (type == 1) {
            // For example, win "1.90", draw "3.20" and lost "4.00" give "1.90/3.20/4.00". With
            // type 3, a draw of "2.5" gives "2.5球".
            holder.tvOdds.setText(list.get(position).getWin() + "/" + list.get(position).getDraw() + "/" + list.get(position).getLost());
        } else if (type == 2) {
            holder.tvOdds.setText( list.get(position).getDraw());
        } else if (type == 3) {
            holder.tvOdds.setText( list.get(position).getDraw()+"球");
        }
        holder.tvTime.setText(list.get(position).getUpdatetime());
        return convertView;
    }

    static class ViewHolder {
        @MyBindView(R.id.tv_count)
        TextView tvCount;
        @MyBindView(R.id.tv_odds)
        TextView tvOdds;
        @MyBindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            // Fills the three TextViews from their @MyBindView ids within the row view.
            MyBufferKnifeUtils.inject(this, view);
        }
    }
}
