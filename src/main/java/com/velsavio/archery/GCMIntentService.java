/*
 * Turns incoming GCM push messages into system notifications, but only while the app is not in the
 * foreground. onMessage picks the text either straight from the "message" and "contentTitle"
 * extras or by looking up a string resource named in the payload and formatting it with
 * semicolon-separated arguments. The chosen text and title are stored in static fields, and a
 * posted Runnable then calls generateNotification, which reads them, so the fields must be set
 * before posting. Registration IDs are handed to the GCMManager singleton.
 */
package com.velsavio.archery;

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
import com.simple.customactivity.CustomActivity;
import com.simple.customactivity.GCMManager;

import java.util.IllegalFormatException;
import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {
	
	private static String message;
	/**
	 * Shown until a push supplies a title; being static, the last title persists for later
	 * messages.
	 */
	private static String title = "Archery King";
	private Handler handler = new Handler();
	
	public GCMIntentService() {
		super(/* Sender ID */ "YOUR_GCM_SENDER_ID");
	}
	
	/**
	 * Resolves a string resource by name at runtime; getIdentifier returns 0 for an unknown name,
	 * so the result is "" rather than an exception.
	 */
	private String GetStringValue(Context _context, String _pStringName) {
        int id = _context.getResources().getIdentifier(_pStringName, "string", _context.getPackageName());
        String aux = "";
        if(id>0){
        	aux = _context.getResources().getString(id);
        }
        return aux;
    }

    
    /**
     * Every notification uses id 0, so a new push replaces the one already shown; tapping it opens
     * CustomActivity.
     */
    private static void generateNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // API 16 and later use the Builder with BigTextStyle so long text can expand; older
        // releases use the Notification constructor and setLatestEventInfo.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	try {
        		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        		Intent notificationIntent = new Intent(context, CustomActivity.class);
        		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        		Notification.Builder builder = new Notification.Builder(context.getApplicationContext())
        				.setContentTitle(title)
        				.setContentText(message)
        				.setSmallIcon(R.drawable.app_icon)
        				.setLargeIcon(bm)
        				.setAutoCancel(true)
        				.setContentIntent(intent)
        				.setTicker(title);
				
        		Notification n = new Notification.BigTextStyle(builder).bigText(message).build();
        		n.flags |= Notification.FLAG_AUTO_CANCEL;
        		notificationManager.notify(0, n);
			} catch (Exception e) {
				Log.e("Unity", "GCMIntentService notification failed", e);
			}
			
		} else {
			int icon = R.drawable.app_icon;
			CharSequence tickerText = message;
			long when = System.currentTimeMillis();
	        Notification notification = new Notification(icon, tickerText, when);
	        Intent notificationIntent = new Intent(context, CustomActivity.class);
	        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
	        notification.setLatestEventInfo(context, title, message, intent);
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        notificationManager.notify(0, notification);
		}
        
    }
    
   
  
    
    /**
     * A null process list is treated as background, so a notification is still shown.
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
	
		
	@Override
	protected void onError(Context arg0, String arg1) {
		
	}
	
	@Override
	protected void onMessage(final Context context, Intent intent) {
		Log.d("Unity", "onMessage");
		// A push arriving while the app is in the foreground produces no notification.
		if(!isAppOnForeground(context)){
			String msg = intent.getStringExtra("message");
			String tit = intent.getStringExtra("contentTitle");
			// When both lower-case extras are present they are used verbatim and no resource
			// lookup happens.
			if(msg!=null && tit!=null)
			{
				message = msg;
				title = tit;
			}
			else{
				// Without a "Message" extra the lower-case message is used; with neither, nothing is shown.
				if (intent.hasExtra("Message"))
					msg = intent.getStringExtra("Message");
				// The title can be null here and is stored as is.
				tit = intent.getStringExtra("Title");
				if (msg == null)
					return;
		
				// Format: "<string resource name>|<arg1>;<arg2>;..."
				String [] data = msg.split("\\|");
		
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String resourceText = GetStringValue(context,data[0]);
		
				if(resourceText != "" && data.length > 1) {
					String[] formatArgs = data[1].split("\\;");
					try {
						// Up to three arguments are passed separately; with four or more, the
						// whole argument string goes in as one argument, e.g. "a;b;c;d" as a
						// single value. With "You won %s %s" and "5;Gold", the result is "You won
						// 5 Gold".
						if(formatArgs.length == 1) {
							resourceText = String.format(resourceText,formatArgs[0]);
						} else if(formatArgs.length == 2) {
							resourceText = String.format(resourceText,formatArgs[0],formatArgs[1]);
						} else if(formatArgs.length == 3) {
							resourceText = String.format(resourceText,formatArgs[0],formatArgs[1],formatArgs[2]);
						} else {
							resourceText = String.format(resourceText,data[1]);
						}
					} catch (IllegalFormatException e) {
						resourceText = "";
					}
				}
		
				
				
				// With no matching resource, or arguments that do not fit it, the raw payload text is shown instead.
				if(resourceText == "") {
					message = msg;
					title = tit;
				} else {
					message = resourceText;
					title = tit;
				}
			}
			// Building the notification is posted to the Handler created with the service, so it
			// runs on that Handler's looper rather than on the thread that called onMessage.
			handler.post(new Runnable() {
				@Override
				public void run() {
					generateNotification(context);
				}
			});
		}
	}
	
	public void onReceive(android.content.Context context, android.content.Intent intent){
		Log.d("Unity","onReceive onRegistered : ");
	}
	 
	@Override
	protected boolean onRecoverableError(Context arg0, String arg1) {
		return super.onRecoverableError(arg0, arg1);
	}
	
	@Override
	protected void onRegistered(Context arg0, String regId) {
		Log.d("Unity","GCMIntentService onRegistered : "+regId);
		// The GCM registration ID is passed on to GCMManager.
		GCMManager.getInstance().GCMRegisteration(regId);
	}
	
	@Override
	protected void onUnregistered(Context arg0, String regId) {
		Log.d("Unity","GCMIntentService onUnregistered : "+regId);
	}

}
