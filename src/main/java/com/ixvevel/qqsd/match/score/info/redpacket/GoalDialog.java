/*
 * Dialog for a user who has already joined the goal red packet. It shows the supported team's logo
 * and name with a fixed explanation, and the confirm button closes it.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

/**
 * 已参与进球红包：显示支持的球队和玩法说明
 */
public class GoalDialog extends IBaseDialog {

    public GoalDialog(Context context, GoalItem item) {
        super(context);
        setCancelable(true);
        // The away side is picked only when supportid equals aid. A null supportid, or any other
        // value, shows the home team.
        boolean isAway = item.supportid != null && item.supportid.equals(item.aid);
        ImageView ivLogo = findViewByID(R.id.nim_logo);
        TextView tvName = findViewByID(R.id.tv_name);
        TextView tvContent = findViewByID(R.id.tv_content);
        LoaderFactory.getLoader().loadImage(ivLogo, isAway ? item.aimg : item.himg, ILoader.Options.create().setSizeType(0));
        tvName.setText(isAway ? item.aname : item.hname);
        tvContent.setText("比赛中支持的球队每进一球，摇一摇手机即可抢红包");
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_redpacket_goal;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_confirm};
    }

    @Override
    public void onClick(View v) {
        // tv_confirm is the only id in setClickIDs, so every click that reaches here closes the
        // dialog.
        dismiss();
    }
}
