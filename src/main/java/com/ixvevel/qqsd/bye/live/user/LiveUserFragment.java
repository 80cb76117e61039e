/*
 * Shows a pull-to-refresh list of the users who joined a live session, loaded page by page with
 * request "60502". The live id and the participant count come from the extras "id1" and "id2".
 * Each row shows an avatar, a name and a follow tag, and tapping a row opens that user's main
 * page.
 */
package com.ixvevel.qqsd.bye.live.user;

import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;

import java.util.HashMap;

/**
 * 滚球直播用户参与页面
 */
@NameAnno(name = "滚球直播用户参与页面")
public class LiveUserFragment extends IBasePullListViewFragment<LiveUserItem> {
    @Override
    protected void initTitleBarListView() {
        rootView.setBackgroundResource(R.drawable.live_bg2);
        // liveId is read back by setAPIRequest and sent as the "lid" parameter.
        liveId = (String) getSerializableExtra("id1");
        String num = (String) getSerializableExtra("id2");
        getTitleBar().setTitleText(num + "人已参与");
        // Uses the dark title style on a transparent bar, drawn over the live background.
        getTitleBar().setDarkStyle().setTitleBarBackgroundResource(R.color._00000000);
    }
    String liveId;
    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();

        LiveUserItem tailItem = getTailItem();
        // Pages by cursor: the first page sends "0" and later pages send the id of the last loaded
        // item, with 20 items per page.
        map.put("id", tailItem == null ? "0" : tailItem.id);
        map.put("lid", liveId);
        map.put("size", "20");
        NetBuilder.create(mContext).addAll(map).start("60502", this);
    }

    @Override
    protected void onItemClickSafely(LiveUserItem liveUserItem, int position) {
        PersonMainInfoFragment.launch(mContext, liveUserItem.userid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, LiveUserItem liveUserItem, int position) {
        super.onAdapterBind(holder, liveUserItem, position);
        ImageView view = (ImageView) holder.getView(R.id.iv_user_image);
        LoaderFactory.getLoader().loadPersonImage(view, liveUserItem.headimg);

        holder.setText(R.id.tv_user_name, liveUserItem.username);
        // The follow tag shows only when isfollow is exactly 1; any other value hides it.
        holder.setVisibility(R.id.tv_follow, liveUserItem.isfollow == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_live_user;
    }
}
