/*
 * Paged list for choosing users to @, with the choices kept in mMapSelected as nickname to userid.
 * Each page is fetched with request "20003"; the grouped reply is merged into one list, and users
 * already chosen are marked checked. The search button opens ATFindFragment with the current map,
 * and its result replaces the choices and re-syncs the rows. The right-hand "确定" button returns
 * the map as the screen's result.
 */
package com.ixvevel.qqsd.chat.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@NameAnno(name = "圈子→@好友")
public class ATFragment extends IBasePullListViewFragment<ATItem> {

    /**
     * Keyed by nickname, so two users with the same nickname share one entry.
     */
    HashMap<String,String> mMapSelected = new HashMap<>();

    private final int REQUEST_CODE = 11;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setLeftText("取消").setTitleText("球友").setRightText("确定", this);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("othertype", "1");
        // Page number and page size come from the list view's pager, so each refresh or load-more
        // asks for the matching page.
        maps.put("pageno", listView.getPager() + "");
        maps.put("pagesize", listView.getPagerCount() + "");
        maps.put("uid", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20003", maps, this);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_search};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The confirm button returns the map even when it is empty.
            case R.id.tvRight:
                LogUitls.print("aa part",mMapSelected);
                mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(mMapSelected));
                mContext.finish();

                break;
            case R.id.tv_search:
                // The current map is passed on; ATFindFragment reads it from extra "id1" and
                // returns it under the same key.
                startFragmentForRestult(ATFindFragment.class, REQUEST_CODE,mMapSelected);
                break;
        }
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        if (result.isDataEmpty()) {
            // Passing null tells the list this page has no data.
            listView.setDataFromNetWork(null);
        } else {
            // The reply has the same grouped format as in ATFindFragment: an object whose values
            // are user arrays, merged in key order.
            JSONObject jsonObject = new JSONObject(result.data);
            Iterator it = jsonObject.keys();

            List<String> list = new ArrayList<>(1);
            while (it.hasNext()) {
                list.add(it.next().toString());
            }
            List<ATItem> mergeList = new ArrayList<>(1);
            List<ATItem> listItems;
            for (int i = 0; i < list.size(); i++) {
                listItems = JSON.parseArray(jsonObject.getString(list.get(i)), ATItem.class);
                mergeList.addAll(listItems);
            }
            // Rows are marked after merging, so users chosen earlier stay checked on newly loaded
            // pages.
            for (ATItem atItem : mergeList) {
                if (mMapSelected.containsKey(atItem.nickname)) {
                    atItem.checked = (true);
                }
            }
            listView.setDataFromNetWork(mergeList);
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        if(isResultOK) {
            if (REQUEST_CODE == requestCode) {
                HashMap<String, String> selectMaps = (HashMap<String, String>) data.getSerializableExtra("id1");
                LogUitls.print("aa",selectMaps);
                // A null result leaves the current selections as they are.
                if(selectMaps==null)
                    return;
                // A copy of the returned map replaces the selections (the map may be the very one
                // passed to the search screen), and items below follow it.
                mMapSelected = new HashMap<>(selectMaps);
                List<ATItem> lstItem = getListData();
                boolean isChange = false;
                // Sync goes both ways: an item unchecked during the search loses its check here,
                // and one checked there gains it.
                for (ATItem atItem : lstItem) {
                    boolean checked = selectMaps.containsKey(atItem.nickname);
                    if (atItem.checked != checked) {
                        atItem.checked = checked;
                        isChange = true;
                    }
                }
                // The list is redrawn only when at least one row changed.
                if (isChange)
                    getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ATItem> listData) {
        ATAdapter adapter = new ATAdapter(context, listData);
        // The callback keeps mMapSelected in step with the checkboxes.
        adapter.setComCallBacks(comCallBacks);
        return adapter;
    }
    @Override
    protected void onItemClickSafely(ATItem data, int position) {
        // Clicking an item opens the profile; checking goes through the adapter's frame listener.
        PersonMainInfoFragment.launch(mContext,data.userid);
    }

    private IComCallBacks<Integer> comCallBacks = new IComCallBacks<Integer>() {
        @Override
        public void call(Integer position) {
            // The adapter has already flipped the item; checked items are added and unchecked ones
            // removed by nickname.
            ATItem atItem = listData.get(position);
            if(atItem.checked){
                mMapSelected.put(atItem.nickname,atItem.userid);
            }else {
                mMapSelected.remove(atItem.nickname);
            }
        }
    };
    public ATFragment() {
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_at;
    }
}
