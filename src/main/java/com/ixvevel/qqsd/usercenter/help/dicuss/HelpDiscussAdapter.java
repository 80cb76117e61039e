/*
 * Shows help-discussion messages as chat rows. Each row is built in one of three ways. Messages
 * flagged isfromuser, or sent by the logged-in user, go in the right-hand bubble. Any other
 * message goes in the left-hand bubble, with the sender's avatar when the adapter is in admin mode
 * and a fixed image otherwise. A type of "1" shows as text; any other type is an image sized to
 * 240 in both dimensions. Tapping an image opens ImageCharScanActivity on the shared image list.
 * The resend button reports back to the hosting context through DisussItem_callback.
 */
package com.ixvevel.qqsd.usercenter.help.dicuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.main.ChatListManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.model.match.discuss.UserInfo;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.displayimage.ImageCharScanActivity;
import com.ixvevel.qqsd.view.displayimage.ImageDisplayer;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.ArrayList;

public class HelpDiscussAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Message> mList;
	/**
	 * Set from the context in the constructor and used only for resend taps.
	 */
	private DisussItem_callback myAdpterOnclick;
	/**
	 * For messages from other senders, chooses between loading their avatar and showing
	 * R.drawable.imoffice.
	 */
	private Boolean isAdim=false;
	private String groupid="5";//所发的N个群id
	private String content=null;
	/**
	 * Handed whole to the image viewer, where each message's ImageNumber is the index to open.
	 * setData should therefore replace it together with the message list so the indices stay in
	 * step.
	 */
	private ArrayList<ImageItem> myImageList = new ArrayList<ImageItem>();

	/**
	 * The context must implement DisussItem_callback, or the cast below throws ClassCastException.
	 * ScanImage also casts it to Activity, so in practice it must be an Activity.
	 */
	public HelpDiscussAdapter(Context context,
			ArrayList<Message> mList,boolean b) {
		this.context = context;
		this.mList = mList;
		this.myAdpterOnclick = (DisussItem_callback) context;
		isAdim=b;
	}
	/**
	 * Read when a FeebackColorSpan is tapped, not when it is created, so a later call changes
	 * which group a tap opens.
	 */
	public void setGroupid(String str){
		groupid=str;
	}
	/**
	 * Stores both lists by reference and redraws. Later changes the caller makes to these lists
	 * show after the next notifyDataSetChanged.
	 */
	public void setData(ArrayList<Message> mList,	ArrayList<ImageItem> myImageList) {
		this.mList = mList;
		this.myImageList = myImageList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up child views only for a new row. Recycled rows reuse the holder
		// stored in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_help_discuss_list, parent, false);
			holder = new ViewHolder();
			holder.view = convertView.findViewById(R.id.rel_frame001);
			holder.ivHead1 = (CircularImageView) convertView
					.findViewById(R.id.civ_headimg1);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.view2 = convertView
					.findViewById(R.id.rel_frame003);
			holder.ivHead2 = (CircularImageView) convertView
					.findViewById(R.id.civ_headimg2);
			holder.tvContent2 = (TextView) convertView
					.findViewById(R.id.tv_content2);
			holder.tvDiscribe = (TextView) convertView
					.findViewById(R.id.tv_discribe);
			holder.relDisframe = (RelativeLayout) convertView
					.findViewById(R.id.rel_disframe);
			holder.relHit = (RelativeLayout) convertView
					.findViewById(R.id.rel_hit);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ivContent = (ImageView) convertView
					.findViewById(R.id.iv_content);
			holder.ivContent2 = (ImageView) convertView
					.findViewById(R.id.iv_content2);
			holder.btSend = (ImageView) convertView.findViewById(R.id.bt_send);
			holder.ivUserContent=(ImageView) convertView.findViewById(R.id.iv_usercontent);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Message data = mList.get(position);
		// 设置重发按钮
		holder.btSend.setVisibility(data.isSendAgain ? View.VISIBLE
				: View.GONE);
		// Set again on every bind so the click uses this row's message and position, not those of
		// the row the recycled view showed before.
		holder.btSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myAdpterOnclick.onAdpterSendAgain(data, position);
			}
		});
		// Placeholder that is never attached. For image rows no text view replaces it, so the
		// long-click copy below lands on this unseen view with empty text.
		TextView hasContentLayout = new TextView(context);
		// When isshow is true, only the message frame is hidden. The time and description below
		// are still bound.
		if(data.isshow){
			holder.relDisframe.setVisibility(View.GONE);

		}else{
			holder.relDisframe.setVisibility(View.VISIBLE);
			if(data.isfromuser){
				holder.view.setVisibility(View.GONE);
				holder.view2.setVisibility(View.VISIBLE);
				
				if(data.info!=null){
					LoaderFactory.getLoader().loadPersonImage(holder.ivHead2,data.info.img);
				}else{
					holder.ivHead2.setImageDrawable(null);
				}
				// Only type "1" is text. Any other type is treated as an image whose source is in
				// content.
				if("1".equals(data.type)){
					holder.ivContent2.setVisibility(View.GONE);
					holder.tvContent2.setVisibility(View.VISIBLE);
					// Appending "" makes a null content show as the text "null" instead of
					// throwing.
					holder.tvContent2.setText(data.content+"");
					holder.ivUserContent.setVisibility(View.GONE);
					Tools.changeTextToFace(holder.tvContent2);
					hasContentLayout = holder.tvContent2;
				}else{
					holder.ivContent2.setVisibility(View.GONE);
					holder.tvContent2.setVisibility(View.GONE);
					holder.ivUserContent.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivUserContent
							.getLayoutParams();
					
					layoutParams.width = Tools.getDimen750Px(240);
					layoutParams.height = Tools.getDimen750Px(240);
					holder.ivUserContent.setLayoutParams(layoutParams);
					// Own messages load through ImageDisplayer into ivUserContent. The other image
					// branches use LoaderFactory on ivContent2 or ivContent.
					ImageDisplayer.getInstance(context).displayBmp(
							holder.ivUserContent, data.content, data.content);
				}
				
			}else{
				holder.ivUserContent.setVisibility(View.GONE);
				
				// Fills in an empty UserInfo so the id and img reads below cannot hit null. This
				// also changes the Message held in the list.
				if(data.info==null){
					data.info=new UserInfo();
				}
				// A message that is not flagged isfromuser still goes on the right when its sender
				// id matches the logged-in user.
				if(data.info.id!=null&&AppSaveData.getUserVInfo().isMySelf(data.info.id)){
					holder.view.setVisibility(View.GONE);
					holder.view2.setVisibility(View.VISIBLE);
					
					LoaderFactory.getLoader().loadPersonImage(holder.ivHead2,data.info.img);
					if("1".equals(data.type)){
						holder.ivContent2.setVisibility(View.GONE);
						holder.tvContent2.setVisibility(View.VISIBLE);
						holder.tvContent2.setText(data.content+"");
						Tools.changeTextToFace(holder.tvContent2);
						hasContentLayout = holder.tvContent2;
					}else{
						holder.ivContent2.setVisibility(View.VISIBLE);
						holder.tvContent2.setVisibility(View.GONE);
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivContent2
								.getLayoutParams();
						
						layoutParams.width = Tools.getDimen750Px(240);
						layoutParams.height = Tools.getDimen750Px(240);
						holder.ivContent2.setLayoutParams(layoutParams);
						LoaderFactory.getLoader().loadPersonImage(holder.ivContent2,data.content);
					}
					
				}else{
					holder.view.setVisibility(View.VISIBLE);
					holder.view2.setVisibility(View.GONE);
					if(isAdim){
						LoaderFactory.getLoader().loadPersonImage(holder.ivHead1,data.info.img);
					}else{
						holder.ivHead1.setImageResource(R.drawable.imoffice);
					}
					
					
					if("1".equals(data.type)){
						holder.ivContent.setVisibility(View.GONE);
						holder.tvContent.setVisibility(View.VISIBLE);
						holder.tvContent.setText(data.content+"");
						Tools.changeTextToFace(holder.tvContent);
						hasContentLayout = holder.tvContent;
					}else{
						holder.ivContent.setVisibility(View.VISIBLE);
						holder.tvContent.setVisibility(View.GONE);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivContent
								.getLayoutParams();
						
						layoutParams.width = Tools.getDimen750Px(240);
						layoutParams.height = Tools.getDimen750Px(240);
						holder.ivContent.setLayoutParams(layoutParams);
						LoaderFactory.getLoader().loadPersonImage(holder.ivContent,data.content);
					}
				}
			}
		}
		
		//实现文本复制功能
		final String string = hasContentLayout.getText().toString();
		hasContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Tools.copyToClipBoard(context, string);
				ToastUtils.makeTextAndShow("内容已复制");
				return true;
			}
		});
		// The same element as data, read again for the image click handlers.
		final Message d = mList.get(position);
		// All three image views get the same handler. Only the one left visible for this row can
		// actually be tapped.
		holder.ivContent2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScanImage(d);
			}
		});
		holder.ivContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScanImage(d);
			}
		});
		holder.ivUserContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScanImage(d);
			}
		});
		
		// showTime must not be null. A value that is empty or only spaces hides the time.
		// Otherwise the first 10 characters are shown, so a non-blank value needs at least 10; a
		// 19-character value, for example, shows only its first 10.
		if(!"".equals(data.showTime.replace(" ", ""))){
			String time = data.showTime.substring(0, 10);
			holder.tvTime.setText(time);
			holder.tvTime.setVisibility(View.VISIBLE);
		}else{
			holder.tvTime.setVisibility(View.GONE);
		}
		
		
		// The description goes in relHit. LinkMovementClickMethod lets any clickable spans in that
		// text respond to taps.
		if(data.discribe!=null&&!"".equals(data.discribe)){
			holder.relHit.setVisibility(View.VISIBLE);
			SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(data.discribe);
            holder.tvDiscribe.setText(builder);
            holder.tvDiscribe.setMovementMethod(Tools.LinkMovementClickMethod.getInstance());
            Tools.changeTextToFace(holder.tvDiscribe);
		}else{
			holder.relHit.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Opens the viewer on the full image list at the message's ImageNumber, so that index must
	 * point into myImageList.
	 */
	private void ScanImage(Message data) {
		Intent intent = new Intent();
		intent.setClass(context, ImageCharScanActivity.class);
		intent.putExtra("image_list", myImageList);
		intent.putExtra("current_img_position", data.ImageNumber);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.zoomin_picture,
				R.anim.umeng_socialize_fade_out);
	}

	public interface DisussItem_callback {
		void onAdpterCall(String string,String string2);

		void onAdpterSendAgain(Message item, int position);
	}

	/**
	 * Draws its text in the given colour. A tap opens the chat list for the adapter's groupid as
	 * it stands at the moment of the tap.
	 */
	public class FeebackColorSpan extends ClickableSpan {
		int mColor;
	    public FeebackColorSpan(int color) {
	        mColor = color;
	    }

	    @Override
	    public void onClick(View widget) {
	    	ChatListManager.launch(widget.getContext(),groupid);
	    }

	    @Override
	    public void updateDrawState(TextPaint ds) {
	        ds.setColor(mColor);
	    }
	}

	/**
	 * view, ivHead1, tvContent and ivContent make up the left-hand bubble. view2, ivHead2,
	 * tvContent2, ivContent2 and ivUserContent make up the right-hand one.
	 */
	private static class ViewHolder {
		public TextView tvTime;
		public View view;
		public View view2;
		public CircularImageView ivHead1;
		public CircularImageView ivHead2;
		public TextView tvContent;
		public TextView tvContent2;
		public TextView tvDiscribe;
		public RelativeLayout relDisframe;
		public RelativeLayout relHit;
		public ImageView ivContent;
		public ImageView ivContent2;
		public ImageView ivUserContent;
		public ImageView btSend;
	}

}
