package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AdColony SDK, which is not served: it serves no ads. After configure, each
 * configured zone is reported unavailable to the availability listeners on the main thread.
 */
public class AdColony
{
	private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
	private static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();

	public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				for (String zone : zoneIds)
					for (AdColonyAdAvailabilityListener listener : availabilityListeners)
						listener.onAdColonyAdAvailabilityChange(false, zone);
			}
		});
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener)
	{
		availabilityListeners.add(listener);
	}

	public static void addV4VCListener(AdColonyV4VCListener listener)
	{
		v4vcListeners.add(listener);
	}

	/** What a watched video would raise; only a test's own call raises it here. */
	public static void reward(AdColonyV4VCReward reward)
	{
		for (AdColonyV4VCListener listener : v4vcListeners)
			listener.onAdColonyV4VCReward(reward);
	}

	public static void pause()
	{
	}

	public static void resume(Activity activity)
	{
	}

	public static int getRemainingV4VCForZone(String zone)
	{
		// Always 0 in this stub, unlike the AdColony SDK, which returns how many rewarded plays
		// the zone still allows.
		return 0;
	}
}
