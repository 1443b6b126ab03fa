/*
 * Robolectric tests of CustomActivity as the game's Android side: launching makes it Velsavio's
 * facilitator, Alarm and LocalPush schedule alarms that post notifications when fired, and the
 * clipboard, dialog, messaging, listener and queueEvent paths are driven as the game would drive
 * them, partly from other threads. Each test launches its own activity and reads Robolectric
 * shadows of the alarm, notification and clipboard services and the log. Alarms post nothing until
 * fired and the main looper is idled.
 */
package com.simple.customactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.mopub.mopubsdkrenew.MainActivity;
import com.velsavio.archery.MyUnityApplication;
import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.Velsavio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadows over the application's own system services, so alarms and notifications made through
	 * the activity show up here.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/**
	 * setup runs create, start and resume, so everything onCreate does has happened when this
	 * returns.
	 */
	private static CustomActivity launch() {
		return Robolectric.buildActivity(CustomActivity.class).setup().get();
	}

	/**
	 * Firing sends the alarm's broadcast, and idling the main looper lets its receiver post. The
	 * result is the first notification, so at least one must exist or get(0) throws.
	 */
	private Notification fire(ScheduledAlarm alarm) {
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		return notifications.getAllNotifications().get(0);
	}

	@Test
	public void launchBecomesFacilitatorAndCancelsAlarmZero() {
		// Request code 0 with flags 0, set before launch; the final assertion expects the launch
		// to have removed this alarm.
		PendingIntent zero = PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmReceiver.class), 0);
		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, 1000, zero);

		CustomActivity activity = launch();

		assertTrue(app instanceof MyUnityApplication);
		assertEquals(activity, Velsavio.getActivity());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void alarmFiresNotificationOnArcheryKingChannel() {
		CustomActivity activity = launch();
		long now = System.currentTimeMillis();
		// The delay is in seconds: 60 becomes 60000 ms. With now = 1000000 the trigger must lie
		// between 1060000 and the clock after the call plus 60000, which brackets any time read
		// inside Alarm.
		activity.Alarm(60, "Title", "Text", 3);

		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertTrue(alarm.triggerAtTime >= now + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
		Notification posted = fire(alarm);
		assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Text", posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("ArcheryKing", posted.getChannelId());
	}

	@Test
	public void localNotificationWithSameIdReplacesAlarmAndClearsEarlierNotifications() {
		CustomActivity activity = launch();
		LocalPush.GetInstance().LocalNotification(activity, 30, "First", "one", 1);
		// Posts the id-1 notification first, so the later size check proves it was cleared.
		fire(alarms.peekNextScheduledAlarm());
		long now = System.currentTimeMillis();
		LocalPush.GetInstance().LocalNotification(activity, 60, "Old", "old", 2);
		LocalPush.GetInstance().LocalNotification(activity, 90, "New", "new", 2);

		// One alarm, not two, so the second id-2 call replaced the first.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The 90-second delay of the later call is the one kept.
		assertTrue(alarm.triggerAtTime >= now + 90000 && alarm.triggerAtTime <= System.currentTimeMillis() + 90000);
		fire(alarm);
		// Only the id-2 notification remains after firing, so the id-1 notification posted earlier
		// was removed.
		assertEquals(1, notifications.size());
		assertEquals("New", notifications.getNotification(2).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void cancelNotificationCancelsIdsUpToTheGivenOne() {
		CustomActivity activity = launch();
		for (int id = 1; id <= 3; id++)
			LocalPush.GetInstance().LocalNotification(activity, 60, "t", "x", id);

		// Cancelling 2 leaves only request code 3, so ids 1 and 2 were both cancelled, and each
		// alarm's request code equals its id.
		LocalPush.GetInstance().CancelNotification(activity, 2);

		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(3, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
	}

	@Test
	public void copyUidPutsIdOnClipboard() throws InterruptedException {
		CustomActivity activity = launch();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		activity.CopyUID("uid-42");
		// The copy happens asynchronously, so this polls up to 200 times 10 ms, about two seconds,
		// idling the main looper on each pass.
		for (int i = 0; i < 200 && !clipboard.hasPrimaryClip(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("uid-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void progressDialogShowsThenIsDismissed() throws InterruptedException {
		CustomActivity activity = launch();
		// A dismiss with no dialog shown must not throw.
		activity.ShowProgressDialog(false);
		activity.ShowProgressDialog(true);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		activity.ShowProgressDialog(false);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Show then dismiss, called off the UI thread; after idling, the dialog must end up
		// dismissed, so the dismiss has to take effect after the show.
		Thread game = new Thread(() -> { activity.ShowProgressDialog(true); activity.ShowProgressDialog(false); });
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sendMessageReachesGame() {
		// The message reaches UnityPlayer.UnitySendMessage, which logs the three parts joined by
		// spaces.
		launch().sendMessage("Player", "OnScore", "12");
		assertEquals("Player OnScore 12", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
	}

	@Test
	public void listenersGetCallbacksUntilRemovedAndQueuedWorkRunsOnUiThread() throws InterruptedException {
		ActivityController<CustomActivity> controller = Robolectric.buildActivity(CustomActivity.class).setup();
		final CustomActivity activity = controller.get();
		final List<String> calls = new ArrayList<String>();
		// A dynamic proxy that records each callback's name. Object methods are answered by
		// identity (equals by reference, identityHashCode, a fixed toString), so the activity can
		// find, compare and remove it in its collection.
		ActivityListener listener = (ActivityListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ActivityListener.class }, (proxy, method, args) -> {
					if (method.getDeclaringClass() == Object.class)
						return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "listener";
					calls.add(method.getName());
					return null;
				});
		assertTrue(activity.addListener(listener));
		// Adding the same listener twice returns false, so duplicates are rejected.
		assertFalse(activity.addListener(listener));
		controller.pause().stop();
		// Only pause and stop arrive, because the listener was added after the activity had
		// resumed.
		assertEquals(List.of("onPause", "onStop"), calls);
		assertTrue(activity.removeListener(listener));
		controller.restart().start().resume();
		// Still two calls: after removal, restart, start and resume reach the listener no more.
		assertEquals(2, calls.size());

		final Thread[] ranOn = new Thread[1];
		// queueEvent is called from a background thread, and the Runnable records the thread it
		// runs on once the main looper is idled.
		Thread caller = new Thread(() -> activity.queueEvent(ThreadingContext.AndroidUi, () -> ranOn[0] = Thread.currentThread()));
		caller.start();
		caller.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Looper.getMainLooper().getThread(), ranOn[0]);
	}

	@Test
	public void registerIdNeedsSixCharacters() {
		// Five characters fail and six pass.
		assertFalse(new Check_RegisterID("12345").Check());
		assertTrue(new Check_RegisterID("123456").Check());
	}

	@Test
	public void mopubMainActivityOpensBlank() {
		// The MainActivity opens without finishing and adds nothing to its content view.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
