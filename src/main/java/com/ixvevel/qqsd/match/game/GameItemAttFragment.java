/*
 * List of matches the user follows, requested for the selected date, which reloads when a follow
 * change event comes from another page.
 */
package com.ixvevel.qqsd.match.game;

import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.model.eventbus.EventItem;

import org.greenrobot.eventbus.Subscribe;

/**
 * 关注的电竞比赛（71009），需登录；列表格式同 71003。其他页关注/取消关注后重新加载
 */
public class GameItemAttFragment extends GameItemFragment {

    public GameItemAttFragment() {
        // Uses the follow page constant as gameId; the parent passes it on to the adapter and to
        // the refresh helper it creates.
        gameId = GameConstant.PAGE_4_ATT;
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).add("date", date).start("71009", this);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Subscribe
    public void onAttChange(EventItem.GameAttEvent event) {
        // 本页自己取消关注时已从列表移除（allNum >= 0），其余情况重新加载
        if (isInited() && event.allNum < 0) {
            setGetData(false);
        }
    }
}
