/*
 * Stand-in for the Twitter/Fabric SDK (a sign-in service, not served here): only what SMTwitter
 * calls, written from those calls.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The tweet composer kit. Builder.show() hands the tweet to a composer as an ACTION_SEND. */
public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text);
            if (image != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image);
            } else {
                intent.setType("text/plain");
            }
            context.startActivity(intent);
        }
    }
}
