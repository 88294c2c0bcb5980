package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK's rewarded video (see AdColony): it is never ready. */
public class AdColonyV4VCAd extends AdColonyVideoAd
{
	public AdColonyV4VCAd(String zone)
	{
		super(zone);
	}

	public boolean isReady()
	{
		// Always false here, unlike AdColony, where a loaded video is ready.
		return false;
	}
}
