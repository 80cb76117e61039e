/*
 * Shows every tipper of a thread as a pull-to-load list, using the same request "20073" as the
 * tipping screen. It pages by sending the id of the last loaded row. The thread id and count come
 * from intent extras "id1" and "id2". The count is used only for the title, and each row opens the
 * tipper's profile.
 */
package com.ixvevel.qqsd.chat.detail;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有帖子打赏列表
 */
@NameAnno(name = "打赏详情")
public class RewardListFragment extends IBasePullListViewFragment<PostHeadItem.Rewardusers> {
    String threadid;
    @Override
    protected void initTitleBarListView() {
        threadid = mContext.getIntent().getStringExtra("id1");
        int count = mContext.getIntent().getIntExtra("id2", 0);
        // For example, a count of 12 gives the title "12人打赏" (12 people tipped).
        getTitleBar().setTitleText(count + "人打赏");
        getListView().addHeaderLine();
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("threadid", threadid);
        // The id is sent only when a tail item exists. When it is null the "id" parameter is left
        // out of the request.
        PostHeadItem.Rewardusers danxiaomiItem = getTailItem();
        if (danxiaomiItem != null) params.put("id", danxiaomiItem.id);
        // Unlike the fixed 30 on the tipping screen, the page size comes from the list view's
        // pager count.
        params.put("size",""+listView.getPagerCount());
        NetRequest.post("20073", params, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        JsonUtil jsonUtil = new JsonUtil(entity.data);
        // entity.data is replaced by the inner "list" string before parsing, so anything reading
        // entity after this sees only the array.
        entity.data = jsonUtil.getString("list");
        List<PostHeadItem.Rewardusers> datas = JSON.parseArray(entity.data, tClass);
        listView.setDataFromNetWork(datas);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder baseViewHolder, PostHeadItem.Rewardusers item, int position) {
        UserImageView userImageView = baseViewHolder.getView(R.id.civ_logo);
        userImageView.setUserImage(item);
        TextView username = baseViewHolder.getView(R.id.tv_name);
        username.setText(item.getUsername());
        Tools.setVipName(username,item.isVip());
    }

    @Override
    protected void onItemClickSafely(PostHeadItem.Rewardusers data, int position) {
        // Uses byuserid, not userid, as the profile to open.
        PersonMainInfoFragment.launch(mContext,data.byuserid);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_tipsdetial_people;
    }
}
