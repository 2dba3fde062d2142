// Stand-in for Unity's UnityPlayer: UnitySendMessage, the way back to the game's C# scripts, logs
// each message and records it, so that the start example prints it and a test reads it.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";
    private static final List<String> SENT = new ArrayList<>();

    /**
     * Delivers nothing to C#; Unity calls the named method on that GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage: " + gameObject + " " + method + " " + message);
        synchronized (SENT) {
            SENT.add(gameObject + " " + method + " " + message);
        }
    }

    /** Test hook: the messages sent so far, oldest first, each as "gameObject method message". */
    public static List<String> getSentMessages() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
