package com.ixvevel.qqsd.usercenter.pushmsg;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.ViewUtils;

/**
 * Shared confirm dialog for the push subscription prompts, where an int type (0 match, 1
 * viewpoint, 2 user) indexes the title text, the checkbox text and the matching flag from
 * message/pushinfo/. Subclasses first call showMsgSimpDialog to learn whether that push is already
 * on, then call initView, attach a SimpleDialogClick and show. isshowCb is the state shared with
 * subclasses: it receives the server flag, follows checkbox clicks and is read when enter is
 * pressed. Cancel and close dismiss here, while enter leaves dismissal to its handler.
 */
public class MsgSimpDialog extends IBaseDialog {
    /**标题*/
    TextView tvTitle;
    /**内容*/
    TextView tvContent;
    /**取消、确定*/
    TextView tvCancle,tvEnter;
    /**是否关注*/
    boolean isshowCb;
    CheckBox cbAtt;
    /**0：本场推送，1：观点推送，2：推送*/
    int type = 0;
    /**
     * Indexed by type, so each array needs an entry for every type in use.
     */
    String[] strTitles = new String[]{"接收本场赛事的事件推送"," 您将订阅观点相关信息","接收TA的最新动态推送"};
    /**
     * The third entry is empty because initView hides the checkbox row for type 2.
     */
    String[] strAtts = new String[]{" 所有关注赛事将按本设置来执行"," 接收观点信息推送",""};
    SimpleDialogClick onSimpleDialogClick;
    TextView tv;

    @Override
    public int setLayoutID() {
        return R.layout.view_dialog_pushmsg;
    }

    public abstract static class SimpleDialogClick {
        public void onCancleClick() {}

        public void onEnterClick() {}
    }

    public abstract static class ShowSimpleDialogClick {
        public void IsShow(boolean isshow) {}
    }

    public abstract static class PMCallback {
        public void onError(NetEntity entity) {}

        public void onsuccess() {}
    }

    public MsgSimpDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public MsgSimpDialog setOnClickListener(SimpleDialogClick onSimpleDialogClick) {
        this.onSimpleDialogClick = onSimpleDialogClick;
        return this;
    }

    /**
     * Picks followfixture, viewpoint or ispush by the type argument rather than the field; for
     * example, type 1 with viewpoint "1" reports true. IsShow is reached only from onSuccess, so a
     * failed request reports nothing.
     */
    public void showMsgSimpDialog(int type, Context context, final ShowSimpleDialogClick showSimpleDialogClick) {
        NetBuilder.create(context)
                .asNewApi()
                .start("message/pushinfo/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        PushmsgFragment.DataItem dataItem = JSON.parseObject(entity.getData(), PushmsgFragment.DataItem.class);
                        String[] ss = new String[]{dataItem.followfixture, dataItem.viewpoint, dataItem.ispush};
                        if(showSimpleDialogClick != null){
                            showSimpleDialogClick.IsShow("1".equals(ss[type]));
                        }
                    }
                });
    }

    /**
     * Must run before the setters below, which dereference the views it looks up.
     */
    public MsgSimpDialog initView() {
        ViewUtils.setWindowDialogWidth(getWindow());
        tvTitle = (TextView) findViewByID(R.id.tvTitle);
        tvContent = (TextView) findViewByID(R.id.tvContent);
        tvCancle = (TextView) findViewByID(R.id.tvCancle);
        tvEnter = (TextView) findViewByID(R.id.tvEnter);
        cbAtt = (CheckBox) findViewByID(R.id.cbAtt);
        // isshowCb follows the box only through clicks, so until one happens it keeps whatever
        // value was set last, not the box's state.
        cbAtt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isshowCb = cbAtt.isChecked();
            }
        });
        tvTitle.setText(strTitles[type]);
        cbAtt.setText(strAtts[type]);
        findViewByID(R.id.llvcb).setVisibility(type == 2?View.GONE:View.VISIBLE);
        return this;
    }

    public MsgSimpDialog setcbAtt(boolean isShow) {
        isshowCb = isShow;
        // Only the checkbox itself is hidden; the surrounding llvcb row keeps the visibility
        // initView gave it.
        cbAtt.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }
    public MsgSimpDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }
    public MsgSimpDialog setContent(String content){
        tvContent.setText(content);
        return this;
    }
    public MsgSimpDialog setCancle(String cancle){
        tvCancle.setText(cancle);
        return this;
    }
    public MsgSimpDialog setEnter(String enter){
        tvEnter.setText(enter);
        return this;
    }
    public MsgSimpDialog setcbAtt(String att) {
        cbAtt.setText(att);
        return this;
    }
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.imClose, R.id.tvCancle,R.id.cbAtt, R.id.tvEnter};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancle:
            case R.id.imClose:
                if(onSimpleDialogClick != null){
                    onSimpleDialogClick.onCancleClick();
                }
                dismiss();
                break;
            // Enter does not dismiss, so the handler must close the dialog itself, typically after
            // its request returns.
            case R.id.tvEnter:
                if(onSimpleDialogClick != null){
                    onSimpleDialogClick.onEnterClick();
                }
                break;
        }
    }

}
