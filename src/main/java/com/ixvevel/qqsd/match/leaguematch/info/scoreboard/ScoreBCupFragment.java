/*
 * Shows the cup group standings for one stage as a single flat list, with a header on the first
 * team of each group. setAPIRequest posts the season id, type "group" and stageid to request
 * 50002. onSuccess flattens the per-group arrays into one list, and onAdapterBind draws the
 * headers, the stats and a highlight for the two teams given to setTeamID. Paging and
 * pull-to-refresh are turned off, so each request replaces the whole table.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ScoreBCupFragment extends IBasePullListViewFragment<ScoreBItem>{

	String homeID;
	String awayID;
	String stageid;
	boolean isscorestages=false;

	
	@Override
	protected void initTitleBarListView() {
		getListView().addFooterLine();
		setScrollLoadEnabledFalse();
		setPullRefreshEnabledFalse();
	}
	
	@Override
	public int setAdapterLayoutID() {
		return R.layout.item_leagle_cup_1;
	}
	
	@Override
	protected void setAPIRequest() {
		// Requests made before the fragment is initialised are dropped; ScoreBFragment calls this
		// again when the page is selected.
		if (isInited()) {
			HashMap<String, String> hashtable = new HashMap<String, String>();
			hashtable.put("sid", LeagueInfoManager.get().getItem(mContext).getSeasonID());
			hashtable.put("t", "group");
			hashtable.put("stid",stageid);
			
			NetRequest.post("50002", hashtable, this);
		}
	}

	@Override
	public void onSuccess(NetEntity result) throws Exception {
		if (result.isDataEmpty()) {
			listView.setDataFromNetWork(null);
			return;
		}
		// The data is an object keyed by group name, each value holding an array of team rows.
		JSONObject tempObject = JSON.parseObject(result.data);
		Set<String> teamTypes = tempObject.keySet();
		List<String> tempList = new ArrayList<String>();
		for(String team:teamTypes){
			tempList.add(team);
		}
		List<ScoreBItem> data = new ArrayList<ScoreBItem>();
		// Group keys are sorted as plain strings so the groups come out in a stable order; keys
		// "B" and "A" are listed as A, then B.
		Collections.sort(tempList);
		for(String team:tempList){
			List<ScoreBItem> items = JSON.parseArray(tempObject.getString(team), ScoreBItem.class);
			// Empty groups are skipped; otherwise only the first row gets the group name as its
			// title, which makes it the one row that shows a group header.
			if(!items.isEmpty()){
				items.get(0).title=team;
				data.addAll(items);
			}
		}
		listView.setDataFromNetWork(data);
	}
	
	
	@Override
	protected void onItemClickSafely(ScoreBItem item, int position) {
		FBallTeamMainFragment.launch(mContext, item.teamid, LeagueInfoManager.get().getItem(mContext).getSeasonID(), item.teamname, item.img);
	}

	
	@Override
	protected void onAdapterBind(BaseViewHolder holder, ScoreBItem item,
			int position) {

		
		// A null title marks a row inside a group, so the header frame is hidden; an empty title
		// keeps the frame's space but hides both labels.
		if(item.title == null){
			holder.setVisibility(R.id.llv_groupframe, View.GONE);
		}else{
			holder.setVisibility(R.id.llv_groupframe, View.VISIBLE);
			if("".equals(item.title)){
				holder.setVisibility(R.id.tv_teamgroup, View.INVISIBLE);
				holder.setVisibility(R.id.tv_teamgroup1, View.INVISIBLE);
			}else{
				holder.setText(R.id.tv_teamgroup, item.title);
				holder.setVisibility(R.id.tv_teamgroup, View.VISIBLE);
				holder.setVisibility(R.id.tv_teamgroup1, View.VISIBLE);
			}
		}

		TextView tv=(TextView) holder.getView(R.id.tv_number);
		// Teams flagged by isOver get a red number and name.
		if(item.isOver()){
			tv.setTextColor(0xffdd4a4a);
			holder.setTextColor(R.id.tv_name, 0xffdd4a4a);
		}else{
			tv.setTextColor(0xff464646);
			holder.setTextColor(R.id.tv_name, 0xff000000);
		}
		tv.setText(item.order);
		holder.setText(R.id.tv_name, item.teamsxname);
		holder.setText(R.id.tv_score, item.score);
		holder.setText(R.id.tv_total, item.total);
		holder.setText(R.id.tv_win, item.win+"/"+item.draw+"/"+item.lost);
		holder.setText(R.id.tv_jqsq, item.jq+"/"+item.sq);
		holder.setText(R.id.tv_js, item.js);
		//设置背景
		int id = (homeID.equals(item.teamid)||awayID.equals(item.teamid))?R.color._FFRDE8:R.color._FFFFFF;
		holder.setBackgroundColor(R.id.llvFrame, mContext.getResources()
				.getColor(id));
	}

	
	/**
	 * Returns this so the call can be chained straight into the parent's fragment array
	 * assignment.
	 */
	public IBaseFragment setTeamID(String homeID, String awayID, String stageid, boolean isscorestages) {
		this.homeID=homeID;
		this.awayID=awayID;
		this.stageid=stageid;
		this.isscorestages=isscorestages;
		return this;
	}

	public void setStageId(String stageId) {
		// Only stores the id; the caller must request again for it to take effect.
		this.stageid = stageId;
	}
	
	
	
}
