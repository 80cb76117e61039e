/*
 * Shows one special topic: a header with its title, summary and image, and below it the topic's
 * posts from request "10041" keyed by the topic id. The intent extra "id1" is either a full
 * LearnSpecialItem, which fills the header at once, or a bare id string, in which case the header
 * is fetched with request "10046" when the list loads. Tapping a post opens its detail screen.
 */
package com.ixvevel.qqsd.chat.learn.special;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.learn.LearnItemAdapter;
import com.ixvevel.qqsd.chat.learn.LearnPostItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 专题详情
 */
@NameAnno(name = "球球讲堂→专题详情")
public class LearnSpecialDetialFragment extends IBasePullListViewFragment<LearnPostItem> {
    ImageView ivSpecial;
    TextView tvSummary;
    LearnSpecialItem learnSpecialItem;
    String id;

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderView(R.layout.header_learnspecial_main);
        ivSpecial = (ImageView) findViewByID(R.id.iv_special);
        tvSummary = (TextView) findViewByID(R.id.tv_summary);
        Serializable param = mContext.getIntent().getSerializableExtra("id1");
        // Any extra that is not a LearnSpecialItem is cast to String as the topic id.
        // learnSpecialItem then stays null, which setAPIRequest takes as the sign to fetch the
        // header.
        if (param instanceof LearnSpecialItem) {
            learnSpecialItem = (LearnSpecialItem) param;
            id = learnSpecialItem.id;
            updateUI();
        } else
            id = (String) param;

        setScrollLoadEnabledFalse();
    }

    private void updateUI() {
        getTitleBar().setTitleText(learnSpecialItem.title);
        tvSummary.setText(learnSpecialItem.summary);
        LoaderFactory.getLoader().loadImage(ivSpecial, learnSpecialItem.imglist);
    }

    private void getHeadData() {
        NetBuilder.create(mContext)
                .add("id", id)
                .start("10046", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // Replaces the item with the server's copy; once it is non-null, later
                        // refreshes skip this request.
                        learnSpecialItem = netEntity.getObjectData(LearnSpecialItem.class);
                        updateUI();
                    }
                });
    }

    @Override
    protected void setAPIRequest() {
        // The header request runs only while no item is known; the list request below is always
        // sent, with the same id.
        if (learnSpecialItem == null) {
            getHeadData();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        NetRequest.post("10041", map, this);
    }

    @Override
    protected void onItemClickSafely(LearnPostItem item, int position) {
        // The post's type is turned into a string by concatenation and passed along with its
        // thread id, marked as opened from a list.
        PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create().setThreadID(item.threadid).setFromList(true), item.type + "");
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LearnPostItem> listData) {
        return new LearnItemAdapter(context, listData);
    }
}
