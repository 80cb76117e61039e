/*
 * Shows a cancelable dialog listing how a player's statistics changed. The constructor builds the
 * dialog from its layout and looks up the content container and header TextViews once. Each
 * setDatas call fills the header, rebuilds one row per influence entry and shows the dialog. Views
 * found in the constructor are reused across calls, so one instance can be shown repeatedly with
 * different data.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

import java.util.List;

public class InfluenceDialog {
    private Context context;
    Dialog enterDialog;
    TextView textViewName;
    TextView textViewJob;
    List<LineupItem.Influence> listInfluence;
    LinearLayout llcontent;

    public InfluenceDialog(Context context) {
        this.context = context;
        enterDialog = new IBaseDialog(context, R.style.dialogThemeBase) {
            @Override
            public int setLayoutID() {
                return R.layout.view_dialog_playerinfo;
            }
        };
        enterDialog.setCancelable(true);

        llcontent = (LinearLayout)enterDialog.findViewById(R.id.ll_content);
        textViewName = (TextView) enterDialog.findViewById(R.id.textViewPlayerName);
        textViewJob = (TextView) enterDialog.findViewById(R.id.textViewJob);
    }

    public void setDatas(String name, String job, List<LineupItem.Influence> list) {
        this.listInfluence = list;

        textViewName.setText(name);
        textViewJob.setText("(" + job + ")");
        // Earlier rows are removed first so that repeated calls do not stack rows from a previous
        // player.
        llcontent.removeAllViews();
        // The order matches the str arrays below: name, then the high-to-low transition, then the
        // difference.
        int[] ids = {R.id.tv_title, R.id.tv_text2, R.id.tv_text3};

        LayoutInflater infalter = LayoutInflater.from(context);
        for (LineupItem.Influence influence : list) {
            // The row is inflated with attachToRoot false so the parent's layout params apply,
            // then added explicitly.
            View itemView = infalter.inflate(R.layout.view_dialog_playerinfo_item, llcontent, false);
            llcontent.addView(itemView);
            ImageView iv_image01 = (ImageView) itemView.findViewById(R.id.iv_image01);
            // rate items show their values as percentages
            if (influence.name.indexOf("率") > 0) {
                String[] str = {influence.name, influence.high.replace("%","") + "%" + " → " + influence.low.replace("%","") + "%", influence.difference};
                for (int i = 0; i < ids.length; i++) {
                    TextView textView = (TextView) itemView.findViewById(ids[i]);
                    textView.setText(str[i]);
                }
            } else {
                String[] str = {influence.name, influence.high + " → " + influence.low, influence.difference};
                for (int i = 0; i < ids.length; i++) {
                    TextView textView = (TextView) itemView.findViewById(ids[i]);
                    textView.setText(str[i]);
                }
            }
            // Each row is freshly inflated, so hiding the arrow when isup is neither "1" nor "-1"
            // affects only that row.
            if ("1".equals(influence.isup)) {
                iv_image01.setImageResource(R.drawable.ic_odds_up_angle);
            } else if ("-1".equals(influence.isup))
                iv_image01.setImageResource(R.drawable.ic_odds_down_angle);
                    else {
                    iv_image01.setVisibility(View.GONE);
            }
        }
        enterDialog.show();
    }
}
