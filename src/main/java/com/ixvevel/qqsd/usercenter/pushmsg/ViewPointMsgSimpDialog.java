/*
 * Prompts the user to subscribe to viewpoint pushes, at most once per interval unless lockStatus
 * forces a check. setshow decides whether to query message/pushinfo/; if viewpoint pushes are
 * already on, or the check is skipped, iComCallBacks.call(1) runs instead of the dialog. Enter
 * posts uppushinfo with viewpoint flag 1, the same request PushmsgFragment sends for its second
 * switch, but only when the checkbox is ticked.
 */
package com.ixvevel.qqsd.usercenter.pushmsg;

import android.content.Context;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.StringUtil;

/**
 * 作用描述   ：订阅观点的处理
 */
public class ViewPointMsgSimpDialog extends MsgSimpDialog {
    /**
     * Threshold compared with StringUtil.distancethistime of the stored stamp, in whatever unit
     * that method returns.
     */
    long _7daty = 2;

    public ViewPointMsgSimpDialog(Context context) {
        // Type 1 selects the viewpoint title, the viewpoint checkbox text and the viewpoint flag
        // of pushinfo.
        super(context, 1);
    }

    /**
     * A true lockStatus always checks pushinfo. Otherwise it checks only when lockStatus/time2 is
     * empty or older than _7daty. The stamp is rewritten only on such calls that go on to check.
     * For example, with _7daty at 2, a call checks only if the previous check was more than
     * 2 units ago.
     */
    public ViewPointMsgSimpDialog setshow(boolean lockStatus, final PMCallback onClickListener, final IComCallBacks iComCallBacks){
        boolean flag;
        if(lockStatus){
            flag = true;
        }else{
            String string = SpUtils.getString("lockStatus", "time2","");
            flag = "".equals(string) || StringUtil.distancethistime(string) > _7daty;
            if (flag) {
                // The stamp is stored before the request, so even a failing pushinfo call delays
                // the next check.
                SpUtils.putString("lockStatus", "time2", StringUtil.thistime());
            }
        }
        if(flag){
            showMsgSimpDialog(type, mContext, new ShowSimpleDialogClick() {
                @Override
                public void IsShow(boolean isshow) {
                    // When the dialog is shown, isshow is false, so isshowCb starts false and only
                    // a tick on the checkbox makes enter subscribe.
                    isshowCb = isshow;
                    if(!isshow) {
                        initView()
                                .setOnClickListener(new SimpleDialogClick() {
                                    @Override
                                    public void onEnterClick() {
                                        setViewpoint(onClickListener);
                                    }
                                }).show();
                    }else{
                        // iComCallBacks is used without a null check here and in the skipped path,
                        // so callers must pass one.
                        iComCallBacks.call(1);
                    }
                }
            });
        }else {
            iComCallBacks.call(1);
        }

        return this;
    }

    /**订阅观点信息*/
    private void setViewpoint(final PMCallback onClickListener) {
        if(isshowCb) {
            NetBuilder.create(mContext)
                    .add("type", "viewpoint").add("flag", 1)
                    .asNewApi()
                    .setiMessage(IMessage.allMessage)
                    .start("message/uppushinfo/", new NetCallbackImpl() {

                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            if (onClickListener != null) {
                                onClickListener.onsuccess();
                            }
                        }

                        @Override
                        public void onError(NetEntity entity) throws Exception {
                            if (onClickListener != null) {
                                onClickListener.onError(entity);
                            }
                            ViewPointMsgSimpDialog.this.dismiss();
                        }
                    });
        }else{
            // Enter with the box unticked just closes the dialog, with no request and no callback.
            dismiss();
        }
    }
}
