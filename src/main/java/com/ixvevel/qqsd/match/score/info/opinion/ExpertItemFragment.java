/*
 * Pull-to-refresh list of expert opinions for the current match, with rows bound by ExpertAdapter.
 * setAPIRequest pages by sending the thread id of the last loaded item, and the sport flag set
 * through setIsBaskball picks the iszq value. Row taps open the post detail. A pay event from the
 * event bus marks the matching item as paid and redraws the list.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ExpertItemFragment extends IBasePullListViewFragment<OpinionItem> {
    /**
     * Defaults to football, so setIsBaskball must run before the first request for basketball data
     * to be asked for.
     */
    boolean isBaskball=false;

    @Override
    protected void initTitleBarListView() {
        setScrollLoadEnabledFalse();
        listView.setDividerBigHeight();
        listView.addHeaderLine();
        listView.getEmptyLayout()
                .setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, "本场暂无名人解读", "期待大神达人解读"));
    }

    public ExpertItemFragment setIsBaskball(boolean baskball) {
        isBaskball = baskball;
        return this;
    }

    @Override
    protected void setAPIRequest() {
        OpinionItem post = getTailItem();
        // With no items yet the tail is null and "0" is sent; otherwise the last loaded post's
        // thread id goes as tid.
        String lastId = (post == null ? "0" : post.threadid);
        // The score item is an FBallDetailItem even for basketball. Only the sport flag below
        // differs.
        FBallDetailItem fBallDetailItem = ScoreItemManager.getInstance().getItem(mContext);
        NetBuilder.create(mContext)
                .add("fid", fBallDetailItem.fid)
                .add("tid", lastId)
                .add("iszq", isBaskball?"2":"1")
                .start("40054", this);
    }

    @Override
    protected void onItemClickSafely(OpinionItem postItem, int position) {
        DataStatisticsUtils.onEvent(mContext, "赛事", "赛事-付费帖子详情");
        PostDetailManager.launch(mContext, postItem.threadid, "" + postItem.type);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<OpinionItem> listData) {
        return new ExpertAdapter(mContext, listData);
    }

    @Override
    protected boolean isEventBus() {
        return super.isEventBus();
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent item) {
        // Events arriving before the fragment is initialised are dropped, since there is no list
        // to update yet.
        if (!isInited()) return;
        String threadId = item.threadId;
        List<OpinionItem> listData = getListData();
        for (OpinionItem element : listData) {
            // Only the first post with the paid thread id is marked, and the loop returns right
            // after refreshing the adapter.
            if (threadId.equals(element.threadid)) {
                element.getFixtures().setPay();
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

}
