package com.ixdato.freeracing;

import android.content.Intent;

import com.ixdato.smsharedlibrary.AndroidHelper;
import com.ixdato.twitterlibrary.SMTwitter;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity. Hands new intents (a tapped notification) to AndroidHelper and activity
 * results (the Twitter sign-in) to SMTwitter.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AndroidHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SMTwitter.onActivityResult(requestCode, resultCode, data);
    }
}
