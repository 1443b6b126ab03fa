/*
 * Lazily creates one shared instance and, on the first GCMRegisteration call, starts a LoadTask
 * that hands the registration id to Unity. Later calls only log, because do_thread stays false for
 * the rest of the instance's life.
 */
package com.simple.customactivity;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class GCMManager 
{
	private UnityPlayer m_UnityPlayer;//NOTE. Unity Player
	private static GCMManager instance = null;
	private String TAG = "Unity";
	private boolean do_thread;

	private GCMManager()
	{
		do_thread = true;
	}
	/**
	 * Double-checked locking, so construction happens under the class lock only on first use.
	 */
	public static GCMManager getInstance()
	{
		if(instance == null)
		{
			synchronized (GCMManager.class) {
				if(instance == null)
				{
					instance = new GCMManager();
				}
			}
		}
		
		return instance;
	}
	
	
	public void SetUnityPlayer(UnityPlayer unityplayer)
	{
		m_UnityPlayer = unityplayer;
	}
	
	public void GCMRegisteration(String registerID)
	{
		Log.d(TAG,"GCMRegisteration");
		if(do_thread)
		{
			new LoadTask().execute(registerID);
			Log.d(TAG,"LoadTask");
			do_thread=false;
		}
	}
}
