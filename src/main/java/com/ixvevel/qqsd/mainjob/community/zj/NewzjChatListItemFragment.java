/*
 * Shows a circle's thread list that can only grow by loading more at its end, fetched from
 * "legal/expertthreads/" with the circle id taken from the parent fragment and the last loaded
 * thread id as the paging cursor. Responses are parsed inside an RxJavaUtils task and handed to
 * the list view. Clicks first go to ViewPointPayHelper and otherwise open the post detail screen.
 * EventBus handlers keep loaded items in step with like, delete and vote changes made elsewhere.
 * setFragment must be called before the first request, since setAPIRequest reads the circle id
 * from that fragment.
 */
package com.ixvevel.qqsd.mainjob.community.zj;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.chat.main.ChatListAdapter_new;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewzjChatListItemFragment extends     IBasePullListViewFragment<ChatListItem> implements ScrollableHelper.ScrollableContainer {

  int pageIndex;
  public NewzjChatListItemFragment setPageIndex(int page){pageIndex=page;return this;}
  NewzjChatListFragment fragment;
  /**
   * Required before loading: setAPIRequest dereferences this field without a null check.
   */
  public NewzjChatListItemFragment setFragment(NewzjChatListFragment f){fragment=f;return this;}

  @Override
  protected void initTitleBarListView() {
    getTitleBar().setVisibility(View.GONE);
    // Pull-down refresh is off, so new pages only come from loading more at the tail.
    setPullRefreshEnabledFalse();//不能下拉刷新
    listView.setDividerBigHeight();
    getListView().setOnScrollPauseLoadingPicture();
  }

  @Override protected void setAPIRequest() {
    final HashMap<String, String> map = new HashMap<>();
    map.put("type", fragment.getCircleID());
    // Cursor paging: an empty list has no tail, so an empty tid asks for the first page; otherwise
    // the last item's threadid asks for the threads after it.
    ChatListItem tail=getTailItem();
    if(tail==null)
      map.put("tid", "");
    else
      map.put("tid", tail.threadid);
    NetBuilder.create(mContext).addAll(map).asNewApi().start("legal/expertthreads/",this);
  }

  @Override public void onSuccess(NetEntity entity) throws Exception {
    RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<List<ChatListItem>>() {
      @Override public List<ChatListItem> onDoTask() throws Exception {
        return ChatListItem.paraseList(entity);
      }

      @Override public void onTaskCompleted(List<ChatListItem> chatListItems) {
        getListView().setDataFromNetWork(chatListItems);
        // After the first page arrives with data, the list jumps back to the top.
        if(getListView().isFirstPager()&&!getListData().isEmpty())
          getListView().getRefreshableView().setSelection(0);
      }
    });
  }


  @Override protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> listData) {
    ChatListAdapter_new adapter=new ChatListAdapter_new(mContext,listData);
    adapter.setFrom(2);
    return adapter;
  }

  ViewPointPayHelper viewPointPayHelper;
  @Override protected void onItemClickSafely(ChatListItem object, int position) {
    if(viewPointPayHelper==null)viewPointPayHelper=new ViewPointPayHelper(this);
    // The helper returns true when it has handled the click itself, and then no detail screen
    // opens.
    if(viewPointPayHelper.onHandleViewPoint(object,position))return;
    // Expert threads open detail with the thread id alone; other threads use the builder with the
    // from-list flag and also log click event A00136.
    if(object.isExpertThread()){
      DataStatisticsUtils.onEvent(mContext,"圈子","圈子-付费帖子详情");
      PostDetailManager.launch(mContext,object.threadid,object.type+"");
      return;
    }
    DCEventUtils.addClickEvent("A00136");
    DataStatisticsUtils.onEvent(mContext,"圈子","圈子-帖子详情");
    PostDetailManager.launch(mContext,PostDetailManager.ParamsBuilder.create().setThreadID(object.threadid).setFromList(true),object.type+"");
 }

  @Override public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
    if(!isInited())return;
    // The helper sees every result, even cancelled ones, before the OK check below.
    if(viewPointPayHelper!=null)viewPointPayHelper.onGetActivityResult(requestCode,data);
    if(!isResultOK)return;

    // When request 1451 returns OK, the list reloads after a 200 ms delay.
    if(requestCode==1451)
      listView.postDelayed(() -> getListView().doGetData(),200l);

  }

  @Override protected boolean isEventBus() {
    return true;
  }
  /**
   * With lazy init, the event handlers below drop events until isInited is true.
   */
  @Override protected boolean isLacyInit() {
    return true;
  }

  @Subscribe
  public void onEventLove(EventItem.LoveEventItem itme){
    if(!isInited())return;
    LogUitls.print(itme);
    String threadid=itme.threadid;
    int issupport=itme.issupport;
    int supportcount=itme.supportcount;
    // Only the first item with a matching thread id is updated; counts are stored as strings, and
    // the adapter is notified once.
    for(ChatListItem item:getListData()){
      if(threadid.equals(item.threadid)){
        item.issupport=issupport+"";
        item.supportcount=supportcount+"";
        getAdapter().notifyDataSetChanged();
        return;
      }
    }
  }

  @Subscribe
  public void onEventDelete(EventItem.DeleteItem itme){
    if(!isInited())return;
    String threadId=itme.threadId;
    // The index loop allows removal by position; returning right after remove avoids skipping or
    // shifting past the next element.
    for(int i=0;i<getListData().size();i++){
      if(threadId.equals(getListData().get(i).threadid)){
        getListData().remove(i);
        getAdapter().notifyDataSetChanged();
        return;
      }
    }
  }

  @Subscribe
  public void onEventVote(EventItem.VoteEvent item){
    if(!isInited())return;
    String threadid=item.threadid;
    List<VoteView.VotesItem> votes=item.votes;
    int total=item.total;
    for(ChatListItem itemi:getListData()){
      if(threadid.equals(itemi.threadid)){
        // The vote list from the event replaces the item's list, and the total becomes its vote
        // count.
        itemi.votes=votes;
        itemi.votecount=""+total;
        getAdapter().notifyDataSetChanged();
        return;
      }
    }

  }

  /**
   * Scrolls to the top only when the fragment is initialized and has items; the second log line
   * runs even when the list is empty.
   */
  public void setSelection0(){
    if(!isInited())return;
    if(!getListData().isEmpty()){
      getListView().getRefreshableView().setSelection(0);
      LogUitls.print("aa","选中一个");
    }
    LogUitls.print("aa","选中一个1");
  }

}
