/*
 * Binds esports match rows into the item_game layout: an optional date header, team logos and
 * names, season, stage, score, live marker, start time, innings, odds and a follow icon. Items
 * that show a live board get either half-time scores (CS) or hero lineups and economy figures. A
 * click on the follow icon passes a login check and then sends a request; on success the item
 * flips its follow state, the list refreshes and a GameAttEvent is posted on EventBus. The
 * adapters for event icons and heroes are cached in each LinearLayout's tag so recycled rows reuse
 * them.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameAdapter extends SuperAdapter<GameItem> {

    /**
     * The id of the page this adapter fills. It is 0 until setGameId is called, and 0 equals
     * GameConstant.PAGE_4_ATT, so the follow-page behavior applies by default.
     */
    private int gameId;

    public GameAdapter(Context context, List<GameItem> list) {
        super(context, list, R.layout.item_game);
    }

    public GameAdapter setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }


    /**
     * The game's default picture is used both while loading and on error. For example, gameId 2
     * gives the second entry of the default array, and ids without an entry get the fallback
     * image.
     */
    private void initLeftRightLogo(ImageView ivLogo, String logo, int gameId) {
        int defaultDrawable = GameConstant.getDefaultPicture(gameId);
        LoaderBuilder.get(null).setErrorId(defaultDrawable).setLoadingId(defaultDrawable).loadImage(ivLogo, logo);

    }

    @Override
    protected void onBind(BaseViewHolder holder, GameItem item, int position) {

        // Only items flagged in GameConstant.parseData, the first of each day, show the date. The
        // view is hidden explicitly otherwise because rows are recycled.
        if (item.isShowDate) {
            holder.setText(R.id.tv_score_date, item.sdate);
            holder.setVisibility(R.id.tv_score_date, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_score_date, View.GONE);
        }

        ImageView ivLeftIcon = (ImageView) holder.getView(R.id.ivLeftIcon);
        initLeftRightLogo(ivLeftIcon, item.hlogo, item.gameid);


        ImageView ivRightIcon = (ImageView) holder.getView(R.id.ivRightIcon);
        initLeftRightLogo(ivRightIcon, item.alogo, item.gameid);

        holder.setText(R.id.tvLeftName, item.hname);

        holder.setText(R.id.tvRightName, item.aname);
        holder.setText(R.id.tvMatchSeason, item.seaname);
        holder.setText(R.id.tvMatchType, item.stagename);
        holder.setText(R.id.tvScore, item.getVSText());
        // The live marker shows only when isvideo is exactly 1.
        holder.setVisibility(R.id.tvLive, item.isvideo == 1 ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tvStartTime, item.startTime);
        holder.setText(R.id.tvInning, item.innings);

        ImageView ivAtt = (ImageView) holder.getView(R.id.iv_score_attention);
        initAtt(ivAtt, item);

        initGameBoard(holder, item);

        holder.setText(R.id.tvLeftOdd, item.getW());
        holder.setText(R.id.tvRightOdd, item.getL());

    }

    /**
     * Every view on the board gets its visibility set in each branch, so a recycled row never
     * keeps the layout from its previous binding.
     */
    private void initGameBoard(BaseViewHolder holder, GameItem item) {

        if (item.isShowLivingBoard()) {

            holder.setVisibility(R.id.llGameBoard, View.VISIBLE);

            LinearLayout llLeft = (LinearLayout) holder.getView(R.id.ll_left);

            initLeftRightGameEvent(llLeft, item.getHicon());

            LinearLayout llRight = (LinearLayout) holder.getView(R.id.ll_right);

            initLeftRightGameEvent(llRight, item.getAicon());

            LinearLayout llLeftHero = (LinearLayout) holder.getView(R.id.llLeftHero);
            LinearLayout llRightHero = (LinearLayout) holder.getView(R.id.llRighHero);

            TextView tvLeftScore = (TextView) holder.getView(R.id.tvLeftScore);
            TextView tvRightScore = (TextView) holder.getView(R.id.tvRightScore);

            // CS layout: hero lineups and economy numbers are hidden. The left text shows the
            // first-half score and the right text the second-half score, each only when the item
            // allows it, formatted as "home : away  " followed by a grey label.
            if (item.isGameCS()) {

                llLeftHero.setVisibility(View.GONE);
                llRightHero.setVisibility(View.GONE);
                holder.setVisibility(R.id.tvLeftNum, View.GONE);
                holder.setVisibility(R.id.tvRightNum, View.GONE);

                if (item.isShowCSLeft()) {
                    tvLeftScore.setVisibility(View.VISIBLE);

                    tvLeftScore.setText(ITextStyle.getTextsWith2Color(String.format("%s : %s  ", item.hfirsthalfpoint, item.afirsthalfpoint), "上半场", 0xFF999999));
                } else {
                    tvLeftScore.setVisibility(View.GONE);
                }
                if (item.isShowCSRight()) {
                    tvRightScore.setVisibility(View.VISIBLE);

                    tvRightScore.setText(ITextStyle.getTextsWith2Color(String.format("%s : %s  ", item.hsecondhalfpoint, item.asecondhalfpoint), "下半场", 0xFF999999));
                } else {
                    tvRightScore.setVisibility(View.GONE);
                }

            } else {
//                初始化英雄

                initLeftRightGameHero(llLeftHero, item.getHlineup());
                // Layout for other games: hero rows and economy numbers are shown, and the
                // half-score texts are hidden.
                initLeftRightGameHero(llRightHero, item.getAlineup());

                llLeftHero.setVisibility(View.VISIBLE);
                llRightHero.setVisibility(View.VISIBLE);

                holder.setText(R.id.tvLeftNum, item.getHEconomy());
                holder.setText(R.id.tvRightNum, item.getAEconomy());

                holder.setVisibility(R.id.tvLeftNum, View.VISIBLE);
                holder.setVisibility(R.id.tvRightNum, View.VISIBLE);
                tvLeftScore.setVisibility(View.GONE);
                tvRightScore.setVisibility(View.GONE);
            }
            holder.setText(R.id.tvBottomCenterText, item.timeprogress);
            holder.setText(R.id.tvBottomInfo, item.getProgressText());

        } else {
            holder.setVisibility(R.id.llGameBoard, View.GONE);
        }

    }

    /**
     * The icon is visible when the item allows it or on the follow page. The item is stored in the
     * tag so the single shared listener knows which row was clicked.
     */
    private void initAtt(ImageView ivAtt, GameItem item) {

        ivAtt.setVisibility(item.isShowAtt() || gameId == GameConstant.PAGE_4_ATT ? View.VISIBLE : View.GONE);

        ivAtt.setImageResource(item.isFollow() ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);

        ivAtt.setTag(item);
        ivAtt.setOnClickListener(onAttClickListener);

    }

    /**
     * One listener instance serves every row and reads its item from the clicked view's tag.
     */
    private View.OnClickListener onAttClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // Stops here when the login check returns false; no request is sent.
            if (!LoginManager.isLoginAndRedict(mContext)) {
                return;
            }
            final GameItem item = (GameItem) v.getTag();

            // The view stays disabled while the request runs, which blocks repeated taps. It is
            // enabled again in both onSuccess and onError.
            v.setEnabled(false);
            // Sends t as "2" when the item is already followed and "1" otherwise. The local state
            // changes only after success, through toggleFollow.
            NetBuilder.create(mContext).add("fid", item.fixtureid).add("t", item.isFollow() ? "2" : "1").setiMessage(IMessage.allMessage).start("71002", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    item.toggleFollow();
                    EventItem.GameAttEvent event = new EventItem.GameAttEvent(item);

                    // On the follow page, an item that is now unfollowed leaves the list, and the
                    // event carries the remaining row count in allNum.
                    if (gameId == GameConstant.PAGE_4_ATT) {
                        if (!item.isFollow()) {
                            remove(item);
                        }
                        event.allNum = mList.size();
                    }
                    notifyDataSetChanged();
                    v.setEnabled(true);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    super.onError(entity);
                    v.setEnabled(true);
                }
            });

        }
    };

    /**
     * The GameEventAdapter is created once per layout and kept in its tag. Later bindings only
     * call setDatas with the new list.
     */
    private void initLeftRightGameEvent(LinearLayout llEvent, List<Integer> list) {

        GameEventAdapter eventAdapter = (GameEventAdapter) llEvent.getTag();

        if (eventAdapter == null) {
            eventAdapter = new GameEventAdapter(llEvent);
            llEvent.setTag(eventAdapter);
        }

        eventAdapter.setDatas(list);

    }

    /**
     * Same caching as for the event icons: one GameHeroAdapter per layout, kept in the tag.
     */
    private void initLeftRightGameHero(LinearLayout llHero, List<String> list) {

        GameHeroAdapter heroAdapter = (GameHeroAdapter) llHero.getTag();
        if (heroAdapter == null) {

            heroAdapter = new GameHeroAdapter(llHero);

            llHero.setTag(heroAdapter);
        }

        heroAdapter.setDatas(list);

    }


}
