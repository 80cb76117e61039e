/*
 * A panel under a text field that switches between the soft keyboard, an emoji pager and a
 * horizontal strip of up to nine picked images. The constructor only inflates the layout. initView
 * must be called with the target EditText before anything else, because it wires the child views,
 * the adapter, the listeners and the emoji pager. Button taps and field focus choose what is shown
 * through initState. Picking and previewing images happen in other activities, and the host
 * Activity must pass their results into onActivityResult, which refills mListImage in place and
 * updates the count label.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.face.FaceListManage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.displayimage.ImageZoomActivity;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 专家端选择图片view
 */

public class ImageSelectedView extends LinearLayout implements View.OnClickListener {

    /**
     * 外层requestCode
     */
    private static final int GET_PHOTO = 1;
    /**
     * GET_PHOTO and DELETE_PHOTO are the request codes onActivityResult switches on, so the host
     * must forward results with these codes unchanged.
     */
    private static final int DELETE_PHOTO = 3;
    private ImageView ivBtFace;//表情按钮
    private ImageView ivBtPhoto;//图片按钮
    private View vFun;//功能区
    private View vFaceList;//表情扣列表
    private LinearLayout llvPhotoframe;//图片容器
    private View vInputBoard;//输入键盘
    private TextView tvPhotoamount;//图片数量
    //已选图片
    public List<ImageItem> mListImage = new ArrayList<>();
    private HorizontalListView hlvPhoto;//图片列表
    /**
     * Built in init over mListImage itself, so the list is always changed in place (clear, then
     * addAll) and followed by notifyDataSetChanged to keep the strip in step.
     */
    private ImagePublishAdapter mAdapter;
    EditText edtContent;//输入框
    boolean inputBoardflg = false;//输入板是否显示
    Activity context;


    public ImageSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast means the view must be inflated from an Activity context; any other Context
        // throws ClassCastException here.
        this.context = (Activity) context;
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.view_send_recd_img, this, true);
        }
    }

    /**
     * Called only from initView, so every view field stays null until the host calls initView.
     */
    private void init() {
        vFun = findViewById(R.id.llv_funframe);
        vFaceList = findViewById(R.id.rel_facelist);
        vInputBoard = findViewById(R.id.fl_inputboard);
        ivBtFace = (ImageView) findViewById(R.id.iv_facebt);
        ivBtPhoto = (ImageView) findViewById(R.id.iv_photobt);
        llvPhotoframe = (LinearLayout) findViewById(R.id.llv_photoframe);
        tvPhotoamount = (TextView) findViewById(R.id.tv_photoamount);

        hlvPhoto = (HorizontalListView) findViewById(R.id.hlv_photoitem);
        mAdapter = new ImagePublishAdapter(context, mListImage);
        hlvPhoto.setAdapter(mAdapter);
        ivBtFace.setOnClickListener(this);
        ivBtPhoto.setOnClickListener(this);

        //浏览图片
        hlvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is one past the last picked image: it opens
                // the album once the permissions in Constants.SDCardPermissions are granted. Any
                // lower position opens the zoom screen on that image, and its result returns under
                // DELETE_PHOTO.
                if (position == mListImage.size()) {
                    PermissionHelper.create(context).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            onpenAlum();
                        }
                    });
                } else {
                    ImageZoomActivity.launch(context, mListImage, position, DELETE_PHOTO);
                }
            }
        });
    }

    private void onpenAlum() {
        // Passes the current list and the number of free slots so the chooser can cap the
        // selection; the result returns under GET_PHOTO.
        ImageChooseActivity.launch(context, mListImage, getAvailableSize(), GET_PHOTO);
    }

    private int getAvailableSize() {
        // Nine is the cap. For example, 7 picked gives 2 free slots, and 11 gives 0 rather than
        // -2.
        int availSize = 9 - mListImage.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }


    /**
     * Fills the emoji pager so tapped faces go into edtContent, and keeps the function area hidden
     * until the field gains focus or is clicked.
     */
    public void initView(EditText edtContent) {
        init();
        ViewPager vpFace = (ViewPager) findViewById(R.id.vp_face);
        IndicatorView ivdIndicator = (IndicatorView) findViewById(R.id.idv_indicator);
        FaceListManage faceListManage = new FaceListManage(context);
        faceListManage.initDatas(vpFace, edtContent, ivdIndicator);
        this.edtContent = edtContent;
        vFun.setVisibility(GONE);

        edtContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the function area with both icons reset and the board
                // closed; losing focus collapses it through hideBoard.
                if (hasFocus) {
                    initState(0);
                    vFun.setVisibility(VISIBLE);
                } else {
                    hideBoard();
                }
            }
        });

        edtContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are handled too, because clicking a field that already has focus fires no
                // focus change.
                vFun.setVisibility(VISIBLE);
                initState(0);
            }
        });
    }


    /**
     * This is not a View callback and only runs when the host forwards a result. Both request
     * codes are handled the same way. A cancelled or unknown request still reaches the keyboard
     * handling at the end.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GET_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A null data Intent throws inside the try and is only printed, leaving
                        // the list unchanged.
                        ArrayList<ImageItem> imags = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                        if (imags != null) {
                            mListImage.clear();
                            mListImage.addAll(imags);
                            mAdapter.notifyDataSetChanged();
                        }

                        // The placeholders are replaced as plain text. For example, with 3 images
                        // %1$s becomes 3 and %2$s becomes 6.
                        String mangestr = getResources().getString(R.string.chat_chose).replace("%1$s", "" + mListImage.size()).replace("%2$s", String.valueOf(9 - mListImage.size()));
                        tvPhotoamount.setText(mangestr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case DELETE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        ArrayList<ImageItem> imags = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                        if (imags != null) {
                            mListImage.clear();
                            mListImage.addAll(imags);
                            mAdapter.notifyDataSetChanged();
                        }

                        String mangestr = getResources().getString(R.string.chat_chose).replace("%1$s", "" + mListImage.size()).replace("%2$s", String.valueOf(9 - mListImage.size()));
                        tvPhotoamount.setText(mangestr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        // If the emoji or image board is open, the soft keyboard is hidden after a 50 ms pause on
        // a new thread; otherwise it is shown for edtContent.
        if (vInputBoard.getVisibility() == View.VISIBLE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                    Tools.hideSoftKeyboard(context);
                }
            }).start();
        } else {
            Tools.showSoftKeyboard(context, edtContent);
        }
    }

    //键盘是否在显示
    public boolean isInputBoardVisiable() {
        // Returns true only when the function area is shown and the board inside it is open. A
        // hidden function area counts as not visible even if the board view is still VISIBLE.
        if (vFun.getVisibility() == View.GONE) {
            return false;
        } else {
            return vInputBoard.getVisibility() == View.VISIBLE;
        }

    }

    //隐藏功能区
    public void hideBoard() {
        // Does nothing when the area is already hidden. Otherwise, state 0 also closes the board
        // and restores both button icons.
        if (vFun.getVisibility() != View.GONE) {
            vFun.setVisibility(GONE);

            initState(0);
        }

    }

    //获取图片地址数组
    public String[] getArrImags() {
        // Paths come out in list order, and an empty selection gives an empty array.
        String[] arr_Path = new String[mListImage.size()];

        for (int i = 0; i < arr_Path.length; i++) {
            arr_Path[i] = mListImage.get(i).sourcePath;
        }
        return arr_Path;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //表情扣
            case R.id.iv_facebt:
                // The face button cycles through three cases. If the board is closed, it opens on
                // the emoji list. If the board shows images, it switches to emojis. If the board
                // shows emojis, it closes and the soft keyboard comes back.
                if (vInputBoard.getVisibility() == View.GONE) {
                    Tools.hideSoftKeyboard(context);
                    vInputBoard.setVisibility(View.VISIBLE);

                    inputBoardflg = true;
                    vFaceList.setVisibility(View.VISIBLE);
                    llvPhotoframe.setVisibility(View.GONE);
                    initState(1);
                } else {
                    if (llvPhotoframe.getVisibility() == View.VISIBLE) {
                        vInputBoard.setVisibility(View.VISIBLE);

                        inputBoardflg = true;
                        vFaceList.setVisibility(View.VISIBLE);
                        llvPhotoframe.setVisibility(View.GONE);
                        initState(1);
                    } else {
                        Tools.showSoftKeyboard(context, edtContent);
                        vInputBoard.setVisibility(View.GONE);

                        inputBoardflg = false;
                        initState(0);
                    }
                }
                break;
            //图片按钮
            case R.id.iv_photobt:
                // Works like the face button, with the image strip in place of the emoji list.
                if (vInputBoard.getVisibility() == View.GONE) {
                    Tools.hideSoftKeyboard(context);
                    vInputBoard.setVisibility(View.VISIBLE);

                    inputBoardflg = true;
                    vFaceList.setVisibility(View.GONE);
                    llvPhotoframe.setVisibility(View.VISIBLE);
                    initState(2);
                } else {
                    if (vFaceList.getVisibility() == View.VISIBLE) {
                        vInputBoard.setVisibility(View.VISIBLE);

                        inputBoardflg = true;
                        vFaceList.setVisibility(View.GONE);
                        llvPhotoframe.setVisibility(View.VISIBLE);
                        initState(2);
                    } else {
                        Tools.showSoftKeyboard(context, edtContent);
                        vInputBoard.setVisibility(View.GONE);

                        inputBoardflg = false;
                        initState(0);
                    }
                }
                break;
        }
    }

    /**
     * State 0 restores both icons and closes the board. States 1 and 2 swap the face or image icon
     * for a keyboard icon and leave the board's visibility to the caller.
     */
    private void initState(int inState) {

        switch (inState) {
            case 0:

                ivBtFace.setImageResource(R.drawable.ic_chat_menu_face);
                ivBtPhoto.setImageResource(R.drawable.ic_chat_menu_picture);
                vInputBoard.setVisibility(View.GONE);
                break;
            case 1:

                ivBtFace.setImageResource(R.drawable.ic_chat_menu_keyboard);
                ivBtPhoto.setImageResource(R.drawable.ic_chat_menu_picture);

                break;
            case 2:

                ivBtFace.setImageResource(R.drawable.ic_chat_menu_face);
                ivBtPhoto.setImageResource(R.drawable.ic_chat_menu_keyboard);

                // Opening the image strip with nothing picked goes straight to the album once
                // permission is granted.
                if (mListImage.size() == 0) {
                    PermissionHelper.create(context).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            onpenAlum();
                        }
                    });

                }
                break;
        }
    }

}
