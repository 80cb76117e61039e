/*
 * Shows a rating prompt that the back key cannot cancel. Any click closes it first. The comment
 * button logs an event and opens the app market. The advice button logs an event and opens
 * SuggestionFragment, but only when LoginManager.isLoginAndRedict returns true. The close button
 * only dismisses.
 */
package com.ixvevel.qqsd.match.score.info;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.GoUtils;

public class CommentDialog extends IBaseDialog {
    public CommentDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.ic_close, R.id.ic_comment, R.id.ic_advice};
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every listed button, close included, closes the
        // dialog whatever branch runs.
        dismiss();
        switch (v.getId()) {
            case R.id.ic_comment:
                DataStatisticsUtils.onEvent(mContext,
                        "弹层"
                        , "评分反馈弹层-鼓励点击数");
                GoUtils.goMarket(mContext);
                break;
            case R.id.ic_advice:
                if (LoginManager.isLoginAndRedict(mContext)) {
                    DataStatisticsUtils.onEvent(mContext,
                            "弹层"
                            , "评分反馈弹层-反馈点击数");
                    AppLauncherUtils.startFragment(mContext, SuggestionFragment.class);
                }

                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_dialog_comment;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }
}
