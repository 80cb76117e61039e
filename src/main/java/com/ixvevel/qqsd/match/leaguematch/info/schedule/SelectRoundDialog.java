/*
 * Bottom sheet dialog that lists match stages and lets the user pick either a whole stage or a
 * single round, reporting the pick as one integer through comCallBacks. setDatas stores the
 * current selection and hands the stage list to a FullListViewAdapter inside ll_content. Each
 * stage row either expands into a grid of rounds or acts as one tappable title. Both the grid and
 * the title listener dismiss the dialog before invoking the callback, and both highlight the entry
 * whose index equals selectIndex.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.List;

public class SelectRoundDialog extends IBaseDialog {

	public SelectRoundDialog(Context context) {
		super(context);
		setFullScreen();
		
		layout=(LinearLayout)findViewByID(R.id.ll_content);
		adapter = new FullListViewAdapter<ScheduleBean.MatchStage>(layout,
				R.layout.item_league_select_cup) {
			
			@Override
			public void onBind(BaseViewHolder holder, ScheduleBean.MatchStage item, int position) {
				holder.setText(R.id.tv_title, item.STAGEGBNAME);
				GridView gridView=(GridView)holder.getView(R.id.gridview);
				// A stage with a ROUNDS list is chosen by round, so its title is made inert and
				// the grid takes the clicks instead.
				if(item.ROUNDS!=null){
					//已经联赛阶段
					holder.setOnClickListener(R.id.tv_title, null);
					gridView.setVisibility(View.VISIBLE);
					
					// Rows are recycled, so a grid keeps the adapter it got on its first bind and
					// only its offset and data are replaced afterwards.
					SuperAdpater1 s=(SuperAdpater1) gridView.getAdapter();
					if(s==null){
						s=new SuperAdpater1(SelectRoundDialog.this.mContext);
						gridView.setAdapter(s);
						gridView.setOnItemClickListener(s);
					}
					// The offset turns a grid position into a dialog-wide index: with item.index
					// 10 and rounds 1, 2, 3, tapping the third cell reports 10 + 2 = 12.
					s.startIndex = item.index;
					s.setDatas(item.ROUNDS);
				}else{
					//未开启
					holder.setOnClickListener(R.id.tv_title,clickListener);
					// The stage's own index is stored on the title view so clickListener can read
					// it back when the title is tapped.
					holder.setTag(R.id.tv_title, item.index);
					gridView.setVisibility(View.GONE);
					
					if(item.index==selectIndex){
						holder.setTextColor(R.id.tv_title, 0xffdd4a4a);
					}else{
						holder.setTextColor(R.id.tv_title, 0xffaaaaaa);
					}
				}
			}
		};
	}
	
	IComCallBacks<Integer> comCallBacks;
	/**
	 * Compared both with stage indices and with offset round positions during binding, to decide
	 * which entry is highlighted.
	 */
	private int selectIndex=-1;
	
	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
		this.comCallBacks = comCallBacks;
	}
	
	private class SuperAdpater1 extends SuperAdapter<String> implements android.widget.AdapterView.OnItemClickListener{

		public int startIndex = 0;
		public SuperAdpater1(Context context) {
			super(context, R.layout.item_match_league_info_agenda_select);
		}

		@Override
		protected void onBind(BaseViewHolder holder, String item, int position) {
			ShapeCornerBgView s=(ShapeCornerBgView)holder.getView(R.id.tv_select);
			s.setText(String.format("第%s轮", item));
			
			// The same offset used for clicks decides the highlight, so the chosen round shows
			// white text on the _293968 background.
			if(position+startIndex==selectIndex){
				s.setTextColor(Color.WHITE);
				s.setColorBg(mContext.getResources().getColor(R.color._293968));
			}else{
				s.setTextColor(0xffaaaaaa);
				s.setColorBg(0);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			dismiss();
			if (comCallBacks != null) {
				comCallBacks.call(position + startIndex);
			}
		}
		
		
		
	}
	
	/**
	 * 选择点击事件
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
			if (comCallBacks != null) {
				comCallBacks.call((Integer)v.getTag());
			}
		}
	};
	
	LinearLayout layout;
	FullListViewAdapter<ScheduleBean.MatchStage> adapter;
	public void setDatas(List<ScheduleBean.MatchStage> list,int selectIndex){
		// Set before the rows are bound, because binding reads selectIndex to colour the current
		// choice.
		this.selectIndex=selectIndex;
		adapter.setDatas(list);
	}
	
	@Override
	public int[] setClickIDs() {
		// Only tvLeft is registered, and the dialog's onClick just dismisses without calling back.
		return new int[] { R.id.tvLeft };
	}

	@Override
	public int setLayoutID() {
		return R.layout.dialog_league_select;
	}
	
	@Override
	protected int setWindowAnimation() {
		return R.style.dialogAnimBottominBottomout;
	}

}
