/*
 * Creates the channel and promotes the calling service in one static call. The caller picks the
 * notification id, and AccountService and SyncService pass 1 and 2.
 */
package sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Puts a started service in the foreground, as a service started with startForegroundService
 * must be, under a quiet "sync" notification.
 */
public class ForegroundNotice {
    public static final String CHANNEL_ID = "sync";

    public static void start(Service service, int id) {
        // Notification channels exist only from Android O; below that, the builder's PRIORITY_MIN
        // keeps the notification quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id also serves as the name the user sees.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
        }
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        // Must follow the build, since startForeground requires a notification with a small icon.
        service.startForeground(id, notification);
    }
}
