/*
 * Screen for one side's lineup details in a match. It reads the match id and the initial side from
 * the Intent and posts a request. From the "home" and "away" parts of the response it builds one
 * DetailOject per side. setData fills the top-player panel with its four stats, plus the starter
 * and substitute lists through two LineupdetailAdapter instances. Tapping either side's header
 * area switches the shown side, and tapping a list row opens that player's page. The type field
 * decides which side every refresh uses.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1.detail;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.CircularImageView;
import com.ixvevel.qqsd.view.listview.ShowAllListViewContent;

import java.util.ArrayList;
import java.util.HashMap;

public class LineupdetailActivty extends BaseActivity {
    /**
     * Intent extra key for the side shown first: 0 for home, 1 for away.
     */
    public static final String DetailDateType = "type";

    LinearLayout LvWvalue;
    LinearLayout LvHvalue;
    LinearLayout mLvPlayeframe;
    private LinearLayout mlvListframe;
    private TextView mtvNulldata;

    TextView TvHname;
    TextView TvWname;

    Button BtHframe;
    Button BtWframe;

    TextView TvHvalue;
    TextView TvWvalue;
    TextView TvHvalue001;
    TextView TvWvalue001;


    CircularImageView CimPlayerimg;
    TextView TvRole;
    TextView TvPlayer;
    TextView TvValue;
    ShowAllListViewContent SlvTibu;
    ShowAllListViewContent Slvshoufa;
    private LineupdetailAdapter mshoufaAdpter;
    private LineupdetailAdapter mtibuAdpter;
    private ScrollView slvFrame;
    private LinearLayout llContent1;
    private LinearLayout llContent2;

    /**
     * One parsed object per side. Each stays null until a response gives that side a non-"[]"
     * value.
     */
    DetailOject Hobject;
    DetailOject Wobject;

    /**
     * These list instances are shared with the adapters and the item-click handlers. setData
     * refills them in place, so a row's position indexes the list being shown.
     */
    private ArrayList<DetailOject.detaildata> msohfaObject = new ArrayList<DetailOject.detaildata>();
    private ArrayList<DetailOject.detaildata> mtibuObject = new ArrayList<DetailOject.detaildata>();


    /**
     * A home-area click sets type 0 and shows Hobject. An away-area click sets type 1 and shows
     * Wobject. Either side may still be null, which shows the empty state.
     */
    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.lv_lineup_hvalue:
                type = 0;
                setData(Hobject, type);

                LogUitls.print("ttt", "click1");

                break;
            case R.id.lv_lineup_wvalue:
                type = 1;
                setData(Wobject, type);
                LogUitls.print("ttt", "click2");

                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        setContentView(R.layout.activity_lineupdetail);
        LvWvalue = (LinearLayout) findViewById(R.id.lv_lineup_wvalue);
        LvHvalue = (LinearLayout) findViewById(R.id.lv_lineup_hvalue);
        mtvNulldata = (TextView) findViewById(R.id.tv_allnulldata);
        mLvPlayeframe = (LinearLayout) findViewById(R.id.lv_playeframe);
        mlvListframe = (LinearLayout) findViewById(R.id.lv_listframe);

        TvHname = (TextView) findViewById(R.id.tv_lineup_hname);
        TvWname = (TextView) findViewById(R.id.tv_lineup_wname);

        BtHframe = (Button) findViewById(R.id.bt_lineup_hfranme);
        TvHvalue = (TextView) findViewById(R.id.tv_lineup_hvalue);
        TvHvalue001 = (TextView) findViewById(R.id.tv_lineup_hvalue001);
        BtWframe = (Button) findViewById(R.id.bt_lineup_wfranme);
        TvWvalue = (TextView) findViewById(R.id.tv_lineup_wvalue);
        TvWvalue001 = (TextView) findViewById(R.id.tv_lineup_wvalue001);

        CimPlayerimg = (CircularImageView) findViewById(R.id.cim_lineup_playerimg);
        TvRole = (TextView) findViewById(R.id.tv_lineup_role);
        TvPlayer = (TextView) findViewById(R.id.tv_lineup_player);
        TvValue = (TextView) findViewById(R.id.tv_lineup_value);
        SlvTibu = (ShowAllListViewContent) findViewById(R.id.sa_lineup_tibu);
        Slvshoufa = (ShowAllListViewContent) findViewById(R.id.sa_lineup_shoufa);

        llContent1 = (LinearLayout) findViewById(R.id.ll_content);
        llContent2 = (LinearLayout) findViewById(R.id.ll_content2);
        slvFrame = (ScrollView) findViewById(R.id.slv_frame);
    }

    @Override
    protected void initilizeViewAndData() {
        Intent it = getIntent();
        // A missing extra gives 0, so the home side is shown by default.
        type = it.getIntExtra(DetailDateType, 0);
        HashMap<String, String> parmaMap = new HashMap<>();
        // The request sends the "id1" extra under the key "fid".
        parmaMap.put("fid", it.getStringExtra("id1"));
        postData("41106", parmaMap, false);
        // The shown side's button and value texts are disabled and the other side's are enabled.
        // For type 1, the away controls are disabled. setData repeats this same switch.
        if (type == 1) {
            BtHframe.setEnabled(true);
            TvHvalue.setEnabled(true);
            TvHvalue001.setEnabled(true);
            BtWframe.setEnabled(false);
            TvWvalue.setEnabled(false);
            TvWvalue001.setEnabled(false);
        } else {
            BtHframe.setEnabled(false);
            TvHvalue.setEnabled(false);
            TvHvalue001.setEnabled(false);

            BtWframe.setEnabled(true);
            TvWvalue.setEnabled(true);
            TvWvalue001.setEnabled(true);
        }
        // Each adapter gets the same list object that setData later clears and refills.
        mshoufaAdpter = new LineupdetailAdapter(mContext, msohfaObject);
        Slvshoufa.setAdapter(mshoufaAdpter);

        mtibuAdpter = new LineupdetailAdapter(mContext, mtibuObject);
        SlvTibu.setAdapter(mtibuAdpter);

    }

    @Override
    protected void setOnListener() {
        LvWvalue.setOnClickListener(this);
        LvHvalue.setOnClickListener(this);
        // Opens the player page with the tapped substitute's playerid. Any exception, such as a
        // stale position, is caught and ignored.
        SlvTibu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    PlayerMainFragment.launch(mContext, mtibuObject.get(position).playerid,"");
                }catch (Exception e){

                }

            }
        });
        // Works the same way for the starters list.
        Slvshoufa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    PlayerMainFragment.launch(mContext, msohfaObject.get(position).playerid,"");
                }catch (Exception e){

                }

            }
        });

    }

    /**
     * Shared by onClick_Child, getDataSuccess and getDataFinish to pick which side's object to
     * show.
     */
    private int type = 0;//0为主队，1为客队

    /**
     * Refreshes the whole detail area for one side. A null object hides the player and list panels
     * and shows the no-data text. Otherwise it fills the top player, the stats and both lists. In
     * both cases the scroll view goes back to the top.
     */
    private void setData(DetailOject object, int type) {

        if (type == 1) {
            BtHframe.setEnabled(true);
            TvHvalue.setEnabled(true);
            TvHvalue001.setEnabled(true);

            BtWframe.setEnabled(false);
            TvWvalue.setEnabled(false);
            TvWvalue001.setEnabled(false);
        } else {
            BtHframe.setEnabled(false);
            TvHvalue.setEnabled(false);
            TvHvalue001.setEnabled(false);

            BtWframe.setEnabled(true);
            TvWvalue.setEnabled(true);
            TvWvalue001.setEnabled(true);
        }
        if (object != null) {
            mLvPlayeframe.setVisibility(View.VISIBLE);
            mlvListframe.setVisibility(View.VISIBLE);
            mtvNulldata.setVisibility(View.GONE);


            LoaderFactory.getLoader().
                    loadPersonImage(CimPlayerimg, object.numberone.playerimg);
            TvRole.setText(object.numberone.role);
            TvPlayer.setText(object.numberone.player);
            TvValue.setText("€ " + object.numberone.value);
            DetailOject.Numberone numberong = object.numberone;
            // Four stat slots are filled by index from the paired val/key fields and three view-id
            // arrays. A slot is skipped entirely when its key is null.
            if (!Tools.isObjectEmpty(numberong)) {
                String result[] = new String[]{numberong.val1, numberong.val2, numberong.val3, numberong.val4};
                String role[] = new String[]{numberong.key1, numberong.key2, numberong.key3, numberong.key4};
                int one[] = new int[]{R.id.tv_lineup_value001,
                        R.id.tv_lineup_value002,
                        R.id.tv_lineup_value003,
                        R.id.tv_lineup_value004};
                int two[] = new int[]{R.id.tv_lineup_value001unit,
                        R.id.tv_lineup_value002unit,
                        R.id.tv_lineup_value003unit,
                        R.id.tv_lineup_value004unit};
                int three[] = new int[]{R.id.tv_lineup_value001key,
                        R.id.tv_lineup_value002key,
                        R.id.tv_lineup_value003key,
                        R.id.tv_lineup_value004key};
                int num = result.length;
                int temp;
                for (int i = 0; i < num; i++) {
                    if (role[i] != null) {
                        // The unit depends on the key. A key containing "率" gets "%", otherwise
                        // "次", or the default text when the value is null.
                        temp = role[i].indexOf("率");
                        // A null or empty value leaves the number text as it was before. Otherwise
                        // "次" and "%" are stripped, so "12次" shows as 12 with the unit in its own
                        // view.
                        if (result[i] != null && !"".equals(result[i])) {
                            ((TextView) findViewById(one[i])).setText(result[i].replace("次", "").replace("%", ""));
                        }
                        TextView tvTemp = ((TextView) findViewById(two[i]));
                        if (temp != -1) {
                            tvTemp.setText("%");
                        } else {
                            if (result[i] == null) {
                                tvTemp.setText(R.string.default_text);
                            } else {
                                tvTemp.setText("次");
                            }
                        }
                        ((TextView) findViewById(three[i])).setText(role[i]);
                    }
                }
                // Only an exactly empty player name hides the top-player frame. A null name keeps
                // it visible.
                if ("".equals(numberong.player)) {
                    mLvPlayeframe.setVisibility(View.GONE);
                } else {
                    mLvPlayeframe.setVisibility(View.VISIBLE);
                }
            }


            // The lists are cleared and refilled rather than replaced, which keeps the adapters
            // and click handlers on the same instances.
            msohfaObject.clear();
            msohfaObject.addAll(object.shoufa);
            mshoufaAdpter.setData(msohfaObject, type);

            mtibuObject.clear();
            mtibuObject.addAll(object.substitute);
            mtibuAdpter.setData(mtibuObject, type);

        } else {
            mLvPlayeframe.setVisibility(View.GONE);
            mlvListframe.setVisibility(View.GONE);
            mtvNulldata.setVisibility(View.VISIBLE);
        }


        // Resets the scroll right away, then posts a second reset 20 ms later on a Handler for the
        // current thread. This only happens when the view's vertical scale is not 0.
        slvFrame.scrollTo(0, 0);
        if (slvFrame.getScaleY() != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slvFrame.scrollTo(0, 0);

                }
            }, 20);
        }


    }

    /**
     * Reads the "home" and "away" strings and converts each with Tools.stringArray2Object before
     * fastjson parses it into a DetailOject. It then fills both header names and values, and
     * finally shows the side selected by type.
     */
    @Override
    protected void getDataSuccess(String apiID, String resultStr, String params) throws Exception {
        JsonUtil util = new JsonUtil(resultStr);
        String h = util.getString("home");
        String w = util.getString("away");

        // A side sent as "[]" is not parsed and keeps its previous object, null on first load.
        // A null object leaves that side's name as it was and shows "-" for its value.
        String result = "";
        if (!"[]".equals(h)) {
            result = Tools.stringArray2Object(h, DetailOject.class);
            Hobject = JSON.parseObject(result, DetailOject.class);
        }
        if (!"[]".equals(w)) {
            result = Tools.stringArray2Object(w, DetailOject.class);
            Wobject = JSON.parseObject(result, DetailOject.class);
        }

        if (Hobject != null) {
            TvHname.setText(Hobject.name);
        }
        if (Wobject != null) {
            TvWname.setText(Wobject.name);
        }

        // The home value counts as empty only when it is exactly "". The away check below first
        // strips every "-", so "-" or "--" also shows "-".
        if (Hobject == null || "".equals(Hobject.value)) {
            TvHvalue.setText("-");
        } else {
            TvHvalue.setText("€ " + Hobject.value);
        }
        if (Wobject == null || "".equals(Wobject.value.replace("-", ""))) {
            TvWvalue.setText("-");
        } else {
            TvWvalue.setText("€ " + Wobject.value);
        }
        setData((type == 0 ? Hobject : Wobject), type);
    }

    /**
     * Forces the empty state first. The setData call then re-shows the panels only when the
     * selected side's object is not null.
     */
    @Override
    protected void getDataFinish(String apiID, String stateCode) throws Exception {
        mLvPlayeframe.setVisibility(View.GONE);
        mlvListframe.setVisibility(View.GONE);
        mtvNulldata.setVisibility(View.VISIBLE);
        setData((type == 0 ? Hobject : Wobject), type);
    }

    /**
     * Does nothing on error, so whatever the screen already shows stays as it is.
     */
    @Override
    protected void getDataError(String apiID, String resultStr, String params) throws Exception {

    }

    @Override
    protected String getTitleName() {
        // Title string supplied to the base activity.
        return "比分内页->阵容详情";
    }

}
