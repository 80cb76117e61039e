/*
 * Shows Master match picks for one of seven days, picked from a date popup under the title bar.
 * initTitleBarView builds the seven DateShow entries and then loads index 5, which is today.
 * getData clears the list, shows loading and posts request "60007" with a day offset. onSuccess
 * fills a hit-rate summary and marks each pick as at or above 60 percent. It then sorts the high
 * picks first and flags the first low pick as a group head before giving the list to the adapter.
 * onError shows an error view, and clicking it reloads the current index.
 */
package com.ixvevel.qqsd.bye.mastermatch;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Master页面
 */
@NameAnno(code = "P00005", name = "发现->Master")
public class ByeMasterFragment extends IBaseTitleBarFragment implements NetCallback {
    MyTipsListView myTipsListView;

    //今天的命中率和 命中率进度条
    TextView tvResult;
    MasterRightPointView mPointView;

    /**
     * v001 wraps the hit-rate summary; it is hidden while loading and when there is nothing to
     * summarise.
     */
    View v001;
    //title显示的日期
    TextView tvTitle;

    //7天的日期
    List<DateShow> mListDateShow;

    //比赛列表的适配器
    MasterMatchAdapter2 mMasterMatchAdapter;

    MasterDatePopWindow mMasterDatePopWindow;



    /**
     * One selectable day: date is the full title text, day is the day of the month and weekDay is
     * the weekday label.
     */
    public static class DateShow {
        public String date;
        public String day;
        public String weekDay;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            // The popup is built once and then reused, and it keeps its own selected index;
            // picking a new day calls getData with that index.
            if (mMasterDatePopWindow == null)
                mMasterDatePopWindow = new MasterDatePopWindow(mContext,
                        mListDateShow,
                        new IComCallBacks<Integer>() {
                            @Override
                            public void call(Integer pos) {
                                getData(pos);
                            }
                        });
            mMasterDatePopWindow.showAsDropDown(getTitleBar());
        }

    }


    /**
     * Wraps the text in a font tag for Html.fromHtml; for example "66%" becomes <font
     * color="#DD4A4A">66%</font>.
     */
    private String getFontRedColor(String number) {
        String color = "#DD4A4A";
        return "<font color=\"" + color + "\">" + number + "</font>";
    }


    @Override
    public void initTitleBarView() {
        DCPageUtils.add(this);
        getTitleBar().setRightImageResource(R.drawable.ic_calender_blue);

        tvTitle = getTitleBar().getTvTitle();
        tvTitle.setText(R.string.default_);
        Tools.setTextSize(tvTitle, R.dimen.n30px);

        myTipsListView = (MyTipsListView) findViewByID(R.id.listview);

        mMasterMatchAdapter = new MasterMatchAdapter2(mContext);
        myTipsListView.setAdapter(mMasterMatchAdapter);

        tvResult = (TextView) findViewByID(R.id.textViewResult);
        v001 = findViewByID(R.id.ll_001);

        mPointView = (MasterRightPointView) findViewByID(R.id.master_rightpointview);

        // initDateShow must run before getData, because getData reads mListDateShow and the popup
        // is built from it.
        initDateShow();
        getData(5);
        myTipsListView.setErrorDataClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(currentIndex);
            }
        });
    }


    public void getData(int pos) {
        currentIndex = pos;
        // Maps the list index to "t", the number of days before today: index 5 sends 0 (today),
        // index 0 sends 5 and index 6 sends -1 (tomorrow).
        int[] day = new int[]{5, 4, 3, 2, 1, 0, -1};
        tvTitle.setText(mListDateShow.get(pos).date);
        // Today shows a fixed caption in place of its date.
        if (pos == 5) tvTitle.setText("今日精选");
        mMasterMatchAdapter.clearData();
        mMasterMatchAdapter.setISToday(pos == 5);
        myTipsListView.showLoading();
        v001.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("t", String.valueOf(day[pos]));
        // The anonymous callback keeps this number and passes a reply on only if no newer request
        // has started since.
        final int seq = ++requestSeq;
        NetRequest.post("60007", map, new NetCallback() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                if (seq == requestSeq) ByeMasterFragment.this.onSuccess(entity);
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                if (seq == requestSeq) ByeMasterFragment.this.onError(entity);
            }
        });
    }


    private void initDateShow() {
        mListDateShow = new ArrayList<>();

        Calendar gcal = Calendar.getInstance();

        // Starts six days back and moves one day ahead before each entry, so the entries run from
        // five days ago to tomorrow and index 5 is today.
        gcal.add(Calendar.DATE, -6);
        String[] sWeek = getResources().getString(R.string.master_day).split(",");
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 ");
        for (int i = 0; i < 7; ++i) {
            gcal.add(Calendar.DATE, 1);
            int day = gcal.get(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so the label index runs from 0 for
            // Sunday to 6 for Saturday. master_day must hold at least seven comma-separated labels
            // in that order.
            int current = (gcal.get(Calendar.DAY_OF_WEEK) - 1);
            if (current < 0) current = 0;

            DateShow show = new DateShow();
            show.date = sdf1.format(gcal.getTime()) + sWeek[current];
            show.day = String.valueOf(day);
            show.weekDay = sWeek[current];
            mListDateShow.add(show);
        }
        myTipsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MasterItem item = mMasterMatchAdapter.getItem(position);
                FBallDetailFragment_new.launch(mContext, item.fid, "master");
            }
        });
    }


    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The empty state is shown first, so a reply with no data stops here.
        myTipsListView.showEmpty();
        if (entity.isDataEmpty()) return;
        ByeMasterItem byeMasterItem = JSON.parseObject(entity.data, ByeMasterItem.class);
        int size = byeMasterItem.list.size();
        int type = byeMasterItem.type;
        // The summary shows only when type is 0 and the list is not empty.
        if (type == 0 && size > 0) {
            v001.setVisibility(View.VISIBLE);
            String tips = String.format("Master推荐%s中%s，命中率", byeMasterItem.count, byeMasterItem.right) + getFontRedColor(byeMasterItem.rightrate + "%");
            tvResult.setText(Html.fromHtml(tips));

            mPointView.setProgress(StringUtil.string2Float(byeMasterItem.rightrate));
        } else {
            v001.setVisibility(View.GONE);
        }

        if (size == 0) v001.setVisibility(View.GONE);


        for (int i = 0; i < size; ++i) {
            MasterItem item = byeMasterItem.list.get(i);
            // rate is parsed as a float, and exactly 60 counts as high.
            if (StringUtil.string2Float(item.rate) < 60) {
                item.isBigThan60 = false;
            } else {
                item.isBigThan60 = true;
            }
        }

        // Collections.sort is stable and compareTo only separates the two groups, so picks keep
        // their server order within each group.
        Collections.sort(byeMasterItem.list);

        // Example: rates 75, 50, 80 sort to 75, 80, 50, and the pick at 50 becomes the head of the
        // low group. If every pick is high, no item is flagged.
        for (int i = 0; i < size; ++i) {
            MasterItem item = byeMasterItem.list.get(i);
            if (!item.isBigThan60) {
                item.isHead = true;
                break;
            }
        }


        mMasterMatchAdapter.setDataItems(byeMasterItem.list);

    }


    private int currentIndex = 0;

    /**
     * Numbers each request so only the reply to the latest one is shown.
     */
    private int requestSeq = 0;

    @Override
    public void onError(NetEntity entity) throws Exception {
        myTipsListView.showError();
    }


    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_mastermain;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }


}
