package com.unity3d.player;

import android.util.Log;

/**
 * STAND-IN for the Unity engine's UnityPlayer (the engine is not rebuilt here): a message meant
 * for the game's object is only logged under the tag "Unity".
 */
public class UnityPlayer {

    /**
     * Unity's own UnitySendMessage passes the message string to the named method of the named
     * GameObject in the running scene, but here it reaches no object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
