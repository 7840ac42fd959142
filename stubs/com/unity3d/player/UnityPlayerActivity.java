/*
 * Stand-in for the Unity engine (not rebuilt here): the activity that hosts the game. It only
 * makes itself UnityPlayer.currentActivity; no player or renderer is started.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
