/*
 * Offers a subscription to event pushes for one match, after first asking the server whether
 * pushes for followed matches are already on. setshow stores the match and sport, then
 * showMsgSimpDialog reads message/pushinfo/, and the dialog is built and shown only when
 * followfixture is not "1". Pressing enter posts message/addmatchpush/ with the checkbox state,
 * and both success and error notify the optional callback and dismiss the dialog.
 */
package com.ixvevel.qqsd.usercenter.pushmsg;

import android.content.Context;

import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 作用描述   ：接收本场赛事的全部信息
 */
public class FixtureMsgSimpDialog extends MsgSimpDialog{
    /**赛事ID*/
    String fid;
    /**true：篮球，false:足球*/
    boolean isbaskball;

    public FixtureMsgSimpDialog(Context context) {
        // Type 0 selects the match title, the match checkbox text and the followfixture flag of
        // pushinfo.
        super(context, 0);
    }

    public void setshow(final String fid, boolean isbaskball, final PMCallback onClickListener){
        this.fid = fid;
        this.isbaskball = isbaskball;
        showMsgSimpDialog(type, mContext, new ShowSimpleDialogClick() {
            @Override
            public void IsShow(boolean isshow) {
                // isshowCb takes the server flag here; when it is true no dialog appears and
                // onClickListener is never called.
                isshowCb = isshow;
                if(!isshow) {
                    initView()
                            .setOnClickListener(new SimpleDialogClick() {
                                @Override
                                public void onEnterClick() {
                                    setfixture(onClickListener);
                                }
                            }).show();
                }
            }
        });
    }

    /**接收本场赛事的全部信息*/
    private void setfixture(final PMCallback onClickListener) {
        new NetBuilder(mContext)
                .add("stype",isshowCb?1:0)
                .add("fid",fid)
                .add("type",isbaskball? 2:1)
                .asNewApi()
                .start("message/addmatchpush/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        if(onClickListener != null){
                            onClickListener.onsuccess();
                        }
                        FixtureMsgSimpDialog.this.dismiss();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        if(onClickListener != null){
                            onClickListener.onError(entity);
                        }
                        FixtureMsgSimpDialog.this.dismiss();
                    }
                });
    }
}
