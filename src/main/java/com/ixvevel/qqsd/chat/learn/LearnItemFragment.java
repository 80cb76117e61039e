/*
 * A pull-to-refresh list of posts for one tag, with a header tab strip that switches between
 * latest and hottest order. The selected tab sets mCountType and reloads the list. setAPIRequest
 * sends that order, the tag id and a cursor taken from the last loaded item. A tap opens the
 * post's detail screen.
 */
package com.ixvevel.qqsd.chat.learn;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.List;

@NameAnno(name = "球球讲堂→首页碎片")
public class LearnItemFragment extends IBasePullListViewFragment<LearnPostItem> {

    String strID;
    /**
     * The order sent as t: 1 is latest and 2 is hottest, matching tabs 0 and 1. It starts at 1.
     */
    int mCountType = 1;

    public LearnItemFragment setStrID(String strID) {
        this.strID = strID;
        return this;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void initTitleBarListView() {
        // Opened on its own by the chatlearn route, the tag id comes as "id1".
        if (strID == null) strID = mContext.getIntent().getStringExtra("id1");
        // The tab strip is looked up after this header is added, since pst_tabstrip is expected to
        // come from the header layout.
        listView.addHeaderView(R.layout.item_learn_header);
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        pagerSlidingTabStrip.initButtons(new String[]{"按最新", "按最热"});
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 leaves mCountType unchanged.
                switch (position) {
                    case 0:
                        mCountType = 1;
                        break;
                    case 1:
                        mCountType = 2;
                        break;
                }
                // Reloading after the order changes makes getStrID start again from an empty list
                // if the base class clears data on refresh.
                getListView().doGetData();
            }
        });
        getListView().setOnScrollPauseLoadingPicture();
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext)
                .add("t", mCountType)
                .add("tagid", strID)
                .add("id", getStrID())
                .start("10036", this);
    }

    /**
     * Builds the paging cursor. With no tail item, latest sends "" and hottest sends "-1".
     * Otherwise latest sends the last post's threadid and hottest its viewcount. For example, a
     * last item with viewcount 350 under hottest order gives "350".
     */
    private String getStrID() {
        LearnPostItem t = getTailItem();
        if (t == null) {
            switch (mCountType) {
                case 2:
                    return "-1";
                default:
                    return "";
            }
        } else {
            switch (mCountType) {
                case 2:
                    return String.valueOf(t.viewcount);
                default:
                    return t.threadid;
            }
        }
    }

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected void onItemClickSafely(LearnPostItem o, int position) {
        // setFromList(true) marks the launch as coming from a list, and the post type is passed as
        // a string.
        PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                .setThreadID(o.threadid)
                .setFromList(true), o.type + "");
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LearnPostItem> listData) {
        // The base list is backed by LearnItemAdapter, so rows use its post layout.
        return new LearnItemAdapter(mContext, listData);
    }

}
