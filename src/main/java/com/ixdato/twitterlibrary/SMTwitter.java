/*
 * Wraps the Twitter kit on Fabric for the game: Init registers the Twitter and TweetComposer kits
 * with the given consumer credentials, and the other calls use them. Tweet opens the composer
 * screen with text and an optional image. Login starts the sign-in flow and keeps _IsLoggingIn
 * true until its callback fires, while onActivityResult hands activity results to a lazily created
 * TwitterAuthClient. The session accessors read the active session and return null when none
 * exists.
 */
package com.ixdato.twitterlibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

public class SMTwitter {

    /**
     * True from the start of Login until its success or failure callback runs.
     */
    private static boolean _IsLoggingIn;
    private static TwitterAuthClient twitterAuthClient;

    private static String GetTagName() {
        return SMTwitter.class.getCanonicalName();
    }

    public static void Init(Activity activity, String consumerKey, String consumerSecret) {
        TwitterAuthConfig authConfig = new TwitterAuthConfig(consumerKey, consumerSecret);

        Fabric.with(activity, new Twitter(authConfig));
        Fabric.with(activity, new TweetComposer());
    }

    public static void Tweet(Activity activity, final String text) {
        TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                .text(text);
        // Opens the composer UI; this method neither waits for nor reports the outcome.
        builder.show();
    }

    public static void Tweet(Activity activity, final String text, final Object image) {
        // The image comes from the game's script as an android.net.Uri or as that Uri's string.
        Uri uri = image instanceof Uri ? (Uri) image : Uri.parse(image.toString());
        TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                .text(text)
                .image(uri);
        builder.show();
    }

    public static void Login(final Activity activity) {
        _IsLoggingIn = true;

        // With a session already active, no sign-in is started and the flag is cleared at once.
        if (IsLoggedIn()) {
            _IsLoggingIn = false;
            return;
        }

        // Both callbacks only clear the flag, so the outcome is seen through IsLoggedIn
        // afterwards.
        Twitter.logIn(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                _IsLoggingIn = false;
            }

            @Override
            public void failure(TwitterException e) {


                _IsLoggingIn = false;
            }
        });
    }

    public static boolean IsLoggingIn() {
        return _IsLoggingIn;
    }

    public static void Logout() {
        Twitter.logOut();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SMTwitter", "onActivityResult :" + requestCode + ", " + resultCode + ", " + data);

        // Forwards every activity result, whatever its request code, to the auth client.
        getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
    }

    private static TwitterAuthClient getTwitterAuthClient() {
        // Double-checked locking creates the client once, on first use.
        if (twitterAuthClient == null) {
            synchronized (SMTwitter.class) {
                if (twitterAuthClient == null) {
                    twitterAuthClient = new TwitterAuthClient();
                }
            }
        }

        return twitterAuthClient;
    }

    public static boolean IsLoggedIn() {
        return Twitter.getSessionManager().getActiveSession() != null;
    }

    public static String Token() {
        // Returns null without an active session.
        return IsLoggedIn() ? Twitter.getSessionManager().getActiveSession().getAuthToken().token : null;
    }

    public static String Secret() {
        return IsLoggedIn() ? Twitter.getSessionManager().getActiveSession().getAuthToken().secret : null;
    }

    public static String UserName() {
        return IsLoggedIn() ? Twitter.getSessionManager().getActiveSession().getUserName() : null;
    }

    public static String UserId() {
        // The numeric user id is returned as a String, e.g. 12345 becomes "12345".
        return IsLoggedIn() ? "" + Twitter.getSessionManager().getActiveSession().getUserId() : null;
    }

    public static String DebugLoginStatus() {
        // Each value checks for a session separately, so with no session every field shows 'null'.
        return "Token: '" + Token() + "'" +
                "\nSecret: '" + Secret() + "'" +
                "\nUserName: '" + UserName() + "'" +
                "\nUserId: '" + UserId() + "'";
    }
}
