/*
 * Hosts the league's standings pages with a stage selector above them. Setup is deferred:
 * onInitLaterInitViews first fetches the season's scoring stages, then initLaterByHand continues.
 * setFragmentLists then builds either one cup table or four league tables (all, home, away and
 * last six), each given the first stage id. Tapping a stage in the horizontal bar, or switching
 * pages, pushes the current stageid into the visible child and makes it request again. isCupLast
 * is fixed when the pages are built, and every later cast relies on it matching the kind of
 * fragment created.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoParams;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.List;

@NameAnno(name="联赛的积分榜")
public class ScoreBFragment extends IBaseViewPagerFragment{
	
	private static final String TAG = "ScoreBFragment";
	IBaseFragment[] fragments;
	
	String homeID;
	String awayID;
	boolean isscorestages=false;
	HorizontalListView horizontalListView;
	ScorestagesAdapter scorestagesAdapter;
	List<ScorestagesItem> scorestagesItemList;
	LeagueInfoParams leagueInfoParams;
	String stageid="";
	
	@Override
	protected boolean isInitedLater() {
		return true;
	}
	
	@Override
	protected void onInitLaterInitViews() {
		leagueInfoParams = LeagueInfoManager.get()
				.getItem(mContext);
		
		NetBuilder.create(mContext)
		.asNewApi()
		.add("sid", leagueInfoParams.getSeasonID())
		.start("season/scorestages/", new NetCallbackImpl() {
			
			@Override
			public void onSuccess(NetEntity result) throws Exception {
				scorestagesItemList = JSON.parseArray(result.getData(), ScorestagesItem.class);
				// The selector is shown only with two or more stages; with exactly one, stageid is
				// still taken from it but the bar stays hidden.
				isscorestages = scorestagesItemList!=null && scorestagesItemList.size()>1;
				// The remaining setup runs only after this response, because building the pages
				// needs the stage list.
				initLaterByHand();
			}
		
		});
	}
	
	@Override
	protected String setTitleString() {
		return "总积分|主场|客场|近6场";
	}
	
	@Override
	public void setGetData(boolean isGetData) {
		super.setGetData(isGetData);
		// When data loading is switched off after setup, each child is reset and asked to load
		// again through startGetDataSafely.
		if(isInited() && !isGetData){
			for(IBaseFragment fragment:fragments){
				fragment.setGetData(false);
				fragment.startGetDataSafely();
			}
		}
	}
	
	@Override
	protected void initViewPagerView() {
		horizontalListView = (HorizontalListView) findViewByID(R.id.hlb);
		scorestagesAdapter = new ScorestagesAdapter(mContext);
		horizontalListView.setAdapter(scorestagesAdapter);
		
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Only the page currently shown (mType) reloads; the other pages pick up the new
				// stageid when they are selected through onPagerSelected.
				stageid = scorestagesItemList.get(position).stageid;
				scorestagesAdapter.setClick(position);
				scorestagesAdapter.notifyDataSetChanged();
				if(leagueInfoParams.isCupLast){
					((ScoreBCupFragment)fragments[mType]).setStageId(stageid);
					((ScoreBCupFragment)fragments[mType]).startGetMyData();
				}else{
					((ScoreBItemFragment)fragments[mType]).setStageId(stageid);
					((ScoreBItemFragment)fragments[mType]).startGetMyData();
				}
					
			}
		});
		if(isscorestages){
			horizontalListView.setVisibility(View.VISIBLE);
			scorestagesAdapter.setDatas(scorestagesItemList);
		}else{
			horizontalListView.setVisibility(View.GONE);
		}
		
		// A single page means cup mode, where tabs would have nothing to switch between.
		if(fragments.length==1){
			//杯赛杯赛，分组对阵
			getPstTabStip().setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void startGetMyData() {
		setGetData(true);
		// Until the stage request has returned the pages do not exist, so there is nothing to
		// reload.
		if(fragments==null)
			return ;
		onPagerSelected(mType);
	}


	@Override
	protected void onPagerSelected(int position) {
		if(leagueInfoParams.isCupLast){
			((ScoreBCupFragment)fragments[position]).setStageId(stageid);
			((ScoreBCupFragment)fragments[position]).setAPIRequest();
		}else{
			((ScoreBItemFragment)fragments[position]).setStageId(stageid);
			((ScoreBItemFragment)fragments[position]).setAPIRequest();
		}
	}
	
	
	@Override
	public int setLayoutID() {
		return R.layout.fragment_leagueinfo_score;
	}
	
	@Override
	protected Fragment[] setFragmentLists() {
		// Cached here so later clicks and page changes cast to the same fragment class that is
		// built below.
		leagueInfoParams.isCupLast = leagueInfoParams.isCup();
		if(scorestagesItemList!=null && scorestagesItemList.size()>0){
			stageid=scorestagesItemList.get(0).stageid;
		}
		if(leagueInfoParams.isCupLast){
			fragments=new IBaseFragment[1];
			fragments[0]=new ScoreBCupFragment().setTeamID(homeID,awayID,stageid,isscorestages);
		}else{
			fragments = new ScoreBItemFragment[4];
			// The order matches the tab titles in setTitleString: total, home, away, last 6.
			String types[] = new String[] { "all", "home", "away", "last6" };
			for (int i = 0; i < fragments.length; i++) {
				ScoreBItemFragment fragment = new ScoreBItemFragment().setTeamID(homeID,awayID,isscorestages).setStageId(stageid);
				fragments[i] = fragment;
				fragment.setTypeString(types[i]);
				fragment.setIndex(i);
			}
		}
		return fragments;
	}
	
	/**
	 * Must be called before the pages are built, since the ids are copied into each child at that
	 * point.
	 */
	public ScoreBFragment setTeamID(String homeID, String awayID) {
		this.homeID=homeID;
		this.awayID=awayID;
		return this;
	}
	
}
