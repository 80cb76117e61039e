/*
 * Tracks a batch of image paths for upload and sends single files as multipart POSTs. A Builder
 * collects the upload type, path array and callbacks, and building it seeds a map from each path
 * to an empty string. The field handler turns message 0 into onSuccessAll with that map and
 * message 1 into onError; onDestory drops pending messages of both kinds. uploadFileFinal posts
 * one file and reports the result to a caller-supplied WeakHandler with codes 10086 for success
 * and 10087 for failure.
 */
package com.ixvevel.qqsd.util.img;

import android.os.Handler;
import android.os.Message;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.WeakHandler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class PostImageHelper {

    public int successNum = 0; //成功上传图片的数量
    /**
     * Messages read parasms, so it must be set before any message is handled; the constructor sets
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://最终完成
                    if (parasms.callBacks != null) parasms.callBacks.onSuccessAll(hashMap);
                    break;
                case 1://出现错误
                    if (parasms.callBacks != null) parasms.callBacks.onError(msg.obj + "");
                    break;
            }
        }
    };
    /**
     * Keys are the image paths; each value starts as an empty string.
     */
    public final HashMap<String, String> hashMap = new HashMap<>();
    public int maxLen;
    private Builder parasms;

    private PostImageHelper(Builder query) {
        this.parasms = query;
        init();
    }

    private void init() {
        // A Builder without imgs fails here with a NullPointerException when builder() is called.
        Objects.requireNonNull(parasms.imgs, "imgs is null");
        for (String img : parasms.imgs) {
            hashMap.put(img, "");
        }
        // Duplicate paths share one map key, so maxLen counts distinct paths; two copies of the
        // same path give 1.
        maxLen = hashMap.size();
    }

    /**
     * 开始工作
     */
    public  void start() {
    }

    public void onDestory() {
        // Removes pending messages so no callback runs after teardown.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    public static class Builder {
        @PostImgType
        public int type;
        public String[] imgs;
        public PostImgCallBacks callBacks;

        public Builder setCallBacks(PostImgCallBacks callBacks) {
            this.callBacks = callBacks;
            return this;
        }

        public Builder setImgs(String[] imgs) {
            this.imgs = imgs;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Each call makes a new helper, which copies the path list into its map at once.
         */
        public PostImageHelper builder() {
            return new PostImageHelper(this);
        }
    }

    public interface PostImgCallBacks {
        void onSuccessAll(HashMap<String, String> content);

        void onError(String string);
    }

    public final static int TYPE_POST = 1;//贴子
    public final static int TYPE_NORMAL = 2;//普通图片
    public final static int TYPE_VIDEO = 3;//视频

    @Retention(RetentionPolicy.SOURCE)
    public @interface PostImgType {
    }


    /**
     * 以 multipart 方式上传文件，结果通过 handler 发送（10086 成功，10087 失败）
     */
    public synchronized void uploadFileFinal(String urlStr, String newName, String othertype, File file, WeakHandler handler, String filePath) {
        Message msg = new Message();
        String TAG = "uploadFile";
        int res;
        String result = null;
        String boundary = "*****";
        String end = "\r\n";
        String twoHyphens = "--";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream fis = null;
        try {
            // The query string is built by plain concatenation, so urlStr must already end where
            // newName can be appended.
            URL url = new URL(urlStr + newName + "&othertype=" + othertype);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            String UAStr = System.getProperty("http.agent");
            String tempStr = null;
            try {
                // Replaces the first 12 characters of the system agent with an app prefix and
                // version. A null agent, an agent shorter than 12 characters or a failed version
                // lookup falls back to the raw agent.
                tempStr = "qiuqiushidao/" + AppSaveData.getAppIData().getVersion() + UAStr.substring(12);
            } catch (Exception e) {
                tempStr = UAStr;
            }
            con.setRequestProperty("User-Agent", tempStr);
            con.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + boundary);
            con.connect();
            ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            // The part header carries the file name, the user token and othertype as extra
            // parameters.
            ds.writeBytes("Content-Disposition: form-data; name=\"" + newName + "\";" +
                    "filename=\"" + file.getName() + "\";c_ck=\"" + AppSaveData.getUserVInfo().getToken() + "\";" +
                    "othertype=\"" + othertype + "\"" + end);
            ds.writeBytes(end);
            fis = new FileInputStream(file.getPath());
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the file in 1024-byte chunks until read returns -1.
            while ((len = fis.read(buffer)) != -1) {
                ds.write(buffer, 0, len);
            }
            ds.writeBytes(end);
            // The closing boundary adds trailing hyphens, marking the end of the multipart body.
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            fis.close();
            ds.flush();

            /**
             * 获取响应码 200=成功
             * 当响应成功，获取响应的流
             */

            ds.close();


            res = con.getResponseCode();
            LogUitls.print(TAG, res);
            if (res == 200) {
                // Sets a process-wide property, which affects later HttpURLConnection use in the
                // whole app and not only this request.
                System.setProperty("http.keepAlive", "false");
                InputStream input = con.getInputStream();
                StringBuilder sb1 = new StringBuilder();
                int ss;
                while ((ss = input.read()) != -1) {
                    // Each byte becomes one char from 0 to 255, so the string keeps the raw bytes
                    // for re-decoding below.
                    sb1.append((char) ss);
                }
                result = sb1.toString();
                input.close();

                // ISO-8859-1 maps those chars back to the original bytes one for one, which are
                // then decoded as UTF-8; a reply byte pair 0xC3 0xA9 ends as the single char é.
                JSONObject jSONObject = new JSONObject(new String(result.getBytes("ISO-8859-1"), "UTF-8"));
                if (jSONObject.getInt("code") > 0) {
                    msg.what = 10086;
                    // On success the URL comes from the first object in the data array; a missing
                    // field throws and is reported by the catch block.
                    msg.obj = new String[]{filePath, jSONObject.getJSONArray("data").getJSONObject(0).getString("url")};
                    handler.sendMessage(msg);
                } else {
                    msg.what = 10087;
                    msg.obj = new String[]{filePath, jSONObject.getString("msg")};
                    handler.sendMessage(msg);
                }
                return;
            } else if (res == 500) {
                msg.what = 10087;
                msg.obj = new String[]{filePath, "请求超时"};
                handler.sendMessage(msg);
                return;
            } else {
                msg.what = 10087;
                msg.obj = new String[]{filePath, "错误"};
                handler.sendMessage(msg);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Streams are closed here only on failure; the success path closed them above.
            Utils.close(fis, ds);
            if (con != null) con.disconnect();
            msg.what = 10087;
            msg.obj = new String[]{filePath, "设置错误"};
            handler.sendMessage(msg);
        }
    }


}
