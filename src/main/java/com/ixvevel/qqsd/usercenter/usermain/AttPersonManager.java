/*
 * Sends follow or unfollow requests for one user to the user/dealfriend/ endpoint and reports the
 * result to a callback from the caller. A caller creates an instance with a Context, sets the
 * target ID and name through the chained setters, and then calls startFollow. The ID is sent as
 * the touid parameter; the name appears only in the push prompt. When the Context implements
 * ILoadingDialog, a loading indicator is shown during the request and hidden on both outcomes.
 * After a successful follow, a dialog offers push notifications, which can lead to two more
 * requests in sequence.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;

public class AttPersonManager {

    private Context context;
    private String userID, userName;

    public static AttPersonManager create(Context context) {
        return new AttPersonManager(context);
    }

    /**
     * The loading indicator is optional: for a plain Context, dialog stays null and every show or
     * hide call is skipped.
     */
    private AttPersonManager(Context context) {
        this.context = context;
        if (context instanceof ILoadingDialog)
            dialog = (ILoadingDialog) context;
    }

    public AttPersonManager setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public AttPersonManager setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * The callback is stored in a field before the request because the anonymous network callback
     * reads it later. It receives only the requested state, and only on success or on the -301
     * follow path; other failures never reach it.
     */
    public void startFollow(boolean isFollowed, IComCallBacks<Boolean> comCallBacks) {
        this.comCallBacks = comCallBacks;
        //请求
        startFollow(isFollowed);
    }

    private ILoadingDialog dialog;

    private void startFollow(final boolean isFollowed) {
        if (dialog != null)
            dialog.showDialogForLoading();

        HashMap<String, String> map = new HashMap<>();
        map.put("touid", userID);
        // type is "1" when following and "2" when unfollowing.
        map.put("type", isFollowed ? "1" : "2");
        NetBuilder.create(context)
                .addAll(map)
                .asNewApi()
                .setiMessage(IMessage.noMessage)
                .start("user/dealfriend/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // The push prompt opens only after a follow, and the caller's callback
                        // then runs at once without waiting for the user's answer.
                        if (isFollowed) {
                            pushSet();
                        }
                        if (comCallBacks != null)
                            comCallBacks.call(isFollowed);
                        if (dialog != null)
                            dialog.hideDialogForLoading();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        if (dialog != null)
                            dialog.hideDialogForLoading();
                        // A -301 code on a follow request reaches the callback like a success but
                        // skips the push prompt. Any other error, including every failed unfollow,
                        // shows the server message and leaves the caller's state as it was.
                        if (isFollowed && entity.getCode() == -301) {
                            //已关注，执行成功的结果
                            if (comCallBacks != null)
                                comCallBacks.call(isFollowed);
                        } else {
                            SimpleDialog.create(context).showSingleInfo(entity.getMsg());
                        }
                    }
                });
    }

    private IComCallBacks<Boolean> comCallBacks;

    private void pushSet() {
        SimpleDialog.create(context)
                .setTvContent("您已成功关注\"" + userName + " \"\n 发帖时需要向您推送消息吗？")
                .setBtnLeft("不需要")
                .setBtnRight("需要推送")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("touid", userID);
                        map.put("type", "3");
                        NetBuilder.create(context)
                                .asNewApi()
                                .setiMessage(IMessage.allMessage)
                                .addAll(map)
                                .start("user/dealfriend/", new NetCallbackImpl() {
                                    @Override
                                    public void onSuccess(NetEntity entity) throws Exception {
                                        //点击需要推送后，按推送消息处理
                                        new NetBuilder(context)
                                                .setiMessage(IMessage.noMessage)
                                                .add("touid", userID)
                                                .asNewApi()
                                                .start("message/adduserpush/"
                                                        , null);
                                    }
                                });

                    }
                });
    }

}
