/*
 * Shows the matches a user can pick for a recommendation post and passes the picks to the next
 * screen. setAPIRequest asks "point/recommatch/" for football or basketball matches, and onSuccess
 * flattens the dated groups into allList before filling itemList with the rows to show. Item
 * clicks toggle selection and update the play-way label and bottom button. The filter screen's
 * result rebuilds itemList from allList. The next step's OK result is passed back to this
 * activity's caller, which then closes.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NameAnno(name = "发推荐帖->赛事推荐列表")
public class RecdListFragment extends IBasePullListViewFragment<RecdItem.ArrItem> {
  /**
   * Read from the launching intent in initTitleBarListView and handed to the next step.
   */
  public String circleID;
  /**
   * Set from each response; when true, football users see every match, and it is also passed to
   * the filter screen.
   */
  boolean isWhitePerson;
  private final int REQUEST_FILTER = 888;
  //下一步
  private final int REQUEST_NEXT = 889;
  View viewBottomMenu;
  TextView tvDate;
  /**
   * The shown rows, taken from getListData; it is cleared and refilled in place, never reassigned,
   * and always holds a subset of allList.
   */
  List<RecdItem.ArrItem> itemList;
  /**
   * Every match from the latest response; it stays null until the first onSuccess, so the filter
   * button does nothing before data arrives.
   */
  ArrayList<RecdItem.ArrItem> allList;
  TextView tvPlayWay;
  List<RecdItem.Vlist> vlist = new ArrayList<>();
  /**
   * League ids chosen in the filter; sent back to the filter screen so it reopens with the last
   * choice, and replaced only by a non-empty result.
   */
  HashSet<String> checkedSets = new HashSet<>();
  boolean isBasketBall = false;
  //是推送观点
  boolean isVIPOpinion = false;
  /**
   * Checked count after the last accepted click, used only as the starting capacity of the
   * selection list.
   */
  int countSele = 0;

  /**
   * Leading digits followed by whitespace, so "12 abc" yields 12.
   */
  private static final Pattern DC_NUM_PATTERN = Pattern.compile("^(\\d+)\\s.*");
  /**
   * Last digit run followed only by non-digits up to the end, so "A12B34x" yields 34.
   */
  private static final Pattern ORDER_NUM_PATTERN = Pattern.compile("(\\d+)\\D*$");
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

  /**
   * Both launchers use request code 1451 and differ only in the circle id and the final flag.
   */
  public static void launchViewPoint(Context mContext, boolean isBasketBall) {
    AppLauncherUtils.startFragmentForRestult(mContext, RecdListFragment.class, 1451, "", isBasketBall, true);
  }

  public static void launchExpert(Context mContext, String circleID, boolean isBasketBall) {
    AppLauncherUtils.startFragmentForRestult(mContext, RecdListFragment.class, 1451, circleID, isBasketBall, false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvRight:
        if (allList != null) {
          List<RecdFilterItem> list1 = new ArrayList<>(allList.size());
          // Each match is wrapped for the filter screen, which also gets the current type and
          // league set.
          for (RecdItem.ArrItem item : allList) {
            list1.add(new RecdFilterItem(item));
          }
          RecdFilterFragment.launch(mContext, REQUEST_FILTER, list1, type, checkedSets, isBasketBall, isWhitePerson);
        }
        break;
      case R.id.rl_001:
        //下一步
        ArrayList<RecdItem.ArrItem> selectList = new ArrayList<>(countSele);
        // Checked rows are stamped with the current type so the next screen sees the chosen play
        // type.
        for (RecdItem.ArrItem arrItem : itemList) {
          if (arrItem.isChecked) {
            arrItem.type = type;
            selectList.add(arrItem);
          }
        }
        int size=selectList.size();
        // Only 1 to 8 picks go on, the same cap onItemClickSafely enforces; otherwise a toast is
        // shown and the button is disabled.
        if (size > 0&&size<9) {
          RecdPreSendParams params=new RecdPreSendParams();
          params.setBasketBall(isBasketBall);
          params.setSelDatas(selectList);
          params.setPriceDatas(vlist);
          params.setCircleId(circleID);
          params.setViewPoint(isVIPOpinion);
          params.setType(type);
          RecdPreSendFragment.launch(mContext, REQUEST_NEXT, params);
        } else {
          ToastUtils.makeTextAndShow("请选择比赛");
          viewBottomMenu.setEnabled(false);
        }
        break;
    }
  }

  @Override
  protected void initTitleBarListView() {
    circleID = mContext.getIntent().getStringExtra("id1");
    isBasketBall = mContext.getIntent().getBooleanExtra("id2", false);
    isVIPOpinion = mContext.getIntent().getBooleanExtra("id3", false);
    if (isVIPOpinion) {
      getTitleBar().setTitleText("发表观点");
    }
    getTitleBar().setRightText("筛选");
    tvDate = (TextView) findViewByID(R.id.tv_date1);
    // Keeps the date header in step with the first visible row while scrolling.
    listView.getRefreshableView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        setDate(firstVisibleItem);
      }
    });

    viewBottomMenu = findViewByID(R.id.rl_001);
    viewBottomMenu.setOnClickListener(this);
    viewBottomMenu.setEnabled(false);
    tvPlayWay = (TextView) findViewByID(R.id.tvPlayWay);
    tvPlayWay.setText(null);
    // itemList points at getListData's list, so clearing or adding to it changes the rows shown.
    itemList = getListData();
    // All data comes from one request, so pull-refresh and paging stay off.
    setPullRefreshEnabledFalse();
    setScrollLoadEnabledFalse();
  }

  /**
   * Play type used for filtering and sorting: 1 keeps isDanchangMatch rows, 2 keeps isJinchaiMatch
   * rows, and other values apply no type filter.
   */
  int type = 0;

  @Override
  public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
    // Any non-OK result is ignored, including a cancelled filter.
    if (!isResultOK) return;
    switch (requestCode) {
      //下一步
      case REQUEST_NEXT:
        // The next screen's OK result goes unchanged to this activity's caller.
        mContext.setResult(Activity.RESULT_OK, data);
        mContext.finish();
        break;
      //筛选
      case REQUEST_FILTER:
        type = data.getIntExtra("id1", 0);
        HashSet<String> checkedSets1 = (HashSet<String>) data.getSerializableExtra("id2");
        // An empty league set returns early, leaving the list and checks as they were.
        if (checkedSets1.size() == 0) {
          return;
        }
        this.checkedSets = checkedSets1;

        itemList.clear();
        for (RecdItem.ArrItem item : allList) {
          // Basketball ignores type 1; only type 2 narrows the rows to isJinchaiMatch.
          if (isBasketBall) {
            if (type == 2) {
              if (item.isJinchaiMatch() && checkedSets1.contains(item.lid)) {
                itemList.add(item);
              }
            } else {
              if (checkedSets1.contains(item.lid)) {
                itemList.add(item);
              }
            }
          } else {
            // Football rows are stamped with the type even when they are filtered out.
            item.type = type;
            if (type == 2) {
              if (item.isJinchaiMatch() && checkedSets1.contains(item.lid)) {
                itemList.add(item);
              }
            } else if (type == 1) {
              if (item.isDanchangMatch() && checkedSets1.contains(item.lid)) {
                itemList.add(item);
              }
            } else {
              if (checkedSets1.contains(item.lid)) {
                itemList.add(item);
              }
            }
          }
        }

        sortArrItemList(itemList);

        // Only shown rows are unchecked; hidden rows are no longer in itemList, so getCheckedCount
        // and the next step skip them.
        for (RecdItem.ArrItem arrItem : itemList) {
          arrItem.isChecked = false;
        }

        tvPlayWay.setText(null);
        viewBottomMenu.setEnabled(false);
        setDate(0);
        ((RecdAdapter) adapter).setDatas(type, isBasketBall);
        break;
    }
  }

  /**
   * Type 0 keeps response order; otherwise rows sort by date ascending, then by dcordernum for
   * type 1 or ordernumSort for type 2.
   */
  private void sortArrItemList(List<RecdItem.ArrItem> itemList) {
    if (type != 0) {
      Collections.sort(itemList, new Comparator<RecdItem.ArrItem>() {
        @Override
        public int compare(RecdItem.ArrItem o1, RecdItem.ArrItem o2) {
          int dateCompare = compareDate(o1.msdate, o2.msdate);
          if (dateCompare != 0) {
            return dateCompare;
          }
          switch (type) {
            case 1:
              return o1.dcordernum.compareTo(o2.dcordernum);
            case 2:
              return o1.ordernumSort.compareTo(o2.ordernumSort);
            default:
              return 0;
          }
        }
      });
    }
  }

  /**
   * If either date fails to parse, plain string order is used, which for yyyy-MM-dd text matches
   * date order.
   */
  private int compareDate(String date1, String date2) {
    try {
      Date d1 = DATE_FORMAT.parse(date1);
      Date d2 = DATE_FORMAT.parse(date2);
      return d1.compareTo(d2);
    } catch (ParseException e) {
      e.printStackTrace();
      return date1.compareTo(date2);
    }
  }

  /**
   * Returns 0 for null, blank, unmatched or too-large input.
   */
  private int extractNumFromDcOrderNum(String str) {
    if (str == null || str.trim().isEmpty()) return 0;
    Matcher matcher = DC_NUM_PATTERN.matcher(str);
    if (matcher.find()) {
      try {
        return Integer.parseInt(matcher.group(1));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return 0;
  }

  private int extractNumFromOrderNum(String str) {
    if (str == null || str.trim().isEmpty()) return 0;
    Matcher matcher = ORDER_NUM_PATTERN.matcher(str);
    if (matcher.find()) {
      try {
        return Integer.parseInt(matcher.group(1));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return 0;
  }

  @Override
  protected void setAPIRequest() {
    HashMap<String, String> maps = new HashMap<>();
    // This local type shadows the field and only chooses the request kind: "1" football, "2"
    // basketball.
    String type = isBasketBall ? "2" : "1";
    maps.put("type", type);
    NetBuilder.create(mContext).asNewApi().addAll(maps).start("point/recommatch/", this);
  }

  @Override
  public void onSuccess(NetEntity entity) throws Exception {
    RecdListBean data = JSON.parseObject(entity.data, RecdListBean.class);
    isWhitePerson = data.isWhite();
    vlist = data.vlist;
    List<RecdItem> list = data.list;
    itemList.clear();
    allList = new ArrayList<>();
    // Groups with an empty arr are skipped; each match gets its group's date as msdate and runs
    // init() before the filtering below.
    for (RecdItem item : list) {
      if (item.arr.size() != 0) {
        for (RecdItem.ArrItem arrItem : item.arr) {
          arrItem.msdate = item.date;
          arrItem.init();
        }
        allList.addAll(item.arr);
      }
    }
    if (isBasketBall || isWhitePerson) {
      //篮球或白名单用户，显示全部
      itemList.addAll(allList);
    } else {
      // Other football users only see isJinchaiMatch rows, and type is forced to 2 to match.
      for (RecdItem.ArrItem item : allList) {
        if (item.isJinchaiMatch()) {
          itemList.add(item);
        }
      }
      type = 2;
    }
    if (itemList.isEmpty()) {
      listView.showEmpty();
    }
    ((RecdAdapter) adapter).setDatas(type, isBasketBall);
    setDate(0);
    sortArrItemList(itemList);
  }

  @Override
  protected BaseAdapter setBaseAdapter(Context mContext, List<RecdItem.ArrItem> listData) {
    return adapter = new RecdAdapter(mContext, listData);
  }

  @Override
  protected void onItemClickSafely(RecdItem.ArrItem itemData, int position) {
    // count is taken before this click; the branches work out the count after the toggle.
    int count = getCheckedCount();

    if (itemData.isChecked) {
      count--;
      if (count == 0) {
        tvPlayWay.setText(null);
        viewBottomMenu.setEnabled(false);
      } else if (count == 1) {
        tvPlayWay.setText("单关");
        viewBottomMenu.setEnabled(true);
      } else {
        tvPlayWay.setText(count + "串1");
        viewBottomMenu.setEnabled(true);
      }
    } else {
      //选中
      count++;
      viewBottomMenu.setEnabled(true);
      if (count == 1) {
        tvPlayWay.setText("单关");
      } else {
        if (isVIPOpinion && count >= 4) {
          ToastUtils.makeTextAndShow("串关推荐最多选择3场比赛");
          return;
        }
        if (count >= 9) {
          ToastUtils.makeTextAndShow("串关推荐最多选择8场比赛");
          return;
        }
        // Basketball allows only one pick: with one checked, clicking another unchecks it here,
        // and this row is toggled on below.
        if (isBasketBall) {
          chearAllCheck();
          tvPlayWay.setText("单关");
        } else {
          tvPlayWay.setText(count + "串1");
        }
      }
    }
    countSele = count;
    // The toggle comes after the label and limit checks, so a rejected click changes nothing.
    itemData.isChecked = !itemData.isChecked;
    adapter.notifyDataSetChanged();
  }

  private int getCheckedCount() {
    int i = 0;
    for (RecdItem.ArrItem item : itemList) {
      if (item.isChecked) {
        i++;
      }
    }
    return i;
  }

  /**
   * Unchecks every checked row in itemList; rows outside it keep their flags.
   */
  private void chearAllCheck() {
    for (RecdItem.ArrItem item : itemList) {
      if (item.isChecked) {
        item.isChecked = !item.isChecked;
      }
    }
  }

  public void setDate(int firstVisibleItem) {
    // The bounds check covers an empty list and scroll callbacks that fire before data loads.
    if (itemList != null && firstVisibleItem < itemList.size()) {
      tvDate.setText(itemList.get(firstVisibleItem).msdate);
    }
  }

  public int setLayoutID() {
    return R.layout.fragment_recommend;
  }

  /**
   * Only the filter text is registered here; the bottom button gets its listener in
   * initTitleBarListView.
   */
  public int[] setClickIDs() {
    return new int[]{R.id.tvRight};
  }

  public int setBackgroundColor() {
    return R.color._FFFFFF;
  }
}
