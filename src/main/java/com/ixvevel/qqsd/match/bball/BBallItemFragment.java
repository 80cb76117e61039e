/*
 * One page of the basketball score pager. Its rows use BBallAdapter. The title, click and request
 * hooks are empty. pagerIndex comes from the chained setPagerIndex, and isAttFragment uses it to
 * tell whether this is the attention page.
 */
package com.ixvevel.qqsd.match.bball;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullPHListViewFragment;
import com.ixvevel.qqsd.match.score.ScoreTool;

import java.util.List;

/**
 * 篮球比分 完场 赛程 关注 fragment
 */
public class BBallItemFragment extends IBasePullPHListViewFragment<BBallItem> {

    protected int pagerIndex;

    @Override
    protected void initTitleBarListView() {

    }

    @Override
    protected void onItemClickSafely(BBallItem data, int pos) {

    }

    @Override
    protected void setAPIRequest() {

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<BBallItem> listData) {
        return new BBallAdapter(mContext,listData);
    }

    public BBallItemFragment setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
        return this;
    }

    public void doFilter() {
        isInited();
    }

    public boolean isAttFragment() {
        return ScoreTool.isPagerAttention(pagerIndex);
    }
}
