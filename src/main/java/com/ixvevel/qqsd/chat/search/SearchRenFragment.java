/*
 * Screen that searches users by nickname and shows the results in a paged list. initTitleBarView
 * wires the views, the adapter and the listeners. search() clears the results, stores the trimmed
 * query, shows a "searching" message, resets the pager to 1 and calls getData(). getData() posts
 * the page, the page size and the nickname to "other/legalsearchuser" and appends the parsed items
 * to listData, the list shared with the adapter; the list view's refresh callback also calls
 * getData() with its current pager. Follow taps run a login check and then AttPersonManager, and
 * on success the item is updated in place. Row taps open the person's main page.
 */
package com.ixvevel.qqsd.chat.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索昵称
 */
@NameAnno(name = "首页→搜索昵称")
public class SearchRenFragment extends IBaseTitleBarFragment {
    EditText editText;
    PulltoRefreshAAMListView listView;
    TextView viewEmpty;
    TextView tvok;
    SearchRenAdapter adapter;
    /**
     * Same instance handed to the adapter and to listView.initAllDatas, so appending here or
     * clearing through the adapter affects both.
     */
    List<SearchRenItem> listData;
    /**
     * Kept apart from the edit text, so later pages keep querying the last submitted nickname even
     * after the text is edited.
     */
    String searchString;


    private View.OnClickListener onAttClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The follow request runs only when isLoginAndRedict returns true.
            if (LoginManager.isLoginAndRedict(mContext)) {
                // The Integer tag that the adapter set on viewAtt1; it indexes listData directly
                // because the tag holds the adapter position.
                final int position = (int) v.getTag();
                final SearchRenItem RenItem = listData.get(position);

                AttPersonManager.create(mContext)
                        .setUserID(RenItem.userid)
                        .setUserName(RenItem.nickname)
                        .startFollow(true, new IComCallBacks<Boolean>() {
                            @Override
                            public void call(Boolean obj) {
                                // Updates the item locally instead of fetching again: e.g. fans 9
                                // becomes 10 and the row switches to the followed view on redraw.
                                // The Boolean passed to the callback is not checked.
                                RenItem.fans++;
                                RenItem.isfllowed = "1";
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        }
    };


    @Override
    protected void initTitleBarView() {
        editText = findViewByID(R.id.et_searchcontent);
        listView = findViewByID(R.id.lsv_seek);
        listView.setHasEmptyLayout(false);
        // Must exist before the adapter and initAllDatas receive it below, since they share this
        // reference.
        listData = new ArrayList<>();
        viewEmpty = findViewByID(R.id.tv_seekng);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint("搜索昵称");
        tvok = findViewByID(R.id.tv_back);
        tvok.setOnClickListener(this);

        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftKeyboard(mContext, editText);
            }
        }, 200);

        adapter = new SearchRenAdapter(mContext, listData);
        adapter.setOnAttClickListener(onAttClickListener);

        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(false);
        // Also sent as the pagesize parameter in getData, so 10 results are requested per page.
        listView.setPagerCount(10);
        listView.setOnTapListener(new PulltoRefreshAAMListView.OnTapListener() {
            @Override
            public void onTap() {
                Tools.hideSoftKeyboard(mContext);
            }
        });

        // Ties listData and the adapter to the list's paging; its refresh callback fetches the
        // page that listView.getPager() currently holds.
        listView.initAllDatas(listData, false, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the message, including "no results" and "network error", while
                // the list's own visibility is left as it was.
                if (viewEmpty.getVisibility() == View.VISIBLE) {
                    viewEmpty.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN makes one Enter press start one search rather than
                // two (down and up); returning false lets the event continue to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return false;
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts header rows so pos indexes listData; taps on header or footer rows
                // fall outside the bounds check and are ignored.
                int pos = position - listView.getHeaderCounts();
                if (pos >= 0 && pos < listData.size()) {
                    SearchRenItem RenItem = listData.get(pos);
                    PersonMainInfoFragment.launch(mContext, RenItem.userid);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            // A blank query returns before search(), so existing results stay; Enter on blank text
            // instead reaches search(), which clears the list first.
            if (editText.getText().toString().trim().length() == 0) {
                return;
            }
            search();
        }
    }

    private void search() {
        // Clears before the query is checked, so a blank query still empties the list and shows
        // nothing.
        adapter.clear();
        String value = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            searchString = value;
            viewEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            viewEmpty.setText("正在搜索...");
            // Resetting to page 1 makes getData fetch the first page, and an empty first page
            // shows the "no results" message.
            listView.setPager(1);
            getData();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_search_people;
    }


    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "1");
        params.put("page", listView.getPager() + "");
        params.put("pagesize", listView.getPagerCount() + "");
        params.put("nickname", searchString);

        NetBuilder.create(mContext)
                .asNewApi()
                .addAll(params)
                .start("other/legalsearchuser", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // entity.data is parsed as a JSON array of SearchRenItem.
                        List<SearchRenItem> lists = JSON.parseArray(entity.data, SearchRenItem.class);
                        if (lists.size() > 0) {
                            // Appends rather than replaces, so pages add up; search() and
                            // onGetActivityResult clear the list before a fresh first page.
                            listData.addAll(lists);
                            adapter.setDatas(listData);
                            viewEmpty.setVisibility(View.GONE);
                            listView.onPullUpDownComplete();
                            listView.setVisibility(View.VISIBLE);
                            listView.clearFocus();
                        } else {
                            // An empty first page means no match at all; an empty later page only
                            // ends paging through setHasMoreData(false).
                            if (listView.getPager() == 1) {
                                viewEmpty.setText("暂无匹配的搜索结果");
                                viewEmpty.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                listView.setHasMoreData(false);
                                listView.onPullUpDownComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // Hides the list whatever the page, so results already loaded are hidden
                        // behind the error text.
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText("网络错误");
                        listView.onPullUpDownComplete();
                        listView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Any OK result clears the list and reloads through the list view, whatever the
        // requestCode.
        if (isResultOK) {
            adapter.clear();
            listView.doGetData();
            LogUitls.print("登陆成功");
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }
}
