/*
 * Lets the user edit between two and six vote options as rows inside a LinearLayout, then returns
 * them joined by tabs as the activity result. Starting options come from the tab-separated intent
 * extra "id1"; without it, two blank rows are shown. A FullListViewAdapter renders listStrings
 * into the rows. Before each add or delete, saveVoteTexts copies typed text back into listStrings
 * so the rebind keeps it. updateUI swaps the add control for the limit hint, and on "完成"
 * getVoteContent reads the row EditTexts directly.
 */
package com.ixvevel.qqsd.chat.send;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发投票帖
 */
@NameAnno(name = "圈子→发投票帖")
public class VoteFragment extends IBaseTitleBarFragment {

    private LinearLayout llContent;
    private TextView addMoreVoteTextView,tvLasthit;
    FullListViewAdapter<String> adapter;
    /**
     * Row limit; the only guard against a seventh row is updateUI hiding the add control once the
     * list reaches this size.
     */
    final int MAX_SIZE = 6;
    List<String> listStrings = new ArrayList<>(MAX_SIZE);
    /**
     * True during the first bind pass. Every bind writes the item text into its EditText; typed text
     * is saved into listStrings before an add or delete, and getVoteContent reads the row views.
     */
    boolean isFrist = true;

    @Override
    protected void initTitleBarView() {
        String temp = mContext.getIntent().getStringExtra("id1");
        if (TextUtils.isEmpty(temp)) {
            listStrings.add("");
            listStrings.add("");
        } else {
            // Uses the same tab separator that getVoteContent writes, so an edited vote
            // round-trips; for example "A\tB" becomes rows A and B.
            String[] arr = temp.split("\\t");
            listStrings.addAll(Arrays.asList(arr));
        }

        getTitleBar().setRightText("完成", this)
        .setTitleText("投票选项");
        tvLasthit=(TextView)findViewByID(R.id.tv_lasthit);
        llContent = (LinearLayout) findViewByID(R.id.ll_content);
        addMoreVoteTextView = (TextView) findViewByID(R.id.tv_addmorevote);

        adapter = new FullListViewAdapter<String>(llContent, listStrings, R.layout.item_vote) {
            @Override
            public void onBind(BaseViewHolder holder, String item, int position) {
                // The row position is stored on the delete icon so deleteOnClickListener knows
                // which entry to remove.
                holder.setTag(R.id.iv_cancle, position);
                holder.setOnClickListener(R.id.iv_cancle, deleteOnClickListener);
                // Numbers rows from one, e.g. position 0 shows "选项1. ".
                holder.setText(R.id.tv_votenumber, "选项$. ".replace("$", "" + (position + 1)));

                EditText editText = (EditText) holder.getView(R.id.et_votecontent);
                editText.setOnFocusChangeListener(onFocusChangeListener);
                // Only rewrites the field when its text differs from the item, so a row already
                // showing that text keeps its cursor and selection.
                if(!TextUtils.equals(editText.getText(), item)) {
                    editText.setText(item);
                }
            }
        };
        updateUI();
        isFrist = false;
    }

    private void updateUI() {
        if (listStrings.size() >= MAX_SIZE) {
            addMoreVoteTextView.setVisibility(View.GONE);
            tvLasthit.setVisibility(View.VISIBLE);
        } else {
            addMoreVoteTextView.setVisibility(View.VISIBLE);
            tvLasthit.setVisibility(View.GONE);
        }
    }

    private void saveVoteTexts() {
        // Copies row i's text into entry i, assuming the child order matches the list order; min
        // keeps the loop inside both when their sizes differ.
        int count = Math.min(llContent.getChildCount(), listStrings.size());
        for (int i = 0; i < count; i++) {
            EditText editText = (EditText) llContent.getChildAt(i).findViewById(R.id.et_votecontent);
            listStrings.set(i, editText.getText().toString());
        }
    }


    private View.OnClickListener deleteOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Saves typed text before removing, because the rebind that follows shifts items into
            // other rows; deleting B from A,B,C leaves A,C renumbered 选项1 and 选项2.
            saveVoteTexts();
            listStrings.remove(position);
            adapter.notifyDataSetChanged();
            updateUI();
        }
    };



    /**
     * Highlights the EditText's parent row with shape_005 while focused and shape_004 otherwise.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        public void onFocusChange(View v, boolean hasFocus) {
            View view = (View) v.getParent();
            if (view == null) return;

            if (hasFocus) {
                view.setBackgroundResource(R.drawable.shape_005);
            } else {
                view.setBackgroundResource(R.drawable.shape_004);
            }
        }
    };


    /**
     * 获取投票的所有选项
     */
    private String getVoteContent() {
        // Trims each row, skips blank ones and joins the rest with tabs; rows " A ", "", "B" give
        // "A\tB".
        StringBuilder sb = new StringBuilder();
        int index = 0;

        int count = llContent.getChildCount();
        for (int i = 0; i < count; i++) {
            View layout = llContent.getChildAt(i);
            EditText editText = (EditText) layout.findViewById(R.id.et_votecontent);
            String content = editText.getEditableText().toString().trim();
            if (content.length() == 0) continue;

            // index counts kept entries, not rows, so the tab goes before every kept entry except
            // the first.
            if (index != 0) sb.append("\t");

            index++;
            sb.append(content);
        }

        //至少两个
        if (index == 1) {
            // A null result makes onClick show the at-least-two toast. The "" returned for no
            // options is not null, so an all-blank form finishes with an empty result.
            return null;
        }
        //没有内容
        if (index == 0) {
            return "";
        }

        return sb.substring(0);
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.ll_addmorevote};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addmorevote:
                // Saves typed text first, because the notify below rebinds every row from
                // listStrings.
                saveVoteTexts();
                listStrings.add("");
                updateUI();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvRight:
                String content = getVoteContent();

                if (content == null) {
                    ToastUtils.makeTextAndShow("至少输入两个选项");
                    return;
                }
                LogUitls.print("投票选项", content);
                // Builds the result intent by passing the joined options to
                // AppLauncherUtils.getIntentOfParams.
                mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(content));
                Tools.hideSoftKeyboard(mContext);
                mContext.finish();
                break;
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_vote;
    }
}
