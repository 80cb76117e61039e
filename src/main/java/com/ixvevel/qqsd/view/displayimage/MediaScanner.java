package com.ixvevel.qqsd.view.displayimage;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 通知媒体库扫描新文件, 让它出现在相册中
 */
public class MediaScanner {
    private final Context mContext;

    public MediaScanner(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void scanFile(String filePath, String mimeType) {
        MediaScannerConnection.scanFile(mContext, new String[]{filePath}, new String[]{mimeType}, null);
    }
}
