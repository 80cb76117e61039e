/*
 * Shows the odds detail rows for one bookmaker company, picked from a list handed over in the host
 * activity's intent extras, and reloads when the user picks another company. initTitleBarView
 * reads the extras, labels the headers for the current type and starts the first load through
 * getDatas. getDatas clears the matching list and sends a request tagged with the type. onSuccess,
 * or onError when it carries data, parses the reply into the list for that type, and addDatas
 * pushes it into llContent for types 1 and 4 or into llContent2 for types 2 and 3.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.model.match.odds.AsiaInfo;
import com.ixvevel.qqsd.model.match.odds.BigSmallInfo;
import com.ixvevel.qqsd.model.match.odds.OddsObject;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赔率详情
 */

public class OddsInfoFragment extends IBaseTitleBarFragment implements NetCallback {
    /**
     * Column titles inside headerViewTitle; types 2 and 3 relabel the first three, and the fourth
     * keeps its layout text.
     */
    private TextView[] mtvtitle = new TextView[4];
    /**
     * Position of the chosen company, used both as the checked row in the company list and,
     * through listID, as the "cid" request parameter.
     */
    private int index = 0;
    /**
     * Stays 1 when there are no extras; it picks the header labels, the list view, the adapter and
     * the parser, and values 1 and 4 share one path.
     */
    private int type = 1;
    /**
     * Only lid gets an initial ""; fid stays null until the extras set it.
     */
    private String fid,lid = "";
    private List<OddsObject> europeArrayList;
    private List<AsiaInfo> asiaArrayList;
    private List<BigSmallInfo> bigSmallArrayList;
    /**
     * Read at the same index: the row the user taps in listCompany selects the id taken from
     * listID.
     */
    public ArrayList<String> listCompany,listID;
    private View headerViewTitle,headerView;
    /**
     * llContent shows types 1 and 4, llContent2 shows types 2 and 3, and listViewCompany is the
     * company picker.
     */
    private ListView llContent,llContent2,listViewCompany;
    private View viewDataNull;
    private CompanyAdapter adapterCompany;
    private int colorBlue;
    @Override
    public int setLayoutID() {
        return R.layout.activity_oddsinfo;
    }

    @Override
    protected void initTitleBarView() {
        listViewCompany = (ListView) findViewById(R.id.lv_oddsinfo_company);
        // Inflated without a parent so that getDatas can attach it later as the header of
        // llContent2.
        headerViewTitle = View.inflate(mContext, R.layout.view_odd_detail_header, null);
        mtvtitle[0]=(TextView) headerViewTitle.findViewById(R.id.title001);
        mtvtitle[1]=(TextView) headerViewTitle.findViewById(R.id.title002);
        mtvtitle[2]=(TextView) headerViewTitle.findViewById(R.id.title003);
        mtvtitle[3]=(TextView) headerViewTitle.findViewById(R.id.title004);
        llContent=(ListView) findViewById(R.id.ll_content);
        llContent2=(ListView) findViewById(R.id.ll_content2);
        viewDataNull=findViewById(R.id.textViewDataNull);
        colorBlue=getResources().getColor(R.color._75ACDA);
        // When there are no extras, type stays 1 and listCompany and listID stay null.
        Bundle extras = this.mContext.getIntent().getExtras();
        if(extras!=null) {
            type = extras.getInt("id1");
            if(type==1){
                llContent.setVisibility(View.VISIBLE);//欧赔
            }else if(type==2){//亚赔
                mtvtitle[0].setText(getResources().getString(R.string.odds_shui));
                mtvtitle[1].setText(getResources().getString(R.string.odds_pan));
                mtvtitle[2].setText(getResources().getString(R.string.odds_shui));
            }else if(type==3){//大小
                mtvtitle[0].setText(getResources().getString(R.string.odds_da));
                mtvtitle[1].setText(getResources().getString(R.string.odds_pan));
                mtvtitle[2].setText(getResources().getString(R.string.odds_xiao));
            }else if(type==4){
                llContent.setVisibility(View.VISIBLE);
            }
            listCompany=(ArrayList<String>) extras.get("id2");
            listID=(ArrayList<String>) extras.get("id3");
            index=extras.getInt("id4");
            fid=extras.getString("id5");

        }
        headerView=findViewById(R.id.ll_top);
        // The three labels of the ll_top header; type 4 assigns no texts and keeps the layout's
        // own.
        int[]idtitle={R.id.tv_title01,R.id.tv_title02,R.id.tv_title03};
        TextView[]titles=new TextView[3];
        for (int i=0;i<titles.length;i++){
            titles[i]=(TextView) headerView.findViewById(idtitle[i]);
        }
        String[]strTitles=null;
        switch (type){
            case 1://欧赔
                strTitles=new String[]{"胜","平","负"};
                break;
            case 2://亚赔
                strTitles=new String[]{"主赢","走盘","客赢"};
                break;
            case 3://大小
                strTitles=new String[]{"大球","小球",""};
                // Type 3 has only two outcomes, so the third title and the two ll_bigsmall rows
                // are hidden.
                titles[2].setVisibility(View.GONE);
                headerView.findViewById(R.id.ll_bigsmall1).setVisibility(View.GONE);
                headerView.findViewById(R.id.ll_bigsmall2).setVisibility(View.GONE);
                break;
            case 4:
                break;
        }
        if(strTitles!=null) {
            for (int i=0;i<strTitles.length;i++){
                titles[i].setText(strTitles[i]);
            }
        }
        TextView tvAll=(TextView) headerView.findViewById(R.id.tv_alldrawrate);
        TextView tvSame=(TextView) headerView.findViewById(R.id.tv_samedrawrate);
        // Only type 3 recolours the two rate labels with the blue read earlier.
        if(type==3){
            tvAll.setTextColor(colorBlue);
            tvSame.setTextColor(colorBlue);
        }
        adapterCompany=new CompanyAdapter(mContext,listCompany);
        adapterCompany.setCheckedId(index);
        listViewCompany.setAdapter(adapterCompany);
        // Scrolls the picker so that the preselected company is visible.
        listViewCompany.setSelection(index);
        listViewCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the row that is already selected does nothing, so it sends no repeat
                // request.
                if(index==i)return;
                adapterCompany.setCheckedId(i);
                adapterCompany.notifyDataSetChanged();
                // index must change before getDatas, because the request reads listID.get(index).
                index=i;
                getDatas();
            }
        });
        getDatas();
    }

    private void getDatas(){
        // Hides the empty view and the ll_top header before every load; among these methods only
        // isEmptyData shows that header again.
        viewDataNull.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        if(type==1||type==4){
            // The adapter and its header are made once, on the first load, so later loads do not
            // add a second header. The local headerView here shadows the field.
            if(oddDetailERAdapter == null){
                View headerView=View.inflate(mContext, R.layout.view_odd_detail_header_europe, null);
                llContent.addHeaderView(headerView);
                oddDetailERAdapter =new OddDetailERAdapter(mContext);
                llContent.setAdapter(oddDetailERAdapter);
            }
            // The list is hidden and emptied while loading so that the previous company's rows do
            // not show; addDatas makes it visible again.
            llContent.setVisibility(View.GONE);
            oddDetailERAdapter.clearDatas();
        }else{
            if(oddDetailOhterAdapter == null){
                llContent2.addHeaderView(headerViewTitle);
                oddDetailOhterAdapter =new OddDetailOhterAdapter(mContext);
                llContent2.setAdapter(oddDetailOhterAdapter);
            }
            llContent2.setVisibility(View.GONE);
            oddDetailOhterAdapter.clearDatas();
        }
        showDialogForLoading();
        // setFlag(type) tags the request so the callbacks know which model to parse into, and
        // "sweet" sends the type as well. listID must be non-null and must hold index, or the get
        // call throws.
        NetBuilder.create(mContext)
                .asNewApi()
                .add("fid",fid)
                .add("cid", listID.get(index))
                .add("fid",fid)
                .add("sweet",type)
                .setFlag(type)
                .start("tpeilv/peardetail",this);


    }
    /**
     * 按类型把三个值放入对应的参数键
     * 欧赔: win / draw / lost
     * 亚赔: up / pan / down
     * 大小: big / handi / small
     */
    private void getHistoryData(int type,String up,String pan,String down){
        // Puts fid and cid into the map, then the three values under keys that depend on the type.
        // For example, type 2 with "0.9", "0.5" and "1.0" gives up=0.9, pan=0.5 and down=1.0, and
        // type 4 adds nothing.
        Map<String,String> dataMap=new HashMap();
        dataMap.put("fid",fid);
        dataMap.put("cid",listID.get(index));
        switch (type){
            case 1://欧赔
                dataMap.put("win",up);
                dataMap.put("draw",pan);
                dataMap.put("lost",down);
                break;
            case 2://亚赔
                dataMap.put("up",up);
                dataMap.put("pan",pan);
                dataMap.put("down",down);
                break;
            case 3://大小
                dataMap.put("big",up);//大球
                dataMap.put("handi",pan);
                dataMap.put("small",down);//小球
                break;
            case 4:
                break;
        }

    }

    private void addDatas(){
        // This branch never touches llContent2, which getDatas has already hidden.
        if(type==1||type==4){
            llContent.setVisibility(View.VISIBLE);//欧赔
            oddDetailERAdapter.setDatas(europeArrayList);
        }else if(type==2){//亚赔
            llContent.setVisibility(View.GONE);
            llContent2.setVisibility(View.VISIBLE);
            oddDetailOhterAdapter.setDataAsia(asiaArrayList);
        }else if(type==3){//大小
            llContent.setVisibility(View.GONE);
            llContent2.setVisibility(View.VISIBLE);
            oddDetailOhterAdapter.setDataBS(bigSmallArrayList);
        }
    }
    //按请求标记解析返回的数据
    @Override
    public void onSuccess(NetEntity response) throws Exception {
        String data=response.getData();
        // The loading dialog is hidden before parsing, so it is gone even if parsing throws.
        hideDialogForLoading();
        // The flag is compared with autoboxed Integer values such as the one setFlag(type) sent; a
        // flag outside 1 to 4 leaves the lists unchanged.
        if(response.getFlag().equals(1)||response.getFlag().equals(4)){
            europeArrayList= JSON.parseArray(data, OddsObject.class);
                addDatas();
        }else if(response.getFlag().equals(2)){
            asiaArrayList= JSON.parseArray(data,AsiaInfo.class);
                addDatas();
        }else if(response.getFlag().equals(3)){
            bigSmallArrayList= JSON.parseArray(data,BigSmallInfo.class);
                addDatas();
        }
    }
    /**
     * 请求错误时解析返回的数据并显示
     */
    @Override
    public void onError(NetEntity response) throws Exception {
        hideDialogForLoading();
        // Acts only when the flag matches the current type and data is present; otherwise the
        // method just hides the dialog.
        if(response.getFlag().equals(type) && !response.isDataEmpty()) {
            switch (type){
                case 1://欧赔
                    europeArrayList= JSON.parseArray(response.getData(),OddsObject.class);
                    if(europeArrayList.size()>0){
                        // The last row's three values go to getHistoryData; an empty list skips
                        // this step.
                        OddsObject bean=europeArrayList.get(europeArrayList.size()-1);
                        getHistoryData(type,bean.win,bean.draw,bean.lost);
                    }
                    break;
                case 2://亚赔
                    asiaArrayList= JSON.parseArray(response.getData(),AsiaInfo.class);
                    if(asiaArrayList.size()>0){
                        AsiaInfo bean=asiaArrayList.get(asiaArrayList.size()-1);
                        getHistoryData(type,bean.home,bean.handi,bean.away);
                    }
                    break;
                case 3://大小
                    bigSmallArrayList= JSON.parseArray(response.getData(),BigSmallInfo.class);
                    if(bigSmallArrayList.size()>0){
                        BigSmallInfo bean=bigSmallArrayList.get(bigSmallArrayList.size()-1);
                        getHistoryData(type,bean.big,bean.handi,bean.small);
                    }
                    break;
                case 4:
                    break;
            }
            // For type 4 the switch parses nothing, so addDatas shows whatever europeArrayList
            // already holds.
            addDatas();
        }
    }

    /**
     * 统计'-'的个数判断数据是否为空，为空时隐藏数据表头
     */
    private boolean isEmptyData(String s){
        // Counts the '-' characters in s. Types 1, 2 and 4 count as empty at 12 or more, and type
        // 3 at 8 or more. For example, 12 dashes with type 2 hide headerView and return true,
        // while 11 dashes show it and return false.
        char[]sc=s.toCharArray();
        int count=0;
        for(char c:sc){
            if(c=='-')count++;
        }
        LogUitls.print("fen_isEmptyData","type="+type+"///count="+count);
        if(((type==1||type==2||type==4)&&count>=12)||
                type==3&&count>=8){
            headerView.setVisibility(View.GONE);
            return true;
        }
        headerView.setVisibility(View.VISIBLE);
        return false;
    }
    /**
     * Both adapters are null until getDatas first runs for their type.
     */
    OddDetailOhterAdapter oddDetailOhterAdapter;
    OddDetailERAdapter oddDetailERAdapter;
}
