/*
 * Top-right pop-up menu for a post, built from a PostHeadItem. The constructor decides which
 * entries the current user sees, and onClick sends each tap to a confirmation, a second dialog or
 * a network call. The collect, top and recommend calls write their result back into the shared
 * headItem and the matching checkbox, so the item and the menu agree on later openings. Delete
 * posts a DeleteItem event and closes the host screen, while report is passed to a callback set
 * from outside through setComCallBacksReport.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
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
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Title:右上角弹出框
 */
public class MoreDialog extends IBaseDialog {

    CheckBox cbTop;
    CheckBox cbRecom;
    CheckBox cbCollect;
    TextView tvMove;
    View tvShare;
    TextView tvReport;
    TextView tvDel;

    /**
     * Invoked with null when a logged-in user taps report; if it was never set, the tap only
     * dismisses the menu.
     */
    IComCallBacks comCallBacksReport;
    /**
     * Created on the first move tap and reused afterwards, so the group list is fetched once per
     * MoreDialog.
     */
    MoreMoveDialog moveDialog;

    /**
     * Shared with the move dialog and changed in place by the network callbacks (iscollect, istop,
     * ismanurecom).
     */
    PostHeadItem headItem;

    public MoreDialog(Context context, PostHeadItem item) {
        super(context);
        this.headItem = item;
        cbTop = (CheckBox) findViewByID(R.id.tv_top);
        cbRecom = (CheckBox) findViewByID(R.id.tv_recom);
        cbCollect = (CheckBox) findViewByID(R.id.tv_save);
        tvMove = (TextView) findViewByID(R.id.tv_move);
        tvShare = findViewById(R.id.tv_share);
        tvReport = (TextView) findViewByID(R.id.tv_report);
        tvDel = (TextView) findViewByID(R.id.tv_del);

        // Both start hidden so that exactly one of them is shown below: delete for the post's
        // owner, report for anyone else.
        tvReport.setVisibility(View.GONE);
        tvDel.setVisibility(View.GONE);
        //显示和隐藏-没有权限的
        if (AppSaveData.getUserVInfo().isMySelf(item.userid)) {
            tvDel.setVisibility(View.VISIBLE);//删除
        } else {
            tvReport.setVisibility(View.VISIBLE);//举报
        }

        // Only admins get the top checkbox wired to onClick here, because tv_top is not among
        // setClickIDs; the checked states mirror the item's 1/0 values, e.g. istop 1 shows as
        // checked.
        if (AppSaveData.getUserVInfo().isAdmin()) {
            cbTop.setVisibility(View.VISIBLE);
            cbTop.setChecked(item.istop == 1);
            cbTop.setOnClickListener(this);

            tvMove.setVisibility(View.VISIBLE);
            cbRecom.setChecked(item.ismanurecom == 1);
        } else {
            cbTop.setVisibility(View.GONE);
            cbRecom.setVisibility(View.GONE);
            tvMove.setVisibility(View.GONE);
        }

        // Runs after the owner check, so a view-point item hides delete even for its owner.
        if (item.isViewPoint()) {
            tvDel.setVisibility(View.GONE);
        }
        if (!item.isShareOrAt()) {
            tvShare.setVisibility(View.GONE);
        } else {
            tvShare.setVisibility(View.VISIBLE);
        }

        getWindow().setGravity(Gravity.END | Gravity.TOP);
        // Tapping the dialog body closes it.
        findViewByID(R.id.tv_dialog_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The share entry has no case in onClick, so the caller supplies its action here; Android
     * keeps one click listener per view, so this replaces any earlier one on tv_share.
     */
    public void setOnShareClickListener(View.OnClickListener clickListener) {
        findViewByID(R.id.tv_share).setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        super.show();
        // Read again on every show because headItem.iscollect can change between openings, e.g.
        // after a collect call completes.
        cbCollect.setChecked(headItem.isCollect());
    }

    @Override
    public void onClick(View v) {
        // The menu closes before any action, so confirmations and the move dialog appear on their
        // own.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_report:
                if (LoginManager.isLoginAndRedict(mContext) && null != comCallBacksReport) {
                    comCallBacksReport.call(null);
                }
                break;
            case R.id.tv_move:
                // The first tap only constructs the move dialog, which shows itself once its group
                // list loads; later taps show the existing one.
                if (null == moveDialog) {
                    moveDialog = new MoreMoveDialog(mContext, headItem);
                } else {
                    moveDialog.show();
                }
                break;
            case R.id.tv_del:
                if (LoginManager.isLoginAndRedict(mContext)) {
                    postdelete();
                }
                break;
            case R.id.tv_save:
                if (LoginManager.isLoginAndRedict(mContext)) {
                    if (!headItem.isCollect())
                        postCollect(true);
                    else postCollect(false);
                }
                break;
            case R.id.tv_top:
                // Both the confirmation text and the action depend on the current istop: 0 asks to
                // pin and calls postTop(true), any other value asks to unpin.
                SimpleDialog.create(mContext).setTvContent(headItem.istop == 0 ?
                        "确定将该内容设置为【置顶】？" : "是否取消该内容【置顶】？").defaultBtnText()
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                if (headItem.istop == 0) postTop(true);
                                else postTop(false);
                            }
                        });
                break;
            case R.id.tv_recom:
                SimpleDialog.create(mContext).setTvContent(headItem.ismanurecom == 0 ?
                        "确定将该内容设置为【推荐】？" : "是否取消该内容【推荐】？").defaultBtnText()
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                if (headItem.ismanurecom == 0) postrecom(true);
                                else postrecom(false);
                            }
                        });
                break;
        }
    }

    public void setComCallBacksReport(IComCallBacks comCallBacksReport) {
        this.comCallBacksReport = comCallBacksReport;
    }

    /**
     * 删除帖子
     */
    private void postdelete() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tid", headItem.threadid);
        // On success the deleted thread id is broadcast on the EventBus, then the host screen is
        // closed; mContext must be an Activity for the cast to work.
        NetBuilder.create(mContext).asNewApi().addAll(map).setiMessage(IMessage.allMessage).start("thread/delthread/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                EventBus.getDefault().post(new EventItem.DeleteItem(headItem.threadid));
                //如果是自己删除
                ((Activity) mContext).finish();
            }
        });
    }


    /**
     * 收藏/取消收藏
     *
     * @param iscollect
     */
    private void postCollect(boolean iscollect) {
        // Cancelling sends the stored iscollect value as id, and collecting stores the number
        // parsed from entity.data, so the two calls form a round trip: data "57" gives iscollect
        // 57, which a later cancel sends back.
        if (!iscollect) {//取消收藏
            HashMap map = new HashMap();
            map.put("id", headItem.iscollect + "");
            NetRequest.post("20020", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    headItem.iscollect = 0;
                    cbCollect.setChecked(false);
                }
            });
        } else {//收藏
            HashMap map = new HashMap();
            map.put("uid", headItem.userid);
            map.put("threadid", headItem.threadid + "");
            map.put("othertype", "2");
            NetRequest.post("10014", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    headItem.iscollect = StringUtil.string2Int(entity.data);
                    cbCollect.setChecked(true);
                }
            });
        }
    }

    /**
     * 推荐/不推荐
     *
     * @param isTop
     */
    private void postrecom(boolean isTop) {
        // Recommend and cancel share endpoint 10014, told apart by othertype 6 or 7 and by the
        // request flag 0 or 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", headItem.userid);
        map.put("threadid", headItem.threadid);
        final int flag;
        if (isTop) {//推荐
            map.put("othertype", "6");
            flag = 0;
        } else {//取消推荐
            map.put("othertype", "7");
            flag = 1;
        }
        NetRequest.post("10014", map, NetParams.create().setFlag(flag)
                .setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // The final state follows the flag read back from the response, not the requested
                // action: 0 marks the item recommended, any other value clears it.
                if (entity.getFlagAsInteger() == 0) {
                    headItem.ismanurecom = 1;
                    cbRecom.setChecked(true);
                } else {
                    headItem.ismanurecom = 0;
                    cbRecom.setChecked(false);
                }
            }
        });
    }

    /**
     * 置顶/取消置顶
     *
     * @param isTop
     */
    private void postTop(boolean isTop) {
        // Same scheme as postrecom, with othertype 1 to pin and 4 to unpin.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", headItem.userid);
        map.put("threadid", headItem.threadid);
        final int flag;
        if (isTop) {//置顶
            map.put("othertype", "1");
            flag = 0;
        } else {//取消置顶
            map.put("othertype", "4");
            flag = 1;
        }
        NetRequest.post("10014", map, NetParams.create().setFlag(flag)
                .setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // A response flag of 0 sets istop to 1 and checks the box; any other flag sets
                // istop to 0 and unchecks it.
                if (entity.getFlagAsInteger() == 0) {
                    headItem.istop = 1;
                    cbTop.setChecked(true);
                } else {
                    headItem.istop = 0;
                    cbTop.setChecked(false);
                }
            }
        });
    }

    @Override
    public int[] setClickIDs() {
        // Taps on these entries reach onClick; tv_top is absent and is wired only for admins in
        // the constructor.
        return new int[]{R.id.tv_del, R.id.tv_save, R.id.tv_share, R.id.tv_report, R.id.tv_move, R.id.tv_recom};
    }

    @Override
    public int setLayoutID() {
        return R.layout.item_chat_posthome_poplist;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimLeftInRightOut;
    }
}
