/*
 * Shows the Asian-handicap breakdown of one match, identified by the fid read from the intent.
 * initScrollView finds the views and builds two list adapters, and setAPIRequest posts the fid.
 * onSuccess then fills the team and score lines, three odds rows, the result badge, the handicap
 * chart and both lists from the returned DetailObject. Tapping the header opens the full match
 * detail with the same fid.
 */
package com.ixvevel.qqsd.bye.yapannew.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.HashMap;

@NameAnno(name = "亚盘助手→详情")
public class AsiaHelperDetailFragment extends IBaseScrollViewFragment<DetailObject> {
    /**
     * Read from intent extra "id1" in initScrollView and used both in the request and when the
     * header is tapped.
     */
    String fid;
    LinearLayout llRead;
    LinearLayout llPan;
    YapankingView yapankingView;  //亚盘框架View
    ShapeCornerBgView tvWindrawLose;
    FullListViewAdapter<String[]> adapterRecd;
    FullListViewAdapter<String> adapterRead;

    @Override
    protected void initScrollView() {
        getTitleBar().setTitleText("解密");
        fid = mContext.getIntent().getStringExtra("id1");

        llRead = (LinearLayout) findViewByID(R.id.ll_read);
        llPan = (LinearLayout) findViewByID(R.id.ll_pan);
        // Each handicap entry is a string array, and arrays shorter than four leave the row's
        // texts unset; elements 0 and 2 form the team text and element 3 the rate.
        adapterRecd = new FullListViewAdapter<String[]>(llPan, null, R.layout.item_yapan_new_recd_pan) {
            @Override
            public void onBind(BaseViewHolder holder, String[] yapanRecd, int position) {
                if (yapanRecd.length >= 4) {
                    holder.setText(R.id.tvTeam, yapanRecd[0] + " " + yapanRecd[2]);
                    holder.setText(R.id.tvRate, yapanRecd[3]);
                }

            }
        };
        adapterRead = new FullListViewAdapter<String>(llRead, null, R.layout.item_yapankdetail) {
            @Override
            public void onBind(BaseViewHolder holder, String s, int position) {
                // Custom red tags become font tags before Html.fromHtml, so "a<red>b</red>"
                // renders b in #DD4A4A.
                s = s.replace("<red>", "<font color=\"#DD4A4A\">");
                s = s.replace("</red>", "</font>");
                holder.setText(R.id.tv_content, Html.fromHtml(s));

            }
        };
        yapankingView = (YapankingView) findViewByID(R.id.lv_yaframe);
        tvWindrawLose = (ShapeCornerBgView) findViewByID(R.id.tv_result);

    }

    @Override
    public void onClick(View v) {
        // rl_head is the only id registered in setClickIDs.
        switch (v.getId()) {
            case R.id.rl_head:
                FBallDetailFragment_new.launch(mContext, fid, "panhelper");
                break;
        }
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fid", fid);
        NetRequest.post("20060", params, this);
    }

    /**
     * Pads a score with spaces, or gives one space when it is null or empty, so the vs line keeps
     * its separators: scores "2" and null give "H 2 - A".
     */
    private String nullstring(String s) {
        return (null == s || s.equals("")) ? " " : " " + s + " ";
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
        // Read only after super.onSuccess has handled the entity.
        DetailObject detail = getDataItem();
        ((TextView) findViewByID(R.id.tv_lname)).setText(detail.lname + " " + detail.vstime);
        ((TextView) findViewByID(R.id.tv_vs)).setText(detail.hname + nullstring(detail.hscore)
                + "-" + nullstring(detail.ascore) + detail.aname);

        TextView tv001 = (TextView) findViewByID(R.id.tv_001);
        TextView tv002 = (TextView) findViewByID(R.id.tv_002);
        TextView tv003 = (TextView) findViewByID(R.id.tv_003);
        // Each row is a home value, a handicap and an away value; the three handicaps here are the
        // same handi, newhandi and nowhandi that the chart receives below.
        tv001.setText(detail.homemoneyline + "  " + detail.handi + "  " + detail.awaymoneyline);
        tv002.setText(detail.result1 + "  " + detail.newhandi + "  " + detail.result2);
        tv003.setText(detail.nowhomemoneyline + "  " + detail.nowhandi + "  " + detail.nowawaymoneyline);

        // When result is empty the badge keeps whatever it showed before.
        if (!TextUtils.isEmpty(detail.result)) {
            MainjobUtils.setRoundResultText(tvWindrawLose, detail.result);
        }

        // Home counts as favored when hname equals name; handi, newhandi and nowhandi become the
        // chart's first, theoretical and live handicaps.
        yapankingView.setDatas(detail.hname.equals(detail.name), detail.handi, detail.newhandi, detail.nowhandi);

        LogUitls.print(detail.handilist);
        // Each adapter fills its own LinearLayout from these lists.
        adapterRecd.setDatas(detail.handilist);
        adapterRead.setDatas(detail.qqsdnote);

    }

    public static void launch(Context mContext, String fid) {
        AppLauncherUtils.startFragment(mContext, AsiaHelperDetailFragment.class, fid);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.rl_head};
    }

    @Override
    protected int setBodyID() {
        return R.layout.view_yapan_detail;
    }
}
