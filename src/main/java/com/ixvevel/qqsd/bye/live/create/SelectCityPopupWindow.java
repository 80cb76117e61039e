/*
 * Shows a bottom dialog with two snapping lists for choosing a start time: the left list holds
 * today, tomorrow and the day after, and the right list holds half-hour slots for the day centred
 * on the left. Each list is padded with blank rows so the row at firstVisibleItem + 2 is the
 * chosen one, and onScroll restyles the visible rows by mode. When the left list comes to rest,
 * the right list is rebuilt for that day; tv_ok reads both centred rows and passes them to the
 * registered IGetCityData.
 */
package com.ixvevel.qqsd.bye.live.create;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;
import com.ixvevel.qqsd.model.City;
import com.ixvevel.qqsd.usercenter.info.CityAdapter;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class SelectCityPopupWindow extends IBaseBottomDialog {
    /**
     * City 的 mode 取值 3、2、1 代表不同的展示效果，滚动时在 onScroll 中改变该值并刷新
     */
    ArrayList<City> mLeftData = new ArrayList<>();
    ArrayList<City> mRightData = new ArrayList<>();

    ListView lsvLeft = (ListView) findViewById(R.id.lsv_left);
    ListView lsvRight = (ListView) findViewById(R.id.lsv_right);
    /**
     * First visible row of the left and right lists, updated by onScroll. currentFirstPositon also
     * selects the day initRightData builds, with 0 meaning today.
     */
    int currentFirstPositon, childPisiton;
    private CityAdapter mLeftAdapter;
    private CityAdapter mRightAdapter;

    /**
     * 初始化左侧当天-后天数据，并格式化内容
     */
    private void initLeftData() {

        String[] days = {"今天", "明天", "后天"};
        Calendar mTodayCalendar = Calendar.getInstance();
        City[] leftCitys = new City[days.length];

        // The second format keeps a trailing space, so appending a right-list HH:mm:ss value gives
        // a full date-time string.
        SimpleDateFormat sdfSrcToUi = new SimpleDateFormat("MM-dd");
        //共享给service的类型
        SimpleDateFormat sdfUiToSrv = new SimpleDateFormat("yyyy-MM-dd ");

        for (int i = 0; i < days.length; i++) {
            final String linshi = sdfSrcToUi.format(mTodayCalendar.getTime());
            leftCitys[i] = new City(days[i] + " " + linshi, 3, sdfUiToSrv.format(mTodayCalendar.getTime()));
            // 更改日历，日期+1
            mTodayCalendar.add(Calendar.DATE, 1);
        }
        // One shared blank City pads both ends, giving 7 rows so each day can sit centred. Because
        // it is a single instance, a setMode on any padding row changes all of them.
        City linshiCity = new City("", 3);
        mLeftData.add(linshiCity);
        mLeftData.add(linshiCity);
        mLeftData.addAll(Arrays.asList(leftCitys));
        mLeftData.add(linshiCity);
        mLeftData.add(linshiCity);
    }

    private void initRightData() {
        City linshiCity = new City("", 3);
        mRightData.add(linshiCity);
        mRightData.add(linshiCity);
        // Days 1 and 2 get all 48 half-hour slots; day 0 gets a start-now row with a null value,
        // followed only by the slots still ahead.
        switch (currentFirstPositon) {
            case 1:
            case 2:
                for (int i = 0; i < 24; i++) {
                    mRightData.add(new City(String.format("%02d:00", i), 3, String.format("%02d:00:00", i)));
                    mRightData.add(new City(String.format("%02d:30", i), 3, String.format("%02d:30:00", i)));
                }
                break;
            case 0:
                mRightData.add(new City("立即开始", 3, null));
                Calendar mCalendar = Calendar.getInstance();
                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                int miniute = mCalendar.get(Calendar.MINUTE);
                // A minute below 30 keeps the current hour's :30 slot. At 14:10 the list runs
                // start-now, 14:30, 15:00 … 23:30; at 14:45 it starts at 15:00; at 23:40 only
                // start-now remains, giving 5 rows with padding.
                if (miniute / 30 == 0) {
                    mRightData.add(new City(String.format("%02d:30", hour), 3, String.format("%02d:30:00", hour)));
                }
                for (int i = hour + 1; i < 24; i++) {
                    mRightData.add(new City(String.format("%02d:00", i), 3, String.format("%02d:00:00", i)));
                    mRightData.add(new City(String.format("%02d:30", i), 3, String.format("%02d:30:00", i)));
                }
                break;
        }
        mRightData.add(linshiCity);
        mRightData.add(linshiCity);
        // 初始选中项及其下方两项的展示模式
        for (int i = 2, length = 5, linshiMode = 1; i < length; i++, linshiMode++) {
            mRightData.get(i).setMode(linshiMode);
        }
    }

    private void setData() {
        // initRightData reads currentFirstPositon, which is still 0 here, so the right list first
        // shows today's slots.
        initLeftData();
        mLeftAdapter = new CityAdapter(mContext, mLeftData);
        initRightData();
        mRightAdapter = new CityAdapter(mContext, mRightData);
        lsvLeft.setAdapter(mLeftAdapter);
        lsvRight.setAdapter(mRightAdapter);
        lsvLeft.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //左侧滚动时禁用右侧列表，停止后刷新右侧数据
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 滚动结束
                    lsvRight.setEnabled(true);
                    lsvLeft.setSelection(currentFirstPositon);
                    mRightData.clear();
                    initRightData();
                    mRightAdapter.notifyDataSetChanged();
                    lsvRight.setSelection(0);
                } else {
                    // 正在滚动
                    lsvRight.setEnabled(false);
                }
                // A finger drag clears focus from the activity's focused view; the cast throws if
                // the context is not an Activity, and the catch absorbs that.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    try {
                        final Activity scrollActivity = ((Activity) mContext);
                        View v = scrollActivity.getCurrentFocus();
                        if (v != null)
                            v.clearFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstPositon = firstVisibleItem;
                // The restyling touches firstVisibleItem through firstVisibleItem + 4: the outer
                // pair gets mode 3, the inner pair mode 2 and the centre mode 1. Rows that scroll
                // out keep their last mode.
                if (mLeftData.size() < 5) {
                    return;
                }
                mLeftData.get(firstVisibleItem).setMode(3);
                mLeftData.get(firstVisibleItem + 4).setMode(3);
                mLeftData.get(firstVisibleItem + 1).setMode(2);
                mLeftData.get(firstVisibleItem + 3).setMode(2);
                mLeftData.get(firstVisibleItem + 2).setMode(1);
                mLeftAdapter.notifyDataSetChanged();
            }
        });

        lsvRight.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 滚动结束
                    lsvRight.setSelection(childPisiton);
                }
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    try {
                        final Activity scrollActivity = ((Activity) mContext);
                        View v = scrollActivity.getCurrentFocus();
                        if (v != null)
                            v.clearFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                childPisiton = firstVisibleItem;
                if (mRightData.size() < 5) {
                    return;
                }
                mRightData.get(firstVisibleItem).setMode(3);
                mRightData.get(firstVisibleItem + 4).setMode(3);
                mRightData.get(firstVisibleItem + 1).setMode(2);
                mRightData.get(firstVisibleItem + 3).setMode(2);
                mRightData.get(firstVisibleItem + 2).setMode(1);
                mRightAdapter.notifyDataSetChanged();
            }
        });

    }

    public SelectCityPopupWindow(Context context) {
        super(context);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        setData();
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_pop_userinfo_city;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (listener != null){
                    // Both chosen rows sit two past the first visible index. For example, a left
                    // first row of 1 gives mLeftData[3], tomorrow. isNow is true only for the
                    // start-now row, whose value is null.
                    final City left = mLeftData.get(currentFirstPositon + 2);
                    final City right = mRightData.get(childPisiton + 2);
                    String srcTime = left.getContent() + " " + right.getContent();//UI需要显示的
                    String srvTime = left.value + right.value;//传给service的
                    listener.onGetCityData(srcTime, srvTime, right.value == null);
                }
                break;
            case R.id.tv_cancel:
                break;
        }
        // This is reached for either button and for any other id, so every click closes the
        // dialog.
        dismiss();
    }

    interface IGetCityData {
        void onGetCityData(String srcTime, String srvTime, boolean isNow);
    }

    IGetCityData listener;

    public void setOnGetCityDataListener(IGetCityData listener) {
        this.listener = listener;
    }

    /**
     * Restores a previous pick by matching the left label and the right label exactly. An empty
     * argument or an unknown day leaves the dialog unchanged, while an unknown slot leaves the
     * right list at its top.
     */
    public void selectUserCity(String city, String child) {
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(child)) {
            return;
        }

        int position = getIndex(mLeftData, city);
        if (position == -1) {
            return;
        }
        //添加前两个空数据对于索引的影响
        currentFirstPositon = position - 2;
        lsvLeft.setSelection(currentFirstPositon);
        mRightData.clear();
        initRightData();
        mRightAdapter.notifyDataSetChanged();
        lsvRight.setSelection(0);

        // The lookup runs after the rebuild because the right rows depend on the day just chosen.
        int pChild = getIndex(mRightData, child);

        LogUitls.print("lgdx", "city->" + position + " child->" + pChild);
        LogUitls.print("lgdx", mLeftData);
        if (pChild != -1) {
            //添加前两个空数据对于索引的影响
            lsvRight.setSelection(pChild - 2);
        }

    }

    /**
     * A linear scan that returns the first row whose content equals key, or -1. key must not be
     * null, which selectUserCity's isEmpty check ensures.
     */
    private int getIndex(ArrayList<City> list, String key) {
        int position = 0;
        for (City city : list) {
            if (key.equals(city.getContent())) {
                return position;
            }
            position++;
        }
        return -1;
    }

}
