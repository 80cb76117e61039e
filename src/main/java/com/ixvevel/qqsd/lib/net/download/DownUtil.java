/*
 * Downloads a URL to a file on a new thread for each call and reports to a DownListener on the
 * main thread. Each downFile call increments downId and keeps its own copy. The worker and every
 * posted callback compare that copy with the current downId, so a newer download silences an older
 * one. cacleDown sets a flag that stops the read loop and suppresses callbacks that have not yet
 * run.
 */
package com.ixvevel.qqsd.lib.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：下载 downUrl 到 downPath 目录下名为 downName 的文件，在后台线程下载，主线程回调
 */
public class DownUtil {
    private String downUrl;
    private String downPath;
    private String downName;
    /**
     * volatile because the caller's thread writes the flag and the download thread reads it.
     */
    private volatile boolean isCancel = false;
    /**
     * Identifies the newest download; older threads see that it changed and stop reporting.
     */
    private volatile int downId = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownUtil setDownUrl(String downUrl) {
        this.downUrl = downUrl;
        return this;
    }

    public DownUtil setDownPath(String downPath) {
        this.downPath = downPath;
        return this;
    }

    public DownUtil setDownName(String downName) {
        this.downName = downName;
        return this;
    }

    /**
     * 取消后不再回调
     */
    public void cacleDown() {
        // Callbacks already queued are dropped too, because post checks the flag when each one
        // runs.
        isCancel = true;
    }

    public void downFile(final DownListener listener) {
        // Clears an earlier cancel so that this download can report.
        isCancel = false;
        final int id = ++downId;
        post(listener::downStart);
        new Thread(() -> {
            File file = new File(downPath, downName);
            HttpURLConnection conn = null;
            try {
                // Creates the target folder first, so that the FileOutputStream below can open the
                // file.
                file.getParentFile().mkdirs();
                conn = (HttpURLConnection) new URL(downUrl).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                // Any non-2xx status is turned into a failure, so a 404 reports "http 404".
                if (conn.getResponseCode() / 100 != 2) {
                    throw new Exception("http " + conn.getResponseCode());
                }
                // getContentLength returns -1 when the server sends no length, and progress then
                // stays at 0.
                long length = conn.getContentLength();
                long sum = 0;
                if (isCancel || id != downId) return;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    int lastProgress = -1;
                    while ((len = in.read(buf)) != -1) {
                        if (isCancel || id != downId) return;
                        out.write(buf, 0, len);
                        sum += len;
                        // 8192 bytes of 40960 gives 20. A post is made only when the percentage
                        // changes, so posts stay few even for large files.
                        final int progress = length > 0 ? (int) (sum * 100 / length) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long cur = sum;
                            post(() -> {
                                if (id == downId) listener.downProgress(progress, cur);
                            });
                        }
                    }
                }
                final String path = file.getAbsolutePath();
                post(() -> {
                    if (id == downId) listener.downSuccess(path);
                });
            } catch (Exception e) {
                // Only the current download deletes its file; a superseded one leaves it, since
                // the newer download may be writing the same path.
                if (id == downId) file.delete();
                final String reason = e.toString();
                post(() -> {
                    if (id == downId) listener.downFailed(reason);
                });
            } finally {
                // Runs on every path, including the early returns on cancel.
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            // Checks the flag when the runnable runs, not when it is posted.
            if (!isCancel) runnable.run();
        });
    }
}
