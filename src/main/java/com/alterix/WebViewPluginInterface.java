/*
 * Exposes a call method to WebView JavaScript that forwards each message string unchanged to the
 * CallFromJS method of the game object named at construction.
 */
package com.alterix;

import android.webkit.JavascriptInterface;

import com.unity3d.player.UnityPlayer;

class WebViewPluginInterface 
{
    private String mGameObject;
	public WebViewPluginInterface (String gameObject)
	{
        this.mGameObject = gameObject;
	}

	@JavascriptInterface
    public void call (String message) 
    {
        UnityPlayer.UnitySendMessage (this.mGameObject, "CallFromJS", message);
    }
}
