/*
 * Posts app notifications: a text notification that opens a given PendingIntent, and a bare
 * notification that only plays the default sound, vibration and lights. showNotification uses
 * NotificationCompat on Jelly Bean and later and fills the legacy Notification fields otherwise;
 * both use the app name as title and the tip as body text. Ids from showNotification are
 * registered with MessageManager so they can be tracked; showMessageSound always uses id 0.
 */
package com.wellebex.bridge.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.wellebex.R;
import com.wellebex.bridge.manager.MessageManager;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.core.util.Handler_Time;

/**
 * 消息通知
 */
public class MessageNotificationUtil {

    /**
     * Blank tips post nothing. notificationManager may be null, in which case the notification is
     * built but never shown.
     */
    public static void showNotification(Context context, NotificationManager notificationManager, String tips, PendingIntent pendingIntent) {
        if (!Handler_String.isBlank(tips)) {
            Notification notification = null;
            // Both branches give an auto-cancelling notification with default sound, vibration and
            // lights.
            if (Handler_System.hasJellyBean()) {

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                notification = builder.setContentTitle(context.getText(R.string.wellebex_app_name))
                        .setContentText(Handler_String.isEmpty(tips) ? "" : tips)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.wellebex_app_logo)
                        .setTicker(context.getText(R.string.wellebex_app_name) + "    " + (Handler_String.isEmpty(tips) ? "" : tips))
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setLights(Color.GREEN, 500, 1000)
                        .setAutoCancel(true)
                        .build();
                // FLAG_SHOW_LIGHTS is added so the green light blinks 500 ms on and 1000 ms off.
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            } else {
                String tickerText = context.getText(R.string.wellebex_app_name) + "    " +
                        (Handler_String.isEmpty(tips) ? "" : tips);
                // The three OR-ed defaults equal DEFAULT_ALL, matching the Jelly Bean branch; the
                // body text here is the full ticker, the app name followed by the tip.
                notification = new Notification();
                notification.icon = R.drawable.wellebex_app_logo;
                notification.defaults = Notification.DEFAULT_LIGHTS;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.when = System.currentTimeMillis();
                notification.tickerText = tickerText;
                notification.setLatestEventInfo(context, context.getText(R.string.wellebex_app_name), tickerText, pendingIntent);
            }
            if (notificationManager != null) {
                // The id comes from the current time in millis, cut down to an int, so
                // notifications posted at different moments usually get different ids and do not
                // replace each other.
                int notificationId = (int) ((Handler_Time.getInstance().getTimeInMillis() - 10) ^ 9);
                // The id is recorded before posting, so MessageManager knows of it even if notify
                // fails.
                MessageManager.getInstance().addNotificationId(notificationId);
                notificationManager.notify(notificationId, notification);
            }
        }
    }

    public static void showMessageSound(Context context) {
        // The manager comes from the application context, while the builder uses the caller's
        // context.
        NotificationManager notificationManager = (NotificationManager) Ioc.getIoc().getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // No title, text or intent is set; only the defaults and the icon.
        Notification notification = builder.setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.wellebex_app_logo)

                .setAutoCancel(true)
                .build();
        if (notificationManager != null) {
            // A fixed id means each call replaces the previous sound notification instead of
            // adding another.
            int notificationId = 0;
            notificationManager.notify(notificationId, notification);
        }
    }

}
