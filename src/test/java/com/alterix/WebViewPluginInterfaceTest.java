/*
 * Checks that a page's JavaScript call reaches the game: call passes its text to
 * UnityPlayer.UnitySendMessage with the object name given at construction and the method
 * CallFromJS.
 */
package com.alterix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.simple.customactivity.CustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginInterfaceTest {
	@Test
	public void pageCallReachesGame() {
		WebView webView = new WebView(Robolectric.buildActivity(CustomActivity.class).setup().get());
		webView.addJavascriptInterface(new WebViewPluginInterface("WebViewObject"), "Unity");

		((WebViewPluginInterface) shadowOf(webView).getJavascriptInterface("Unity")).call("page loaded");

		// UnitySendMessage logs "object method text" under the tag UnityPlayer, so the first such
		// log entry shows exactly what reached the game.
		assertEquals("WebViewObject CallFromJS page loaded", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
	}
}
