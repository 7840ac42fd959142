/*
 * Exposes one custom permission name as a compile-time constant string for code in this package.
 */
package com.twitter.sdk.android.tweetui;

public final class Manifest
{
    
    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.example.game.permission.C2D_MESSAGE";
    }
}
