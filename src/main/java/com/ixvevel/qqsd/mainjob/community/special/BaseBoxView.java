/*
 * Wraps one inflated row layout in a BaseViewHolder and fills it from an RBoxItem: the title
 * label, a small icon on the join label, the head image, the nickname and the title text. Clicking
 * the row launches AppGoManager with whichever item is current at click time. Subclasses change
 * the look by overriding getLayoutId, getSmallIconRes and getTitleBackgroundRes while onBind stays
 * shared.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

public class BaseBoxView {

    protected Context mContext;
    protected TextView tvTitle;
    protected TextView tvJoin;

    BaseViewHolder holder;

    public BaseViewHolder getHolder() {
        return holder;
    }

    /**
     * getLayoutId is called here during construction, so an override must not read subclass
     * fields, which are not assigned yet at that point. The constructor does not bind, so views
     * stay empty until setData is called.
     */
    public BaseBoxView(Context context, RBoxItem bean) {
        this.item = bean;
        holder = BaseViewHolder.get(ViewUtils.getInflateView(context, getLayoutId()));
        mContext = context;
        // The lambda reads the item field when clicked, so after setData a click launches the new
        // item, not the one passed to the constructor.
        holder.getItemView().setOnClickListener(v -> {
            AppGoManager.launch(mContext, item);
        });
    }

    RBoxItem item;

    /**
     * Swaps the current item first so that both the click target and the bound views refer to the
     * same item.
     */
    public void setData(RBoxItem item) {
        this.item = item;
        onBind(holder, item);
    }


    public void onBind(BaseViewHolder holder, RBoxItem item) {
        // tvTitle and tvJoin are looked up again on every bind and kept in protected fields for
        // subclasses to reach.
        tvTitle = holder.getView(R.id.tvTypeName);
        tvTitle.setText(item.gname);
        tvTitle.setBackgroundResource(getTitleBackgroundRes());

        tvJoin = holder.getView(R.id.tv_join);
        TextViewUtils.setDrawable(tvJoin, getSmallIconRes(), 0);
        ImageView ivHead = holder.getView(R.id.iv_head);
        // An empty or null head image URL falls back to the launcher icon instead of calling the
        // loader.
        if (TextUtils.isEmpty(item.getHeadimg())) {
            ivHead.setImageResource(R.drawable.ic_launcher);
        } else {
            LoaderFactory.getLoader().loadPersonImage(ivHead, item.getHeadimg());
        }
        holder.setText(R.id.tv_nick, item.getNickname());
        holder.setText(R.id.tv_title, item.title);
    }
    //-----------------------  计算属性 --------------------------------

    public View getView() {
        return holder.getItemView();
    }

    public int getType() {
        return item.itemType;
    }

    public int getLayoutId() {
        return R.layout.item_home_cell_zhuanti;
    }
    protected int getSmallIconRes() {
        return R.drawable.ic_special_view;
    }
    protected int getTitleBackgroundRes() {
        return R.drawable.ic_special_bar_red;
    }

}
