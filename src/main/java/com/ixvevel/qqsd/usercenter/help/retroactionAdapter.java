/*
 * Draws feedback rows from RetroactionObject items, using a view holder kept in each row's tag.
 * The mode fixed in the constructor decides how the handled state shows. In mode 1 a handled row
 * gets a check icon in place of its unread badge; in mode 2 the badge always shows. setNotItems
 * swaps in a new list reference and redraws.
 */
package com.ixvevel.qqsd.usercenter.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.view.CircleView;

import java.util.List;

public class retroactionAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    private Context mContext;
    private List<RetroactionObject> mListData;
    /**
     * The activity passes its type here, 1 or 2, and it never changes afterwards.
     */
    private int showtype = 1;

    public retroactionAdapter(Context context,List<RetroactionObject> datas,int type) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.mListData = datas;
        this.mContext = context;
        this.showtype = type;
    }

    public void setNotItems(List<RetroactionObject> noticeObject) {
        this.mListData = noticeObject;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflateView(parent, R.layout.item_retroaction);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvConcent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ivCheck= (ImageView)convertView.findViewById(R.id.im_check);
            holder.tvNewmsgnum = (CircleView) convertView.findViewById(R.id.tv_newmsgnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        RetroactionObject object = mListData.get(position);
        holder.tvName.setText(object.nickname);
        // Only the first 16 characters of addtime are shown, so it must be at least 16 characters
        // long or substring throws.
        holder.tvTime.setText(object.addtime.substring(0, 16));
        // The message type picks the preview text: "1" shows the content itself, "2" an image
        // label and "3" a voice label.
        if ("1".equals(object.type)) {
            holder.tvConcent.setText(object.content);
        } else if ("2".equals(object.type)) {
            holder.tvConcent.setText("发送了一张图片");
        } else if ("3".equals(object.type)) {
            holder.tvConcent.setText("发送了一段语音");
        }else if ("3".equals(object.type)) {
            holder.tvConcent.setText("发送了一段视频");
        }
        holder.tvNewmsgnum.setText(object.newmsgnum);
        // The mode is compared as text; for example mode 1 with handled "1" shows the check icon
        // and hides the badge.
        if ("1".equals("" + this.showtype)) {
            holder.ivCheck.setVisibility("1".equals(object.handled)?View.VISIBLE:View.GONE);
            holder.tvNewmsgnum.setVisibility("1".equals(object.handled)?View.GONE:View.VISIBLE);
        } else if ("2".equals("" + this.showtype)) {
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvNewmsgnum.setVisibility(View.VISIBLE);
        }
        // This runs last, so a count of "0" or "" hides the badge whatever the mode and handled
        // state set above.
        if ("0".equals(object.newmsgnum)||"".equals(object.newmsgnum)) {
            holder.tvNewmsgnum.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tvName,tvTime,tvConcent;
        ImageView ivCheck;
        CircleView tvNewmsgnum;
    }

}
