/*
 * Loads the league items for one filter page, applies the saved selection, gives each item a sort
 * letter, sorts the items, and packs them into rows of up to three per letter for an alphabetical
 * list with a letter side bar. The same LidCommonItem objects are kept in listItems and referenced
 * from the rows, so bulk changes made through listItems appear after notifyDataSetChanged. The
 * owning MatchFilterMainFragment must be set with setFragment before the list is built, because
 * loading reads its score pager and saved selection, and it also receives the adapter's click
 * callbacks.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.match.score.db.ScoreDBNewHelper;
import com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp.CharacterParser;
import com.ixvevel.qqsd.match.fball.detail.odds_1.choosenewcomp.SideBar;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 全部选项fragment
 */
public class AllFilterFragment extends IBaseTipsListViewFragment<AllFilterItem> {

    MatchFilterMainFragment fragment;

    public AllFilterFragment setFragment(MatchFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * Never reassigned in this class, so this fragment loads and restores page 0.
     */
    int filterPager = 0; //当前页面
    SideBar sideBar;
    List<LidCommonItem> listItems;

    @Override
    protected void initTitleBarListView() {
        sideBar = (SideBar) findViewByID(R.id.sideBar);
        TextView dialog = (TextView) findViewByID(R.id.tv_dialog);
        sideBar.setTextView(dialog);
        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();
        getTipsView().getEmptyLayout().setEmptyMessage(getString(R.string.empty_msg_shaixuan));
        listItems = ScoreDBNewHelper.getInstance().getMatchPorpertyItems(filterPager, fragment.getScoreItemPager());
        // Restores the saved selection on the raw items; filledData returns the same list, so
        // these flags carry into the rows.
        fragment.initListItemsSelectedStatus(listItems, filterPager);
        listItems = filledData(listItems);
        LogUitls.print("取到的数据",listItems);

        //排序
        Collections.sort(listItems, new Comparator<LidCommonItem>() {
            @Override
            public int compare(LidCommonItem lhs, LidCommonItem rhs) {
                // The letters are set in filledData; '#' sorts before 'A' to 'Z' in String order,
                // so items without a letter come first.
                return lhs.getSortLetters().compareTo(rhs.getSortLetters());
            }
        });

        LogUitls.print("size",listItems.size());
        List<AllFilterItem> allFilterItemList = convert2AllFilterItem(listItems);
        LogUitls.print("size",allFilterItemList.size());

        //处理相同name的项目，title设置为空，相当于只显示第一项的title
        handTitles(allFilterItemList);

        setListDataAndNotifyData(allFilterItemList);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                // A value of -1 means no row carries the touched letter, and the list then does
                // not scroll.
                if (position != -1) {
                    // The header count is added because setSelection also counts the header line
                    // added above, while the position indexes only the list data.
                    getContentView().setSelection(position + getContentView().getHeaderViewsCount());
                }
            }
        });
    }

    /**
     * Scans the rows in order and skips the untitled continuation rows left by handTitles; for 'B'
     * with rows A, untitled, B it returns 2.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getListData().size(); i++) {
            AllFilterItem entity = getListData().get(i);
            if (entity.isTitleEmpty())
                continue;
            String tv = entity.getTitle();
            // 获得拼音的第一个首字母
            char tv2 = tv.toUpperCase().charAt(0);
            if (tv2 == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<AllFilterItem> listData) {
        AllFilterAdapter allFilterAdapter = new AllFilterAdapter(mContext, listData);
        allFilterAdapter.setComCallBacks(fragment);
        return allFilterAdapter;
    }

    /**
     * Keeps a title only on the first row of each run of equal titles, so A, A, B becomes A, null,
     * B; lastTitle is not updated on a match, so a third A row is cleared too.
     */
    private void handTitles(List<AllFilterItem> itemList) {
        String lastTitle = null;
        for (AllFilterItem item : itemList) {
            if (item.getTitle().equals(lastTitle)) {
                item.setTitle(null);
                continue;
            } else {
                lastTitle = item.getTitle();
            }
        }
    }

    /**
     * 将按A-Z排序的数据集,转化为3个元素一组的处理方式
     *
     * @param listSource
     * @return
     */
    private List<AllFilterItem> convert2AllFilterItem(List<LidCommonItem> listSource) {
        List<AllFilterItem> allFilterItemList = new ArrayList<>();
        String title = null;
        AllFilterItem allFilterItem = null;
        int count = 0; //相同sound的项目个数
        for (LidCommonItem item: listSource) {
            // A new row starts when the letter changes or when the current row already holds three
            // items. For letters A, A, A, A, B: the first A opens a row at slot 0, the next two
            // fill slots 1 and 2 as count reaches 1 and 2, the fourth A sees count 2 and opens a
            // second A row, and B opens a third row.
            if (!item.getSortLetters().equals(title) || count > 1) {
                //说明Item已经和所在组的sound不一样了,或当前组已满,创建新的AllFilterItem
                count = 0;
                title = item.getSortLetters();
                allFilterItem = new AllFilterItem();
                allFilterItemList.add(allFilterItem);
                allFilterItem.setTitle(title);
                allFilterItem.items[0] = item;
            } else {  //说明Item属于所在的调理类型
                if (++count == 1) {
                    allFilterItem.items[1] = item;
                } else if (count == 2) {
                    allFilterItem.items[2] = item;
                } else {
                    LogUitls.print("Error");
                }
            }
        }

        return allFilterItemList;
    }

    /**
     * 为数据设置排序首字母
     *
     * @param listSources
     * @return
     */
    private List<LidCommonItem> filledData(List<LidCommonItem> listSources) {
        CharacterParser characterParser = new CharacterParser();

        for (int i = 0; i < listSources.size(); i++) {
            LidCommonItem sortModel = listSources.get(i);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.groupName);
            // Only the first character of the converted name decides the group; anything outside A
            // to Z goes under '#'.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
        return listSources;
    }

    /**
     * 选中或取消所有项
     */
    public void setSelected(boolean selected) {
        // listItems is only assigned in initTitleBarListView, so until this page is built it holds
        // nothing to change.
        if (!isInited())
            return;

        for (LidCommonItem item : listItems) {
            item.setSelected(selected);
        }
        // The rows reference the same items, so a redraw is enough to show the new state.
        getAdapter().notifyDataSetChanged();
    }


    /**
     * 选中五大联赛
     */
    public void setFiveBigMatchSelected(List<String> listFids) {
        if (!isInited())
            return;

        for (LidCommonItem item: listItems) {
            item.setFiveBigMatchSelected(listFids);
        }
        getAdapter().notifyDataSetChanged();
    }

    public List<LidCommonItem> getListItems() {
        return listItems;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_all;
    }

}
