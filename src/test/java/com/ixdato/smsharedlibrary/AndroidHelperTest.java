/*
 * Checks each AndroidHelper job against Robolectric's shadows of the system services it reaches.
 * Each test gets a freshly created MainActivity, so UnityPlayer.currentActivity points at it.
 * Notifications are checked end to end: the scheduled alarm's PendingIntent is fired, the main
 * looper is idled so AlarmReceiver runs, and the posted notification is read back.
 */
package com.ixdato.smsharedlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.ixdato.freeracing.MainActivity;
import com.ixdato.freeracing.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVibrator;

import java.util.List;

/** AndroidHelper's jobs, called as Unity calls them: through UnityPlayer.currentActivity. */
@RunWith(RobolectricTestRunner.class)
public class AndroidHelperTest {
    /**
     * Kept so tests can deliver new intents to the running activity.
     */
    private ActivityController<MainActivity> controller;
    private Activity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = UnityPlayer.currentActivity;
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void versionComesFromTheManifest() {
        assertEquals("1.0", AndroidHelper.GetVersionName());
        assertEquals("1", AndroidHelper.GetVersionCode());
    }

    @Test
    public void clipboardHoldsTheText() {
        // Runs AsyncTask work inline, so the clipboard is already set when the assertion reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AndroidHelper.SetClipboardTo("Best lap 1:23.45");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Best lap 1:23.45", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void firedAlarmPostsTheNotification() {
        // Read before scheduling; 60 s gives a trigger near now + 60,000 ms, and the 1,000 ms
        // tolerance covers time passing between the two calls.
        long now = System.currentTimeMillis();
        AndroidHelper.SetLocalNotification(60, "Fuel is full", "Race again!",
                "app_icon", "drawable", "app_icon", "drawable", 3);

        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // RTC_WAKEUP means the trigger is wall-clock time and wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(now + 60_000, alarm.triggerAtTime, 1_000);

        Notification notification = fire(alarm);
        assertEquals("Fuel is full", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Race again!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
    }

    /**
     * An image name that resolves to no resource gives id 0, while a valid big-image name still
     * resolves.
     */
    @Test
    public void unknownImageNameGivesIdZero() {
        AndroidHelper.SetLocalNotification(60, "t", "x", "no_such_image", "drawable",
                "app_icon", "drawable", 0);

        // The alarm's operation holds the intent that AlarmReceiver gets; a default of -1 tells a
        // missing extra apart from a stored 0.
        Intent extras = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(0, extras.getIntExtra(AlarmReceiver.KEY_IMG_ID, -1));
        assertEquals(R.drawable.app_icon, extras.getIntExtra(AlarmReceiver.KEY_BIG_IMG_ID, -1));
    }

    /**
     * Offsets 1 and 2 get separate alarms; clearing offset 1 must leave the alarm titled "b".
     */
    @Test
    public void clearRemovesOnlyThatOffsetsAlarm() {
        AndroidHelper.SetLocalNotification(60, "a", "a", "app_icon", "drawable", "app_icon", "drawable", 1);
        AndroidHelper.SetLocalNotification(90, "b", "b", "app_icon", "drawable", "app_icon", "drawable", 2);

        AndroidHelper.ClearLocalNotification(1);

        List<ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals("b", shadowOf(left.get(0).operation).getSavedIntent()
                .getStringExtra(AlarmReceiver.KEY_TITLE));
    }

    @Test
    public void vibrationReachesTheVibrator() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

        AndroidHelper.VibrateFor(250);
        assertEquals(250, vibrator.getMilliseconds());

        // Repeat 2 is an index into the pattern, so the vibration loops from the 50 ms pause
        // onward.
        AndroidHelper.VibratePattern(new long[] {0, 100, 50, 100}, 2);
        assertArrayEquals(new long[] {0, 100, 50, 100}, vibrator.getPattern());
        assertEquals(2, vibrator.getRepeat());

        AndroidHelper.VibrateCancel();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void tappedNotificationCountsAsLaunchUntilAPlainIntent() {
        AndroidHelper.SetLocalNotification(5, "t", "x", "app_icon", "drawable", "app_icon", "drawable", 0);
        Notification notification = fire(alarms.peekNextScheduledAlarm());

        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(AndroidHelper.WasLaunchedFromNotification());

        // A plain launch intent clears the flag that a notification tap set.
        controller.newIntent(new Intent(activity, MainActivity.class));
        assertFalse(AndroidHelper.WasLaunchedFromNotification());
    }

    @Test
    public void alarmForAnUnknownActivityPostsNothing() {
        Intent intent = new Intent(activity, AlarmReceiver.class)
                .putExtra(AlarmReceiver.KEY_CLAZZ, "com.ixdato.freeracing.NoSuchActivity")
                .putExtra(AlarmReceiver.KEY_TITLE, "t");

        // Called directly with a class name that does not resolve, so the receiver must drop the
        // alarm without posting.
        new AlarmReceiver().onReceive(activity, intent);

        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /**
     * Assumes the fired alarm posts at least one notification; get(0) throws if none was posted.
     */
    private Notification fire(ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        shadowOf(activity.getMainLooper()).idle();
        return notifications().getAllNotifications().get(0);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
