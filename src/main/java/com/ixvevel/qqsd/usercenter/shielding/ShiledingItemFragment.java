package com.ixvevel.qqsd.usercenter.shielding;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单管理中的单个列表页
 *
 */
public class ShiledingItemFragment extends IBasePullListViewFragment<ShieldingItem> {

    /**
     * Read by setAPIRequest, setBaseAdapter and setForbiden, so it must be set before the fragment
     * loads.
     */
    public int index;//2禁言 1不看他 3不让他看

    @Override
    protected void initTitleBarListView() {

    }

    /**
     * Returns this so ShiledingMainFragment can chain it onto the constructor.
     */
    public ShiledingItemFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + getListView().getPager());
        map.put("type", "" + index);
        NetBuilder.create(mContext).asNewApi().addAll(map).start("user/block/", this);
    }

    @Override
    protected void onItemClickSafely(ShieldingItem item, int position) {
        PersonMainInfoFragment.launch(mContext, item.userid);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ShieldingItem> listData) {
        return new ShiledingAdapter(mContext, listData, index).setClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            setForbiden(position, false);
        }
    };

    public void setForbiden(final int position, final boolean isForbiden) {

        // Mute uses the numbered request with uid and t, while both visibility lists go through
        // user/upblock/.
        if (index == 2) {

            HashMap<String, String> map = new HashMap<>();
            map.put("uid", getListData().get(position).userid);
            map.put("t", isForbiden ? "1" : "2");

            showDialogForLoading();
            // Both callbacks close the loading dialog; only success shows a toast.
            NetRequest.post("20067", map, NetParams.create().setiMessage(IMessage.errorMessage), new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    hideDialogForLoading();
                    ToastUtils.makeTextAndShow("取消成功");
                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    hideDialogForLoading();
                }
            });

        } else {
            showDialogForLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("touid", getListData().get(position).userid);
            // Follows the type scheme used in UserInfoMoreFragment, where 2 cancels not seeing him
            // and 4 cancels not letting him see; for example index 3 sends type 4.
            map.put("type", index == 1 ? "2" : "4");
            NetBuilder.create(mContext).setiMessage(IMessage.errorMessage).asNewApi().addAll(map).start("user/upblock/", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    hideDialogForLoading();
                    ToastUtils.makeTextAndShow("设置成功");
                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    hideDialogForLoading();
                }
            });
        }
        // Runs for both branches right after the request is issued, without waiting for either
        // callback.
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
    }
}
