/*
 * Runs three pick flows for an Activity (camera capture, gallery pick and a generic file picker)
 * and delivers a local file path to comCallBacks. Camera and gallery results are cropped with
 * UCrop into the app cache before delivery, while file-picker results are copied out of content
 * URIs without cropping. The host must forward its activity results to onActivityResultOK on the
 * same instance, because mUri is set when a flow starts and read when its result comes back. Crop
 * ratio and maximum size come from outputPictureWidth and outputPictureHeight, which
 * setOutputPictureWidthHeight fills.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePhotoHelper {

    private static final String TAG = "TakePhotoHelper";
    Activity mContext;
    /**
     * These request codes share one switch with UCrop.REQUEST_CROP in onActivityResultOK, and the
     * host forwards all of its own results there too, so codes it does not own fall through to
     * default.
     */
    public static final int RESULT_TAKE_PICTURE = 1123;
    public static final int RESULT_CHOOSE_PHOTO = 1124;
    public static final int REQUEST_FILE_PICKER = 1126;
    /**
     * Receives the cropped file path, the copied picker file path, or null when the picker returns
     * no URI or the copy fails.
     */
    IComCallBacks<String> comCallBacks; // 临时图片的路径给回调

    /**
     * 构造方法
     *
     * @param mContext 你需要实现onActivityForResultOK的地方的this
     */
    public TakePhotoHelper(final Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * 目标图片大小 像素
     */
    public int outputPictureWidth;
    /**
     * 目标图片高度
     */
    public int outputPictureHeight;

    /**
     * 设置输出图片大小
     * @param imgWidth 宽
     * @param imgHeight 高
     */
    public void setOutputPictureWidthHeight(int imgWidth, int imgHeight) {
        outputPictureWidth = imgWidth;
        outputPictureHeight = imgHeight;
    }


    /**
     * 相机返回的原图路径
     */
    Uri mUri;
    /**
     * 裁剪后的图片路径
     */
    Uri mCropOutputUri;

    /**
     * 在应用缓存目录创建输出文件并用 UCrop 裁剪 mUri
     */
    private void cutPicture() {
        // Any failure while preparing or starting the crop shows a toast and ends the flow, so
        // comCallBacks is not called.
        try {
            // 创建目标输出文件
            File destDir = new File(AppFilePathProvider.getAppCachePath() + File.separator + "ucrop");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // File names differ only by the second the crop starts, in the form
            // crop_yyyyMMdd_HHmmss.jpg.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File destFile = new File(destDir, "crop_" + timeStamp + ".jpg");
            // A file URI is used so that getPath on UCrop's output in onActivityResultOK gives a
            // filesystem path.
            mCropOutputUri = Uri.fromFile(destFile);

            LogUitls.print(TAG, "uCrop source: " + mUri + " -> dest: " + mCropOutputUri);
            // 选图和拍摄后，使用 UCrop 进行裁剪
            UCrop.of(mUri, mCropOutputUri)
                    .withAspectRatio(outputPictureWidth, outputPictureHeight)
                    .withMaxResultSize(outputPictureWidth, outputPictureHeight)
                    .start(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
        }


    }


    /**
     * 申请相机权限后拍照
     */
    public void takePhotoPermissions() {
        PermissionHelper.create(mContext)
                .setPermissions(Constants.cameraPermissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // The camera is launched only from the granted callback of the permission
                        // request.
                        takePhoto();
                    }
                });
    }

    private void takePhoto() {
        try {
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指向应用缓存目录下的 camera 子目录
            File cameraDir = new File(AppFilePathProvider.getAppCachePath() + File.separator + "camera");
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();
            }
            File image = new File(cameraDir, System.currentTimeMillis() + ".jpg");
            // mUri must be set before launching, because with EXTRA_OUTPUT the camera writes to
            // this URI and the RESULT_TAKE_PICTURE branch reads mUri instead of the returned
            // intent.
            mUri = Tools.file2Uri(image);
            LogUitls.print(TAG, "takePhoto 原" + image + "变成了" + mUri);

            // 启动相机程序
            takeIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            takeIntent.putExtra("noFaceDetection", true);

            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            takeIntent.putExtra("return-data", false); // 不用返回

            mContext.startActivityForResult(takeIntent, RESULT_TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
        }
    }

    public void choosePicturePermissions() {
        PermissionHelper.create(mContext)
                .setPermissions(Constants.SDCardPermissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // 从相册选择照片
                        try {
                            Intent intent;
                            // Below KitKat a plain GET_CONTENT for images is used; otherwise
                            // ACTION_PICK targets the external image store. The chosen URI comes
                            // back as data.getData().
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                            } else {
                                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            }
                            intent.setType("image/*");
                            mContext.startActivityForResult(intent, RESULT_CHOOSE_PHOTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
                        }
                    }
                });

    }

    /**
     * 使用文件管理器
     */
    public void openFileManager() {

        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // CATEGORY_OPENABLE asks for URIs that can be opened as streams, which uriToFilePath
            // needs for content URIs.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_PICKER);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
        }
    }


    /**
     * 在想要处理这个类的onActivityResultOK的地方super下
     * 作用:拿到相机或从相册选择裁剪后的图片路径
     * 调用该方法
     * 然后从onActivityResultOK回调里拿到
     *
     * @param requestCode 同onActivityResultOK
     * @param resultCode  同onActivityResultOK
     * @param data        同onActivityResultOK
     */
    public void onActivityResultOK(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FILE_PICKER:
                // Nothing is delivered when the picker is cancelled or returns no intent; a
                // returned intent without a URI yields a null path.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    LogUitls.print(TAG, "RESULT_CHOOSE_FILE" + uri);
                    if (comCallBacks != null) {
                        if (uri != null) {
                            comCallBacks.call(uriToFilePath(uri));
                        } else {
                            comCallBacks.call(null);
                        }
                    }
                }
                break;
            case RESULT_TAKE_PICTURE:
                // The returned intent is not read here because the photo was written to the mUri
                // chosen in takePhoto.
                if (resultCode == Activity.RESULT_OK) {
                    LogUitls.print(TAG, "RESULT_TAKE_PICTURE, source: " + mUri);
                    // 拍照成功后，使用 UCrop 进行裁剪（使用之前保存的 source uri）
                    cutPicture();
                }
                break;
            case RESULT_CHOOSE_PHOTO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // mUri is overwritten with the gallery URI, so a later crop always starts from
                    // the most recent pick.
                    mUri = data.getData();
                    LogUitls.print(TAG, "RESULT_CHOOSE_PHOTO, source: " + mUri);
                    // 使用 UCrop 进行裁剪
                    cutPicture();
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    LogUitls.print(TAG, "UCrop裁剪完成: " + resultUri);
                    // Only a successful crop with a known output reaches the callback; a crop that
                    // is cancelled without an error does nothing.
                    if (comCallBacks != null && resultUri != null) {
                        comCallBacks.call(resultUri.getPath());
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    // Without an error object the log shows "unknown", and a toast is shown in
                    // either case.
                    LogUitls.print(TAG, "UCrop裁剪失败: " + (cropError != null ? cropError.getMessage() : "unknown"));
                    ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * content URI 复制到应用缓存目录后返回文件路径，其他 URI 直接返回 getPath
     */
    private String uriToFilePath(Uri uri) {
        // Non-content schemes such as file return getPath directly, with no copy.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = new File(AppFilePathProvider.getAppCachePath() + File.separator + "picker");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The extension comes from the MIME type, so image/jpeg gives a file named
            // <millis>.jpg; an unknown type gives a name with no extension.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mContext.getContentResolver().getType(uri));
            File dest = new File(dir, System.currentTimeMillis() + (ext != null ? "." + ext : ""));
            in = mContext.getContentResolver().openInputStream(uri);
            // A provider that yields no stream makes the result null, and the callback then
            // receives null.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return dest.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void setComCallBacks(IComCallBacks<String> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }
}
