/*
 * Schedules and cancels delayed local notifications by setting AlarmManager alarms that broadcast
 * to AlarmReceiver, carrying id, title and text as extras. A lazily created shared instance keeps
 * the last activity passed to either call, which GetMainActivity returns.
 */
package com.simple.customactivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class LocalPush {
	private static LocalPush s_instance = null;
	private Activity m_mainActivity = null;

	public static LocalPush GetInstance() {
		if (s_instance == null) {
			s_instance = new LocalPush();
		}
		return s_instance;
	}

	/**
	 * 指定した時間後にメッセージを通知する
	 * 
	 * @param activity
	 * @param after
	 *            通知までの時間(秒)
	 * @param title
	 *            通知タイトル
	 * @param text
	 *            通知テキスト
	 * @param id
	 *            通知ID
	 */
	public void LocalNotification(Activity activity, int after, String title,
			String text, int id) {
		try {
			Log.i("Unity", "AlarmStart : " + title + "," + after + "," + id);
			Intent in = new Intent(activity, AlarmReceiver.class);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.putExtra("id", id);
			in.putExtra("title", title);
			in.putExtra("text", text);
			// The id doubles as request code, and FLAG_UPDATE_CURRENT replaces the extras of an
			// existing alarm with that id, so rescheduling an id overwrites it.
			PendingIntent pending = PendingIntent.getBroadcast(activity, id, in,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Calendar cal = Calendar.getInstance();
			AlarmManager am = (AlarmManager) activity
					.getSystemService(Context.ALARM_SERVICE);
			
			// For example, after=60 gives now plus 60000 ms; the long cast avoids int overflow for
			// large delays.
			long triggerAtMillis = cal.getTimeInMillis() + ((long) after * 1000L);
			
			Log.i("Unity", "am.set : " + triggerAtMillis);
			am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pending);
			m_mainActivity = activity;
		} catch (Exception er) {
			Log.i("LocalNotificaion", er.toString());
		}
	}

	/**
	 * 送信キャンセル
	 * 
	 * @param activity
	 * @param notificationId
	 *            0からこのIDまでの通知をキャンセルする
	 */
	public void CancelNotification(Activity activity, int notificationId) {
		AlarmManager am = (AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(activity, AlarmReceiver.class);
		// The range is inclusive; FLAG_NO_CREATE yields null for ids never scheduled, which are
		// skipped.
		for(int tag = 0; tag <= notificationId; tag++) {
			PendingIntent sender = PendingIntent.getBroadcast(
					activity, tag, intent, PendingIntent.FLAG_NO_CREATE);
			if (sender != null) {
				sender.cancel();
				am.cancel(sender);
			}
		}
		m_mainActivity = activity;
	}

	public Activity GetMainActivity() {
		return m_mainActivity;
	}
}
