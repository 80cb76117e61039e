/*
 * Hosts a team page with a scrollable header showing the team's logo and name above four
 * non-swipeable tabs: main page, schedule, lineup and encyclopedia. Team id, season id, name and
 * logo come from the launching intent as extras id1 to id4, and the starting tab as id5. The
 * second launch method fetches the name and logo from the network first, so callers that know only
 * the ids can still open the page. Each tab change is reported to the statistics helper.
 */
package com.ixvevel.qqsd.match.team;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.team.encyclopedia.EncyclopediaFragment;
import com.ixvevel.qqsd.match.team.lineup.LineupFragment;
import com.ixvevel.qqsd.match.team.main_001.TeamMainFragment;
import com.ixvevel.qqsd.match.team.schedule.ScheduleFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

public class FBallTeamMainFragment extends IBaseScrollableFragment {
    private ImageView nivTeam;
    private TextView tvTeamName;

    private String teamId;
    private String seasonId;
    private String teamName;
    private String teamImg;
    /**
     * Tab to open at start, read from extra id5; 0 is the first tab.
     */
    int index = 0;

    @Override
    protected IBaseFragment[] createFragments() {
        // These extras are also stored on the fragment for initScrollAbleView, which reads
        // teamName and teamImg, so it relies on this method having run first.
        teamId = mContext.getIntent().getStringExtra("id1");
        seasonId = mContext.getIntent().getStringExtra("id2");
        teamName = mContext.getIntent().getStringExtra("id3");
        teamImg = mContext.getIntent().getStringExtra("id4");
        // The array order fixes the tab positions that onPagerSelected labels and that id5
        // selects.
        return fragments = new IBaseFragment[]{new TeamMainFragment().setParams(teamId, teamName, seasonId),
                new ScheduleFragment().setTeamID(teamId, false),
                new LineupFragment().setTeamID(teamId),
                new EncyclopediaFragment().setTeamID(teamId)};
    }

    @Override
    protected String setTitleString() {
        return getString(R.string.team_inner_menu);
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.item_team_head;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_fball_teammain;
    }

    @Override
    protected void initScrollAbleView() {
        StatusBarColorUtils.setDarkStyle(mContext);
        nivTeam = (ImageView) findViewByID(R.id.niv_teamimg);
        tvTeamName = (TextView) findViewByID(R.id.tv_teamname);
        tvTeamName.setText(teamName);
        getTitleBar().getTvTitle().setText(teamName);
        LoaderFactory.getLoader().loadImage(nivTeam, teamImg);
        ((NoScrollViewPager )viewPager).setScrollAble(false);
        // getIntExtra returns 0 when id5 is absent, so the page then opens on its first tab.
        index = mContext.getIntent().getIntExtra("id5",0);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onPagerSelected(int position) {
        // Label order matches the fragments array, so position 2 logs 球队页-阵容.
        String[] lables = new String[]{"首页", "赛程", "阵容", "百科"};
        DataStatisticsUtils.onEvent(mContext, "联赛", "球队页-" + lables[position]);
    }

    public static void launch(Context context, String id1, String id2, String id3, String id4) {
        AppLauncherUtils.startFragment(context, FBallTeamMainFragment.class, id1, id2, id3, id4);
    }

    /**
     * Looks up the team's name and logo from team/info/ before opening the page, then passes the
     * ids, name, logo and start tab in the order the page reads its extras; the page opens only
     * when the request succeeds.
     */
    public static void launch(final Context mContext, final String teamId, final String seasonId,
                              final int index) {
        NetBuilder.create(mContext).asNewApi().setiMessage(IMessage.noMessage)
                .add("teamid", teamId).start("team/info/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                JSONObject dataJSon = JSONObject.parseObject(netEntity.data);
                AppLauncherUtils.startFragment(mContext, FBallTeamMainFragment.class,
                        teamId, seasonId, dataJSon.getString("teamname"), dataJSon.getString("logo"),index);
            }
        });
    }

}
