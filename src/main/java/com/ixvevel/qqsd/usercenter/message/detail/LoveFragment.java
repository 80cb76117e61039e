/*
 * Lists LoveMeItem entries fetched with NetRequest.post("20023") and t=3, and shows each title
 * with its first word turned into a clickable user-name span. A tap on an item with OK status
 * opens PostDetailManager in one of three ways, depending on type and postid. A tap on an item
 * without OK status shows a toast and deletes the item. A long press confirms, and then
 * deleteMessage removes the row and posts "20025" with t=3.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.UserNameClickSpan;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

/**
 * 消息详情中的---Love me
 */
@NameAnno(name = "消息详情")
public class LoveFragment extends IBasePullListViewFragment<LoveMeItem> {
    @Override
    protected void initTitleBarListView() {
        String ID = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText(ID);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is used as a data index with no header offset.
                final LoveMeItem item = getListData().get(position);
                SimpleDialog.create(mContext).setTvContent("是否删除该消息")
                        .setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        int index = getListData().indexOf(item);
                        // indexOf returns -1 if the item was already removed, and in that case the
                        // confirmation does nothing.
                        if (index >= 0) deleteMessage(index);
                    }
                });
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", listView.getPager() + "");
        params.put("pagesize", listView.getPagerCount() + "");
        // Same request code as ATFragment; only the t value differs.
        params.put("t", "3");
        NetRequest.post("20023", params, this);
    }

    @Override
    protected void onItemClickSafely(LoveMeItem item, int position) {
        if (item.isStatusOK()) {
            // type 4 is checked before postid, and such items open with the type passed as the
            // String "4".
            boolean isActivity = item.type == 4;
            if (isActivity) {
                PostDetailManager.launch(mContext, item.threadid, item.type + "");
            } else if ("0".equals(item.postid)) {
                PostDetailManager.launch(mContext, item.threadid);
            } else {
                PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                        .setThreadID(item.threadid)
                        .setFromReply(true)
                        .setFatherid(item.postid));
            }

        } else {
            ToastUtils.makeTextAndShow("该消息已删除");
            // Unlike ATFragment, a tap on an item without OK status goes through deleteMessage, so
            // "20025" with t=3 is posted for it.
            deleteMessage(position);
        }

    }

    /**
     * Splits the title at its first space. For "user1 liked your post", "user1" becomes a span
     * tied to byuserid, and " liked your post", leading space kept, is appended as plain text. A
     * title with no space is shown whole, and a null title throws on indexOf.
     */
    private void setColorText(TextView textView, LoveMeItem item) {
        String str = item.title;
        int posSpace = str.indexOf(" ");
        if (posSpace != -1) {
            String text1 = str.substring(0, posSpace);
            String text2 = str.substring(posSpace);
            textView.setText(new UserNameClickSpan(text1, item.byuserid).getString());
            textView.append(text2);
            // Without a link movement method the span would not receive clicks.
            textView.setMovementMethod(Tools.LinkMovementClickMethod.getInstance());
        } else {
            textView.setText(str);
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_loveme;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, LoveMeItem item, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvTitle = holder.getView(R.id.tv_title);
        setColorText(tvName, item);
        // The title view stays hidden because the name view already shows the whole title.
        tvTitle.setVisibility(View.GONE);
        tvTime.setText(item.createtime);
    }


    /**
     * The row is removed before the request, and the request has no callback, so the row stays
     * gone whatever the server replies.
     */
    private void deleteMessage(int position) {
        LoveMeItem item = getListData().get(position);
        String id = item.id;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "3");
        params.put("id", id);
        NetRequest.post("20025", params, null);
    }
}
