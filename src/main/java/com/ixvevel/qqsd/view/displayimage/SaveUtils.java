package com.ixvevel.qqsd.view.displayimage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * 把图片保存到系统相册(Android 10 起的分区存储方式, 写入 MediaStore)
 */
public class SaveUtils {
    private static final String DIR = "qqsd";

    /**
     * @return 保存位置(相对路径/文件名), 失败时 null
     */
    public static String saveQUp(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null) {
            return null;
        }
        String relativePath = Environment.DIRECTORY_PICTURES + "/" + DIR;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    resolver.delete(uri, null, null);
                    return null;
                }
            }
            return relativePath + "/" + fileName;
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return null;
        }
    }
}
