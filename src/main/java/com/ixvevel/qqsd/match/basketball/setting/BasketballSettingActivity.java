/*
 * Shows and edits basketball score settings: chooser labels come from BBallFilterConfig, the
 * attention-only box is kept in the local share cache, and push flags live in a ScoreSettingItem
 * loaded from cache. For online users it sends SET_REQUEST to api 20040, and any reply other than
 * "1" replaces the ScoreSettingItem and refreshes the night box. Each toggle goes through post,
 * which copies a box state into both the request map and mScoreSetting, and onDestroy writes
 * mScoreSetting back to cache.
 */
package com.ixvevel.qqsd.match.basketball.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.score.setting.ScoreSettingItem;
import com.ixvevel.qqsd.match.score.setting.SettingChooseCompanyFragment;
import com.ixvevel.qqsd.match.score.setting.SettingChooseOddFragment;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

import java.util.HashMap;


public class BasketballSettingActivity extends BaseActivity {
	ScoreSettingItem mScoreSetting;

	/**
	 * Read once at construction; setScoreSetting takes the company and odd-type names from this
	 * object at start and after each chooser returns.
	 */
	BBallFilterConfig config = BBallFilterConfig.getConfig();

	private TextView tvComp;
	private TextView tvOdd;

	private LinearLayout llvWarm;
	private LinearLayout llVip;
	private CheckBox cbGame;
	private CheckBox cbNight;
	private CheckBox cbOddChange;
	private CheckBox cbPanChange;
	private TextView tvRBSwitch;
	
	/**
	 * "1" and "0" are the string flags used both in request maps and in ScoreSettingItem fields.
	 */
	public static final String TYPE_NO = "0";
	public static final String TYPE_YES = "1";

    /**
     * Codes for post(); each one chooses which fields go into the request map and into
     * mScoreSetting.
     */
    final int SET_ALL = 0;
    final int SET_REQUEST =1;
    final int SET_IS_PUSH =2;
    final int SET_START_END =3;
    final int SET_GOAL_RED = 4;
    final int SET_NIGHT = 5;
    final int SET_INIT = 6;
    final int SET_ODD_CHANGE = 7;
    final int SET_PAN_CHANGE = 8;
    final int SET_RB_INFO = 9;
    RadioButton rbCurVersion;
    RadioButton[] rbVersionNums;

    @Override
    public void onClick_Child(View v) {
        int id = v.getId();
        switch (id){
            // The label and its surrounding row open the same chooser, both with request code
            // 20086, so onActivityResult can refresh the labels.
            case R.id.tv_comp:
            case R.id.rlv_framecomp:
                AppLauncherUtils.startFragmentForRestult(mContext, SettingChooseCompanyFragment.class, 20086, 1);
                break;
            case R.id.tv_odd:
            case R.id.rlv_frameodd:
                AppLauncherUtils.startFragmentForRestult(mContext, SettingChooseOddFragment.class, 20086, 1);
                break;
            // Of the check boxes, only the night box is routed through this handler; the attention
            // box saves through its own change listener.
            case R.id.cb_setnight:
                post(SET_NIGHT);
                break;
        }
    }

    private void saveCurVersion() {
        String curVerStr = rbVersionNums[0].getText()+"."+rbVersionNums[1].getText()+"."+rbVersionNums[2].getText();
        ShareCacheUtil.putString(App.getContext(),"version_control",curVerStr);
    }


	@Override
	protected void findView() {
		setContentView((R.layout.activity_basketball_setting));
		
		tvComp = (TextView) findViewById(R.id.tv_comp);
		tvOdd = (TextView) findViewById(R.id.tv_odd);
		llvWarm = (LinearLayout) findViewById(R.id.lv_frame_warn);
		llVip = (LinearLayout) findViewById(R.id.ll_vip);
		
		cbGame = (CheckBox) findViewById(R.id.cb_game);
		cbNight = (CheckBox) findViewById(R.id.cb_setnight);
		cbOddChange = (CheckBox) findViewById(R.id.cb_oddschange);
		cbPanChange = (CheckBox) findViewById(R.id.cb_panchange);
		tvRBSwitch = (TextView) findViewById(R.id.tv_rb_switch);
		TextView tvPushTips = (TextView) findViewById(R.id.tv_push_tips);
		findViewById(R.id.llvisrev).setVisibility(AppSaveData.getAppConst().isRev()?View.GONE:View.VISIBLE);
		tvPushTips.setText(String.format("开启后，%s只会在08:00-23:00向你推送比赛消息", AppDeviceInfo.appName));
	}

	@Override
	protected void initilizeViewAndData() {
		mScoreSetting = ScoreSettingItem.getCacheScoreSettingItem();
		// Offline users get the warning block hidden, no server request and no night-box refresh
		// from settings; the VIP block and chooser labels are set either way.
		if (AppSaveData.getUserVInfo().isOffLine()) {
			llvWarm.setVisibility(View.GONE);
		} else {
			// Stored only in the local share cache, default false; toggling it rewrites the cache
			// at once and sends nothing to the server.
			boolean isChecked = ShareCacheUtil.getBoolean(this, "only_tips_my_attention_basket", false);
			cbGame.setChecked(isChecked);
			cbGame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ShareCacheUtil.putBoolean(BasketballSettingActivity.this, "only_tips_my_attention_basket", isChecked);
				}
			});

			llvWarm.setVisibility(View.VISIBLE);
			initSet();
			// post has no case for SET_REQUEST, so this sends api 20040 with an empty map; the
			// reply is handled in getDataSuccess.
			post(SET_REQUEST);
		}
		llVip.setVisibility(View.GONE);
		setScoreSetting();
	}

	private void setScoreSetting(){
		tvComp.setText(config.getCompName());
		tvOdd.setText(config.getOddTypeName());
	}

	private void initSet() {
		// Only the night box reflects the stored settings; it is checked exactly when isnight
		// equals "1".
		cbNight.setChecked(TYPE_YES.equals(mScoreSetting.isnight));
	}

	@Override
	protected void setOnListener() {
		tvOdd.setOnClickListener(this);
		tvComp.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rlv_framecomp)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rlv_frameodd)).setOnClickListener(this);
		cbNight.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Persists changes made by post() or by a server reply, so the next
		// getCacheScoreSettingItem sees them.
		ScoreSettingItem.saveCacheScoreSettingItem(mScoreSetting);
		super.onDestroy();
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 20086 comes back from either chooser; the labels are re-read whatever the resultCode.
		if(requestCode == 20086){
			setScoreSetting();
		}
		else if(requestCode == 888){
			if (resultCode == RESULT_OK) {
				// Only a non-null boolean array under "data" triggers the refresh; its values are
				// not read, and SET_RB_INFO resends the four stored flags.
				boolean[] isRefreshSettings = data.getBooleanArrayExtra("data");
				if (isRefreshSettings != null) {
					initSet();
					post(SET_RB_INFO);
				}
			}
		}
	}

	private void post(int type) {
		HashMap<String, String> map = new HashMap<>();
		// Defaults to the attention box state, which SET_START_END and SET_INIT use; the night,
		// odds and pan cases replace it with their own box.
		String checkBoxStatus = getCheckBoxStatusString(cbGame);
		switch (type) {
			case SET_ALL:
				// Turns the push, start, end, goal, card and night flags on and the odds,
				// Asian-line and four strong/half flags off; the map also carries isall and
				// yellowcard, which the local item does not get.
				map.put("ispush", TYPE_YES);
				map.put("start", TYPE_YES);
				map.put("end", TYPE_YES);
				map.put("isall", TYPE_YES);
				map.put("goal", TYPE_YES);
				map.put("redcard", TYPE_YES);
				map.put("yellowcard", TYPE_YES);
				map.put("isnight", TYPE_YES);
				map.put("oddschange", TYPE_NO);
				map.put("asianchange", TYPE_NO);

				map.put("asianchange", TYPE_NO);

				mScoreSetting.ispush = TYPE_YES;
				mScoreSetting.start = TYPE_YES;
				mScoreSetting.end = TYPE_YES;
				mScoreSetting.goal = TYPE_YES;
				mScoreSetting.redcard = TYPE_YES;
				mScoreSetting.isnight = TYPE_YES;
				mScoreSetting.oddschange = TYPE_NO;
				mScoreSetting.asianchange = TYPE_NO;

				map.put("strongfirstgoal", TYPE_NO);
				map.put("strongconcede", TYPE_NO);
				map.put("strongweakhalfnogoal", TYPE_NO);
				map.put("bighalfnogoal", TYPE_NO);
				mScoreSetting.strongfirstgoal = TYPE_NO;
				mScoreSetting.strongconcede = TYPE_NO;
				mScoreSetting.strongweakhalfnogoal = TYPE_NO;
				mScoreSetting.bighalfnogoal = TYPE_NO;
				break;
			case SET_START_END:
				mScoreSetting.start = checkBoxStatus;
				mScoreSetting.end = checkBoxStatus;
				map.put("start", checkBoxStatus);
				map.put("end", checkBoxStatus);
				break;
			case SET_GOAL_RED:
				break;
			case SET_NIGHT:
				checkBoxStatus = getCheckBoxStatusString(cbNight);
				mScoreSetting.isnight=checkBoxStatus;
				map.put("isnight", checkBoxStatus);
				break;
			case SET_ODD_CHANGE:
				checkBoxStatus = getCheckBoxStatusString(cbOddChange);
				mScoreSetting.oddschange=checkBoxStatus;
				map.put("oddschange", checkBoxStatus);
				break;
			case SET_PAN_CHANGE:
				checkBoxStatus = getCheckBoxStatusString(cbPanChange);
				mScoreSetting.asianchange = checkBoxStatus;
				map.put("asianchange", checkBoxStatus);
				break;
			case SET_INIT:
				mScoreSetting.start = checkBoxStatus;
				mScoreSetting.end = checkBoxStatus;
				break;
			case SET_RB_INFO:
				// Sends the four stored flags unchanged; mScoreSetting itself is not modified
				// here.
				map.put("strongfirstgoal",mScoreSetting.strongfirstgoal);
				map.put("strongconcede",mScoreSetting.strongconcede);
				map.put("strongweakhalfnogoal",mScoreSetting.strongweakhalfnogoal);
				map.put("bighalfnogoal",mScoreSetting.bighalfnogoal);
				break;
			default:
				break;
		}
		// Every type ends here, so a type that adds no entries still sends api 20040 with an empty
		// map.
		postData("20040", map,true);
	}

	private String getCheckBoxStatusString(CheckBox checkBox) {
		return checkBox.isChecked() ? TYPE_YES : TYPE_NO;
	}

	@Override
	protected void getDataSuccess(String apiID, String data, String otherData) throws Exception {
		// A reply of exactly "1" is left alone; any other reply is parsed as a full
		// ScoreSettingItem, which replaces the local one, refreshes the night box and is cached.
		if (!TYPE_YES.equals(data)) {
			mScoreSetting = JSON.parseObject(data, ScoreSettingItem.class);
			initSet();
			ScoreSettingItem.saveCacheScoreSettingItem(mScoreSetting);
		}
	}

	@Override
	protected void getDataFinish(String apiID, String funId) throws Exception {
		post(0);
	}

	@Override
	protected void getDataError(String apiID, String data, String otherData) throws Exception {
	}

	@Override
	protected String getTitleName() {
		return "比分→篮球设置";
	}

	@Override
	public int setBackgroundColor() {
		return R.color._new_bg_color;
	}
}
