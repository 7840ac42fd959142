/*
 * Turns a scheduled alarm broadcast into a status-bar notification. The broadcast Intent carries
 * the target activity's class name, the title and text, and two drawable resource ids. onReceive
 * resolves the class, builds a tap intent back to that activity marked with KEY_FROM_NOTIF, and
 * posts the notification through NotificationManager.
 */
package com.ixdato.smsharedlibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String KEY_CLAZZ = "clazz";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TEXT = "text";
    public static final String KEY_IMG_ID = "img_id";
    public static final String KEY_BIG_IMG_ID = "big_img_id";
    private static final String TAG = "SMLibrary-AlarmReceiver";
    /**
     * Set to true on the tap intent so the opened activity can tell it was started from this
     * notification.
     */
    public static final String KEY_FROM_NOTIF = "from_notif";

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String name = intent.getStringExtra(KEY_CLAZZ);

        Class clazz = null;
        try {
            // The class name comes from the broadcast; if it cannot be loaded the method returns
            // and no notification is shown.
            clazz = Class.forName(name);
            Log.d(TAG, "clazz: (" + name + "), " + clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Intent notificationIntent = new Intent(ctx, clazz);
        // SINGLE_TOP reuses the activity when it is already on top, so the extra reaches its
        // onNewIntent instead of a new instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra(AlarmReceiver.KEY_FROM_NOTIF, true);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the newest.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);

        String title = intent.getStringExtra(KEY_TITLE);
        String text = intent.getStringExtra(KEY_TEXT);
        // Missing ids default to 0.
        int imgId = intent.getIntExtra(KEY_IMG_ID, 0);
        int bigImgId = intent.getIntExtra(KEY_BIG_IMG_ID, 0);

        builder.setAutoCancel(true)
                .setSmallIcon(imgId)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), bigImgId))
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setDefaults(
                        Notification.DEFAULT_SOUND
                                | Notification.DEFAULT_VIBRATE
                                | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 1: each new notification replaces the one still showing.
        notificationManager.notify(1, builder.build());
    }
}
