/*
 * Lists UserMsgNoticeItem notices fetched with NetRequest.post("20024") and t=1, below a header
 * line and with larger dividers. Tapping a notice that has a link opens it either as a web page or
 * as an in-app action. Notices with contenttype 2 show an action button that opens
 * SuggestionFragment. A long press confirms, and then deleteMessage removes the row and posts
 * "20025" with t=4, keyed by messageid rather than id.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import java.util.HashMap;

/**
 * 消息详情----> 平台公告
 */
@NameAnno(name = "消息详情")
public class NoticeFragment extends IBasePullListViewFragment<UserMsgNoticeItem> {

    @Override
    protected void initTitleBarListView() {
        String ID = mContext.getIntent().getStringExtra("id1");
        // This header row shifts AdapterView positions, and the long-press handler compensates for
        // that.
        listView.addHeaderLineNoHeight();
        listView.setDividerBigHeight();

        getTitleBar().setTitleText(ID);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                LogUitls.print("onItemLongClick", position + "///" + listView.getHeaderCounts());
                // AdapterView positions include header rows, so the header count is subtracted:
                // with one header, position 1 maps to data index 0.
                final UserMsgNoticeItem item = getListData().get(position - listView.getHeaderCounts());
                SimpleDialog.create(mContext).setTvContent("是否删除该消息")
                        .setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {

                        int index = getListData().indexOf(item);
                        // Skips the delete when the item is no longer in the list.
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
        params.put("t", "1");
        NetRequest.post("20024", params, this);
    }

    @Override
    protected void onItemClickSafely(UserMsgNoticeItem item, int position) {
        String url = item.link;
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(url))
            return;
        AppGoManager appGoManager = new AppGoManager(mContext);
        // Any link that contains "http" anywhere opens as a web page with the notice title; every
        // other link goes to setActionAsApp.
        if (url.contains("http"))
            appGoManager.setActionAsWeb(url, item.title);
        else
            appGoManager.setActionAsApp(url);
        appGoManager.startAction();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, UserMsgNoticeItem item, int position) {

        TextView tv_usermessage_title = holder.getView(R.id.tv_usermessage_title);
        TextView tv_usermessage_time = holder.getView(R.id.tv_createtime);
        TextView tv_usermessage_content = holder.getView(R.id.tv_usermessage_content);
        TextView tv_action = holder.getView(R.id.tv_action);
        // The title is shown wrapped in 【】 brackets.
        tv_usermessage_title.setText("【" + item.title + "】");
        tv_usermessage_time.setText(item.createtime);
        tv_usermessage_content.setText(item.content);
        // The button in every row shares the fragment as its listener, so onClick cannot tell
        // which notice was tapped.
        tv_action.setOnClickListener(this);
        // The action button is shown, with its appeal label, only for contenttype 2. Both branches
        // set visibility, so a reused row view never keeps the previous item's state.
        if (item.contenttype != 2) {
            tv_action.setVisibility(View.GONE);
        } else {
            tv_action.setVisibility(View.VISIBLE);
            tv_action.setText("我要申诉");
        }
    }

    @Override
    public void onClick(View v) {
        // Opens SuggestionFragment for any click routed to the fragment.
        startFragment(SuggestionFragment.class);

    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_usermessage_notice;
    }

    /**
     * The row is removed before the request, which has no callback, so a failed request leaves the
     * list as it is. t=4 is paired with the item's messageid.
     */
    private void deleteMessage(int position) {
        UserMsgNoticeItem item = getListData().get(position);
        String id = item.messageid;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "4");
        params.put("id", id);
        NetRequest.post("20025", params, null);
    }
}
