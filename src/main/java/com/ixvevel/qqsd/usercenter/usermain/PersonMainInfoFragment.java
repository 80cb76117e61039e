/*
 * Shows a user's profile page, either someone else's or the viewer's own. A header holds the
 * avatar, name, level, fans, rate label, tags and a recent-results strip, and a tabbed pager of
 * content pages sits below it. Loading is deferred: onInitLaterInitViews reads the user ID from
 * the launch Intent, and startGetMyData fetches the profile from user/otheruser/, builds the tab
 * titles and page fragments from the response, and then calls initLaterByHand. Header binding in
 * initViewPagerView reads userItem, so it depends on that response. Follow state lives in
 * isFollowed and changes through AttPersonManager. It is pushed to the header icon and to the
 * PMRecMainFragment pages, which can ask for a toggle through myFollow.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.shielding.UserInfoMoreFragment;
import com.ixvevel.qqsd.usercenter.usermain.per.PMRecMainFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.FlowLayout;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "个人→详情首页")
public class PersonMainInfoFragment extends IBaseViewPagerFragment {
    UserImageView civImage;
    ImageView ivAtt;
    TextView tvName;
    ImageView ivLevel;
    TextView tvFans;
    ImageView ivBgHead;
    ShapeCornerBgView scLable;
    TextView tvRemark;
    LinearLayout llTag;
    LinearLayout llratetags;
    FlowLayout llMixTags;

    TextView tvtags1;
    TextView tvtags2;

    LinearLayout llvsagJin;
    LinearLayout sagJin;

    LoadingView loadingView;
    /**
     * threadType defaults to -1 and keeps that value when the Intent has no id2 extra; in this
     * class it is only logged.
     */
    int threadType = -1;

    String userID;
    String matchtype = "0";

    boolean isFollowed;
    boolean isForbiden;
    /**
     * userItem is null until the profile request succeeds. initViewPagerView, updateInfo,
     * setFollow and the tag builders all dereference it, so none of them may run earlier.
     */
    UserInfoItem userItem;
    private String titleStrings;
    /**
     * titleStrings and fragments are filled from the profile response and handed to the pager
     * through setTitleString and setFragmentLists.
     */
    private Fragment[] fragments;

    /**
     * Every overload starts this fragment through AppLauncherUtils with the user ID first; the
     * two-argument form passes threadType -1.
     */
    public static void launch(Context mContext, String uid) {
        launch(mContext, uid, -1);
    }

    public static void launch(Context mContext, String uid, int threadType) {
        AppLauncherUtils.startFragment(mContext, PersonMainInfoFragment.class, uid, threadType);
    }

    public static void launch(Context mContext, String uid, String matchtype) {
        AppLauncherUtils.startFragment(mContext, PersonMainInfoFragment.class, uid, -1, matchtype);
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_person_main_info;
    }

    @Override
    protected boolean isInitedLater() {
        // Returning true pairs with the manual initLaterByHand call in startGetMyData, which is
        // made once the tab list exists.
        return true;
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Request code 888 with an OK result refetches the user from "20104" and copies only
        // isfllowed into the existing userItem before re-rendering the header, so every other
        // field keeps its first-load value. Any other result is forwarded to the page currently
        // shown, if there is one.
        if (requestCode == 888 && isResultOK) {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", userID);
            NetBuilder.create(mContext).addAll(map).start("20104", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    super.onSuccess(entity);
                    UserInfoItem tmp = JSON.parseObject(entity.getData(), UserInfoItem.class);
                    userItem.isfllowed = tmp.isfllowed;
                    updateInfo();
                }
            });
        } else {
            IBaseFragment tmp = (IBaseFragment) getCurrentFragment();
            if (tmp != null)
                tmp.onGetActivityResult(isResultOK, requestCode, data);
        }
    }

    @Override
    protected String setTitleString() {
        return titleStrings;
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return fragments;
    }

    @Override
    protected void initViewPagerView() {
        titleBar = (TitleBar) findViewByID(R.id.titleBar);
        viewPager = (ViewPager) findViewByID(R.id.viewPager);
        ivAtt = (ImageView) findViewByID(R.id.iv_attention);
        tvFans = (TextView) findViewByID(R.id.tv_fans);
        ivBgHead = (ImageView) findViewByID(R.id.iv_head);
        tvName = (TextView) findViewByID(R.id.tv_name);
        ivLevel = (ImageView) findViewByID(R.id.im_level);
        scLable = (ShapeCornerBgView) findViewByID(R.id.scLable);
        tvRemark = (TextView) findViewByID(R.id.tv_remark);
        civImage = (UserImageView) findViewByID(R.id.civ_img);
        llTag = (LinearLayout) findViewByID(R.id.ll_002);
        llMixTags = (FlowLayout) findViewByID(R.id.ll_mix_content);
        llratetags = (LinearLayout) findViewByID(R.id.ll_ratetags);
        tvtags1 = (TextView) findViewByID(R.id.tvtags1);
        tvtags2 = (TextView) findViewByID(R.id.tvtags2);
        llvsagJin = (LinearLayout) findViewByID(R.id.llvsagJin);
        sagJin = (LinearLayout) findViewByID(R.id.sagJin);

        // All four calls read userItem. updateInfo also sets isFollowed and the follow icon, and
        // refreshes any PMRecMainFragment pages already created.
        initMixTagVar();
        initTagVar();
        updateInfo();
        initsagJin();
    }

    /**
     * Builds the recent-results strip from the comma-separated rateten and hides the row when
     * StringUtil.checkNull flags the value. Example: "赢,输,走" gives three chips colored _DD4A4A,
     * _999999 and _18BC4E in that order, each showing its own text.
     */
    private void initsagJin() {
        if (StringUtil.checkNull(userItem.rateten)) {
            llvsagJin.setVisibility(View.GONE);
            return;
        }
        String[] ss = userItem.rateten.split(",");
        if (ss.length == 0 || ss == null) {
            llvsagJin.setVisibility(View.GONE);
            return;
        }
        llvsagJin.setVisibility(View.VISIBLE);
        // Earlier chips are cleared so that views from a previous call do not stay in the strip.
        sagJin.removeAllViews();
        List<String> lists = new ArrayList<String>(Arrays.asList(userItem.rateten.split(",")));
        new FullListViewAdapter<String>(sagJin, lists, R.layout.item_jin102) {
            @Override
            public void onBind(BaseViewHolder holder, String item, int position) {
                ShapeCornerBgView sb = (ShapeCornerBgView) holder.getView(R.id.sbjin10);
                // Any value other than "赢" or "走" gets the _999999 color.
                if (!"走".equals(item)) {
                    sb.setColorBg(PersonMainInfoFragment.this.mContext.getResources().getColor("赢".equals(item) ? R.color._DD4A4A : R.color._999999));
                } else {
                    sb.setColorBg(PersonMainInfoFragment.this.mContext.getResources().getColor(R.color._18BC4E));
                    sb.setText(item);
                }
                sb.setText(item);
            }
        };
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_attention, R.id.tvRight, R.id.civ_img};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_attention: {
                setAttention();
            }
            break;
            case R.id.tvRight: {
                // The whole branch runs only when LoginManager.isLoginAndRedict returns true. The
                // owner gets the edit page, an admin gets the more-actions dialog, and everyone
                // else gets the UserInfoMoreFragment page.
                if (LoginManager.isLoginAndRedict(mContext))
                    if (isMySelf()) {
                        startFragment(UserInfoEditFragment.class);
                    } else if (AppSaveData.getUserInfoItem().isAdmin()) {
                        //管理员权限
                        if (dialogMore == null) {
                            dialogMore = new UserInfoMoreDialog(mContext, userID);
                            dialogMore.setForbiden(isForbiden);
                            dialogMore.setComCallBacks(new IComCallBacks<Boolean>() {
                                @Override
                                public void call(Boolean obj) {
                                    setFollow(obj);
                                }
                            });
                        }
                        dialogMore.setFollowed(isFollowed);
                        dialogMore.show();
                    } else {
                        UserInfoMoreFragment.launch(mContext, userID);
                    }
            }
            break;
            case R.id.civ_img: {
                // Opens the image viewer with the avatar URL as the only image, starting at index
                // 0.
                ImageScanActivity.launch(mContext, new String[]{userItem.headimg}, 0);
            }
            break;
        }
    }

    UserInfoMoreDialog dialogMore;

    /**
     * Following happens at once, but unfollowing first asks for confirmation and goes ahead only
     * on the right button. When LoginManager.isLoginAndRedict returns false, this method does
     * nothing.
     */
    public void setAttention() {

        if (LoginManager.isLoginAndRedict(mContext)) {
            if (isFollowed) {
                SimpleDialog.create(mContext)
                        .setTvContent(getString(R.string.att_dialog_content))
                        .setBtnLeft("取消")
                        .setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                setFollow(false);
                            }
                        });
            } else {
                setFollow(true);
            }
        }
    }

    /**
     * Handed to the PMRecMainFragment pages so that a follow tap there runs the same
     * confirm-or-follow flow as the header icon.
     */
    IComCallBacks<Boolean> myFollow = new IComCallBacks<Boolean>() {
        @Override
        public void call(Boolean obj) {//从子Fragment回调回来
            setAttention();
        }
    };

    /**
     * prcurrentPosition is set to 0 for isstyle 2 and to 1 for isstyle 3. mPMRecMainFragment holds
     * the one or two PMRecMainFragment pages so that follow changes can be pushed to them.
     */
    int prcurrentPosition = 0;
    PMRecMainFragment[] mPMRecMainFragment = new PMRecMainFragment[2];
    @Override
    protected void onInitLaterInitViews() {
        // The user ID, thread type and match type come from the id1, id2 and id3 Intent extras;
        // threadType keeps -1 when id2 is absent.
        userID = mContext.getIntent().getStringExtra("id1");
        threadType = mContext.getIntent().getIntExtra("id2", threadType);
        matchtype = mContext.getIntent().getStringExtra("id3");
        loadingView = new LoadingView(mContext, this);
        // The error view's retry button reruns the same profile request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGetMyData();
            }
        });
        startGetMyData();
    }

    @Override
    public void startGetMyData() {
        loadingView.showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("touid", userID);
        NetBuilder.create(mContext)
                .addAll(map)
                .asNewApi()
                .start("user/otheruser/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // A null context means the fragment is no longer attached, so the response
                        // is dropped instead of touching views.
                        if (PersonMainInfoFragment.this.getContext() == null) return;
                        userItem = UserInfoItem.parseJson(entity.data);
                        // isZhuanjia chooses between three tabs and two. With three, a 达人分析 page
                        // (PMRecMainFragment with setRec(true)) comes first, and the 赛事观点 page
                        // moves from index 0 to 1.
                        boolean isRec = userItem.isZhuanjia();
                        int firstPage = 0;
                        // firstPage is the first page to show. For isstyle 2 it is the "赛事观点" tab, which
                        // is index 1 with three tabs and 0 with two. For isstyle 3 it is 0. For
                        // isstyle 0 it is the last tab, "圈子话题", which is index 2 or 1. Any other
                        // value leaves it at 0.
                        switch (userItem.isstyle) {
                            case 2:
                                firstPage = isRec ? 1 : 0;
                                prcurrentPosition = 0;
                                break;
                            case 3:
                                firstPage = 0;
                                prcurrentPosition = 1;
                                break;
                            case 0:
                                firstPage = isRec ? 2 : 1;
                                break;
                        }
                        if (isRec) {
                            titleStrings = "达人分析|赛事观点|圈子话题";
                            mPMRecMainFragment[0] = new PMRecMainFragment().setRec(true).setUserId(userID).setFollowed(myFollow);
                            mPMRecMainFragment[1] = new PMRecMainFragment().setRec(false).setUserId(userID).setFollowed(myFollow);

                            fragments = new Fragment[3];
                            fragments[0] = mPMRecMainFragment[0];
                            fragments[1] = mPMRecMainFragment[1];
                            // PersonTopicListFragment is the last tab in both layouts.
                            fragments[2] = new PersonTopicListFragment().setDatas(userID);
                        } else {
                            titleStrings = "赛事观点|圈子话题";
                            mPMRecMainFragment[0] = new PMRecMainFragment().setRec(false).setUserId(userID).setFollowed(myFollow);

                            fragments = new Fragment[2];
                            fragments[0] = mPMRecMainFragment[0];
                            fragments[1] = new PersonTopicListFragment().setDatas(userID);
                        }

                        LogUitls.print("userItem.ispointer",userItem.ispointer+"///"+threadType);

                        // Index 0 is the pager default, so setInitPagerIndex is called only when a
                        // later tab should open first.
                        if (firstPage != 0)
                            setInitPagerIndex(firstPage);
                        // titleStrings and fragments are assigned before this call because
                        // setTitleString and setFragmentLists return them.
                        initLaterByHand();

                        loadingView.showNormal();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        if (PersonMainInfoFragment.this.getContext() == null) return;
                        loadingView.showError();
                    }
                });
    }


    /**
     * Lists goodat, split on commas, as tag items, falling back to a single 暂无 entry when it is
     * empty, and shows the block only for experts. Example: "a,b" yields two tag items.
     */
    private void initGoodat() {
        LinearLayout content = (LinearLayout) llTag.findViewById(R.id.ll_content);

        String[] goodat;
        if (TextUtils.isEmpty(userItem.goodat)) {
            //默认值
            goodat = new String[1];
            goodat[0] = "暂无";
        } else {
            goodat = userItem.goodat.split(",");
        }

        new LinearLayoutAdapter<String>(content, Arrays.asList(goodat), R.layout.item_userinfo_tag) {
            @Override
            public void onBind(BaseViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_label_001, item);
            }
        };
        llTag.setVisibility(userItem.isExpert() ? View.VISIBLE : View.GONE);
    }

    /**
     * Blank entries are skipped, so a list like ["", "x"] yields one chip. A list of only blanks
     * leaves no children, and the layout is hidden after the loop.
     */
    private void initMixTagVar() {
        llMixTags.removeAllViews();
        if (userItem.mixtags == null || userItem.mixtags.isEmpty()) {
            llMixTags.setVisibility(View.GONE);
            return;
        }

        llMixTags.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (String tmp : userItem.mixtags) {
            if (TextUtils.isEmpty(tmp))
                continue;
            View tmpView = layoutInflater.inflate(R.layout.item_userinfo_mixtag, llMixTags, false);
            TextView textView = (TextView) tmpView.findViewById(R.id.tv_label_001);
            textView.setText(tmp);
            llMixTags.addView(tmpView);
        }
        if (llMixTags.getChildCount() == 0) {
            llMixTags.setVisibility(View.GONE);
        }
    }


    /**
     * Each call builds a new AttPersonManager for the current userID and nickname. isFollowed
     * changes only in the success callback, so a failed request leaves the icon as it was.
     */
    private void setFollow(final boolean isFollow) {
        AttPersonManager
                .create(mContext)
                .setUserID(userID)
                .setUserName(userItem.nickname)
                .startFollow(isFollow, new IComCallBacks<Boolean>() {
                    @Override
                    public void call(Boolean obj) {
                        //成功关注/取消
                        isFollowed = obj;
                        updateFollowUI();
                    }
                });
    }

    /**
     * Either slot may be null. Slot 1 is filled only in the three-tab layout, and neither slot is
     * filled before the profile loads.
     */
    private void updateFollowUI() {
        ivAtt.setImageResource(isFollowed ? R.drawable.pay_attand : R.drawable.pay_unattand);
        //通知子页面变化
        if(mPMRecMainFragment[0] != null) {
            mPMRecMainFragment[0].updateFollowUI(isFollowed);
        }
        if(mPMRecMainFragment[1] != null) {
            mPMRecMainFragment[1].updateFollowUI(isFollowed);
        }
    }

    private boolean isMySelf() {
        return AppSaveData.getUserInfoItem().isMySelef(userID);
    }

    /**
     * For the viewer's own profile, the fetched item is saved into AppSaveData and the follow icon
     * is hidden. For anyone else, follow and forbidden state are taken from the response and
     * pushed to the icon and child pages.
     */
    private void updateInfo() {
        boolean isMySelf = isMySelf();
        tvName.setText(userItem.nickname);
        ivLevel.setImageResource(Tools.imgLevel(userItem.level));
        TextViewUtils.setDrawable(tvName, R.drawable.vip, userItem.isVip() ? 2 : 4);
        tvFans.setText("粉丝" + userItem.fans);
        tvRemark.setText(userItem.remark);
        // The rate label joins ratestr and rate, and it is hidden whenever ratestr is empty,
        // whatever rate holds.
        scLable.setText(userItem.ratestr + userItem.rate);
        scLable.setVisibility(TextUtils.isEmpty(userItem.ratestr) ? View.GONE : View.VISIBLE);
        civImage.setUserImage(userItem.headimg,
                userItem.getVipheadimg(),
                userItem.isExpert(),
                userItem.isOfficial(),
                new LoadListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ivBgHead.setImageBitmap(loadedImage);
                    }
                });
        titleBar.setRightImageResource(isMySelf ? R.drawable.edit : R.drawable.ic_more_white);
        if (isMySelf) {
            AppSaveData.getInstance().setUserInfoItem(userItem);
            titleBar.setRightImageResource(R.drawable.edit);
            ivAtt.setVisibility(View.GONE);
        } else {
            titleBar.setRightImageResource(R.drawable.ic_more_white);
            isFollowed = userItem.isFollowed();
            isForbiden = userItem.isForbidden();
            updateFollowUI();
        }
    }

    /**
     * Only the first two tags are shown. One tag shows tvtags1 and hides tvtags2, two or more show
     * both, and a null or empty list hides the whole row.
     */
    private void initTagVar() {
        List<String> lablist = userItem.tags;

        if (userItem.tags == null || userItem.tags.isEmpty()) {
            llratetags.setVisibility(View.GONE);
            return;
        }

        llratetags.setVisibility(View.VISIBLE);

        if (lablist.size() > 0) {
            Tools.setTextViewtags(mContext, lablist.get(0), tvtags1);
            tvtags1.setVisibility(View.VISIBLE);
            tvtags1.setText(lablist.get(0));
        } else {
            tvtags1.setVisibility(View.GONE);
        }

        if (lablist.size() > 1) {
            Tools.setTextViewtags(mContext, lablist.get(1), tvtags2);
            tvtags2.setVisibility(View.VISIBLE);
            tvtags2.setText(lablist.get(1));
        } else {
            tvtags2.setVisibility(View.GONE);
        }
    }
}
