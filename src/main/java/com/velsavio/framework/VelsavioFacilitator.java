/*
 * Contract the activity implements; Velsavio stores it, and plug-ins register listeners and queue
 * Runnables through it.
 */
package com.velsavio.framework;

import android.app.Activity;

/**
 * The activity side of the framework: it forwards its callbacks to listeners and runs queued work.
 */
public interface VelsavioFacilitator
{
	boolean addListener(ActivityListener listener);

	boolean removeListener(ActivityListener listener);

	void queueEvent(ThreadingContext threadingContext, Runnable r);

	Activity getActivity();
}
