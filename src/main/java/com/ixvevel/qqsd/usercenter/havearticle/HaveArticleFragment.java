/*
 * Shows the purchased paid articles as a paged pull-to-refresh list with one list per tab, using
 * the titles from setTitleString. setAPIRequest builds each page request from the tab index and
 * the last loaded item, and tags the request with that index. When the response arrives, onSuccess
 * uses the tag to give the parsed items to the list of the tab that asked for them. Tapping an
 * item opens its post detail and logs a statistics event.
 */
package com.ixvevel.qqsd.usercenter.havearticle;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.main.ChatListAdapter_new;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "我的→已购文章")
public class HaveArticleFragment extends IBaseViewPagerPullListViewFragment<ChatListItem> {

    @Override
    protected void onConfigView(int mType, View view, PulltoRefreshAAMListView pullToRefreshList) {
        pullToRefreshList.getEmptyLayout().setEmptyMessage("您暂无付费阅读文章");
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> datas, int mType) {
        ChatListAdapter_new adapter = new ChatListAdapter_new(mContext, datas);
        adapter.setSHowLine15(true);
        adapter.setHaveBuy(true);
        return adapter;
    }

    @Override
    protected void initViewPagerListView() {
        getTitleBar().setTitleText("已购推荐");
    }

    @Override
    protected void setAPIRequest(int mType) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Tabs are zero-based and the server type is one-based, so tab 0 sends "1" and tab 1 sends
        // "2".
        map.put("type", "" + (mType + 1));
        ChatListItem tailItem = getCurTailItem();
        // With nothing loaded yet there is no tail item, so an empty tid is sent; otherwise the
        // last item's threadid tells the server where the next page continues.
        if (tailItem == null) {
            map.put("tid", "");
        } else {
            map.put("tid", tailItem.threadid);
        }
        NetBuilder.create(mContext)
                .asNewApi()
                .addAll(map)
                .setFlag(mType)
                .start("correct/buyaricles/", this);
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {
        PostDetailManager.launch(mContext, item.threadid, "" + item.type);
        DataStatisticsUtils.onEvent(mContext,"我的","已购文章-付费帖子详情");
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The flag was set from an int, so it comes back as an Integer and indexes listViews
        // directly.
        listViews[(Integer) entity.flag].setDataFromNetWork(ChatListItem.paraseList(entity));
    }

    @Override
    protected String setTitleString() {
        return "足球|篮球";
    }
}
