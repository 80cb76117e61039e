/*
 * Binds match events into item_events rows inside a LinearLayout. Each row shows an optional type
 * label and a title in which a non-blank score, when the title contains VS, replaces the first VS
 * in red.
 */
package com.ixvevel.qqsd.usercenter.usermain.per;

import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;

public class EventAdapter_per extends FullListViewAdapter<BasePostTypeItem.Event> {
    public EventAdapter_per(LinearLayout mLayout) {
        super(mLayout, R.layout.item_events);
    }

    @Override
    public void onBind(BaseViewHolder holder, BasePostTypeItem.Event info, int position) {
        TextView typename= holder.getView(R.id.tv_experttype);
        // Null or empty typename hides the label.
        if(info.typename == null || info.typename.equals("")){
            typename.setVisibility(View.GONE);
        }else{
            typename.setVisibility(View.VISIBLE);
            typename.setText(info.typename);
        }
        TextView event = holder.getView(R.id.tvEvent);
        String title = info.title;

        // A null, empty or whitespace-only score shows the title unchanged.
        if (info.score == null || info.score.trim().isEmpty()) {
            SpannableString eventString = new SpannableString(title);
            event.setText(eventString);
        } else {
            if (info.score != null && !info.score.trim().isEmpty()) {
                // Only the first VS splits the title. For title "A VS B" and score "2:1", index is
                // 2, which gives "A " plus red "2:1" plus " B". The +2 skips the two letters of
                // VS.
                int index = title.indexOf("VS");
                // If there is a score but the title has no "VS", the title is shown as is.
                if (index > -1) {
                    SpannableString titleString = ITextStyle.createDefaultText(info.title.substring(0, index));
                    SpannableString scoreString = ITextStyle.createColorText(info.score).setColor(0xffDD4A4A);
                    SpannableString vsString = ITextStyle.createDefaultText(info.title.substring(index + 2));
                    ITextStyle.setTextStyle(event, titleString, scoreString, vsString);
                } else {
                    event.setText(new SpannableString(title));
                }
            }
        }
    }
}
