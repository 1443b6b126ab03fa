/*
 * Unity native activity that schedules alarms delivered to AlarmReceiver, passes messages to Unity
 * objects, copies text to the clipboard and shows a progress dialog. It also serves as the
 * VelsavioFacilitator: listeners registered through addListener get each lifecycle callback before
 * the superclass does. onCreate has to run before CopyUID, because it creates the Handler that
 * CopyUID posts to.
 */
package com.simple.customactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;

import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.VelsavioFacilitator;
import com.velsavio.framework.ThreadingContext;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;

@SuppressLint("HandlerLeak")
public class CustomActivity extends UnityPlayerNativeActivity implements VelsavioFacilitator
{
	/**
	 * LinkedHashSet keeps listeners in registration order and ignores a second add of the same
	 * one.
	 */
	private LinkedHashSet<ActivityListener> activityListeners;

	private float fSendPaymentPrice;
	private ProgressDialog m_dialog;
	private String strPostStoryPath;
	private String encoding = "UTF-8";
	
	public CustomActivity()
	{
		super();
		
		this.activityListeners = new LinkedHashSet<ActivityListener>();
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Calls cancelNotification before anything else in onCreate, right after the superclass
		// setup.
		cancelNotification();
		
		CheckRegisterID();

		// The Handler is bound to the thread running onCreate, so work posted by CopyUID runs
		// there.
		mHandler = new Handler();	

		Velsavio.setFacilitator(this);		
	}
	

	public void cancelNotification()
	{
		AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// Builds a broadcast to AlarmReceiver with request code 0, which AlarmManager uses to
		// match the alarm to cancel.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this,AlarmReceiver.class),PendingIntent.FLAG_CANCEL_CURRENT);
		alarm.cancel(pendingIntent);
	}

	/**
	 * Schedules a one-shot wakeup alarm dTime seconds from now; for example dTime 60 fires 60000
	 * ms later. The multiplication is int arithmetic, so dTime must stay at or below 2147483 to
	 * stay positive.
	 */
	public void Alarm( int dTime, String strTitle, String strText, int MaxID)
	{
		Log.d("Unity", "AlarmStart" );

		Intent d_intent = new Intent(this, AlarmReceiver.class);
		d_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		d_intent.putExtra("title", strTitle);
		d_intent.putExtra("text", strText);
		// Using MaxID as the request code with FLAG_CANCEL_CURRENT makes a new alarm with the same
		// MaxID replace the earlier one, while different MaxIDs coexist.
		PendingIntent sender = PendingIntent.getBroadcast(this, MaxID, d_intent, PendingIntent.FLAG_CANCEL_CURRENT);

		Calendar calendar = Calendar.getInstance();
		long firstTime = calendar.getTimeInMillis();

		((AlarmManager)getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, firstTime + (dTime * 1000), sender);
	}
		
	////////////////////////////////////////////////
	//NOTE. GCM
	private void CheckRegisterID()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
		}

	}
	
	private String TAG = "Unity";
	private void SetRegisterID()
	{
		Log.d(TAG, "OnCreate RegisterID A = " + "YOUR_SENDER_ID");
	}

	private void alert(String message) 
	{
		new AlertDialog.Builder(UnityPlayer.currentActivity).setMessage(message).setPositiveButton(android.R.string.ok, null).create().show();
	}
	
	/**
	 * If the native Unity side isn't reachable, the UnsatisfiedLinkError is logged and the message
	 * is dropped.
	 */
	public void sendMessage(String gameObjectName, String functionName, String message)
	{
		try
		{
			UnityPlayer.UnitySendMessage(gameObjectName, functionName, message);
		}
		catch(java.lang.UnsatisfiedLinkError e)
		{
			Log.d(TAG, "UnsatisfiedLinkError = " + e.getMessage());
		}
	}

	private String strKakaUID = "";


	private Handler mHandler = null;

	/**
	 * The background thread only posts to mHandler, so the clipboard write happens on the
	 * Handler's thread. The runnable reads strKakaUID when it runs, so a later call made before it
	 * runs puts the newer value on the clipboard.
	 */
	public void CopyUID(final String strUID)
	{
		strKakaUID = strUID;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
							clipboard.setText(strKakaUID);
						}
					});
			}
		});

		thread.start();
	}

	private void RestoresendPaymentInfoStart()
	{
		
	}
	private void SendInviteLinkMessage()
	{
	}

	
  /**
   * Showing and hiding both happen on the UI thread, in the order they were asked. Hiding with no
   * dialog shown does nothing.
   */
  public void ShowProgressDialog(boolean isShow)
  {
	  // A second show before a hide replaces m_dialog, so one hide dismisses only the latest
	  // dialog.
	  m_isShowProgressDialog = isShow;
	  if(m_isShowProgressDialog == true)
	  {
		  runOnUiThread(new Runnable() 
		  {
			  @Override
			  public void run() {
				  m_dialog = ProgressDialog.show(CustomActivity.this, "Loading", "Please, Wait a minute.", true);		
			  }
		  });

	  }
	  else
	  {
		  runOnUiThread(new Runnable()
		  {
			  @Override
			  public void run() {
				  if (m_dialog != null)
					  m_dialog.dismiss();
			  }
		  });
	  }
  }

	public boolean addListener(ActivityListener listener) 
	{
		return this.activityListeners.add(listener);
	}
	
	public boolean removeListener(ActivityListener listener) 
	{
		return this.activityListeners.remove(listener);
	}
	
	/**
	 * Both branches post r to the UI thread, whatever threadingContext is.
	 */
	public void queueEvent(ThreadingContext threadingContext, Runnable r) 
	{
		switch (threadingContext)
		{
			case AndroidUi:
				this.runOnUiThread(r);
				break;
	
			default:
				this.runOnUiThread(r);
				break;
		}
	}
	
	public Activity getActivity() 
	{
		return this;
	}
	
	void GetLocalUser()
	{

	}
	
	void GetFriends()
	{
		
	}
	
	void FriendInit()
	{
		
	}

	public void SendTest()
	{

	}
	
	@Override
	protected void onDestroy()
	{
			// The set is copied first so a listener can add or remove listeners during its
			// callback without breaking the loop.
			ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
			for (ActivityListener activityListener : listeners)
				activityListener.onDestroy();
	
			super.onDestroy();
	}
	
	@Override
	public void onResume() 
	{
		ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
		for (ActivityListener activityListener : listeners)
			activityListener.onResume();
		
		super.onResume();
	}
	
	@Override
	public void onPause() 
	{
		ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
		for (ActivityListener activityListener : listeners)
			activityListener.onPause();
			
		super.onPause();
	}

	@Override
	protected void onStart() 
	{
		ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
		for (ActivityListener activityListener : listeners)
			activityListener.onStart();
		
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{
		ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
		for (ActivityListener activityListener : listeners)
			activityListener.onStop();
		
		super.onStop();
	}
	
	@Override
	protected void onRestart() 
	{
		ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
		for (ActivityListener activityListener : listeners)
			activityListener.onRestart();
		
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
		for (ActivityListener activityListener : listeners)
			activityListener.onActivityResult(requestCode, resultCode, data);
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) 
	{
		ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
		for (ActivityListener activityListener : listeners)
			activityListener.onNewIntent(intent);
		
		super.onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>(this.activityListeners);
		for (ActivityListener activityListener : listeners)
			activityListener.onWindowFocusChanged(hasFocus);
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onLowMemory() 
	{
		// These loops walk the live set, so a listener that adds or removes listeners here gets a
		// ConcurrentModificationException.
		for (ActivityListener activityListener : this.activityListeners)
			activityListener.onLowMemory();
		
		super.onLowMemory();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		for (ActivityListener activityListener : this.activityListeners)
			activityListener.onSaveInstanceState(outState);
				
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
	
		for (ActivityListener activityListener : this.activityListeners)
	
			activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

    /**
     * Static, so the last requested show state is shared by every instance of the activity.
     */
    private static boolean m_isShowProgressDialog;
}
