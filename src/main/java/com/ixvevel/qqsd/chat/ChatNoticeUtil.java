/*
 * Keeps one process-wide flag recording whether the chat notice has been acknowledged. The flag is
 * loaded from ACache when the instance is first created and written back when the user closes the
 * notice dialog. checkIsRead returns true at once after that; until then it fetches the notice
 * with request "10044", shows it in a dialog that cannot be cancelled, and returns false. Callers
 * should go on only when it returns true.
 */
package com.ixvevel.qqsd.chat;

import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.cache.ACache;

public class ChatNoticeUtil {

    public static final String KEY_NOTICE = "chat_notice";

    private static ChatNoticeUtil util;

    private boolean isRead = false;

    private ChatNoticeUtil() {
        read();
    }

    private void read() {
        Object object = ACache.get(App.getContext()).getAsObject(KEY_NOTICE);
        if (object != null) {
            // save stores the flag as a Boolean, which is why the cached object is cast straight
            // to that type.
            isRead = (Boolean) object;
        }
    }

    private void save() {
        ACache.get(App.getContext()).put(KEY_NOTICE, Boolean.valueOf(isRead));
    }

    public static ChatNoticeUtil getInstance() {
        if (util == null) {
            util = new ChatNoticeUtil();
        }
        return util;
    }

    public boolean checkIsRead(final IBaseFragment fragment) {
        if (isRead) {
            return true;
        }

        // The loading dialog shown here is hidden in both onSuccess and onError.
        fragment.showDialogForLoading();
        NetBuilder.create(fragment.getContext())
                .start("10044", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity result) throws Exception {
                        // A null context means the fragment is no longer attached, so no dialog is
                        // built.
                        if (fragment.getContext() == null) {
                            return;
                        }
                        fragment.hideDialogForLoading();
                        JSONObject data = JSON.parseObject(result.data);
                        String title = data.getString("title");
                        String content = data.getString("content");
                        SimpleDialog.create(fragment.getContext())
                                .setTvTitle(title)
                                .setCancelableDialog(false)
                                .setTvContent(content)
                                .setSingleButton("我知道了")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onSingleClick(SimpleDialog mSimpleDialog) {
                                        // Pressing the button is the only way to set the flag,
                                        // since the dialog cannot be cancelled; saving right away
                                        // keeps it across restarts.
                                        isRead = true;
                                        save();
                                    }
                                }).getTvContent().setGravity(Gravity.LEFT);
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        fragment.hideDialogForLoading();
                    }
                });
        // The request is still running when this returns, so the caller gets false even if the
        // user acknowledges the notice later.
        return false;
    }
}
