/*
 * Per-user settings page for a target user: three checkboxes for muting them, hiding their content
 * and hiding my content from them, plus a VIP upsell icon and text. initTitleBarView reads the
 * target id, wires the views and loads the current states from user/isforbits/; onResume
 * re-fetches my own profile while it isn't VIP and hides the upsell once it is. A checkbox has
 * already toggled itself when onClickListener runs, so the handlers send the new state and flip
 * the box back when the user isn't logged in, isn't VIP for the visibility options, or the request
 * errors.
 */
package com.ixvevel.qqsd.usercenter.shielding;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

/**
 * 个人中心页面，用户信息页
 *
 */
public class UserInfoMoreFragment extends IBaseTitleBarFragment {

    TextView tv003;
    ImageView govip;
    CheckBox cbjinyan, cbbukanta, cbburkanta;

    /**
     * Target user's id, sent as touid or uid in every request on this page.
     */
    String userid;

    /**
     * initTitleBarView reads the id back from the intent extra id1.
     */
    public static void launch(Context mContext, String userid) {
        AppLauncherUtils.startFragment(mContext, UserInfoMoreFragment.class, userid);
    }

    @Override
    protected void initTitleBarView() {
        userid = mContext.getIntent().getStringExtra("id1");

        govip = (ImageView) findViewByID(R.id.govip);
        govip.setOnClickListener(onClickListener);

        cbjinyan = (CheckBox) findViewByID(R.id.cbjinyan);
        cbbukanta = (CheckBox) findViewByID(R.id.cbbukanta);
        cbburkanta = (CheckBox) findViewByID(R.id.cbburkanta);
        tv003 = (TextView) findViewByID(R.id.tv003);

        cbjinyan.setOnClickListener(onClickListener);
        cbbukanta.setOnClickListener(onClickListener);
        cbburkanta.setOnClickListener(onClickListener);

        // The upsell is hidden for VIP users here; onResume may hide it later.
        govip.setVisibility(AppSaveData.getUserInfoItem().isVip() ? View.GONE : View.VISIBLE);
        tv003.setVisibility(AppSaveData.getUserInfoItem().isVip() ? View.GONE : View.VISIBLE);

        // Asynchronous; until it returns, the boxes show their layout defaults.
        NetBuilder.create(mContext).asNewApi().add("touid", userid).start("user/isforbits/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                DataItem dataItem = JSON.parseObject(entity.getData(), DataItem.class);
                // Each flag is a string, and only "1" checks its box, so null or any other value
                // leaves it unchecked.
                cbjinyan.setChecked("1".equals(dataItem.isforbid));
                cbbukanta.setChecked("1".equals(dataItem.nosee));
                cbburkanta.setChecked("1".equals(dataItem.noseeme));
            }
        });
    }

    /**
     * type comes from onClickListener: 1 sets and 2 cancels not seeing him, 3 sets and 4 cancels
     * not letting him see.
     */
    private void upblock(final int type) {

        HashMap<String, String> map = new HashMap<>();
        map.put("touid", userid);
        map.put("type", "" + type);

        NetBuilder.create(mContext).setiMessage(IMessage.errorMessage).asNewApi().addAll(map).start("user/upblock/", new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                ToastUtils.makeTextAndShow("取消成功");
                super.onSuccess(entity);
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // 1、2 对应不看他，3、4 对应不让他看；失败时恢复勾选状态
                if (type < 3) {
                    cbbukanta.setChecked(!cbbukanta.isChecked());
                } else {
                    cbburkanta.setChecked(!cbburkanta.isChecked());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only while the cached profile isn't VIP is it re-fetched; the fresh item is stored in
        // AppSaveData before the VIP check below reads it back.
        if (!AppSaveData.getUserInfoItem().isVip()) {
            NetBuilder.create(mContext).start("20085", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    UserInfoItem item = JSON.parseObject(entity.data, UserInfoItem.class);
                    UserInfoItem.handData(item);
                    AppSaveData.getInstance().setUserInfoItem(item);
                    if (AppSaveData.getUserInfoItem().isVip()) {
                        govip.setVisibility(View.GONE);
                        tv003.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // CheckBox toggles itself before onClick runs, so each early exit flips the box back
            // to undo that change.
            if (!LoginManager.isLogin(mContext)) {
                if (view instanceof CheckBox) {
                    ((CheckBox) view).setChecked(!((CheckBox) view).isChecked());
                }
                return;
            }
            switch (view.getId()) {
                case R.id.cbjinyan:
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", userid);
                    // isChecked already holds the new state: just checked sends t=1, just
                    // unchecked sends t=2.
                    map.put("t", cbjinyan.isChecked() ? "1" : "2");

                    NetRequest.post("20067", map, NetParams.create().setiMessage(IMessage.errorMessage), new NetCallbackImpl() {

                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                        }

                        @Override
                        public void onError(NetEntity entity) throws Exception {
                            // Failure undoes the toggle; success leaves the box as the user set
                            // it.
                            cbjinyan.setChecked(!cbjinyan.isChecked());
                        }
                    });
                    break;
                case R.id.cbbukanta:

                    // The two visibility options are VIP-only, while muting above is not gated.
                    if (!AppSaveData.getUserInfoItem().isVip()) {
                        cbbukanta.setChecked(!cbbukanta.isChecked());
                        ToastUtils.makeTextAndShow("请开通会员后使用");
                        return;
                    }

                    // For example, a box just checked gives type 1 and one just unchecked gives
                    // type 2.
                    int cbbukantatype = cbbukanta.isChecked() ? 1 : /*不看他*/2/*取消不看他*/;
                    upblock(cbbukantatype);
                    break;

                case R.id.cbburkanta:

                    if (!AppSaveData.getUserInfoItem().isVip()) {
                        cbburkanta.setChecked(!cbburkanta.isChecked());
                        ToastUtils.makeTextAndShow("请开通会员后使用");
                        return;
                    }

                    // Just checked gives type 3, just unchecked gives type 4; type 3 or higher
                    // routes upblock's error handling to this box.
                    int cbburkantatype = cbburkanta.isChecked() ? 3 :  /*自己不让他看*/4;// 取消不让他看
                    upblock(cbburkantatype);
                    break;

                case R.id.govip:
                    WebViewManager.launch(mContext, "社区会员", "/index.php?c=vip&a=vipdetail&buyfrom=4#/userbuy");
                    break;
            }
        }
    };

    /**
     * Parsed from the user/isforbits/ response; a field equal to "1" checks the matching box.
     */
    public static class DataItem {
        // 禁言        不看他          不让他看
        public String isforbid, nosee, noseeme;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_userinfomore;
    }

}
