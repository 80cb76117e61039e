/*
 * A two-tab record ranking for one chat circle, where each tab has its own list and page state
 * indexed by mType. setAPIRequest posts the tab number, that tab's page data and the circle id
 * read from the intent. onAdapterBind formats each row's counts and rates by substituting into
 * template strings. The right title-bar icon opens an explanation web page through onClick.
 */
package com.ixvevel.qqsd.chat.home.topviewpoint;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.Map;

@NameAnno(name = "圈子→战绩榜")
public class TopViewPointFragment extends IBaseViewPagerPullListViewFragment<TopViewPointItem> {

    String chatCircleID;
    int[] numArr = new int[]{
            R.drawable.ic_pop_1, R.drawable.ic_pop_2, R.drawable.ic_pop_3
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            WebViewManager.launch(mContext, "战绩榜说明", Constants.url_zjbsm);
        }
    }

    @Override
    protected String setTitleString() {
        // Gives two tab titles split by the bar, indexes 0 and 1, which setAPIRequest sends as t=1
        // and t=2.
        return "本月|上月";
    }

    @Override
    protected void initViewPagerListView() {
        getTitleBar().setTitleText("战绩榜")
                .setRightImageResource(R.drawable.ic_info_blue, this);
        // Unlike PopFragment, there is no fallback for a missing extra, so groupid may be put into
        // the map as null.
        chatCircleID = mContext.getIntent().getStringExtra("id1");
    }

    @Override
    protected void onConfigView(int type, View view, PulltoRefreshAAMListView listView) {
        // Every tab's list asks for 20 rows a page. That value comes back through getPagerCount as
        // pagesize.
        listView.setPagerCount(20);
    }

    @Override
    protected void setAPIRequest(int mType) {
        Map<String, String> parmas = new HashMap<>();
        // The server numbers tabs from 1, so tab index 0 is sent as "1".
        parmas.put("t", (mType + 1) + "");
        parmas.put("pageno", listViews[mType].getPager() + "");
        parmas.put("groupid", chatCircleID);
        parmas.put("pagesize", listViews[mType].getPagerCount() + "");
        // Passing mType with the request lets the response be matched to the list of the tab that
        // asked for it.
        NetRequest.post("40043", parmas, mType, this);
    }

    @Override
    protected void onItemClickSafely(TopViewPointItem o, int rightPosition) {
        DCEventUtils.addClickEvent("A00157");
        PersonMainInfoFragment.launch(mContext, o.userid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder helper, TopViewPointItem item, int position, int mType) {
        UserImageView userImageView = (UserImageView) helper.getView(R.id.pp_people);
        userImageView.setUserImage(item);

        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        tvName.setText(item.getUsername());
        Tools.setVipName(tvName, item.isVip());

        // The placeholders are filled from the item. For example, abovetennum "7" and firstnum "2"
        // give "前十7次 冠军2次". A null field would make replace throw.
        helper.setText(R.id.tv_pop, "前十#次 冠军$次"
                .replace("#", item.abovetennum)
                .replace("$", item.firstnum));

        TextView tv_nume = (TextView) helper.getView(R.id.tv_nume);
        TextView iv_top = (TextView) helper.getView(R.id.iv_top);
        // The visibility of both views is set in each branch, so a recycled row cannot keep a
        // medal or a number it should not show. Ranks count from position + 1.
        if (position < 3) {
            tv_nume.setVisibility(View.GONE);
            iv_top.setText((position + 1) + "");
            iv_top.setVisibility(View.VISIBLE);
            iv_top.setBackgroundResource(numArr[position]);
        } else {
            tv_nume.setVisibility(View.VISIBLE);
            tv_nume.setText((position + 1) + "");
            iv_top.setVisibility(View.GONE);
        }

        // The return value is in default text, followed by "%回报" at a fixed smaller pixel size.
        // For example, winmoneyper "120" reads as 120 followed by the smaller suffix.
        ITextStyle.setTextStyle(((TextView)helper.getView(R.id.tv_back_rate)),
                ITextStyle.createDefaultText(item.winmoneyper),
                ITextStyle.createSizeText("%回报").setPxSize(Tools.getDimen750Px(20)));

        ((TextView)helper.getView(R.id.tv_winrate)).setText("#场/$%胜".replace("#",item.betfixnum).replace("$",item.winper));

    }

    @Override
    public int setAdapterLayoutID(int type) {
        return R.layout.item_chat_top_viewpoint;
    }
}
