package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

/**
 * Stand-in for the Chartboost SDK, which is not served: an ad network with no fill. Each cache or
 * show asks the delegate whether to request and then reports that no ad was found; nothing is
 * ever cached or shown.
 */
public class Chartboost
{
	public interface CBAgeGateConfirmation
	{
	}

	private static final Chartboost instance = new Chartboost();

	private ChartboostDelegate delegate;

	public static Chartboost sharedChartboost()
	{
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		this.delegate = delegate;
	}

	/** The delegate that an ad on screen would report to; only a test's own call reaches it here. */
	public ChartboostDelegate getDelegate()
	{
		return delegate;
	}

	public void onStart(Activity activity)
	{
	}

	public void onStop(Activity activity)
	{
	}

	public void onDestroy(Activity activity)
	{
		delegate = null;
	}

	public boolean onBackPressed()
	{
		return false;
	}

	public void cacheInterstitial(String location)
	{
		if (delegate != null && delegate.shouldRequestInterstitial(location))
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
	}

	public void showInterstitial(String location)
	{
		cacheInterstitial(location);
	}

	public void cacheMoreApps()
	{
		if (delegate != null && delegate.shouldRequestMoreApps())
			delegate.didFailToLoadMoreApps(CBError.CBImpressionError.NO_AD_FOUND);
	}

	public void showMoreApps()
	{
		cacheMoreApps();
	}

	public boolean hasCachedInterstitial(String location)
	{
		// Always false in this stub, unlike the Chartboost SDK, which reports true once an
		// interstitial for the location is cached.
		return false;
	}

	public boolean hasCachedMoreApps()
	{
		return false;
	}
}
