/*
 * Builds a notification for a service without posting it; tapping the notification opens the main
 * activity. On Android O and later it first registers a high-importance channel in its own group,
 * keyed by the package name plus "_default", and attaches that channel id. The caller decides how
 * to show the returned notification.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.MainNewActivity;

public class NotificationUtils {

    /**
     * The Service is used only as a Context here. getText, getPackageName and getSystemService are
     * all Context methods.
     */
    public static Notification buildNotification(Service context) {
        CharSequence text = context.getText(R.string.default_service_started);
        CharSequence title = context.getText(R.string.app_name);
        Intent mainIntent = new Intent(context, MainNewActivity.class);

        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher) // 设置状态栏中的小图片
                .setTicker(text) // 设置在status bar上显示的提示文字
                .setWhen(System.currentTimeMillis()) // 设置该通知发生的时间
                .setContentTitle(title) // 设置通知的标题
                .setContentText(text)// 通知中显示的详细内容
                .setContentIntent(contentIntent); // 关联PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The suffix keeps this channel apart from the one ForegroundService registers under
            // the bare package name. For example, package name p gives channel p_default.
            String id = context.getPackageName() + "_default";
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                NotificationChannelGroup group2 = new NotificationChannelGroup("BackGroupId", "后台服务");
                notificationManager.createNotificationChannelGroup(group2);
                NotificationChannel notificationChannel = new NotificationChannel(id, "自检",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true); //set显示Badge
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                notificationChannel.setGroup("BackGroupId");
                notificationManager.createNotificationChannel(notificationChannel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.setChannelId(id);

        }
        return builder.build();
    }
}
