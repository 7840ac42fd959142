/*
 * Stand-in for the Twitter/Fabric SDK (a sign-in service, not served here): only what SMTwitter
 * calls, written from those calls.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
