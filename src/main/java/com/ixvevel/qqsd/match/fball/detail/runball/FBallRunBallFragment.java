/*
 * Shows the live-play tab of a football match: paired home/away statistics, a time-sorted event
 * list with an icon legend, and an optional video player. initScrollView binds views, builds both
 * adapters and opens a socket for the match id whose messages update statistics or add, change and
 * delete events. setAPIRequest loads initial statistics and events by two requests, using shared
 * counters so showState can pick the normal, empty or error view. Video visibility and playback
 * follow setMode, onLeave and the lifecycle callbacks through the isVideo and isLeave flags.
 */
package com.ixvevel.qqsd.match.fball.detail.runball;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullViewGroupAdapter;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.fball.FBallConsts;
import com.ixvevel.qqsd.match.fball.socket.SocketMessageListener;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.FlowLayout;
import com.ixvevel.qqsd.view.VideoWebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 足球详情-滚球页面
 * 
 */
public class FBallRunBallFragment extends IBaseScrollViewFragment<FBallRunBallItem> {
	
	@Override
	public int setLayoutID() {
		return R.layout.fragment_fball_runball;
	}
	
	@Override
	protected boolean isInitHasTitleBar() {
		return false;
	}

	@Override
	protected int setBodyID() {
		return R.layout.view_fball_runball_content;
	}

	/** 用于显示技术统计的控件 */
	@MyBindView(R.id.tv_zhu_jingong) TextView tvZhuJingong;
	@MyBindView(R.id.tv_zhu_shemen) TextView tvZhuShemen;
	@MyBindView(R.id.tv_zhu_shezheng) TextView tvZhuShezheng;
	@MyBindView(R.id.tv_zhu_kongqiu) TextView tvZhuKongqiu;
	@MyBindView(R.id.tv_zhu_weixian) TextView tvZhuWeixian;
	@MyBindView(R.id.tv_zhu_renyiqiu) TextView tvZhuRenyiqiu;
	@MyBindView(R.id.tv_zhu_jiaoqiu) TextView tvZhuJiaoqiu;
	@MyBindView(R.id.tv_zhu_huangpai) TextView tvZhuHuangpai;
	@MyBindView(R.id.tv_zhu_hongpai) TextView tvZhuHongpai;
	@MyBindView(R.id.tv_ke_jingong) TextView tvKeJingong;
	@MyBindView(R.id.tv_ke_shemen) TextView tvKeShemen;
	@MyBindView(R.id.tv_ke_shezheng) TextView tvKeShezheng;
	@MyBindView(R.id.tv_ke_kongqiu) TextView tvKeKongqiu;
	@MyBindView(R.id.tv_ke_weixian) TextView tvKeWeixian;
	@MyBindView(R.id.tv_ke_renyiqiu) TextView tvKeRenyiqiu;
	@MyBindView(R.id.tv_ke_jiaoqiu) TextView tvKeJiaoqiu;
	@MyBindView(R.id.tv_ke_huangpai) TextView tvKeHuangpai;
	@MyBindView(R.id.tv_ke_hongpai) TextView tvKeHongpai;
	@MyBindView(R.id.pc_jingong) RoundVSProgressBar pcJingong;
	@MyBindView(R.id.pc_kongqiu) RoundVSProgressBar pcKongqiu;
	@MyBindView(R.id.pc_dangerous) RoundVSProgressBar pcDangerous;
	@MyBindView(R.id.scvShezheng) ShootCompareView scvShezheng;
	@MyBindView(R.id.scvShemen) ShootCompareView scvShemen;
	/** 用于显示赛事事件的列表 */
	@MyBindView(R.id.llContent) LinearLayout llContent;
	@MyBindView(R.id.flowView) FlowLayout flowView;
	
	@MyBindView(R.id.videoWebView) VideoWebView videoWebView;
	public String videoUrl;
	public boolean isVideo;
	
	FBallRunBallAdapter adapter;
	FullViewGroupAdapter<FooterItem> footerAdapter;
	ScoreItem scoreItem;
	
	@Override
	protected void initScrollView() {
		MyBufferKnifeUtils.inject(this);
		// The current match; its home and away names and its fid drive the adapter, the socket and
		// both requests.
		scoreItem = ScoreItemManager.getInstance().getItem(mContext);
		
		adapter = new FBallRunBallAdapter(llContent);
		adapter.setTeamName(scoreItem.getHomeName(), scoreItem.getAwayName());
		
		// 显示底部几个图标时用
		footerAdapter = new FullViewGroupAdapter<FBallRunBallFragment.FooterItem>(flowView, R.layout.item_fball_runball_footer) {
			@Override
			public void onBind(BaseViewHolder holder, FooterItem item, int pos) {
				holder.setTextDrawable(R.id.text1, item.resId, 0);
				holder.setText(R.id.text1, item.str);
			}
		};
		List<FooterItem> footerData = new ArrayList<FBallRunBallFragment.FooterItem>();
		// Legend order of event types; each maps to its label and to its icon from the same table
		// the adapter uses, and a free-kick entry is appended after the loop.
		int[] a = new int[]{FBallConsts.RBEvent_In, FBallConsts.RBEvent_Dianqiu, FBallConsts.RBEvent_Wulong,
				FBallConsts.RBEvent_RedCard, FBallConsts.RBEvent_YelloCard, FBallConsts.RBEvent_2YelloCardToRed,
				FBallConsts.RBEvent_Change, FBallConsts.RBEvent_Corner};	// 要显示的赛事事件
		for(int eventType : a) {
			footerData.add(new FooterItem(FBallConsts.RBEvent2String(eventType), FBallConsts.EBEventImgRes[eventType]));
		}
		footerData.add(new FooterItem("任意球", R.drawable.ic_event_renyiqiu));
		footerAdapter.setDatas(footerData);
		
		socket = new RBEventScoket(scoreItem.fid);
		socket.addOnGetSocketDataListener(new SocketMessageListener() {
			
			private static final String ID_stat = "stat";
			private static final String ID_event = "event";
			private static final String ID_eventforroll = "eventforroll";
			@Override
			public void onServerMessage(String eventName, String src) throws Exception {
				JSONObject jobj = JSONObject.parseObject(src);
				
				// Only the first key of each message is read; its value is a JSON string parsed
				// according to that key.
				Iterator<String> keyItr = jobj.keySet().iterator();
				String key = "";
				// 只处理第一个key
				if(keyItr.hasNext()) {
					
					key = keyItr.next();
					String value = jobj.getString(key);
					
					switch (key) {
					case ID_eventforroll:
						break;
					case ID_stat:// 综合统计
						
						JSONObject tongjiJson = JSON.parseObject(value);
						List<String[]> tongjiArray = new ArrayList<String[]>();
						// Each statistic value is "home:away"; "5:3" under "cn" gives the row
						// {"角球", "5", "3", "cn"}. Empty values and 0:0 pairs are skipped, so those
						// panel entries keep their earlier text.
						for (int i = 0; i < tongjiEvent.length; i++) {
							String down = tongjiJson.getString(tongjiEvent[i]);
							if(down.equals(""))
								continue;
							String[] strs = down.split(":");
							if(strs[0].equals("0") && strs[1].equals("0")) {
								// 双方都为0的不显示
								continue;
							}
							
							// {中文名, 主队, 客队, key}
							tongjiArray.add(new String[]{chineseEvent[i], strs[0], strs[1], tongjiEvent[i]});
						}
						setTongjiData(tongjiArray);
						break;
					case ID_event:// 赛事事件的增删改
						
						// Edits go straight into the list from the adapter, then
						// notifyDataSetChanged re-sorts it and renumbers corners.
						List<EventItem> data = adapter.getDatas();
						JSONArray datas = JSON.parseArray(value);
						EventItem item;
						int[] event;
						// Each array entry is one change, applied in order; the label lets a DEL
						// move to the next entry as soon as it has removed its match.
						A:for (int i = 0; i < datas.size(); i++) {
							JSONObject jo = JSON.parseObject(datas.getString(i));
							String dtype = jo.getString("dtype");
							
							// Only the first event with this id is removed; an id not in the list
							// leaves the list and the display unchanged.
							if(dtype.equals("DEL")) {
								int eventid = NumberUtil.convertToInt(jo.getString("eventid"));
								Iterator<EventItem> itr = data.iterator();
								while(itr.hasNext()) {
									if(itr.next().event[3] == eventid) {
										itr.remove();
										adapter.notifyDataSetChanged();
										continue A;
									}
								}
								continue;
								
							} else if(dtype.equals("UPDATE")) {
								boolean isUpdate = false;
								// Replaces the whole event array and player text of the first
								// match; the adapter is refreshed only when a match was found.
								for (int j = 0; j < data.size(); j++) {
									item = data.get(j);
									if(item.event[3] != NumberUtil.convertToInt(jo.getString("eventid")))
										continue;
									
									event = new int[] { 
											NumberUtil.convertToInt(jo.getString("times")),
											NumberUtil.convertToInt(jo.getString("eventtype")), 
											NumberUtil.convertToInt(jo.getString("ishome")), 
											NumberUtil.convertToInt(jo.getString("eventid")) };
									item.event = event;
									// 换人
									if (NumberUtil.convertToInt(jo.getString("eventtype")) == FBallConsts.RBEvent_Change) {
										item.player = jo.getString("playername") + "\t" + jo.getString("target_playername");
									} else {
										item.player = jo.getString("playername");
									}
									isUpdate = true;
									break;
								}
								if(isUpdate) 
									adapter.notifyDataSetChanged();
								
							} else if(dtype.equals("ADD")) {
								// An ADD for an id already listed drops the old entry first, so
								// repeated ADDs for one id leave a single item.
								int eventid = NumberUtil.convertToInt(jo.getString("eventid"));
								Iterator<EventItem> itr = data.iterator();
								while(itr.hasNext()) {
									if(itr.next().event[3] == eventid) {
										itr.remove();
										break;
									}
								}
								event = new int[] { 
										NumberUtil.convertToInt(jo.getString("times")),
										NumberUtil.convertToInt(jo.getString("eventtype")), 
										NumberUtil.convertToInt(jo.getString("ishome")), 
										NumberUtil.convertToInt(jo.getString("eventid")) };
								item = new EventItem();
								item.event = event;

								// 换人
								if (NumberUtil.convertToInt(jo.getString("eventtype")) == FBallConsts.RBEvent_Change) {
									item.player = jo.getString("playername") + "\t" + jo.getString("target_playername");
								} else {
									item.player = jo.getString("playername");
								}

								adapter.add(item);
							}
						
						}
						
						break;
					default:
						break;
					}
					
				}
				
			}
		});
		socket.startSocket();
		
		// Applies a mode set before the views were bound, since setMode returns early while
		// videoWebView is null.
		setMode(isVideo);
		Loaders.configHeight(videoWebView, 422);
		
	}
	
	public void setVideoUrl(String url) {
		videoUrl = url;
	}
	
	/**
	 * Records the mode even before the view is bound; once it is bound, the player is shown and
	 * loaded or hidden.
	 */
	public void setMode(boolean isVideo) {
		this.isVideo = isVideo;
		if(videoWebView == null)
			return;
		
		if(isVideo) {
			videoWebView.setVisibility(View.VISIBLE);
			// Loads the URL stored by setVideoUrl, passed through the app's parameter helper.
			videoWebView.loadVideoUrl(AppDataCollectUtils.getWebViewUrlWithParams(videoUrl, null));
		} else {
			videoWebView.setVisibility(View.GONE);
		}
		
		// Marks the tab as current so onResume may resume playback.
		isLeave = false;
	}
	
	/**
	 * Statistic keys; each index matches the label at the same index in chineseEvent and the case
	 * number in setTongjiData.
	 */
	private String[] tongjiEvent = {
			// 进攻次数 危险进攻    射门次数    射正次数    任意球    角球    越位    犯规	  黄牌 红牌 控球率
			"at", 	 "dat", 	"st", 	   "stz",      "fk", 	   "cn", "of", "fo", "yc", "rc", "ctl"
	};
	private String[] chineseEvent = {
			"进攻次数", "危险进攻", "射门次数", "射正次数", "任意球", "角球", "越位", "犯规", "黄牌", "红牌", "控球率"
	};

	/**
	 * Starts true, so onResume does not resume playback until setMode has run.
	 */
	boolean isLeave = true;		// 分屏切页的时候，暂停视频，再次回到当前页视频恢复播放
	public void onLeave() {
		isLeave = true;
		if(videoWebView != null) {
			videoWebView.onStop();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(videoWebView != null) {
			videoWebView.onStop();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resumes only in video mode and only while the tab has not been left through onLeave.
		if(videoWebView != null && isVideo && !isLeave) {
			videoWebView.onResumePlay();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Shuts the socket down and clears the reference when the view is destroyed.
		if(socket != null) {
			socket.onDestory();
			socket = null;
		}
		if(videoWebView != null) {
			videoWebView.onDestory();
		}
	}
	
	RBEventScoket socket;
	
	
	/**
	 * Shared by both request callbacks and reset at the start of each round; showState reads them
	 * after every callback.
	 */
	int emptyCount = 0;
	int errorCount = 0;
	int successCount = 0;
	@Override
	protected void setAPIRequest() {
		emptyCount = 0;
		errorCount = 0;
		successCount = 0;

		// Statistics request; non-empty data is parsed into string rows that setTongjiData matches
		// by the key at index 3.
		NetBuilder.create(mContext).asNewApi().add("fid", scoreItem.fid).start("match/geteventdata/", new NetCallbackImpl() {
			@Override
			public void onSuccess(NetEntity entity) throws Exception {
				if (entity.isDataEmpty())
					emptyCount++;
				else {
					List<String[]> datas = JSON.parseArray(entity.getData(), String[].class);
					setTongjiData(datas);
				}
				
				successCount++;
				showState();
			}
			
			@Override
			public void onError(NetEntity result) throws Exception {
				super.onError(result);
				errorCount++;
				showState();
			}
		});
		
		NetBuilder.create(mContext).asNewApi().add("fid", scoreItem.fid).start("match/getfixtureevent/", new NetCallbackImpl() {
			@Override
			public void onSuccess(NetEntity entity) throws Exception {
				// Event list request; a non-empty result replaces the adapter's data.
				List<EventItem> datas = JSON.parseArray(entity.getData(), EventItem.class);
				if (entity.isDataEmpty())
					emptyCount++;
				else
					adapter.setDatas(datas);
				
				successCount++;
				showState();
			}
			
			@Override
			public void onError(NetEntity entity) throws Exception {
				errorCount++;
				showState();
			}
		});
		
	}

	/**
	 * Example: empty statistics and a filled event list give success 2 and empty 1, so the normal
	 * view shows. One success and one failure give success 1 and error 1, so the error view shows.
	 * One success with no failure changes nothing yet.
	 */
	private void showState() {
		// 请求完所有数据后进行处理
		if(successCount == 2){ // 两个接口都请求完了
			// 进行空状态的判断
			if (emptyCount == 2){ //二个接口都是空数据
				scrollView.showEmpty();
			} else { //有一种数据
				scrollView.showNormal();
			}
		} else if(errorCount != 0) //任一接口请求失败
			scrollView.showError();
	}
	
	/**
	 * 给统计图赋值
	 * @param data id为{@link #tongjiEvent}，名称为{@link #chineseEvent}
	 */
	private void setTongjiData(List<String[]> data) {
		for(String[] ss : data) {
			// Rows shorter than four entries lack the key and are skipped.
			if(ss.length < 4) 
				continue;
			
			for(int i = 0; i < tongjiEvent.length; i++) {
				if(tongjiEvent[i].equals(ss[3])) {
					
					// A 0:0 pair is shown as dashes, and the row array itself is changed.
					if("0".equals(ss[1]) && "0".equals(ss[2])) {
						ss[1] = "-";
						ss[2] = "-";
					}
					
					// Indexes 6 and 7 have no views here and fall through to default.
					switch (i) {
					case 0:	// 进攻次数
						tvZhuJingong.setText(ss[1]);
						tvKeJingong.setText(ss[2]);
						pcJingong.setLeftRightWeight(NumberUtil.convertToFloat(ss[1]), NumberUtil.convertToFloat(ss[2]));
						break;
					case 1:	// 危险进攻
						tvZhuWeixian.setText(ss[1]);
						tvKeWeixian.setText(ss[2]);
						pcDangerous.setLeftRightWeight(NumberUtil.convertToFloat(ss[1]), NumberUtil.convertToFloat(ss[2]));
						break;
					case 2:	// 射门次数
						tvZhuShemen.setText(ss[1]);
						tvKeShemen.setText(ss[2]);
						scvShemen.setVSData(NumberUtil.convertToInt(ss[1]), NumberUtil.convertToInt(ss[2]));
						break;
					case 3:	// 射正次数
						tvZhuShezheng.setText(ss[1]);
						tvKeShezheng.setText(ss[2]);
						scvShezheng.setVSData(NumberUtil.convertToInt(ss[1]), NumberUtil.convertToInt(ss[2]));
						break;
					case 4: // 任意球 
						tvZhuRenyiqiu.setText(ss[1]);
						tvKeRenyiqiu.setText(ss[2]);
						break;
					case 5: // 角球   
						tvZhuJiaoqiu.setText(ss[1]);
						tvKeJiaoqiu.setText(ss[2]);
						break;
					case 8: // 黄牌  
						tvZhuHuangpai.setText(ss[1]);
						tvKeHuangpai.setText(ss[2]);
						break;
					case 9: // 红牌
						tvZhuHongpai.setText(ss[1]);
						tvKeHongpai.setText(ss[2]);
						break;
					case 10:// 控球率
						tvZhuKongqiu.setText(ss[1]);
						tvKeKongqiu.setText(ss[2]);
						pcKongqiu.setLeftRightWeight(NumberUtil.convertToFloat(ss[1]), NumberUtil.convertToFloat(ss[2]));
						break;
					default:
						break;
					}
				}
			}
			
		}
		
	}
	
	/**
	 * One legend entry: its label text and the drawable drawn beside it.
	 */
	public static class FooterItem {
		
		public String str;
		public int resId;
		
		public FooterItem(String str, int resId) {
			this.str = str;
			this.resId = resId;
		}
		
	}
	
}
