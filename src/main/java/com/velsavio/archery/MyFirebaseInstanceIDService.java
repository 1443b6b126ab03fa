/*
 * On a token refresh, starts the registration service directly, or on Android 8.0 and newer sends
 * the same intent through the job service queue.
 */
package com.velsavio.archery;

import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.cpp.FcmInstanceIDListenerService;
import com.google.firebase.messaging.cpp.RegistrationIntentService;

public class MyFirebaseInstanceIDService extends FcmInstanceIDListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTokenRefresh() {
        try {
            // Android 8.0 restricts starting background services, so newer devices go through the
            // job queue instead of calling startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MyFirebaseInstanceIDJobService.enqueueWork(this, new Intent(this, RegistrationIntentService.class));
            } else {
                startService(new Intent(this, RegistrationIntentService.class));
            }
        } catch (Exception e) {}
    }
}
