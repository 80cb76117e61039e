/*
 * Shows the tipping screen for a post. It reads the post, the tip count, a price id and a list of
 * amounts from the launching intent, then shows the author, a grid of amounts and a grid of
 * earlier tippers fetched from the server. Tapping an amount builds a PayHelper payment tagged
 * with the thread id. A successful result closes the screen with RESULT_OK. Activity results are
 * passed on to that PayHelper, so payment results that come back through the activity still reach
 * its callback. The intent must be read in initView before startGetMyData uses item.threadid.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.gridview.DividerGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情→打赏
 */
@NameAnno(name = "帖子详情→打赏")
public class RewardFragment extends IBaseFragment {
    GridView moneyList;
    DividerGridView peopleList;
    /**
     * The post being tipped. It is set from intent extra "id1" and used for the header, the thread
     * id in requests and the author's profile link.
     */
    BasePostTypeItem item;
    int rewardcount;
    String priceid;
    List<String> listMoneys;
    PayHelper payHelper;
    /**
     * 已打赏人的adapter
     */
    SuperAdapter<BaseUInfoItem> peopleAdapter;

    @Override
    protected void initView() {
        moneyList = (GridView) findViewByID(R.id.gv_tips_money);
        peopleList = (DividerGridView) findViewByID(R.id.gv_tips_people);
        item = (BasePostTypeItem) mContext.getIntent().getSerializableExtra("id1");
        // Defaults to 0 when the extra is missing. It feeds both the "N人已打赏" label and the count
        // passed on to the full list.
        rewardcount = mContext.getIntent().getIntExtra("id2", 0);
        priceid = mContext.getIntent().getStringExtra("id3");
        listMoneys = mContext.getIntent().getStringArrayListExtra("id4");
        // For example, a count of 5 shows "5人已打赏" (5 people have tipped).
        mHolder.setText(R.id.tv_showpepple, rewardcount + "人已打赏");
        TextView tv_name = mHolder.getView(R.id.tv_name);
        tv_name.setText(item.getUsername());
        Tools.setVipName(tv_name, item.isVip());
        UserImageView uim_head = (UserImageView) findViewByID(R.id.uim_head);
        uim_head.setUserImage(item);
        moneyList.setAdapter(new SuperAdapter<String>(mContext, listMoneys, R.layout.item_tipmoney) {
            @Override
            protected void onBind(BaseViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_money, "￥" + item);
            }
        });
        peopleAdapter = new SuperAdapter<BaseUInfoItem>(mContext, R.layout.item_tipreward) {
            @Override
            protected void onBind(BaseViewHolder holder, BaseUInfoItem item, int position) {
                UserImageView uimCiv_head = holder.getView(R.id.iv_popple);
                uimCiv_head.setUserImage(item);
            }
        };
        peopleList.setAdapter(peopleAdapter);
        peopleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside this listener item is the post field again, so the full list opens with
                // the post's thread id and the same tip count.
                startFragment(RewardListFragment.class, item.threadid, rewardcount);
            }
        });
        moneyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String money = listMoneys.get(position);
                // Kept in a field so onGetActivityResult can forward results to the payment in
                // progress. Each tap replaces it with a new payment.
                payHelper = PayHelper.create()
                        .setPriceId(priceid)
                        .setDescription("打赏")
                        .setMoney(money)
                        .setGoodType(7)
                        .add("threadid", item.threadid)
                        .startPay(mContext, new IComCallBacks<PayResultItem>() {
                            @Override
                            public void call(PayResultItem obj) {
                                LogUitls.print("收到", obj);
                                // Only a successful payment closes the screen. On any other result
                                // the user stays and can choose another amount.
                                if (obj.isPaySuccess()) {
                                    // RESULT_OK is set before finish so that whatever started this
                                    // activity can see the tip went through.
                                    mContext.setResult(Activity.RESULT_OK);
                                    mContext.finish();
                                }
                            }
                        });
            }
        });
        startGetMyData();
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        // Stays null until an amount is tapped, so results that arrive before then are ignored.
        if (payHelper != null) payHelper.onGetActivityResult(requestCode, data);
    }

    @Override
    public void onClick(View v) {
        // The cases match the ids returned by setClickIDs. The header image opens the post
        // author's profile by item.userid.
        switch (v.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.uim_head:
                PersonMainInfoFragment.launch(mContext, item.userid);
                break;
        }
    }

    @Override
    public void startGetMyData() {
        Map<String, String> map = new HashMap<>();
        // Appending "" turns the thread id into the string the parameter map needs.
        map.put("threadid", item.threadid + "");
        // Asks for a size of 30, so this preview holds at most what the server returns for that
        // size. The full list pages through the rest.
        map.put("size", 30 + "");
        NetBuilder.create(mContext).addAll(map).start("20073", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                JsonUtil jsonUtil = new JsonUtil(netEntity.data);
                // Only the "list" field of the response data is parsed. setDatas then replaces
                // whatever the people grid held before.
                List<BaseUInfoItem> list = JSON.parseArray(jsonUtil.getString("list"), BaseUInfoItem.class);
                peopleAdapter.setDatas(list);
            }
        });

    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_post_tip;
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.uim_head, R.id.iv_back};
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }
}
