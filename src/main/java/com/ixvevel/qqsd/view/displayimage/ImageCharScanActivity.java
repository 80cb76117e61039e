/*
 * Shows a full-screen, swipeable viewer over a list of ImageItem objects passed in the launching
 * Intent, starting at a given position. The pager adapter inflates one page per item and picks
 * either a gif view or a zoomable photo view, based on the resolved URL or the file extension.
 * Relative network URLs are resolved against the configured image base. currentPosition follows
 * the selected page, so a long press can save the current page's bitmap to external storage;
 * save() finds that page's view through the id the adapter gives each PhotoView. Tapping an image
 * closes the viewer with a custom exit animation.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageCharScanActivity extends BaseActivity {
    private HackyViewPager pager;
    /**
     * Items received under the "image_list" extra; an index here matches both the pager position
     * and the PhotoView id the adapter assigns.
     */
    private ArrayList<ImageItem> imageArr;
    /**
     * Index of the page on screen; it starts from the "current_img_position" extra and is updated
     * on each page selection, and save() reads it.
     */
    private int currentPosition;
    ImageLoader imageloader;
    /**
     * Prefix for relative image URLs, read in findView before any page is built.
     */
    String urlImgBase;

    @Override
    protected String getTitleName() {
        return "圈子→大图浏览";
    }

    @Override
    protected void getDataError(String apiID, String resultStr, String params) {

    }

    @Override
    protected void getDataFinish(String apiID, String params) {

    }

    @Override
    protected void getDataSuccess(String apiID, String resultStr, String params) {

    }

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    protected void findView() {
        // Hides the status bar so the image takes the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_scan);
        pager = (HackyViewPager) findViewById(R.id.hackyViewPager_scan);
        urlImgBase = AppConfigFactory.getConfig().getImgUrl();
        LogUitls.print("图片地址1" + urlImgBase);
    }

    @Override
    protected void initilizeViewAndData() {
        Intent intent = getIntent();
        // Falls back to the first page when the extra is absent.
        currentPosition = intent.getIntExtra("current_img_position", 0);
        imageArr = (ArrayList<ImageItem>) intent.getSerializableExtra("image_list");
        // The adapter is set before setCurrentItem, because the pager can only move to a position
        // the adapter reports.
        pager.setAdapter(new SamplePagerAdapter(imageArr));
        pager.setCurrentItem(currentPosition);
        setInfo();

        LogUitls.print("xxx", imageArr);
    }

    @Override
    protected void setOnListener() {
        // Keeps currentPosition in step with swipes; save() depends on it to pick both the item
        // and the view it writes.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setInfo();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    /**
     * Saving is offered only for network items; on a local item a long press does nothing. After
     * confirmation, msg starts as the no-SD-card text and is overwritten at each stage reached.
     * The toast therefore reports either the missing card, an error while reading or writing the
     * bitmap, or success with the full path.
     */
    private void save() {
        if (imageArr.get(currentPosition).isnet) {
            SimpleDialog.create(mContext)
                    .setTvTitle("保存图片")
                    .setTvContent("确认保存图片到SD卡？")
                    .defaultBtnText()
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            String msg = "SD卡不存在，请插入SD卡后重试";
                            if (Tools.isExistSDCard()) {
                                String urlItem = imageArr.get(currentPosition).url;
                                // The file name is the last path segment of the URL plus ".jpg",
                                // so ".../img/abc" is saved as "abc.jpg".
                                String picName = urlItem.substring(urlItem.lastIndexOf('/') + 1);
                                picName = picName + ".jpg";
                                msg = "图片保存出错";
                                String savePath = Environment.getExternalStorageDirectory() + "/download/";
                                // the page's PhotoView carries its position as id
                                ImageView imageView = (ImageView) pager.findViewById(currentPosition);
                                try {
                                    // If the view is not found or holds no bitmap drawable, this
                                    // throws and the toast keeps the error text.
                                    BitmapDrawable bmpDraw = (BitmapDrawable) imageView.getDrawable();
                                    Bitmap bmp = bmpDraw.getBitmap();
                                    saveFile(bmp, savePath, picName);
                                    msg = "图片已保存到:\n" + savePath + picName;
                                } catch (Exception e) {

                                }
                            }
                            ToastUtils.makeTextAndShow(msg);
                        }
                    });

        }
    }

    /**
     * Builds a fresh page for every position, with no view reuse; destroyItem removes that page
     * and isViewFromObject treats the returned view itself as the key.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<ImageItem> dataList;

        public SamplePagerAdapter(ArrayList<ImageItem> pathList) {
            this.dataList = pathList;
        }

        @Override
        public int getCount() {
            // A missing list gives an empty pager rather than a failure.
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View layout = View.inflate(ImageCharScanActivity.this, R.layout.activity_displayimage,
                    null);
            final PhotoView photoView = (PhotoView) layout.findViewById(R.id.photoview);
            final GifImageView gifView = (GifImageView) layout.findViewById(R.id.gifview);
            final View progressBar = layout.findViewById(R.id.pb_wait);
            // Ids equal positions, which is what lets save() look up the PhotoView of the current
            // page among the pages attached to the pager.
            photoView.setId(position);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // A long press on either the photo view or the gif view opens the same save dialog for
            // the current page.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    save();
                    return false;
                }
            });

            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            gifView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    save();
                    return true;
                }
            });
            final ImageItem item = dataList.get(position);
            if (item.isnet) {
                String url = item.url;
                // URLs not starting with "http:" or "https:" are relative to the configured base.
                // Names ending in ".jpg" are used as is; others get "_580.jpg" appended, so base "B"
                // with "p/1" gives "Bp/1_580.jpg".
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    if (url.endsWith(".jpg")) {
                        url = urlImgBase + url;
                    } else {
                        url = urlImgBase + url + "_580.jpg";
                    }
                }

                // A "/gif/" segment in the resolved URL selects the animated view; the spinner is
                // hidden when the gif loader sends a message to the handler.
                if (url.contains("/gif/")) {
                    gifView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    Loaders.loadGifImagView(gifView, url, new WeakHandler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }));
                } else {
                    gifView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    LogUitls.print(url);
                    // Both success and failure hide the spinner, so it does not stay visible after
                    // a failed download.
                    LoaderBuilder.get(mContext).setListener(new LoadListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }).loadImage(photoView, url);
                }

            } else {
                // For local files, the view is chosen by extension alone, and the spinner is
                // hidden at once because there is no network wait.
                if (item.sourcePath.endsWith(".gif")) {
                    gifView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    Loaders.loadGifImagView(gifView, item.sourcePath);
                } else {
                    gifView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    ImageDisplayer.getInstance(mContext).displayBmp(photoView, null, item.sourcePath,
                            false);
                }
                progressBar.setVisibility(View.GONE);
            }

            // The page must be added to the container and returned unchanged, because
            // isViewFromObject compares by identity.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Creates the target folder if it is missing, then writes a JPEG at quality 100. The stream is
     * closed in finally even if compress or flush throws, and an IOException from opening the file
     * passes to the caller.
     */
    private void saveFile(Bitmap bm, String path, String fileName) throws IOException {
        File dirsFile = new File(path);
        if (!dirsFile.exists()) {
            dirsFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    private void setInfo() {

    }

    /**
     * Every close, including a tap on an image, goes through here so the exit animation pair
     * plays.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.zoomout_picture);
    }

}
