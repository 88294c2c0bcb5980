package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK's listener (see AdColony). */
public interface AdColonyAdAvailabilityListener
{
	void onAdColonyAdAvailabilityChange(boolean available, String zone);
}
