/*
 * Shows one pull-to-refresh list of OpinionItem2 opinions for the current match and keeps its rows
 * in step with like and payment events from the event bus. setAPIRequest builds each page request
 * from the match fid, the 精选 and basketball flags and the list's pager, and the base class takes
 * the reply through onSuccess. Tapping a row opens the post detail screen. The @Subscribe handlers
 * patch the matching row in place and redraw it instead of reloading. Both flags must be set
 * before the view is initialised.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ViewPointItemFragment extends IBasePullListViewFragment<OpinionItem2> {
    ViewPointPayHelper viewPointPayHelper;
    ViewPointAdapter3 viewPointAdapter3;
    boolean isJinXuan = false;
    boolean isBaskball = false;

    public ViewPointItemFragment setJinxuan(boolean isJinXuan) {
        this.isJinXuan = isJinXuan;
        return this;
    }

    public ViewPointItemFragment setBaskball(boolean isBaskball) {
        this.isBaskball = isBaskball;
        return this;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<OpinionItem2> listData) {
        // Keeps its own reference to the adapter while also returning it to the base class.
        return viewPointAdapter3 = new ViewPointAdapter3(mContext, listData);
    }

    @Override
    protected boolean isEventBus() {
        // Opting in lets the @Subscribe methods below receive events; returning false would leave
        // like and paid states stale until the next reload.
        return true;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setDivider1pxHeight();
        // The empty-view text depends on isJinXuan, so setJinxuan must be called before
        // initialisation.
        this.listView.getEmptyLayout().setEmptyView(
                Tools.getEmptyViewOfDoubleLine(mContext, isJinXuan ? "本场暂无精选观点" : "本场暂无球友观点", "期待大神达人解读")
        );
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
    }

    @Override
    protected void setAPIRequest() {
        OpinionItem2 lastItem = getTailItem();

        // isjx is "1" for the 精选 list and "0" otherwise. matchtype is "2" for basketball and "1"
        // otherwise. page comes from the list's pager.
        NetBuilder.create(mContext).asNewApi()
                .add("fid", ScoreItemManager.getInstance().getItem(mContext).fid)
                .add("isjx", isJinXuan ? "1" : "0")
                .add("matchtype", isBaskball ? "2" : "1")
                .add("page", getListView().getPager())
                .start("correct/endfixarticle/", this);
    }

    @Override
    protected void onItemClickSafely(OpinionItem2 item, int position) {
        // Concatenating with "" turns item.type into the String the launcher takes, whatever type
        // it is declared as.
        PostDetailManager.launch(mContext, item.threadid, item.type + "");
    }

    @Override
    public void onGetActivityResult(boolean isPaySuccess, int requestCode, Intent data) {
        //支付返回，通知当前页面
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode, data);
        }
    }

    public void onSendSuccess() {
        // listView is null until the view is built. If a send succeeds before that, nothing is
        // requested, and the first load picks up the new opinion later.
        if (listView != null) {
            listView.doGetData();
        }
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem eventItem) {
        LogUitls.print(eventItem);
        String targetID = eventItem.threadid;
        int isSupport = eventItem.issupport;
        int loveCount = eventItem.supportcount;

        // Linear search that stops at the first row with the same thread id. targetID is the
        // receiver of equals, so an event with a null threadid would throw, while a row with a
        // null threadid simply doesn't match.
        for (OpinionItem2 item : getListData()) {
            if (targetID.equals(item.threadid)) {
                item.issupport = isSupport;
                item.supportcount = loveCount;

                // Only the fields on the existing item change, so a redraw is enough and no
                // network request is made.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent event) {
        // Events can arrive before the list is built; this skips them until then.
        if (!isInited()) return;
        String threadId = event.threadId;
        for (OpinionItem2 item : getListData()) {
            if (threadId.equals(item.threadid)) {
                // Marks the row as paid locally with "1". Other fields of the row are left as the
                // server last sent them.
                item.ispay = "1";
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }
}
