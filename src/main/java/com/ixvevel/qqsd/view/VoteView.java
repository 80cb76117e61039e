/*
 * Builds a vertical list of vote rows from VotesItem data, each row with a title, a percentage
 * text, a two-part bar and a hand icon tagged with its row index. setDatas rebuilds every row,
 * decides from the isvote values whether voting is still open, and shows percentages and bars only
 * once a vote exists. refreshData then applies one vote in place and replays the animations. Both
 * write into the caller's VotesItem objects. Holders are created by setDatas in item order, so
 * refreshData and the animation methods need setDatas to have run first with the same list.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public class VoteView extends LinearLayout {

	/**
	 * Stays null until the first setDatas call, which uses that to run init once; afterwards it
	 * holds one holder per row, in item order.
	 */
	List<ViewHolder> mViewHoderList ;
	Animation animation;
	Animation animationBtn;
	Animation animationFadein;
	// 是否可以继续投票
	private boolean isControlEnable = true;
	int colorTheam , colorGray , colorLight;
	private boolean hasAnimation =true ;
	private boolean hasHandIcon =true ;

	// 总的投票数
	private int total=0 ;

	// 投票数据
	public static class VotesItem {
		public String itemid;
		public String item; // 内容
		public String isvote;	// 1投了票
		public int supportcount;// 当前投此票的人员数量
		public int precent;		// 当前投此票的人员百分比
	}

	// 投票数据
	List<VotesItem> mVotesList ;

	protected Context context;

	public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context ;
	}
	public VoteView(Context context) {
		this(context,null) ;
	}

	public VoteView(Context context, AttributeSet attrs) {
		this(context, attrs,0) ;
	}

	/**
	 * The constructors do not call this. The colors and the three animations it loads are shared
	 * by every row.
	 */
	private void init() {
		setOrientation(VERTICAL);
		colorTheam = getResources().getColor(R.color._FF8357);
		colorGray = getResources().getColor(R.color._AAAAAA);
		colorLight = getResources().getColor(R.color._FFE8CD);
		mViewHoderList =new ArrayList<>();
		animation = AnimationUtils.loadAnimation(context, R.anim.right_in);
		animationBtn = AnimationUtils.loadAnimation(context, R.anim.big_fadein);
		animationFadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);
	}

	public boolean isControlEnable() {
		return isControlEnable;
	}

	/**设置能否投票  */
	public void setControlIsEnable(boolean isControlEnable) {
		this.isControlEnable = isControlEnable;
	}

	/** 设置是否显示点赞图标  */
	public void setHasHandIcon(boolean hasHandIcon) {
		this.hasHandIcon = hasHandIcon;
	}

	/** 设置进度条是否带有动画效果 */
	public void setHasAnimation(boolean hasAnimation) {
		this.hasAnimation = hasAnimation;
	}

	public List<VotesItem> getVoteItems() {
		return mVotesList ;
	}

	/**
	 * A null list is stored and the method returns at once, leaving the current rows on screen.
	 */
	public void setDatas(List<VotesItem> votesList, OnClickListener onClickListener) {
		this.mVotesList = votesList ;
		// 当数据为空，不显示
		if(votesList == null )
			return ;
		// 首次使用时初始化
		if(mViewHoderList == null) {
			init();
		}
		// 为了rehoder数据的，防止引用错位
		else {
			mViewHoderList.clear();
		}
		removeAllViews();

		// 检测是否能可以投票，只要有一个条目已投票，则不能在继续投票
		isControlEnable = true ;
		// Any value other than exactly "0", including null, counts as a vote and closes voting for
		// the whole list.
		for(VotesItem item: votesList) {
			// 已投票
			if (!"0".equals(item.isvote)) {
				isControlEnable = false;
				break;
			}
		}

		// 计算总票数，并且算出所占百分比
		countDatas();

		int position= 0 ;
		for(VotesItem item: votesList) {
			View childView = View.inflate(context, R.layout.item_chat_vote, null);
			addView(childView);

			ViewHolder viewHolder = new ViewHolder();
			mViewHoderList.add(viewHolder);
			viewHolder.tvTitle = (TextView) childView.findViewById(R.id.tv_vote);
			viewHolder.tvPercentView = (TextView) childView.findViewById(R.id.tv_statistics);
			viewHolder.viewLeft = childView.findViewById(R.id.view_persent);
			viewHolder.viewRight = childView.findViewById(R.id.view_persent2);
			viewHolder.imageView = (ImageView) childView.findViewById(R.id.imageViewGood);

			viewHolder.tvTitle.setText(item.item);
			Tools.changeTextToFace(viewHolder.tvTitle);

			// 未投票状态
			if(isControlEnable) {
				viewHolder.tvPercentView.setText("");
			}
			// 已投票
			else {
				viewHolder.tvPercentView.setText(item.precent + "%");
				setWeight(viewHolder.viewLeft, viewHolder.viewRight ,item.precent );
				// 未赞
				if ("0".equals(item.isvote)) {
					viewHolder.imageView.setImageResource(
							R.drawable.chat_ungood);
					viewHolder.viewLeft.setBackgroundColor(colorLight);
					viewHolder.tvPercentView.setTextColor(colorGray);
				}
				// 已赞
				else {
					viewHolder.imageView.setImageResource(
							R.drawable.chat_good);
					viewHolder.viewLeft.setBackgroundColor(colorTheam);
					viewHolder.tvPercentView.setTextColor(colorTheam);
				}
			}

			// The tag is the row index, matching the item and holder positions that refreshData
			// takes as its index.
			viewHolder.imageView.setTag(position ++ );
			viewHolder.imageView.setOnClickListener(onClickListener);

			// 设置可见度
			viewHolder.viewLeft.setVisibility(GONE);
			if(hasHandIcon) {
				viewHolder.imageView.setVisibility(VISIBLE);
			} else
				viewHolder.imageView.setVisibility(GONE);
		}

		// 有动画时，已投票则延迟显示百分比条
		if(hasAnimation) {
			// With animation on and voting still open, the bars stay hidden. The 100 ms delay
			// posts the run to the view's message queue after the rows have been added.
			if(!isControlEnable) {
				postDelayed(new Runnable() {
						@Override
						public void run() {
							// 屏幕的百分比出现动画，
							runAnimation();
						}
					},100);
			}
		}
		// 不引用动画时
		else {
			// 但是需显示
			if(!isControlEnable) {
				setViewsVisibility(VISIBLE);
			}
			// 不需显示
			else {
				setViewsVisibility(GONE);
			}
		}
	}

	// 重新设置权重值
	public void setWeight(View view1, View view2 , float position) {
		// The two weights always sum to 100, so a value of 40 gives the filled part 40 and the
		// rest 60; both views must carry LinearLayout parameters for the casts to hold.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view1
						.getLayoutParams();
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view2
						.getLayoutParams();
		layoutParams.weight = position;
		layoutParams2.weight = 100 - position;
		view1.setLayoutParams(layoutParams);
		view2.setLayoutParams(layoutParams2);
	}

	// 计算总票数，并且计算显示的百分比
	private void countDatas() {
		this.total = 0 ;
		for(VotesItem item : mVotesList) {
			total += item.supportcount ;
		}

		// A zero total leaves every precent as it was. Integer division rounds down, so three
		// items with one vote each show 33 percent apiece, summing to 99.
		if(total != 0) {
			for(VotesItem item : mVotesList) {
				item.precent = item.supportcount * 100 / total ;
			}
		}
	}

	public int getTotal() {
		return total;
	}

	// 刷新投票数据
	public void refreshData(int voteItemPosition) {

		// voteItemPosition must be a valid index into both the item list and the holders; the
		// count and the "1" flag are written straight into the caller's item.
		mVotesList.get(voteItemPosition).supportcount ++;
		mVotesList.get(voteItemPosition).isvote = "1";

		LogUitls.print(voteItemPosition);
		// 刷新百分比
		countDatas();

		LogUitls.print("aa" , mVotesList);
		// 设置百分比条
		int position = 0 ;
		for(VotesItem item: mVotesList) {
			ViewHolder viewHolder = mViewHoderList.get(position++);

			viewHolder.tvPercentView.setText(item.precent + "%");

			if ("0".equals(item.isvote)) {
				viewHolder.imageView.setImageResource(R.drawable.chat_ungood);
				viewHolder.viewLeft.setBackgroundColor(colorLight);
				viewHolder.tvPercentView.setTextColor(colorGray);
			}
			else {
				viewHolder.imageView.setImageResource(R.drawable.chat_good);
				// Any voted row closes further voting.
				isControlEnable = false;
				viewHolder.viewLeft.setBackgroundColor(colorTheam);
				viewHolder.tvPercentView.setTextColor(colorTheam);
			}

			setWeight(viewHolder.viewLeft , viewHolder.viewRight, item.precent);
		}

		// Only the clicked icon runs the button animation, while every bar and percentage text
		// replays its own animation, not just the changed row.
		mViewHoderList.get(voteItemPosition).imageView.startAnimation(animationBtn);
		runAnimation();
		runTextAnimation();
	}

	// 设置view 的隐藏与显示
	private void setViewsVisibility(int visibility) {
		for(ViewHolder viewHolder : mViewHoderList) {
			viewHolder.viewLeft.setVisibility(visibility);
		}
	}

	/** 进度条面板从左到右延伸动画 **/
	public void runAnimation() {
		// Each bar is made visible before it animates, since setDatas leaves them hidden; one
		// Animation instance is started on all bars.
		for(ViewHolder viewHolder : mViewHoderList) {
			viewHolder.viewLeft.setVisibility(VISIBLE);
			viewHolder.viewLeft.startAnimation(animation);
		}
	}

	/** 进度条所显示的百分比文字淡入动画 **/
	public void runTextAnimation() {
		for(ViewHolder viewHolder : mViewHoderList) {
			viewHolder.tvPercentView.startAnimation(animationFadein);
		}
	}

	// 缓存器
	private class ViewHolder {
		TextView tvTitle ; // 投票名称
		TextView tvPercentView ; //百分比显示
		View viewLeft , viewRight; //进度条
		ImageView imageView ; // 点赞图片
	}
}
