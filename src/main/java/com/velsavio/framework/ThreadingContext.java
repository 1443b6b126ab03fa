/*
 * Picks the thread that VelsavioFacilitator.queueEvent runs work on; AndroidUi work runs on the
 * main looper's thread.
 */
package com.velsavio.framework;

/**
 * Where queued work runs.
 */
public enum ThreadingContext
{
	AndroidUi
}
