/*
 * Shows one odds category for the current match as a RecyclerView with a header and footer:
 * European odds, Asian handicap or over/under, chosen by oddsType. newInstance stores the type in
 * both the field and the arguments, and onCreate reads it back before the base class runs, so
 * every later step can branch on it. initScrollView builds the list, header and footer, then
 * passes any list already loaded to the adapter through initTypeData. setAPIRequest fetches the
 * type's data, and onSuccess parses the reply by its flag, caches it and refreshes the adapter
 * only when the reply matches this tab. Row taps and the header and footer buttons open detail and
 * editor pages built from the cached lists.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullScrollFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.fball.detail.odds_1.detail.OddsInfoFragment;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.AsiaOddItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.BigSmallItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.EuropeOddItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.DataConver;
import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.OddEditorFragment;
import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.OddEditorItem;
import com.ixvevel.qqsd.match.score.info.odds_1.EditOddCompFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 赔率Fragment
 */
public class OddsFragment extends IBasePullScrollFragment {
    /**
     * 0 代表欧指
     * 1 代表亚盘
     * 2 大小球
     */
    private int oddsType;
    private RecyclerView listView;
    private TextView footCompany;
    private HeaderAndFooterWrapper adapter;
    private TextView tvOddsInfo;
    private View vOddsinfoline;
    /**
     * Rows for type 3; the row click handler and initTypeData read it where the other types read
     * europeList.
     */
    private List<EuropeOddItem> listcocede;

    /**
     * Last parsed list for each category. onSuccess writes these whatever the current tab is, and
     * initTypeData, the click handler and the compare button read them later; each stays null
     * until its reply arrives.
     */
    private List<EuropeOddItem> europeList;
    private List<AsiaOddItem> asiaList;
    private List<BigSmallItem> bigSmallList;
    /**
     * 选项卡 控件
     */
    private TextView[] menuText = new TextView[4];

    /**
     * Handles a row tap, where param is the row index. It checks the index against the inner
     * adapter's row count, collects the names and ids of every company in the current type's list
     * in the same order, and opens OddsInfoFragment on that row; if that list is still null
     * nothing happens.
     */
    IComCallBacks<Integer> comCallBacks = new IComCallBacks<Integer>() {
        @Override
        public void call(Integer param) {
            if (param < adapter.getmInnerAdapter().getItemCount() && param >= 0) {
                ArrayList<String> listdata = new ArrayList<String>();
                ArrayList<String> listids = new ArrayList<String>();
                if (oddsType == 0) {
                    if (europeList == null) return;
                    for (EuropeOddItem item : europeList) {
                        listdata.add(item.name);
                        listids.add(item.id);
                    }

                } else if (oddsType == 1) {
                    if (asiaList == null) return;
                    for (AsiaOddItem item : asiaList) {
                        listdata.add(item.name);
                        listids.add(item.id);
                    }
                } else if (oddsType == 2) {
                    if (bigSmallList == null) return;
                    for (BigSmallItem item : bigSmallList) {
                        listdata.add(item.name);
                        listids.add(item.id);
                    }
                } else if(3 == oddsType) {
                    if (null == listcocede)
                        return;
                    for(EuropeOddItem foodItem : listcocede) {
                        listdata.add(foodItem.name);
                        listids.add(foodItem.id);
                    }
                }
                // The detail page takes the type shifted by one. A tap on row 2 of the Asian tab
                // (oddsType 1) passes type 2, both full lists, index 2 and the match fid from
                // ScoreItemManager.
                startFragment(OddsInfoFragment.class, oddsType + 1, listdata, listids, param, ScoreItemManager.getInstance().getItem(mContext).fid);
            }
        }
    };

    /**
     * Builds the list once the view exists: divider, linear layout, a HeaderAndFooterWrapper
     * around the adapter for this type, the title header and the footer. It then wires row taps
     * and pushes cached data; header and footer are inflated with listView as parent but not
     * attached, so they get list layout params while the wrapper adds them as rows.
     */
    @Override
    protected void initScrollView() {
        listView = (RecyclerView) findViewById(R.id.lv_odds_list);
        listView.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(mContext, R.color._new_line_color)));
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setHasFixedSize(true);
        // European odds (type 0) use RyOddsOuAdapter and every other type uses RyOddsAdapter, so
        // each later cast on getmInnerAdapter must follow the same split.
        if (oddsType == 0) {
            adapter = new HeaderAndFooterWrapper(new RyOddsOuAdapter(mContext));
        } else {
            adapter = new HeaderAndFooterWrapper(new RyOddsAdapter(mContext));
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View headerView = layoutInflater.inflate(R.layout.view_score_info_odds_title, listView, false);
        listView.setAdapter(adapter);
        TextView rathercompany = (TextView) headerView.findViewById(R.id.tv_rathercompany);
        rathercompany.setOnClickListener(this);
        // The header holds four column labels, of which initTypeData sets only the first three.
        menuText[0] = (TextView) headerView.findViewById(R.id.tv_a);
        menuText[1] = (TextView) headerView.findViewById(R.id.tv_b);
        menuText[2] = (TextView) headerView.findViewById(R.id.tv_c);
        menuText[3] = (TextView) headerView.findViewById(R.id.tv_d);

        LinearLayout ll_headou = (LinearLayout) headerView.findViewById(R.id.ll_headou);
        LinearLayout ll_head = (LinearLayout) headerView.findViewById(R.id.ll_head);
        // 进行显示状态
        ll_headou.setVisibility(oddsType == 0 ? View.VISIBLE : View.GONE);
        ll_head.setVisibility(oddsType == 0 ? View.GONE : View.VISIBLE);

        adapter.addHeaderView(headerView);

        // 初始化底部视图
        LayoutInflater layout = LayoutInflater.from(getActivity());
        View footView = layout.inflate(R.layout.foot_odds, listView, false);
        footCompany = (TextView) footView.findViewById(R.id.tvedit_company);
        footCompany.setOnClickListener(this);
        // The footer's edit-company entry and its separator line appear only for type 3.
        footView.findViewById(R.id._line).setVisibility(oddsType == 3 ?  View.VISIBLE : View.GONE);
        footCompany.setVisibility(oddsType == 3 ? View.VISIBLE : View.GONE);
        // The info line and text keep their layout state until onSuccess shows or hides them from
        // the reply.
        vOddsinfoline = footView.findViewById(R.id.tv_odds_infoline);
        tvOddsInfo = (TextView) footView.findViewById(R.id.tv_odds_info);
        adapter.addFootView(footView);
        // Row taps go to comCallBacks; the cast has to match the adapter chosen above.
        if (oddsType == 0) {
            ((RyOddsOuAdapter) adapter.getmInnerAdapter()).setOnItemClickListener(comCallBacks);
        } else {
            ((RyOddsAdapter) adapter.getmInnerAdapter()).setOnItemClickListener(comCallBacks);
        }
        // Runs last because it needs both the adapter and menuText. A reply that arrived before
        // the view was built has already filled the lists, so its data shows up here.
        initTypeData();
    }

    /**
     * Puts the category's column titles into the header and gives the adapter the cached list for
     * oddsType. oddsType must be 0 to 3 here, otherwise temp stays null and split throws.
     */
    private void initTypeData() {
        String temp = null;
        // 得到资源文件
        switch (oddsType) {
            case 0:
                temp = getResources().getString(R.string.odds_title1);
                ((RyOddsOuAdapter) adapter.getmInnerAdapter()).setEuropeData(europeList);
                break;
            case 1:// 亚盘
                temp = getResources().getString(R.string.odds_title2);
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setAsiaData(asiaList);
                break;
            case 2:// 大小球
                temp = getResources().getString(R.string.odds_title3);
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setBingSmallData(bigSmallList);
                break;
            case 3:
                temp = getResources().getString(R.string.odds_title1);
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setEuropeData(listcocede,3);
                break;
        }
        // The title string is comma separated and needs at least three parts: for "X,Y,Z",
        // menuText[0] to [2] get X, Y and Z, and any extra parts are ignored.
        String[] split = temp.split(",");
        for (int i=0;i<3;i++) {
            menuText[i].setText(split[i]);
        }
    }

    /**
     * The flag is used twice: as the suffix of the tpeilv/ path, and as the request flag that
     * onSuccess reads back with getFlag to pick the parser. Type 1, for example, requests
     * tpeilv/yapear with the match fid.
     */
    @Override
    protected void setAPIRequest() {
        String flag = "";
        switch (oddsType) {
            case 0:// 欧指
                flag = "opear";
                break;
            case 1:// 亚盘
                flag = "yapear";
                break;
            case 2:// 大小球
                flag = "dxpear";
                break;
        }
        NetBuilder.create(mContext)
                .add("fid", ScoreItemManager.getInstance().getItem(mContext).fid + "")
                .setFlag(flag)
                .start("tpeilv/" + flag, this);
    }


    /**
     * An empty reply only shows the fixed no-data text in the footer. Otherwise the list for the
     * reply's flag is parsed, passed to OddInfoCalc and cached. The adapter is refreshed only when
     * that flag belongs to this tab's oddsType, and the footer message then comes from calc.
     */
    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
        // Filled by one of the get...ListInfo calls below; afterwards it decides whether the
        // footer message shows and what it says.
        OddInfoCalc calc = new OddInfoCalc();
        if (entity.isDataEmpty()) {
            // tvOddsInfo is set only in initScrollView, so a reply that arrives before the view
            // exists leaves the footer alone.
            if (tvOddsInfo == null) return;
            tvOddsInfo.setVisibility(View.VISIBLE);
            vOddsinfoline.setVisibility(View.VISIBLE);
            tvOddsInfo.setText("全部自选公司暂无数据");
        } else {
            if (entity.getFlag().equals("opear")) {
                // The data goes through Tools.stringArray2Object before fastjson parses it into
                // items.
                europeList = JSON.parseArray(Tools.stringArray2Object(entity.getData(), EuropeOddItem.class), EuropeOddItem.class);
                calc.getEuropeListInfo(europeList);
                // The list is cached even when this tab shows another type, so it is ready if
                // initTypeData runs later.
                if (oddsType == 0) {
                    if (adapter != null) {
                        ((RyOddsOuAdapter) adapter.getmInnerAdapter()).setEuropeData(europeList);
                        // The wrapper is told whether the new list is empty.
                        adapter.notifyDataSetChanged(europeList.size() == 0);
                    }
                }
            } else if (entity.getFlag().equals("yapear")) {
                asiaList = JSON.parseArray(Tools.stringArray2Object(entity.getData(), AsiaOddItem.class), AsiaOddItem.class);
                calc.getAsianListInfo(asiaList);
                if (1 == oddsType) {
                    if (adapter != null) {
                        ((RyOddsAdapter) adapter.getmInnerAdapter()).setAsiaData(asiaList);
                        adapter.notifyDataSetChanged(asiaList.size() == 0);
                    }
                }
            } else if (entity.getFlag().equals("dxpear")) {
                bigSmallList = JSON.parseArray(Tools.stringArray2Object(entity.getData(), BigSmallItem.class), BigSmallItem.class);
                calc.getBigSmallListInfo(bigSmallList);
                if (2 == oddsType) {
                    if (adapter != null) {
                        ((RyOddsAdapter) adapter.getmInnerAdapter()).setBingSmallData(bigSmallList);
                        adapter.notifyDataSetChanged(bigSmallList.size() == 0);
                    }
                }
            }
            // This is reached only after the list was stored, so a reply that comes before the
            // view exists still keeps its data.
            if (tvOddsInfo == null) return;
            tvOddsInfo.setVisibility(calc.isBottomMsg() ? View.VISIBLE : View.GONE);
            vOddsinfoline.setVisibility(calc.isBottomMsg() ? View.VISIBLE : View.GONE);
            tvOddsInfo.setText(calc.getStrBottomMsg());
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        super.onError(entity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rathercompany:// 赔率对比：当前类型的列表交给赔率编辑
                // Converts the current type's cached list into editor rows. Type 3 has no
                // conversion, so list is null and nothing opens.
                List<OddEditorItem> list = oddsType == 0 ? new DataConver().europeList2OddEditorLists(europeList)
                        : oddsType == 1 ? new DataConver().asianOddItem2OddEditorLists(asiaList)
                        : oddsType == 2 ? new DataConver().bigSmallItem2OddEditorLists(bigSmallList) : null;
                if (list == null) return;
                startFragment(OddEditorFragment.class, oddsType, list);
                break;
            case R.id.tvedit_company:// 编辑公司，类型与详情页一样加 1
                // The editor page gets oddsType plus one, the same shift that OddsInfoFragment
                // receives.
                startFragment(EditOddCompFragment.class, oddsType + 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads oddsType back from the arguments before super.onCreate, keeping the field's value
        // when the key is missing.
        if (getArguments() != null) {
            oddsType = getArguments().getInt("oddsType", oddsType);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_scoreinfo_odds;
    }

    public static OddsFragment newInstance(int index) {
        OddsFragment fragment = new OddsFragment();
        // oddsType is also kept in the arguments bundle, so an instance rebuilt by the framework
        // through the no-arg constructor restores it in onCreate.
        fragment.oddsType = index;
        Bundle args = new Bundle();
        args.putInt("oddsType", index);
        fragment.setArguments(args);
        return fragment;
    }
}
