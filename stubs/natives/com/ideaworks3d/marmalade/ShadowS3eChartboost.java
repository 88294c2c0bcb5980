/*
 * Each interstitial callback only passes its name to Natives.record, running no native code.
 */
package com.ideaworks3d.marmalade;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's C side for s3eChartboost's natives (see Natives). */
@Implements(className = "s3eChartboost")
public class ShadowS3eChartboost
{
	@Implementation
	public void OnClickInterstitial()
	{
		Natives.record("OnClickInterstitial");
	}

	@Implementation
	public void OnCloseInterstitial()
	{
		Natives.record("OnCloseInterstitial");
	}

	@Implementation
	public void OnDismissInterstitial()
	{
		Natives.record("OnDismissInterstitial");
	}

	@Implementation
	public void OnFailedLoadInterstitial()
	{
		Natives.record("OnFailedLoadInterstitial");
	}

	@Implementation
	public void OnShowInterstitial()
	{
		Natives.record("OnShowInterstitial");
	}
}
