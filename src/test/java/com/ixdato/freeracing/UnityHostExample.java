/*
 * Runs the plug-in end to end in one test method that prints each outcome instead of asserting it.
 * It launches MainActivity, calls AndroidHelper and SMTwitter through the same static calls the
 * game's scripts make, and then reads Android's state back through Robolectric shadows of the
 * clipboard, alarm, notification and vibrator services and of the activity's started intents.
 */
package com.ixdato.freeracing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.ixdato.smsharedlibrary.AndroidHelper;
import com.ixdato.twitterlibrary.SMTwitter;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;

/**
 * The start: plays the hosts' part. Robolectric stands in for Android and launches the game's
 * activity; then the plug-in is called as the game's C# scripts call it, and what comes back is
 * printed. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // setup() runs onCreate, where UnityPlayerActivity stores the activity in
        // UnityPlayer.currentActivity; the AndroidHelper calls below take no activity, so this
        // must come first.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = UnityPlayer.currentActivity;

        System.out.println("GetVersionName: " + AndroidHelper.GetVersionName());
        System.out.println("GetVersionCode: " + AndroidHelper.GetVersionCode());

        // Makes AsyncTask work run at once on this thread, so the clipboard is written before it
        // is read two lines down.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AndroidHelper.SetClipboardTo("My best lap: 1:23.45");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("Clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());

        // Taken before scheduling: the trigger is about now + 3,600,000 ms, and the integer
        // division drops the few milliseconds that pass, printing 3600.
        long now = System.currentTimeMillis();
        AndroidHelper.SetLocalNotification(3600, "Your car is ready", "Come back and race!",
                "app_icon", "drawable", "app_icon", "drawable", 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        System.out.println("Alarm set for: " + (alarm.triggerAtTime - now) / 1000 + " s from now");
        // Firing sends the alarm's broadcast, but the receiver only runs once the main looper is
        // idled on the next line.
        alarms.fireAlarm(alarm);
        shadowOf(activity.getMainLooper()).idle();
        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        System.out.println("Notification: " + posted.extras.getString(Notification.EXTRA_TITLE)
                + " / " + posted.extras.getString(Notification.EXTRA_TEXT)
                + ", icon " + activity.getResources().getResourceEntryName(posted.getSmallIcon().getResId()));
        // Read before any notification intent has reached the activity, for comparison with the
        // value after the tap.
        System.out.println("WasLaunchedFromNotification before tap: " + AndroidHelper.WasLaunchedFromNotification());
        // The intent saved in contentIntent is what a tap delivers; newIntent passes it through
        // MainActivity.onNewIntent to AndroidHelper.
        game.newIntent(shadowOf(posted.contentIntent).getSavedIntent());
        System.out.println("WasLaunchedFromNotification after tap: " + AndroidHelper.WasLaunchedFromNotification());

        // The last argument is the offset that ClearLocalNotification takes, so clearing 2 removes
        // only this alarm.
        AndroidHelper.SetLocalNotification(600, "t", "x", "app_icon", "drawable", "app_icon", "drawable", 2);
        System.out.println("Alarms before ClearLocalNotification: " + alarms.getScheduledAlarms().size());
        AndroidHelper.ClearLocalNotification(2);
        System.out.println("Alarms after ClearLocalNotification: " + alarms.getScheduledAlarms().size());

        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        AndroidHelper.VibrateFor(300);
        System.out.println("VibrateFor: " + vibrator.getMilliseconds() + " ms");
        // Pattern times alternate wait and buzz: 0, 200 on, 100 off, 200 on; a repeat of -1 plays
        // it once.
        AndroidHelper.VibratePattern(new long[] {0, 200, 100, 200}, -1);
        System.out.println("VibratePattern: " + Arrays.toString(vibrator.getPattern()));
        AndroidHelper.VibrateCancel();
        System.out.println("VibrateCancel: cancelled " + vibrator.isCancelled());

        SMTwitter.Init(activity, "example-consumer-key", "example-consumer-secret");
        SMTwitter.Tweet(activity, "I just won the race!");
        System.out.println("Tweet composer: " + describe(shadowOf(activity).getNextStartedActivity()));
        SMTwitter.Tweet(activity, "Look at my car", "content://com.ixdato.freeracing/car.png");
        System.out.println("Tweet composer with image: " + describe(shadowOf(activity).getNextStartedActivity()));
        SMTwitter.Login(activity);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        System.out.println("Login opens: " + describe(signIn) + ", IsLoggingIn " + SMTwitter.IsLoggingIn());
        System.out.println(SMTwitter.DebugLoginStatus());
    }

    /**
     * Sorts the extras by key so the printed order is fixed; the intent must carry extras, since
     * getExtras returns null otherwise.
     */
    private static String describe(Intent intent) {
        return intent.getAction() + " " + intent.getExtras().keySet().stream().sorted()
                .map(key -> key + "=" + intent.getExtras().get(key)).toList();
    }
}
