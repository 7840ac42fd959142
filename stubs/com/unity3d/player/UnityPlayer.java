/*
 * Stand-in for the Unity engine (not rebuilt here): only what the plug-in classes use. In a real
 * build the engine supplies this class.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /** The game's running activity; UnityPlayerActivity sets it when it is created. */
    public static Activity currentActivity;
}
