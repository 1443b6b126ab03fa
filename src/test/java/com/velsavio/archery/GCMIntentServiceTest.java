/*
 * Drives GCMIntentService through GCMBaseIntentService's action dispatch. deliver fakes whether
 * the app is in front, builds a c2dm intent from key/value pairs and starts the service, then
 * idles every worker looper before the main one so that notifications and posted work have landed.
 * The tests cover which extras produce a notification, suppression while the app is in front,
 * registration reaching the game only once, and the token-refresh job path.
 */
package com.velsavio.archery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.cpp.RegistrationIntentService;
import com.simple.customactivity.CustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Starts the service with the intent as GCM does, and waits for its worker and the UI thread. */
	private void deliver(boolean inFront, String action, String... extras) {
		deliver(GCMIntentService.class, inFront, action, extras);
	}

	private void deliver(Class<? extends Service> service, boolean inFront, String action, String... extras) {
		// Pid 1 with foreground or cached importance; the service decides from this whether to
		// post.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = inFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		Intent intent = new Intent(action);
		// Extras alternate key and value, so an odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		// startCommand(0, 1) means flags 0 and start id 1. The intent is handled on the
		// IntentService's own looper, which the loop below drains.
		Robolectric.buildService(service, intent).create().startCommand(0, 1);
		// Worker loopers go first so that anything they post to the main looper runs in the final
		// idle.
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper != Looper.getMainLooper())
				shadowOf(looper).idle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification posted() {
		// Notification id 0; returns null when nothing was posted, which the assertNull checks
		// rely on.
		return shadowOf(notificationManager).getNotification(0);
	}

	@Test
	public void messagePostsNotificationThatOpensCustomActivity() {
		// Lower-case keys; contentIntent must open CustomActivity.
		deliver(false, "com.google.android.c2dm.intent.RECEIVE", "message", "Your arrows are ready", "contentTitle", "Reward");

		assertEquals("Reward", posted().extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your arrows are ready", posted().extras.getString(Notification.EXTRA_TEXT));
		Intent opened = shadowOf(posted().contentIntent).getSavedIntent();
		assertEquals(CustomActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void messageRules() {
		// Capitalised keys. The text before the bar names a string resource, so "app_name|3" shows
		// the app_name string.
		deliver(false, "com.google.android.c2dm.intent.RECEIVE", "Message", "app_name|3", "Title", "Known");
		assertEquals(app.getString(R.string.app_name), posted().extras.getString(Notification.EXTRA_TEXT));

		// An unknown resource name leaves the whole text unchanged.
		deliver(false, "com.google.android.c2dm.intent.RECEIVE", "Message", "no_such_name|3;4", "Title", "Unknown");
		assertEquals("no_such_name|3;4", posted().extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Unknown", posted().extras.getString(Notification.EXTRA_TITLE));

		// Cleared first so that a null result reflects only this delivery: an app in front gets no
		// notification.
		notificationManager.cancelAll();
		deliver(true, "com.google.android.c2dm.intent.RECEIVE", "message", "m", "contentTitle", "t");
		assertNull(posted());

		// Both service classes follow the same rules: a lower-case message alone is enough, and no
		// message means no notification.
		for (Class<? extends Service> service : List.of(GCMIntentService.class, com.alterix.archeryking.GCMIntentService.class)) {
			deliver(service, false, "com.google.android.c2dm.intent.RECEIVE", "message", "Lower case only");
			assertEquals("Lower case only", posted().extras.getString(Notification.EXTRA_TEXT));
			notificationManager.cancelAll();
			deliver(service, false, "com.google.android.c2dm.intent.RECEIVE", "Title", "No message");
			assertNull(posted());
		}
	}

	@Test
	public void registrationIdReachesGameOnce() {
		// Runs AsyncTasks inline on the calling thread, so registration work finishes within
		// deliver.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		deliver(true, "com.google.android.c2dm.intent.REGISTRATION", "registration_id", "reg-1");
		deliver(true, "com.google.android.c2dm.intent.REGISTRATION", "registration_id", "reg-2");

		// Two registration ids but one log entry, so only the first, reg-1, is forwarded.
		assertEquals(1, ShadowLog.getLogsForTag("UnityPlayer").size());
		assertEquals("GCMManager Registeration reg-1", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
	}

	@Test
	public void tokenRefreshQueuesJobThatStartsRegistration() {
		// Token refresh schedules a JobScheduler job under JOB_ID whose service is
		// MyFirebaseInstanceIDJobService.
		Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
		JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		assertEquals(MyFirebaseInstanceIDJobService.class.getName(),
				scheduler.getPendingJob(MyFirebaseInstanceIDJobService.JOB_ID).getService().getClassName());

		// Handling the work must start RegistrationIntentService.
		Robolectric.buildService(MyFirebaseInstanceIDJobService.class).create().get()
				.onHandleWork(new Intent(app, RegistrationIntentService.class));
		assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
