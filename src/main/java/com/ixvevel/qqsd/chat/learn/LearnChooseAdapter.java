/*
 * A grid adapter that draws each LearnPosttage as a label chip, styled by its isSelect flag. A tap
 * only reports the tapped position to the callback set through setComCallBacks and changes no
 * selection itself.
 */
package com.ixvevel.qqsd.chat.learn;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class LearnChooseAdapter extends SuperAdapter<LearnPosttage> {

    public LearnChooseAdapter(Context context, List<LearnPosttage> listDatas) {
        super(context, listDatas, R.layout.item_learnchoose);
    }


    @Override
    protected void onBind(BaseViewHolder viewHolder, LearnPosttage data, final int position) {
        TextView tv_lable = (TextView) viewHolder.getView(R.id.tv_lable);
        tv_lable.setText(data.name);
        // Both the background and the text color follow isSelect, so recycled views always match
        // their current item.
        tv_lable.setBackgroundResource(data.isSelect ? R.drawable.frame_circle_bule006 : R.drawable.frame_circle_dark006);
        tv_lable.setTextColor(data.isSelect ? 0xffffffff : 0xff464646);
        // The position is kept on the view so the one shared listener knows which item was tapped.
        tv_lable.setTag(position);
        tv_lable.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (comCallBacks != null)
                comCallBacks.call(position);
        }
    };

    /**
     * Stays null until setComCallBacks runs. Taps made before then are ignored.
     */
    private IComCallBacks<Integer> comCallBacks;

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }
}
