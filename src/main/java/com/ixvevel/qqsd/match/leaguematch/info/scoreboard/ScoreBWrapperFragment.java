/*
 * Hosts a `ScoreBFragment` in `ll_content2` and passes on the home and away team IDs. It forwards
 * `startGetMyData` and `setGetData` to the hosted fragment. It rebuilds the hosted fragment when
 * the season or the stage changes.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import org.greenrobot.eventbus.Subscribe;

@NameAnno(name="联赛的积分榜")
public class ScoreBWrapperFragment extends IBaseFragment {

    private static final String TAG = "ScoreBWrapperFragment";

    View container;

    @Override
    protected void initView() {
        container = findViewByID(R.id.ll_content2);
        addFragment();
    }

    ScoreBFragment scoreBFragment;
    private void addFragment() {
        // Each call builds a new `ScoreBFragment` and points `scoreBFragment` at it, so later
        // forwarded calls reach the newest one.
        Tools.addFragment2Container(mContext, scoreBFragment =  new ScoreBFragment().setTeamID(homeID, awayID), container);
    }

    @Override
    public void startGetMyData() {
        super.startGetMyData();
        // The null check covers calls made before `initView` has created the child.
        if(scoreBFragment!=null){
            scoreBFragment.startGetMyData();
        }
    }

    @Override
    public void startGetDataSafely() {
        super.startGetDataSafely();
    }

    @Override
    public void setGetData(boolean getData) {
        super.setGetData(getData);
        if(scoreBFragment!=null){
            scoreBFragment.setGetData(getData);
        }
    }

    /**
     * 每次赛季信息更改都会call该处
     */
    public void onSeasonSelectChange() {
        // Before init there is no container, so the change is ignored; `initView` builds the child
        // with the current data later.
        if (!isInited()) {
            return;
        }
        addFragment();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_leagueinfo_score_wrapper;
    }

    String homeID, awayID;

    public ScoreBWrapperFragment setTeamID(String homeID, String awayID) {
        this.homeID = homeID;
        this.awayID = awayID;
        return this;
    }

    /**
     * A stage-change event rebuilds the child with the same team IDs, even before any season
     * change.
     */
    @Subscribe
    public void onEventChangestageid(EventItem.ChangestageidEvent item){
        LogUitls.printString("onEventChangestageid","onEventChangestageid");
        addFragment();
    }
    @Override
    protected boolean isEventBus() {
        return true;
    }
}
