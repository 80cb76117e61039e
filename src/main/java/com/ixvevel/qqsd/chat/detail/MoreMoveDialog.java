/*
 * Move-to-group dialog for a post: construction shows the host's loading indicator and fetches the
 * group list, and the dialog shows itself only when that list arrives. The post's current group is
 * filtered out before the names are listed, and the filtered list is kept so a tapped position
 * maps back to its group. Picking a row asks for confirmation, then posts the move and closes the
 * dialog on success.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.CenterMenuDialog;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreMoveDialog extends CenterMenuDialog implements IComCallBacks<Integer> {
    /**
     * Filtered group list, in the same order as the displayed names; call looks up entries by the
     * tapped position.
     */
    private List<ChatMainItem> mListHot;
    PostHeadItem headItem;

    public MoreMoveDialog(final Context context, final PostHeadItem headItem) {
        super(context);
        this.headItem = headItem;
        setTitleText("请选择要移动到的圈子");
        // The context must be an IBaseActivity, since the loading indicator belongs to it.
        final IBaseActivity activity= (IBaseActivity) context;
        activity.showDialogForLoading();
        NetRequest.post("10047", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                activity.hideDialogForLoading();
                // Shown before the list is filled; setDatas below supplies the rows.
                MoreMoveDialog.this.show();
                mListHot = JSON.parseArray(entity.data, ChatMainItem.class);
                // 去掉帖子当前所在的圈子
                List<ChatMainItem> temp=new ArrayList<>(mListHot.size());
                for (ChatMainItem item : mListHot) {
                    // For example, a post in group 3 with groups 1, 3 and 5 returned leaves 1 and
                    // 5 to choose from.
                    if(!headItem.groupid.equals(item.groupid)){
                        temp.add(item);
                    }
                }
                mListHot=temp;
                ArrayList<String> listStr=new ArrayList<>(mListHot.size());
                for (ChatMainItem item : mListHot) {
                    listStr.add(item.groupname);
                }
                MoreMoveDialog.this.setDatas(listStr);
            }
        });
        // Row taps come back to call with the tapped position.
        setComCallBacks(this);
    }

    @Override
    public void call(final Integer obj) {
        // The position indexes mListHot, so it only matches the right group while that list keeps
        // the order used for listStr.
        SimpleDialog.create(mContext).setTvContent("确定将该帖子移动至\n" +
                "【" + mListHot.get(obj).groupname + "】吗？")
                .setBtnLeft("取消").setBtnRight("确定")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        HashMap map = new HashMap();
                        map.put("uid", headItem.userid);
                        map.put("threadid", headItem.threadid + "");
                        map.put("othertype", "5");
                        map.put("groupid", mListHot.get(obj).getGroupid() + "");
                        // Uses the same endpoint as the other post actions, with othertype 5 and
                        // the target groupid; on success only the dialog closes.
                        NetRequest.post("10014", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
                            @Override
                            public void onSuccess(NetEntity entity) throws Exception {
                                MoreMoveDialog.this.dismiss();
                            }
                        });
                    }
                });
    }
}
