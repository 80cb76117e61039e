/*
 * Activity screen for score-page settings: it shows the odds type and company, the odds-change,
 * handicap-change and in-play alert states, night mode and two local toggles, and lets the user
 * edit them. Row clicks open picker fragments by request code 30001–30005, and onActivityResult
 * sends the chosen values to API "20040". The local state is changed only when the reply is "1",
 * or changed directly when the user is offline. post() sends the other field updates, and
 * getDataSuccess merges a full settings reply into FilterAllConfig and mScoreSetting. onDestroy
 * and finish persist the settings and publish EventBus events for whatever changed since the
 * activity was created.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.setting.Hint.SettingOuChangeHintFragment;
import com.ixvevel.qqsd.match.score.setting.Hint.SettingRBChangeHintFragment;
import com.ixvevel.qqsd.match.score.setting.Hint.SettingYaChangeHintFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*新设置*/
public class SettingSettingActivity extends BaseActivity {

    /**
     * Status labels. Each shows "已开启" only when the server flag and the matching VIP entitlement
     * are both on.
     */
    private TextView tvComp, tvOdd, tvOddChange, tvPanChange, tvRBSwitch;

    private CheckBox cbGame, cbNight;
    CheckBox cbExpertOpinion, cbRBList;
    private LinearLayout llvWarm, llVip;


    /**
     * Odds type names, indexed by server oddstype minus one. For example, oddstype 3 maps to
     * "大小球".
     */
    private String[] strOdd = {"亚盘", "欧赔", "大小球"};

    /**
     * Click dispatcher for the views registered in initilizeViewAndData and setOnListener. Each
     * picker launch passes the current mScoreSetting values so the fragment can preselect them,
     * and its result returns to onActivityResult under the same request code.
     */
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.rel_panchange:
            case R.id.tv_panchange:
                // The array order asianchange, asianhandicapchange, isasianchange must match how
                // case 30004 reads the returned array back.
                boolean[] arrBoolean = new boolean[3];
                arrBoolean[0] = "1".equals(mScoreSetting.asianchange);
                arrBoolean[1] = "1".equals(mScoreSetting.asianhandicapchange);
                arrBoolean[2] = "1".equals(mScoreSetting.isasianchange);
                AppLauncherUtils.startFragmentForRestult(mContext, SettingYaChangeHintFragment.class, 30004, arrBoolean, mScoreSetting.listchange(mScoreSetting.asianchangecompanyarr), mScoreSetting.asianchangecompanyid, mScoreSetting.asianchangevalue);
                // The literal 8 is SET_PAN_CHANGE, which adds no fields, so this posts an empty
                // map to "20040" right after opening the picker.
                post(8);
                break;
            case R.id.rel_oddschange:
            case R.id.tv_oddschange:
                AppLauncherUtils.startFragmentForRestult(mContext, SettingOuChangeHintFragment.class, 30003, "1".equals(mScoreSetting.oddschange), mScoreSetting.listchange(mScoreSetting.oddchangecompanyarr), mScoreSetting.oddschangecompanyid, mScoreSetting.oddschangevalue);
                break;
            case R.id.ll_rb_remind:
            case R.id.tv_rb_switch:
                AppLauncherUtils.startFragmentForRestult(this.mContext, SettingRBChangeHintFragment.class, 30005, new Object[]{mScoreSetting.getVipSettingVar()});
                break;
            case R.id.rlv_frameodd:
            case R.id.tv_odd:
                AppLauncherUtils.startFragmentForRestult(this.mContext, SettingChooseOddFragment.class, 30001, 0);

                break;
            case R.id.rlv_framecomp:
            case R.id.tv_comp:
                AppLauncherUtils.startFragmentForRestult(this.mContext, SettingChooseCompanyFragment.class, 30002, 0, mScoreSetting.oddscompanychange, mScoreSetting.defaultcompany, mScoreSetting.vipcompany);

                break;
            case R.id.cb_setnight:
                // post reads cbNight's checked state, which the click has already toggled, and
                // sends it as "isnight".
                post(SET_NIGHT);

                break;

            case R.id.cb_expert_opinion:
                // These two toggles are stored only in MatchSettingConfig, not sent to the server.
                // finish compares them with the values captured at construction.
                MatchSettingConfig.getInstance().setExpertOpinion(cbExpertOpinion.isChecked());
                MatchSettingConfig.save();
                break;
            case R.id.cb_rb_list:
                MatchSettingConfig.getInstance().setRBList(cbRBList.isChecked());
                MatchSettingConfig.save();
                break;
        }
    }


    /**
     * Shared FilterAllConfig instance. It is reassigned after a save in getDataSuccess.
     */
    private FilterAllConfig mUserMatchSettingItem;
    /**
     * Request types for post(). SET_REQUEST, SET_ODD_CHANGE and SET_PAN_CHANGE add no fields to
     * the posted map.
     */
    final int SET_REQUEST = 1;
    final int SET_IS_PUSH = 2;
    final int SET_START_END = 3;
    final int SET_GOAL_RED = 4;
    final int SET_NIGHT = 5;
    final int SET_INIT = 6;
    final int SET_ODD_CHANGE = 7;
    final int SET_PAN_CHANGE = 8;
    final int SET_RB_INFO = 9;

    /**
     * String flag values used by the server fields and expected as the acknowledgement body of
     * "20040".
     */
    public static final String TYPE_YES = "1";
    public static final String TYPE_NO = "0";

    /**
     * Sets up the layout and caches views. The tvNames order (company, 欧, 亚, in-play) must match
     * the index order of the arrays in setTextSrc.
     */
    protected void findView() {
        setContentView(R.layout.activity_setting_new);

        // Reads the flag written by launch(). If the extra is absent, the field's initial false is
        // kept.
        isRBList = this.getIntent().getBooleanExtra("id1", isRBList);

        tvComp = findViewById(R.id.tv_comp);
        tvOdd = findViewById(R.id.tv_odd);
        llvWarm = findViewById(R.id.lv_frame_warn);
        llVip = findViewById(R.id.ll_vip);
        cbGame = findViewById(R.id.cb_game);
        cbNight = findViewById(R.id.cb_setnight);
        tvOddChange = findViewById(R.id.tv_oddschange);
        tvPanChange = findViewById(R.id.tv_panchange);
        tvRBSwitch = findViewById(R.id.tv_rb_switch);
        cbExpertOpinion = findViewById(R.id.cb_expert_opinion);
        cbRBList = findViewById(R.id.cb_rb_list);
        tvNames[0] = findViewById(R.id.tv_company);
        tvNames[1] = findViewById(R.id.tv_ou);
        tvNames[2] = findViewById(R.id.tv_ya);
        tvNames[3] = findViewById(R.id.tv_rb);
        // These rows are always hidden here, so the odd and company click cases in onClick_Child
        // can only be reached through the tv_odd and tv_comp labels.
        findViewById(R.id.llvisrev).setVisibility(View.GONE);
        findViewById(R.id.rlv_framecomp).setVisibility(View.GONE);
        findViewById(R.id.rlv_frameodd).setVisibility(View.GONE);
        findViewById(R.id.ll_rb).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvNightTips)).setText(String.format("开启夜间免打扰后，%s只会在08:00-23:00向您推送比赛消息。", AppDeviceInfo.appName));
    }

    /**
     * Loads the cached settings and chooses the offline or online layout. Either way it ends by
     * posting SET_REQUEST, whose reply getDataSuccess uses to refresh the screen.
     */
    protected void initilizeViewAndData() {

        drawableA = mContext.getResources().getDrawable(R.drawable.month_default);
        drawableB = mContext.getResources().getDrawable(R.drawable.month);
        // setCompoundDrawables draws nothing unless bounds are set, so both icons get their
        // intrinsic size once here and are reused by setTextSrc.
        drawableA.setBounds(0, 0, drawableA.getMinimumWidth(), drawableA.getMinimumHeight());
        drawableB.setBounds(0, 0, drawableB.getMinimumWidth(), drawableB.getMinimumHeight());

        cbExpertOpinion.setChecked(MatchSettingConfig.getInstance().isExpertOpinion());
        cbRBList.setChecked(MatchSettingConfig.getInstance().isRBList());
        cbExpertOpinion.setOnClickListener(this);
        cbRBList.setOnClickListener(this);


        // Must be assigned before setScoreSetting, which reads its company and odds type names.
        mUserMatchSettingItem = FilterAllConfig.getConfig();


        mScoreSetting = ScoreSettingItem.getCacheScoreSettingItem();

        setScoreSetting();

        // When offline, the alert and VIP sections are hidden and initSet is skipped. The alert
        // labels are filled only once the server reply reaches getDataSuccess.
        if (AppSaveData.getUserVInfo().isOffLine()) {
            llvWarm.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
            post(SET_REQUEST);
        } else {
            llVip.setVisibility(View.GONE);
            llvWarm.setVisibility(View.VISIBLE);
            // The "only followed matches" choice is kept only in local shared preferences and
            // written on every check change.
            boolean isCheck = ShareCacheUtil.getBoolean(this, "only_tips_my_attention", false);
            cbGame.setChecked(isCheck);
            cbGame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ShareCacheUtil.putBoolean(SettingSettingActivity.this, "only_tips_my_attention", isChecked);
                }
            });


            initSet();

            post(SET_REQUEST);
        }
    }

    /**
     * Copies the names of the current company and odds type from FilterAllConfig into the two
     * labels.
     */
    private void setScoreSetting() {
        tvComp.setText(mUserMatchSettingItem.getCompName());
        tvOdd.setText(mUserMatchSettingItem.getOddTypeName());
    }

    /**
     * Refreshes night mode and the three alert labels from mScoreSetting. It runs at start-up
     * (online) and after every full server reply.
     */
    private void initSet() {

        setScoreSetting();
        cbNight.setChecked("1".equals(mScoreSetting.isnight));

        LogUitls.print("fen_vip", AppSaveData.getVipInfo());
        //检查VIP

        tvOddChange.setText((TYPE_YES.equals(mScoreSetting.oddschange) && AppSaveData.getVipInfo().isVipDataChange()) ? "已开启" : "已关闭");
        // The handicap label follows asianchange only, the same flag that case 30004 uses for its
        // label text.
        tvPanChange.setText((TYPE_YES.equals(mScoreSetting.asianchange) && AppSaveData.getVipInfo().isVipDataChange()) ? "已开启" : "已关闭");
        tvRBSwitch.setText((mScoreSetting.isInnerSwitchOn() && AppSaveData.getVipInfo().isVipGrounder()) ? "已开启" : "已关闭");

    }


    /**
     * Registers clicks on both the labels and their parent rows, so either one reaches the same
     * case in onClick_Child.
     */
    protected void setOnListener() {
        tvOdd.setOnClickListener(this);
        tvComp.setOnClickListener(this);
        cbNight.setOnClickListener(this);
        tvOddChange.setOnClickListener(this);
        tvPanChange.setOnClickListener(this);
        findViewById(R.id.rlv_framecomp).setOnClickListener(this);
        findViewById(R.id.rlv_frameodd).setOnClickListener(this);
        tvRBSwitch.setOnClickListener(this);
        findViewById(R.id.ll_rb_remind).setOnClickListener(this);
        findViewById(R.id.rel_panchange).setOnClickListener(this);
        findViewById(R.id.rel_oddschange).setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        // Saves both the score settings cache and the filter config on every destroy, whether or
        // not anything changed.
        ScoreSettingItem.saveCacheScoreSettingItem(mScoreSetting);
        FilterAllConfig.saveConfig();
        super.onDestroy();
    }

    /**
     * Field initializers run when the instance is constructed, before onCreate. They snapshot the
     * settings so finish can tell what the user changed.
     */
    int oddTypeID = FilterAllConfig.getConfig().getOddTypeID();
    int oddCompID = FilterAllConfig.getConfig().getCompID();
    boolean rbConfigSwitch = MatchSettingConfig.getInstance().isRBList();
    boolean isExpertOpinionSwitch = MatchSettingConfig.getInstance().isExpertOpinion();

    /**
     * Compares the current config with the construction-time snapshot. For example, if the odds
     * type was 1 and is now 2, it clears the filter conditions, saves, and posts
     * OddTypeChangeEvent. If only the company changed, it saves and posts without clearing.
     */
    public void finish() {
        super.finish();
        if (oddTypeID == FilterAllConfig.getConfig().getOddTypeID() && oddCompID == FilterAllConfig.getConfig().getCompID()) {
            LogUitls.print("配置", "配置没有改变，无需保存配置");
        } else {
            // Existing filter conditions are cleared only for an odds type change, not for a
            // company change.
            if (oddTypeID != FilterAllConfig.getConfig().getOddTypeID()) {
                //玩法改变，清除筛选
                FilterAllConfig.getConfig().clearAllConditions();
            }

            FilterAllConfig.saveConfig();
            LogUitls.print("配置", "配置改变，保存配置");
            EventBus.getDefault().post(new EventItem.OddTypeChangeEvent());

        }

        // Each local toggle fires its own event only when its value differs from the snapshot.
        if (rbConfigSwitch != MatchSettingConfig.getInstance().isRBList()) {
            EventBus.getDefault().post(new EventItem.RBConfigEvent());
        }

        if (isExpertOpinionSwitch != MatchSettingConfig.getInstance().isExpertOpinion()) {
            EventBus.getDefault().post(new EventItem.ExpertSwitchEvent());
        }
    }

    /**
     * Current score settings. Replaced wholesale by each non-"1" reply in getDataSuccess, and
     * written to cache in onDestroy and after each reply.
     */
    ScoreSettingItem mScoreSetting;
    /**
     * Set from the launch extra in findView.
     */
    boolean isRBList = false;
    TextView[] tvNames = new TextView[4];
    /**
     * drawableA is the default icon and drawableB marks a setting that is on and entitled. Both
     * are sized in initilizeViewAndData.
     */
    Drawable drawableA;
    Drawable drawableB;


    /**
     * Handles picker results only when resultCode is RESULT_OK. Online edits go to "20040" and are
     * applied to local state and labels only inside onSuccess when the body equals "1", so a
     * rejected change leaves the screen unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 30001:
                // Offline users have no server setting, so the chosen odds type is applied to
                // FilterAllConfig immediately.
                final SettingItem settingItem_odd = (SettingItem) data.getSerializableExtra("id1");
                if (AppSaveData.getUserVInfo().isOffLine()) {
                    mUserMatchSettingItem.setOddType(settingItem_odd);
                    tvOdd.setText(mUserMatchSettingItem.getOddTypeName());
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("oddstype", settingItem_odd.id + "");
                    NetRequest.post("20040", map, new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            if (entity.data.equals(TYPE_YES)) {
                                mUserMatchSettingItem.setOddType(settingItem_odd);
                                tvOdd.setText(mUserMatchSettingItem.getOddTypeName());
                            }
                        }
                    });
                }

                break;

            case 30002:
                final SettingItem settingItem_com = (SettingItem) data.getSerializableExtra("id1");
                if (AppSaveData.getUserVInfo().isOffLine()) {
                    mUserMatchSettingItem.setCompType(settingItem_com);
                    tvComp.setText(mUserMatchSettingItem.getCompName());
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("oddscompanyid", settingItem_com.id + "");
                    NetRequest.post("20040", map, new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            if (entity.data.equals(TYPE_YES)) {
                                mUserMatchSettingItem.setCompType(settingItem_com);
                                tvComp.setText(mUserMatchSettingItem.getCompName());
                            }
                        }
                    });
                }

                break;

            case 30003:
                // Each extra falls back to the current setting when absent, so a missing field
                // resends the existing value.
                final boolean isflg = data.getBooleanExtra("id1", "1".equals(mScoreSetting.oddschange));
                final int idCom = data.getIntExtra("id2", mScoreSetting.oddschangecompanyid);
                final int changeValue = data.getIntExtra("id3", mScoreSetting.oddschangevalue);

                HashMap<String, String> map = new HashMap<>();
                map.put("oddschange", getRBdata(isflg) + "");
                map.put("oddschangevalue", changeValue + "");
                map.put("oddschangecompanyid", idCom + "");

                NetRequest.post("20040", map, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        if (entity.data.equals(TYPE_YES)) {
                            mScoreSetting.oddschange = getRBdata(isflg);
                            mScoreSetting.oddschangecompanyid = idCom;
                            mScoreSetting.oddschangevalue = changeValue;
                            tvOddChange.setText(isflg ? "已开启" : "已关闭");
                        }
                    }
                });

                break;

            case 30004:
                // Three booleans in the order sent by onClick_Child. Unlike case 30003, a missing
                // company id falls back to 0, not the current one.
                final boolean[] arr = data.getBooleanArrayExtra("id1");
                final int id2 = data.getIntExtra("id2", 0);
                final int changeValue2 = data.getIntExtra("id3", mScoreSetting.asianchangevalue);

                HashMap<String, String> map2 = new HashMap<>();
                map2.put("asianchange", getRBdata(arr[0]) + "");
                map2.put("asianhandicapchange", getRBdata(arr[1]) + "");
                map2.put("isasianchange", getRBdata(arr[2]) + "");
                map2.put("asianchangecompanyid", id2 + "");
                map2.put("asianchangevalue", changeValue2 + "");

                NetRequest.post("20040", map2, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        if (entity.data.equals(TYPE_YES)) {
                            mScoreSetting.asianchangecompanyid = id2;
                            mScoreSetting.asianchange = getRBdata(arr[0]);
                            mScoreSetting.asianhandicapchange = getRBdata(arr[1]);
                            mScoreSetting.isasianchange = getRBdata(arr[2]);
                            mScoreSetting.asianchangevalue = changeValue2;
                            tvPanChange.setText(arr[0] ? "已开启" : "已关闭");
                        }
                    }
                });

                break;

            case 30005:
                // Four in-play alert flags keyed "data". A null array skips the request entirely.
                final boolean[] arr2 = data.getBooleanArrayExtra("data");
                if (arr2 != null) {

                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("strongfirstgoal", getRBdata(arr2[0]));
                    map4.put("strongconcede", getRBdata(arr2[1]));
                    map4.put("strongweakhalfnogoal", getRBdata(arr2[2]));
                    map4.put("bighalfnogoal", getRBdata(arr2[3]));

                    NetRequest.post("20040", map4, new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            if (entity.data.equals(TYPE_YES)) {
                                mScoreSetting.setVipSettingVar(arr2);
                                tvRBSwitch.setText(mScoreSetting.isInnerSwitchOn() ? "已开启" : "已关闭");
                            }
                        }
                    });
                }
                break;
        }

    }

    /**
     * Converts a boolean to the server's string flag: true gives "1", false gives "0".
     */
    public String getRBdata(boolean flg) {
        return flg ? TYPE_YES : TYPE_NO;
    }


    /**
     * Builds the field map for one setting type, mirrors the value into mScoreSetting before the
     * request is sent, and posts to "20040". The reply is handled in getDataSuccess.
     */
    private void post(int typeRequest) {

        HashMap<String, String> map = new HashMap<>();
        // Read for every type, but used only by SET_START_END and SET_INIT. Both set start and end
        // to the same "1" or "0" from cbGame.
        String startEnd = getCheckBoxStatusString(cbGame);
        switch (typeRequest) {
            case SET_REQUEST:
                break;

            case SET_START_END:
                mScoreSetting.start = startEnd;
                mScoreSetting.end = startEnd;
                map.put("start", startEnd);
                map.put("end", startEnd);
                break;
            case SET_ODD_CHANGE:
                break;

            case SET_PAN_CHANGE:
                break;
            case SET_NIGHT:
                String night = getCheckBoxStatusString(cbNight);
                mScoreSetting.isnight = night;
                map.put("isnight", night);
                break;
            // SET_INIT updates only the local start and end fields. It sends no fields.
            case SET_INIT:
                mScoreSetting.start = startEnd;
                mScoreSetting.end = startEnd;
                break;
        }


        postData("20040", map, true);
    }

    /**
     * Opens this screen, passing isRb as extra "id1", which findView reads back into isRBList.
     */
    public static void launch(Context mContext, final boolean isRb) {

        Intent intent = new Intent(mContext, SettingSettingActivity.class);
        intent.putExtra("id1", isRb);
        mContext.startActivity(intent);
    }

    private String getCheckBoxStatusString(CheckBox cb) {
        return cb.isChecked() ? "1" : "0";
    }

    @Override
    protected void getDataSuccess(String apiID, String resultStr, String params) throws Exception {

        if (TYPE_YES.equals(resultStr)) {

        } else {
            mScoreSetting = ScoreSettingItem.parjson(resultStr);

//         提交远程成功后，比较远程数据和本地数据，并且更新最新的接口数据------------------------------begin
            boolean flg = false;
            // Offline: keeps the stored company if its id appears in the default company list.
            // Otherwise it switches to the first entry of that list and marks the config for
            // saving.
            if (AppSaveData.getUserVInfo().isOffLine()) {
                List<SettingItem> list = mScoreSetting.listchange(mScoreSetting.defaultcompany);

                boolean ism = false;
                for (SettingItem item : list) {
                    if (item.id == mUserMatchSettingItem.getCompID()) {
                        ism = true;
                    }
                    if (ism) {
                        mUserMatchSettingItem.setCompType(item);
                        break;
                    }
                }
                if (!ism) {
                    flg = true;
                    mUserMatchSettingItem.setCompType(list.get(0));
                }

            } else {
                // Online: the server's odds type wins. For example, oddstype 2 sets the name to
                // strOdd[1], "欧赔".
                if (mScoreSetting.oddstype != mUserMatchSettingItem.getOddTypeID()) {
                    flg = true;
                    mUserMatchSettingItem.setOddTypeID(mScoreSetting.oddstype);
                    mUserMatchSettingItem.setOddTypeName(strOdd[mScoreSetting.oddstype - 1]);
                }

                // The server's company is adopted only if its id is found in allCompanyarr. If it
                // is not found, flg stays unchanged and the local company is kept.
                if (mScoreSetting.getOddscompanyid() != mUserMatchSettingItem.getCompID()) {
                    List<SettingItem> list = mScoreSetting.listchange(mScoreSetting.allCompanyarr);

                    for (SettingItem s : list) {
                        boolean ism = false;
                        if (s.id == mScoreSetting.getOddscompanyid()) {
                            ism = true;
                        }
                        if (ism) {
                            flg = true;
                            mUserMatchSettingItem.setCompType(s);
                            break;
                        }
                    }
                }
            }

            // Saves only when something was overwritten, then re-reads the config instance so
            // later reads use the saved object.
            if (flg) {
                FilterAllConfig.saveConfig();
                mUserMatchSettingItem = FilterAllConfig.getConfig();
            }
            //         提交远程成功后，比较远程数据和本地数据，并且更新最新的接口数据------------------------------end

            initSet();
            setTextSrc();

            ScoreSettingItem.saveCacheScoreSettingItem(mScoreSetting);
        }


    }


    /**
     * Sets the trailing icon on each tvNames row. drawableB appears only when the server flag and
     * the VIP entitlement at the same index are both true. The 欧 and 亚 rows both use datachange
     * and isVipDataChange.
     */
    private void setTextSrc() {
        boolean[] start = new boolean[]{TYPE_YES.equals(mScoreSetting.oddscompanychange), TYPE_YES.equals(mScoreSetting.datachange), TYPE_YES.equals(mScoreSetting.datachange), TYPE_YES.equals(mScoreSetting.grounder)};
        boolean[] end = new boolean[]{AppSaveData.getVipInfo().isVipOddsCompanyCustomMade(), AppSaveData.getVipInfo().isVipDataChange(), AppSaveData.getVipInfo().isVipDataChange(), AppSaveData.getVipInfo().isVipGrounder()};
        boolean flg = false;
        for (int i = 0; i < 4; i++) {
            flg = start[i] && end[i];

            tvNames[i].setCompoundDrawables(null, null, flg ? drawableB : drawableA,
                    null);

        }
    }

    @Override
    protected void getDataError(String apiID, String resultStr, String params) throws Exception {

    }

    @Override
    protected void getDataFinish(String apiID, String params) throws Exception {


    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }

    @Override
    protected String getTitleName() {
        // Screen title text shown by the base activity.
        return "比分→设置";
    }


}
