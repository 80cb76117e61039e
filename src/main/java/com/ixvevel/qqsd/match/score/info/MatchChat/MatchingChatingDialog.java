/*
 * Bottom menu dialog for one chat participant that shows their avatar and nickname. It offers two
 * actions, and the labels depend on whether the current user is an admin: delete or clear for
 * admins, block or report for everyone else. getItem and isAdmin expose the participant and which
 * label set was used, so a chosen menu position can be mapped to the right action.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

public class MatchingChatingDialog extends BottomMenuDialog {

    CircularImageView civLogo;
    TextView tvName;

    MatchChattingItem item;
    boolean isAdmin;

    public boolean isAdmin() {
        return isAdmin;
    }

    public MatchingChatingDialog(Context context) {
        super(context);
        civLogo = (CircularImageView) findViewById(R.id.civ_logo);
        tvName = (TextView)findViewById(R.id.tv_name);

        // Admin status is read only once, here, so the menu labels stay as they are for the life
        // of the dialog.
        isAdmin = AppSaveData.getUserVInfo().isAdmin();

        if(isAdmin) {
            String[] data = {"删除(骂人或刷屏)","清空(明确广告行为)"};
            this.setDatas(data);
        }else {
            String[] data = {"屏蔽", "举报"};
            this.setDatas(data);
        }


    }

    public void setUserInfo(MatchChattingItem item) {
        this.item = item;
        LoaderFactory.getLoader().loadPersonImage(civLogo,item.headimg);
        tvName.setText(item.nickname);
    }

    public MatchChattingItem getItem() {
        return item;
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_match_chating;
    }

}
