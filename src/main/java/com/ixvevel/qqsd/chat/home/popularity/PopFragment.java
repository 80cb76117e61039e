/*
 * A pull-to-refresh popularity ranking for one chat circle, with follow buttons on the rows. The
 * circle id is read from the launching intent once, in initTitleBarListView, and setAPIRequest
 * then posts it with the list's current page number and page size. onAdapterBind draws each row: a
 * medal for the top three, a plain rank number for the rest, the user's name, popularity and
 * label, and a follow button. The button's listener finds its row by position, and after the
 * follow call succeeds it marks that row as followed and redraws the list.
 */
package com.ixvevel.qqsd.chat.home.popularity;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;
import java.util.Map;

@NameAnno(name = "圈子→排行榜")
public class PopFragment extends IBasePullListViewFragment<PopObject> {

    /**
     * Backgrounds for ranks 1 to 3; onAdapterBind reads it only when position is below 3, so its
     * length must stay at 3 or more.
     */
    int[] numArr = new int[]{
            R.drawable.ic_pop_1, R.drawable.ic_pop_2, R.drawable.ic_pop_3
    };
    String chatCircleID;

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderLine();
        getTitleBar().setTitleText("人气榜");

        // A missing extra becomes an empty string, so setAPIRequest always sends groupid with a
        // value and never the text "null".
        chatCircleID = (mContext.getIntent().getStringExtra("id1"));
        if (chatCircleID == null)
            chatCircleID = "";
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("groupid", "" + chatCircleID);
        parmas.put("pageno", listView.getPager() + "");
        parmas.put("pagesize", listView.getPagerCount() + "");
        // The string "10033" selects the endpoint. Passing this makes the fragment receive the
        // response for its base class to handle.
        NetRequest.post("10033", parmas, this);
    }

    @Override
    protected void onItemClickSafely(PopObject o, int position) {
        DCEventUtils.addClickEvent("A00155");
        PersonMainInfoFragment.launch(mContext, o.userid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, final PopObject pop, int position) {
        UserImageView userImageView = (UserImageView) holder.getView(R.id.pp_people);
        userImageView.setUserImage(pop);


        TextView tv_nume = (TextView) holder.getView(R.id.tv_nume);
        // This is set on every bind, but the number stays hidden for the first three rows. For
        // example, position 0 shows rank 1 on the medal instead.
        tv_nume.setText((position + 1) + "");
        TextView iv_top = (TextView) holder.getView(R.id.iv_top);
        // Each view's visibility is set in both branches, because a recycled row that showed a
        // medal may now hold rank 4 or lower, and the reverse.
        if (position < 3) {
            tv_nume.setVisibility(View.GONE);
            iv_top.setText((position + 1) + "");
            iv_top.setVisibility(View.VISIBLE);
            iv_top.setBackgroundResource(numArr[position]);
        } else {
            tv_nume.setVisibility(View.VISIBLE);
            iv_top.setVisibility(View.GONE);
        }
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        Tools.setVipName(tv_name, pop.isVip());
        tv_name.setText(pop.getUsername());
        holder.setText(R.id.tv_pop, "人气指数 " + pop.renqi);
        holder.setText(R.id.tv_lable, pop.showdes);
        TextView tv_attion = (TextView) holder.getView(R.id.tv_attion);
        // Both branches set text, color, background and enabled state, so no style from a recycled
        // row leaks through. A followed row has a disabled button with a transparent background.
        if (pop.isFollowed()) {
            tv_attion.setEnabled(false);
            tv_attion.setText("已关注");
            tv_attion.setTextColor(0xff999999);
            tv_attion.setBackgroundColor(0x00000000);
        } else {
            tv_attion.setText("关注");
            tv_attion.setTextColor(0xffdd4a4a);
            tv_attion.setEnabled(true);
            tv_attion.setBackgroundResource(R.drawable.circle_chat_pop);
        }
        // The user's own row shows no follow button.
        tv_attion.setVisibility(pop.isMySelf() ? View.GONE : View.VISIBLE);
        // The list position is stored on the view so the shared listener can find its row. This
        // holds only while getListData keeps the order that was bound.
        tv_attion.setTag(position);
        tv_attion.setOnClickListener(clickAttionListener);
    }

    /**
     * A single listener serves every row's follow button. If the user is not logged in, the login
     * check returns false and nothing else happens.
     */
    private View.OnClickListener clickAttionListener = view -> {

        if (!LoginManager.isLoginAndRedict(mContext))
            return;

        int position = (int) view.getTag();
        PopObject pop = getListData().get(position);
        String userID = pop.userid;
        String userName = pop.getUsername();

        // The row is changed only in the success callback. The local flag becomes "1" and a full
        // redraw turns that row's button into the disabled followed style.
        AttPersonManager.create(mContext).setUserID(userID).setUserName(userName).startFollow(true, result -> {
            pop.setIsfllowed("1");
            getAdapter().notifyDataSetChanged();
        });
    };

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_chat_pop;
    }
}
