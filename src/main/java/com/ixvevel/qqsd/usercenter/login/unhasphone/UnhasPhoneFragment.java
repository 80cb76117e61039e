package com.ixvevel.qqsd.usercenter.login.unhasphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.displayimage.ImageZoomActivity;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnhasPhoneFragment extends IBaseTitleBarFragment {
    TitleBar mtitleBar;
    TextView tvPhotoamount;
    TextView tvOk;
    HorizontalListView hlsvPhoto;
    LinearLayout llvContent;
    UnhasPhoneContentAdapter contentAdapter;
    List<ContentItem> listdata;

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_ok, R.id.tvLeft};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                hideDialogForLoading();
                contentAdapter.setIscanedit(false);
                tvOk.setEnabled(false);
                if (mDataList.size() > 0) {
                    postimage();
                } else {
                    sendPost("");
                }
                break;
            case R.id.tvLeft:
                mContext.finish();
                break;
        }
    }


    /**
     * 反馈图片最多3张
     */
    int imgsize = 3;
    private static final int GET_PHOTO = 1;// 选择图片
    private static final int DELETE_PHOTO = 3;// 查看或删除图片
    private ImagePublishAdapter mAdapter;
    /**
     * 选中的图片
     */
    private List<ImageItem> mDataList = new ArrayList<>();
    private boolean smallFlag = true;

    /**
     * 待上传图片的本地路径
     */
    public String[] getArrImags() {
        int length = mDataList.size();
        String s[] = new String[length];
        for (int i = 0; i < length; i++) {
            s[i] = mDataList.get(i).sourcePath;
        }
        return s;
    }

    /**
     * 上传图片，成功后提交
     */
    private void postimage() {
        new PostImage().postimage(mContext, getArrImags(), new PostImage.IPostSuccess() {
            @Override
            public void onPostImgSuccess(String successPath) {
                sendPost(successPath);
            }
        });

    }

    /**
     * 提交答案
     */
    private void sendPost(String successPath) {
        boolean contentBoo = "".equals(successPath);
        String content = "";
        for (ContentItem item : listdata) {
            if (!"".equals(item.answer)) {
                contentBoo = false;
                content = content + "||" + item.id + "_" + item.answer;
            }
        }

        if (contentBoo) {
            ToastUtils.makeTextAndShow("答案不能空着！！");
            contentAdapter.setIscanedit(true);
            tvOk.setEnabled(true);
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("content", content.isEmpty() ? "" : content.substring(2));
        map.put("attach", successPath);
        map.put("t", "1");
        NetRequest.post("90007", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                ToastUtils.makeTextAndShow(netEntity.getMsg());
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                contentAdapter.setIscanedit(true);
                tvOk.setEnabled(true);
            }
        });
    }

    @Override
    protected void initTitleBarView() {
        llvContent = (LinearLayout) findViewById(R.id.llv_content);
        tvPhotoamount = (TextView) findViewById(R.id.tv_photoamount);
        hlsvPhoto = (HorizontalListView) findViewById(R.id.hlv_photo);
        getTitleBar().getTvTitle().setText("修改手机");

        listdata = new ArrayList<>();
        contentAdapter = new UnhasPhoneContentAdapter(llvContent, listdata);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        getData();
        setphoto();

    }

    /**
     * 获取问题
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "1");

        NetRequest.post("90006", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                listdata = JSON.parseArray(netEntity.getData(), ContentItem.class);
                contentAdapter.setDatas(listdata);
            }
        });

    }

    private void setphoto() {
        mAdapter = new ImagePublishAdapter(mContext, mDataList);
        mAdapter.setImageSize(imgsize);
        hlsvPhoto.setAdapter(mAdapter);
        try {
            hlsvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == mDataList.size()) {
                        PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                //跳转到选择图片页面
                                ImageChooseActivity.launch(mContext, mDataList, getAvailableSize(), GET_PHOTO);
                            }
                        });
                    } else {
                        ImageZoomActivity.launch(mContext, mDataList, position, DELETE_PHOTO);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private int getAvailableSize() {
        int availSize = imgsize - mDataList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        switch (requestCode) {
            case GET_PHOTO:
            case DELETE_PHOTO:
                ArrayList<ImageItem> paths = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                if (paths != null) {
                    mDataList.clear();
                    mDataList.addAll(paths);
                    mAdapter.notifyDataSetChanged();
                }
                String chat_chose = String.format(mContext.getResources().getString(R.string.chat_chose), mDataList.size() + "", getAvailableSize() + "");
                tvPhotoamount.setText(chat_chose);
                break;
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_unhasphone;
    }
}
