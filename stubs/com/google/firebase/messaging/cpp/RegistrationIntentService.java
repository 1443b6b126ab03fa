// Stand-in for Firebase's C++ messaging registration service (not served): a service that can be
// started and does nothing.
package com.google.firebase.messaging.cpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Does nothing here; Firebase's fetches and forwards the token.
 */
public class RegistrationIntentService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
