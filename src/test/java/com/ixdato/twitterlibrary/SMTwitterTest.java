/*
 * Tests SMTwitter inside a running MainActivity. Sign-in results go through
 * ShadowActivity.receiveResult, which calls the activity's onActivityResult with the request code
 * of the started sign-in intent, and MainActivity forwards it to SMTwitter. Logout runs before
 * each test because the Twitter session manager is held in a static field and would otherwise
 * carry one test's session into the next.
 */
package com.ixdato.twitterlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdato.freeracing.MainActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** SMTwitter's jobs, with sign-in results handed on by MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SMTwitterTest {
    private Activity activity;
    private ShadowActivity shadow;

    @Before
    public void startGame() {
        Robolectric.buildActivity(MainActivity.class).setup();
        activity = UnityPlayer.currentActivity;
        shadow = shadowOf(activity);
        // Sign-in requests carry the consumer key given here; signIn checks for "game-key".
        SMTwitter.Init(activity, "game-key", "game-secret");
        SMTwitter.Logout();
    }

    @Test
    public void tweetOpensTheComposerWithTextAndImage() {
        SMTwitter.Tweet(activity, "New record!");
        Intent tweet = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals("New record!", tweet.getStringExtra(Intent.EXTRA_TEXT));

        SMTwitter.Tweet(activity, "Look", "content://com.ixdato.freeracing/shot.png");
        tweet = shadow.getNextStartedActivity();
        assertEquals("Look", tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://com.ixdato.freeracing/shot.png"),
                tweet.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void loginCompletesFromTheActivityResult() {
        signIn();

        assertTrue(SMTwitter.IsLoggedIn());
        assertFalse(SMTwitter.IsLoggingIn());
        assertEquals("tok", SMTwitter.Token());
        assertEquals("sec", SMTwitter.Secret());
        assertEquals("racer", SMTwitter.UserName());
        assertEquals("12345678901", SMTwitter.UserId());
        assertEquals("Token: 'tok'\nSecret: 'sec'\nUserName: 'racer'\nUserId: '12345678901'",
                SMTwitter.DebugLoginStatus());

        // Already signed in, so Login starts no sign-in screen and does not mark a login in
        // progress.
        SMTwitter.Login(activity);
        assertNull(shadow.getNextStartedActivityForResult());
        assertFalse(SMTwitter.IsLoggingIn());
    }

    @Test
    public void cancelledLoginLeavesNoSession() {
        SMTwitter.Login(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;

        // A cancelled result makes TwitterAuthClient report failure and clear its pending
        // callback, so no session is set.
        shadow.receiveResult(request, Activity.RESULT_CANCELED, null);

        assertFalse(SMTwitter.IsLoggedIn());
        assertFalse(SMTwitter.IsLoggingIn());
    }

    @Test
    public void logoutEndsTheSession() {
        signIn();

        SMTwitter.Logout();

        assertFalse(SMTwitter.IsLoggedIn());
        // Each field prints 'null' once the session is gone.
        assertEquals("Token: 'null'\nSecret: 'null'\nUserName: 'null'\nUserId: 'null'",
                SMTwitter.DebugLoginStatus());
    }

    /**
     * Drives a full sign-in: it checks that Login is in progress and that the request carries the
     * key, then returns a successful result with the extras TwitterAuthClient reads.
     */
    private void signIn() {
        SMTwitter.Login(activity);
        assertTrue(SMTwitter.IsLoggingIn());
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals("game-key", request.getStringExtra(TwitterAuthClient.EXTRA_CONSUMER_KEY));

        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_TOKEN, "tok")
                .putExtra(TwitterAuthClient.EXTRA_SECRET, "sec")
                .putExtra(TwitterAuthClient.EXTRA_USER_NAME, "racer")
                .putExtra(TwitterAuthClient.EXTRA_USER_ID, 12345678901L));
    }
}
