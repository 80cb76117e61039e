/*
 * Full-screen pager for browsing a list of image URLs, opened at a given index. launch packs the
 * URLs and the start index into the intent. initilizeViewAndData rewrites each URL through
 * Loaders.correctImageHugeScanUrl and fills a SamplePagerAdapter. Each page shows a GIF in a
 * GifImageView or any other image in a zoomable PhotoView, and hides its spinner once loading
 * ends. Tapping a page closes the screen. A long press opens a menu whose save action checks
 * storage and permission, then downloads the current image. A "n / total" label appears on each
 * page change and fades out after one second.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.download.DownListener;
import com.ixvevel.qqsd.lib.net.download.DownUtil;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageScanActivity extends BaseActivity {

    /**
     * Index of the visible page. The page listener updates it, and setInfo and downloadFile read
     * it, so a save targets the image on screen.
     */
    private int currentPosition;

    private HackyViewPager pager;

    /**
     * Holds the corrected URLs; the pager adapter shares this same array.
     */
    private String[] imageArr;

    TextView tvInfo;

    /**
     * Copies the list into an array and delegates to the array overload.
     */
    public static void launch(Context mContext, List<String> imageUrls, int currentPosition) {
        String[] temp = new String[imageUrls.size()];
        imageUrls.toArray(temp);
        launch(mContext, temp, currentPosition);
    }

    /**
     * The context must be an Activity, because it is cast to one to set the zoom-in transition.
     * The two extra keys must match those read in initilizeViewAndData.
     */
    public static void launch(Context mContext, String[] imageUrls, int currentPosition) {

        Intent intent = new Intent(mContext, ImageScanActivity.class);
        intent.putExtra("image_list", imageUrls);
        intent.putExtra("current_img_position", currentPosition);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.zoomin_picture, R.anim.umeng_socialize_fade_out);

    }

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    public int setBackgroundColor() {
        return R.color._000000;
    }

    @Override
    protected String getTitleName() {
        return "圈子→大图浏览";
    }

    @Override
    protected void findView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_image_scan);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        pager = (HackyViewPager) findViewById(R.id.hackyViewPager_scan);
    }

    @Override
    protected void initilizeViewAndData() {
        Intent intent = getIntent();
        // A missing position defaults to the first image.
        currentPosition = intent.getIntExtra("current_img_position", 0);
        imageArr = intent.getStringArrayExtra("image_list");
        int i = 0;

        // Overwrites the array in place, so the adapter, setInfo and downloadFile all use the
        // corrected URLs.
        for (String url : imageArr) {
            imageArr[i++] = Loaders.correctImageHugeScanUrl(url);
        }

        pager.setAdapter(new SamplePagerAdapter(imageArr));
        pager.setCurrentItem(currentPosition);
        setInfo();

        LogUitls.print("xxx", imageArr);
    }

    @Override
    protected void setOnListener() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setInfo();
            }
        });
    }

    /**
     * Shows a 1-based position: index 2 of 5 images reads "3 / 5". Removing the pending runnable
     * before posting restarts the one-second timer, so quick swipes keep the label visible until
     * one second after the last one.
     */
    private void setInfo() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText((currentPosition + 1) + " / " + imageArr.length);
        tvInfo.removeCallbacks(runnable);
        tvInfo.postDelayed(runnable, 1000);
    }


    @Override
    public void finish() {
        // overridePendingTransition has to follow finish() to apply to this close. Its exit
        // animation pairs with the zoom-in set in launch.
        super.finish();
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.zoomout_picture);
    }


    class SamplePagerAdapter extends PagerAdapter {

        private String[] dataList;

        public SamplePagerAdapter(String[] list) {
            this.dataList = list;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // Each page inflates its own layout holding both a PhotoView and a GifImageView; only
            // one is made visible, depending on the URL.
            final View pageView = View.inflate(ImageScanActivity.this, R.layout.activity_displayimage, null);

            final PhotoView photoView = (PhotoView) pageView.findViewById(R.id.photoview);
            final GifImageView gifImageView = (GifImageView) pageView.findViewById(R.id.gifview);
            final View progressBar = pageView.findViewById(R.id.pb_wait);

            photoView.setId(position);

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            // Returning false leaves the long press unconsumed, while the GIF view's handler
            // returns true and consumes it.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu();
                    return false;
                }
            });

            gifImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            gifImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu();
                    return true;
                }
            });

            String url = dataList[position];

            if (Loaders.isGifImgUrl(url)) {
                gifImageView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                // The spinner is hidden when the GIF loader sends any message to this handler. The
                // callback returns false.
                Loaders.loadGifImagView(gifImageView, url, new WeakHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }));
            } else {
                gifImageView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                LogUitls.print(url);
                // Both the failure and the success callbacks hide the spinner, so it goes away
                // whichever way loading ends.
                LoaderFactory.getLoader().loadImage(photoView,
                        url, ILoader.Options.create(), new LoadListener() {

                            /*加载失败*/
                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View view) {
                                super.onLoadingFailed(imageUri, view);
                                progressBar.setVisibility(View.GONE);

                            }

                            /*加载成功*/
                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view,
                                        loadedImage);
                                progressBar.setVisibility(View.GONE);

                            }
                        });
            }

            // The page must be added to the container and returned as the key, because
            // isViewFromObject matches views to keys by identity.
            container.addView(pageView);

            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    /**
     * Fades the page label out, then sets it GONE when the animation ends so it stays hidden after
     * the fade.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_out);
            tvInfo.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvInfo.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    /**
     * Name of the file being saved. It is kept in a field because downSuccess needs it after the
     * transfer ends.
     */
    String fileName;

    private void downloadFile() {
        // A GIF URL becomes its MD5 plus ".gif", and any other URL its MD5 plus ".jpg". Saving the
        // same URL twice therefore produces the same name.
        String path = imageArr[currentPosition];

        fileName = MD5.encrypt(path);
        if (Loaders.isGifImgUrl(path)) {
            fileName += ".gif";
        } else {
            fileName += ".jpg";
        }
        // Cancels any earlier download before starting a new one, so only one save runs at a time
        // on this screen.
        if (downUtil != null) {
            downUtil.cacleDown();
        }
        String diskPath = AppFilePathProvider.getAppPicturePath();
        if (diskPath == "") {
            return;
        }
        // The setters fix the URL, target folder and file name before downFile starts the
        // transfer.
        downUtil = new DownUtil().setDownUrl(path).setDownPath(diskPath).setDownName(fileName);

        downUtil.downFile(new DownListener() {
            @Override
            public void downStart() {
                showDialogForLoading();
            }

            @Override
            public void downSuccess(String path) {
                hideDialogForLoading();
                // On Android 11 and later, the downloaded file is decoded, handed to
                // SaveUtils.saveQUp under the same name, and then deleted. The toast shows the
                // path SaveUtils returns. On older versions the downloaded file stays in place and
                // its own path is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    String save = SaveUtils.saveQUp(BitmapFactory.decodeFile(path), mContext, fileName);
                    ToastUtils.makeTextAndShow("图片已保存到" + save);
                    File file = new File(path);
                    file.delete();
                } else {
                    ToastUtils.makeTextAndShow("图片已保存到" + path);
                }
            }

            @Override
            public void downProgress(int progress, long total) {

            }

            @Override
            public void downFailed(String mess) {
                hideDialogForLoading();
                ToastUtils.makeTextAndShow("保存失败");
            }


        });
    }

    DownUtil downUtil;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a download still running when the screen is destroyed.
        if (downUtil != null) {
            downUtil.cacleDown();
        }
    }

    /**
     * The save item first checks for external storage, then requests SDCardPermissions, and calls
     * downloadFile only once they are granted.
     */
    private void showMenu() {
        new BottomMenuDialog.Builder(mContext)
                .addItems("保存图片", item -> {
                    if (!Tools.isExistSDCard()) {
                        ToastUtils.makeTextAndShow(R.string.usr_info_nosdcard);
                        return;
                    }
                    PermissionHelper.create(mContext).setPermissions(SDCardPermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    downloadFile();
                                }
                            });
                })
                .buildShow();
    }

    @Override
    protected void getDataSuccess(String mark, String json, String progressMsg) {

    }

    @Override
    protected void getDataError(String mark, String code, String errorMess) {

    }

    @Override
    protected void getDataFinish(String mark, String progressMsg) {

    }
}
