/*
 * Binds find-page cards with a tag, a title, content and a statistics block whose parts depend on
 * the card type. The type is tagid minus one, clamped at zero. It decides which of the point
 * block, the right-hand history column and the percent flag are visible.
 */
package com.ixvevel.qqsd.bye.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;

/**
 * 主页发现的适配器
 */

public class FindAdapter extends SuperAdapter<FindMatchItem> {

    public FindAdapter(Context context) {
        super(context, null, R.layout.item_find);
    }


    /**
     * These view fields hold the views of the row bound last; every onBind call overwrites them.
     */
    TextView tvType;
    TextView tvTitle;
    TextView tvContent;
    View viewRight;
    View viewLine;
    View viewPrecent;

    TextView tvLeftNum;
    TextView tvLeftTips;

    TextView tvRightNum;
    TextView tvRightTips;

    View viewPoint;

    @Override
    protected void onBind(BaseViewHolder holder, FindMatchItem item, int position) {

        tvType = (TextView) holder.getView(R.id.tv_type);
        tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvContent = (TextView) holder.getView(R.id.tv_content);
        viewRight = holder.getView(R.id.view_right);
        viewLine = holder.getView(R.id.line_seprate);
        viewPrecent = holder.getView(R.id.tv_precent_flag);

        tvLeftNum = (TextView) holder.getView(R.id.tv_left_num);
        tvLeftTips = (TextView) holder.getView(R.id.tv_left_text);

        tvRightNum = (TextView) holder.getView(R.id.tv_right_num);
        tvRightTips = (TextView) holder.getView(R.id.tv_right_text);

        viewPoint = holder.getView(R.id.view_point);

        // Example: tagid "3" gives type 2, so the point block and the history column show and the
        // percent flag is hidden. A tagid of "0" or below clamps to type 0.
        int type = StringUtil.string2Int(item.tagid) - 1;
        if (type < 0) type = 0;

        tvType.setText(item.tag);
        tvTitle.setText(item.title);

        // The second content line is added after a newline only when content2 is not empty.
        if (!TextUtils.isEmpty(item.content2)) {
            tvContent.setText(item.content + "\n" + item.content2);
        } else {
            tvContent.setText(item.content);
        }

        // Types 5 and 6 (tagid 6 and 7) hide the whole point block, so their left and right texts
        // are left unset.
        if (type == 5 || type == 6) {
            viewPoint.setVisibility(View.GONE);
        } else {
            viewPoint.setVisibility(View.VISIBLE);
            tvLeftNum.setText(item.recent);
            tvLeftTips.setText(item.recentcontent);

            // Only types 1 and 2 fill the history column; all other types hide it together with
            // its divider.
            if (type == 1 || type == 2) {
                viewRight.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                tvRightNum.setText(item.history);
                tvRightTips.setText(item.historycontent);
            } else {
                viewRight.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }

            // The percent flag after the left number shows only for types 0 and 3.
            if (type == 0 || type == 3) {
                viewPrecent.setVisibility(View.VISIBLE);
            } else {
                viewPrecent.setVisibility(View.GONE);
            }
        }
    }
}
