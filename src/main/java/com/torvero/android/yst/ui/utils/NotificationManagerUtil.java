package com.torvero.android.yst.ui.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 组件的系统通知(都用同一个id, 新的替换旧的).
 */
public class NotificationManagerUtil {
    public static int notiId = 0x5954;
    private static final String CHANNEL_ID = "yst_chat";
    private final Context context;
    private final NotificationManager manager;

    private NotificationManagerUtil(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerUtil getInstance(Context context) {
        return new NotificationManagerUtil(context);
    }

    /**
     * @param color 通知灯颜色, 0 为不设
     */
    @SuppressWarnings("deprecation")
    public void postPushNotification(Intent intent, String text, String title, boolean sound, boolean vibrate, int color) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        if (color != 0) {
            builder.setLights(color, 1000, 1000);
        }
        PendingIntent pi = PendingIntent.getActivity(context, notiId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setContentIntent(pi);
        manager.notify(notiId, builder.build());
    }

    public void cancelAll() {
        manager.cancelAll();
    }
}
