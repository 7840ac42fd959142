/*
 * Static bridge that the Unity side calls to reach Android services: app version info, the
 * clipboard, scheduled local notifications, vibration and a flag telling whether the app was
 * opened from a notification. Each overload without an Activity forwards to the Activity overload
 * using UnityPlayer.currentActivity. SetLocalNotification schedules an AlarmManager broadcast to
 * AlarmReceiver, identified by BROADCAST_REQ_ID plus a caller-chosen offset, and
 * ClearLocalNotification with the same offset removes it. When the notification is tapped, the
 * Intent given to onNewIntent carries KEY_FROM_NOTIF, which WasLaunchedFromNotification then
 * reports.
 */
package com.ixdato.smsharedlibrary;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class AndroidHelper {
    private static final String TAG = "SMLibrary-AndroidHelper";
    /**
     * Base request code for alarm PendingIntents; the offset is added to it, e.g. offset 3 gives
     * 192840, so each offset names a separate alarm slot.
     */
    private static final int BROADCAST_REQ_ID = 192837;

    public static Activity GetUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    public static String GetVersionName() {
        return GetVersionName(GetUnityActivity());
    }

    public static String GetVersionName(Activity activity) {

        // Returns null when the package lookup fails; getPackageInfo is called a second time to
        // read the field.
        return getPackageInfo(activity) != null ? getPackageInfo(activity).versionName : null;
    }

    public static String GetVersionCode() {
        return GetVersionCode(GetUnityActivity());
    }

    public static String GetVersionCode(Activity activity) {

        // The int versionCode becomes a String by concatenation, e.g. 42 becomes "42".
        return getPackageInfo(activity) != null ? "" + getPackageInfo(activity).versionCode : null;
    }

    /**
     * Looks up this app's own package; logs and returns null on NameNotFoundException.
     */
    private static PackageInfo getPackageInfo(Activity activity) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    public static void SetClipboardTo(final String text) {

        Log.d("AndroidHelper", "SetClipboardTo: " + text);

        final Activity activity = GetUnityActivity();

        Log.d("AndroidHelper", "GetUnityActivity: " + activity);

        // The clipboard write runs in the AsyncTask's doInBackground, so SetClipboardTo returns
        // before the text is copied.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                // Older platforms only have the text-only clipboard API
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clip = (android.text.ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    Log.d("AndroidHelper", "text.ClipboardManager: " + clip);
                    clip.setText(text);

                } else {
                    android.content.ClipboardManager clip = (android.content.ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    Log.d("AndroidHelper", "content.ClipboardManager: " + clip);

                    // "Copied Text" is only the clip's label; the copied content is the text
                    // argument.
                    ClipData clipData = ClipData.newPlainText("Copied Text", text);
                    clip.setPrimaryClip(clipData);
                }

                Log.d("AndroidHelper", "SetClipboardTo, successful!");
                return null;
            }
        };

        task.execute();
    }

    public static void SetLocalNotification(int inSeconds, String title, String text,
                                            String imgName, String imgDefType,
                                            String bigImgName, String bigImgDefType,
                                            int resourceIdOffset) {
        // Exceptions from scheduling are logged and swallowed, so nothing propagates to the
        // caller.
        try {
            SetLocalNotification(GetUnityActivity(), inSeconds, title, text,
                    imgName, imgDefType, bigImgName, bigImgDefType, resourceIdOffset);
        } catch (Exception e) {
            Log.e(TAG, "SetLocalNotification failed", e);
        }
    }

    public static void SetLocalNotification(Activity activity, int inSeconds, String title, String text,
                                            String imgName, String imgDefType,
                                            String bigImgName, String bigImgDefType,
                                            int resourceIdOffset) {
        Resources r = activity.getResources();
        // Drawables are looked up by name and type in this app's package; getIdentifier yields 0
        // when no such resource exists, and that 0 is passed on to AlarmReceiver.
        int imgId = r.getIdentifier(imgName, imgDefType, getPackageInfo(activity).packageName);
        int bigImgId = r.getIdentifier(bigImgName, bigImgDefType, getPackageInfo(activity).packageName);

        Log.d(TAG, "SetLocalNotification"
                + " inSeconds: " + inSeconds
                + ", title: " + title
                + ", text: " + text
                + ", imgName: " + imgName
                + ", imgDefType: " + imgDefType
                + ", imgId: " + imgId
                + ", bigImgName: " + bigImgName
                + ", bigImgDefType: " + bigImgDefType
                + ", bigImgId: " + bigImgId);

        // Any alarm already pending for this offset is cancelled before the new one is set.
        ClearLocalNotification(activity, resourceIdOffset);

        Intent intent = getAlarmIntent(activity);
        intent.putExtra(AlarmReceiver.KEY_TITLE, title);
        intent.putExtra(AlarmReceiver.KEY_TEXT, text);
        intent.putExtra(AlarmReceiver.KEY_IMG_ID, imgId);
        intent.putExtra(AlarmReceiver.KEY_BIG_IMG_ID, bigImgId);
        // The activity's class name lets AlarmReceiver reopen the same activity when the
        // notification is tapped.
        intent.putExtra(AlarmReceiver.KEY_CLAZZ, activity.getClass().getName());

        PendingIntent sender = getPendingAlarmIntent(activity, intent, resourceIdOffset);

        // get a Calendar object with current time
        Calendar cal = Calendar.getInstance();
        // add x seconds to the calendar object
        cal.add(Calendar.SECOND, inSeconds);

        AlarmManager alarmMgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP uses wall-clock time and wakes the device; e.g. inSeconds 60 fires one minute
        // from now, and a time already past fires at once.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
    }

    public static void ClearLocalNotification(int resourceIdOffset) {
        try {
            ClearLocalNotification(GetUnityActivity(), resourceIdOffset);
        } catch (Exception e) {
            Log.e(TAG, "ClearLocalNotification failed", e);
        }
    }

    public static void ClearLocalNotification(Activity activity, int resourceIdOffset) {

        Intent intent = getAlarmIntent(activity);

        PendingIntent sender = getPendingAlarmIntent(activity, intent, resourceIdOffset);
        // PendingIntent matching ignores extras, so the bare Intent finds the one scheduled with
        // extras for this offset; it is fetched with FLAG_UPDATE_CURRENT, then cancelled and
        // removed from AlarmManager.
        sender.cancel();

        AlarmManager alarmMgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(sender);

        // The same PendingIntent is requested again with FLAG_CANCEL_CURRENT, which cancels any
        // existing match before creating a new one; the returned object is not kept.
        getPendingAlarmIntent(activity, intent, resourceIdOffset, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private static Intent getAlarmIntent(Activity activity) {
        return new Intent(activity, AlarmReceiver.class);
    }

    private static PendingIntent getPendingAlarmIntent(Activity activity, Intent intent, int resourceIdOffset) {
        return getPendingAlarmIntent(activity, intent, resourceIdOffset, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getPendingAlarmIntent(Activity activity, Intent intent, int resourceIdOffset, int pendingFlag) {
        // Request code is BROADCAST_REQ_ID plus the offset; with the same Intent, this code
        // decides which alarm is addressed.
        return PendingIntent.getBroadcast(activity, BROADCAST_REQ_ID + resourceIdOffset, intent, pendingFlag);
    }

    public static void VibrateFor(long milliseconds) {
        VibrateFor(GetUnityActivity(), milliseconds);
    }

    public static void VibrateFor(Activity activity, long milliseconds) {
        try {
            // Vibration failures, such as a missing vibrator service, are logged rather than
            // thrown.
            getVibrator(activity).vibrate(milliseconds);
        } catch (Exception e) {
            Log.e(TAG, "VibrateFor Failed", e);
        }

    }

    public static void VibratePattern(long[] pattern, int repeat) {
        VibratePattern(GetUnityActivity(), pattern, repeat);
    }

    public static void VibratePattern(Activity activity, long[] pattern, int repeat) {
        try {
            // repeat is the index in pattern where repetition restarts, or -1 to play the pattern
            // once.
            getVibrator(activity).vibrate(pattern, repeat);
        } catch (Exception e) {
            Log.e(TAG, "VibratePattern Failed", e);
        }
    }

    public static void VibrateCancel() {
        VibrateCancel(GetUnityActivity());
    }

    public static void VibrateCancel(Activity activity) {
        try {
            // Stops any vibration in progress.
            getVibrator(activity).cancel();
        } catch (Exception e) {
            Log.e(TAG, "VibrateCancel Failed", e);
        }
    }

    private static Vibrator getVibrator(Activity activity) {
        return (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Holds the result of the most recent onNewIntent call; false until it is first called.
     */
    private static boolean _launchedFromNotification = false;

    public static void onNewIntent(Intent intent) {
        // An Intent without the extra resets the flag to false.
        _launchedFromNotification = intent.getBooleanExtra(AlarmReceiver.KEY_FROM_NOTIF, false);
    }

    public static boolean WasLaunchedFromNotification() {
        return _launchedFromNotification;
    }
}
