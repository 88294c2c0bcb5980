package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK's interstitial video (see AdColony): there is none to show. */
public class AdColonyVideoAd
{
	public AdColonyVideoAd(String zone)
	{
	}

	/**
	 * Empty here; AdColony's own show plays the zone's video.
	 */
	public void show()
	{
	}
}
