/*
 * Each method mirrors the Activity callback of the same name; an implementation receives these
 * calls after VelsavioFacilitator.addListener has accepted it.
 */
package com.velsavio.framework;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity callbacks that the facilitator forwards to plug-ins.
 */
public interface ActivityListener
{
	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onWindowFocusChanged(boolean hasFocus);

	void onLowMemory();

	void onSaveInstanceState(Bundle outState);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
