/*
 * Stand-in for the Twitter/Fabric SDK (a sign-in service, not served here): only what SMTwitter
 * calls, written from those calls.
 */
package com.twitter.sdk.android.core;

public interface Callback<T> {
    void success(Result<T> result);

    void failure(TwitterException exception);
}
