/*
 * Collects standalone image helpers: height scaling from a 750-wide design, URL completion with a
 * size suffix, GIF display from a local file or a downloaded copy, disk download with caching, and
 * grayscale conversion. Both downloaders first normalize the URL with getImageUrl and write into a
 * directory they create on demand. The URL-based GIF loader downloads and decodes on a background
 * thread, then hands the drawable to the view's UI thread before signalling the optional handler.
 */
package com.ixvevel.qqsd.lib.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import pl.droidsonroids.gif.GifImageView;

/**
 * 图片加载组合工具类
 */
public class Loaders {
    /**
     * 根据设备宽度获取高度，根据ui给定的，比如，ui给定的宽度为750，高度为200 那么最后为处理后的Height
     */
    public static int getRealHeight(int deviceWidth, int designWidth, int designHeight) {
        // Multiplies before dividing so integer truncation happens once: a 1080 px screen with a
        // 750x200 design gives 1080*200/750 = 288. A zero designWidth throws ArithmeticException.
        return deviceWidth * designHeight / designWidth;
    }

    public static void configHeight(View view, int designHeight) {
        int realHeight = getRealHeight(AppDeviceInfo.mScreenWidth, 750, designHeight);
        // The view must already have layout params; setting them again makes it request a new
        // layout with the changed height.
        view.getLayoutParams().height = realHeight;
        view.setLayoutParams(view.getLayoutParams());
    }

    public static String getShareImagUrl(String mFirstImagUrl) {
        String game_icon = mFirstImagUrl;
        // Follows the same rules as getImageUrl below but has no empty check, so the argument must
        // be non-null.
        if (!game_icon.startsWith("http")) {
            game_icon = AppConfigFactory.getConfig().getImgUrl() + game_icon;
        }

        // The extension match is case-sensitive, so a path ending in .PNG still gets _580.jpg
        // appended.
        if (!(game_icon.endsWith(".png") || game_icon.endsWith(".jpg") || game_icon.endsWith(".jpeg")
                || game_icon.endsWith(".gif") || game_icon.endsWith(".bmp"))) {
            game_icon += "_580.jpg";
        }
        return game_icon;
    }

    public static void loadGifImagView(final GifImageView gifImageView, String filePath) {
        // Reading the file needs the SD card permissions; without them the view is left unchanged.
        if(!PermissionHelper.hasPermissions(Constants.SDCardPermissions)){
            return;
        }

        try {
            File file = new File(filePath);
            // A missing file is skipped, as is an IOException while decoding, and the view keeps
            // its current content.
            if (file.exists()) {
                pl.droidsonroids.gif.GifDrawable gifFromFile = new pl.droidsonroids.gif.GifDrawable(file);
                gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                gifImageView.setImageDrawable(gifFromFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadGifImagView(final GifImageView gifImageView, final String url, final WeakHandler weakHandler) {
        new Thread() {// 下载用新的线程
            @Override
            public void run() {
                super.run();

                try {
                    String path = AppFilePathProvider.getAppCachePath() + File.separator + "gif";

                    // The cache file name is derived from the raw URL via StringUtil.stringMD5, so
                    // the same URL reuses the same file in the gif cache directory.
                    File file = downImg(path, StringUtil.stringMD5(url, null) + ".gif", url);
                    final pl.droidsonroids.gif.GifDrawable gifFromFile = new pl.droidsonroids.gif.GifDrawable(file);
                    // Views may only be touched on the UI thread, so the drawable is applied
                    // through post.
                    gifImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            gifImageView.setImageDrawable(gifFromFile);
                            // The handler is signalled only after the drawable is set, so its
                            // receiver can rely on the image being in place.
                            if (weakHandler != null)
                                weakHandler.sendEmptyMessage(10086);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static String getImageUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }

        // Example: abc/def becomes base + abc/def_580.jpg, while a full http URL ending in .jpg is
        // returned unchanged.
        if (!imgUrl.startsWith("http")) {
            imgUrl = AppConfigFactory.getConfig().getImgUrl() + imgUrl;
        }

        if (!(imgUrl.endsWith(".png") || imgUrl.endsWith(".jpg") || imgUrl.endsWith(".jpeg")
                || imgUrl.endsWith(".gif") || imgUrl.endsWith(".bmp"))) {
            imgUrl += "_580.jpg";
        }
        return imgUrl;
    }

    public static String correctImageHugeScanUrl(String url) {
        String imgUrl = url;
        if (!imgUrl.startsWith("http")) {
            // Relative paths ending in .jpg only receive the host; other relative paths also get
            // _580.jpg. Absolute URLs are untouched apart from the swap below.
            if (imgUrl.endsWith(".jpg")) {
                imgUrl = AppConfigFactory.getConfig().getImgUrl() + imgUrl;
            } else {
                imgUrl = AppConfigFactory.getConfig().getImgUrl() + imgUrl + "_580.jpg";
            }
        }
        // Example: relative a/x_180.jpg becomes base + a/x_580.jpg.
        if (imgUrl.endsWith("_180.jpg")) {
            imgUrl = imgUrl.substring(0, imgUrl.length() - "_180.jpg".length()) + "_580.jpg";
        }
        return imgUrl;
    }

    public static boolean isGifImgUrl(String imgUrl) {
        return imgUrl != null && imgUrl.contains("/gif/");
    }

    public static File downImg(String path, String filename, String url) {

        if (url != null) {
            // The URL is normalized before the cache key is computed, so the key and the marker
            // refer to the full URL.
            url = getImageUrl(url);
        }
        File file = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir.getPath() + File.separator + filename);
            // The stored marker records a completed download for this URL; an existing file
            // without it is treated as incomplete and fetched again.
            String strImg = MySharepreferences.getString(App.getContext(), StringUtil.stringMD5(url, null) + "file",
                    StringUtil.stringMD5(url, null) + "key", "");

            if (!file.exists() || (file.exists() && strImg.equals(""))) {// 缓存情况
                LogUitls.print("imgdown", "存在" + file.getPath() + file.getName());
                URL httpurl = new URL(url);
                InputStream is = httpurl.openConnection().getInputStream();
                try {
                    OutputStream os = new FileOutputStream(file);
                    try {
                        // 创建字节流
                        byte[] bs = new byte[10240];
                        int len;

                        // 写数据
                        while ((len = is.read(bs)) != -1) {
                            os.write(bs, 0, len);
                        }

                        os.flush();
                    } finally {
                        // 关闭流
                        os.close();
                    }
                } finally {
                    is.close();
                }
                // The marker is written only after the stream has been fully copied and closed, so
                // an interrupted copy leaves it empty and forces a new download next time.
                MySharepreferences.putString(App.getContext(), StringUtil.stringMD5(url, null) + "file",
                        StringUtil.stringMD5(url, null) + "key", StringUtil.stringMD5(url, null));
            } else {
                LogUitls.print("imgdown", "存在");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When an IOException was caught, the returned File may be missing or only partly written.
        return file;
    }

    public static File downImgFile(String path, String url, String gifName) {
        if (url != null) {
            url = getImageUrl(url);
        }
        File file = null;
        try {

            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir.getPath() + File.separator + gifName);
            LogUitls.print("imgdown", "路径" + file.getAbsolutePath());
            // Unlike downImg, the file's existence alone counts as cached; there is no completion
            // marker.
            if (!file.exists()) {
                LogUitls.print("imgdown", "不存在" + file.getAbsolutePath());
                URL httpurl = new URL(url);
                InputStream is = httpurl.openConnection().getInputStream();
                try {
                    OutputStream os = new FileOutputStream(file);
                    try {
                        // 创建字节流
                        byte[] bs = new byte[10240];
                        int len;

                        // 写数据
                        while ((len = is.read(bs)) != -1) {
                            os.write(bs, 0, len);
                        }

                        os.flush();
                    } finally {
                        // 关闭流
                        os.close();
                    }
                } catch (IOException e) {
                    // A failed copy removes the partial file before rethrowing, so a later call
                    // finds no file and downloads again.
                    file.delete();
                    throw e;
                } finally {
                    is.close();
                }
            } else {
                LogUitls.print("imgdown", "存在");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a caught failure the returned File may point to a path that does not exist.
        return file;
    }

    public static Bitmap getGrayBitmap(Bitmap bm) {
        int w = bm.getWidth(), h = bm.getHeight();
        // RGB_565 has no alpha channel, so transparency in the source is lost.
        Bitmap bmpGrayscale = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns the matrix into a grayscale conversion applied while drawing the
        // source.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bm, 0, 0, paint);

        return bmpGrayscale;
    }

    public static int getRealSize(int w, int width, int height) {
        // Uses the same proportional scaling as getRealHeight: w=540, width=750, height=200 gives
        // 108000/750 = 144.
        return w * height / width;
    }
}
