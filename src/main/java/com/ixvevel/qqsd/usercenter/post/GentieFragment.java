/*
 * Lists the user's replies with UserPostReplyItemAdapter, titled from the "id1" extra. Pages come
 * from endpoint 20022 with t=2, and tapping a reply opens the thread it belongs to.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "跟帖")
public class GentieFragment extends IBasePullListViewFragment<UserReplypostObjet> {

    @Override
    protected void initTitleBarListView() {
        // The cast assumes "id1" was put as a String.
        String title = (String) getSerializableExtra("id1");
        getTitleBar().setTitleText(title);
        getListView().addHeaderLine();
        getListView().setEmptyViewOfDoubleLine(R.string.empty_msg_mine_gentie);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List list) {
        return new UserPostReplyItemAdapter(mContext,list);
    }


    @Override
    protected void setAPIRequest() {
        // Unlike FatieFragment's cursor paging, this list pages by number and size taken from the
        // list view; ToupiaoFragment uses the same endpoint with t=3.
        HashMap map = new HashMap<>();
        map.put("pageno", "" + getListView().getPager());
        map.put("pagesize", "" + getListView().getPagerCount());
        map.put("t", "2");
        NetRequest.post("20022", map, this);
    }

    @Override
    protected void onItemClickSafely(UserReplypostObjet item, int position) {
        PostDetailManager.launch(mContext, item.threadid);
    }
}
