/*
 * Loads all companies from request "41108", gives each an uppercase first letter, sorts them into
 * letter groups and shows them in a checkable list with a letter side bar for jumping.
 * initTitleBarView reads the earlier choice and the odds type from the intent, wires the views,
 * then starts the first load. onSuccess refills listAll, which the adapter, the side bar lookup
 * and finishWithResult all read. Each row keeps its checked state on its own SortModel, and
 * pressing the title bar's right button turns that state into the result list.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.fball.detail.odds_1.CompItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.choosenewcomp.SideBar;
import com.ixvevel.qqsd.match.fball.detail.odds_1.choosenewcomp.SortModel;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择赔率公司：按拼音首字母列出全部公司(41108 t=1)，勾选后把选中的公司列表
 * 以 "extraparams" 返回给 EditOddCompFragment。已有公司保持原来的顺序，新选的排在后面。
 * 参数 id1: 当前已选的 List&lt;CompItem&gt;，id2: 赔率类型
 */
public class SelectCompFragment extends IBaseTitleBarFragment implements NetCallback {

    ListView listView;
    SideBar sideBar;
    EmptyLayout mEmptyLayout;
    SuperAdapter<SortModel> adapter;

    List<CompItem> listSelected;
    List<SortModel> listAll = new ArrayList<>();
    /**
     * -1 means no type was passed, and then getDatas sends no "othertype" parameter.
     */
    int type = -1;

    @Override
    protected void initTitleBarView() {
        // A missing extra becomes an empty list, so isSelected and finishWithResult can loop over
        // it without null checks.
        listSelected = (List<CompItem>) mContext.getIntent().getSerializableExtra("id1");
        if (listSelected == null) {
            listSelected = new ArrayList<>();
        }
        type = mContext.getIntent().getIntExtra("id2", type);
        getTitleBar().setTitleText("选择公司");
        getTitleBar().setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        listView = (ListView) findViewById(R.id.lv_company);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setTextView((TextView) findViewById(R.id.tv_dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no company has that letter, and the list then stays where it is.
                int position = getPositionForSection(s);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        // The adapter holds this same listAll instance, so later loads must refill it in place and
        // not assign a new list.
        listView.setAdapter(adapter = new SuperAdapter<SortModel>(mContext, listAll, R.layout.item_settingchoose_company) {
            @Override
            protected void onBind(BaseViewHolder holder, SortModel item, int position) {
                TextView tvLable = (TextView) holder.getView(R.id.tv_lable);
                // 每个字母的第一项显示字母标题
                boolean isFirst = position == getPositionForSection(item.getSortLetters());
                // After sorting, items with the same letter are next to each other, so only the
                // first row of each group shows the label. getPositionForSection scans from the
                // top on every bind.
                tvLable.setVisibility(isFirst ? View.VISIBLE : View.GONE);
                tvLable.setText(item.getSortLetters());
                holder.setText(R.id.tv_name, item.getName());
                ((CheckBox) holder.getView(R.id.cv_button)).setChecked(item.isSelected);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the model's flag changes, and the list is redrawn so the checkbox matches
                // it.
                listAll.get(position).exchangeSelected();
                adapter.notifyDataSetChanged();
            }
        });

        mEmptyLayout = new EmptyLayout(mContext, listView);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        getDatas();
    }

    private void getDatas() {
        // Loading stays on screen until onSuccess or onError replaces it.
        mEmptyLayout.showLoading();
        Map<String, String> maps = new HashMap<>();
        maps.put("t", "1");
        if (type > -1) {
            int otherType = type;
            // Types 4 and 5 are both sent as 1. For example type 5 gives othertype=1, and type 2
            // gives othertype=2.
            if (otherType == 4 || otherType == 5)
                otherType = 1;
            maps.put("othertype", otherType + "");
        }
        NetRequest.post("41108", maps, this);
    }

    /**
     * 第一个首字母为 letter 的位置，没有返回 -1
     */
    private int getPositionForSection(String letter) {
        // Linear search. It finds the start of a group only because listAll is sorted by letter.
        for (int i = 0; i < listAll.size(); i++) {
            if (listAll.get(i).getSortLetters().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSelected(String id) {
        for (CompItem item : listSelected) {
            // A selected item with a null id never matches.
            if (item.id != null && item.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void finishWithResult() {
        ArrayList<CompItem> result = new ArrayList<>();
        // 原有的公司保持顺序
        for (CompItem item : listSelected) {
            // First pass keeps the earlier choices in their old order, reusing the same CompItem
            // objects. An earlier choice that is unchecked now, or missing from the loaded list,
            // is dropped.
            for (SortModel model : listAll) {
                if (model.isSelected && model.id != null && model.id.equals(item.id)) {
                    result.add(item);
                    break;
                }
            }
        }
        // 新选中的公司
        for (SortModel model : listAll) {
            // Second pass appends checked companies that were not chosen before, in list order.
            // For example, earlier [A, B]; the user unchecks A and checks C, so the result is [B,
            // C].
            if (model.isSelected && !isSelected(model.id)) {
                result.add(new CompItem(model.id, model.companyname));
            }
        }
        // With nothing checked, the screen stays open after the toast.
        if (result.isEmpty()) {
            ToastUtils.makeTextAndShow("请至少选择一家公司");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extraparams", (Serializable) result);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_select_company;
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // On empty data, listAll keeps whatever an earlier load put in it.
        if (netEntity.isDataEmpty()) {
            mEmptyLayout.showEmpty();
            return;
        }
        List<SortModel> list = JSON.parseArray(netEntity.getData(), SortModel.class);
        CharacterParser parser = new CharacterParser();
        for (SortModel model : list) {
            String index = model.pyindex;
            // The server's index is preferred. The name's spelling from the parser is only a
            // fallback.
            if (index == null || index.length() == 0) {
                index = parser.getSelling(model.companyname);
            }
            // An empty index, or a first character outside A to Z, becomes "#". For example, "bet"
            // gives "B" and "3x" gives "#".
            String letter = index.length() > 0 ? index.substring(0, 1).toUpperCase() : "#";
            model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            // Checked state is rebuilt from the earlier choice on every load, so a reload clears
            // checks made on this screen.
            model.isSelected = isSelected(model.id);
        }
        // Equal letters compare as 0 and Collections.sort is stable, so each group keeps the
        // server's order. "#" sorts after every letter.
        Collections.sort(list, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel a, SortModel b) {
                // "#" 排在最后
                if (a.getSortLetters().equals(b.getSortLetters())) return 0;
                if ("#".equals(a.getSortLetters())) return 1;
                if ("#".equals(b.getSortLetters())) return -1;
                return a.getSortLetters().compareTo(b.getSortLetters());
            }
        });
        listAll.clear();
        listAll.addAll(list);
        adapter.notifyDataSetChanged();
        mEmptyLayout.showNormal();
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        // The error view's button, set in initTitleBarView, calls getDatas again.
        mEmptyLayout.showError();
    }
}
