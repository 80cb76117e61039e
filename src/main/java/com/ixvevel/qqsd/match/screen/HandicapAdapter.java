/*
 * Binds a list of LidCommonItem to screening cells that show a name and a count and are drawn
 * according to each item's isSelected flag. getView reuses rows through a ViewHolder kept in the
 * row's tag and writes the row position into the frame's tag. One shared click listener reads that
 * position, notifies an optional callback, flips the item's flag and redraws the list. Selection
 * lives in the items themselves, so callers see it through getData or their own list reference.
 */
package com.ixvevel.qqsd.match.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

/**
 * 筛选界面下的Adapter
 *  {@link LidCommonItem} 在通用的Item下增加了一个变量，Boolean型， 用来表示 是否被选中
 * 点击Item时，切换Item的选中状态，并更改Item的背景和颜色
 */

public class HandicapAdapter extends BaseAdapter {
    /**
     * mList 公共的Item，内有 公共属性和是否被选 字段
     * context 上下文，用来Inflate View
     * color666 没被选的文本的颜色
     * colorAAA 没被选的显示的数量的颜色
     */
    private List<? extends LidCommonItem> mList;
    private Context context;
    /**
     * Text colours for unselected rows, looked up once in the constructor; selected rows use
     * white.
     */
    int color666, colorAAA;
    /**
     * Optional; when null, clicks still toggle selection.
     */
    IComCallBacks comCallBacks;
    public void setComCallBacks(IComCallBacks comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    /**
     * ViewHolder中三个变量分别意思是 ：
     *  RelativeLayout  relFrame 矩形框背景
     *  TextView  tvLable 名称的TextView
     *  TextView  tvStatistics 数量的TextView
     */
    private static class ViewHolder {
        RelativeLayout relFrame;
        TextView tvLable, tvStatistics;
    }

    /**
     * 构造函数中对成员变量赋值，主要是得到新的List数据 和上下文
     * @param context
     * @param list
     */
    public HandicapAdapter(Context context, List<? extends LidCommonItem> list) {
        this.color666 = context.getResources().getColor(R.color._666666);//没选中的颜色
        this.colorAAA = context.getResources().getColor(R.color._AAAAAA);
        this.context = context;
        this.mList = list;
    }

    /**
     * 设置数据
     * 设置完之后，调用notifyDataSetChanged()去刷新数据
     * @param list
     */
    public void setData(List<LidCommonItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<LidCommonItem> getData() {
        // Casts the wildcard list back to LidCommonItem; the list object itself is returned, so
        // changes made through it show in the adapter.
        return (List<LidCommonItem>) mList;
    }

    /**
     * 返回数据集的大小
     * @return
     */
    @Override
    public int getCount() {
        // A null list yields an empty adapter, though getItem and getView assume a non-null list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 得到指定位置上的Item值
     *
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * 解析布局文件，
     * 当convertView不为空时，进行复用
     * 当convertView为空时，解析布局文件，并将ViewHolder存入View的Tag中，
     * 下次复用时可以使用View.getTag()方法来重新找到该ViewHolder
     *
     * @param position    目标Item的位置
     * @param convertView 离开屏幕时不进行view的销毁而进行View的缓存，以便后期复用
     * @param parent      含有该View的父布局
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached in the tag; a recycled row reuses the holder,
        // so every view must be reset below for the current item.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screen, parent, false);
            holder.relFrame = convertView.findViewById(R.id.rel_screen_frame);
            holder.tvLable = convertView.findViewById(R.id.tv_screen_label001);
            holder.tvStatistics = convertView.findViewById(R.id.tv_screen_label002);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LidCommonItem item = mList.get(position);
        holder.tvLable.setText(item.groupName);
        holder.tvStatistics.setText(item.countNum);

        // Both branches set colours and background, so a recycled row never keeps the look of its
        // previous item.
        if(item.isSelected) {//如果该Item被选中，显示选中的Item响应的界面
            holder.tvLable.setTextColor(Color.WHITE);
            holder.tvStatistics.setTextColor(Color.WHITE);
            holder.relFrame.setBackgroundResource(R.drawable.screening_item_bg);//加载选中的矩形框背景
        }else{
            holder.tvLable.setTextColor(color666);//未选中的，设置未选的界面
            holder.tvStatistics.setTextColor(colorAAA);
            holder.relFrame.setBackgroundResource(R.drawable.screening_item_uncheck);//加载未选中矩形框背景
        }
        //为框布局添加点击事件，并且给框布局添加Tag Tag值为该Item的位置
        holder.relFrame.setOnClickListener(onClickListener);
        // The position is stored on the frame because one listener serves every row and needs to
        // know which item was clicked.
        holder.relFrame.setTag(R.id.tag_first,position);
        return convertView;
    }

    /**
     * Shared by all rows; it relies on the position tag written in getView.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //① 当前被点击的Item的 位置
            int position = (int) v.getTag(R.id.tag_first);
            // The callback runs before the flag is flipped, so it sees the item's state prior to
            // this click.
            if(comCallBacks != null){
                comCallBacks.call(v);
            }
            //② 将被点击的Item的选中状态取反
            mList.get(position).isSelected = !mList.get(position).isSelected;
            notifyDataSetChanged();
        }
    };


    /**
     * 得到指定position位置的ID值
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they are not stable across changes to the list.
        return position;
    }
}
