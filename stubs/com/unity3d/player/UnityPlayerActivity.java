// Stand-in for Unity's UnityPlayerActivity: a plain Activity that hosts no game; the game's part
// (its bridge calls) is played by the start example or a test.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
