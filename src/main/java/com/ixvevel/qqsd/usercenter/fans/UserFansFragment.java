/*
 * Shows the user's fans as a paged pull-to-refresh list. The title, a header line and a two-line
 * empty message are set up first. Each page request sends the list's current page to legal/myfans/
 * with this fragment as callback, FansItemAdapter binds the rows, and tapping one opens that fan's
 * profile by user id.
 */
package com.ixvevel.qqsd.usercenter.fans;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFansFragment extends IBasePullListViewFragment<UserFandataObjet> {

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        getTitleBar().setTitleText("我的粉丝");
        listView.setEmptyViewOfDoubleLine(R.string.empty_msg_mine_fans);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<UserFandataObjet> listDatas) {
        return new FansItemAdapter(context,listDatas);
    }

    @Override
    protected void setAPIRequest() {
        // The page number is sent as a string.
        Map pageMap = new HashMap();
        pageMap.put("page",""+listView.getPager());
        NetBuilder.create(mContext).addAll(pageMap).asNewApi().start("legal/myfans/",this);
    }

    @Override
    protected void onItemClickSafely(UserFandataObjet data, int position) {
        // Only the tapped fan's userid is passed on to the profile screen.
        PersonMainInfoFragment.launch(mContext,data.userid);
    }
}
