/*
 * Right-top dialog of actions on another user's profile: a follow toggle, a block toggle and, for
 * admins only, clearing the user's data. The host seeds its state with setFollowed and setForbiden
 * and registers an IComCallBacks that receives follow changes, since no follow request is sent
 * here. Block changes go through setForbidenHandle, which updates local state and the checkbox
 * first and then posts the request. Clearing sends its own request after a confirmation, and each
 * handled click closes this dialog except a block attempt by a user without the right.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

public class UserInfoMoreDialog extends IBaseDialog {

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimLeftInRightOut;
    }

    /**
     * Views are looked up right after super(context), so the base class must already have inflated
     * the layout from setLayoutID; the clear entry's visibility is decided once here from the
     * saved admin flag.
     */
    public UserInfoMoreDialog(Context context, String userID) {
        super(context);
        this.userID = userID;
        vbRightAttention = (CheckBox) findViewByID(R.id.tv_more_attention);
        vbForbiden = (CheckBox) findViewByID(R.id.cb_forbiden);
        tvRightClear = (TextView) findViewByID(R.id.tv_more_clear);
        vbRightAttention.setOnClickListener(this);
        tvRightClear.setOnClickListener(this);
        vbForbiden.setOnClickListener(this);
        tvRightClear.setVisibility(AppSaveData.getUserInfoItem().isAdmin() ? View.VISIBLE : View.GONE);
        // Tapping the body area around the menu closes the dialog.
        findViewByID(R.id.tv_dialog_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
    }

    /**
     * Local copies of the server state; setForbidenHandle changes isForbiden before the server
     * replies.
     */
    boolean isFollowed, isForbiden;
    String userID;
    private CheckBox vbRightAttention, vbForbiden;
    private TextView tvRightClear;
    /**
     * Gets the new follow state on each follow click, and must be set before that click because it
     * is called directly.
     */
    IComCallBacks<Boolean> comCallBacks;

    public void setFollowed(boolean followed) {
        isFollowed = followed;
        updateFollowedUI();
    }

    public void setForbiden(boolean forbiden) {
        isForbiden = forbiden;
        updateForbidenUI();
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isForbiden() {
        return isForbiden;
    }

    public void setComCallBacks(IComCallBacks<Boolean> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    @Override
    public int setLayoutID() {
        return R.layout.ohter_admin_more;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already flipped its own checked state when this runs, so the booleans
        // here are the source of truth and the boxes are resynced from them.
        switch (v.getId()) {
            case R.id.cb_forbiden:
                // Blocking needs VIP or the level's shield right; blocking first asks for
                // confirmation, while unblocking is sent at once.
                if (AppSaveData.getVipInfo().isVip() || AppSaveData.getUserLevel().isCanShield()) {
                    if (!isForbiden) {
                        SimpleDialog.create(mContext)
                                .setTvTitle(mContext.getString(R.string.forbiden_dialog_title))
                                .setTvContent(mContext.getString(R.string.forbiden_dialog_content))
                                .setBtnLeft("取消").setBtnRight("确定")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog simpleDialog) {
                                        setForbidenHandle(true);
                                    }
                                });
                    } else {
                        setForbidenHandle(false);
                    }
                } else {
                    SimpleDialog.create(mContext)
                            .setTvContent("屏蔽仅限会员及LV15以上用户使用")
                            .setBtnLeft("取消").setBtnRight("立即开通")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog simpleDialog) {
                                    VipManager.openVipCommunity(mContext, "5");
                                }
                            });
                    // keep this dialog open behind the VIP prompt
                    return;
                }
                break;
            case R.id.tv_more_attention:
                // The value is only handed to the callback; no request is made and the label is
                // not refreshed here.
                isFollowed = !isFollowed;
                comCallBacks.call(isFollowed);
                break;
            case R.id.tv_more_clear:
                SimpleDialog.create(mContext)
                        .setTvContent("清除用户所有数据?")
                        .setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                // Only the uid is sent, and the null callback means nothing here
                                // reacts to the reply.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("uid", userID);
                                NetBuilder.create(mContext).setApi("20043")
                                        .setiMessage(IMessage.allMessage)
                                        .addAll(map).start("20043", null);
                            }
                        });
                break;
        }
        // Closes the menu on every path except the early return above; any confirmation opened
        // above acts on its own choice after this.
        dismiss();
    }

    public void updateForbidenUI() {
        vbForbiden.setChecked(isForbiden);
    }

    private void updateFollowedUI() {
        vbRightAttention.setChecked(isFollowed);
        vbRightAttention.setText(isFollowed ? "已关注" : "关注");
    }

    /**
     * 屏蔽操作
     *
     * @param isForbiden 是否屏蔽
     */
    private void setForbidenHandle(final boolean isForbiden) {
        // The parameter shadows the field, hence this.isForbiden; state and checkbox change before
        // the request and are not reverted here on failure. t is "1" to block and "2" to unblock,
        // e.g. setForbidenHandle(false) sends t=2.
        this.isForbiden = isForbiden;
        updateForbidenUI();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userID);
        map.put("t", isForbiden ? "1" : "2");
        NetRequest.post("20067", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Only unblocking shows a toast on success.
                if (!isForbiden) ToastUtils.makeTextAndShow("取消成功，该用户可在您的帖子内正常发言");
            }
        });
    }

    @Override
    public void show() {
        // Resyncing after showing undoes a checkbox flip left by an earlier block attempt that was
        // cancelled or refused.
        super.show();
        updateForbidenUI();
    }
}
