// Stand-in for Unity's UnityPlayer (the engine is not rebuilt): it logs each message sent to the
// game under the tag UnityPlayer, so that a run shows what reached the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		// Only logs here; Unity delivers the message to the scene object.
		Log.i("UnityPlayer", gameObject + " " + method + " " + message);
	}
}
