/*
 * Binds chat feed posts into list rows, picking one of three layouts for each item: a post row, an
 * argue banner, or a thin divider for null entries. The constructor's IMultiItemViewType picks the
 * layout, and onBind fills whichever layout the holder carries. The onClick handler is shared by
 * every row's avatar and nickname and opens the poster's profile page. The setters hold display
 * flags that onBind and onClick read each time they run, so a change takes effect only when rows
 * are bound again. Rows are recycled, so onBind gives each view it touches an explicit visibility
 * on both sides of each branch.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.FlagImageView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.Arrays;
import java.util.List;

public class ChatListAdapter extends SuperAdapter<ChatListItem> implements
		View.OnClickListener {

	/**
	 * When true, non-vote posts show their buy count in tv_recommread.
	 */
	private boolean isShowBuySum = false;
	/**
	 * When false, taps on the avatar and nickname do nothing.
	 */
	private boolean isClickLogo = true;
	/**
	 * When true, the pay badge is hidden on every row, whatever the post type.
	 */
	private boolean isHaveBuy = false;
	/**
	 * Read in onClick to choose the analytics click event: 1 and 2 record different codes, and any
	 * other value records none.
	 */
	private int from = 0;

	/**
	 * Controls the v_line15 separator in both post rows and argue rows; set through setSHowLine15.
	 */
	boolean isshowLine15 = false;

	public void setSHowLine15(boolean flg) {
		this.isshowLine15 = flg;
	}

	public ChatListAdapter(Context context, List<ChatListItem> datas) {
		super(context, datas, new IMultiItemViewType<ChatListItem>() {
			@Override
			public int[] createLayoutIds() {
				// The order matters, because getLayoutIDsIndex returns a position in this array.
				return new int[] { R.layout.item_chat_list,
						R.layout.item_chat_list001, R.layout.view_line_1_deep };
			}

			@Override
			public int getLayoutIDsIndex(ChatListItem item, int position) {
				// Null entries become dividers; onBind returns at once for them, so nothing is
				// bound.
				if (item == null) {
					return 2;
				}
				if (item.isArgue()) {
					return 1;
				}
				return 0;
			}
		});
	}

	public void setShowBuySum(boolean showBuySum) {
		this.isShowBuySum = showBuySum;
	}

	public void setHaveBuy(boolean isHaveBuy) {
		this.isHaveBuy = isHaveBuy;
	}

	public void setClickLogo(boolean isClick) {
		this.isClickLogo = isClick;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	@Override
	public void onBind(BaseViewHolder holder, ChatListItem item, int position) {
		if (item == null) {
			return;
		}
		int layoutId = holder.getLayoutResId();

		// The argue banner is filled here and returns early, so none of the post-row steps below
		// run for it.
		if (layoutId == R.layout.item_chat_list001) {
			// An empty agrees is replaced with a new Argees and written back onto the item, so the
			// img and subject reads below never go through a null reference.
			if (Tools.isObjectEmpty(item.agrees))
				item.agrees = new ChatListItem.Argees();
			ChatListItem.Argees argue = item.agrees;

			ImageView imageView = (ImageView) holder.getView(R.id.niv_img);
			LoaderFactory.getLoader().loadImage(imageView, argue.img);
			View rel_argueframe = holder.getView(R.id.rel_argueframe);
			// The frame height comes from the current screen width via Loaders.getRealHeight with
			// 640 and 189. The changed params are passed back through setLayoutParams so the view
			// lays out again.
			int height = Loaders.getRealHeight(AppDeviceInfo.mScreenWidth, 640,
					189);
			rel_argueframe.getLayoutParams().height = height;

			rel_argueframe
					.setLayoutParams(rel_argueframe.getLayoutParams());

			holder.setText(R.id.tv_subject, argue.subject);
			holder.setText(R.id.tv_num, item.arguecount + "人参与");

			holder.setVisibility(R.id.v_line15, isshowLine15 ? View.VISIBLE
					: View.GONE);
			return;
		}

		holder.setVisibility(R.id.v_line15, isshowLine15 ? View.VISIBLE
				: View.GONE);

		// The avatar and nickname store the adapter position as their tag and share this adapter
		// as their click listener; onClick reads that tag back to find the item.
		UserImageView headImage = (UserImageView) holder
				.getView(R.id.cim_headimg);
		headImage.setUserImage(item);
		headImage.setTag(position);
		headImage.setOnClickListener(this);


		final TextView nickname = ((TextView) holder
				.getView(R.id.tv_username002));
		nickname.setText(item.nickname);
		Tools.setVipName2(nickname, item.isVip());
		nickname.setTag(position);
		nickname.setOnClickListener(this);

		// 发布时间
		holder.setText(R.id.tv_createtime,
				StringUtil.getPostTime(item.createtime));

		TextView contentTitle = (TextView) holder.getView(R.id.tv_title);
		// The title is hidden for viewpoint and expert-thread posts even when it has text.
		// Otherwise it shows whenever it is non-empty, after Tools.changeTextToFace processes it.
		boolean iseShowContent = !TextUtils.isEmpty(item.title)
				&& !item.isViewPoint() && !item.isExpertThread();
		if (iseShowContent) {
			contentTitle.setVisibility(View.VISIBLE);
			contentTitle.setText(item.title);
			Tools.changeTextToFace(contentTitle);
		} else {
			contentTitle.setVisibility(View.GONE);
		}


		TextView contentV = (TextView) holder.getView(R.id.tv_content);
		if (TextUtils.isEmpty(item.partcontent)) {
			contentV.setVisibility(View.GONE);
		} else {
			contentV.setVisibility(View.VISIBLE);
			contentV.setText(item.partcontent);
			Tools.changeTextToFace(contentV);
		}

		holder.setVisibility(R.id.iv_hotlogo, item.isHot() ? View.VISIBLE :View.GONE);


		TextView tv_isreply = (TextView) holder.getView(R.id.tv_isreply);
		TextView tv_support = (TextView) holder.getView(R.id.tv_support);
		TextView tv_recommread = (TextView) holder.getView(R.id.tv_recommread);

		VoteView vote_vote = (VoteView) holder.getView(R.id.vote_vote);

		// Vote posts show the vote count and a VoteView with animation and hand icon off.
		// Otherwise the buy count shows if isShowBuySum is set, or both views are hidden. The
		// count is joined to a label, so votecount 12 gives "12人参与投票".
		if (item.isVote()) {
			tv_recommread.setVisibility(View.VISIBLE);
			tv_recommread.setText(item.votecount + "人参与投票");

			vote_vote.setVisibility(View.VISIBLE);
			vote_vote.setHasAnimation(false);
			vote_vote.setHasHandIcon(false);

			vote_vote.setDatas(item.votes, null);

		} else if (isShowBuySum) {
			tv_recommread.setVisibility(View.VISIBLE);
			tv_recommread.setText(item.buynum + "人已购买");

			vote_vote.setVisibility(View.GONE);
		} else {
			tv_recommread.setVisibility(View.GONE);
			vote_vote.setVisibility(View.GONE);
		}

		// Reply and support counts are hidden for expert threads and votes. Otherwise both show,
		// and the support icon switches between the like and unlike drawables by isSupport().
		if (item.isExpertThread() || item.isVote()) {
			tv_isreply.setVisibility(View.GONE);
			tv_support.setVisibility(View.GONE);
		} else {
			tv_isreply.setText(item.commentcount);
			tv_support.setText(item.supportcount);
			TextViewUtils.setDrawable(tv_support, item.isSupport() ? R.drawable.chat_like : R.drawable.chat_unlike, 0);
			tv_isreply.setVisibility(View.VISIBLE);
			tv_support.setVisibility(View.VISIBLE);
		}

		TextView tv_isrefund = (TextView) holder.getView(R.id.tv_isrefund);
		TextView iv_paylogo = (TextView) holder.getView(R.id.iv_paylogo);

		// Expert threads show a refund label and a pay badge. A paid thread reads "已解锁" with no
		// icon. An unpaid one shows a lock icon and item.price, falling back to fixtures.price
		// when item.price is empty. The badge is hidden on the viewer's own posts.
		if (item.isExpertThread()) {
			BasePostTypeItem.Fixtures fixtures = item.getFixtures();
			LogUitls.printString("fixtures", JSON.toJSONString(fixtures));
			tv_isrefund.setVisibility(fixtures.isRefund() ? View.VISIBLE
					: View.GONE);
			tv_isrefund.setText(fixtures.getRefundStr());

			if (fixtures.isPay()) {
				iv_paylogo.setText("已解锁");
				iv_paylogo.setCompoundDrawables(null, null, null, null);
			} else {
				iv_paylogo.setText(TextUtils.isEmpty(item.price)?fixtures.price:item.price);
				TextViewUtils.setDrawable(iv_paylogo,R.drawable.ic_pay_lock_red,2);
			}
			iv_paylogo.setVisibility(AppSaveData.getUserVInfo().isMySelf(
					item.userid) ? View.GONE : View.VISIBLE);
		}else{
			tv_isrefund.setVisibility(View.GONE);
			iv_paylogo.setVisibility(View.GONE);
		}
		// This runs after the expert block, so it overrides the badge visibility chosen there; the
		// result step further down can also hide the badge.
		if (isHaveBuy)
			iv_paylogo.setVisibility(View.GONE);
		// imglist is a comma-separated URL string, so "a.jpg,b.jpg" yields two thumbnails. The
		// inner FullListViewAdapter is cached in ll_content's tag, so a recycled row reuses it and
		// only swaps its data.
		if (TextUtils.isEmpty(item.imglist)) {
			holder.setVisibility(R.id.ll_topicimglist, View.GONE);
		} else {
			holder.setVisibility(R.id.ll_topicimglist, View.VISIBLE);

			LinearLayout ll_content = (LinearLayout) holder
					.getView(R.id.ll_content);
			FullListViewAdapter<String> adapter = (FullListViewAdapter<String>) ll_content
					.getTag();
			if (adapter == null) {
				adapter = new FullListViewAdapter<String>(ll_content,
						R.layout.item_chat_list_img) {

					@Override
					public void onBind(BaseViewHolder holder, String item,
							int position) {
						FlagImageView imageView = holder
								.getView(R.id.imageView);
						LoaderFactory.getLoader().loadImage(imageView, item);
						// The thumbnail index is kept under tag_first so the shared listener knows
						// which image to open first.
						imageView.setTag(R.id.tag_first, position);
						imageView.setOnClickListener(clickListener);
                        imageView.setGifFlag(item);
					}

					private View.OnClickListener clickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the image viewer with every URL of this row, starting at the
							// tapped index.
							int pisition = (Integer) v.getTag(R.id.tag_first);
							ImageScanActivity.launch(ChatListAdapter.this.mContext, getDatas(),
									pisition);
						}
					};
				};
				ll_content.setTag(adapter);
			}
			adapter.setDatas(Arrays.asList(item.imglist.split(",")));
		}

		// 足迹相关

		ShapeCornerBgView svViewPoint = (ShapeCornerBgView) holder
				.getView(R.id.sv_viewpoint_result);
		TextView ivLock = holder.getView(R.id.iv_lock);
		TextView tvMatchEvent = (TextView) holder.getView(R.id.tvMatchEvent);

		// Fetched again for the footprint section, where each use checks it for null first.
		BasePostTypeItem.Fixtures fixtures = item.getFixtures();

		// Reset on each bind; setRoundResultTextWithCancelStatus receives it when a result exists.
		tvMatchEvent.setVisibility(View.GONE);

		// For viewpoint or expert posts, this overwrites the refund label set above. While no
		// result exists, the lock price shows only when isShowOpenLockDialog is true, with the
		// same item.price fallback as the pay badge. Once a result exists, the lock is hidden.
		if ((item.isViewPoint() || item.isExpert()) && fixtures != null) {
			tv_isrefund.setVisibility(fixtures.isRefund() ? View.VISIBLE
					: View.GONE);

			tv_isrefund.setText(fixtures.getRefundStr());

			if (TextUtils.isEmpty(fixtures.result)) {
				if (item.isShowOpenLockDialog()) {
					ivLock.setVisibility(View.VISIBLE);
					TextViewUtils.setDrawable(ivLock,R.drawable.ic_pay_lock_red,2);
					ivLock.setText(TextUtils.isEmpty(item.price)?fixtures.price:item.price);
				} else {
					ivLock.setVisibility(View.GONE);
					ivLock.setCompoundDrawables(null, null, null, null);
				}

			} else {
				ivLock.setVisibility(View.GONE);
			}
		} else {
			ivLock.setVisibility(View.GONE);
		}

		// A result replaces the pay badge with the result view, so iv_paylogo is hidden here
		// whatever was chosen earlier.
		if (fixtures == null) {
			svViewPoint.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(fixtures.result)) {
			svViewPoint.setVisibility(View.GONE);
		} else {
			iv_paylogo.setVisibility(View.GONE);
			svViewPoint.setVisibility(View.VISIBLE);

			MainjobUtils.setRoundResultTextWithCancelStatus(svViewPoint,
					tvMatchEvent, fixtures.result);

		}

		TextView tvsTags1 = (TextView) holder.getView(R.id.tvtags1);
		TextView tvsTags2 = (TextView) holder.getView(R.id.tvtags2);
		TextView tvHits = (TextView) holder.getView(R.id.tvHits);

		// At most two tags are shown; with three tags, the first two display and the third is
		// dropped.
		if (item.tags != null && item.tags.length > 0) {
			holder.setVisibility(R.id.lltags, View.VISIBLE);

			Tools.setTextViewtags(mContext, item.tags[0], tvsTags1);
			tvsTags1.setVisibility(View.VISIBLE);
			tvsTags1.setText(item.tags[0]);

			if (item.tags.length > 1) {
				Tools.setTextViewtags(mContext, item.tags[1], tvsTags2);
				tvsTags2.setVisibility(View.VISIBLE);
				tvsTags2.setText(item.tags[1]);
			} else {
				tvsTags2.setVisibility(View.GONE);
			}
		} else {
			tvsTags2.setVisibility(View.GONE);
			tvsTags1.setVisibility(View.GONE);
			holder.setVisibility(R.id.lltags, View.GONE);
		}

		// The hit rate is built from two styled parts: rate plus "%" and a newline, then ratestr
		// at the pixel size from Tools.getDimen750Px(18). For example, rate "65" puts "65%" on the
		// first line and ratestr below it.
		if (TextUtils.isEmpty(item.rate)) {
			tvHits.setVisibility(View.GONE);
		} else {
			tvHits.setText(ITextStyle.getTexts(ITextStyle.createDefaultText(
					item.rate + "%\n"), ITextStyle
					.createSizeText(item.ratestr).setPxSize(
							Tools.getDimen750Px(18))));
			tvHits.setVisibility(View.VISIBLE);
		}

		TextView tv_foot_paint = (TextView) holder.getView(R.id.tv_foot_paint);
		// The footer line shows getfootshow() whenever it is non-empty, for any post type.
		if (!TextUtils.isEmpty(item.getfootshow())) {
			tv_foot_paint.setVisibility(View.VISIBLE);
			tv_foot_paint.setText(item.getfootshow());
		} else {
			tv_foot_paint.setVisibility(View.GONE);
		}

		TextView tv_foot_paint2 = (TextView) holder
				.getView(R.id.tv_foot_paint2);
		if (TextUtils.isEmpty(item.resulttimestr)) {
			tv_foot_paint2.setVisibility(View.GONE);
		} else {
			tv_foot_paint2.setVisibility(View.VISIBLE);
			tv_foot_paint2.setText(item.resulttimestr);
		}

		// Video posts show the thumbnail block, with its height set by Loaders.configHeight from
		// 376.
		View llVideo = holder.getView(R.id.llVideo);
		if (item.isVideo()) {
			llVideo.setVisibility(View.VISIBLE);
			Loaders.configHeight(llVideo, 376);

			holder.setImageUrl(R.id.videoThumb, item.getVideoimg());
		} else {
			llVideo.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		if (isClickLogo) {
			// The tag holds the adapter position set in onBind. The item is then fetched from
			// getAllData(), so that position must still be valid when the view is tapped.
			int pos = (Integer) v.getTag();
			switch (from) {
			case 1:
				DCEventUtils.addClickEvent("A00229");
				break;
			case 2:
				DCEventUtils.addClickEvent("A00228");
				break;
			default:
				break;
			}
			ChatListItem item = getAllData().get(pos);
			PersonMainInfoFragment.launch(mContext, item.userid);
		}
	}
}
