/*
 * Shows the replies under one comment as text rows in a LinearLayout. Each reply is rendered
 * through Tools.changeTextToFace with a name-to-user-id map built from the whole list. Tap and
 * long-press both find the reply through the row position stored as the text view's tag, then
 * branch on who the current user is. The user's own reply gets a delete menu. Another user's reply
 * gets a reply-or-report menu on long-press, or a direct reply request on tap. An admin gets a
 * three-choice report dialog. Reply requests go to comCallBacks together with mPosition, the index
 * set by setmPosition.
 */
package com.ixvevel.qqsd.chat.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.info.CommentcacheObject;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.ThreeButtonDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.List;

public class PostDetailInnerTextAdapter extends LinearLayoutAdapter<CommentcacheObject> {
    /**
     * Receives (mPosition, reply position) when the user chooses to reply. While it is null, reply
     * choices do nothing.
     */
    ISComCallBacks<Integer, Integer> comCallBacks;
    /**
     * Passed unchanged as the first argument to comCallBacks, so the receiver knows which outer
     * item these replies belong to.
     */
    int mPosition;

    public PostDetailInnerTextAdapter(LinearLayout mLayout) {
        super(mLayout, R.layout.item_reply_ohter);
    }

    /**
     * Created on the first tap of an own reply and reused afterwards. Its callback is replaced on
     * every tap so that it deletes the reply just tapped.
     */
    BottomMenuDialog popupWindowDel;

    /**
     * Sends request "10012" with the reply's uid and pid and no callback. The row is removed
     * locally straight away, without waiting for the server.
     */
    private void delReply(int position) {
        CommentcacheObject cacheObject = getDatas().get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", cacheObject.userid);
        map.put("pid", cacheObject.pid);

        NetBuilder.create(mContext).setiMessage(IMessage.allMessage).addAll(map).start("10012", null);

        getDatas().remove(position);
        notifyDataSetChanged();
    }

    /**
     * Sends request "10016" with projecttype 2, reporttype 0 and the reply's pid as projectid. The
     * t field is "1" when the user is also to be muted and "0" otherwise. The local list is not
     * changed.
     */
    private void report(final int position, final boolean isForverBidden) {
        final CommentcacheObject cacheObject = getDatas().get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", cacheObject.userid + "");
        map.put("projecttype", 2 + "");
        map.put("reporttype", 0 + "");
        map.put("t", isForverBidden ? 1 + "" : 0 + "");
        map.put("projectid", cacheObject.pid + "");

        NetBuilder.create(mContext).addAll(map).setiMessage(IMessage.allMessage).start("10016", null);
    }

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The tag is the position stored in onBind, used as an index into the current data.
            final int position = (int) v.getTag();
            final CommentcacheObject cacheObject = getDatas().get(position);
            // On the user's own reply, a long press behaves like a tap, so it also leads to the
            // delete menu.
            if (AppSaveData.getUserVInfo().isMySelf(cacheObject.userid)) {
                clickListener.onClick(v);
            } else if (AppSaveData.getUserVInfo().isAdmin()) {
                ThreeButtonDialog dialog = new ThreeButtonDialog(mContext);
                dialog.setTvContent("评论将被删除，是否禁言该用户").setBtnTop("是").
                        setBtnCenter("否").setBtnBottom("取消").setOnClickListener(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer obj) {
                        // Index 0 (the top button) reports the reply and mutes the author. Index 1
                        // reports without muting. Any other index does nothing.
                        switch (obj) {
                            case 0:
                                report(position, true);
                                break;
                            case 1:
                                report(position, false);
                                break;
                        }
                    }
                });
            } else {
                final BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(mContext);
                bottomMenuDialog.setDatas(new String[]{"评论", "举报"});
                bottomMenuDialog.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer obj) {
                        // Index 0 ("评论") forwards a reply request. Index 1 ("举报") opens the report
                        // picker with the reply's pid and author id.
                        switch (obj) {
                            case 0:
                                if (comCallBacks != null) {
                                    comCallBacks.call(mPosition, position);
                                }
                                break;
                            case 1:
                                SelecReportPopupWindow selecReportPopupWindow = new SelecReportPopupWindow(mContext);
                                selecReportPopupWindow.initData(cacheObject.pid, false, cacheObject.userid);
                                selecReportPopupWindow.show();
                                break;
                        }
                    }
                });
                bottomMenuDialog.show();
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // the same gesture.
            return true;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            CommentcacheObject cacheObject = getDatas().get(position);
            // Only the author's own reply offers deletion. For anyone else, a tap goes straight to
            // a reply request.
            if (AppSaveData.getUserVInfo().isMySelf(cacheObject.userid)) {
                if (popupWindowDel == null) {
                    popupWindowDel = new BottomMenuDialog(mContext);
                    popupWindowDel.setDatas(new String[]{"删除"});
                }
                popupWindowDel.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer obj) {
                        delReply(position);
                    }
                });
                popupWindowDel.show();
            } else {
                if (comCallBacks != null) {
                    comCallBacks.call(mPosition, position);
                }
            }
        }
    };

    /**
     * Maps each author's display name to a user id. It is rebuilt from scratch on every setDatas
     * and passed to changeTextToFace for every row.
     */
    HashMap<String, String> hashMapUserNameId = new HashMap<String, String>();

    @Override
    public void onBind(BaseViewHolder holder, CommentcacheObject item, int position) {
        if (item != null) {
            TextView tv_reply = (TextView) holder.getView(R.id.tv_reply);
            tv_reply.setText(item.content);
            // The author's name, id and the shared map go along with the content, so the rendered
            // text can tie names to users.
            Tools.changeTextToFace(tv_reply, item.getUname(), item.content, item.userid, hashMapUserNameId);
            // The row index is kept on the view so both listeners can find the reply later.
            tv_reply.setTag(position);
            tv_reply.setOnClickListener(clickListener);
            tv_reply.setOnLongClickListener(onLongClickListener);
        }
    }

    public void setComCallBacks(ISComCallBacks<Integer, Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public void setDatas(List<CommentcacheObject> list) {
        // The map is built before the list is handed to the base class, so any rows it binds see
        // the new names.
        collectUserNameIds(list);
        super.setDatas(list);
    }

    private void collectUserNameIds(List<CommentcacheObject> list) {
        hashMapUserNameId.clear();
        // Removes only the first null and changes the caller's list. Any further nulls are skipped
        // here and by the null check in onBind. For duplicate names the last user id wins.
        list.remove(null);
        for (CommentcacheObject cacheObject : list) {
            if (cacheObject == null) {
                continue;
            }
            hashMapUserNameId.put(cacheObject.getUname(), cacheObject.userid);
        }
    }
}
