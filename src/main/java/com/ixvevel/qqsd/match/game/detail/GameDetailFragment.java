/*
 * Shows the detail screen of one match. It reads the match id it was launched with, requests the
 * match detail, caches it per context in GameCacheManager, and only then builds the header and the
 * pager pages, whose page set and tab titles depend on the cached item. The title bar's right
 * button toggles following the match and posts an event on success. The chat and video panels are
 * added on first use, and back presses close an open chat panel, then an open video panel, before
 * normal back handling. The cached item is removed when the fragment is destroyed.
 */
package com.ixvevel.qqsd.match.game.detail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.analyse.GameAnalyseMainFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.GameAnalyseBasicFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.herobp.CSMapFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.herobp.GameHeroBPFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.player.cs.CSPlayerFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.DLKPlayerFragment;
import com.ixvevel.qqsd.match.game.detail.data.cs.GameDataCSFragment;
import com.ixvevel.qqsd.match.game.detail.data.dotalol.GameDataDotaFragment;
import com.ixvevel.qqsd.match.game.detail.odd.GameOddMainFragment;
import com.ixvevel.qqsd.match.game.detail.viewpoint.GameViewPointFragment;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeBgLinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:赛事详情页面
 */
public class GameDetailFragment extends IBaseViewPagerFragment {

    private final static String TAG = "GameDetailFragment";

    public static void launch(Context mContext, String fid) {
        AppLauncherUtils.startFragment(mContext, GameDetailFragment.class, fid);
    }

    @Override
    protected void initViewPagerView() {

        // Binding comes first because the header fields used below are filled by MyBindView
        // injection.
        MyBufferKnifeUtils.inject(this);
        getTitleBar().getTvTitle().getPaint().setFakeBoldText(false);
        // The unit is raw pixels, so the 750-based dimension is applied as given.
        getTitleBar().getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(24));

        updateHeaderInfo();
        getTitleBar().setRightOnClickListener(this::onRightClick);
        getTitleBar().setLeftOnClickListener(view -> {
            onLeftClick(view);
        });
        updateImageFollow();

        // The header is taller only for a match that has video and has not ended: 422 in that
        // case, otherwise 350; for example, an ended match with video gets 350.
        Loaders.configHeight(llHeaderContainer, scoreItem.isVideo() && !scoreItem.isEnd() ? 422 : 350);
        llHeaderContainer.setBackgroundResource(GameConstant.getBgPicture(scoreItem.gameid));

        if (scoreItem.isRedictToDataPage()) {
            // Selects the second page, which is whatever setFragmentLists placed at index 1 for
            // the current layout.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected boolean isInitedLater() {
        // Returning true takes the later-init path: onInitLaterInitViews starts the request, and
        // its success callback calls initLaterByHand.
        return true;
    }

    String fid;
    GameDetailItem scoreItem;

    @Override
    protected void onInitLaterInitViews() {
        // The match id comes from the launch extra id1; the first load and every retry call
        // request with it.
        fid = (String) getSerializableExtra("id1");
        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        request();
    }

    private void request() {
        // On success, empty data shows the empty view; otherwise the state views are hidden, the
        // id and parsed item are cached and the deferred init runs. On error the error view shows,
        // and its retry calls this method again.
        showLoading();
        NetBuilder.create(mContext)
                .add("fid", fid)
                .start("71007", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        if (entity.isDataEmpty()) {
                            showEmpty();
                        } else {
                            showNone();
                            scoreItem = entity.getObjectData(GameDetailItem.class);
                            // The cache is filled before initLaterByHand so that setFragmentLists
                            // and setTitleString, which read the item from GameCacheManager, find
                            // it.
                            GameCacheManager.getInstance().getItem(mContext).setFid(fid);
                            GameCacheManager.getInstance().getItem(mContext).setItem(scoreItem);
                            initLaterByHand();
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        showError();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this context's cache entry that request filled.
        GameCacheManager.getInstance().removeItem(mContext);
    }

    @MyBindView(R.id.ivLeftLogo)
    ImageView ivLeftLogo;
    @MyBindView(R.id.tvLeftName)
    TextView tvLeftName;
    @MyBindView(R.id.tvRightName)
    TextView tvRightName;
    @MyBindView(R.id.ivRightLogo)
    ImageView ivRightLogo;
    @MyBindView(R.id.tvVsDate)
    TextView tvVsDate;
    @MyBindView(R.id.tvLeftScore)
    TextView tvLeftScore;
    @MyBindView(R.id.tvRightScore)
    TextView tvRightScore;
    @MyBindView(R.id.tvTime)
    TextView tvTime;
    @MyBindView(R.id.llVideo)
    ShapeBgLinearLayout llVideo;
    @MyBindView(R.id.llSaikuang)
    ShapeBgLinearLayout llSaikuang;
    @MyBindView(R.id.llCenter)
    View llCenter;
    @MyBindView(R.id.llHeaderContainer)
    View llHeaderContainer;

    public void updateHeaderInfo() {
        //队名
        tvLeftName.setText(scoreItem.hname);
        tvRightName.setText(scoreItem.aname);

        //队标
        int defaultPic = GameConstant.getDefaultPicture(scoreItem.gameid);
        // Both logos use the game-specific default picture while loading and on failure.
        LoaderBuilder.get(null)
                .setErrorId(defaultPic)
                .setLoadingId(defaultPic)
                .loadImage(ivLeftLogo, scoreItem.hlogo);
        LoaderBuilder.get(null)
                .setErrorId(defaultPic)
                .setLoadingId(defaultPic)
                .loadImage(ivRightLogo, scoreItem.alogo);
        //日期时间
        tvVsDate.setText(scoreItem.getVSInfo());

        if (isShowNum()) {
            //比分
            tvLeftScore.setText(scoreItem.homescore);
            tvRightScore.setText(scoreItem.awayscore);
            tvLeftScore.setVisibility(View.VISIBLE);
            tvRightScore.setVisibility(View.VISIBLE);
            // INVISIBLE keeps each hidden view's space in the layout, unlike GONE.
            ivLeftLogo.setVisibility(View.INVISIBLE);
            ivRightLogo.setVisibility(View.INVISIBLE);
        } else {
            ivLeftLogo.setVisibility(View.VISIBLE);
            ivRightLogo.setVisibility(View.VISIBLE);
            tvLeftScore.setVisibility(View.INVISIBLE);
            tvRightScore.setVisibility(View.INVISIBLE);
        }

        if (scoreItem.isEnd()) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            //文字描述
            tvTime.setText(scoreItem.getStatusStr());
        }
        //底下的bar
        llCenter.setVisibility(View.VISIBLE);
        if (scoreItem.isEnd()) {
            // An ended match never shows llVideo, even when isVideo is true.
            llSaikuang.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.GONE);
        } else {
            llSaikuang.setVisibility(View.GONE);
            if (scoreItem.isVideo()) {
                llVideo.setVisibility(View.VISIBLE);
            } else {
                llVideo.setVisibility(View.GONE);
            }
        }

        updateTitle();
    }

    private void updateImageFollow() {
        // Picks the icon from isFollow; it is called after each follow request to bring the icon
        // back in line with the state.
        getTitleBar().setRightImageResource(scoreItem.isFollow() ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
    }

    public void onRightClick(View view) {
        // Requires login. It sends t=2 when the match is already followed and t=1 otherwise, so
        // the request toggles; for example, isFollow true sends 2. The button stays disabled until
        // the reply arrives, so repeated taps cannot start overlapping requests.
        if (LoginManager.isLoginAndRedict(mContext)) {
            view.setEnabled(false);
            NetBuilder.create(mContext)
                    .add("fid", scoreItem.fixtureid)
                    .add("t", scoreItem.isFollow() ? "2" : "1")
                    .setiMessage(IMessage.allMessage)
                    .start("71002", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            // Local state flips only after the server succeeds; then the icon is
                            // redrawn and a GameAttEvent carrying the updated item goes to
                            // EventBus subscribers.
                            scoreItem.toggleFollow();
                            updateImageFollow();
                            view.setEnabled(true);

                            //执行事件通知
                            EventItem.GameAttEvent event = new EventItem.GameAttEvent(scoreItem);
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onError(NetEntity entity) throws Exception {
                            // On error the follow state is unchanged, so this redraws the same
                            // icon and re-enables the button.
                            updateImageFollow();
                            view.setEnabled(true);
                        }
                    });
        }
    }

    private void onLeftClick(View view) {
        // Lets the back handling close chat or video first; the title bar handles the click only
        // when nothing was consumed.
        if (!onBackPressed()) {
            titleBar.onClick(view);
        }
    }

    private void updateTitle() {
        getTitleBar().setTitleText(scoreItem.seaname);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // When isRev holds, the pages are the basic analysis page plus player and map or BP pages,
        // each picked by isGameCS. Otherwise there are four pages, including a data page, when the
        // game is not WZ and isShowGamedata holds, and three pages when it is not.
        if (AppSaveData.getAppConst().isRev()) {
            return new Fragment[]{
                    new GameAnalyseBasicFragment(),
                    GameCacheManager.getInstance().getItem(mContext).isGameCS() ? new CSPlayerFragment() : new DLKPlayerFragment(),
                    GameCacheManager.getInstance().getItem(mContext).isGameCS() ? new CSMapFragment() : new GameHeroBPFragment()
            };
        } else {
            // setTitleString tests this same condition to pick four or three tab titles.
            if (!GameCacheManager.getInstance().getItem(mContext).isGameWZ() && GameCacheManager.getInstance().getItem(mContext).getGameDetailItem().isShowGamedata()) {
                return new IBaseFragment[]{
                        new GameAnalyseMainFragment(),
                        GameCacheManager.getInstance().getItem(mContext).isGameCS() ? new GameDataCSFragment() : new GameDataDotaFragment(),
                        new GameOddMainFragment(),
                        new GameViewPointFragment()
                };
            } else {
                return new IBaseFragment[]{
                        new GameAnalyseMainFragment(),
                        new GameOddMainFragment(),
                        new GameViewPointFragment()
                };
            }
        }
    }

    @Override
    protected String setTitleString() {
        if (!GameCacheManager.getInstance().getItem(mContext).isGameWZ() && GameCacheManager.getInstance().getItem(mContext).getGameDetailItem().isShowGamedata()) {
            // Titles are separated by |, one for each page of the non-isRev layouts.
            return "分析|数据|指数|观点";
        } else {
            return "分析|指数|观点";
        }
    }

    @Override
    protected void onPagerSelected(int position) {

    }

    @MyBindView(R.id.btnChat)
    ImageView btnChat;
    @MyBindView(R.id.llChatContainer)
    View llChatContainer;

    @MyBindView(R.id.llVideoContainer)
    FrameLayout llVideoContainer;
    @MyBindView(R.id.llVSContainer)
    View llVSContainer;


    /**
     * These flags track which overlay is open so that onBackPressed can close it; chat is checked
     * before video.
     */
    boolean isShowChat = false;
    boolean isShowVideo = false;

    @Override
    @MyOnClick({2131297095, 2131297105, 2131296389, 2131297091, 2131297080})
    public void onClick(View view) {
        // Only the btnChat and llVideo ids act here; any other clicked id does nothing.
        switch (view.getId()) {
            case R.id.btnChat:
                if (LoginManager.isLoginAndRedict(mContext)) {
                    // The chat fragment is created once and reused; later opens only change its
                    // container's visibility.
                    addChatFragment();
                    isShowChat = true;
                    llChatContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llVideo:
                if (LoginManager.isLoginAndRedict(mContext)) {
                    doVideo();
                }
                break;
        }
    }

    MatchingChatingFragment chatingFragment;

    private void addChatFragment() {
        // Creates and attaches the chat fragment on first use only; its hide callback clears
        // isShowChat and hides the container, as a back press does.
        if (null == chatingFragment) {
            chatingFragment = new MatchingChatingFragment();
            chatingFragment.setOnHideClickCallBack(new IComCallBacks() {
                @Override
                public void call(Object obj) {
                    isShowChat = false;
                    llChatContainer.setVisibility(View.GONE);
                }
            });
            chatingFragment.setChatType(4);
            // Uses the fid that request cached for this context.
            chatingFragment.setFid(GameCacheManager.getInstance().getItem(mContext).getFid());
            Tools.addFragment2Container(mContext, chatingFragment, llChatContainer);
        }
    }

    GameVideoFragment videoFragment;

    private void addVideoFragment() {
        // Built once with the detail's video URL and reused on later calls.
        if (null == videoFragment) {
            videoFragment = new GameVideoFragment();
            videoFragment.setVideoUrl(scoreItem.videourl);
            Tools.addFragment2Container(mContext, videoFragment, llVideoContainer);
        }
    }

    private void doVideo() {
        if (LoginManager.isLoginAndRedict(mContext)) {
            // When the connection is not Wi-Fi, a dialog asks first and only its right button goes
            // on to play; on Wi-Fi the video starts directly.
            if (!Network.isWifiConnected(mContext)) {
                SimpleDialog
                        .create(mContext)
                        .setTvContent("您当前为非wifi环境\n继续观看会产生流量消耗")
                        .setBtnLeft("取消")
                        .setBtnRight("继续观看")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                doVideoImpl();
                            }
                        });
            } else {
                doVideoImpl();
            }
        }
    }

    private void doVideoImpl() {
        // The fragment must exist before setMode is called on it, so addVideoFragment runs first;
        // the video container then takes the place of the VS header.
        addVideoFragment();
        videoFragment.setMode(true);
        isShowVideo = true;
        llVideoContainer.setVisibility(View.VISIBLE);
        llVSContainer.setVisibility(View.GONE);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_detail;
    }

    @Override
    public boolean onBackPressed() {
        // Each back press closes one overlay: chat first, then video, which also restores the VS
        // header and calls onLeave on the player. When neither is open, the base result is
        // returned. For example, with both open, the first back closes chat and the second closes
        // video.
        if (isShowChat) {
            isShowChat = false;
            llChatContainer.setVisibility(View.GONE);
            LogUitls.print(TAG, "onBackPressed isShowChat" + isShowChat);
            return true;
        } else if (isShowVideo) {
            isShowVideo = false;
            llVideoContainer.setVisibility(View.GONE);
            llVSContainer.setVisibility(View.VISIBLE);
            if (null != videoFragment) {
                videoFragment.onLeave();
            }
            LogUitls.print(TAG, "onBackPressed isShowVideo" + isShowVideo);
            return true;
        } else {
            LogUitls.print(TAG, "onBackPressed");
            return super.onBackPressed();
        }
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    public boolean isShowNum() {
        // Scores show only for statusid 2 or 3; any other value shows the logos instead.
        return scoreItem.statusid == 2 || scoreItem.statusid == 3;
    }
}
