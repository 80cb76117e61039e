/*
 * A full-screen, top-aligned search dialog over a flat league list. Each text change is trimmed
 * first. Blank input clears the results and hides the delete icon and the no-result text;
 * otherwise the leagues whose MATCHGBNAME contains the text fill a result list shown through a
 * LeagueAdapter. Showing the dialog clears the text, and the watcher then resets the results.
 * Tapping a result closes the dialog, opens that league's info page and reports a statistics
 * event.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.dialog.IBaseEditDialog;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

public class SearchPPWindow extends IBaseEditDialog implements AdapterView.OnItemClickListener {

    private ListView listView;
    private EditText edtSearchcontent;
    private ImageView ivDelete;
    private TextView tvSeekng;
    /**
     * listDatas is the list the adapter was built on and is only cleared and refilled in place, so
     * notifyDataSetChanged is enough to redraw; listAll is the full list that is searched.
     */
    private List<LeagueItem> listDatas, listAll;
    private LeagueAdapter adapter;

    public SearchPPWindow(final Context mContext, List<LeagueItem> listAllData) {
        super(mContext);
        this.listAll = listAllData;
        this.listView = (ListView) findViewById(R.id.lsv_seek);
        this.edtSearchcontent = (EditText) findViewById(R.id.et_searchcontent);
        // textWatcher is set by a field initializer, so it already exists when the constructor
        // body runs.
        edtSearchcontent.addTextChangedListener(textWatcher);
        this.ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvSeekng = (TextView) findViewById(R.id.tv_seekng);
        /**
         * 搜索内容
         */
        listDatas = new ArrayList<>();

        adapter = new LeagueAdapter(mContext, listDatas);
        listView.setAdapter(adapter);

        //清除搜索内容
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which resets the results.
                edtSearchcontent.setText(null);
            }
        });
        listView.setOnItemClickListener(this);

        setFullScreen();
        getWindow().setGravity(Gravity.TOP);
        setFocusEditText(edtSearchcontent);
    }

    @Override
    public int[] setClickIDs() {
        // The back button and the frame both close the dialog through onClick.
        return new int[]{R.id.tv_back, R.id.rel_seekframe};
    }

    @Override
    public void show() {
        super.show();
        // Clears the previous search each time the dialog is shown; the watcher then calls
        // initViews.
        edtSearchcontent.setText(null);
    }


    /**
     * 初始化数据
     */
    public void initViews() {
        ivDelete.setVisibility(View.INVISIBLE);
        listDatas.clear();
        adapter.notifyDataSetChanged();
        tvSeekng.setVisibility(View.GONE);
        LogUitls.print("Tag", "初始化");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_seekframe:
            case R.id.tv_back:
                this.dismiss();
                break;
        }
    }

    private void filterHandle(String str) {
        listDatas.clear();
        for (int i = 0; i < listAll.size(); i++) {
            // A plain, case-sensitive substring match on the trimmed input.
            if (listAll.get(i).MATCHGBNAME.contains(str)) {
                listDatas.add(listAll.get(i));
            }
        }
        adapter.notifyDataSetChanged();

        // The no-result text is shown only when nothing matched.
        if (listDatas.size() == 0) {
            tvSeekng.setVisibility(View.VISIBLE);
        } else {
            tvSeekng.setVisibility(View.GONE);
        }
    }

    private TextWatcher textWatcher = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable editable) {
            String data = edtSearchcontent.getEditableText().toString();
            // Whitespace-only input counts as blank.
            if (0 == data.trim().length()) {
                initViews();
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                filterHandle(data.trim());
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // Dismissing does not change listDatas, so position still indexes the tapped row.
        dismiss();
        LeagueItem leagueItem = listDatas.get(position);
        LeagueInfoFragment.launch(mContext, leagueItem.MATCHID, leagueItem.SEASONID);

        DataStatisticsUtils.onEvent(mContext, "联赛", "联赛库-搜索");
    }


    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_seekbasketleague;
    }


}
