/*
 * Drives the football match detail screen: it takes the match id from the id1 extra, fetches the
 * fixture from match/fixtureinfo/, stores it in scoreItem and the ScoreItemManager, and only then
 * calls initLaterByHand, so the header, tab titles and pages are built from the loaded match. The
 * pager holds five or six fixed pages, depending on isRev, followed by one page per recognised
 * match tag. setTitleString and setFragmentLists must list these pages in the same order. While
 * the match is unfinished, a shared ScoreSocket listener writes live events into scoreItem and
 * redraws the header, and a 10-second loop refreshes the clock. Goal-red-packet matches add a
 * second socket, a shake sensor and an icon whose state decides what a shake sends.
 */
package com.ixvevel.qqsd.match.fball.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.JSONUtils;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.lib.utils.save.IntValueSaveHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.match.MatchConstants;
import com.ixvevel.qqsd.match.fball.FBallSockekListener;
import com.ixvevel.qqsd.match.fball.detail.fundamentals.FundamentalsFragment;
import com.ixvevel.qqsd.match.fball.detail.incident_1.MatchInfo;
import com.ixvevel.qqsd.match.fball.detail.odds_1.OddsMainFragment;
import com.ixvevel.qqsd.match.fball.detail.runball.FBallRunBallFragment;
import com.ixvevel.qqsd.match.fball.detail.video.VideoFragment;
import com.ixvevel.qqsd.match.score.ScoreSocket;
import com.ixvevel.qqsd.match.score.goalinredpacket.GoalinRedpacket;
import com.ixvevel.qqsd.match.score.goalinredpacket.SensorManagerHelper;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.analyse_1.AnalyseFramment;
import com.ixvevel.qqsd.match.score.info.analyse_1.skill.SkillFragment;
import com.ixvevel.qqsd.match.score.info.assistant_1.AssistantFrammet;
import com.ixvevel.qqsd.match.score.info.incident_1.IncidentFragment;
import com.ixvevel.qqsd.match.score.info.limit.LimitFragment;
import com.ixvevel.qqsd.match.score.info.lineup_1.LineupFragment;
import com.ixvevel.qqsd.match.score.info.master_1.ModeMainFragment;
import com.ixvevel.qqsd.match.score.info.opinion.OpinionHolderFragment;
import com.ixvevel.qqsd.match.score.info.opinion.ViewPointHolderFragment;
import com.ixvevel.qqsd.match.score.info.redpacket.GoalDialog;
import com.ixvevel.qqsd.match.score.info.redpacket.GoalItem;
import com.ixvevel.qqsd.match.score.info.redpacket.RedpacketSocket;
import com.ixvevel.qqsd.match.score.info.redpacket.SupportItem;
import com.ixvevel.qqsd.match.score.info.redpacket.SupportTeamDialog;
import com.ixvevel.qqsd.match.score.info.redpacket.ToastRPDialog1;
import com.ixvevel.qqsd.match.score.info.redpacket.ToastRPDialog2;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pushmsg.FixtureMsgSimpDialog;
import com.ixvevel.qqsd.usercenter.pushmsg.MsgSimpDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.SpringProgressView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Desc:
 * 足球赛事详情页
 */
public class FBallDetailFragment_new extends IBaseViewPagerFragment {

	private static final String TAG = "FBallDetailFragment_new";
    /**
     * Minute marker appended to the match minute, so minute 37 is drawn as 37' in progressView.
     */
    private static final String MIAO_SIMBLE = "'";

	/**
	 * Every MyBindView field is filled by MyBufferKnifeUtils.inject in initViewPagerView, so none
	 * of them can be used before that call.
	 */
	@MyBindView(R.id.tvTitleHome)
	TextView tvTitleHome;   //顶部显示 比分的部分布局 home

	@MyBindView(R.id.tvTitleAway)
	TextView tvTitleAway;    //顶部显示 比分的部分布局 ways

	/**
	 * Second bar tied to progressView through setRelateProgressView; initViewPagerView gives it
	 * the same 90-minute maximum and keeps it hidden.
	 */
	@MyBindView(R.id.pvSecond)
	SpringProgressView pvSecond;


	@MyBindView(R.id.progressView)
	SpringProgressView progressView;


	@MyBindView(R.id.tvTestInfo)
	TextView tvTestInfo;		//调试信息

	@MyBindView(R.id.tvVSInfo)
	TextView tvVSInfo;			//中部显示对阵信息

	/**
	 * Container that showincident fills with VideoFragment; it is visible only while the inner
	 * (non-first) page is shown.
	 */
	@MyBindView(R.id.llRunBall)
	View    llMatchEvent;       //这个控制是否显示目前的事件直播节点



	/**
	 * Created by the first showincident(false) and reused after that; it stays null until the
	 * inner page has opened once.
	 */
	VideoFragment videoFragment ;
    /**
     * Assigned in setFragmentLists; it receives activity results, login refreshes and send-success
     * notices.
     */
    ViewPointHolderFragment mOpinion;
	/**
	 * Built in setFragmentLists even when isRev leaves chat out of the pager, so login refreshes
	 * can still reach it.
	 */
	MatchingChatingFragment chatingFragment;
	AnalyseFramment  fgAnalyse;
    /**
     * Created by the first joinGoalinMatch and reused; sendSocketData sends nothing while this is
     * null.
     */
    RedpacketSocket  mRedpacketSocket;


	View    viewRunBall;  //足球的布局
	View    viewStopBall;   //显示未知的布局
	TextView tvHome;
	TextView tvAway;

	TextView tvHomeScore,tvAwayScore;//显示比分

	ProbabilityProgressBar progressBar;
	RelativeLayout relPl;
	RelativeLayout rlPl; RelativeLayout rlPr;
	ImageView ivPlleft,ivPlright;
	TextView tvPlleft,tvPlright;
	/**
	 * Follow state captured in initViewPagerView; onDestroy compares it with the final state and
	 * posts FBallAttEvent only when the two differ.
	 */
	boolean isFollow;

	@MyBindView(R.id.llTitle)
	View    llTitle;        //显示在title的信息

	@MyBindView(R.id.llVideo)
	View    llVideo;

	ImageView ivHome, ivAway;

	/**
	 * Filled asynchronously by getlinsi; while it is null the second title button does nothing.
	 */
	BaseAppGoItem lingsi;//标题栏第二按钮跳转项


	//赛况数据信息
	FBallDetailItem   scoreItem = new FBallDetailItem();

	 /**
	  * Overwritten from the id1 extra in onInitLaterInitViews before any request uses it.
	  */
	 String fid = "978966";

	/**
	 * True for the score-header mode and false for the inner video page; back handling, the left
	 * icon and updateTitle all branch on it.
	 */
	boolean isShowFirst = true;	 //是否显示的是赛况页 , 默认 是STATUS 的赛况

	/**
	 * Ensures the VideoFragment is placed into llRunBall only once, however often the inner page
	 * is reopened.
	 */
	boolean isAddRunball = false; //是否添加了视频布局
	boolean isInnerPage = false; //是否内部页面
	boolean islingsi = false;
	int ii = 0;

    //摇一摇状态
    private final int STATUS_NORMAL = 0;/*原始状态*/
    /**
     * curStatus starts at -1, which matches neither status, so the first setViewRedpacketStatus
     * call always applies its state.
     */
    private final int STATUS_YAOYIYAO = 1;/*摇动状态*/
    //当前状态
    private int curStatus = -1;

	/**
	 * Builds the pipe-separated tab titles: five fixed titles when isRev drops chat, six
	 * otherwise, then one per pageTags entry. For example, a non-rev match with one recognised
	 * odds tag yields seven titles. initTagPages runs first, so pageTags is filled no matter
	 * whether this or setFragmentLists runs first.
	 */
	@Override
	protected String setTitleString() {
		initTagPages();
		StringBuilder titles = new StringBuilder(AppSaveData.getAppConst().isRev()?"赛况|阵容|预测|分析|统计":"赛况|聊天|阵容|预测|分析|统计");
		for (MatchInfo.Tags tag : pageTags) titles.append("|").append(tag.title);
		return titles.toString();
	}

	//固定标签之后的页：比赛的 tags 里认得的每一项一页
	List<MatchInfo.Tags> pageTags = new ArrayList<>();
	/**
	 * Parallel to pageTags: tagPages.get(i) is the page built for pageTags.get(i). tagPageIndex
	 * relies on this pairing to turn a matched tag into a pager position.
	 */
	List<Fragment> tagPages = new ArrayList<>();

	/**
	 * Fills pageTags and tagPages from scoreItem.tags and skips any tag createTagPage does not
	 * recognise. Both setTitleString and setFragmentLists call it; the isEmpty guard stops the
	 * second call from appending the same pages again, which keeps titles and pages aligned one to
	 * one. If no tag is recognised, both lists stay empty and a repeat call adds nothing.
	 */
	private void initTagPages() {
		if (!tagPages.isEmpty()) return;
		for (MatchInfo.Tags tag : scoreItem.tags) {
			Fragment page = createTagPage(tag);
			if (page != null) {
				pageTags.add(tag);
				tagPages.add(page);
			}
		}
	}

	/**
	 * Creates a fresh page for a tag url, passing the tag's subtags to the model and viewpoint
	 * pages. The assistant page receives the match clock from getCalCurrentTime at the moment it
	 * is created. A null return drops the tag from both the titles and the pager.
	 */
	private Fragment createTagPage(MatchInfo.Tags tag) {
		switch (tag.url) {
			case Constants.Score_Odds: return new OddsMainFragment();
			case Constants.Score_Model: return new ModeMainFragment().setSubtags(tag.subtags);
			case Constants.Score_Limt: return new LimitFragment();
			case Constants.Score_Fundamentals: return new FundamentalsFragment();
			case Constants.Score_viewpoint: return new OpinionHolderFragment().setSubtags(tag.subtags);
			case "runball": return new FBallRunBallFragment();
			case "assistant": return AssistantFrammet.newInstence(scoreItem.getCalCurrentTime());
			default: return null;
		}
	}

	//页码参数为数字时是子项的排序值
	private static final SparseArray<String> ORDER_URLS = new SparseArray<>();
	static {
		// Maps each numeric order value to its subtag url. An order value not listed here makes
		// SparseArray.get return null, which matches no url in tagPageIndex, so the result is -1.
		ORDER_URLS.put(Constants.Score_Fundamentalsorder, Constants.Score_Fundamentals);
		ORDER_URLS.put(Constants.Score_Painmianorder, Constants.Score_Painmian);
		ORDER_URLS.put(Constants.Score_Skillorder, Constants.Score_Skill);
		ORDER_URLS.put(Constants.Score_Lineuporder, Constants.Score_Lineup);
		ORDER_URLS.put(Constants.Score_Masterorder, Constants.Score_Master);
		ORDER_URLS.put(Constants.Score_Ouorder, Constants.Score_Ou);
		ORDER_URLS.put(Constants.Score_Asiaorder, Constants.Score_Asia);
		ORDER_URLS.put(Constants.Score_DaXorder, Constants.Score_DaX);
		ORDER_URLS.put(Constants.Score_Cocedeorder, Constants.Score_Cocede);
		ORDER_URLS.put(Constants.Score_Limtorder, Constants.Score_Limt);
		ORDER_URLS.put(Constants.Score_AsianHelperorder, Constants.Score_AsianHelper);
		ORDER_URLS.put(Constants.Score_ViewPointNormalorder, Constants.Score_ViewPointNormal);
		ORDER_URLS.put(Constants.Score_ViewPointExpertorder, Constants.Score_ViewPointExpert);
	}

	/**
	 * 调用方要的页（id2）：标签或子项的 url，或子项的排序值；子项同时选中该页里的子页。找不到为 -1
	 */
	private int tagPageIndex(Object page) {
		// An Integer is translated through ORDER_URLS; any other object is compared by its
		// toString. Within a tag, the last subtag whose url matches wins. A subtag match also
		// preselects that sub-page in a ModeMainFragment or IBaseViewPagerFragment before the
		// tag's pager position is returned.
		if (page == null) return -1;
		String url = page instanceof Integer ? ORDER_URLS.get((Integer) page) : page.toString();
		for (int i = 0; i < pageTags.size(); i++) {
			MatchInfo.Tags tag = pageTags.get(i);
			int sub = -1;
			for (int j = 0; j < tag.subtags.size(); j++) {
				if (tag.subtags.get(j).url.equals(url)) sub = j;
			}
			// Move on unless either a subtag or the tag's own url matched.
			if (sub < 0 && !tag.url.equals(url)) continue;
			Fragment f = tagPages.get(i);
			if (sub >= 0 && f instanceof ModeMainFragment) ((ModeMainFragment) f).setDelayIndex(sub);
			if (sub >= 0 && f instanceof IBaseViewPagerFragment) ((IBaseViewPagerFragment) f).setInitPagerIndex(sub);
			// Tag pages sit after the fixed pages. For example, with 8 pages in the adapter, 2 of
			// them tag pages, a match at i=1 gives 8-2+1=7.
			return viewPager.getAdapter().getCount() - tagPages.size() + i;
		}
		return -1;
	}

	@Override
	public int setLayoutID() {
		return R.layout.fragment_fball_detail_body;
	}
	@Override
	public int[] setClickIDs() {
		// Ids routed to onClick. Each vote side lists its layout, icon and label, so a tap
		// anywhere in that block casts the vote.
		return new int[]{R.id.llSaikuang,R.id.llVideo,R.id.rl_home,R.id.rl_away,
				R.id.rl_pl,R.id.rl_pr,R.id.iv_pl_left,R.id.iv_pr_right,
				R.id.tv_pr_right,R.id.tv_pl_left};
	}
	/**
	 * Returning true defers view setup; onInitLaterInitViews calls initLaterByHand only after the
	 * fixture response has replaced scoreItem.
	 */
	@Override
	protected boolean isInitedLater() {
		return true;
	}

	/**
	 * These overloads take the argument kinds the rest of the class handles: a fid string or a
	 * ScoreItem for the match, and a page given as a url string or an order int that tagPageIndex
	 * resolves.
	 */
	public static void launch(final Context mContext,String fid) {
		AppLauncherUtils.startFragment(mContext, FBallDetailFragment_new.class, fid);
	}

	public static void launch(final Context mContext,String fid,String page) {
		AppLauncherUtils.startFragment(mContext, FBallDetailFragment_new.class, fid,page);
	}

	public static void launch(final Context mContext,String fid,int page) {
		AppLauncherUtils.startFragment(mContext, FBallDetailFragment_new.class, fid,page);
	}


	public static void launch(final Context mContext,ScoreItem scoreItem) {
		AppLauncherUtils.startFragment(mContext, FBallDetailFragment_new.class, scoreItem);
	}

	/**
	 * Created lazily by getListener, so registering and unregistering both pass the same object.
	 */
	private SocketMessageListener listener;

	/**
	 * Set in initViewPagerView to true when scoreItem.animation is null or "1"; it is passed to
	 * IncidentFragment.
	 */
	private boolean matchAnimationFlag = false;         //动画开关


	/**
	 * Switches between the header mode (true) and the inner video page (false). Entering the inner
	 * page shows llRunBall, adds the VideoFragment once, and pushes the current URL, mode and
	 * animation URL into it. Leaving calls onLeave and hides the container. Both paths finish with
	 * updateTitle, because the title bar content depends on the mode.
	 */
	public void showincident(boolean isShowFirst) {
		this.isShowFirst = isShowFirst;

		if (isShowFirst) {
			isInnerPage = false;
			getTitleBar().setLeftImageResource(R.drawable.ic_back_white);

			if(videoFragment!=null){ videoFragment.onLeave();  }//恢复状态

			llMatchEvent.setVisibility(View.GONE);
		} else {
			isInnerPage = true;
			llMatchEvent.setVisibility(View.VISIBLE);
			getTitleBar().setLeftImageResource(R.drawable.ic_back_down);

			if(!isAddRunball){
				isAddRunball = true;
				videoFragment  = new VideoFragment();
				mContext.getSupportFragmentManager().beginTransaction().replace(R.id.llRunBall, videoFragment)
						.commit();
			}
			// Reapplied on every entry. This way switching between the video button (isVideo true)
			// and llSaikuang (isVideo false) takes effect even though the fragment already exists.
			if(null!=videoFragment){
				videoFragment.setVideoUrl(MatchConstants.getVideoUrl(scoreItem.fid,0));
                videoFragment.setMode(isVideo);
                videoFragment.setAniUrl(scoreItem.aniurl);
			}
		}
		updateTitle();
	}

	/**
	 * Extras can be read here but not earlier, as the existing note says. The fixture request
	 * starts here, and its callback both replaces scoreItem and starts the deferred setup.
	 */
	@Override
	protected void onInitLaterInitViews() {
		//在onInitLaterInitViews 方法内   获取传递过来的ini 不然  获取不到传递过来的参数 getSerializableExtra
		Object serializableExtra = getSerializableExtra("id1");
		// id1 is either a ScoreItem, whose fid is used, or any other object whose toString is
		// taken as the fid.
		if(serializableExtra instanceof ScoreItem){
			fid = ((ScoreItem) serializableExtra).fid;
		}else{
			fid = serializableExtra.toString();
		}
		// Gives the placeholder item the right fid while the request is still in flight.
		scoreItem.fid = fid;

		//从这里开始重新获取
		NetBuilder.create(mContext).asNewApi()
			.add("fid",fid)
			.add("expand",1)
			.start("match/fixtureinfo/",new NetCallbackImpl(){
				@Override
				public void onSuccess(NetEntity netEntity) throws Exception {
                    JSONObject o = JSON.parseObject(netEntity.getData());
					// Replaces the placeholder with the parsed fixtureinfo object, and correct()
					// runs on it before anything else reads it.
					scoreItem = JSON.parseObject(o.getString("fixtureinfo"), FBallDetailItem.class);
					scoreItem.correct();
					ScoreItemManager.getInstance().putItem(mContext, scoreItem); //存对象比较好
					// initRedpacket comes after initLaterByHand because it uses viewRedpacket,
					// which initViewPagerView looks up.
					initLaterByHand();

                    //在这里获取后续的开奖状态
                    initRedpacket();
				}
				@Override
				public void onError(NetEntity netEntity) throws Exception {
					super.onError(netEntity);
				}
			});
	}

	/**
	 * Asks Tools.getLinsi for the target of the title bar's second button for this soccer fid.
	 * Only onSuccess assigns lingsi, so a failure keeps whatever value it had before.
	 */
	private void getlinsi() {
		Tools.getLinsi(mContext,"soccer",fid,getTitleBar().getRightSecondImageView(),new Tools.OnLinsiResultListener() {
			@Override
			public void onSuccess(BaseAppGoItem item) {
				lingsi = item;
			}
			@Override
			public void onFail() {
			}
		});
	}

	/**
	 * One-time view setup, run after the fixture has loaded. Order matters here: inject comes
	 * before any bound view is touched, showincident(true) comes before updateUI so the title uses
	 * header mode, and the default page is chosen last, once the pager exists.
	 */
	@Override
	protected void initViewPagerView() {

		// Hardware acceleration for the window, plus a keyboard that stays hidden and pans instead
		// of resizing.
		mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        MyBufferKnifeUtils.inject(this);
		viewRunBall = findViewById(R.id.progressBall);
		viewStopBall = findViewById(R.id.imageViewNotStart);
		tvHome = (TextView) findViewById(R.id.tv_zhu_name);
		tvHomeScore = (TextView) findViewById(R.id.tv_zhu_score);
		tvAway = (TextView) findViewById(R.id.tv_ke_name);
		tvAwayScore = (TextView) findViewById(R.id.tv_ke_score);
		ivHome = (ImageView) findViewById(R.id.iv_zhu_img);
		ivAway = (ImageView) findViewById(R.id.iv_ke_img);

		relPl = (RelativeLayout) findViewById(R.id.rel_pll);
		progressBar = (ProbabilityProgressBar) findViewById(R.id.probability_bar);
		rlPl = (RelativeLayout) findViewById(R.id.rl_pl);
		rlPr = (RelativeLayout) findViewById(R.id.rl_pr);
		ivPlleft = (ImageView) findViewById(R.id.iv_pl_left);
		ivPlright = (ImageView) findViewById(R.id.iv_pr_right);
		tvPlleft = (TextView) findViewById(R.id.tv_pl_left);
		tvPlright = (TextView) findViewById(R.id.tv_pr_right);

		// The right button toggles follow, the second right button opens lingsi, and the left
		// button goes through onLeftClick so the inner page can be closed first.
		getTitleBar().setRightOnClickListener(this::onRightClick);
		getTitleBar().setRightSecondOnClickListener(this::onRightSecondClick);
		getTitleBar().setLeftOnClickListener(view -> this.onLeftClick(view));


		// The middle of the probability bar casts a draw vote with select 1; onClick sends 3 for
		// home and 0 for away.
		progressBar.setOnPingClickListener(new IComCallBacks<Boolean>() {
			@Override
			public void call(Boolean obj) {
				addVote(1);			//平局
			}
		});


		//刷新关注状态
		updateImageFollow();
		llVideo.setVisibility(scoreItem.isVideo() ? View.VISIBLE : View.GONE);
        if(scoreItem.animation==null||scoreItem.animation.equals("1")) {
            matchAnimationFlag = true;
        }else{
            matchAnimationFlag = false;
        }
		isFollow = scoreItem.isFollow();
		// Both bars count match minutes up to 90; halftime in updateProgressUI uses 45 on this
		// scale.
		progressView.setMaxCount(90);
		pvSecond.setMaxCount(90);
		pvSecond.setVisibility(View.GONE);
		progressView.setRelateProgressView(pvSecond);

		// Sets isShowFirst to true before updateUI, so updateTitle puts the league name in the
		// title bar.
		showincident(true);  //显示赛况ui

		updateUI();  //更新 比分数据ui

		//socket方面的测试, OnLine环境模式下，隐藏调试信息
		if(AppConfigFactory.getConfig().isOnline()){
			tvTestInfo.setVisibility(View.GONE);
		}else{
			tvTestInfo.setVisibility(View.VISIBLE);
		}

        // Only unfinished matches subscribe to the score socket. isSocketPlaying records the
        // subscription so onDestroyView removes only a listener that was actually added.
        if(!scoreItem.isMatchEnd()){    //比赛未结束则开启socket更新
			LogUitls.print(TAG,"比赛没结束");
			isSocketPlaying  = true;
			ScoreSocket.getInstance().addOnGetSocketDataListener(getListener());
        	ScoreSocket.getInstance().startSocket();
			showTestInfo("连接状态:"+ScoreSocket.getInstance().isConnectSuccess());

			// Finished or not-started matches get no clock loop here; a later socket update that
			// finds the match playing can start it.
			if(scoreItem.isMatchPlaying()){
				//如果比赛中，每10秒刷新下比赛进度
				startProgressRefresh();
			}
        }

		//比赛直播
        if(scoreItem.isVideo()) {
            // Builds the live video page address from the H5 base URL, the user token and the fid.
            scoreItem.videourl=String.format("%s/match/livevideo/token/%s/fid/%s",
                    AppConfigFactory.getConfig().getH5NormalUrl(), AppSaveData.getUserVInfo().getToken(), scoreItem.fid);
        }


		//根据比赛状态选择默认页
		int v = 0;//默认赛况
		// Default tab when id2 names no page. A playing match opens index 1 when chatcount exceeds
		// 9 (for example 10 messages) and index 0 otherwise. A not-started match opens index 3
		// when recomcount exceeds 5 and index 4 otherwise. A finished match stays on index 0. The
		// indices count along the fixed title order set above.
		if(scoreItem.isMatchPlaying()){			//进行中的Match
			if(scoreItem.chatcount>9){
				v = 1;
			}
		}else if(scoreItem.isMatchNotStart()){	//未开始
			v = scoreItem.recomcount>5?3:4;
		}
		// A page named by id2 wins whenever tagPageIndex finds it.
		int page = tagPageIndex(getSerializableExtra("id2"));
		viewPager.setCurrentItem(page >= 0 ? page : v);


		// Hidden until initRedpacket decides whether this match has goal red packets.
		viewRedpacket = (ImageView) findViewById(R.id.iv_shake_redpacket);
		viewRedpacket.setVisibility(View.GONE);

		getlinsi();

		// Loads the vote proportions into the probability bar and its side labels.
		getProgressBar();

	}

	ImageView viewRedpacket;
	GoalinRedpacket goalinDialog;
	/**
	 * Milliseconds until the current goal's shake window closes; isNeedShowYaoYiYao sets it just
	 * before the shake state is entered.
	 */
	int timeCancelYaoyiyao ;

	/*设置红包的图标的状态
	 *
	 */
	public void setViewRedpacketStatus(int status) {
		// Repeating the current status returns early, so the animation is not restarted and the
		// revert is not rescheduled. The normal state stops any running animation, restores the
		// static icon, re-enables taps and cancels the pending revert. The shake state starts the
		// animated icon, disables taps and schedules a return to normal after timeCancelYaoyiyao
		// milliseconds.
		if (curStatus == status) return;
		curStatus    = status;
		switch (status) {
			case STATUS_NORMAL:
				// Stops the frame animation before the image is replaced, so it does not keep
				// running on a detached drawable.
				if(viewRedpacket.getDrawable() instanceof AnimationDrawable){
					((AnimationDrawable)viewRedpacket.getDrawable()).stop();
				}
				viewRedpacket.setImageResource(R.drawable.ic_goalin_redpacket);
				viewRedpacket.setEnabled(true);
				cancelYaoyiyaoRunnable();
				break;
			case STATUS_YAOYIYAO:
				// The cast on the next line depends on this resource being an AnimationDrawable.
				viewRedpacket.setImageResource(R.drawable.drawable_goalin_yaoyiyao);
				((AnimationDrawable)viewRedpacket.getDrawable()).start();
				viewRedpacket.setEnabled(false);
				startYaoyiyaoRunnable();
				break;
		}
	}


	/**
	 * removeCallbacks only matches the same Runnable object, which is why
	 * getRunnableRemoveYaoyiyao always hands out one instance.
	 */
	private void cancelYaoyiyaoRunnable() {
		handler.removeCallbacks(getRunnableRemoveYaoyiyao());
		LogUitls.print(TAG,"移除摇动状态");
	}

	/**
	 * Removing before posting keeps at most one revert pending. For example, timeCancelYaoyiyao of
	 * 30000 returns the icon to normal 30 seconds later.
	 */
	private void startYaoyiyaoRunnable() {
		LogUitls.print(TAG, timeCancelYaoyiyao + "毫秒后停止摇动状态");
		handler.removeCallbacks(getRunnableRemoveYaoyiyao());
		handler.postDelayed(getRunnableRemoveYaoyiyao(), timeCancelYaoyiyao);
	}

	/**
	 * Carries the shake revert; onDestroyView clears every callback posted to it.
	 */
	Handler      handler = new Handler();
	Runnable     runnableRemoveYaoyiyao;

	/**
	 * Lazily creates a single Runnable and reuses it, so a later cancel finds the exact object
	 * that was posted.
	 */
	public Runnable getRunnableRemoveYaoyiyao() {
		if (runnableRemoveYaoyiyao == null) {
			runnableRemoveYaoyiyao = new Runnable() {
				@Override
				public void run() {
					LogUitls.print(TAG,"时间到了停止摇动状态");
					setViewRedpacketStatus(STATUS_NORMAL);
				}
			};
		}
		return runnableRemoveYaoyiyao;
	}


	/**
	 * Marks the user as allowed to shake for red packets and starts the red packet socket. The
	 * socket and its listener are created once; startSocket is called on every join. Every connect
	 * sends enterRoom.
	 */
	private void joinGoalinMatch(){

		isCanRedpacket = true;
		if(mRedpacketSocket==null){
            mRedpacketSocket = new RedpacketSocket();
			mRedpacketSocket.addOnGetSocketDataListener(new SocketMessageListener() {
				@Override
				public void onServerMessage(String msgType, String serverData) throws Exception {
					handLocalDatas(msgType,serverData);
				}
				@Override
				public void onLocalMessageConnect() throws Exception {
					sendSocketData("enterRoom");
				}
			});
        }
		mRedpacketSocket.startSocket();
	}

	/**
	 * Handles every red packet socket reply. JSON replies are split into code, message and data,
	 * and a negative code is shown as a toast, except for vie, which gives its own feedback.
	 * enterRoom has no break, so its reply runs through the vie handling. Positive codes and codes
	 * -102 to -104 store the goal id, so that goal no longer triggers the shake state. Every
	 * branch with data ends by requesting hisRecord.
	 */
	private void handLocalDatas(String  msgType, String  serverData) throws Exception {
		LogUitls.print(msgType,serverData);
		int jsonType = JSONUtils.getJSONType(serverData);
		JSONObject all = null;
		String msg = null;
		int    code = 0;
		String data = null;
		// When getJSONType returns TYPE_NOT_JSON nothing is parsed, so data stays null and code
		// stays 0; a vie or enterRoom reply then only shows msg, which is null here.
		if(jsonType!=JSONUtils.TYPE_NOT_JSON){
			//为了方便解析
			all = JSON.parseObject(serverData);
			data = all.getString("data");
			code = all.getIntValue("code");
			msg = all.getString("message");
			// vie is excluded because its branch below already shows a dialog or a toast for every
			// code.
			if(!"vie".equals(msgType)){
				if(code<0){
					ToastUtils.makeTextAndShow(msg);
				}
			}
		}

		switch (msgType){
			case "enterRoom":           //验证成功发送 也发送这个接口，加入房间
				LogUitls.print(serverData);
            case "vie": //抢红包消息
				hideDialogForLoading();
                // Without data there is no goal id to record, so only the message is shown and
                // hisRecord is not requested.
                if(data==null){
                    ToastUtils.makeTextAndShow(msg);
                    return;
                }
				JSONObject dt = JSON.parseObject(data);
				int goalid = dt.getIntValue("goalid"); //判断的成功标示

				if(code>0){
                    getRedpacketDialog().setQiangSuccess(dt.getString("money"),dt.getString("unit"), dt.getString("goods"));
                    getRedpacketDialog().show();
					setViewRedpacketStatus(STATUS_NORMAL);
					// Storing goalid makes isNeedShowYaoYiYao return false for this goal from now
					// on.
					getSaveHelper().setValue(goalid);
				}else{
					switch (code){
						case -102:  //抢红包，已经参与了
							setViewRedpacketStatus(STATUS_NORMAL);
                            getSaveHelper().setValue(goalid);
							SimpleDialog.create(mContext).showSingleInfo(msg);
							break;
						case -103: //抢太早了
							setViewRedpacketStatus(STATUS_NORMAL);
							SimpleDialog.create(mContext).showSingleInfo(msg);
                            getSaveHelper().setValue(goalid);
							break;
						case -104: //没抢到
							setViewRedpacketStatus(STATUS_NORMAL);
							getRedpacketDialog().setQiangFail();
                            getRedpacketDialog().show();
                            getSaveHelper().setValue(goalid);
                            ToastUtils.makeTextAndShow(msg);
							break;
						// Other negative codes leave the shake state as it is and record no goal
						// id, so the same goal can still be tried.
						default:
							ToastUtils.makeTextAndShow(msg);
							break;
					}
				}
				sendSocketData("hisRecord");
				break;
			// A code of 1 or 2 with data enters the shake state, unless this goal was already
			// handled or its window has passed; any other reply forces the normal state.
			case "enterGoal":
				if(code==1||code==2){
					if(data!=null&&isNeedShowYaoYiYao(JSON.parseObject(data))){//是否为最新状态
						setViewRedpacketStatus(STATUS_YAOYIYAO);
					}else{
						setViewRedpacketStatus(STATUS_NORMAL);
					}
				}else{
					setViewRedpacketStatus(STATUS_NORMAL);
				}
				break;
            // Turns each SupportItem into its text form for the dialog's scrolling list. An empty
            // list leaves the dialog's previous list in place.
            case "hisRecord": //历史记录 //刷新下最新记录
                if(code>0){
					List<SupportItem> supportItems = JSON.parseArray(data, SupportItem.class);
                    List<String> datas = new ArrayList<>(supportItems.size());
                    for(SupportItem t : supportItems){
                        datas.add(t.toString());
                    }
                    if(datas.size()>0){
                        getRedpacketDialog().setListADs(datas);
                    }
                }
                break;
		}
	}

	IntValueSaveHelper saveHelper;
	/**
	 * One stored int per match, the last goal id handled, under a key built from the fid. The
	 * helper is created on first use and keeps the fid it had at that moment.
	 */
	private IntValueSaveHelper getSaveHelper() {
		if(saveHelper==null)
			saveHelper = new IntValueSaveHelper("cache",String.format("redpacketfid_%s",scoreItem.getFid()));
		return saveHelper;
	}

	//判断是否需要摇晃手机
	private boolean isNeedShowYaoYiYao(JSONObject dt) {
		// False when the stored goal id equals this goal's id, because it was already handled.
		// Otherwise the distance to expiretime is scaled by 1000 into the postDelayed delay. For
		// example, a distance of 30 becomes 30000 ms. A negative result returns false, so a shake
		// state is never scheduled with a negative delay.
		if(getSaveHelper().getValue()==dt.getIntValue("goalid")){
			return false;
	}
			timeCancelYaoyiyao = Tools.getDateTimeDistance2Now(dt.getString("expiretime"))*1000;
			if(timeCancelYaoyiyao<0)
			return false;
			return true;
	}

	/**
	 * Created on first use, with the sensor hooks from initDialogEvent attached.
	 */
	private GoalinRedpacket getRedpacketDialog() {
		if(goalinDialog==null){
			goalinDialog = new GoalinRedpacket(mContext);
			initDialogEvent(goalinDialog);
		}
		return goalinDialog;
	}



	/**
	 * Recreated by each initRedpacket call and destroyed in onDestroyView.
	 */
	private SensorManagerHelper sensorHelper;
	/**
	 * While any of these dialogs is showing, shake detection is disabled, so a shake cannot send
	 * another vie on top of a result dialog. Dismissing the dialog enables detection again.
	 */
	private void initDialogEvent(Dialog dialog) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sensorHelper.setEnable(true);
            }
        });
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                sensorHelper.setEnable(false);
            }
        });
	}

	/**
	 * Applies only to goal-red-packet matches, and runs again after login through getScoreInfo. A
	 * logged-in user whose request 40045 answers type "1" joins the socket straight away.
	 * Otherwise joining waits for the icon tap: type "1" shows a GoalDialog, and any other type
	 * shows a SupportTeamDialog whose callback follows the match if needed and then joins.
	 */
	private void initRedpacket() {
        if(scoreItem.isGoalsMatch()){

            if(Tools.isLogin()){
				HashMap<String, String> params = new HashMap<>();
				params.put("fid",scoreItem.fid);
				NetRequest.post("40045",params,new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
						GoalItem entity = JSON.parseObject(netEntity.getData(),GoalItem.class);
						if("1".equals(entity.type)){
							joinGoalinMatch();
						}
                    }
                });
            }
            viewRedpacket.setVisibility(View.VISIBLE);
            viewRedpacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginManager.isLoginAndRedict(mContext)) {
						HashMap<String, String> params = new HashMap<>();
						params.put("fid", scoreItem.fid);
						NetRequest.post("40045", params, new NetCallbackImpl() {
							@Override
							public void onSuccess(NetEntity netEntity) throws Exception {
								GoalItem entity = JSON.parseObject(netEntity.getData(), GoalItem.class);
								if ("1".equals(entity.type)) {
									GoalDialog goalDialog = new GoalDialog(mContext, entity);
									goalDialog.show();
									// Enables shaking even though this path does not call
									// joinGoalinMatch itself.
									isCanRedpacket = true;
								} else {
									SupportTeamDialog t = new SupportTeamDialog(mContext, scoreItem.fid, entity);
									t.setComCallBacks(new IComCallBacks() {
										@Override
										public void call(Object obj) {
											// Inside this branch the match is not followed, so the
											// type parameter below always evaluates to 1.
											if (!scoreItem.isFollow()) {
												NetBuilder.create(mContext).asNewApi()
														.setiMessage(IMessage.errorMessage)
														.add("fid", scoreItem.fid)
														.add("type", scoreItem.isFollow() ? 2 : 1)
														.start("match/managefixture/", new NetCallbackImpl() {
															@Override
															public void onSuccess(NetEntity entity) throws Exception {
																scoreItem.toggleFollow();
																updateImageFollow();
																setFixtureMsg();
																EventBus.getDefault()
																		.post(new EventItem.AttEvent(true, ScoreItemManager.getInstance().getItem(mContext).getFid(), -1));
															}

															@Override
															public void onError(NetEntity entity) throws Exception {
																updateImageFollow();
															}
														});
											}

											// Runs whether or not the follow request was sent or
											// succeeded.
											joinGoalinMatch();
										}
									});
									t.show();
								}
							}
						});
                    }
                }
            });
			// A repeated initRedpacket releases the previous sensor before replacing it, so only
			// one shake listener stays active.
			if(sensorHelper!=null)
				sensorHelper.onDestory();
			sensorHelper= new SensorManagerHelper(mContext);
			sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
				@Override
				public void onShake() {
					// Shakes are ignored between onPause and onResume.
					if (!isVisiable) return;
					LogUitls.print("onShake",isCanRedpacket+"//"+curStatus);
					// Three outcomes: joined and in the shake state sends vie behind a loading
					// dialog; joined outside the shake state shows ToastRPDialog2; not joined
					// shows ToastRPDialog1.
					if (isCanRedpacket) {
						if (curStatus == STATUS_YAOYIYAO) {
							sendSocketData("vie");
							showDialogForLoading("正在疯狂抢红包...");
						} else {
							getToastRPDDialog2().show();
						}
					} else {
						getToastRPDDialog().show();
					}
				}
			});
			// Puts the icon in its normal state. On the first run curStatus is -1, so this always
			// applies.
			setViewRedpacketStatus(STATUS_NORMAL);
        }else{
            viewRedpacket.setVisibility(View.GONE);
        }
	}

	private ToastRPDialog1 dialogToastRP;
    private ToastRPDialog2 dialogToastRP2;
	/**
	 * Dialog shown when the user is joined but no goal window is active; created once with the
	 * sensor hooks.
	 */
	private Dialog getToastRPDDialog2(){
		if(dialogToastRP2==null){
            dialogToastRP2 = new ToastRPDialog2(mContext);
			initDialogEvent(dialogToastRP2);
        }
		return dialogToastRP2;
	}

	/**
	 * Dialog shown when the user shakes before joining; created once with the sensor hooks.
	 */
	private Dialog getToastRPDDialog() {
		if(dialogToastRP==null){
			dialogToastRP = new ToastRPDialog1(mContext);
			initDialogEvent(dialogToastRP);
		}
		return dialogToastRP;
	}

	/**
	 * Each action carries the fid and the user token as ck. A JSONException from put is only
	 * printed, and nothing is sent while the red packet socket does not exist.
	 */
	public void sendSocketData(String action) {
		org.json.JSONObject data = new org.json.JSONObject();
		try {
			data.put("fid", scoreItem.getFid());
			data.put("ck", AppSaveData.getUserVInfo().getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(mRedpacketSocket!=null)
            mRedpacketSocket.sendSocketMessage(action, data.toString());
	}


	/**
	 * Unsubscribes from the score socket only when this fragment subscribed, and stops the clock
	 * loop, the red packet socket and the sensor. Clearing the handler drops any pending shake
	 * revert, so it cannot touch a destroyed view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(isSocketPlaying){
			ScoreSocket.getInstance().removeOnGetSocketDataListener(getListener());
		}
		if(loopHelper!=null)
			loopHelper.onDestory();

        try {
            if(mRedpacketSocket!=null)
                mRedpacketSocket.stopSocket();
            if(sensorHelper!=null)
                sensorHelper.onDestory();
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onClick(View v) {   //处理点击事件
		switch (v.getId()){
			case R.id.llVideo://视频
				doVideo();
				break;
			// Opens the inner page in animation mode (isVideo false), after a login check.
			case R.id.llSaikuang:
				if(LoginManager.isLoginAndRedict(mContext)){
					isVideo=false;
					showincident(false);
				}
				break;
			case R.id.rl_home:
				FBallTeamMainFragment.launch(mContext, scoreItem.hometeamid, "", scoreItem.homename, scoreItem.himg);
				break;
			case R.id.rl_away:
				FBallTeamMainFragment.launch(mContext, scoreItem.awayteamid, "", scoreItem.aname, scoreItem.aimg);
				break;
			case R.id.rl_pl:
			case R.id.iv_pl_left:
			case R.id.tv_pl_left:
				addVote(3);//主队
				break;
			case R.id.rl_pr:
			case R.id.iv_pr_right:
			case R.id.tv_pr_right:
				addVote(0);//客队
				break;
			default:
				break;
		}
	}

	private void addVote(int s) {
		// LOGING_REQUEST_CODE makes onGetActivityResult refresh the match data after a login
		// triggered by a vote.
		if(LoginManager.isLoginAndRedict(mContext,Constants.LOGING_REQUEST_CODE)){
			NetBuilder.create(mContext).asNewApi()
							.setiMessage(IMessage.allMessage)
							.add("fid",scoreItem.fid)
							.add("select",s)
							.start("team/addvote/",new NetCallbackImpl(){
								@Override
								public void onSuccess(NetEntity entity) throws Exception {
									// A successful vote reloads the bar, so the new proportions
									// include it.
									getProgressBar();
								}

								@Override
								public void onError(NetEntity entity) throws Exception {

								}
							});
		}
	}

	/**
	 * Tools.getProgressBar fills both vote labels, icons and the bar for this fid.
	 */
	private void getProgressBar() {
		Tools.getProgressBar(scoreItem.fid,mContext,tvPlleft,ivPlleft,tvPlright,ivPlright,relPl,progressBar);
	}

	/**
	 * Clears isVisiable, which mutes onShake, and pauses the clock loop.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isVisiable = false;
		if(loopHelper!=null)loopHelper.onPause();
	}

    /**
     * Set to true by joinGoalinMatch and by a type "1" GoalDialog; nothing in this class sets it
     * back to false.
     */
    boolean isCanRedpacket = false;
    boolean isVisiable = false;
	/**
	 * True only after initViewPagerView registered the score socket listener.
	 */
	boolean isSocketPlaying = false;
	@Override
	public void onResume() {
		super.onResume();
		isVisiable = true;
        if(loopHelper!=null)loopHelper.onResume();
	}



	//开始进度刷新
	HanderLoopHelper loopHelper;
	/**
	 * The loop is built once with a 10-second interval that calls updateProgressUI. Each live
	 * socket update of a playing match calls this again.
	 */
	private void startProgressRefresh() {
		if(loopHelper==null){
			loopHelper = new HanderLoopHelper();
			loopHelper.setLoopTimeMillis(10*1000); //10秒刷新一次
			loopHelper.setLoopCallBacks(new IComCallBacks() {
				@Override
				public void call(Object obj) {
					updateProgressUI();
				}
			});
		}
		loopHelper.startLoop();
	}

	/**
	 * A single listener instance is created and reused. Batched live events are filtered down to
	 * this match's fid, and only the first matching item is applied. Connect and disconnect dim or
	 * restore progressView and write debug text.
	 */
	public SocketMessageListener getListener() {
		if(listener==null){
			listener = new FBallSockekListener() {
				@Override
				public void onServerFBallEvent(boolean isPortion, List<FBallEventItem> items) {
					LogUitls.print("socket_test","onServerFBallEvent"+ JSON.toJSONString(items));
					for(FBallEventItem t : items){
						if(scoreItem.fid.equals(t.fid)){
							update(t);
							break;
						}
					}
				}

				public void update(FBallEventItem t) {
					LogUitls.print("socket_test_1","onServerFBallEvent");
					// Runs before updateData, because isAnyBallIn compares the event against the
					// old score still held in scoreItem.
					if(t.isAnyBallIn(scoreItem)){
						LogUitls.print("socket_test_1","进球了"+t.hscore+" "+t.ascore);
						MySoundPlayer.getInstance().playSound(2);
						showTestInfo("进球了"+t.hscore+" "+t.ascore);
					}else{
						showTestInfo(String.format("其它事件，状态%d,",t.status));
					}
					// Copies the event into scoreItem; updateUI then redraws the score, clock and
					// title from it.
					t.updateData(scoreItem);
					updateUI();

					if(scoreItem.isMatchPlaying()){
						startProgressRefresh();
					}
				}

				@Override
				public void onLocalMessageConnect() throws Exception {
					// Full opacity while connected and half while disconnected, so a stale clock
					// looks faded.
					progressView.setAlpha(1f);
					showTestInfo("连接成功");
				}

				@Override
				public void onLocalMessageDisconnect() throws Exception {
					progressView.setAlpha(0.5f);
					showTestInfo("连接断开");
				}
			};
		}
		return listener;
	}

	/**
	 * Writes only outside the online configuration, where tvTestInfo is visible.
	 */
	private void showTestInfo(String s) {
		if(!AppConfigFactory.getConfig().isOnline())
		tvTestInfo.setText(s);
	}

	/**
	 * When the follow state changed during the visit, FBallAttEvent tells other screens. The
	 * manager's stored item is then removed, since this screen put it there.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		/**
		 * 处理关注的ui问题  和 曝光问题 与 取消关注 问题
		 */
		if(null!=scoreItem&&isFollow!=scoreItem.isFollow() ) //刷新一把  关注变化
			EventBus.getDefault().post(new EventItem.FBallAttEvent(scoreItem.fid,scoreItem.isfollow));

		ScoreItemManager.getInstance().removeItem(mContext);
	}


	/**
	 * On the inner page the back arrow returns to the header mode; otherwise the title bar's own
	 * handling runs.
	 */
	private void onLeftClick(View v) {
		if (!isShowFirst) {
			showincident(true);
		} else {
			titleBar.onClick(v);  //交给标题栏处理返回
		}
	}

	/**
	 * Returning true consumes the back press while the inner page is open and closes that page
	 * instead; on the first page the press passes through.
	 */
	@Override
	public boolean onBackPressed() {
		if(isShowFirst){  //如果为首页 则 不拦截
			return false;
		}else{
			showincident(true);
		}
		return true;
	}

	/**
	 * Sends type 2 to unfollow when the match is followed and 1 to follow otherwise. The button
	 * stays disabled until the request ends, which blocks a second request in flight. Success
	 * flips the local state, refreshes the icon, shows the push settings dialog when now followed,
	 * and posts AttEvent. The att handler also receives that event when it is subscribed.
	 */
	public void onRightClick(View v) {
		if (LoginManager.isLoginAndRedict(mContext)) {
			v.setEnabled(false);
			NetBuilder.create(mContext)
			.asNewApi()
				.setiMessage(IMessage.errorMessage)
			.add("fid", scoreItem.fid)
			.add("type", scoreItem.isFollow() ? 2 : 1)
			.start("match/managefixture/",new NetCallbackImpl(){
				@Override
				public void onSuccess(NetEntity netEntity) throws Exception {
					scoreItem.toggleFollow();
					updateImageFollow();
					v.setEnabled(true);
					setFixtureMsg();
					EventBus.getDefault().post(new EventItem.AttEvent(scoreItem.isfollow==1 , ScoreItemManager.getInstance().getItem(mContext).getFid(), -1));
				}

				@Override
				public void onError(NetEntity netEntity) throws Exception {
					updateImageFollow();
					v.setEnabled(true);
				}
			});
		}
	}

	/**
	 * Does nothing until getlinsi has delivered a target.
	 */
	public void onRightSecondClick(View v){
		if(lingsi!=null)AppGoManager.launch(mContext,lingsi);
	}

	/**
	 * Redraws the header from scoreItem: names and logos, then the score text or the logos
	 * depending on isShowNum. After that come the running-ball indicator, the clock and the title.
	 * INVISIBLE rather than GONE keeps the header layout fixed while switching.
	 */
	public void updateUI() {   //  比分更新
		tvHomeScore.setText(scoreItem.getHomeScore());
		tvAwayScore.setText(scoreItem.getAwayScore());
		tvHome.setText(scoreItem.getHname());
		tvAway.setText(scoreItem.getAname());
		LoaderBuilder.get(mContext).loadImage(ivHome, scoreItem.himg);
		LoaderBuilder.get(mContext).loadImage(ivAway, scoreItem.aimg);
		tvVSInfo.setText(scoreItem.getVSInfo());
		setBallStatus(scoreItem.isMatchPlaying());
		if (isShowNum()) {
			tvHomeScore.setVisibility(View.VISIBLE);
			tvAwayScore.setVisibility(View.VISIBLE);
			ivHome.setVisibility(View.INVISIBLE);
			ivAway.setVisibility(View.INVISIBLE);
		} else {
			ivHome.setVisibility(View.VISIBLE);
			ivAway.setVisibility(View.VISIBLE);
			tvHomeScore.setVisibility(View.INVISIBLE);
			tvAwayScore.setVisibility(View.INVISIBLE);
		}

		//更新时间
		updateProgressUI();


		//更新下UI
		updateTitle();
	}

	/**
	 * Statuses 1 to 4 show numeric scores; 0 and everything from 5 up show team logos instead. For
	 * example, status 2 shows the score.
	 */
	public boolean isShowNum() {
		return (scoreItem.status > 0 && scoreItem.status < 5);
	}

	/**
	 * Header mode puts the league name in the title bar and hides llTitle. The inner page clears
	 * the title and shows short names, with scores when isShowNum is true: home 2 and away 1 read
	 * "name 2" and "1 name".
	 */
	private void updateTitle() {

		if (isShowFirst) {
			llTitle.setVisibility(View.GONE);
			getTitleBar().setTitleText(scoreItem.lname);
		} else {
			getTitleBar().setTitleText(null);  //清空
			llTitle.setVisibility(View.VISIBLE);
			if(isShowNum()){
				tvTitleHome.setText(String.format("%s %d",scoreItem.getHSXName(),scoreItem.hscore));
				tvTitleAway.setText(String.format("%d %s",scoreItem.ascore,scoreItem.getASXName()));
			}else{
				tvTitleHome.setText(String.format("%s ",scoreItem.getHSXName()));
				tvTitleAway.setText(String.format(" %s",scoreItem.getASXName()));
			}
		}
	}

	/**
	 * Only a playing match shows the clock. Either half shows the current minute plus the marker,
	 * with progress taken from getCalCurrentTime. Halftime shows 中 at 45 of 90. Any other playing
	 * status keeps the last drawn value.
	 */
	private void updateProgressUI() {
		if(scoreItem.isMatchPlaying()){
			progressView.setVisibility(View.VISIBLE);
			switch (scoreItem.status) {
				case ScoreItem.STATUS_ING_FIRST_HALF:
					progressView.setCurrentCount(scoreItem.getMatchCurTime()+MIAO_SIMBLE, scoreItem.getCalCurrentTime());
					break;
				case ScoreItem.STATUS_ING_MIDDLE:  //中场
					progressView.setCurrentCount("中",45);
					break;
				case ScoreItem.STATUS_ING_SECOND_HALF:
					progressView.setCurrentCount(scoreItem.getMatchCurTime()+MIAO_SIMBLE, scoreItem.getCalCurrentTime());
					break;
			}
			LogUitls.print(TAG,"progressViewUI更新");
		}else{
			progressView.setVisibility(View.GONE);
		}

	}

	/**
	 * The animated ball shows while playing, and the static image shows otherwise.
	 */
	private void setBallStatus(boolean isPlaying) {
		if (isPlaying) {  //在进行中
			viewRunBall.setVisibility(View.VISIBLE);
			viewStopBall.setVisibility(View.GONE);
		} else {
			viewRunBall.setVisibility(View.GONE);
			viewStopBall.setVisibility(View.VISIBLE);
		}
	}

	private void updateImageFollow() {
		getTitleBar().setRightImageResource(scoreItem.isFollow() ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
	}

	/**
	 * Applies follow changes posted for this same fid, including the ones this screen posts, to
	 * scoreItem and the title icon.
	 */
	@Subscribe
	public void att(EventItem.AttEvent obj){
		if(scoreItem.fid.equals(obj.fid)){  //刷新下数据 关注方面
			scoreItem.isfollow = obj.isFollow?1:0;
			getTitleBar().setRightImageResource(scoreItem.isfollow==1?
					R.drawable.ic_score_order_true:R.drawable.ic_score_order_false);
		}
	}

	@Override
	protected boolean isEventBus() {
		return true;
	}

    /**
     * Only after a follow does it open FixtureMsgSimpDialog for this match; errors from it are
     * shown as a toast.
     */
    private void setFixtureMsg() {
        if(scoreItem.isFollow()){
            FixtureMsgSimpDialog t = new FixtureMsgSimpDialog(mContext);
            t.setshow(scoreItem.fid, false, new MsgSimpDialog.PMCallback() {
                @Override
                public void onError(NetEntity netEntity) {
                    ToastUtils.makeTextAndShow(netEntity.msg);
                }
            });
        }
    }

    /**
     * Passed to VideoFragment.setMode by showincident; true for the video button and false for
     * llSaikuang.
     */
    boolean isVideo = false;
    /**
     * Requires login. Wi-Fi goes straight to the video; any other network first asks for
     * confirmation, and only the continue button proceeds.
     */
    private void doVideo() {
        if(LoginManager.isLoginAndRedict(mContext)) {
            if(Network.isWifiConnected(mContext)){
                doVideoImpl();
            }else{
                SimpleDialog.create(mContext)
                        .setTvContent("您当前为非wifi环境\n继续观看会产生流量消耗")
                        .setBtnLeft("取消")
                        .setBtnRight("继续观看")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                doVideoImpl();
                            }
                        });
            }
        }
    }

    private void doVideoImpl() {
        isVideo = true;
        showincident(false);
    }

    /**
     * Reloads the fixture after login and replaces scoreItem, then refreshes the follow icon and
     * re-runs initRedpacket. It does not rebuild the pages or call updateUI.
     */
    private void getScoreInfo() {
        NetBuilder.create(mContext)
                .asNewApi()
                .add("fid",fid)
                .add("expand",1)
                .start("match/fixtureinfo/", new NetCallbackImpl() {

                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        JSONObject o = JSON.parseObject(netEntity.getData());
                        scoreItem = JSON.parseObject(o.getString("fixtureinfo"), FBallDetailItem.class);
                        scoreItem.correct();
                        ScoreItemManager.getInstance().putItem(mContext, scoreItem);
                        updateImageFollow();

                        initRedpacket();
                    }
                });
    }

    /**
     * mOpinion gets every result first, whether it succeeded or not. Both login request codes then
     * refresh the match data, the second title button, and every page that reacts to login. A sent
     * viewpoint notifies the opinion pages, including any opinion tag pages.
     */
    @Override
    public void onGetActivityResult(boolean isSuccess,int requestCode, Intent data) {
        //通过activity 返回过来的
        if(mOpinion!=null)mOpinion.onGetActivityResult(isSuccess,requestCode,data);

        if (isSuccess) {
            switch (requestCode) {
                // 888 and LOGING_REQUEST_CODE both come back from login, so both refresh the match
                // data, the second title button and the child pages.
                case 888:
                case Constants.LOGING_REQUEST_CODE:  //登陆返回
                    getScoreInfo();
									getlinsi();
                    if(mOpinion!=null){ mOpinion.onLoginSuccess(); }
                    for(Fragment f:tagPages) if(f instanceof OpinionHolderFragment) ((OpinionHolderFragment) f).onLoginSuccess();
                    if(chatingFragment!=null) chatingFragment.onLoginSuccess();
                    break;
                case Constants.VIEWPOINT_SEND_SUCCESS:  //发布评论
                    if(mOpinion!=null)mOpinion.onSendSuccess();
                    for(Fragment f:tagPages) if(f instanceof OpinionHolderFragment) ((OpinionHolderFragment) f).onSendSuccess();
                    break;
            }
        }
    }


	/**
	 * Same refresh as a login result, triggered by the login event on the bus.
	 */
	@Subscribe
	public void onEventLogin(EventItem.LoginEvent e){  //登录后刷新数据
		getScoreInfo();
		getlinsi();
		if(mOpinion!=null)mOpinion.onLoginSuccess();
		for(Fragment f:tagPages) if(f instanceof OpinionHolderFragment) ((OpinionHolderFragment) f).onLoginSuccess();
		if(chatingFragment!=null) chatingFragment.onLoginSuccess();
	}

	/**
	 * Fixed pages in the same order as the titles in setTitleString: chat appears only when isRev
	 * is false, and the tag pages from initTagPages are appended last. chatingFragment is always
	 * configured, because login refreshes reach it either way.
	 */
	@Override
	protected Fragment[] setFragmentLists() {
		chatingFragment = new MatchingChatingFragment();
		chatingFragment.setChatType(2);
		chatingFragment.setFid(scoreItem.getFid());   //这个地方应该 在这个地方 setfid 不能 放到activity上面
		chatingFragment.setScoreDetailFragment(this);

		// The first flag is true for any status other than not started. String concatenation turns
		// a missing team name into the text "null" rather than passing null.
		IncidentFragment fgInci  =IncidentFragment.newInstance(scoreItem.status!=ScoreItem.STATUS_NO_START, ""+scoreItem.hname, ""+scoreItem.aname,matchAnimationFlag);
		Fragment[] d;
		if(AppSaveData.getAppConst().isRev()){
			d = new Fragment[]{fgInci, new LineupFragment(), mOpinion = new ViewPointHolderFragment(),this.fgAnalyse = new AnalyseFramment(),
					new SkillFragment()};
		}else{
			d = new Fragment[]{fgInci,chatingFragment,new LineupFragment(),
					mOpinion = new ViewPointHolderFragment(),this.fgAnalyse = new AnalyseFramment(),
					new SkillFragment()};
		}
		// The tag pages are built here only if setTitleString has not already built them; the
		// isEmpty guard makes this reuse the same instances.
		initTagPages();
		List<Fragment> pages = new ArrayList<>(Arrays.asList(d));
		pages.addAll(tagPages);
		d = pages.toArray(new Fragment[0]);
        // Hands the analysis page the loaded match and both teams' names and ids.
        if(fgAnalyse!=null){
            fgAnalyse.setmatchInfo(scoreItem);
            fgAnalyse.updateAHTeamName(scoreItem.hname,scoreItem.aname,scoreItem.hometeamid,scoreItem.awayteamid);
        }
		return d;
	}
}
