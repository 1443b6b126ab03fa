/*
 * Walks one session from start to end and prints each step. The launcher class comes from the
 * manifest instead of being named in the code, an Alarm with id 0 is fired at once and its
 * notification read back, and a message is sent to the game.
 */
package com.velsavio.archery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.simple.customactivity.CustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android, starting the application and the launcher activity that the
 * manifest names; then the example calls the activity as the game's scripts would.
 * Run with: mvn -q test -Dtest=ArcheryExample
 */
@RunWith(RobolectricTestRunner.class)
public class ArcheryExample {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws if the manifest's launcher is not an Activity, and the cast on the
		// next line needs it to be a CustomActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// Passing the launch intent gives the activity the same getIntent a real start would give
		// it.
		CustomActivity activity = (CustomActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("started " + app.getClass().getSimpleName() + " and " + activity.getLocalClassName());

		// Ten seconds and id 0; fireAlarm below runs it without waiting, and the launch's cancel
		// of alarm zero happened before this call.
		activity.Alarm(10, "Daily reward", "Your arrows are ready", 0);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		// Read by id 0, the id passed to Alarm, because a notification's id equals the id it was
		// scheduled with.
		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		System.out.println("notification: " + posted.extras.getString(Notification.EXTRA_TITLE) + " / " + posted.extras.getString(Notification.EXTRA_TEXT));

		activity.sendMessage("GameManager", "OnMessage", "hello from Android");
		// get(0) is the first UnityPlayer log entry of this run, which is this message.
		System.out.println("reached the game: " + ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
	}
}
