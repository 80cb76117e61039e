/*
 * Shows the league's competition rules as plain text. It reads the league and season ids from the
 * launching extras, posts them as request 43029 and fills the text view with the returned data, or
 * shows the empty layout when there is none.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;

@NameAnno(name = "赛制介绍(篮球)")
public class RuleFragment extends IBaseScrollViewFragment<Void> {
    TextView textView;
    private String mLid;
    private String mSid;

    @Override
    protected int setBodyID() {
        return R.layout.view_basket_rule_body;
    }

    @Override
    protected void initScrollView() {
        getTitleBar().setDarkStyle();
        // id1 and id2 carry lid and sid, in the order LeagueBInfoFragment passes them to
        // startFragment.
        mLid = mContext.getIntent().getStringExtra("id1");
        mSid = mContext.getIntent().getStringExtra("id2");
        scrollView.getEmptyLayout().setEmptyMessage(getString(R.string.empty_message_match));
        textView = (TextView) findViewByID(R.id.tv_rulescontent);
        textView.setBackgroundResource(R.color._FFFFFF);
        getTitleBar().setTitleText("赛制");
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", mSid);
        params.put("lid", mLid);
        // Passing this routes the response to onSuccess below.
        NetRequest.post("43029", params, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // An empty response shows the empty layout with the match empty message set in
        // initScrollView.
        if (netEntity.isDataEmpty()) {
            scrollView.showEmpty();
        } else {
            textView.setText(netEntity.data);
            scrollView.showNormal();
        }
    }
}
