/*
 * Binds match-chat messages into a list with two layouts, one for other users' messages and one
 * for the user's own. Each row shows an avatar, text or a GIF, an optional time header, and either
 * name and level or send progress. notifyDataSetChanged works out the time headers before each
 * refresh. A tap on a failed message's error icon passes that message to the resend callback.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.File;
import java.util.List;

/**
 * 比赛 聊天 论坛
 */
public class MatchingChatingAdapter extends SuperAdapter<MatchChattingItem> implements View.OnClickListener {

  IComCallBacks<MatchChattingItem> iComCallBackSendAgain;


  public MatchingChatingAdapter(Context context, List<MatchChattingItem> data) {
    super(context, data, new IMultiItemViewType<MatchChattingItem>() {
      @Override
      public int[] createLayoutIds() {
        // Index 0 is the left layout for others' messages; index 1 is the right layout for the
        // user's own.
        return new int[]{R.layout.item_match_chat_left, R.layout.item_match_chat_right};
      }

      @Override
      public int getLayoutIDsIndex(MatchChattingItem scoreItem, int position) {
        return !scoreItem.isLeft() ? 1 : 0;
      }
    });
  }

  @Override
  protected void onBind(BaseViewHolder holder, final MatchChattingItem item, int position) {

    /*头像*/
    ImageView ivHead = holder.getView(R.id.ivHead);
    LoaderFactory.getLoader().loadPersonImage(ivHead, item.headimg);

    /*内容*/
    TextView tvContent = holder.getView(R.id.tvContent);
    final ImageView ivgif = holder.getView(R.id.ivgif);
    // nstr[0] is the text to show; a non-empty nstr[1] is read as the path of a GIF file, which
    // replaces the text.
    String[] nstr = Tools.changeTextGif(item.content);
    tvContent.setVisibility(0 == nstr[0].length() ? View.GONE : View.VISIBLE);
    tvContent.setText(nstr[0]);
    if ("".equals(nstr[1])) {//不是图片
      tvContent.setVisibility(View.VISIBLE);
      ivgif.setVisibility( View.GONE);
    } else {//是图片
      tvContent.setVisibility(View.GONE);
      ivgif.setVisibility( View.VISIBLE);
      LoaderFactory.getLoader().loadGifImg(mContext,ivgif,new File(nstr[1]));
    }
    Tools.changeTextToFace(tvContent);

    TextView tvtime = holder.getView(R.id.tv_time);
    // The header text is formatted from the raw addtime string, not from ltime.
    if (item.isShowDate) {
      tvtime.setVisibility(View.VISIBLE);
      String time = StringUtil.getScoketChatPostTime(item.addtime);
      tvtime.setText(time);
    } else {
      tvtime.setVisibility(View.GONE);
    }
    // Only others' rows show a name and a level icon; own rows show the sending state instead.
    if (item.isLeft()) {
      holder.setText(R.id.tvName, item.nickname);
      ImageView ivlevel = holder.getView(R.id.ivLevel);
      int res = Tools.imgLevel(item.level);
      ivlevel.setImageResource(res);
    } else {
      setMyMsgLoadingState(item, holder);
    }


  }

  @Override
  public void notifyDataSetChanged() {
    for (MatchChattingItem item : mList) {
      item.convertTime();
    }
    if (mList.size()>0)
      mList.get(0).setShowDate(true);
    for (int i = 1; i < mList.size(); i++) {
      if (!mList.get(i).isShowDate)
        mList.get(i).setShowDate(mList.get(i - 1));
    }
    super.notifyDataSetChanged();
  }

  /**
   * NONE and SUCCESS look the same. SENDING shows the spinner. ERROR shows a tappable error icon.
   */
  public void setMyMsgLoadingState(MatchChattingItem item, BaseViewHolder holder) {
    ProgressBar progressBar = holder.getView(R.id.progressBar);
    View view = holder.getView(R.id.ivError);
    switch (item.msgState) {
      case MatchChattingItem.STATE_NONE:
      case MatchChattingItem.STATE_SUCCESS: {
        view.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        break;
      }
      case MatchChattingItem.STATE_SENDING: {
        view.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        break;
      }
      case MatchChattingItem.STATE_ERROR: {
        view.setVisibility(View.VISIBLE);
        // The row's item is stored on the icon so onClick can recover it without knowing the
        // position.
        view.setTag(item);
        view.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);

        break;
      }
    }

  }

  public void setComCallBackSendAgain(IComCallBacks<MatchChattingItem> callBack) {
    this.iComCallBackSendAgain = callBack;
  }

  @Override
  public void onClick(View v) {
    if (null != iComCallBackSendAgain)
      iComCallBackSendAgain.call((MatchChattingItem) v.getTag());

  }
}
