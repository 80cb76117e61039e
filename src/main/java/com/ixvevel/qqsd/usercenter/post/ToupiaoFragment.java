/*
 * Lists the posts the user voted in, with UserPostVoteItemAdapter drawing each UserVotepostObject.
 * Pages come from endpoint 20022 with t=3, where the reply list uses t=2. Tapping a row opens that
 * thread.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "投票")
public class ToupiaoFragment extends IBasePullListViewFragment<UserVotepostObject> {

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        // The title bar is hidden, so no title extra is read here, unlike the sibling fragments.
        getTitleBar().setVisibility(View.GONE);
        getListView().setEmptyViewOfDoubleLine(R.string.empty_msg_mine_votetie);
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<UserVotepostObject> list) {
        return new UserPostVoteItemAdapter(mContext, list);
    }

    @Override
    protected void setAPIRequest() {
        HashMap map = new HashMap<>();
        // Page number and size are read from the list view each time, so consecutive loads request
        // consecutive pages.
        map.put("pageno", "" + getListView().getPager());
        map.put("pagesize", "" + getListView().getPagerCount());
        map.put("t", "3");
        NetRequest.post("20022", map, this);
    }

    @Override
    protected void onItemClickSafely(UserVotepostObject item, int position) {
        PostDetailManager.launch(mContext, item.threadid);
    }
}
