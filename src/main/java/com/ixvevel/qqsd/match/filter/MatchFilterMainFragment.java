/*
 * Runs the league filter screen for one score list: four pages of league choices (all leagues,
 * then three OtherFilterFragment pages) plus a second tab for odds or in-play conditions. It edits
 * a clone of the stored FilterItem for the list named in the intent. League toggles, bulk buttons
 * and page switches set isPanResetFlag so the second tab can tell that the league choice changed.
 * On confirm it writes the selected league ids and the page into the clone, lets the second tab
 * save its conditions, stores and broadcasts the clone only when it differs from the stored copy,
 * then closes the activity.
 */
package com.ixvevel.qqsd.match.filter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTipsViewFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 赛事筛选页面
 */
@NameAnno(name = "比分→足球筛选")
public class MatchFilterMainFragment extends IBaseViewPagerFragment implements ISaveDataHandle, IComCallBacks {
    View viewContiner1, viewContiner2;
    //赛事筛选按钮和俩个盘口,欧赔筛选按钮的ShapeCornerSelectView
    ShapeCornerSelectView  selectView;
    //判断是否第一次添加viewContiner2里的fragment
    boolean isAdded2Frame = false;
    String startTime, endTime; //开始时间,结束时间

    @Override
    protected void initViewPagerView() {
        // Each extra falls back to the field's current value, 0 or false from the field
        // initialisers, when the intent does not carry it.
        scoreItemPager = mContext.getIntent().getIntExtra("id1", scoreItemPager);
        isRBList = mContext.getIntent().getBooleanExtra("id2", isRBList);
        startTime = mContext.getIntent().getStringExtra("id3");
        endTime = mContext.getIntent().getStringExtra("id4");
        // Clicks on the confirm text come back to onClick, where the tvRight case checks the
        // selection and saves.
        getTitleBar().setRightText("确定", this);
        viewContiner1 = findViewByID(R.id.ll_001);
        viewContiner2 = findViewByID(R.id.ll_002);
        selectView = (ShapeCornerSelectView) findViewByID(R.id.shape_select_view);
        if (AppSaveData.getAppConst().isRev())
            selectView.setVisibility(View.GONE);
        getTitleBar().setTitleText("赛事筛选");
        String secondTabString = getSecondTabString();
        selectView.initButtons(new String[]{"赛事筛选", secondTabString}, position -> {
            if (position == 0) {
                DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选-赛事筛选");
                viewContiner1.setVisibility(View.VISIBLE);
                viewContiner2.setVisibility(View.GONE);
            } else if (position == 1) {
                DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选-盘口筛选");
                viewContiner2.setVisibility(View.VISIBLE);
                viewContiner1.setVisibility(View.GONE);
                // The second-tab fragment is created and added only on the first switch to this
                // tab; later switches just show the container again.
                if (!isAdded2Frame) {
                    isAdded2Frame = true;
                    //添加fragment
                    Fragment fragment2 = createSecondTabFragment();
                    // Every possible second-tab fragment must implement ISaveDataHandle, or this
                    // cast throws.
                    dataHandleFragment = (ISaveDataHandle) fragment2;
                    mContext.getSupportFragmentManager().beginTransaction()
                            .add(viewContiner2.getId(), fragment2).commit();
                }
                // Refreshed on every switch, so the handicap filter sees the league list of the
                // page now shown.
                if (dataHandleFragment instanceof PanFilterFragment) {
                    ((PanFilterFragment) dataHandleFragment).setListItems(getListCommonItems());
                }
            }
        });

        // Edits go to a clone so the stored item stays unchanged until saveAndFinish compares
        // against it.
        filterItem = FilterAllConfig.getConfig().getFilterItem(scoreItemPager).clone();
        viewPager.setCurrentItem(filterItem.filterPager);
    }

    /**
     * 判断当前的赛事是否都没选中
     * @return true表示一个也没选，false代表选中了一项
     */
    private boolean isSomeoneNotSelected() {
        // Returns true when the list is empty or no item is selected, and false as soon as a
        // selected item is found.
        if (getListCommonItems().size() == 0) {
            return true;
        }

        for (LidCommonItem item: getListCommonItems()) {
            if (item.isSelected())
            return false;
        }

        return true;
    }

    private String getSecondTabString() {

        String tabString = "";

        if (isRBList) {
            tabString = getString(R.string.filter_rb);
        } else {
            // Odd types 1, 2 and 3 each pick a label; any other id leaves the tab label empty.
            switch (FilterAllConfig.getConfig().getOddTypeID()) {
                case 1:
                    tabString =  getString(R.string.filter_asian);
                    break;
                case 2:
                    tabString = getString(R.string.filter_ou);
                    break;
                case 3:
                    tabString = getString(R.string.filter_bigsmall);
                    break;
            }
        }

        return tabString;
    }

    private Fragment createSecondTabFragment() {
        // In-play lists always get RBFilterFragment; otherwise odd type 2 gets OddsFilterFragment
        // and every other type gets PanFilterFragment, and only those two receive this fragment.
        return isRBList ? new RBFilterFragment() :                //滚球
                FilterAllConfig.getConfig().getOddTypeID() ==  2 ? //欧赔
                new OddsFilterFragment().setFragment(this) :
                new PanFilterFragment().setFragment(this);         //其他盘口
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.bt_fiveleague,R.id.bt_all, R.id.bt_inverse
        };
    }

    private List<String> fiveFids = Arrays.asList(new String[]{"106","107","58","93","92"});

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_fiveleague:
                //选中五大联赛
                IBaseTipsViewFragment lastFragment = fragments[mType];
                // mType indexes fragments in the order built by setFragmentLists, so page 0 is the
                // AllFilterFragment and pages 1 to 3 are OtherFilterFragment.
                if (mType == 0) {
                    ((AllFilterFragment)lastFragment).setFiveBigMatchSelected(fiveFids);
                }  else {
                    ((OtherFilterFragment)lastFragment).setFiveBigMatchSelected(fiveFids);
                }
                setPanResetFlag(true);
                break;
            case R.id.bt_all:
                selectMatch(true);
                setPanResetFlag(true);
                break;
            case R.id.bt_inverse:
                // Flips each item of the current page in place; on a page not yet built the list
                // is empty and nothing changes.
                for (LidCommonItem item : getListCommonItems()) {
                    item.setSelected(!item.isSelected());
                }
                // The adapter may still be null for a page that has not been built.
                if (fragments[mType].getAdapter() != null) {
                    fragments[mType].getAdapter().notifyDataSetChanged();
                }
                setPanResetFlag(true);
                break;
            case R.id.tvRight:
                // An empty league list is let through, but a non-empty one needs at least one
                // selected item.
                if (getListCommonItems().size() != 0 && isSomeoneNotSelected()) {
                    ToastUtils.makeTextAndShow("请至少选择一项赛事");
                    break;
                }

                onSaveData();

                /**
                 * 此处添加第二tab的保存数据
                 */
                if (dataHandleFragment != null) {
                    dataHandleFragment.onSaveData();
                } else {
                    /**
                     * 此处删除上次保存的盘口数据
                     */
                    filterItem.listConditions.clear();
                }

                saveAndFinish();
                break;
        }
    }

    /**
     * 获取当前界面的赛事条目集合
     * @return
     */
    private List<LidCommonItem> getListCommonItems() {
        // Never returns null: a page without data yields a new empty list, so callers can iterate
        // and size it directly, though anything added to that list is not kept.
        IBaseTipsViewFragment lastFragment = fragments[mType];
        List<LidCommonItem> items;
        if (mType == 0) {
            items = ((AllFilterFragment)lastFragment).getListItems();
        }  else {
            items = ((OtherFilterFragment)lastFragment).getListData();
        }

        if (items == null) {
            items = new ArrayList<LidCommonItem>();
        }

        return items;
    }

    /**
     * 设置条目的选中状态
     * @param selected
     */
    private void selectMatch(boolean selected) {
        IBaseTipsViewFragment lastFragment = fragments[mType];
        if (mType == 0) {
            ((AllFilterFragment)lastFragment).setSelected(selected);
        }  else {
            ((OtherFilterFragment)lastFragment).setSelected(selected);
        }
    }

    @Override
    protected void onPagerSelected(int i) {
        // These labels line up with the four pages built in setFragmentLists.
        String[] arr = new String[] {"全部","竞彩","单场", "足彩"};
        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选-筛选" + arr[i]);
        setPanResetFlag(true);
    }

    /**
     * 添加fragment
     * @return
     */
    @Override
    protected Fragment[] setFragmentLists() {
        // Also assigns the fragments field that the click handlers index by mType; each
        // OtherFilterFragment gets its own page number 1 to 3, and the AllFilterFragment loads
        // page 0.
        return fragments = new IBaseTipsViewFragment[] {
                new AllFilterFragment().setFragment(this),
                new OtherFilterFragment().setFilterPager(1).setFragment(this),
                new OtherFilterFragment().setFilterPager(2).setFragment(this),
                new OtherFilterFragment().setFilterPager(3).setFragment(this)
        };
    }

    @Override
    protected String setTitleString() {
        return "全部|竞彩|单场|足彩";
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter;
    }

    public ArrayList<String> getConditionList() {
        return filterItem.listConditions;
    }

    public int getScoreItemPager() {
        return scoreItemPager;
    }

    public int getFilterPager() {
        return getType();
    }

    protected IBaseTipsViewFragment[] fragments;

    /* ---------------------------  以下为数据处理  --------------------------- */

    int scoreItemPager = 0; //当前窗口
    FilterItem filterItem;
    //是否是滚球界面
    boolean isRBList = false;
    //保存 第二个tab 的接口
    ISaveDataHandle dataHandleFragment;



    public FilterItem getFilterItem() {
        return filterItem;
    }



    /**
     * 保存数据并结束掉MainActivity
     */
    private void saveAndFinish() {

        // FilterItem.equals decides whether anything changed; only a changed item is stored and
        // announced with FilterEvent.
        if (!FilterAllConfig.getConfig().getFilterItem(scoreItemPager).equals(filterItem)) {
            FilterAllConfig.getConfig().saveFilterItem(filterItem);
            LogUitls.print("保存的条件", filterItem);
            EventBus.getDefault().post(new EventItem.FilterEvent());
        } else {
            LogUitls.print("保存的条件", "两个条件相同无需保存");
            // An unchanged in-play filter still posts FilterEvent when the in-play tab was opened,
            // so the list filters again.
            if (isRBList) {
                if (dataHandleFragment instanceof RBFilterFragment) {
                    LogUitls.print("保存的条件", "默认滚球配置,回去重新做筛选");
                    EventBus.getDefault().post(new EventItem.FilterEvent());
                }
            }
        }

        ToastUtils.makeTextAndShow(String.format("赛事筛选已切换至【%s】", filterItem.filterPagerToString()));
        mContext.finish();
    }

    /**
     * 初始化所有属性的状态，从数据库中读取之前的选择
     *
     * @param listAllItem
     */
    public void initListItemsSelectedStatus(List<LidCommonItem> listAllItem, int type) {
        // On the saved page, an empty listLids means every league is chosen, matching onSaveData,
        // which clears the list when all are selected; otherwise only the saved ids are set. Any
        // other page starts fully selected: with saved page 1, opening page 0 selects every item.
        if (getFilterItem().getFilterPager() == type) {
            if (getFilterItem().listLids.size() == 0) {
                for (LidCommonItem item : listAllItem) {
                    item.isSelected = true;
                }
            } else {
                for (LidCommonItem item : listAllItem) {
                    if (getFilterItem().listLids.contains(item.lid)) {
                        item.isSelected = true;
                    }
                }
            }
        } else { //如果选中的类型和目前操作的不一致,全部选中
            for (LidCommonItem item : listAllItem) {
                item.isSelected = true;
            }
        }
    }

    @Override
    public void onSaveData() {
        filterItem.listLids.clear();
        List<LidCommonItem> items = getListCommonItems();
        for (LidCommonItem item : items) {
            if (item.isSelected()) {
                filterItem.listLids.add(item.getLid());
            }
        }
        filterItem.filterPager = mType;
        // An all-selected page is stored as an empty list: 20 items all selected give 20 ids,
        // which are then cleared. An empty page also ends with an empty list, since 0 equals 0.
        if (filterItem.listLids.size() == items.size()) {
            //如果全部选中了,也认为是未配置
            filterItem.listLids.clear();
        }
    }



    @Override
    public void call(Object obj) {
        // Reached from AllFilterAdapter after a league cell is toggled.
        setPanResetFlag(true);
    }

    //盘口等数据是否需要重新获取的标志符号，如果选赛事时重置，则盘口已筛选的数据作废。
    public boolean isPanResetFlag = false;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Every selection change and page switch on this screen sets this to true; this class never
     * sets it back to false.
     */
    public void setPanResetFlag(boolean panResetFlag) {
        isPanResetFlag = panResetFlag;
    }

    public boolean isPanResetFlag() {
        return isPanResetFlag;
    }

}
