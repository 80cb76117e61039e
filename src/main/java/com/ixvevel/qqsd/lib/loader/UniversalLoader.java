/*
 * Loads remote images into ImageViews, with every overload ending in the four-argument loadImage.
 * That method shows a placeholder, rejects empty or placeholder URLs, and skips loading when the
 * user allows pictures only on Wi-Fi and Wi-Fi is off. It then resolves the full sized URL through
 * getRealUrl and hands it to a LoaderBuilder configured from Options. Person loads mark the
 * options so the person placeholder and builder mode are used.
 */
package com.ixvevel.qqsd.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;

import java.io.File;

/**
 * 用来加载图片
 */
public class UniversalLoader implements ILoader {

    @Override
    public void loadImage(ImageView imgView, String url) {
        loadImage(imgView, url, null);
    }

    @Override
    public void loadPersonImage(ImageView image, String url) {
        loadPersonImage(image, url, null);
    }

    @Override
    public void loadImage(ImageView imgView, String url, Options option) {
        loadImage(imgView, url, option, null);
    }

    @Override
    public void loadPersonImage(ImageView image, String url, Options options) {
        if (options == null) {
            // Null options are replaced by a fresh default so the person and size flags can be
            // set; sizeType 0 selects the _180.jpg suffix.
            options = Options.create();
        }
        options.setPerson(true).setSizeType(0);
        loadImage(image, url, options, null);
    }

    public static String getRealUrl(String imgUrl, Options options) {
        StringBuilder builder = new StringBuilder();
        // imgUrl must be non-null; relative paths get the configured image host prepended.
        if (!imgUrl.startsWith("http")) {
            builder.append(AppConfigFactory.getConfig().getImgUrl());
        }
        builder.append(imgUrl);

        if (!(imgUrl.endsWith(".png") || imgUrl.endsWith(".jpg") || imgUrl.endsWith(".jpeg")
                || imgUrl.endsWith(".gif") || imgUrl.endsWith(".bmp"))) {
            // Here 0 means 180, 1 means 238 and 2 means 580, unlike LoaderTools' type numbers;
            // other values add no suffix. Example: avatar/7 with sizeType 0 gives base +
            // avatar/7_180.jpg.
            switch (options.sizeType) {
                case 0:
                    builder.append("_180.jpg");
                    break;
                case 1:
                    builder.append("_238.jpg");
                    break;
                case 2:
                    builder.append("_580.jpg");
                    break;
            }


            imgUrl = (builder.length() != 0) ? builder.substring(0) : imgUrl;
            Uri uri = Uri.parse(imgUrl);
            // A result in which Uri finds no host is rejected with null, which makes loadImage
            // stop after showing the placeholder.
            if (uri.getHost() == null) {
                return null;
            }
            return imgUrl;
        }

        imgUrl = (builder.length() != 0) ? builder.substring(0) : imgUrl;
        Uri uri = Uri.parse(imgUrl);
        if (uri.getHost() == null) {
            return null;
        }


        return imgUrl;
    }

    public boolean checkUrlCorrect(String url) {
        // Rejects empty strings and the same two placeholder values that
        // LoaderTools.getRealImageUrl rejects.
        if (TextUtils.isEmpty(url) || "/*".equals(url) || "https/*".equals(url)) {
            return false;
        }
        return true;
    }

    /**
     * 在android内加载图片，url不以http开头时自动补全图片服务器前缀
     *
     * @param imgView   将要显示图片的控件
     * @param imgUrl    图片的url，可以是全链接的，也可以是相对路径
     * @param mOptions  图片加载选项，为空时使用默认选项
     * @param mListener 加载图片的监听类，用于得到加载是否成功，取最终的bitmap等
     * @see LoadListener 加载图片监听
     * @see Options 加载图片选项
     * @see LoaderBuilder 加载图片的构造类
     */
    @Override
    public void loadImage(ImageView imgView, String imgUrl, Options mOptions, final LoadListener mListener) {
        if (mOptions == null) {
            mOptions = Options.create();
        }

        // The placeholder is set before any early return, so a reused view never keeps showing a
        // previous image when the URL is invalid or loading is skipped.
        imgView.setImageResource(mOptions.isPerson ? R.drawable.default_person : R.drawable.default_big);
        if (!checkUrlCorrect(imgUrl)) {
            return;
        }

        // Honors the user's Wi-Fi-only picture setting: on other networks only the placeholder
        // stays.
        if (AppSaveData.getUserSetting().isWifiPicture && !Network.isWifiConnected(App.getContext())) {
            return;
        }

        String realUrl = getRealUrl(imgUrl, mOptions);
        if (realUrl == null) {
            return;
        }
        LoaderBuilder builder = LoaderBuilder.get(imgView.getContext());
        if (mListener != null) {
            // The caller's listener is wrapped in a forwarding LoadListener; with no listener, the
            // builder gets none.
            builder.setListener(new LoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mListener.onLoadingComplete(imageUri, view, loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    mListener.onLoadingFailed(imageUri, view);
                }
            });
        }
        if (mOptions.isRound) {
            builder.asRoundRect();
        }
        if (mOptions.isPerson) {
            builder.asPerson();
        }

        builder.loadImage(imgView, realUrl);
    }

    /**
     * 以头像方式加载图片
     *
     * @param image    将要显示图片的控件
     * @param url      图片的url，可以是全链接的，也可以是相对路径
     * @param options  图片加载选项
     * @param listener 加载图片的监听类，用于得到加载是否成功，取最终的bitmap等
     * @see LoadListener 加载图片监听
     * @see Options 加载图片选项
     * @see LoaderBuilder 加载图片的构造类
     */
    @Override
    public void loadPersonImage(ImageView image, String url, Options options, final LoadListener listener) {
        // Unlike the three-argument overload, options must be non-null here, and sizeType keeps
        // whatever the caller set.
        loadImage(image, url, options.setPerson(true), listener);
    }

    @Override
    public void loadGifImg(Context mContext, ImageView imageView, File file) {
        if (imageView == null) {
            return;
        }
        // Uses the application context, so the Glide request is tied to the app's lifetime rather
        // than a screen's.
        Glide.with(mContext.getApplicationContext()).load(file).into(imageView);
    }

    @Override
    public void clearDiskCache(Context mContext) {
    }

    @Override
    public void clearMemoryCache(Context mContext) {
    }


}
