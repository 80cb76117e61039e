/*
 * Shows one season's rules text in a scroll view. The season id and cup flag arrive as intent
 * extras id1 and id2, a post request sends them, and the returned rule text fills a text view or,
 * when absent, the empty state.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;

@NameAnno(name = "赛制介绍")
public class LeagueIntroduceFragment extends IBaseScrollViewFragment<Void> {

    private String seasonID;
    private boolean isCup;
    TextView textView;

    @Override
    protected void initScrollView() {
        getTitleBar().setDarkStyle_b();
        seasonID = mContext.getIntent().getStringExtra("id1");
        // Falls back to the field's initial false when the extra is missing.
        isCup = mContext.getIntent().getBooleanExtra("id2", isCup);
        scrollView.getEmptyLayout().setEmptyMessage(getString(R.string.empty_message_match));
        textView = (TextView) findViewByID(R.id.tv_rulescontent);
        textView.setBackgroundResource(R.color._FFFFFF);
        getTitleBar().setTitleText("赛制");
        StatusBarColorUtils.setStatusBarColor(mContext, R.color.statusBarColorDark_b);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", seasonID);
        map.put("iscup", isCup ? "1" : "0");
        NetRequest.post("40023", map, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // data is parsed as a JSON object, and only its rule field is used.
        JSONObject jsonObject = JSON.parseObject(entity.data);
        String content = jsonObject.getString("rule");
        // A missing or empty rule shows the empty message instead of a blank page.
        if (TextUtils.isEmpty(content)) {
            scrollView.showEmpty();
        } else {
            textView.setText(content);
            scrollView.showNormal();
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.view_basket_rule_body;
    }
}
