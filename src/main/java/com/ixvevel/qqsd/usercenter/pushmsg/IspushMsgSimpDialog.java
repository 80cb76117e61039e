/*
 * Asks whether to receive one user's latest activity pushes and, on enter, subscribes through
 * message/adduserpush/. The constructor builds the views and wires the enter handler at once, so
 * the caller only has to show the dialog, and no pushinfo query runs first. Type 2 hides the
 * checkbox row, and both success and error notify the optional callback and then dismiss.
 */
package com.ixvevel.qqsd.usercenter.pushmsg;

import android.content.Context;

import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.coderemind.IMessage;

/**
 * 作用描述   ：
 * 接收TA的最新动态推送
 */
public class IspushMsgSimpDialog extends MsgSimpDialog {
    /**好友ID*/
    String touid;

    public IspushMsgSimpDialog(Context context, String touid, final PMCallback onClickListener) {
        super(context, 2);
        this.touid = touid;
        this.mContext = context;
        // Type 2 gives the third title and hides the llvcb checkbox row, so only the title and the
        // two buttons matter here.
        initView();
        setOnClickListener(new SimpleDialogClick() {
            @Override
            public void onEnterClick() {
                setspush(onClickListener);
            }
        });
    }

    /**接收TA的最新动态推送*/
    private void setspush(final PMCallback onClickListener) {
        new NetBuilder(mContext)
                .setiMessage(IMessage.allMessage)
                .add("touid", touid)
                .asNewApi()
                .start("message/adduserpush/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        if(onClickListener != null){
                            onClickListener.onsuccess();
                        }
                        IspushMsgSimpDialog.this.dismiss();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        if(onClickListener != null){
                            onClickListener.onError(entity);
                        }
                        IspushMsgSimpDialog.this.dismiss();
                    }
                });
    }
}
