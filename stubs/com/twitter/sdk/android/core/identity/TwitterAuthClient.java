/*
 * Stand-in for the Twitter/Fabric SDK (a sign-in service, not served here): only what SMTwitter
 * calls, written from those calls.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Fabric;

/**
 * Starts the sign-in screen for a result and completes the pending sign-in from that result. The
 * pending callback is shared, so any instance can complete it.
 */
public class TwitterAuthClient {
    public static final int REQUEST_CODE = 140;
    public static final String ACTION_LOGIN = "com.twitter.sdk.android.LOGIN";
    public static final String EXTRA_CONSUMER_KEY = "consumer_key";
    public static final String EXTRA_TOKEN = "tk";
    public static final String EXTRA_SECRET = "ts";
    public static final String EXTRA_USER_NAME = "screen_name";
    public static final String EXTRA_USER_ID = "user_id";

    private static Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        String consumerKey = Fabric.getKit(Twitter.class).getAuthConfig().getConsumerKey();
        pending = callback;
        activity.startActivityForResult(
                new Intent(ACTION_LOGIN).putExtra(EXTRA_CONSUMER_KEY, consumerKey), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pending = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.failure(new TwitterException("Sign-in ended with result " + resultCode));
            return;
        }
        TwitterSession session = new TwitterSession(
                new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_SECRET)),
                data.getLongExtra(EXTRA_USER_ID, 0), data.getStringExtra(EXTRA_USER_NAME));
        Twitter.getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }
}
