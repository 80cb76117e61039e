/*
 * Lets the user pick up to a given number of gallery images and returns the picks to the caller.
 * Images come either from a merged, date-sorted list of all buckets or from one chosen bucket.
 * initData builds the lists before the layout is set: a blank camera item at index 0, then all
 * images newest first, with items the caller had already chosen flagged as selected. Grid taps
 * toggle selection against numPhoto (the remaining quota) and mSelectedList, which the adapter
 * uses to draw checks; the title toggles between the bucket list and the grid. The camera item
 * takes a photo into the app cache, adds it as selected and returns the selection at once.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.model.ImageBucket;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ImageChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Buckets from ImageFetcher shown in the directory list; a list position maps straight to an
     * index here.
     */
    private List<ImageBucket> mDataListDir;
    /**
     * Points either at mAllDataList or at one bucket's own list; the grid listener checks identity
     * against mAllDataList to decide whether index 0 is the camera item.
     */
    private List<ImageItem> mThisDataList = new ArrayList<>();// 相册中，单个文件夹的数据
    private List<ImageItem> mAllDataList = new LinkedList<>();// 相册中，全部文件夹的数据
    /**
     * Selection in pick order, shared with the grid adapter and returned as "image_list"; entries
     * are matched by sourcePath.
     */
    private List<ImageItem> mSelectedList = new ArrayList<>();

    private TextView tvLeftBt;
    private TextView tvRightBt;
    private ImageView ivArrow;
    private View vDirFrame;
    private View vFileFrame;
    private View vCenterTitle;

    private GridView mGridView;
    private ListView mlsvList;
    private ImageBucketAdapter mDirAdapter;

    private ImageFetcher mHelper;
    private ImageGridAdapter mImageAdapter;

    private int availableSize;// 通过startActivityForResult传进来的可选图片张数
    private int numPhoto;    // 还能选取的图片张数
    /**
     * True while the grid is shown and false while the bucket list is shown; a title click uses it
     * to decide which way to switch.
     */
    private boolean isSmallFlag = false; // 是否处于缩小状态
    /**
     * The arrow's two rotations; animationListener tells them apart by identity to set the final
     * icon.
     */
    RotateAnimation reverseAnimation;
    RotateAnimation animation;
    /**
     * Request code for the camera intent, checked in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Path of the file the camera is asked to write; set in takePhoto and read when the result
     * arrives.
     */
    String path;
    Uri cameraUri;
    MediaScanner mediaScanner;


    @Override
    protected String getTitleName() {
        return "圈子→相册选图";
    }

    @Override
    protected void getDataError(String apiID, String resultStr, String params) throws Exception {

    }

    @Override
    protected void getDataFinish(String apiID, String params) throws Exception {

    }

    @Override
    protected void getDataSuccess(String apiID, String resultStr, String params) throws Exception {

    }


    @Override
    protected void findView() {
        // initData runs first because the bucket adapter below, and the grid built in allPhoto,
        // need the lists ready.
        initData();
        setContentView(R.layout.activity_imagechoose);
        vDirFrame = findViewById(R.id.img_layout_choose_dir);
        vFileFrame = findViewById(R.id.img_layout_choose_file);
        vCenterTitle = findViewById(R.id.title);
        ivArrow = (ImageView) findViewById(R.id.iv_sel_photo_arrow);
        mlsvList = (ListView) findViewById(R.id.listview);
        mDirAdapter = new ImageBucketAdapter(this, mDataListDir);
        mlsvList.setAdapter(mDirAdapter);
        tvLeftBt = (TextView) findViewById(R.id.tv_action_left);
        tvRightBt = (TextView) findViewById(R.id.tv_action_right);

        mGridView = (GridView) findViewById(R.id.gridview);
        allPhoto();
    }

    private void initData() {
        mHelper = ImageFetcher.getInstance(this);
        mDataListDir = mHelper.getImagesBucketList(true);
        // The quota defaults to 9 when the caller sets no "can_add_image_size".
        availableSize = getIntent().getIntExtra("can_add_image_size", 9);
        // numPhoto starts equal to the full quota even when the caller passes earlier picks, so
        // those picks do not reduce it here, while deselecting one of them still raises it.
        numPhoto = availableSize;
        List<ImageItem> sltLst = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        // 第一项是拍照项
        mAllDataList.add(new ImageItem());
        // Images of every bucket are merged and sorted newest first before being appended after
        // the camera item, so a grid position p > 0 is the (p-1)th newest image.
        List<ImageItem> mAllList = new LinkedList<>();
        for (ImageBucket bicket : mDataListDir) {
            mAllList.addAll(bicket.imageList);
        }
        Collections.sort(mAllList, new FileComparator());
        mAllDataList.addAll(mAllList);

        // index counts matches across all earlier picks; once it equals the number of picks, the
        // whole method returns and the scan stops. A pick with no match in the gallery is still
        // added to mSelectedList but is never flagged.
        int count = sltLst.size();
        int index = 0;
        for (ImageItem item : sltLst) {  // 已经选过的，逐一进行比较
            mSelectedList.add(item);
            for (ImageItem all : mAllDataList) {
                if (item.sourcePath.equals(all.sourcePath)) {
                    all.isSelected = true;
                    index++;
                    if (count == index) {     // 如果选过的被逐一找到，退出循环
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void initilizeViewAndData() {
        // Turns the arrow from 0 to -180 degrees in 250 ms when the bucket list opens; fillAfter
        // holds the end angle until the icon is swapped.
        animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        // Turns the arrow back to 0 in 200 ms, played when returning to the grid.
        reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        // Both rotations share one listener, which swaps the arrow image when either one ends.
        animation.setAnimationListener(animationListener);
        reverseAnimation.setAnimationListener(animationListener);
    }

    @Override
    protected void setOnListener() {
        tvLeftBt.setOnClickListener(this);
        tvRightBt.setOnClickListener(this);
        vCenterTitle.setOnClickListener(this);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera item only on the merged list; inside a single bucket it
                // is a real image.
                if ((position == 0) && (mThisDataList == mAllDataList)) { //点击的是“拍照"选项
                    // A used-up quota blocks the camera too, and the limit is formatted into the
                    // toast.
                    if (numPhoto == 0) {
                        ToastUtils.makeTextAndShow(String.format(getResources().getString(R.string.image_select_most), availableSize));
                        return;
                    }
                    // The camera opens only after the camera permissions are granted; if the
                    // intent fails to start, a toast reports it.
                    PermissionHelper.create(mContext)
                            .setPermissions(Constants.cameraPermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    try {
                                        takePhoto();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
                                    }
                                }
                            });
                } else { //点击的是一般图片位置,从position 到item的转换
                    // Toggling changes the ImageItem in place; bucket items are the same objects
                    // as in mAllDataList, so the flag shows in both views.
                    ImageItem item = mThisDataList.get(position);
                    if (item.isSelected) { //该选项已被选中
                        item.isSelected = false;
                        // Removal matches by sourcePath rather than identity, because picks passed
                        // in by the caller can be different objects from the gallery items.
                        for (int i = 0; i < mSelectedList.size(); i++) {
                            if (mSelectedList.get(i).sourcePath.equals(item.sourcePath)) {
                                mSelectedList.remove(mSelectedList.get(i));
                                break;
                            }
                        }
                        numPhoto++;  //取消选取,可选余量增加
                    } else { // 对该选项进行选中
                        if (numPhoto == 0) {
                            ToastUtils.makeTextAndShow(String.format(getResources().getString(R.string.image_select_most), availableSize));
                            return;
                        }
                        numPhoto--;
                        item.isSelected = true;
                        mSelectedList.add(item);
                    }
                    // The adapter is handed the selection list after every change so it can redraw
                    // the checks.
                    mImageAdapter.setnotifyData(mSelectedList);
                }
            }
        });

        // 相册点击
        mlsvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen bucket's own list becomes the grid data, and the camera item is
                // hidden because index 0 here is a real image.
                mThisDataList = mDataListDir.get(position).imageList;
                isSmallFlag = true;
                initImageChooseView();
                mImageAdapter.setShowTakePhotoPicture(false); //设置第一项是否显示相机项
                ivArrow.startAnimation(reverseAnimation);
            }
        });

    }


    /**
     * Shows the merged list with the camera item; the adapter is rebuilt, and the checks carry
     * over through mSelectedList.
     */
    private void allPhoto() {
        isSmallFlag = true;
        mThisDataList = mAllDataList;
        initImageChooseView();
        mImageAdapter.setShowTakePhotoPicture(true);
    }

    /**
     * Shows the bucket list; setting isSmallFlag to false makes the next title click return to the
     * grid.
     */
    private void dirScan() {
        vDirFrame.setVisibility(View.VISIBLE);
        vFileFrame.setVisibility(View.GONE);
        isSmallFlag = false;
    }


    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animations) {
            // Compares against the field animation, not the parameter: the forward turn ends on
            // the show icon and the reverse turn on the hide icon.
            if (animations.equals(animation)) {
                ivArrow.setImageResource(R.drawable.bt_photo_show);
            } else {
                ivArrow.setImageResource(R.drawable.bt_photo_hide);
            }
        }
    };

    /**
     * A new adapter is made on each switch. A null bucket list is replaced with an empty one,
     * which then no longer matches mAllDataList.
     */
    private void initImageChooseView() {
        vDirFrame.setVisibility(View.GONE);
        vFileFrame.setVisibility(View.VISIBLE);

        if (mThisDataList == null) {
            mThisDataList = new ArrayList<>();
        }
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mImageAdapter = new ImageGridAdapter(this, mThisDataList);
        mGridView.setAdapter(mImageAdapter);
        mImageAdapter.setnotifyData(mSelectedList);
    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.title:
                if (isSmallFlag) {
                    dirScan();
                    ivArrow.startAnimation(animation);
                } else {
                    allPhoto();
                    ivArrow.startAnimation(reverseAnimation);
                }
                break;
            case R.id.tv_action_left:
                finish();
                break;
            case R.id.tv_action_right:
                // Confirming with nothing picked closes without setting a result, so the caller
                // receives RESULT_CANCELED.
                if (mSelectedList.size() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("image_list", (Serializable) mSelectedList);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An empty path means no photo was started in this instance, so the result is ignored.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
            mediaScanner = new MediaScanner(mContext);//创建此对象
            // Scanning makes the new file appear in the system gallery.
            mediaScanner.scanFile(path, "image/jpeg");//启动媒体扫描服务的扫描功能,
            ImageItem photo = new ImageItem();
            photo.isSelected = true;
            photo.sourcePath = path;
            photo.thumbnailPath = "1";
            // Inserted at index 1, just after the camera item; the camera can only be reached from
            // the merged list, so mThisDataList is normally mAllDataList here.
            mThisDataList.add(1, photo);
            mImageAdapter.notifyDataSetChanged();
            // The new photo joins earlier picks and the selection is returned at once, closing the
            // chooser without a further confirm.
            mSelectedList.add(photo);
            if (mSelectedList.size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("image_list", (Serializable) mSelectedList);
                setResult(RESULT_OK, intent);
                finish();
            }


        }
    }




    /**
     * Sorts by date, newest first: for dates 5 and 3 the result is -1, so the item dated 5 comes
     * before the one dated 3.
     */
    private class FileComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem file1, ImageItem file2) {
            if (file1.date < file2.date) {
                return 1;
            } else if (file1.date == file2.date) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Entry point for callers; the selection comes back through the caller's onActivityResult
     * under requestCode, in the "image_list" extra.
     */
    public static void launch(Activity mContext, List<ImageItem> dataList, int requestSize, int requestCode) {
        Intent intent = new Intent(mContext, ImageChooseActivity.class);
        intent.putExtra("image_list", (Serializable) dataList);
        intent.putExtra("can_add_image_size", requestSize);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * The file is named with the current time in milliseconds plus ".jpg", in a "camera" folder
     * under the app cache. The Uri passed as EXTRA_OUTPUT tells the camera app to write the
     * picture there.
     */
    public void takePhoto() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File fileDirectory = new File(AppFilePathProvider.getAppCachePath() + File.separator + "camera");
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        File picture = new File(fileDirectory, System.currentTimeMillis() + ".jpg");
        path = picture.getPath();
        cameraUri = Tools.file2Uri(picture);
        getImageByCamera.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        getImageByCamera.putExtra("noFaceDetection", true);
        getImageByCamera.putExtra("return-data", false);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(getImageByCamera, TAKE_PICTURE);
    }
}
