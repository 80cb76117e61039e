/*
 * Shows a team's fixtures as swipeable pages: an "all" page followed by one page per competition,
 * with a tab strip and a season selector above them. onInitLaterInitViews loads the fixture index
 * and builds the parallel arrays fragments, fragmentssid and seasonlist, using index 0 for the all
 * page and i+1 for competition i. It then calls initLaterByHand. Switching pages highlights the
 * matching tab and either shows the cached season label or first fetches that page's season list.
 * Picking a season in the popup stores its id for the current page and reloads that page's list.
 */
package com.ixvevel.qqsd.match.team.schedule;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends IBaseViewPagerFragment {

    TextView tvSeason;
    LinearLayout ll_001;
    ImageView imseasonid;
    HorizontalListView horizontalListView;

    /**
     * Parallel arrays indexed by page: the page fragment, its current season id ("" on page 0),
     * and its season list, which stays null until udSeason loads it.
     */
    ScheduleItemFragment fragments[];
    String fragmentssid[];
    List<SeasonyearItem> seasonlist[];

    /**
     * Tab labels, one per page, in the same order as fragments.
     */
    List<String> lannames;
    LanameAdapter lanameAdapter;


    SeasonyearPopup seasonyearPopup;

    String teamid = "";
    boolean isbasketBall = false;

    public ScheduleFragment() {
    }

    /**
     * Call before the fragment loads, because both values go into every request and every child
     * fragment; basketball selects the bteam/ endpoints.
     */
    public ScheduleFragment setTeamID(String teamID, boolean basketball) {
        teamid = teamID;
        isbasketBall = basketball;
        return this;
    }

    @Override
    protected void initViewPagerView() {
        tvSeason = ((TextView) findViewByID(R.id.tvseasonid));
        horizontalListView = (HorizontalListView) findViewByID(R.id.hlb);
        ll_001 = ((LinearLayout) findViewByID(R.id._001));

        lanameAdapter = new LanameAdapter(mContext);

        horizontalListView.setAdapter(lanameAdapter);
        lanameAdapter.setDatas(lannames);

        // A tap only turns the pager; the tab highlight is updated in onPagerSelected.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPager.setCurrentItem(position);
            }
        });
        showSeason();
    }

    @Override
    protected void onPagerSelected(int type) {
        // Page 0 has no season list, so it only goes through showSeason, which hides the selector;
        // other pages fetch their list once and reuse it afterwards.
        if (type > 0) {
            if (seasonlist[type] == null) {
                udSeason();
            } else {
                showSeason();
            }
        } else {
            showSeason();
        }
        lanameAdapter.setClick(type);
        lanameAdapter.notifyDataSetChanged();
    }

    private void udSeason() {
        // The page is captured so the response is stored for the page that asked for it; the label
        // is shown only if mType still equals it, meaning the user has not moved to another page
        // in the meantime.
        final int page = mType;
        NetBuilder
                .create(mContext)
                .asNewApi()
                .add("teamid", teamid)
                .add("sid", fragmentssid[page])
                .start(isbasketBall ? "bteam/seasonlist/" : "team/seasonlist/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        seasonlist[page] = JSON.parseArray(entity.data, SeasonyearItem.class);
                        if (page == mType) {
                            showSeason();
                        }
                    }
                });
    }

    private void showSeason() {
        // INVISIBLE rather than GONE keeps the selector's space in the layout on the all page.
        if (mType == 0) {
            ll_001.setVisibility(View.INVISIBLE);
        } else {
            // Shows the year whose seasonid equals this page's sid; with no match the label keeps
            // its old text, and with several matches the last one wins.
            for (int i = 0; i < seasonlist[mType].size(); i++) {
                if (fragmentssid[mType].equals(seasonlist[mType].get(i).seasonid)) {
                    tvSeason.setText(seasonlist[mType].get(i).seasonyear);
                }
            }
            ll_001.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return fragments;
    }

    @Override
    protected void onInitLaterInitViews() {
        NetBuilder
                .create(mContext)
                .add("teamid", teamid)
                .asNewApi()
                .start(isbasketBall ? "bteam/fixtureindex/" : "team/fixtureindex/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {

                        JSONObject jobject = JSONObject.parseObject(entity.data);

                        List<SeasonsItem> seasons = JSON.parseArray(jobject.getString("seasons"), SeasonsItem.class);
                        List<ScheduleTItem> schedule = JSON.parseArray(jobject.getString("list"), ScheduleTItem.class);
                        // For example, 3 seasons give arrays of length 4 and the labels "全部" plus
                        // the three competition names.
                        int size = seasons.size();
                        fragments = new ScheduleItemFragment[size + 1];
                        fragmentssid = new String[size + 1];
                        seasonlist = new List[size + 1];
                        lannames = new ArrayList<>();

                        // Page 0 receives the already-loaded list and an empty sid, which
                        // ScheduleItemFragment takes as a signal to show that list instead of
                        // fetching it.
                        fragments[0] = new ScheduleItemFragment().setData(schedule).setteamid(teamid, isbasketBall);
                        fragmentssid[0] = "";
                        lannames.add("全部");
                        for (int i = 0; i < size; i++) {
                            lannames.add(seasons.get(i).lname);
                            fragmentssid[i + 1] = seasons.get(i).sid;
                            fragments[i + 1] = new ScheduleItemFragment().setteamid(teamid, isbasketBall).setsid(fragmentssid[i + 1]);
                        }
                        setArrayTitles(lannames);
                        initLaterByHand();
                    }
                });
    }

    @Override
    protected String setTitleString() {
        return null;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_schedule_team;
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.imseasonid, R.id.tvseasonid};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imseasonid:
            case R.id.tvseasonid:
                // The popup is built once and reused; its callback always acts on whichever page
                // is current when a season is picked.
                if (seasonyearPopup == null) {
                    seasonyearPopup = new SeasonyearPopup(mContext);
                    seasonyearPopup.setComCallBacks(new IComCallBacks<SeasonyearItem>() {
                        @Override
                        public void call(SeasonyearItem item) {
                            fragmentssid[mType] = item.seasonid;
                            tvSeason.setText(item.seasonyear);
                            ((ScheduleItemFragment) getCurrentFragment()).setsid(fragmentssid[mType]).getListView().doGetData();
                        }
                    });
                }
                // Refilled on every open so the popup lists this page's seasons and checks the
                // current one.
                seasonyearPopup.setDatas(seasonlist[mType], fragmentssid[mType]);
                seasonyearPopup.showAsDropDown(v);
                break;
        }
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }
}
