/*
 * Shows a basketball team page: a scrollable header with the team name and logo above a pager of
 * three fixed tabs (home, schedule, encyclopedia) that cannot be swiped. createFragments reads the
 * team id, season id, name and logo URL from the host activity's intent and builds the tabs. It
 * hands this fragment to the home tab so that tab can push a logo once its data arrives.
 * initScrollAbleView reads the fields createFragments set, so it depends on that call having run
 * first; it fills the header and picks the starting tab. Two static launch methods open the page,
 * one from known values and one after fetching the name and logo from the server.
 */
package com.ixvevel.qqsd.match.basketball.team;

import android.content.Context;
import android.text.TextUtils;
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
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.team.schedule.ScheduleFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

@NameAnno(name = "球队首页→主界面")
public class BBallTeamMainFragment extends IBaseScrollableFragment {
    String imageUrl;
    String mName, teamId, seasonId;
    int index = 0;
    /**
     * Set on the first updateLogo call, so the logo is requested at most once per fragment
     * instance.
     */
    boolean isLoadImg = false;
    TextView tvName;
    ImageView ivLogo;

    @Override
    protected void initScrollAbleView() {
        StatusBarColorUtils.setDarkStyle(mContext);
        tvName = (TextView) findViewByID(R.id.tvName);
        ivLogo = (ImageView) findViewByID(R.id.imageView);
        tvName.setText(mName);
        getTitleBar().setTitleText(mName);

        // A logo URL passed in the intent is loaded here, and the isLoadImg guard then makes the
        // home tab's later call do nothing.
        if (!TextUtils.isEmpty(imageUrl)) updateLogo(imageUrl);
        ((NoScrollViewPager) viewPager).setScrollAble(false);
        // The starting tab comes from extra id5 and defaults to 0 (home) when absent; only the
        // second launch overload supplies an index.
        index = mContext.getIntent().getIntExtra("id5", 0);
        viewPager.setCurrentItem(index);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_fball_teammain;
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.head_basket_team;
    }

    @Override
    protected String setTitleString() {
        return "首页|赛程|百科";
    }

    @Override
    protected void onPagerSelected(int position) {
        String[] tours = new String[]{"首页", "赛程", "百科"};
        // position indexes the three tab labels, so it must stay within 0 to 2, matching the three
        // titles from setTitleString.
        DataStatisticsUtils.onEvent(mContext, "联赛", "篮球球队页-" + tours[position]);
    }

    @Override
    protected IBaseFragment[] createFragments() {
        teamId = mContext.getIntent().getStringExtra("id1");
        seasonId = mContext.getIntent().getStringExtra("id2");
        mName = mContext.getIntent().getStringExtra("id3");
        imageUrl = mContext.getIntent().getStringExtra("id4");
        return new IBaseFragment[]{
                new TeamHomeFragment().setParams(teamId, mName, seasonId, this),
                new ScheduleFragment().setTeamID(teamId, true),
                new TeamBaikeFragment().setTeamID(teamId)

        };
    }

    public static void launch(Context context, String teamId, String seasonId, String teamName, String teamImg) {
        AppLauncherUtils.startFragment(context,BBallTeamMainFragment.class,teamId,seasonId,teamName,teamImg);
    }

    /**
     * Requests team info for teamId and opens the page only inside onSuccess, using the returned
     * teamname and logo plus the tab index, so no page starts unless the request succeeds.
     */
    public static void launch(final Context mContext, final String teamId, final String seasonId, final int index){
        NetBuilder.create(mContext).asNewApi().setiMessage(IMessage.noMessage)
                .add("teamid",teamId)
                .start("bteam/info/", new NetCallbackImpl(){
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        JSONObject object = JSONObject.parseObject(entity.data);
                        AppLauncherUtils.startFragment(mContext,BBallTeamMainFragment.class,teamId,seasonId,object.getString("teamname"),object.getString("logo"),index);
                    }
                });
    }

    /**
     * Later calls do nothing even with a different URL, including the home tab's call after each
     * data load.
     */
    public void updateLogo(String url) {
        if (!isLoadImg) {
            isLoadImg = true;
            LoaderFactory.getLoader().loadImage(ivLogo, url);
        }
    }
}
