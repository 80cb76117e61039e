/*
 * Shows one odds category of a match as a list. The list has a blank header and a column-title
 * header whose labels depend on type. On the first startGetMyData it posts request "43008", parses
 * the reply into odds rows and passes them to the adapter. It also rebuilds a list of company
 * items, each tagged with its row id, and sends that list to the detail screen on a row click. The
 * row click passes the row index with the two headers taken off.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.bean.CheckableItem;
import com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail.BBallOddDetailFragment;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OddsFragment extends ScrollAbleFragment {
    private BasketOddAdpter mOddAdpter;
    //0让分胜负 1大小分 2胜负
    public int type = 0;
    /**
     * One label per adapter column, so each array has seven entries. type picks the array in
     * findView.
     */
    String[] Oddtype0 = new String[]{"公司", "客", "初盘", "主", "客", "即时", "主"};
    String[] Oddtype1 = new String[]{"公司", "大", "初盘", "小", "大", "即时", "小"};
    String[] Oddtype2 = new String[]{"公司", "客初", "主初", "返还率", "客即", "主即", "返还率"};
    List<BasketOddOject> showList = new ArrayList<>();
    List<CheckableItem> listCompany = new ArrayList<CheckableItem>();
    public MyTipsListView listView;
    String fid;

    /**
     * fid and type go straight onto fields, so they exist only on this instance.
     */
    public static OddsFragment newInstance(int type, String fid) {
        OddsFragment ofragment = new OddsFragment();
        ofragment.fid = fid;
        ofragment.type = type;
        return ofragment;
    }

    @Override
    protected View setContentView(Context mContext) {
        listView = new MyTipsListView(mContext);
        return listView;
    }

    @Override
    protected void findView() {
        listView.setErrorDataInterface(this);
        listView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
        listView.getContentView().setDivider(new ColorDrawable(mContext.getResources().getColor(R.color._EDEDED)));
        listView.setBackgroundColor(getResources().getColor(R.color._new_bg_color));
        listView.getContentView().setDividerHeight(1);
        mOddAdpter = new BasketOddAdpter(mContext, type);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_line_18_head, listView.getContentView(), false);
        // The title header reuses the row layout so each label sits exactly above its column.
        View headView2 = LayoutInflater.from(mContext).inflate(R.layout.item_basket_odd, listView.getContentView(), false);
        int[] ids = new int[]{R.id.tv_company, R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d, R.id.tv_e, R.id.tv_f};
        for (int i = 0; i < 7; i++) {
            TextView textView = (TextView) headView2.findViewById(ids[i]);
            textView.setTextColor(mContext.getResources().getColor(R.color._AAAAAA));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.n22px));
            if (type == 0) {
                textView.setText(Oddtype0[i]);
            } else if (type == 1) {
                textView.setText(Oddtype1[i]);
            } else if (type == 2) {
                textView.setText(Oddtype2[i]);
            }
        }
        listView.addHeaderView(headerView);
        listView.addHeaderView(headView2);
        listView.setAdapter(mOddAdpter);
    }

    @Override
    protected void initilizeViewAndData() {
        startGetMyData();
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }


    private void firstGetData() {
        HashMap<String, String> params = new HashMap<>();
        // Request code per type: 0 sends 2, 1 sends 3, and 2 or any other value sends 1. The same
        // code goes in both "t" and "chat".
        params.put("t", "" + (type == 0 ? 2 : type == 1 ? 3 : 1));
        params.put("chat", "" + (type == 0 ? 2 : type == 1 ? 3 : 1));
        params.put("fid", fid);
        postData("43008", params, false);
        listView.setErrorDataInterface(this);
    }

    @Override
    protected void setOnListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both headers count as positions, so a click on row 0 arrives as position 2 and a
                // click on a header gives a negative value.
                position = position - 2;
                if (position < 0) {//list有两个头
                    return;
                }
                // The index is valid in listCompany because that list is built from showList in
                // the same order.
                BBallOddDetailFragment.launch(mContext, ScoreItemManager.getInstance().getItem(mContext).fid, type, listCompany, position);
            }
        });
    }

    @Override
    public void startGetMyData() {
        // ifGetData makes only the first call post a request; later tab switches reuse the loaded
        // rows.
        if (!ifGetData) {
            ifGetData = true;
            listView.showLoading();
            firstGetData();
        }
    }

    @Override
    public void onClick_Child(View v) {
    }

    private int changetype(String h) {
        if ("2".equals(h)) {
            return 0;
        } else if ("1".equals(h)) {
            return 2;
        } else if ("3".equals(h)) {
            return 1;
        }
        return 0;
    }

    @Override
    protected void getDataSuccess(String apiId, String response, String params) throws Exception {
        if ("43008".equals(apiId)) {
            // The whole list is replaced on each response, and the adapter gets the new reference.
            showList = JSON.parseArray(response, BasketOddOject.class);
            mOddAdpter.setNotifyData(showList);
            listView.showNormal();
            // Clearing first keeps company entries from piling up when a response arrives again.
            listCompany.clear();
            for (BasketOddOject oddOject : showList) {
                CheckableItem item = new CheckableItem(oddOject.name);
                item.setObjTag(oddOject.id);
                listCompany.add(item);
            }
        }
    }

    @Override
    protected void getDataFinish(String apiId, String params) throws Exception {
        listView.showEmpty();
    }

    @Override
    protected void getDataError(String apiId, String errorNo, String strMsg) throws Exception {
        listView.showError();
    }

    @Override
    public View getScrollableView() {
        // Returns the list while isFirst is false and null while it is true.
        if (!isFirst) {
            return listView.getContentView();
        }
        return null;
    }
}
