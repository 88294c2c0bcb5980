package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/** Stand-in for the Chartboost SDK's delegate (see Chartboost). */
public interface ChartboostDelegate
{
	void didCacheInterstitial(String location);

	boolean shouldDisplayInterstitial(String location);

	boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation);

	boolean shouldDisplayLoadingViewForMoreApps();

	boolean shouldDisplayMoreApps();

	boolean shouldRequestInterstitial(String location);

	boolean shouldRequestInterstitialsInFirstSession();

	boolean shouldRequestMoreApps();

	void didDismissInterstitial(String location);

	void didCacheMoreApps();

	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

	void didShowInterstitial(String location);

	void didClickInterstitial(String location);

	void didClickMoreApps();

	void didCloseInterstitial(String location);

	void didCloseMoreApps();

	void didDismissMoreApps();

	void didShowMoreApps();

	void didFailToLoadMoreApps(CBError.CBImpressionError error);

	void didFailToRecordClick(String location, CBError.CBClickError error);
}
