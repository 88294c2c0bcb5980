/*
 * Both callbacks only pass their name and arguments to Natives.record.
 */
package com.ideaworks3d.marmalade;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's C side for s3eAdColony's natives (see Natives). */
@Implements(className = "s3eAdColony")
public class ShadowS3eAdColony
{
	@Implementation
	public void OnAdAvailabilityChange(boolean available, String zone)
	{
		Natives.record("OnAdAvailabilityChange", available, zone);
	}

	@Implementation
	public void OnReward(boolean success, String currencyName, int currencyAmount)
	{
		Natives.record("OnReward", success, currencyName, currencyAmount);
	}
}
