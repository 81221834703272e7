/*
 * Briefly puts itself in the foreground using the same channel and notification id as AppService.
 * After one second, on a separate thread, it leaves the foreground, cancels that notification id
 * and stops itself. Because the id is shared, both the cancel and the stopForeground call act on
 * the notification AppService posted.
 */
package com.welroto.yiqiu.androidService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.welroto.yiqiu.R;

import unnamed.AppConstants;

public class GrayInnerService extends Service{
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1000010", "push_1000010", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true); //是否开启指示灯
            channel.setLightColor(Color.RED); //指示灯颜色
            channel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1000010");
        builder.setSmallIcon(R.mipmap.ic_launcher);

        startForeground(AppConstants.messageNotificationId, builder.build());
        // The one-second wait runs on its own thread so that onStartCommand returns at once
        // instead of blocking the main thread.
        new Thread(() -> {
            SystemClock.sleep(1000);
            stopForeground(true);
            manager.cancel(AppConstants.messageNotificationId);
            stopSelf();
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }
}
