/*
 * Lists posts by userID as a paged pull-to-refresh list, requesting other/legalarticles/ with type
 * 2 and matchtype 0 and paging by the last item's threadid. Event bus handlers keep the loaded
 * items in step with support, delete and vote changes made elsewhere. Each handler touches only
 * the first item whose threadid matches, and refreshes the adapter only on a match.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.VoteView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

@NameAnno(name = "用户→帖子")
public class PersonTopicListFragment extends IBasePullListViewFragment<ChatListItem> {

    private String userID;
    /**
     * Must be called before the list first loads, because setAPIRequest sends userID as touid.
     */
    public PersonTopicListFragment setDatas(String userID) {
        this.userID = userID;
        return this;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }
    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }
    @Override
    protected boolean isLacyInit() {
        return true;
    }
    @Override
    protected void initTitleBarListView() {
        listView.addHeaderLineNoHeight();
        listView.setDividerBigHeight();

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> listData) {
        ChatListAdapter adapter = new ChatListAdapter(mContext, listData);
        adapter.setClickLogo(false);
        return adapter;
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("matchtype", "0");
        map.put("touid", userID);
        map.put("type", "2");
        ChatListItem lastItem = getTailItem();
        // The first page sends "0"; later pages send the tail item's threadid as the paging point.
        map.put("tid",lastItem!=null?lastItem.threadid:"0");
        NetBuilder.create(mContext).asNewApi().addAll(map).start("other/legalarticles/",this);

    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem item) {
        LogUitls.print(item);
        String tid = item.threadid;
        int isSupport = item.issupport;
        int supportCount = item.supportcount;
        for (ChatListItem chatItem : this.getListData()) {
            if (tid.equals(chatItem.threadid)) {
                chatItem.issupport = "" + isSupport;
                chatItem.supportcount = "" + supportCount;
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventDelete(EventItem.DeleteItem item) {
        LogUitls.print(item);
        String tid = item.threadId;
        for (int i = 0; i < getListData().size(); i++) {
            if (tid.equals(getListData().get(i).threadid)) {
                getListData().remove(i);
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventVote(EventItem.VoteEvent item) {
        String tid = item.threadid;
        List<VoteView.VotesItem> votes = item.votes;
        int voteCount = item.total;
        for (ChatListItem chatItem : this.getListData()) {
            if (tid.equals(chatItem.threadid)) {
                chatItem.votes = votes;
                chatItem.votecount = "" + voteCount;
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }
    @Override
    public void onSuccess(NetEntity entity) throws Exception {

        listView.setDataFromNetWork(ChatListItem.paraseList(entity));
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {
        PostDetailManager.launch(mContext, item.threadid);
    }
}
