/*
 * Uploads local image files to a server as multipart POST requests, one background thread per
 * file, and reports each result through a listener. A constructor or UpImageUitlsHeadImg builds
 * the base URL with session query parameters. uploadImg checks the path, the file and the network,
 * may shrink a large image into a private temp file, then calls uploadFileFinal. uploadFileFinal
 * posts a handler message whose what code picks success or failure, and the handler callback
 * relays it to the listener. In limited mode the shared fields uriArr and currtentPositon act as a
 * queue, so each finished upload starts the next one.
 */
package com.ixvevel.qqsd.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 *  上传照片
 */
public class UpImageUitls {
    /**
     * Receives every per-file result and is called without a null check, so it must be set through
     * the two-argument constructor or UpImageUitlsHeadImg before any upload.
     */
    private OnUpResultListener onUpResultListener;
    /**
     * Set by the three-argument uploadImg; from then on every result, success or failure, calls
     * upNextImg.
     */
    private boolean ifLimtedFlag;
    /**
     * Paths queued in limited mode; currtentPositon is the index of the next path to start.
     */
    private String[] uriArr;
    private String key;
    private String othertype;
    /**
     * Stays -1 until limited mode sets it to the number of uploads started at once.
     */
    private int currtentPositon;
    /**
     * Appended to the URL and also used as the multipart field name.
     */
    private String fileNameKey;
    private String urlStr;
    private Context context;
    private boolean isflg;
    private WeakHandler handler;
    private LimitedUpListener limitedUpListener;

    public interface OnUpResultListener {
        void success(String[] result);

        void failure(String[] err);
    }

    public UpImageUitls() {
        ifLimtedFlag = false;
        uriArr = null;
        key = null;
        othertype = null;
        currtentPositon = -1;
        fileNameKey = "fieldname";
        isflg = true;
        // Messages come from uploadFileFinal: 10086 passes {original path, server path} to
        // success; 10087 shows the text at index 1 as a toast and passes {path, text} to failure.
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 10086:
                        onUpResultListener.success((String[]) msg.obj);
                        break;
                    case 10087:
                        String[] obj = (String[]) msg.obj;
                        ToastUtils.makeTextAndShow((obj)[1]);
                        onUpResultListener.failure((String[]) msg.obj);
                        break;
                }
                // Each finished upload frees a slot, whatever its outcome, so the next queued path
                // is started here.
                if (ifLimtedFlag) {
                    limitedUpListener.upNextImg();
                }

                return false;
            }
        });
        this.limitedUpListener = new LimitedUpListener() {
            @Override
            public void upNextImg() {
                // Stops once every queued path has started; with 5 paths and 2 at a time it begins
                // at index 2, and the first three results start paths 2, 3 and 4.
                if (currtentPositon < uriArr.length) {
                    uploadImg(uriArr[currtentPositon++], othertype);
                }
            }
        };
        // Temp files go to the application context, not to any context passed by the caller.
        context = App.getContext();
    }

    /**
     * The context argument is not kept; the application context set by this() is used instead.
     */
    public UpImageUitls(Context context, OnUpResultListener onUpResultListener) {
        this();
        this.onUpResultListener = onUpResultListener;
        // suid is always added, quid only when the user has a non-empty uid.
        String uid = "&suid=" + JSuidManager.getInstance().getJSuid2();
        String newUid = AppSaveData.getUserVInfo().getUid();
        //有uid就加上
        if (newUid != null && !"".equals(newUid)) {
            uid += "&quid=" + newUid;
        }
        // Ends with "&fieldname=" so uploadFileFinal can append the field name and othertype
        // directly.
        this.urlStr = AppConfigFactory.getConfig().getNewserviceUrl() + "/index/image/threadupload/&c_type=2&c_cpid=2" + uid + "&token=" + AppSaveData.getUserVInfo().getToken() + "&fieldname=";
    }

    /**
     * Points this instance at the avatar endpoint by replacing the listener and URL, and returns
     * this so calls can chain.
     */
    public UpImageUitls UpImageUitlsHeadImg(OnUpResultListener onUpResultListener) {
        this.onUpResultListener = onUpResultListener;
        String uid = "&suid=" + JSuidManager.getInstance().getJSuid2();
        String newUid = AppSaveData.getUserVInfo().getUid();
        //有uid就加上
        if (newUid != null && !"".equals(newUid)) {
            uid += "&quid=" + newUid;
        }
        this.urlStr = AppConfigFactory.getConfig().getNewserviceUrl() + "index/image/userupload/&c_type=2&c_cpid=2" + uid + "&token=" + AppSaveData.getUserVInfo().getToken() + "&fieldname=";
        return this;
    }

    private interface LimitedUpListener {
        void upNextImg();
    }

    /**
     * 上传单张图片
     */
    public void uploadImg(final String filePath, final String othertype) {
        // These failures go straight to the listener, not through the handler. In limited mode
        // they start the next upload here.
        if (filePath == null) {
            // With no path to report, index 0 holds "error" and index 1 the message.
            onUpResultListener.failure(new String[]{"error", "图片路径不能为null"});
            if (ifLimtedFlag) {
                limitedUpListener.upNextImg();
            }
            return;
        }
        LogUitls.print("文件路径" + filePath);
        final File file = new File(filePath);
        if (!file.exists()) {
            onUpResultListener.failure(new String[]{filePath, "图片不存在,可能已被删除"});
            if (ifLimtedFlag) {
                limitedUpListener.upNextImg();
            }
            return;
        }
        // Connectivity is checked once, before the worker thread starts.
        if (Network.isConnected(App.getContext())) {
            //图片压缩保存临时文件上传
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File tempFile = file;
                    // Non-GIF files over 300 KB and GIF files over 800 KB are re-encoded; for
                    // example a 500 KB JPEG is shrunk, while a 600 KB GIF is sent as is.
                    if ((!tempFile.getName().endsWith("gif") && file.length() > 1024 * 300) || (file.getName().endsWith(".gif") && file.length() > 1024 * 800)) {
                        LogUitls.print("imgup-图片被压缩", file.getName() + "  " + file.length() / 1024 + "K");
                        try {
                            //优化Bitmap，保存以供上传
                            Bitmap b = optimizeBitmap(file.getPath(), AppDeviceInfo.mScreenHeight, AppDeviceInfo.mScreenHeight);
                            if (b == null) {
                                throw new IOException("bitmap decode failed");
                            }
                            // Saved in app-private storage under the source file's name, replacing
                            // any earlier file of that name, and always as JPEG at quality 70.
                            OutputStream fos = context.openFileOutput(tempFile.getName(), Context.MODE_PRIVATE);
                            b.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                            fos.flush();
                            fos.close();
                            // Reached only when writing succeeded; after an exception tempFile is
                            // still the original file, so the unshrunk image is uploaded.
                            tempFile = new File(context.getFilesDir().getPath() + "/" + tempFile.getName());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs on the worker thread; the result reaches the listener through the
                    // handler.
                    uploadFileFinal(urlStr, fileNameKey, othertype, tempFile, handler, filePath);
                }
            }).start();
        } else {
            onUpResultListener.failure(new String[]{filePath, "网络不可用"});
            if (ifLimtedFlag) {
                limitedUpListener.upNextImg();
            }
        }
    }

    /**
     * 上传多张图片
     */
    public void uploadImg(final String[] filePath, final String othertype) {
        // Unlike the single-file overload, this failure never starts a queued upload.
        if (filePath == null) {
            onUpResultListener.failure(new String[]{"error", "图片数组不能为null"});
            return;
        }
        // Starts every file at once, each on its own thread; uploadFileFinal is synchronized, so
        // the requests on one instance run one at a time.
        for (int i = 0; i < filePath.length; i++) {
            uploadImg(filePath[i], othertype);
        }
        isflg = true;
    }

    /**
     * 上传多张图片
     *
     * @param filePath 图片路径
     * @param othertype 上传类型
     * @param sameTiemNum 同时上传图片最大个数
     */
    public void uploadImg(final String[] filePath, final String othertype, int sameTiemNum) {
        if (filePath == null) {
            onUpResultListener.failure(new String[]{"error", "图片数组不能为null"});
            return;
        }
        if (sameTiemNum < 1) {
            onUpResultListener.failure(new String[]{"error", "同时上传图片最大个数不能小于1"});
            return;
        }
        this.key = fileNameKey;
        this.othertype = othertype;
        uriArr = filePath;
        // From here on, every result on this instance calls upNextImg, including results from
        // later calls to the other overloads.
        ifLimtedFlag = true;
        //指定同时上传个数
        if (sameTiemNum > filePath.length) {
            //如果指定上传个数大于图片个数传图片个数
            sameTiemNum = filePath.length;
        }
        // For example, 3 paths with sameTiemNum 5 are clamped to 3, so currtentPositon becomes 3
        // and nothing is left queued.
        currtentPositon = sameTiemNum;
        for (int i = 0; i < sameTiemNum; i++) {
            uploadImg(filePath[i], othertype);
        }
        isflg = false;
    }

    /**
     * @param urlStr          上传路径
     * @param field           头像field别名
     * @param file            要上传的文件
     * @param filePath        原文件路径
     */
    public synchronized void uploadFileFinal(String urlStr, String field, String othertype, File file, WeakHandler handler, String filePath) {
        // Writes a single multipart part: boundary line, a disposition header that also carries
        // the token and othertype, a blank line, the raw file bytes, then the closing boundary.
        String end = "\r\n";
        String Hyphens = "--";
        String boundary = "*****";
        Message msg = new Message();
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        try {
            // The final URL is the base URL, then field, then "&othertype=" and othertype.
            URL url = new URL(urlStr + field + "&othertype=" + othertype);
            con = (HttpURLConnection) url.openConnection();
            /* 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            /* 设置传送的method=POST */
            con.setRequestMethod("POST");
            /* setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            String userAgent = System.getProperty("http.agent");
            try {
                // Replaces the first 12 characters of the system agent with the app name and
                // version; if the agent is null or shorter than that, the catch sends the plain
                // system agent.
                con.setRequestProperty("User-Agent", "qiuqiushidao/" + AppSaveData.getAppIData().getVersion() + userAgent.substring(12));
            } catch (Exception e) {
                con.setRequestProperty("User-Agent", userAgent);
            }
            /* 设置DataOutputStream */
            con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
            con.connect();
            ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(Hyphens + boundary + end);
            String t = "Content-Disposition: form-data; " + "name=\"" + field + "\";filename=\"" + file.getName() + "\";" + "c_ck=\"" + AppSaveData.getUserVInfo().getToken() + "\";othertype=" + "\"" + othertype + "\"" + end;
            ds.writeBytes(t);
            ds.writeBytes(end);
            /* 取得文件的FileInputStream */
            fStream = new FileInputStream(file.getPath());
            /* 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            /* 从文件读取数据至缓冲区 */
            while ((length = fStream.read(buffer)) != -1) {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            ds.writeBytes(end);
            ds.writeBytes(Hyphens + boundary + Hyphens + end);
            /* close streams */
            fStream.close();
            ds.flush();
            ds.close();
            /* 取得Response内容 */
            int responseCode = con.getResponseCode();
            LogUitls.print("imgup", responseCode);
            // Only a 200 response is parsed; 500 and every other code send fixed error texts.
            if (responseCode == 200) {
                System.setProperty("http.keepAlive", "false");
                InputStream is = con.getInputStream();
                int ch;
                StringBuilder b = new StringBuilder();
                // Each byte becomes one char, so the ISO-8859-1 round trip below recovers the raw
                // bytes and decodes them as UTF-8.
                while ((ch = is.read()) != -1) {
                    b.append((char) ch);
                }
                is.close();
                LogUitls.printString("imgup", b.toString());
                JSONObject object = new JSONObject(new String(b.toString().getBytes("ISO-8859-1"), "UTF-8"));
                // A positive code means success, and data.path is the stored image's server path;
                // otherwise the server's msg becomes the error text.
                if (object.getInt("code") > 0) {
                    msg.what = 10086;
                    JSONObject dataObject = object.getJSONObject("data");
                    msg.obj = new String[]{filePath, dataObject.getString("path")};
                    handler.sendMessage(msg);
                } else {
                    msg.what = 10087;
                    msg.obj = new String[]{filePath, object.getString("msg")};
                    handler.sendMessage(msg);
                }
            } else {
                if (responseCode == 500) {
                    msg.what = 10087;
                    msg.obj = new String[]{filePath, "请求超时"};
                    handler.sendMessage(msg);
                } else {
                    msg.what = 10087;
                    msg.obj = new String[]{filePath, "错误"};
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // Any exception, whether URL, I/O or JSON, ends as a 10087 message with a fixed text.
            e.printStackTrace();
            msg.what = 10087;
            msg.obj = new String[]{filePath, "设置错误"};
            handler.sendMessage(msg);
        } finally {
            // Closes the streams again in case an exception skipped the earlier close calls.
            Utils.close(fStream, ds);
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * 缩小图片
     *
     * @param w    最大宽度
     * @param h    最大高度
     */
    public static Bitmap optimizeBitmap(String path, int w, int h) {
        // Returns null when decoding fails or throws.
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only the dimensions and returns no pixels.
            o.inJustDecodeBounds = true;
            b = BitmapFactory.decodeFile(path, o);
            // For example, 3000x4000 with bounds 1920x1920 gives i=2 and j=3, so the larger ratio,
            // 3, becomes inSampleSize.
            int i = (int) Math.ceil(o.outWidth / (float) w);
            int j = (int) Math.ceil(o.outHeight / (float) h);
            if (i > 1 | j > 1) {
                if (i > j) {
                    o.inSampleSize = i;
                } else {
                    o.inSampleSize = j;
                }
            }
            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inJustDecodeBounds = false;
            b = BitmapFactory.decodeFile(path, o);
        } catch (Exception e) {
        }
        return b;
    }
}
