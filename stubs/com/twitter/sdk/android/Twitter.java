/*
 * Stand-in for the Twitter/Fabric SDK (a sign-in service, not served here): only what SMTwitter
 * calls, written from those calls.
 */
package com.twitter.sdk.android;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/** The Twitter kit: holds the app's auth config and the signed-in session. */
public class Twitter {
    private static final SessionManager sessionManager = new SessionManager();
    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    /** Opens the sign-in screen with the consumer key of the kit registered with Fabric. */
    public static void logIn(Activity activity, Callback<TwitterSession> callback) {
        new TwitterAuthClient().authorize(activity, callback);
    }

    public static void logOut() {
        sessionManager.clearActiveSession();
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }
}
