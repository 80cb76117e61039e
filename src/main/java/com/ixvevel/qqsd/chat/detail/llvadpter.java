/*
 * Fills a LinearLayout with chat list rows. It hands row binding to a ChatListAdapter built over
 * the same data and keeps both adapters' data in step. Tapping a row logs statistics and opens the
 * post detail, with a separate launch path for expert threads.
 */
package com.ixvevel.qqsd.chat.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

import java.util.List;

public class llvadpter extends FullListViewAdapter<ChatListItem> {
    ChatListAdapter chatListAdapter;

    public llvadpter(final LinearLayout mLayout, List<ChatListItem> mDatas) {
        super(mLayout, mDatas, R.layout.item_chat_list2);
        // Serves only as a binding delegate. It gets the same list so that its onBind sees the
        // same rows.
        chatListAdapter = new ChatListAdapter(mLayout.getContext(), mDatas);
        setOnItemClickListener(new ISComCallBacks<ChatListItem, Integer>() {
            @Override
            public void call(ChatListItem data, Integer position) {
                // Expert threads are opened with just the thread id and type. Other threads also
                // log click event "A00136" and are launched through the builder with
                // setFromList(true).
                if (data.isExpertThread()) {
                    DataStatisticsUtils.onEvent(mLayout.getContext(), "圈子", "圈子-付费帖子详情");
                    PostDetailManager.launch(mLayout.getContext(), data.threadid, data.type + "");
                } else {
                    DCEventUtils.addClickEvent("A00136");
                    DataStatisticsUtils.onEvent(mLayout.getContext(), "圈子", "圈子-帖子详情");
                    PostDetailManager.launch(mLayout.getContext(), PostDetailManager.ParamsBuilder.create().setThreadID(data.threadid).setFromList(true), data.type + "");
                }
            }
        });
    }

    @Override
    public void setDatas(List<ChatListItem> datas) {
        // Both adapters must be updated together, or the delegate would bind from a stale list.
        super.setDatas(datas);
        chatListAdapter.setDatas(datas);
    }

    @Override
    public void onBind(BaseViewHolder baseViewHolder, ChatListItem dataItem, int i) {
        chatListAdapter.onBind(baseViewHolder, dataItem, i);
        // Hides the divider only on the last row. For example, with 3 rows the divider at index 2
        // is GONE and indexes 0 and 1 are VISIBLE.
        baseViewHolder.setVisibility(R.id.line_divider, i == getDatas().size() - 1 ? View.GONE : View.VISIBLE);
    }
}
