/*
 * Binds each Futures entry into a row with date, league, both team names and day text. It orders
 * the teams by sport and colours the tracked team and the "本场" day. A follow icon on each row
 * sends a follow or unfollow request. On success it flips the entry, posts an event and rebinds.
 * setteamId must run before binding for the colours and the request type to be correct.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 赛程适配器
 */

public class FuturesAdapterView extends FullListViewAdapter<Futures> implements View.OnClickListener {

    String teamId = "";
    boolean isBasketBall = false;
    Context mContext;

    public FuturesAdapterView(LinearLayout view, Context mContext) {
        // Starts with no data; rows come later through setDatas.
        super(view, null, R.layout.item_future_view);
        this.mContext = mContext;
    }

    @Override
    public void onBind(BaseViewHolder holder, Futures s, int position) {
        int nids = 6;
        TextView[] views = new TextView[nids];
        String[] ss = new String[nids];
        ss[0] = s.vsdate;
        ss[1] = s.lname;
        // Football shows home before away; basketball shows away before home, and the colouring
        // below follows the same order.
        ss[2] = isBasketBall ? s.awayname : s.homename;
        ss[3] = " VS ";
        ss[4] = isBasketBall ? s.homename : s.awayname;
        ss[5] = s.diffday;
        // The ids are in the same order as the ss indexes, so the ids and ss arrays pair up one to
        // one.
        int[] ids = new int[]{R.id.tv01, R.id.tv02, R.id.tv03
                , R.id.tv0301, R.id.tv0302, R.id.tv04
                , };
        // 前面三个、后面的三个
        for (int i = 0; i < nids; i++) {
            views[i] = (TextView) holder.getView(ids[i]);
            views[i].setText(ss[i]);
        }

        if (isBasketBall) {
            // A team is highlighted when its id equals teamId. With the default empty teamId, no
            // team is highlighted.
            views[2].setTextColor(mContext.getResources().getColor(teamId.equals(s.awayteamid) ? R.color._A85757 : R.color._464646));
            views[4].setTextColor(mContext.getResources().getColor(teamId.equals(s.hometeamid) ? R.color._A85757 : R.color._464646));
        } else {
            views[2].setTextColor(mContext.getResources().getColor(teamId.equals(s.hometeamid) ? R.color._A85757 : R.color._464646));
            views[4].setTextColor(mContext.getResources().getColor(teamId.equals(s.awayteamid) ? R.color._A85757 : R.color._464646));
        }
        // Putting the constant first keeps a null diffday from throwing; null just gets the normal
        // colour.
        views[5].setTextColor(mContext.getResources().getColor(("本场".equals(s.diffday))? R.color._A85757 : R.color._464646));

        ImageView imatt = (ImageView) holder.getView(R.id.imatt);
        imatt.setImageResource(s.isFollow() ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
        // The tag carries the row's entity, so onClick knows which match was tapped.
        imatt.setTag(s);
        imatt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Tools.setDisableForAWhile(v);

        // Nothing is sent unless LoginManager reports a logged-in user.
        if (LoginManager.isLoginAndRedict(mContext)) {
            // 关注
            final Futures s = (Futures) v.getTag();
            HashMap<String, String> params = new HashMap<>();
            // fid:赛程id
            // dealtype:1关注2取消关注
            params.put("fid", s.fid);
            // The request unfollows when the match is already followed (2) and follows otherwise
            // (1).
            params.put("dealtype", s.isFollow() ? "2" : "1");

            // Basketball and football use different request codes and post different event types,
            // chosen by the flag from setteamId.
            switch (isBasketBall ? 1 : 0) {
                case 1: /* 篮球 */
                    NetBuilder.create(mContext).addAll(params).setiMessage(IMessage.allMessage)
                            .start("43002", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity netEntity) throws Exception {
                                    // The local state flips only after the request succeeds, so a
                                    // failed request leaves the icon as it was.
                                    s.toggleFollow();
                                    EventBus.getDefault().post(new EventItem.AttBasketEvent(s.isFollow(), s.fid));
                                    FuturesAdapterView.this.notifyDataSetChanged();
                                }
                            });
                    break;
                case 0:
                    /* 足球 */
                    NetBuilder.create(mContext).addAll(params).setiMessage(IMessage.allMessage)
                            .start("40002", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity netEntity) throws Exception {
                                    s.toggleFollow();
                                    EventBus.getDefault().post(new EventItem.AttEvent(s.isFollow(), s.fid, -1));
                                    FuturesAdapterView.this.notifyDataSetChanged();
                                }
                            });
                    break;
            }
        }

    }

    /**
     * Both values are read on every bind and click, so a change takes effect on the next rebind.
     */
    public void setteamId(String teamId, boolean isbaskball) {
        this.teamId = teamId;
        isBasketBall = isbaskball;
    }

}
