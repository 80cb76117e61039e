/*
 * Search screen for picking users to @. It receives a nickname-to-userid map in the intent extra
 * "id1" and searches with request "20003" each time the text changes. Results whose nickname is
 * already in the map appear checked, and checking or unchecking a row updates the map. The
 * right-hand label switches between "取消", "完成" and "搜索"; closing returns the map as the result
 * only if the user toggled something.
 */
package com.ixvevel.qqsd.chat.call;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@NameAnno(name = "@好友→查找粉丝")
public class ATFindFragment extends IBaseFragment implements NetCallback,
        AdapterView.OnItemClickListener {

    List<ATItem> listData;
    ATAdapter adapter;
    EditText editText;
    ListView listView;
    TextView viewEmpty;

    TextView tvCancel;
    /**
     * Set on the first toggle; it picks "完成" over "取消" and decides whether a result is returned.
     */
    boolean isClick = false;

    /**
     * The caller's map, keyed by nickname, so two users with the same nickname share one entry.
     */
    HashMap<String, String> hashMap;

    @Override
    protected void initView() {
        hashMap = (HashMap<String, String>) mContext.getIntent().getSerializableExtra("id1");
        listData = new ArrayList<>();
        editText = (EditText) findViewByID(R.id.et_searchcontent);
        listView = (ListView) findViewByID(R.id.lsv_seek);
        viewEmpty = (TextView) findViewByID(R.id.tv_seekng);

        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint("搜索您的球友昵称");
        tvCancel = (TextView) findViewByID(R.id.tv_back);
        tvCancel.setOnClickListener(this);
        // The keyboard call is posted to run 200 ms later instead of during initView.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftKeyboard(mContext,editText);
            }
        },200);
        adapter = new ATAdapter(mContext, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setComCallBacks(comCallBacks);
        editText.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                if(viewEmpty.getVisibility()==View.VISIBLE){
                    viewEmpty.setVisibility(View.GONE);
                }
                // Blank text shows the close label. Any other text searches on every change and
                // shows "搜索", so pressing the label also searches.
                if (editText.getText().toString().trim().length()==0){
                    tvCancel.setText(isClick?"完成":"取消");
                }else {
                    search();
                    tvCancel.setText("搜索");
                }
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN runs one search per Enter press; returning false lets
                // the key event carry on.
                if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
                    Tools.hideSoftKeyboard(mContext);
                    search();
                }
                return false;
            }
        });
    }
    private IComCallBacks<Integer> comCallBacks =new IComCallBacks<Integer>() {

        @Override
        public void call(Integer position) {
            // The adapter has already flipped the item when this runs.
            isClick = true;
            ATItem atItem = listData.get(position);
            // Checked items are added and unchecked ones removed, both keyed by nickname.
            if (atItem.checked) {
                hashMap.put(atItem.nickname, atItem.userid);
            } else {
                hashMap.remove(atItem.nickname);
            }
            tvCancel.setText(isClick?"完成":"取消");
        }

    };

    @Override
    public int setLayoutID() {
        return R.layout.fragment_search_att;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // The label decides what the button does: "取消" and "完成" close the screen, and "搜索"
                // runs a search.
                String s=tvCancel.getText().toString();
                if(s.equals("取消")||s.equals("完成")){
                    Tools.hideSoftKeyboard(mContext);
                    // Without a toggle no result is set, so the caller gets the default cancelled
                    // result and keeps its own map.
                    if(isClick)
                        mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(hashMap));
                    LogUitls.print("aa",hashMap);
                    mContext.finish();
                }else {
                    Tools.hideSoftKeyboard(mContext);
                    search();
                }
                break;
        }
    }

    private void search() {
        // Old results are cleared first; blank text sends no request, so the list stays empty.
        adapter.clear();
        final String search = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText("正在搜索...");
            HashMap<String, String> map = new HashMap<>();
            map.put("othertype", "1");
            map.put("kw", search);
            map.put("uid", AppSaveData.getUserVInfo().getUid());
            NetRequest.post("20003", map, new NetCallback() {
                @Override
                public void onSuccess(NetEntity result) throws Exception {
                    // Replies are dropped once the text has changed, e.g. a reply for "ab"
                    // arriving after "abc" was typed is ignored.
                    if (search.equals(editText.getText().toString().trim())) {
                        ATFindFragment.this.onSuccess(result);
                    }
                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    if (search.equals(editText.getText().toString().trim())) {
                        ATFindFragment.this.onError(entity);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        if (result.isDataEmpty()) {
            viewEmpty.setText("暂无匹配的球友");
            viewEmpty.setVisibility(View.VISIBLE);
            tvCancel.setText(isClick?"完成":"取消");
        } else {
            listData.clear();
            // The data is a JSON object whose values are arrays of users; each group is parsed and
            // appended in key order.
            JSONObject jsonObject = new JSONObject(result.data);
            Iterator it = jsonObject.keys();
            List<String> list = new ArrayList<>(1);
            while (it.hasNext()) {
                list.add(it.next().toString());
            }
            List<ATItem> listItems;
            // jsonObject.length() equals the number of keys collected into list, so each index has
            // a key.
            for (int i = 0; i < jsonObject.length(); i++) {
                //逐个键解析对应的球友列表
                listItems = JSON.parseArray(jsonObject.getString(list.get(i)), ATItem.class);

                for (ATItem atItem : listItems) {
                    // Users already chosen, here or by the caller, show as checked.
                    if (hashMap.containsKey(atItem.nickname)) {
                        atItem.checked = (true);
                    }
                }
                listData.addAll(listItems);
            }
            adapter.notifyDataSetChanged();
            viewEmpty.setVisibility(View.GONE);
            tvCancel.setText(isClick?"完成":"取消");
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        viewEmpty.setVisibility(View.VISIBLE);
        viewEmpty.setText("网络错误");
        tvCancel.setText("取消");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking an item opens the user's profile; checking is handled by the row frame's own
        // listener in the adapter.
        PersonMainInfoFragment.launch(mContext,listData.get(position).userid);
    }
}
