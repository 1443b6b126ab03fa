/*
 * Turns an alarm broadcast into a status-bar notification whose tap opens the Unity native
 * activity. The title, text and id come from the intent extras, and the icon is looked up by
 * resource name under a fixed package. On O and later a fixed channel is created on first use;
 * older releases use the plain builder with a large icon. Any exception ends onReceive without
 * posting anything.
 */
package com.simple.customactivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.unity3d.player.UnityPlayerNativeActivity;

public class AlarmReceiver extends BroadcastReceiver 
{
	protected final static int MAX_ID = 3;

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		
		try
		{
			
			// A missing "id" extra gives 0, which then serves as both the PendingIntent request
			// code and the notification id.
			int nId = intent.getIntExtra("id", 0);
			String strTicker = intent.getStringExtra("title");
			String strTitle = intent.getStringExtra("title");
			String strText = intent.getStringExtra("text");

			// getIdentifier returns 0 when no drawable named app_icon exists in that package.
			int nIcon = context.getResources().getIdentifier("app_icon", "drawable", "com.velsavio.archery");
			
			// Below JELLY_BEAN nothing is posted at all.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
			{
				PendingIntent pendingIntent;
				Notification d_noti;
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
				Intent d_intent = new Intent(context, UnityPlayerNativeActivity.class);
				// FLAG_UPDATE_CURRENT keeps one PendingIntent per nId and replaces its extras
				// rather than making a new one.
				pendingIntent = PendingIntent.getActivity(context, nId, d_intent, PendingIntent.FLAG_UPDATE_CURRENT);
	
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                {
	                Notification.Builder mBuilder = new Notification.Builder(context, "ArcheryKing");

	                // The channel is created only when the manager doesn't already have one with
	                // this id, so later alarms reuse it.
	                if(mNotificationManager.getNotificationChannel("ArcheryKing") == null)
                    {
	                    String channelID = "ArcheryKing";
	                    NotificationChannel channel = new NotificationChannel(channelID, "ArcheryKing", NotificationManager.IMPORTANCE_DEFAULT);
	                    channel.enableVibration(true);
	                    mNotificationManager.createNotificationChannel(channel);
                    }

                    mBuilder.setSmallIcon(nIcon)
                            .setTicker(strTicker)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle(strTitle)
                            .setContentText(strText)
                            .setContentIntent(pendingIntent)
                            .setChannelId("ArcheryKing")
                            .setAutoCancel(true);
                    // Clearing every notification first means only the newest alarm's notification
                    // stays visible.
                    mNotificationManager.cancelAll();
                    mNotificationManager.notify(nId, mBuilder.build());
                }
				else{
					// The large icon is decoded from the same resource as the small icon.
					Bitmap mLargeIcon = BitmapFactory.decodeResource(context.getResources(), nIcon);

					Notification.Builder d_builder;
					d_builder = new Notification.Builder(context);
					{
						d_builder.setContentTitle(strTitle)
								.setContentText(strText)
								.setTicker(strTicker)
								.setSmallIcon(nIcon)
								.setLargeIcon(mLargeIcon)
								.setContentIntent(pendingIntent);

						d_noti = d_builder.build();
					}
					mNotificationManager.cancelAll();
					mNotificationManager.notify(nId, d_noti);
				}

			}

		}
		catch(Exception e)
		{
			
		}
		return;
	}
}
