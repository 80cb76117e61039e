/*
 * Uploads a batch of local image paths through UpImageUitls. Element 1 of each success result is
 * an uploaded path, and the paths are joined with commas and delivered once the success count
 * equals the number of inputs. The counters and the joined string are instance fields, reset at
 * the start of each call and after delivery, so one PostImage instance should run one batch at a
 * time.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 内容：图片上传处理
 */

public class PostImage {
   int successimgsum = 0;
   String successimgpath = "";
   String[] imgs;

   //直接上传图片
   public void postimage(Context mContext, String[] img, final IPostSuccess iPostSuccess) {
      this.imgs = img;
      successimgpath = "";
      successimgsum = 0;
      UpImageUitls mUpImageUitls = new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {
         @Override
         public void success(String[] result) {
            LogUitls.print("上传后的路径", JSON.toJSONString(result));
            successimgsum++;
            successimgpath += result[1] + ",";
            if (successimgsum == imgs.length) {
               // For example, successes returning a, then b, build "a," then "a,b,", and the
               // trailing comma is cut so the callback gets "a,b".
               successimgpath = successimgpath.substring(0, successimgpath.length() - 1);

               if (iPostSuccess != null)
                  iPostSuccess.onPostImgSuccess(successimgpath);

               successimgsum = 0;
               successimgpath = "";

            }
         }

         @Override
         public void failure(String[] result) {
            // A failure only shows a toast and is not counted, so the callback never fires for a
            // batch in which any image fails.
            ToastUtils.makeTextAndShow(result[1]);
         }
      });
      // Uses type "1"; the overload below takes the type from the caller.
      mUpImageUitls.uploadImg(img, "1", 3);
   }

   //直接上传图片，指定类型
   public void postimage(Context mContext, String[] img, String othertype, final IPostSuccess iPostSuccess) {
      this.imgs = img;
      successimgpath = "";
      successimgsum = 0;
      UpImageUitls mUpImageUitls = new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {
         @Override
         public void success(String[] result) {
            LogUitls.print("上传后的路径", JSON.toJSONString(result));
            successimgsum++;
            successimgpath += result[1] + ",";
            if (successimgsum == imgs.length) {
               successimgpath = successimgpath.substring(0, successimgpath.length() - 1);

               if (iPostSuccess != null)
                  iPostSuccess.onPostImgSuccess(successimgpath);

               successimgsum = 0;
               successimgpath = "";

            }
         }

         @Override
         public void failure(String[] result) {
            ToastUtils.makeTextAndShow(result[1]);
         }
      });
      mUpImageUitls.uploadImg(img, othertype, 3);
   }

   public interface IPostSuccess {
      void onPostImgSuccess(String imgpath);
   }
}
