/*
 * Shows the profile editor: a vertical list of six rows for avatar, nickname, pendant, sex,
 * signature and address, filled from user info loaded by request "20000". Each row's view id is
 * its ID_INDEX_* value, so onClick dispatches on it to a city popup, a photo popup, a sex dialog
 * or child screens. Child screens report back through onGetActivityResult, which first forwards
 * every result to the photo helper. Local edits update both UserInfoItem and the row, then
 * changeUserInfo posts the changed field together with the current signature to "legal/upinfo/".
 * Clicks are ignored until the first load has completed.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuSelectDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.info.guajian.PendantFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改个人信息首页
 */
@NameAnno(name = "个人→修改信息首页")
public class UserInfoEditFragment extends IBaseScrollViewFragment<UserInfoItem> {

    LinearLayout layout;
    FullListViewAdapter adapter;
    List<MyItem> listDatas;
    SelectPicPopupWindow selectPicPopupWindow;
    SelectCityPopupWindow selectCityPopupWindow;
    BottomMenuSelectDialog selectSexDialog;

    // 我的列表数据item key index
    public static final int ID_INDEX_HEADIMG = 0;
    public static final int ID_INDEX_NICK = 1;
    public static final int ID_INDEX_GURJIAN = 2;
    public static final int ID_INDEX_SEX = 3;
    public static final int ID_INDEX_MARK = 4;
    /**
     * The ID_INDEX_* values serve as row ids, as the item views' ids in onBind and as the field
     * selector in changeUserInfo, so they must stay distinct.
     */
    public static final int ID_INDEX_ADDR = 5;

    // 关于列表item页面跳转

    public static final int RESULT_EDIT_NAME = 4;// 昵称
    public static final int RESULT_EDIT_GUAJIAN = 5;// 挂件
    /**
     * Request codes for child screens; they also pass through TakePhotoHelper's switch, where they
     * match none of its codes.
     */
    public static final int RESULT_EDIT_REMARK = 6;// 签名
    // adapter中对应区分item类型

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMG = 1;
    /**
     * Row layout types chosen in onBind; a MyItem without setType keeps the int default 0,
     * TYPE_TEXT.
     */
    private static final int TYPE_GUAJIAN = 2;
    /**
     * Joins province and city in the address row, so province "A" and city "B" show as "A  B".
     */
    final String citySeprateString = "  ";

    /**
     * Holds the "id1" value returned by the pendant screen, which changeUserInfo sends as
     * "decoration" for VIP users.
     */
    private String guaJianNumber = "";

    @Override
    protected View setScrollBody(Context mContext) {
        layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private MyItem itemHeadImg, itemNick, itemGuaJian, itemSex, itemMark, itemAddr;

    /**
     * Fills the list and the itemX fields at once, so later code can change a row's content
     * through its field and then redraw. Add order is display order, and each id equals its
     * position from 0 to 5.
     */
    private List<MyItem> getLists() {
        List<MyItem> listDatas = new ArrayList<>();
        listDatas.add(itemHeadImg = new MyItem("头像").setType(TYPE_IMG).setId(ID_INDEX_HEADIMG));
        listDatas.add(itemNick = new MyItem("昵称").setId(ID_INDEX_NICK));
        listDatas.add(itemGuaJian = new MyItem("挂件").setType(TYPE_GUAJIAN).setId(ID_INDEX_GURJIAN));
        listDatas.add(itemSex = new MyItem("性别").setId(ID_INDEX_SEX));
        listDatas.add(itemMark = new MyItem("签名").setId(ID_INDEX_MARK));
        listDatas.add(itemAddr = new MyItem("地址").setId(ID_INDEX_ADDR));

        return listDatas;
    }

    @Override
    protected void initScrollView() {
        getTitleBar().setTitleText("个人资料");
        listDatas = getLists();
        // 每一行的 id 即 ID_INDEX_*，点击由 onClick 统一处理
        adapter = new FullListViewAdapter<MyItem>(layout, R.layout.item_edit_user_info) {
            @Override
            public void onBind(BaseViewHolder holder, MyItem data, int position) {
                holder.setText(R.id.tv_title, data.getTitle());
                // The item view takes the row's id and this fragment as its click listener, which
                // is what lets onClick switch on ID_INDEX_*.
                holder.getItemView().setId(data.getId());
                holder.getItemView().setOnClickListener(UserInfoEditFragment.this);
                switch (data.getType()) {
                    case TYPE_TEXT:
                        holder.setText(R.id.tv_content, data.getContent());
                        break;
                    case TYPE_IMG:
                        ImageView img = (ImageView) holder.getView(R.id.iv_user_img);
                        img.setVisibility(View.VISIBLE);
                        LoaderFactory.getLoader().loadPersonImage(img, data.getContent());
                        break;

                    case TYPE_GUAJIAN:// 挂件
                        ImageView imgGuajian = (ImageView) holder.getView(R.id.iv_guajian);
                        // The pendant image is loaded only for a VIP user with a non-empty pendant
                        // URL; otherwise its bitmap is cleared.
                        if (getDataItem().isVip() && !TextUtils.isEmpty(data.getContent())) {
                            imgGuajian.setVisibility(View.VISIBLE);

                            LoaderFactory.getLoader().loadImage(imgGuajian, data.getContent());
                        } else {
                            imgGuajian.setImageBitmap(null);
                        }
                        break;
                }
            }


        };
        // Seeds the data item from cached user info; the adapter receives listDatas only in
        // onSuccess, after the request has returned.
        setDataItem(AppSaveData.getUserInfoItem());
    }

    /**
     * 把UserInfoItem数据设置到列表item里
     */
    private void update() {
        UserInfoItem item = getDataItem();
        itemHeadImg.setContent(item.headimg);
        itemNick.setContent(item.nickname);
        itemGuaJian.setContent(item.vipheadimg);
        itemSex.setContent(item.getSexString());
        itemMark.setContent(item.remark);
        // The address is rebuilt with the same separator used by the city popup callback, so the
        // two stay consistent.
        itemAddr.setContent(item.province + citySeprateString + item.city);
    }

    /**
     * 文件上传
     *
     * @param path 本地图片路径
     */
    private void postImage(final String path) {
        showDialogForLoading("正在上传请稍后...");
        UpImageUitls upImgUils = new UpImageUitls();
        upImgUils.UpImageUitlsHeadImg(new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] urls) {
                // Index 1 of the result array is taken as the uploaded image URL.
                LogUitls.print("上传后的路径", urls[1]);
                hideDialogForLoading();
                ToastUtils.makeTextAndShow("上传成功");
                itemHeadImg.setContent(urls[1]);
                // The row and the user item are updated before changeUserInfo because it reads the
                // new URL from itemHeadImg.
                getDataItem().headimg = urls[1];
                adapter.notifyDataSetChanged();
                changeUserInfo(ID_INDEX_HEADIMG);
                // The local image is deleted after both success and failure, so the path is not
                // used again.
                FileUtils.removeFile(path);

            }

            @Override
            public void failure(String[] code) {
                ToastUtils.makeTextAndShow(code[1]);
                hideDialogForLoading();
                FileUtils.removeFile(path);

            }
        }).uploadImg(new String[]{path}, "2", 3);
    }

    @Override
    public void onClick(View v) {
        // Rows only exist after the first load, and the handlers below read fields of that loaded
        // data.
        if (!isGetData) {
            return;
        }
        UserInfoItem userItem = getDataItem();
        switch (v.getId()) {

            case ID_INDEX_ADDR:// 地址
                if (selectCityPopupWindow == null) {
                    // The popup is built once and reused; its listener reads getDataItem() when it
                    // fires rather than the captured userItem, so it sees data from later reloads.
                    selectCityPopupWindow = new SelectCityPopupWindow(mContext);
                    selectCityPopupWindow.selectUserCity(userItem.province, userItem.city);
                    selectCityPopupWindow.setOnGetCityDataListener(new SelectCityPopupWindow.IGetCityData() {
                        @Override
                        public void onGetCityData(String provience, String city) {
                            UserInfoItem current = getDataItem();
                            // Choosing the same province and city leaves the data unchanged and
                            // sends no request.
                            if (provience.equals(current.province)
                                    && city.equals(current.city)) {
                                // 和上次选择的地址一样
                                return;
                            }
                            current.province = provience;
                            current.city = city;

                            itemAddr.setContent(current.province + citySeprateString + current.city);
                            adapter.notifyDataSetChanged();
                            changeUserInfo(ID_INDEX_ADDR);
                        }
                    });
                }
                selectCityPopupWindow.show();

                break;
            case ID_INDEX_HEADIMG:// 头像
                // Without external storage the photo popup is not opened.
                if (!Tools.isExistSDCard()) {
                    ToastUtils.makeTextAndShow(R.string.usr_info_nosdcard);
                    return;
                }
                if (selectPicPopupWindow == null) {
                    selectPicPopupWindow = new SelectPicPopupWindow(mContext, 600, 600);
                    // The helper's callback uploads the chosen or cropped image through postImage.
                    selectPicPopupWindow.getTakePhotoHelper().setComCallBacks(new IComCallBacks<String>() {
                        @Override
                        public void call(String path) {
                            postImage(path);
                        }
                    });
                }
                selectPicPopupWindow.show();

                break;
            case ID_INDEX_SEX:// 性别
                if (selectSexDialog == null) {
                    selectSexDialog = new BottomMenuSelectDialog(mContext);
                    int checkIndex;
                    // Maps stored sex to the dialog index: "1" gives 0 (male), "2" gives 1
                    // (female), and any other value gives -1 with no option checked.
                    if ("1".equals(userItem.sex)) {
                        checkIndex = 0;
                    } else if ("2".equals(userItem.sex)) {
                        checkIndex = 1;
                    } else {
                        checkIndex = -1;
                    }
                    String[] sex = new String[]{"男", "女"};
                    selectSexDialog.setDatas(sex, checkIndex);
                    selectSexDialog.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer num) {
                            UserInfoItem current = getDataItem();
                            // Indexes other than 0 and 1 leave sex unchanged, but the row is still
                            // refreshed and the request is still sent.
                            switch (num) {
                                case 0:
                                    current.sex = "1";
                                    break;
                                case 1:
                                    current.sex = "2";
                                    break;
                            }
                            itemSex.setContent(current.getSexString());
                            adapter.notifyDataSetChanged();

                            changeUserInfo(ID_INDEX_SEX);
                        }
                    });
                }
                selectSexDialog.show();

                break;
            case ID_INDEX_NICK:// 昵称
                startFragmentForRestult(ChangeNameFragment.class, RESULT_EDIT_NAME);
                break;
            case ID_INDEX_GURJIAN:// 挂件
                // VIP status here comes from AppSaveData.getVipInfo(); non-members get a dialog
                // whose right button opens the membership page.
                if (AppSaveData.getVipInfo().isVip()) {
                    startFragmentForRestult(PendantFragment.class, RESULT_EDIT_GUAJIAN);
                } else {
                    // 未开通会员
                    SimpleDialog.create(mContext)
                            .setTvContent("开通社区会员后可免费添加修改头像挂件!")
                            .setBtnLeft("取消")
                            .setBtnRight("立即开通")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog simpleDialog) {
                                    //开通社区
                                    VipManager.openVipCommunity(mContext, "10");
                                }
                            });
                }
                break;
            case ID_INDEX_MARK:// 签名
                // Passes the current signature as the parameter, which SignEditFragment reads as
                // the "id1" extra.
                AppLauncherUtils.startFragmentForRestult(mContext, SignEditFragment.class, RESULT_EDIT_REMARK, itemMark.getContent());

                break;
        }
    }

    @Override
    public void onGetActivityResult(boolean isOK, int requestCode, Intent data) {
        if (selectPicPopupWindow != null) {
            // Every result is forwarded, even non-OK ones, so camera, gallery, file and crop
            // results reach the helper, which ignores codes it does not own.
            int resultCode = isOK ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            selectPicPopupWindow.getTakePhotoHelper().onActivityResultOK(requestCode, resultCode, data);
        }


        if (!isOK) {
            return;
        }

        switch (requestCode) {
            case RESULT_EDIT_NAME:// 昵称
                // After a rename card is bought the name screen answers OK with no name.
                if (data == null) {
                    break;
                }
                String nameStr = data.getStringExtra("id1");
                itemNick.setContent(nameStr);
                getDataItem().nickname = nameStr;
                adapter.notifyDataSetChanged();
                break;
            case RESULT_EDIT_REMARK:// 签名
                // changeUserInfo sends itemMark's content as "remark", so the row must be set
                // before the call.
                String sign = data.getStringExtra("id1");
                itemMark.setContent(sign);
                adapter.notifyDataSetChanged();
                changeUserInfo(ID_INDEX_MARK);
                break;
            case RESULT_EDIT_GUAJIAN:// 挂件
                // The pendant screen has sent the decoration and returns it under "id1"; the reload
                // brings the pendant image the row shows.
                guaJianNumber = data.getStringExtra("id1");
                // Reloads user info through the same request path used on first load, which
                // refills the rows in onSuccess.
                startGetMyData();
                break;
        }

    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for the current user's record by uid; the response comes back to this fragment's
        // onSuccess.
        params.put("uids", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20000", params, this);
    }

    /**
     * 所有异步请求api
     * 让数据和ui共同保持一致
     *
     * @param what 对应change方法里的 ID_INDEX_HEADIMG
     */
    private void changeUserInfo(final int what) {
        // Only the changed field is added, except that "remark" is added for every case. For
        // example, a sex change posts sex "2" plus the current signature. That is why the
        // signature case adds nothing of its own.
        UserInfoItem userInfoItem = getDataItem();
        HashMap<String, String> params = new HashMap<>();
        switch (what) {
            case ID_INDEX_HEADIMG:// 头像
                params.put("headimg", itemHeadImg.getContent());
                break;
            case ID_INDEX_NICK:// 昵称
                params.put("nickname", itemNick.getContent());
                break;
            case ID_INDEX_GURJIAN:// 挂件
                if (AppSaveData.getUserInfoItem().isVip()) {
                    params.put("decoration", guaJianNumber);
                }
                break;
            case ID_INDEX_SEX:// 性别
                params.put("sex", userInfoItem.sex);
                break;
            case ID_INDEX_MARK:// 签名
                break;
            case ID_INDEX_ADDR:// 地址
                params.put("city", userInfoItem.city);
                params.put("province", userInfoItem.province);
                break;
        }
        params.put("remark", itemMark.getContent());
        NetBuilder.create(mContext)
                .asNewApi()
                .addAll(params)
                .setiMessage(IMessage.errorMessage)
                .start("legal/upinfo/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // Rows and the user item were updated before the request was sent; on
                        // success only a toast is shown, and errors are reported through
                        // IMessage.errorMessage.
                        ToastUtils.makeTextAndShow("修改成功");
                    }
                });
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The base class handles the response first; the data item is then run through handData,
        // cached in AppSaveData, copied into the rows and given to the adapter, which redraws the
        // list.
        super.onSuccess(entity);
        UserInfoItem userInfoItem = getDataItem();
        UserInfoItem.handData(userInfoItem);
        AppSaveData.getInstance().setUserInfoItem(userInfoItem);
        update();
        adapter.setDatas(listDatas);
    }

    /**
     * One list row: a title, an ID_INDEX_* id, display content (text or an image URL) and a TYPE_*
     * layout type. setId and setType return this so getLists can chain them.
     */
    private static class MyItem {
        String title;
        int id;
        String content;
        int type;

        public MyItem setId(int id) {
            this.id = id;
            return this;
        }

        public MyItem(String title) {
            this.title = title;
        }


        public MyItem setType(int type) {
            this.type = type;
            return this;
        }


        public void setContent(String content) {
            this.content = content;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
