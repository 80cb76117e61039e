/*
 * Binds menu items into rows of a LinearLayout as checkable labels and keeps one selected index.
 * Tapping an unselected row stores its index, reports it through the registered callback and
 * rebinds every row so only that row shows checked; setSelectPosition changes the selection from
 * code without invoking the callback.
 */
package com.ixvevel.qqsd.match.game.detail.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

public class DataMenuAdapter extends FullListViewAdapter<DataMenuItem> implements View.OnClickListener {
    Context context;

    Drawable drawableIng;
    public DataMenuAdapter(Context context, LinearLayout mLayout) {
        super(mLayout, R.layout.item_game_data_menu);
        this.context = context;
    }

    /**
     * Rebinds only when the index actually changes, and never notifies the callback.
     */
    public void setSelectPosition(int selectPosition) {
        if (selectPosition != this.selectPosition) {
            this.selectPosition = selectPosition;
            this.notifyDataSetChanged();
        }
    }
    int selectPosition = 0;

    public void setOnCheckChangedClick(IComCallBacks<Integer> onCheckChangedClick) {
        this.onCheckChangedClick = onCheckChangedClick;

        // The marker drawable is loaded here, so rows bound before this call get no right-hand
        // icon; setBounds is needed because setCompoundDrawables expects drawables whose bounds
        // are already set.
        drawableIng = context.getResources().getDrawable(R.drawable.data_ing);
        drawableIng.setBounds(0, 0, drawableIng.getMinimumWidth(), drawableIng.getMinimumHeight());
    }

    IComCallBacks<Integer> onCheckChangedClick;

    @Override
    public void onBind(BaseViewHolder holder, DataMenuItem model, int position) {
        ShapeCornerBgView textView = (ShapeCornerBgView) holder.getView(R.id.textView);

        textView.setChecked(position == selectPosition);
        textView.setText(model.name);
        // The row index is kept as the tag so onClick can read it back.
        textView.setTag(position);
        textView.setOnClickListener(this);
        textView.setCompoundDrawables(null, null, "1".equals(model.ing) ? drawableIng : null, null);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Tapping the row that is already selected does nothing.
        if (selectPosition != position) {
            selectPosition = position;
            if (onCheckChangedClick != null)
                onCheckChangedClick.call(position);

            notifyDataSetChanged();
        }
    }
}
