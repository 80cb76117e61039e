/*
 * Shows a full-screen search over all basketball leagues pinned to the top of the screen. Each
 * text change trims the query: an empty query clears the results and hides the delete icon, while
 * any other text refills the result list with every league whose name contains it and shows a "no
 * results" label when none match. Tapping a result closes the window and opens that league's info
 * page, and back or the outer frame only closes it. Each show clears the query, so every opening
 * starts empty.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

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
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

public class SearchPPWindow extends IBaseEditDialog implements AdapterView.OnItemClickListener{

    /**
     * The full league list to search; it is only read, never changed here.
     */
    private List<LeagueBItem> listAll;

    private ListView listView;
    private TextView tvSeekng;
    private EditText edtSearchcontent;
    private ImageView ivDelete;

    private LeagueBAdapter adapter;
    /**
     * Shared with the adapter, so results are changed in place and followed by
     * notifyDataSetChanged rather than replaced with a new list.
     */
    private List<LeagueBItem> listDatas;

    public SearchPPWindow(final Context context, List<LeagueBItem> listAll) {
        super(context);

        listView = (ListView) findViewById(R.id.lsv_seek);
        edtSearchcontent = (EditText) findViewById(R.id.et_searchcontent);
        // textWatcher is a field initializer, which Java runs after super(context) returns and
        // before this line, so it is already set here.
        edtSearchcontent.addTextChangedListener(textWatcher);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvSeekng = (TextView) findViewById(R.id.tv_seekng);

        this.listAll = listAll;
        listDatas = new ArrayList<>();
        adapter = new LeagueBAdapter(context, listDatas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearchcontent.setText(null);
            }
        });

        setFocusEditText(edtSearchcontent);
        setFullScreen();
        getWindow().setGravity(Gravity.TOP);
    }

    private TextWatcher textWatcher = new TextWatcherImpl() {

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field's text rather than s, trimmed, so a query of only spaces counts as
            // empty.
            final String searchStr = edtSearchcontent.getEditableText()
                    .toString().trim();
            if (searchStr.length() == 0) {
                initViews();
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                filterHandle(searchStr);
            }
        }
    };

    @Override
    public int[] setClickIDs() {
        return new int[] { R.id.tv_back, R.id.rel_seekframe };
    }

    @Override
    public void show() {
        super.show();
        // Clearing the text fires the watcher, which resets the results, so old matches never show
        // when the window reopens.
        edtSearchcontent.setText(null);
    }

    public void initViews() {

        // INVISIBLE rather than GONE keeps the delete icon's space so the input does not shift
        // when it appears.
        ivDelete.setVisibility(View.INVISIBLE);

        listDatas.clear();
        adapter.notifyDataSetChanged();
        tvSeekng.setVisibility(View.GONE);
        LogUitls.print("Tag", "初始化");

    }

    /**
     * 过滤处理
     */
    private void filterHandle(String searchStr) {

        listDatas.clear();
        int size = listAll.size();
        for (int i = 0; i < size; i++) {
            // A case-sensitive substring match on the league name; for example "杯" keeps every
            // league whose name contains 杯, in the order of listAll.
            if (listAll.get(i).lname.contains(searchStr)) {
                listDatas.add(listAll.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        if (listDatas.size() == 0) {
            tvSeekng.setVisibility(View.VISIBLE);
        } else {
            tvSeekng.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_seekframe:
            case R.id.tv_back:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        dismiss();
        // position indexes the filtered list, which is the adapter's own data, so it matches the
        // tapped row.
        LeagueBItem item = listDatas.get(position);
        LeagueBInfoFragment.launch(mContext, item.lid, item.sid);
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
