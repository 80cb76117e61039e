/*
 * Shows one match's history records for one bookmaker in a RecyclerView, and lets the user switch
 * to another bookmaker. initTitleBarView reads the match object and the type from the intent and
 * builds the adapter around two lists. It then posts two requests, "41114" for the bookmakers and
 * "41113" for the history, and both answer to this same callback. onSuccess tells them apart by
 * entity.api. The bookmaker list is kept for the picker dialog, and the history refills the
 * adapter. Picking a different bookmaker in SelectedCompany changes cid and requests the history
 * again.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "发观→动态同赔详情")
public class DynamicInfoFragment extends IBaseTitleBarFragment implements NetCallback {
    RecyclerView rvContent;
    private DynamicInfoAdapter adapter;
    /**
     * The first three history records when there are more than three. Otherwise it refers to the
     * same list object as footList.
     */
    private List<DyanmicInfoObject> headList;
    private List<DyanmicInfoObject> footList;
    private DyanmicObjcet dyamicObjcet;


    private List<CompanyObject> companyList;
    private SelectedCompany selectedCompany;

    private String cid;
    private String t;

    @Override
    protected View setBodyView(Context mContext) {
        rvContent = new RecyclerView(mContext);
        return rvContent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exchange_company) {
            // companyList stays null until a "41114" response arrives with data, so before that
            // the button does nothing.
            if (companyList == null) return;
            // The dialog is built once, on the first click, and reused after that. Its callback
            // reads cid and adapter when it runs.
            if (selectedCompany == null) {
                selectedCompany = new SelectedCompany(mContext, companyList, new IComCallBacks<CompanyObject>() {
                    @Override
                    public void call(CompanyObject obj) {
                        // Picking the bookmaker already shown is ignored, so it causes no reload.
                        if (!cid.equals(obj.getId())) {
                            cid = obj.getId();
                            adapter.setCompanyStr(obj.getName());
                            getData();
                        }
                    }
                });
            }
            // Flags the current bookmaker in the list before showing it, because cid may have
            // changed since the last time the dialog was shown.
            selectedCompany.setStr(cid);
            selectedCompany.show();
        }
    }

    @Override
    public void initTitleBarView() {
        // The "id1" extra must hold a DyanmicObjcet. The "id2" string goes to the server unchanged
        // and to the adapter as an int.
        dyamicObjcet = (DyanmicObjcet) mContext.getIntent().getSerializableExtra("id1");
        cid = dyamicObjcet.getCid();
        t = mContext.getIntent().getStringExtra("id2");
        getTitleBar().setTitleText(dyamicObjcet.getHname() + "-" + dyamicObjcet.getAname());
        // The lists must exist before the adapter is built, because the adapter is handed both of
        // them.
        headList = new ArrayList<>();
        footList = new ArrayList<>();
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.setHasFixedSize(true);
        adapter = new DynamicInfoAdapter(mContext, this, headList, footList, StringUtil.string2Int(t), rvContent);
        rvContent.setAdapter(adapter);
        adapter.setCompanyStr(dyamicObjcet.getCname());
        getCompanyData();
        getData();
    }

    private void getCompanyData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", dyamicObjcet.getFid());
        map.put("t", t);
        NetRequest.post("41114", map, this);
    }

    /**
     * Only the history request shows the loading dialog. The bookmaker request runs silently.
     */
    private void getData() {
        showDialogForLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", dyamicObjcet.getFid());
        map.put("cid", cid);
        map.put("t", t);
        NetRequest.post("41113", map, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        // An empty odds-history response clears both odds lists.
        if (entity.isDataEmpty()) {
            // An empty bookmaker response leaves companyList as it was, which is null on first
            // load.
            if ("41114".equals(entity.api)) return;
            headList.clear();
            footList.clear();
            adapter.setList(headList, footList);
            return;
        }
        if ("41114".equals(entity.api)) {
            companyList = JSON.parseArray(entity.data, CompanyObject.class);
        } else if ("41113".equals(entity.api)) {
            footList = JSON.parseArray(entity.data, DyanmicInfoObject.class);
            // For example, 5 records give headList records 0, 1 and 2, and footList keeps all 5.
            // With 3 or fewer records, both fields point to the same list.
            if (footList.size() > 3) {
                headList.clear();
                headList.add(footList.get(0));
                headList.add(footList.get(1));
                headList.add(footList.get(2));
            } else {
                headList = footList;
            }
            adapter.setList(headList, footList);
            hideDialogForLoading();
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        hideDialogForLoading();
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
