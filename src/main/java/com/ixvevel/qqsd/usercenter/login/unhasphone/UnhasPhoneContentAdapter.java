package com.ixvevel.qqsd.usercenter.login.unhasphone;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

import java.util.List;

public class UnhasPhoneContentAdapter extends FullListViewAdapter<ContentItem> {
    public UnhasPhoneContentAdapter(LinearLayout mLayout, List<ContentItem> mDatas) {
        super(mLayout, mDatas, R.layout.item_unhasphonecontent);
    }

    public void setIscanedit(boolean iscanedit) {
        this.iscanedit = iscanedit;
        this.notifyDataSetChanged();
    }

    boolean iscanedit=true;

    @Override
    public void onBind(BaseViewHolder holder, ContentItem item, int position) {
        holder.setText(R.id.tv_problem,(position+1)+"、"+item.content);
        EditText editText=(EditText) holder.getView(R.id.ed_answer);
        editText.setEnabled(iscanedit);
        editText.setText(item.answer);
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getDatas().get(position).setAnswer(s+"");
            }
        });


    }

}
