/*
 * Stand-in for the Twitter/Fabric SDK (a sign-in service, not served here): only what SMTwitter
 * calls, written from those calls.
 */
package com.twitter.sdk.android.core;

public class SessionManager {
    private volatile TwitterSession activeSession;

    public TwitterSession getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(TwitterSession session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
