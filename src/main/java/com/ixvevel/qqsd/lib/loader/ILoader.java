/*
 * Declares the image-loading contract for ImageViews. The loadImage and loadPersonImage overloads
 * add an Options object and then a LoadListener, and the person variants are for avatars. Other
 * methods load a GIF from a file and clear the caches. Options is a small holder whose setters
 * return the instance, so callers can chain them after create().
 */
package com.ixvevel.qqsd.lib.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载接口，url 可以是全链接，也可以是相对路径
 */
public interface ILoader {

    void loadImage(ImageView imgView, String url);

    void loadPersonImage(ImageView image, String url);

    void loadImage(ImageView imgView, String url, Options option);

    void loadPersonImage(ImageView image, String url, Options options);

    void loadImage(ImageView imgView, String url, Options options, LoadListener listener);

    void loadPersonImage(ImageView image, String url, Options options, LoadListener listener);

    void loadGifImg(Context mContext, ImageView imageView, File file);

    void clearDiskCache(Context mContext);

    void clearMemoryCache(Context mContext);

    /**
     * 加载选项
     */
    class Options {
        /**
         * 相对路径补的尺寸后缀：0 为 _180.jpg，1 为 _238.jpg，2 为 _580.jpg
         */
        public int sizeType = 2;
        /**
         * 头像：占位图用默认头像
         */
        public boolean isPerson;
        /**
         * 圆角
         */
        public boolean isRound;

        /**
         * Returns the defaults: sizeType 2, and isPerson and isRound false. A typical use is
         * Options.create().setSizeType(0).setRound(true).
         */
        public static Options create() {
            return new Options();
        }

        /**
         * Values outside 0–2 are stored without a check.
         */
        public Options setSizeType(int sizeType) {
            this.sizeType = sizeType;
            return this;
        }

        public Options setPerson(boolean person) {
            isPerson = person;
            return this;
        }

        public Options setRound(boolean round) {
            isRound = round;
            return this;
        }
    }
}
