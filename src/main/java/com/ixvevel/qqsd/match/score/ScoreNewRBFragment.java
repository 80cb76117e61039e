/*
 * Shows the in-play score list on top of ScoreItemNewFragment. It adds a header of promoted
 * matches taken from each response's "hbsz" array, minus the eids the user has dismissed, which
 * HashSetSaveHelper stores under "cache" and KEY. When isRBList is set, refreshListView narrows
 * listTemp with RBFilterConfig before the parent renders it. The empty view offers a retry and a
 * reset of filter item 0. switchRBListNowData flips between in-play and normal mode and reloads.
 */
package com.ixvevel.qqsd.match.score;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.save.HashSetSaveHelper;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.match.screen.RBFilterConfig;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 滚球比分列表，支持滚球筛选，顶部显示红包赛事列表
 */
public class ScoreNewRBFragment extends ScoreItemNewFragment {

    /**
     * This is the storage key for the set of header match eids the user has closed.
     */
    public final static String KEY = "delerplist";
    HashSetSaveHelper<String> hashSetSaveHelper;
    LinearLayout headAD;

    List<ScoreGoalsItem> listGoals;
    FullListViewAdapter headaDapter;
    View ll_empty;
    View ll_switch;

    @Override
    protected void initTitleBarListView() {
        super.initTitleBarListView();
        headAD = new LinearLayout(mContext);
        headAD.setOrientation(LinearLayout.VERTICAL);
        getListView().addHeaderView(headAD);
        listGoals = new ArrayList<>();
        // The adapter inflates one view_scoreredpacket_title row per listGoals entry into headAD.
        // It shares listGoals with onSuccess, so that list must be changed only before
        // notifyDataSetChanged.
        headaDapter = new FullListViewAdapter<ScoreGoalsItem>(headAD,
                listGoals, R.layout.view_scoreredpacket_title) {
            @Override
            public void onBind(final BaseViewHolder holder, final ScoreGoalsItem item,
                               final int position) {
                holder.setText(R.id.tv_ad_hname, item.hname);
                holder.setText(R.id.tv_ad_aname, item.gname);
                holder.setText(R.id.tv_ad_label, item.getTitleLable());
                ImageView imHLogo = (ImageView) holder.getView(R.id.im_ad_hlogo);
                ImageView imALogo = (ImageView) holder.getView(R.id.im_ad_alogo);
                LoaderFactory.getLoader().loadImage(imHLogo, item.hlogo,
                        ILoader.Options.create().setSizeType(0));
                LoaderFactory.getLoader().loadImage(imALogo, item.glogo,
                        ILoader.Options.create().setSizeType(0));

                holder.getView(R.id.im_redpacket_cross).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 加到缓存中，不再显示
                        enableSaveHelperNotNull();
                        // The saved eid makes later onSuccess calls skip this match. The position
                        // captured at bind time is removed from listGoals, so the header must be
                        // rebound after each removal.
                        hashSetSaveHelper.addSave(item.eid);
                        listGoals.remove(position);
                        headaDapter.notifyDataSetChanged();
                    }
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DCEventUtils.addClickEvent("A00090");

                        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-比赛详情");

                        FBallDetailFragment_new.launch(mContext, item.eid);
                    }
                });
            }
        };
        ViewGroup emptyView = (ViewGroup) View.inflate(mContext, R.layout.view_empty_speciall, null);
        getListView().getEmptyLayout().setEmptyView(emptyView);

        ll_switch = emptyView.findViewById(R.id.ll_switch);
        ll_empty = emptyView.findViewById(R.id.ll_empty);
        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新
                startGetMyData();
            }
        });
        emptyView.findViewById(R.id.buttonEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置筛选
                FilterItem item = FilterAllConfig.getConfig().getFilterItem(0);
                LogUitls.print("筛选filterHandle1", JSON.toJSONString(item));
                item.reset();
                FilterAllConfig.saveConfig();
                LogUitls.print("筛选filterHandle2", JSON.toJSONString(item));
                EventBus.getDefault().post(new EventItem.FilterEvent());
                getListView().doGetData();//刷新
            }
        });
    }

    /**
     * The helper is created lazily. The close button and onSuccess both call this before touching
     * hashSetSaveHelper.
     */
    private void enableSaveHelperNotNull() {
        if (hashSetSaveHelper == null) {
            hashSetSaveHelper = new HashSetSaveHelper<>("cache",
                    KEY);
        }
    }

    @Override
    public void onSuccess(NetEntity _entity) throws Exception {
        // The parent handles the main list first, and then the same data string is parsed again
        // for the "hbsz" header array.
        super.onSuccess(_entity);
        JSONObject object = JSON.parseObject(_entity.data);
        List<ScoreGoalsItem> list = JSON.parseArray(object.getString("hbsz"), ScoreGoalsItem
                .class);
        listGoals.clear();
        enableSaveHelperNotNull();
        // An empty header array clears the saved dismissals, so a match closed earlier shows again
        // if the server later returns it.
        if (Tools.isListEmpty(list)) {
            hashSetSaveHelper.clear();
        } else {
            for (ScoreGoalsItem item : list) {
                if (!hashSetSaveHelper.contains(item.eid)) {
                    listGoals.add(item);
                }
            }
        }
        headaDapter.notifyDataSetChanged();
    }

    public void switchRBListNowData(boolean _isRB) {
        // The flag is stored even before the view is initialized. Only the adapter update and the
        // reload wait for initialization.
        isRBList = _isRB;
        if (!isInited()) {
            return;
        }
        ((ScoreNewAdapter) getAdapter()).setRBList(isRBList);
        if (!isRBList) {
            // 退出滚球列表了
            ScoreSocket.getInstance().removeAllRBConfig();
        }
        getListView().doGetData();// 重新获取数据
    }

    /**
     * 滚球过滤后的内容
     *
     * @param _listScource
     * @return
     */
    private List<ScoreNewItem> getRBFilterSockets(List<ScoreNewItem> _listScource) {
        LogUitls.print("过滤之前大小" + _listScource.size());
        RBFilterConfig config = RBFilterConfig.getInstance();
        LogUitls.print("配置", config);
        // The default config returns the incoming list itself, unfiltered.
        if (config.isDefaultConfig()) {
            LogUitls.print("过滤之后", "由于是缺省配置，全选所有");
            return _listScource;
        }

        List<ScoreNewItem> list = new ArrayList<>();
        //过滤
        for (ScoreNewItem item : _listScource) {
            // A match is dropped when it is not playing, its score fails the goal condition, or
            // its parsed w value is below the rate level.
            if (!item.isMatchPlaying()
                    || !item.isMatchBallsCondition(config)
                    || item.getFloatW() < config.getRateLevel()) {
                // 比赛不在进行中，进球条件不一致，水位未达到
                continue;
            }
            // Halftime counts as minute 45. For example, with min 30 and max 60, a second-half
            // match at 20 minutes gives 65 and is dropped.
            int curTime = item.getCalCurrentTime();
            if (config.getMinTime() > curTime || config.getMaxTime() < curTime) {
                // 比赛上下半场的时间未处在该范围
                continue;
            }
            list.add(item);
        }
        LogUitls.print("过滤之后大小" + list.size());
        return list;
    }


    @Override
    protected void refreshListView() {
        if (isRBList) {
            // listTemp is replaced before super renders it, so the parent only sees the filtered
            // matches.
            listTemp = getRBFilterSockets(listTemp);
        }
        super.refreshListView();
    }
}
