/*
 * Activity whose creation runs only the base Activity setup and sets no content view.
 */
package com.mopub.mopubsdkrenew;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
