/*
 * Shows a paged list of viewpoints for the cached match, either the selected or the full set
 * depending on isJinXuan. setAPIRequest posts "40042" with the fid, the last loaded threadid as a
 * cursor, and the flag. A tap goes to ViewPointPayHelper first, and only an unhandled tap opens
 * the post detail. EventBus handlers patch like counts and paid state in the loaded items and
 * redraw without a new request.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint;

import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.score.info.opinion.OpinionItem;
import com.ixvevel.qqsd.match.score.info.opinion.ViewPointAdapter;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GameViewPointItemFragment extends IBasePullListViewFragment<OpinionItem> {

    ViewPointPayHelper viewPointPayHelper;
    boolean isJinXuan = false;


    /**
     * Returns this for chaining. The flag must be set before the list is built, because both the
     * empty text and the request read it.
     */
    public GameViewPointItemFragment setJinxuan(boolean jinxuan) {
        isJinXuan = jinxuan;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setDividerBigHeight();
        listView.getEmptyLayout().setEmptyView(
                Tools.getEmptyViewOfDoubleLine(mContext,
                        isJinXuan ? "本场暂无精选观点" : "本场暂无球友观点", "期待大神达人解读")
        );
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
    }

    @Override
    protected void setAPIRequest() {
        // The last loaded item's threadid is sent as the paging cursor. With no items loaded, "0"
        // is sent instead.
        OpinionItem tailItem = getTailItem();
        NetBuilder.create(mContext)
                .add("fid", GameCacheManager.getInstance().getItem(mContext).fid)
                .add("t", tailItem == null ? "0" : tailItem.threadid)
                .add("isjx", isJinXuan ? "1" : "0")
                .add("iszq", "3")
                .add("tt", 1)
                .start("40042", this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<OpinionItem> listData) {
        return new ViewPointAdapter(mContext, listData);
    }

    @Override
    protected void onItemClickSafely(OpinionItem item, int position) {
        // The helper is created on the first tap and reused, and onGetActivityResult forwards
        // results only once it exists.
        if (viewPointPayHelper == null) {
            viewPointPayHelper = new ViewPointPayHelper(this);
        }

        // A false return means the helper did not take the tap, so an analytics event is logged
        // and the post opens with its threadid and its type as a string.
        if (!viewPointPayHelper.onHandleViewPoint(item, position)) {
            DataStatisticsUtils.onEvent(mContext, "赛事", "赛事-观点");
            PostDetailManager.launch(mContext, item.threadid, item.type + "");
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode, data);
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    public void refreshData() {
        if (listView != null) {
            listView.doGetData();
        }
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem item) {
        LogUitls.print(item);
        String threadid = item.threadid;
        int issupport = item.issupport;
        int supportcount = item.supportcount;
        // Only the first item with a matching threadid is updated, then the loop stops. The
        // event's threadid must be non-null because equals is called on it.
        for (OpinionItem items : getListData()) {
            if (threadid.equals(items.threadid)) {
                items.issupport = issupport;
                items.supportcount = supportcount;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent event) {
        // Events that arrive before setup are ignored.
        if (!isInited()) {
            return;
        }

        String threadId = event.threadId;
        for (OpinionItem items : getListData()) {
            if (threadId.equals(items.threadid)) {
                // Marks the matching post as paid in place and redraws the list.
                items.getFixtures().setPay();
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

}
