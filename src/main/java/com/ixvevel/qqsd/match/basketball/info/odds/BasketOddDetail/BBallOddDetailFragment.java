/*
 * Shows the odds-change history of one match for one company, with a side list of companies to
 * switch between. launch hands over the match id, odd type, company list and starting index;
 * initTitleBarListView reads them back, sets up the company list, tells the detail adapter the odd
 * type and labels the four column headers. setAPIRequest sends the match id, the checked company's
 * tag and a type code, and tapping another company resets the highlight, clears the rows and
 * requests again. Pull refresh and scroll loading are switched off, so each request replaces the
 * whole list.
 */
package com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.bean.CheckableItem;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;

import java.util.HashMap;
import java.util.List;

public class BBallOddDetailFragment extends IBasePullListViewFragment<BBallOddDetailItem> {

    @MyBindView(R.id.lv_oddsinfo_company) ListView lvOddsinfoCompany;

    int oddType;
    /**
     * The company whose odds are shown; setAPIRequest reads its object tag as the "cid" parameter,
     * so it must be set before any request.
     */
    CheckableItem checkedItem;
    String fid;
    List<CheckableItem> listCompany;
    BBallOddCompanyAdapter companyAdapter;
    BBallOddDetailAdapter oddDetailAdapter;

    public static void launch(Context context, String fid, int oddType,
                              List<CheckableItem> listCompany, int checkIndex) {
        AppLauncherUtils.startFragment(context, BBallOddDetailFragment.class, fid, oddType,
                listCompany, checkIndex);
    }

    private AdapterView.OnItemClickListener onCompanyItemClickListener =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // checkedItem is updated before startGetMyData so the new request carries this
                    // company's tag rather than the old one.
                    checkedItem = listCompany.get(position);
                    companyAdapter.setCheckedId(position);
                    companyAdapter.notifyDataSetChanged();
                    listView.showLoading();
                    // Clearing the rows first keeps the previous company's odds from showing under
                    // the loading state.
                    oddDetailAdapter.clear();
                    startGetMyData();
                }
            };

    @Override
    protected void setAPIRequest() {

        HashMap<String, String> param = new HashMap<>();
        param.put("fid", fid);
        param.put("cid", checkedItem.getObjTag().toString());
        String t = "";
        // Odd type 0 sends "2", type 1 sends "3" and type 2 sends "1"; any other type sends an
        // empty "t".
        switch (oddType) {
            case 0:
                t = "2";
                break;

            case 1:
                t = "3";
                break;

            case 2:
                t = "1";
                break;
        }
        param.put("t", t);
        NetBuilder.create(mContext).addAll(param).start("43009", this);
    }

    @Override
    protected void initTitleBarListView() {
        MyBufferKnifeUtils.inject(this);

        // The extras are read as match id, odd type, company list and checked index; id2 and id4
        // must be present, since they are unboxed to int.
        fid = (String) getSerializableExtra("id1");
        oddType = (Integer) getSerializableExtra("id2");
        listCompany = (List<CheckableItem>) getSerializableExtra("id3");
        int checkedIndex = (Integer) getSerializableExtra("id4");
        checkedItem = listCompany.get(checkedIndex);

        lvOddsinfoCompany.setOnItemClickListener(onCompanyItemClickListener);
        companyAdapter = new BBallOddCompanyAdapter(mContext, listCompany);
        companyAdapter.setCheckedId(checkedIndex);
        lvOddsinfoCompany.setAdapter(companyAdapter);

        // Uses the adapter that setBaseAdapter creates, so that method must already have run for
        // this call to find it.
        oddDetailAdapter.setOddType(oddType);

        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();

        String[] oddString = null;
        // Header labels per type: away, handicap, home and update for 0; over, line, under and
        // update for 1; away, home, return rate and update for 2.
        switch (oddType) {
            case 0:
                oddString = new String[] {"客", "让分", "主", "更新"};
                break;

            case 1:
                oddString = new String[] {"大", "盘", "小", "更新"};
                break;

            case 2:
                oddString = new String[] {"客", "主", "返还率", "更新"};
                break;
        }

        // For other odd types the headers keep their layout text.
        if (oddString != null) {

            int[] tvIds = new int[] {R.id.title001, R.id.title002, R.id.title003, R.id.title004};
            for (int i = 0; i < 4; i++) {
                TextView tvTitle = (TextView) findViewById(tvIds[i]);
                tvTitle.setText(oddString[i]);
            }
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<BBallOddDetailItem> listData) {
        oddDetailAdapter = new BBallOddDetailAdapter(mContext, listData);
        return oddDetailAdapter;
    }

    @Override
    protected void onItemClickSafely(BBallOddDetailItem item, int position) {
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bball_odd_detail;
    }
}
