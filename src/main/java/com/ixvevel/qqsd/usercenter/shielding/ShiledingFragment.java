/*
 * Pull-to-refresh list of blocked users in the personal center, paged by pageno and pagesize
 * through request 20066, with scroll-loading turned off and a fixed header. Each row's button goes
 * through clickListener to setForbiden, which posts request 20067 for that row's forbiduserid and
 * drops the row from the local list. Tapping the row itself opens that user's profile.
 */
package com.ixvevel.qqsd.usercenter.shielding;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心页面屏蔽页
 *
 */
@NameAnno(name = "屏蔽用户列表")
public class ShiledingFragment extends IBasePullListViewFragment<ShieldingItem> {

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("屏蔽用户");
        setScrollLoadEnabledFalse();
        getListView().addHeaderView(R.layout.head_shielding);

        getListView().setEmptyViewOfDoubleLine(R.string.no_pingbi);
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("pageno", "" + getListView().getPager());
        map.put("pagesize", "" + getListView().getPagerCount());
        NetRequest.post("20066", map, this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ShieldingItem> listData) {
        // Index 1 selects the unblock label from the adapter's show table.
        return new ShiledingAdapter(mContext, listData, 1).setClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position set in ShiledingAdapter.onBind, used below as an index into
            // getListData().
            int position = (int) v.getTag();
            setForbiden(position,false);
        }
    };

    public void setForbiden(final int position, final boolean isForbiden ){

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getListData().get(position).forbiduserid);
        // t is 1 to set and 2 to lift; the only caller passes false, so this screen sends 2.
        map.put("t", isForbiden ? "1" : "2");

        // The dialog is closed in onGetData, the single callback overridden here.
        showDialogForLoading();
        NetRequest.post("20067", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onGetData(NetEntity entity) throws Exception {
                // The loading dialog is hidden on success and on error.
                hideDialogForLoading();
            }
        });

        // The row is removed as soon as the request is issued, independent of the callback's
        // outcome; get(position) above must run first while position still points at this row.
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onItemClickSafely(ShieldingItem item, int position) {
        PersonMainInfoFragment.launch(mContext, item.forbiduserid);
    }
}
