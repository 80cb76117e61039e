/*
 * Shows the users the current user follows as a paged list. setAPIRequest posts request 20003 with
 * othertype 1, the list view's page number and page size, and the logged-in uid. onSuccess
 * flattens the grouped reply into one list and hands it to the list view, which shows it through
 * FansItemAdapter. Tapping a row opens that user's home page by userid.
 */
package com.ixvevel.qqsd.usercenter.attention;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.fans.FansItemAdapter;
import com.ixvevel.qqsd.usercenter.fans.UserFandataObjet;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的关注:我关注的用户 (20003, 与 @球友 同一接口,按分组返回)
 */
@NameAnno(name = "我的关注")
public class UserAttMainFragment extends IBasePullListViewFragment<UserFandataObjet> {

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        getTitleBar().setTitleText("我的关注");
        listView.setEmptyViewOfDoubleLine(R.string.empty_msg_mine_attention);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("othertype", "1");
        // Page number and page size are read from the list view when the request is built, so the
        // list view holds the paging state and this method only copies it.
        maps.put("pageno", listView.getPager() + "");
        maps.put("pagesize", listView.getPagerCount() + "");
        maps.put("uid", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20003", maps, this);
    }

    /**
     * 数据按分组 key 返回,每个 key 下是一组用户,按 key 的顺序合并成一页
     */
    @Override
    public void onSuccess(NetEntity result) throws Exception {
        // An empty reply is passed on as null instead of being parsed.
        if (result.isDataEmpty()) {
            listView.setDataFromNetWork(null);
        } else {
            JSONObject jsonObject = new JSONObject(result.data);
            // Each key maps to a JSON array of users, and the arrays are appended in the order
            // keys() returns them. For example, key a with 2 users followed by key b with 3 users
            // gives one page of 5 rows.
            Iterator it = jsonObject.keys();
            List<UserFandataObjet> mergeList = new ArrayList<>();
            while (it.hasNext()) {
                mergeList.addAll(JSON.parseArray(jsonObject.getString(it.next().toString()), UserFandataObjet.class));
            }
            listView.setDataFromNetWork(mergeList);
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<UserFandataObjet> listDatas) {
        return new FansItemAdapter(context, listDatas);
    }

    @Override
    protected void onItemClickSafely(UserFandataObjet data, int position) {
        PersonMainInfoFragment.launch(mContext, data.userid);
    }
}
