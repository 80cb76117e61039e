package com.ixvevel.qqsd.usercenter.message;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.mainjob.score.subscribe.SubscoribeFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ATFragment;
import com.ixvevel.qqsd.usercenter.message.detail.LoveFragment;
import com.ixvevel.qqsd.usercenter.message.detail.NoticeFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ReplyFragment;
import com.ixvevel.qqsd.usercenter.message.detail.VoteFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "消息")
public class UserMsgFragment extends IBaseTipsListViewFragment<UserMsgFragment.OneItem> {

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_user_msg;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_msg;
    }

    UserRedPoint mState;
    View viewHeader;

    public UserMsgFragment() {
        mState = AppSaveData.getUserRedPoint();
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("消息");
        viewHeader = findViewById(R.id.ll_001);
        viewHeader.setVisibility(View.GONE);
        getTipsView().setNoDivider();
        List<OneItem> data = new ArrayList<>(5);

        OneItem oneAT = new OneItem("@我的", R.drawable.ic_usermsg_at, mState.atnum) {
            @Override
            void goNextPage() {
                startFragment(ATFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.atnum > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("item", "atnum");
                    NetBuilder.create(mContext).asNewApi().addAll(map).start("message/upreddot/", null);
                    mState.atnum = 0;
                }
            }
        };

        OneItem oneComment = new OneItem("回复我的", R.drawable.ic_usermsg_reply, mState.replynum) {
            @Override
            void goNextPage() {
                startFragment(ReplyFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.replynum > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("item", "replynum");
                    NetBuilder.create(mContext).asNewApi().addAll(map).start("message/upreddot/", null);
                    mState.replynum = 0;
                }
            }
        };
        OneItem oneLove = new OneItem("喜欢我的", R.drawable.ic_usermsg_love, mState.supports) {
            @Override
            void goNextPage() {
                startFragment(LoveFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.supports > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("item", "supports");
                    NetBuilder.create(mContext).asNewApi().addAll(map).start("message/upreddot/", null);
                    mState.supports = 0;
                }
            }
        };
        OneItem oneVote = new OneItem("投票通知", R.drawable.ic_usermsg_toupiao, mState.noticemsg) {
            @Override
            void goNextPage() {
                startFragment(VoteFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.noticemsg > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("item", "noticemsg");
                    NetBuilder.create(mContext).asNewApi().addAll(map).start("message/upreddot/", null);
                    mState.noticemsg = 0;
                }
            }
        };

        OneItem oneNotice = new OneItem("系统通知", R.drawable.ic_usermsg_notice, mState.systemmsg) {
            @Override
            void goNextPage() {
                startFragment(NoticeFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.systemmsg > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("item", "systemmsg");
                    NetBuilder.create(mContext)
                            .asNewApi().addAll(map).start("message/upreddot/", null);
                    mState.systemmsg = 0;
                }
            }
        };

        OneItem oneRemind = new OneItem("滚球/数据变动提醒", R.drawable.ic_usermsg_notice, mState.ballroll + mState.odds) {
            @Override
            void goNextPage() {
                startFragment(SubscoribeFragment.class);
            }

            @Override
            void onDelMessage() {
                if (mState.ballroll + mState.odds > 0) {
                    for (String item : new String[]{"ballroll", "odds"}) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("item", item);
                        NetBuilder.create(mContext).asNewApi().addAll(map).start("message/upreddot/", null);
                    }
                    mState.ballroll = 0;
                    mState.odds = 0;
                }
            }
        };

        data.add(oneAT);
        data.add(oneComment);
        data.add(oneLove);
        data.add(oneVote);
        data.add(oneNotice);
        data.add(oneRemind);
        setListDataAndNotifyData(data);

        //提示是否打开通知
        tipHelper = new MessageOpenTipHelper(mContext, viewHeader).initTips();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, OneItem itemData, int position) {
        holder.setImageResource(R.id.iv_icon, itemData.leftRes);
        holder.setText(R.id.tv_num, itemData.num == 0 ? null : itemData.num + "");
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvTitle.setText(itemData.name);
        holder.setVisibility(R.id.line1, position == listData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onItemClickSafely(OneItem item, int position) {
        if (item.num != 0) {
            item.num = 0;
            getAdapter().notifyDataSetChanged();
        }
        item.onDelMessage();
        item.goNextPage();
    }

    MessageOpenTipHelper tipHelper;

    @Override
    public void onResume() {
        super.onResume();
        if (tipHelper != null) {
            tipHelper.onResumeCheck();
        }
    }

    public static abstract class OneItem {
        public String name;
        public int leftRes;
        public int num;

        public OneItem(String name, int leftRes, int num) {
            this.name = name;
            this.leftRes = leftRes;
            this.num = num;
        }

        abstract void goNextPage();

        abstract void onDelMessage();
    }
}
