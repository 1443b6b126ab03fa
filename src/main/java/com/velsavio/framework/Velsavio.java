/*
 * A process-wide static slot: the activity stores itself through setFacilitator, and other code
 * then reads the current Activity without holding the facilitator itself.
 */
package com.velsavio.framework;

import android.app.Activity;

/**
 * Holds the facilitator that the running activity registers, so that other plug-ins reach it.
 */
public class Velsavio
{
	private static VelsavioFacilitator facilitator;

	public static void setFacilitator(VelsavioFacilitator newFacilitator)
	{
		// Replaces any earlier facilitator, and null makes getActivity return null again.
		facilitator = newFacilitator;
	}

	/**
	 * The facilitator's activity, or null while none is set.
	 */
	public static Activity getActivity()
	{
		return facilitator == null ? null : facilitator.getActivity();
	}
}
