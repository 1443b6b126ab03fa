/*
 * Background task that sends its first argument to the Registeration method of the Unity object
 * named GCMManager. It retries every 300 ms, forever, until a send returns without throwing, and
 * then returns null.
 */
package com.simple.customactivity;

import android.os.AsyncTask;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class LoadTask extends AsyncTask<String, String, String>
{
	private String TAG = "Unity";

	@Override
	protected String doInBackground(String... arg0) 
	{
		boolean state=true;
		while(state)
		{
			try
			{
				Log.i(TAG,"doinBackgroud");
				UnityPlayer.UnitySendMessage("GCMManager","Registeration",arg0[0]);
				state=false;
				Log.i(TAG,"SendMessage");
			}
			catch(UnsatisfiedLinkError ex)
			{
				Log.d(TAG, "doinbackground unsatisfiedlinkerror = " + ex.getMessage());
				try 
				{
					// An interrupted sleep is ignored, and the loop simply tries the send again.
					Thread.sleep(300);
				} 
				catch (InterruptedException e) 
				{}
				continue;
			}
			catch(Exception e)
			{
				Log.d(TAG, "doinbackground exepction = " + e.getMessage());
				try 
				{
					Thread.sleep(300);
				} 
				catch (InterruptedException ex) 
				{
				}
				continue;
			}
		}
		return null;
	}

}
