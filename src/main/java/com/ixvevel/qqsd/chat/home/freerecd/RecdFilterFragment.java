/*
 * Builds a league filter screen from the RecdFilterItem list passed in the launching intent.
 * onPreInitView counts items per league id into three maps (all, JC, DC) and turns each map into a
 * LidCommonItem list. It restores any earlier selection on the list for the incoming page type,
 * then builds one grid page per visible tab. tabPageType, adapterSelected and views share the
 * pager's index order, so the select buttons and confirm act only on the current page. Confirm
 * returns that page's type and its selected league ids.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.screen.HandicapAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@NameAnno(name = "发推荐帖->筛选")
public class RecdFilterFragment extends IBaseViewPagerFragment implements IFilterType {

    /**
     * When true, the "全部" page (type 0) is added as the first tab.
     */
    boolean isWhitePerson;
    List<LidCommonItem> mListAll, mListJC, mListDC;
    boolean isBasketBall = false;
    View[] views;
    /**
     * Page type per pager index (0 all, 1 单场, 2 竞彩), filled in onPreInitView; empty before that.
     */
    public Integer[] tabPageType = new Integer[0];

    /**
     * One adapter per page, in pager order, so the index from viewPager.getCurrentItem() picks the
     * adapter.
     */
    List<HandicapAdapter> adapterSelected = new ArrayList<>();

    /**
     * onPreInitView reads these as extras id1 to id5, in this order: items, current page type,
     * selected ids, basketball flag, white flag.
     */
    public static void launch(Context mContext, int requestCode, List<RecdFilterItem> list1, int tabPageTypeCur, HashSet<String> selectedSet, boolean isBasketball, boolean isWhitePerson) {
        AppLauncherUtils.startFragmentForRestult(mContext, RecdFilterFragment.class, requestCode, list1, tabPageTypeCur, selectedSet, isBasketball, isWhitePerson);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.bt_all, R.id.bt_inverse, R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_all:
                setSelected(true);
                break;
            // Despite the id, this sets every item on the page to unselected rather than flipping
            // each one.
            case R.id.bt_inverse:
                setSelected(false);
                break;
            case R.id.tvRight:
                confirmSelections();
                break;
        }
    }

    /**
     * Touches only the current page's list; a null or empty list leaves the grid unchanged and
     * unrefreshed.
     */
    private void setSelected(boolean isChecked) {
        int pos = viewPager.getCurrentItem();
        List<LidCommonItem> list2 = adapterSelected.get(pos).getData();
        if (list2 != null && list2.size() > 0) {
            for (int i = 0; i < list2.size(); i++) {
                list2.get(i).isSelected = isChecked;
            }
            adapterSelected.get(pos).notifyDataSetChanged();
        }
    }


    /**
     * Collects the lids from the current page only, so selections made on other tabs are dropped.
     */
    private void confirmSelections() {
        HashSet<String> selectedSet = new HashSet<>();
        boolean hasSelection = false;
        int pos = viewPager.getCurrentItem();
        List<LidCommonItem> list = adapterSelected.get(pos).getData();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected) {
                    selectedSet.add(list.get(i).lid + "");
                    hasSelection = true;
                }
            }
        }
        // With nothing selected the activity finishes without setting a result.
        if (hasSelection == true) {
            mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(tabPageType[viewPager.getCurrentItem()], selectedSet));
        }
        mContext.finish();
    }

    String titleStr = "";
    private int viewPagerIndex = 0;

    @Override
    protected void onPreInitView() {
        List<RecdFilterItem> list = (List<RecdFilterItem>) mContext.getIntent().getSerializableExtra("id1");
        int tabPageTypeCur = mContext.getIntent().getIntExtra("id2", 0);
        HashSet<String> selectedSet = (HashSet<String>) mContext.getIntent().getSerializableExtra("id3");
        // Both flags default to true when the extra is missing.
        isBasketBall = mContext.getIntent().getBooleanExtra("id4", true);
        isWhitePerson = mContext.getIntent().getBooleanExtra("id5", true);
        Map<String, Integer> mapAll = new HashMap<String, Integer>();
        Map<String, Integer> mapJC = new HashMap<String, Integer>();
        Map<String, Integer> mapDC = new HashMap<String, Integer>();
        HashMap<String, String> mapNamesAll = new HashMap<String, String>();
        // Example: items with lid A (JC), A (DC), B (JC) give mapAll {A:2, B:1}, mapJC {A:1, B:1},
        // mapDC {A:1}.
        for (RecdFilterItem item : list) {
            // A later item with the same lid overwrites the stored name.
            mapNamesAll.put(item.lid, item.lname);
            String lid = item.lid;
            incrementCount(mapAll, lid);
            if (item.isJC()) {
                incrementCount(mapJC, lid);
            }
            if (item.isDC()) {
                incrementCount(mapDC, lid);
            }
        }

        // Every list starts fully selected, and its order follows HashMap iteration, not input
        // order.
        mListAll = createLeagueList(mapNamesAll, mapAll);
        mListJC = createLeagueList(mapNamesAll, mapJC);
        mListDC = createLeagueList(mapNamesAll, mapDC);

        // An empty set keeps the default of all selected. Only the list for tabPageTypeCur is
        // restored; any other type value leaves listTem empty and nothing changes.
        if (selectedSet.size() != 0) {
            List<LidCommonItem> listTem = new ArrayList<>();
            switch (tabPageTypeCur) {
                case 0:
                    listTem = mListAll;
                    break;
                case 1://单场
                    listTem = mListDC;
                    break;
                case 2://竞彩
                    listTem = mListJC;
                    break;
            }
            for (LidCommonItem item : listTem) {
                // Ids are compared as strings, and a lid missing from the set becomes unselected.
                item.isSelected = selectedSet.contains(item.lid + "");
            }
        }

        List<List<LidCommonItem>> listAllData = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Integer> pageTypes = new ArrayList<>();
        if (isWhitePerson) {
            listAllData.add(mListAll);
            titles.add("全部");
            pageTypes.add(0);
        }
        // The page order is "全部" (if shown), then 单场 and 竞彩, or 竞彩 alone for basketball.
        // listAllData, titles and pageTypes are kept parallel.
        if (isBasketBall) {//篮球只展示竞彩
            listAllData.add(mListJC);
            titles.add("竞彩");
            pageTypes.add(2);
        } else {
            listAllData.add(mListDC);
            listAllData.add(mListJC);

            titles.add("单场");
            titles.add("竞彩");
            pageTypes.add(1);
            pageTypes.add(2);
        }
        titleStr = TextUtils.join("|", titles);
        tabPageType = pageTypes.toArray(new Integer[0]);
        List<View> viewList = new ArrayList<>();
        // Adapters are appended in the same order as the views, which keeps adapterSelected
        // aligned with the pager.
        for (List<LidCommonItem> listItem : listAllData) {
            HandicapAdapter adapter = new HandicapAdapter(mContext, listItem);
            adapterSelected.add(adapter);
            View viewItem = View.inflate(mContext, R.layout.view_filter, null);
            GridViewWithHeaderAndFooter gridView = (GridViewWithHeaderAndFooter) viewItem.findViewById(R.id.gv_screen_league);

            //多加一个头和一个尾
            gridView.addHeaderView(ViewUtils.getInflateView(gridView, R.layout.view_line_10));
            gridView.addFooterView(ViewUtils.getInflateView(gridView, R.layout.view_line_10));

            Tools.setAdapterViewNoDataShow(gridView,R.string.empty_msg_shaixuan);

            viewList.add(viewItem);
            gridView.setAdapter(adapter);
        }
        // If tabPageTypeCur has no page, for example 0 when the "全部" tab is hidden, viewPagerIndex
        // stays 0.
        for (int i = 0; i < tabPageType.length; i++) {
            if (tabPageType[i] == tabPageTypeCur) {
                viewPagerIndex = i;
                break;
            }
        }
        views = viewList.toArray(new View[0]);
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setLeftImageResource(R.drawable.ic_cross_blue).setTitleText("赛事筛选").setRightText("确定", this);
        // Uses the index computed in onPreInitView to open the tab that matches the incoming page
        // type.
        viewPager.setCurrentItem(viewPagerIndex);
    }

    private void incrementCount(Map<String, Integer> map, String lid) {
        // An absent lid starts at 1; a lid already counted at 2 becomes 3.
        int count = map.containsKey(lid) ? map.get(lid) + 1 : 1;
        map.put(lid, count);
    }

    /**
     * Makes one item per lid in the count map, with its count as text and its name looked up by
     * lid; a lid with no name gets a null groupName.
     */
    private List<LidCommonItem> createLeagueList(HashMap<String, String> mapNamesAll, Map<String, Integer> mapXXX) {
        List<LidCommonItem> listXXX = new ArrayList<>();
        Iterator<Entry<String, Integer>> it = mapXXX.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, Integer> entry = it.next();
            String lid = entry.getKey();
            Integer num = entry.getValue();

            LidCommonItem item = new LidCommonItem();
            item.lid = lid;
            item.countNum = num + "";
            item.groupName = mapNamesAll.get(lid);
            item.isSelected = true;
            listXXX.add(item);
        }
        return listXXX;
    }

    @Override
    protected View[] setViewLists() {
        // Holds the pages built in onPreInitView and stays null until then.
        return views;
    }

    @Override
    protected String setTitleString() {
        return this.titleStr;
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_selected;
    }

}
