/*
 * One page of a team's fixture list: a pull-list whose rows show date, competition, both teams,
 * score, result and two handicap/odds columns. The parent configures it through setData, setteamid
 * and setsid before it loads. An empty sid takes the first page from the preloaded data; every
 * other request goes to the fixture list endpoint with page, teamid and sid. isbasketBall switches
 * the endpoint, the header labels, the team order and the handicap fields, and picks the detail
 * screen opened on tap.
 */
package com.ixvevel.qqsd.match.team.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.List;

public class ScheduleItemFragment extends IBasePullListViewFragment<ScheduleTItem> {

    List<ScheduleTItem> listdataall;
    String sid = "";
    String teamid = "";
    Boolean isbasketBall = false;

    public ScheduleItemFragment() {
    }

    public ScheduleItemFragment setData(List<ScheduleTItem> lists) {
        listdataall = lists;
        return this;
    }

    public ScheduleItemFragment setteamid(String teamid, boolean isbb) {
        this.teamid = teamid;
        isbasketBall = isbb;
        return this;
    }

    public ScheduleItemFragment setsid(String sid) {
        this.sid = sid;
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_item_schedule;
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_team_schedule;
    }

    @Override
    protected void initTitleBarListView() {
        // The header names the two handicap columns in basketball or football terms;
        // pull-to-refresh is turned off for this list.
        View headview = LayoutInflater.from(mContext).inflate(R.layout.head_schedule,getListView(),false);
        TextView textView1 = ((TextView) headview.findViewById(R.id.tv_h001));
        TextView textView2 = ((TextView) headview.findViewById(R.id.tv_h002));
        getListView().addHeaderView(headview);
        setPullRefreshEnabledFalse();
        textView1.setText(isbasketBall?"让分 ":"让球");
        textView2.setText(isbasketBall?"总分":"进球");
    }

    @Override
    protected void setAPIRequest() {
        // Requests made before the fragment is initialised are dropped.
        if (!isInited()) {
            return;
        }
        // the "all" page shows the list delivered with the season index on its first page
        if (("".equals(sid) && getListView().isFirstPager())) {
            listView.setDataFromNetWork(listdataall);
            getListView().setPager(1);
        } else {
            // Season pages, and later pages of the all page, come from the server; page is the
            // list's current pager value, so each load fetches the next page for this sid.
            NetBuilder
                    .create(mContext)
                    .add("page", getListView().getPager())
                    .add("teamid", teamid)
                    .add("sid", sid)
                    .asNewApi()
                    .start(isbasketBall ? "bteam/fixturelist/" : "team/fixturelist/", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            List<ScheduleTItem> ml = JSON.parseArray(entity.data, ScheduleTItem.class);
                            PulltoRefreshAAMListView p =  listView;
                            p.setDataFromNetWork(ml);

                        }
                    });
        }
    }

    @Override
    protected void onAdapterBind(BaseViewHolder viewHolder, ScheduleTItem scheduleTItem, int i) {
        // Fills the eight columns tv01 to tv08 from s[0] to s[7] in order.
        TextView textView[] = new TextView[8];
        int id[] = {R.id.tv01, R.id.tv02, R.id.tv03, R.id.tv04, R.id.tv05, R.id.tv06, R.id.tv07, R.id.tv08};
        String s[] = new String[8];
        s[0] = scheduleTItem.date;
        s[1] = scheduleTItem.lname;
        // Basketball lists the away team first and football the home team first; s[4] mirrors
        // this.
        s[2] = isbasketBall?scheduleTItem.away:scheduleTItem.home;
        // A score made only of dashes, such as "-", shows " vs " for an unplayed match, while
        // "2-1" stays as it is.
        s[3] = "".equals(scheduleTItem.score.replace("-","")) ? " vs " : scheduleTItem.score;
        s[4] = isbasketBall?scheduleTItem.home:scheduleTItem.away;
        s[5] = scheduleTItem.result;
        // Columns 6 and 7 join handicap and odds with a space; for example, rfhandi "-3.5" and
        // rfpl "1.9" give "-3.5 1.9".
        s[6] = isbasketBall?scheduleTItem.rfhandi+" "+scheduleTItem.rfpl:scheduleTItem.yhandi+" "+scheduleTItem.ypl;
        s[7] = isbasketBall?scheduleTItem.zfhandi+" "+scheduleTItem.zfpl:scheduleTItem.bshandi+" "+scheduleTItem.bspl;

        for (int j = 0; j < 8; j++) {
            textView[j] = (TextView) viewHolder.getView(id[j]);
            textView[j].setText(s[j]);
            // Columns 5 to 7 are passed to MainjobUtils.setResultText after their plain text has
            // been set.
            if(j>4)
                MainjobUtils.setResultText(textView[j],s[j]);
            // The result column then has its spaces stripped and shows "-" when nothing is left.
            if (j == 5) {
                String resultText = textView[j].getText().toString().replace(" ", "");
                textView[j].setText("".equals(resultText) ? "-" : resultText);
            }
        }
    }

    @Override
    protected void onItemClickSafely(ScheduleTItem entity, int i) {
        // The fixture's fid opens the basketball or football detail screen.
        if (isbasketBall) {
            BasketDetailActivity.launch(mContext,entity.fid);
        } else {
            FBallDetailFragment_new.launch(mContext, entity.fid);
        }
    }
}
