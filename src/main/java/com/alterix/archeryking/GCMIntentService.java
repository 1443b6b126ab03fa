/*
 * Receives push messages through the GCM base service and, when the app is not in the foreground,
 * turns their extras into a status-bar notification that opens CustomActivity. onMessage chooses
 * the title and text, either verbatim or from a named string resource with format arguments, and
 * stores them in the static strtitle and strmessage fields. It then posts a task to the handler,
 * and generateNotification reads those fields there. Registration ids are handed to the GCMManager
 * singleton.
 */
package com.alterix.archeryking;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.mopub.R;
import com.simple.customactivity.CustomActivity;
import com.simple.customactivity.GCMManager;

import java.util.IllegalFormatException;
import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Bound to the looper of the thread that constructs the service; onMessage posts notification
	 * building through it.
	 */
	private Handler handler = new Handler();
	/**
	 * Shared between onMessage and generateNotification and kept between messages; strmessage
	 * stays null until a message sets it.
	 */
	private static String strtitle = "Archery King";
	private static String strmessage;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * True only when a running process named after this package has foreground importance; a null
	 * process list counts as background, so a notification is still shown.
	 */
	private boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		final String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public void onReceive(Context context, Intent intent) {
		Log.d("Unity", "onReceive onRegistered : ");
	}

	private static void generateNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Jelly Bean and later use BigTextStyle so long messages expand; older releases use the
		// Notification constructor with setLatestEventInfo.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				int icon = R.drawable.app_icon;
				Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);

				Intent notificationIntent = new Intent(context, CustomActivity.class);
				// Tapping the notification starts CustomActivity; the intent carries no extras.
				PendingIntent contentIntent = PendingIntent.getActivity(
				                context, 0, notificationIntent, 0);
				Notification.Builder builder = new Notification.Builder(context.getApplicationContext())
				.setContentTitle(strtitle)
				.setContentText(strmessage)
				.setSmallIcon(icon)
				.setLargeIcon(largeIcon)
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.setTicker(strtitle);
				Notification n = new Notification.BigTextStyle(builder).bigText(strmessage).build();
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				// Both branches post under id 0, so each new notification replaces the one before
				// it.
				notificationManager.notify(0, n);
			} catch (Exception e) {
				// A failure while building or posting is only logged, and nothing is shown.
				Log.e("Unity", "GCMIntentService notification failed", e);
			}
		} else {
			int icon = R.drawable.app_icon;
			CharSequence message = strmessage;
			long when = System.currentTimeMillis();

			Notification notification = new Notification(icon, message, when);

			Intent notificationIntent = new Intent(context, CustomActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(
			                context, 0, notificationIntent, 0);
			notification.setLatestEventInfo(context, strtitle, message,
			                contentIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(0, notification);
		}
	}

	// Looks up a string resource by name; returns "" when it does not exist
	private String GetStringValue(Context context, String name) {
		// getIdentifier returns 0 when the package has no string resource of that name.
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		if (id > 0) {
			return context.getResources().getString(id);
		}
		return "";
	}

	@Override
	protected void onError(Context context, String errorId) {
	}

	@Override
	protected void onMessage(final Context context, Intent intent) {
		Log.d("Unity", "onMessage");
		// Messages that arrive while the app is in the foreground are dropped without a
		// notification.
		if (isAppOnForeground(context) == false) {
			String msgToSend = intent.getStringExtra("message");
			String titleToSend = intent.getStringExtra("contentTitle");
			// With both lower-case extras present, the text is used as sent, with no resource
			// lookup or formatting.
			if (msgToSend != null && titleToSend != null) {
				strmessage = msgToSend;
				strtitle = titleToSend;
			} else {
				// Without a "Message" extra the lower-case message is used; with neither, nothing is shown.
				if (intent.hasExtra("Message"))
					msgToSend = intent.getStringExtra("Message");
				// The title may be null here and is stored as it is.
				titleToSend = intent.getStringExtra("Title");
				if (msgToSend == null)
					return;
				// "resourceName|arg1;arg2;arg3" - resource name plus optional format arguments
				String[] data = msgToSend.split("\\|");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String resourceText = GetStringValue(context, data[0]);

				if (resourceText != "" && data.length > 1) {
					String[] formatArgs = data[1].split("\\;");
					try {
						// Only one to three arguments are spread into String.format.
						if (formatArgs.length == 1)
							resourceText = String.format(resourceText, formatArgs[0]);
						else if (formatArgs.length == 2)
							resourceText = String.format(resourceText, formatArgs[0], formatArgs[1]);
						else if (formatArgs.length == 3)
							resourceText = String.format(resourceText, formatArgs[0], formatArgs[1], formatArgs[2]);
						else
							resourceText = String.format(resourceText, data[1]);
					} catch (IllegalFormatException e) {
						// For example a resource holding "%d" given "x" throws
						// IllegalFormatConversionException and clears the text here.
						resourceText = "";
					}
				}

				// With no matching resource, or arguments that do not fit it, the raw text, including
				// any "|" part, becomes the message.
				if (resourceText == "") {
					strmessage = msgToSend;
					strtitle = titleToSend;
				} else {
					strmessage = resourceText;
					strtitle = titleToSend;
				}
			}
			// The notification is built on the handler's thread from the static fields set above.
			handler.post(new Runnable() {
				public void run() {
					generateNotification(context);
				}
			});
		}
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onRegistered(Context context, String id) {
		Log.d("Unity", "GCMIntentService onRegistered : " + id);
		// The new registration id is passed to GCMManager.
		GCMManager.getInstance().GCMRegisteration(id);

	}

	@Override
	protected void onUnregistered(Context context, String id) {
		Log.d("Unity", "GCMIntentService onUnregistered : " + id);

	}
}
