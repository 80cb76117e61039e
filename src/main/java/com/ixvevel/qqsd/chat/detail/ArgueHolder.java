/*
 * Binds a two-sided argue (vote) header view to a PostHeadItem and sends votes. The constructor
 * finds the views, sets this object as the click listener on both thumb images, shows the subject
 * and calls updateUI, which draws the counts and the vote state from headItem. A click by a
 * logged-in user sends request "10013" for the left or right side. The success callback then
 * changes the shared headItem in place and redraws, so other readers of that item see the new
 * counts.
 */
package com.ixvevel.qqsd.chat.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;

public class ArgueHolder implements View.OnClickListener{
    TextView tvArguerightsum;
    TextView tvArguetitle;
    TextView tvArgueleftcontent;
    TextView tvArguerightcontent;

    ImageView ivArgueright;
    ImageView ivArgueleft;
    TextView tvArgueleftsum;
    LinearLayout llvAgree;
    PostHeadItem headItem;
    /**
     * vHeadeView must contain every looked-up id, and headeItem.agrees must be set, because the
     * subject and counts are read from it at once.
     */
    public ArgueHolder(View vHeadeView, PostHeadItem headeItem) {
        this.headItem = headeItem;
        tvArguetitle = (TextView) vHeadeView.findViewById(R.id.tv_arguetitle);
        tvArgueleftcontent = (TextView) vHeadeView.findViewById(R.id.tv_argueleftcontent);
        tvArgueleftsum = (TextView) vHeadeView.findViewById(R.id.tv_argueleftsum);
        ivArgueleft = (ImageView) vHeadeView.findViewById(R.id.iv_argueleft);

        tvArguerightcontent = (TextView) vHeadeView.findViewById(R.id.tv_arguerightcontent);
        tvArguerightsum = (TextView) vHeadeView.findViewById(R.id.tv_arguerightsum);
        ivArgueright = (ImageView)vHeadeView.findViewById(R.id.iv_argueright);
        llvAgree = (LinearLayout) vHeadeView.findViewById(R.id.ll_agree);
        ivArgueleft.setOnClickListener(this);
        ivArgueright.setOnClickListener(this);
        tvArguetitle.setText(headeItem.agrees.subject);
        updateUI();
    }
    public void updateUI(){
        //人数显示与投票状态无关
        tvArgueleftsum.setText(headItem.agrees.item1support+"人");
        tvArguerightsum.setText(headItem.agrees.item2support+"人");


        // isagree 1 means the left side was voted, -1 the right side, and 0 no vote yet; any other
        // value leaves the images and background as they were. Both voted states disable the two
        // images, so a second vote cannot be sent.
        switch (headItem.isagree){
            case -1:
                ivArgueleft.setEnabled(false);
                ivArgueright.setEnabled(false);
                tvArguerightsum.setTextColor(0xFFdd4a4a);
                ivArgueleft.setImageResource(R.drawable.leftgood_ng);
                ivArgueright.setImageResource(R.drawable.rightgood_ok);
                llvAgree.setBackgroundResource(R.drawable.ic_agree_right);
                tvArguerightcontent.setEnabled(false);
                break;
            case 1:
                ivArgueleft.setImageResource(R.drawable.leftgood_ok);
                ivArgueright.setImageResource(R.drawable.rightgood_ng);
                ivArgueleft.setEnabled(false);
                ivArgueright.setEnabled(false);
                llvAgree.setBackgroundResource(R.drawable.ic_agree_left);
                tvArgueleftsum.setTextColor(0xFFdd4a4a);
                tvArgueleftcontent.setEnabled(false);
                break;
            case 0:
                ivArgueleft.setEnabled(true);
                ivArgueright.setEnabled(true);
                ivArgueleft.setImageResource(R.drawable.leftgood_ng);
                ivArgueright.setImageResource(R.drawable.rightgood_ng);
                llvAgree.setBackgroundResource(R.drawable.ic_agree_nornal);
                break;
        }

    }
    @Override
    public void onClick(View v) {
        // Continues only when isLoginAndRedict returns true.
        if(LoginManager.isLoginAndRedict(v.getContext())) {
            HashMap<String, String> map = new HashMap<>();
           int flag;
            // Any view other than the left image counts as a right vote; only the two images have
            // this listener.
            if (v.equals(ivArgueleft)) {
                map.put("dealtype", "1");
                flag = 1;
            } else {
                map.put("dealtype", "2");
                flag = 2;
            }
            map.put("threadid", headItem.threadid);
            map.put("agreeid", headItem.agrees.argueid + "");
            // The side travels as the request flag, so the callback can read it back without
            // capturing the clicked view.
            NetBuilder.create(v.getContext()).addAll(map).setiMessage(IMessage.allMessage).setFlag(flag).start("10013", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    // Counts are bumped locally rather than fetched again; for example, an
                    // item1support of 10 becomes 11 and is shown as "11人" with the left side
                    // marked voted.
                    if (entity.getFlagAsInteger() == 1) {
                        headItem.agrees.item1support++;
                        headItem.isagree = 1;

                    } else {
                        headItem.agrees.item2support++;
                        headItem.isagree = -1;
                    }
                    updateUI();
                }
            });
        }
    }
}
