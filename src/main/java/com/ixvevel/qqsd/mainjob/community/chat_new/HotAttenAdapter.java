/*
 * Binds PopObject users into item_hotatten rows, each with a name, a head image and a follow
 * button. Both clickable views share one listener. Each view carries two tags: the view id it came
 * from and its row position. The listener reads the id tag to choose an action. A head click opens
 * that user's profile. A button click, once the user is logged in, posts a follow or unfollow
 * request and flips the local follow flag only after the request succeeds.
 */
package com.ixvevel.qqsd.mainjob.community.chat_new;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.popularity.PopObject;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;

public class HotAttenAdapter extends SuperAdapter<PopObject>{
    public HotAttenAdapter(Context context) {
        super(context, null, R.layout.item_hotatten);
    }

    @Override
    protected void onBind(BaseViewHolder helper, PopObject item, final int position) {
        final ShapeCornerBgView sbv_atten = (ShapeCornerBgView) helper.getView(R.id.sbv_atten);
        // tag_first tells the shared listener which view was clicked, and tag_second gives the
        // adapter position it reads back from getAllData().
        sbv_atten.setTag(R.id.tag_first,R.id.sbv_atten);
        sbv_atten.setTag(R.id.tag_second,position);
        sbv_atten.setOnClickListener(onClick);
        // The last argument changes with the follow state, passing 4 when followed and 0
        // otherwise, and the same flag also drives the checked state and the label.
        TextViewUtils.setDrawable(sbv_atten, R.drawable.ic_add_white,
                item.isFollowed() ? 4 : 0);
        sbv_atten.setChecked(item.isFollowed());
        sbv_atten.setText(item.isFollowed() ? "已关注" : "关注");

        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        tv_name.setText(item.getUsername());

        UserImageView iv_headimg = (UserImageView) helper.getView(R.id.cir_head);
        iv_headimg.setUserImage(item);
        // The head image gets the same pair of tags as the button, so the single switch in onClick
        // can tell the two apart.
        iv_headimg.setTag(R.id.tag_first,R.id.cir_head);
        iv_headimg.setTag(R.id.tag_second,position);
        iv_headimg.setOnClickListener(onClick);
    }
    /**
     * The listener is one shared instance, so the position must come from the tag written during
     * binding. Recycled views get their tags rewritten on every bind, which keeps the position
     * current.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int fisrttag = (int) v.getTag(R.id.tag_first);
            final int position = (int) v.getTag(R.id.tag_second);
            switch (fisrttag){
                case R.id.cir_head:
                    PersonMainInfoFragment.launch(mContext,getAllData().get(position).userid);
                    break;
                case R.id.sbv_atten:
                    // A user who is not logged in gets no request at all; LoginManager handles the
                    // redirect.
                    if (!LoginManager.isLoginAndRedict(mContext)) return;
                    final boolean followed = getAllData().get(position).isFollowed();
                    final String userid = getAllData().get(position).userid;
                    // The PopObject is captured now, so the callback updates this user even if the
                    // list changes before the response arrives.
                    final PopObject target = getAllData().get(position);
                    getAllData().get(position).getUsername();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("touid", userid);
                    // The type value is built from the state at click time. An already-followed
                    // user sends "2" and an unfollowed one sends "1", with touid set to that
                    // user's id.
                    map.put("type", followed ? "2" : "1");
                    NetBuilder.create(mContext)
                            .addAll(map)
                            .asNewApi()
                            .start("user/dealfriend/", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity entity) throws Exception {
                                    // Only the local flag flips, and only after the server
                                    // succeeds, on the user captured at click time.
                                    target.setIsfllowed(followed ? "0" : "1");
                                    // Every row is redrawn so that the button's check state, icon
                                    // and label reflect the new flag.
                                    notifyDataSetChanged();
                                }
                            });

                    break;
            }
        }
    };
}
