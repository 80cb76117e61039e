/*
 * Runs as a foreground service with a persistent notification that opens the main activity when
 * tapped. launch sends an intent carrying START_FOREGROUD_SERVICE. onStartCommand builds the
 * notification and calls startForeground only when the action matches. On Android O and later it
 * first registers a grouped channel keyed by the package name. The service cannot be bound, is not
 * recreated by the system after being killed, and removes its notification in onDestroy.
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
import android.os.IBinder;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

public   class ForegroundService  extends  Service{


    /**
     * Notification id for startForeground. It must be nonzero, and starting again with the same id
     * replaces the same notification.
     */
    public static final int FOREGROUND_SERVICE = 101;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Action that launch sets and onStartCommand compares against. A start request with any other
     * action posts no notification and does not make the service foreground.
     */
    public static  final String START_FOREGROUD_SERVICE="start_foreground_service";
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUitls.print("LocalService", "Received start id " + startId + ": " + intent);


        if (START_FOREGROUD_SERVICE.equals(intent.getAction())) {
            CharSequence text = getText(R.string.local_service_started);
            CharSequence title = getText(R.string.app_name);
            Intent mainIntent = new Intent(this, MainNewActivity.class);

            // The PendingIntent to launch our activity if the user selects this notification
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);

            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher) // 设置状态栏中的小图片
                    .setTicker(text) // 设置在status bar上显示的提示文字
                    .setWhen(System.currentTimeMillis()) // 设置该通知发生的时间
                    .setContentTitle(title) // 设置通知的标题
                    .setContentText(text)// 通知中显示的详细内容
                    .setContentIntent(contentIntent); // 关联PendingIntent
            // Below Android O there are no channels and the builder is used as it is. From O on,
            // the notification needs a channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The bare package name is the channel id, which keeps this channel apart from the
                // one NotificationUtils creates with a "_default" suffix.
                String id = getPackageName();
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(
                            NOTIFICATION_SERVICE);
                    NotificationChannelGroup group2 = new NotificationChannelGroup("OtherGroupId", "其它");
                    notificationManager.createNotificationChannelGroup(group2);
                    NotificationChannel notificationChannel = new NotificationChannel(id, "常驻通知栏服务",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setShowBadge(true); //set显示Badge
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                    notificationChannel.setGroup("OtherGroupId");
                    notificationManager.createNotificationChannel(notificationChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.setChannelId(id);
            }
            startForeground(
                    FOREGROUND_SERVICE, builder.build());
        }


        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service until a new start request arrives.
        return Service.START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
        super.onDestroy();
    }

    public static void launch(Context context){
        Intent service=new Intent(context,ForegroundService.class);
        service.setAction(START_FOREGROUD_SERVICE);
        Tools.startService(context,service);
    }


}
