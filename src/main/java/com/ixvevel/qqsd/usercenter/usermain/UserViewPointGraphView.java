/*
 * Custom FrameLayout that shows a user's prediction hit-rate summary and line graph. The host sets
 * userId and optional filters (period, type, iszq), then calls requestData, which sends them to
 * point/pointstat/ and passes the parsed RewardBean to setHeadData. initUserMainConfig hides the
 * period selector, while initUserViewPointDetailConfig wires it so each choice updates the period
 * and requests again. Filters are plain fields read at request time, so setters must run before
 * requestData.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.usercenter.opinion.LineDataConvertor;
import com.ixvevel.qqsd.usercenter.usermain.prediction.PredictionObject;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.HashMap;

public class UserViewPointGraphView extends FrameLayout {

    Context mContext;

    TextView tvPercent;
    LineGraphicView graphicView;
    RadioGroup radioGroup;

    View viewPercentContainer;

    private String userId;

    public UserViewPointGraphView(Context context) {
        super(context);
        initViews(context);
    }

    public UserViewPointGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserViewPointGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public UserViewPointGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Sent as day; 0 is the default when no period is chosen, and the radio buttons switch it
     * among 7, 15, 30 and 90.
     */
    private int timeParams = TIME_PARAMS_ANY_DAY;
    private static final int TIME_PARAMS_ANY_DAY = 0;
    private static final int TIME_PARAMS_7_DAY = 7;
    private static final int TIME_PARAMS_15_DAY = 15;
    private static final int TIME_PARAMS_30_DAY = 30;
    private static final int TIME_PARAMS_90_DAY = 90;

    /**
     * 类型（type）字段详解:
     * 1, 足球
     * 2，篮球
     * 3，电竞
     * 0、所有
     */
    //方案类型
    private int typeParams = 0;
    /**
     * Public values matching the type list above, for setTypeParams, which sends them as tt.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FOOTBALL = 1;
    public static final int TYPE_BASKETBALL = 2;
    public static final int TYPE_GAME = 3;

    /**
     * Sent unchanged as iszq.
     */
    private int iszqtype = 0;

    //所有玩法
    public static final int TYPE_PARAMS_ANY = 0;//不限（所有）

    //足球玩法
    public static final int TYPE_PARAMS_SPF = 1;//胜平负
    /**
     * Several names share one value (SPF, GSF and SF are all 1; GRF, RF and YAPAN are all 2), so a
     * value alone does not identify a name.
     */
    public static final int TYPE_PARAMS_GSF = 1;
    public static final int TYPE_PARAMS_DX = 4;//大小
    public static final int TYPE_PARAMS_GRF = 2;
    public static final int TYPE_PARAMS_RF = 2;//让分
    public static final int TYPE_PARAMS_SF = 1;

    //篮球玩法
    public static final int TYPE_PARAMS_DAXIAO = 3;//大小
    public static final int TYPE_PARAMS_RANGQIU = 4;//让球
    public static final int TYPE_PARAMS_YAPAN = 2;//亚盘

    private void initViews(Context context) {
        mContext = context;
        // Inflates head_prediction into this view, which must contain rg_menu, tv_percent_title,
        // first and llv_content for the lookups below.
        ViewUtils.getInflateView(this, R.layout.head_prediction, true);
        radioGroup = (RadioGroup) findViewById(R.id.rg_menu);
        tvPercent = (TextView) findViewById(R.id.tv_percent_title);
        graphicView = (LineGraphicView) findViewById(R.id.first);
        viewPercentContainer = findViewById(R.id.llv_content);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimeParams(int timeParams) {
        this.timeParams = timeParams;
    }

    public void setTypeParams(int typeParams) {
        this.typeParams = typeParams;
    }

    public void setIszqType(int iszqType) {
        this.iszqtype = iszqType;
    }

    /**
     * Reads the fields at call time; userId goes in as touid, so setUserId must come first.
     */
    public void requestData(IComCallBacks onDataEmptycallBacks) {
        HashMap<String, String> map = new HashMap<>();
        map.put("touid", userId);

        map.put("iszq", String.valueOf(iszqtype));
        map.put("day", String.valueOf(timeParams));
        map.put("tt", String.valueOf(typeParams));
        // Captured so the reply can be checked against the period chosen when it arrives, e.g.
        // request for 7, user switches to 30, the 7-day reply is dropped.
        final int day = timeParams;

        NetBuilder.create(mContext)
                .addAll(map)
                .asNewApi()
                .start("point/pointstat/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity baseEntity) throws Exception {
                        // A reply for a period other than the one now chosen is stale and skipped.
                        if (day != timeParams) return;
                        // On an empty reply a caller-given callback decides what to show; without
                        // one, as from the radio group, the header is cleared through
                        // setHeadData(null).
                        if (baseEntity.isDataEmpty()) {
                            if (onDataEmptycallBacks != null)
                                onDataEmptycallBacks.call(null);
                            else setHeadData(null);
                        } else setHeadData(JSON.parseObject(baseEntity.data, PredictionObject.RewardBean.class));
                    }
                });
    }

    /**
     * Null clears everything: the graph gets a null list and null hint, the summary text is
     * emptied and its container hidden. Otherwise the hint is built from getDay, e.g. a day of 30
     * is inserted into the hint format.
     */
    public void setHeadData(PredictionObject.RewardBean object) {
        LineDataConvertor convertor = new LineDataConvertor();
        String hintStr = null;
        if (object != null) hintStr = String.format("近%s天命中率", object.getDay());
        convertor.setPredictionDatas(graphicView, object != null ? object.getList() : null, hintStr);
        tvPercent.setText(object == null ? "" : object.getStr());

        // The container is hidden for null, an empty summary, or one fixed all-zero 7-day summary
        // string, and shown otherwise.
        if (object == null || TextUtils.isEmpty(object.getStr()) || "近7天0中0 回报率0%".equals(object.getStr()))
            viewPercentContainer.setVisibility(GONE);
        else viewPercentContainer.setVisibility(VISIBLE);
    }

    public void initUserMainConfig() {
        radioGroup.setVisibility(GONE);
    }

    public void initUserViewPointDetailConfig() {
        // Removes all compound drawables from the summary title in the detail layout.
        tvPercent.setCompoundDrawables(null, null, null, null);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the four known buttons change the period and trigger a request; rb_002 maps
                // to 15 days, and any other id returns without a request.
                switch (checkedId) {
                    case R.id.rb_001:
                        setTimeParams(TIME_PARAMS_7_DAY);
                        break;
                    case R.id.rb_003:
                        setTimeParams(TIME_PARAMS_30_DAY);
                        break;
                    case R.id.rb_004:
                        setTimeParams(TIME_PARAMS_90_DAY);
                        break;
                    case R.id.rb_002:
                        setTimeParams(TIME_PARAMS_15_DAY);
                        break;
                    default:
                        return;
                }
                // Null makes an empty reply clear the header instead of calling out.
                requestData(null);
            }
        });
    }
}
