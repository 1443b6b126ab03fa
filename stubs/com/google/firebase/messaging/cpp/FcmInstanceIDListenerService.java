// Stand-in for Firebase's C++ messaging token listener (not served): a service whose
// onTokenRefresh Firebase calls when the token changes.
package com.google.firebase.messaging.cpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FcmInstanceIDListenerService extends Service
{
	/**
	 * Empty here, unlike Firebase's, which starts RegistrationIntentService.
	 */
	public void onTokenRefresh()
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
