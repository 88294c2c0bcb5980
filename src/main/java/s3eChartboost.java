/*
 * Wraps the Chartboost SDK for native code. s3eChartboostCreate sets a preference, stores the
 * shared instance in m_Chartboost and calls onCreate with the activity, id, signature and a new
 * delegate. The other methods forward lifecycle steps and caching, showing and queries to that
 * instance. Every method logs its name and swallows exceptions. A call before Create or after
 * Destroy, when m_Chartboost is null, therefore does nothing, and the Has queries return false.
 * The delegate allows every request and display, sends the interstitial click, close, dismiss,
 * failure and show events to native methods, and only logs the more-apps events.
 */
import android.util.Log;

import com.chartboost.sdk.CBPreferences;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.ideaworks3d.marmalade.LoaderActivity;

class s3eChartboost
{
	private final String TAG = "s3eChartboost";

	private Chartboost m_Chartboost = null;

	public void s3eChartboostCreate(String id, String signature)
	{
		Log.v(TAG, "s3eChartboostCreate");
		try
		{
			// The preference is set before the shared instance is fetched and onCreate runs.
			CBPreferences.getInstance().setImpressionsUseActivities(true);
			m_Chartboost = Chartboost.sharedChartboost();
			// A fresh delegate is passed on each Create, and it is the only route by which SDK
			// events reach the native methods.
			m_Chartboost.onCreate(LoaderActivity.m_Activity, id, signature, new s3eChartboostDelegate());
		}
		catch(Exception e)
		{

		}
	}

	public void s3eChartboostStart()
	{
		Log.v(TAG, "s3eChartboostStart");
		try
		{
			m_Chartboost.onStart(LoaderActivity.m_Activity);
		}
		catch(Exception e)
		{

		}
	}

	public void s3eChartboostStop()
	{
		Log.v(TAG, "s3eChartboostStop");
		try
		{
			m_Chartboost.onStop(LoaderActivity.m_Activity);
		}
		catch(Exception e)
		{

		}
	}

	public void s3eChartboostDestroy()
	{
		Log.v(TAG, "s3eChartboostDestroy");
		try
		{
			m_Chartboost.onDestroy(LoaderActivity.m_Activity);

			// Clearing the field makes later calls fail inside their try blocks, so they become
			// no-ops. If onDestroy throws, the field keeps its value.
			m_Chartboost = null;
		}
		catch(Exception e)
		{

		}
	}

	public void s3eChartboostOnBackPressed()
	{
		Log.v(TAG, "s3eChartboostOnBackPressed");
		try
		{
			m_Chartboost.onBackPressed();
		}
		catch(Exception e)
		{

		}
	}

	public void s3eChartboostCacheInterstitial(String location)
	{
		Log.v(TAG, "s3eChartboostCacheInterstitial");
		try
		{
			m_Chartboost.cacheInterstitial(location);
		}
		catch(Exception e)
		{

		}
	}

	public void s3eChartboostShowInterstitial(String location)
	{
		Log.v(TAG, "s3eChartboostShowInterstitial");
		try
		{
			m_Chartboost.showInterstitial(location);
		}
		catch(Exception e)
		{

		}
	}

	public void s3eChartboostCacheMoreApps()
	{
		Log.v(TAG, "s3eChartboostCacheMoreApps");
		try
		{
			m_Chartboost.cacheMoreApps();
		}
		catch(Exception e)
		{

		}
	}

	public void s3eChartboostShowMoreApps()
	{
		Log.v(TAG, "s3eChartboostShowMoreApps");
		try
		{
			m_Chartboost.showMoreApps();
		}
		catch(Exception e)
		{

		}
	}

	public boolean s3eChartboostHasCachedInterstitial(String location)
	{
		Log.v(TAG, "s3eChartboostHasCachedInterstitial");
		try
		{
			// False covers two cases, no cached interstitial and an exception such as a null
			// m_Chartboost, and the caller cannot tell them apart.
			return m_Chartboost.hasCachedInterstitial(location);
		}
		catch(Exception e)
		{

		}
		return false;
	}

	public boolean s3eChartboostHasCachedMoreApps()
	{
		Log.v(TAG, "s3eChartboostHasCachedMoreApps");
		try
		{
			// As with interstitials, false is also returned when the call throws.
			return m_Chartboost.hasCachedMoreApps();
		}
		catch(Exception e)
		{

		}
		return false;
	}

	/**
	 * None of these callbacks take arguments, so native code receives the event type but not the
	 * location it happened at.
	 */
	public native void OnClickInterstitial();
	public native void OnCloseInterstitial();
	public native void OnDismissInterstitial();
	public native void OnFailedLoadInterstitial();
	public native void OnShowInterstitial();

	/**
	 * Holds no state; its answers and forwards depend only on which SDK method is called.
	 */
	class s3eChartboostDelegate implements ChartboostDelegate
	{
		private final String TAG = "s3eChartboostDelegate";

		@Override
		public void didCacheInterstitial(String location)
		{
			Log.v(TAG, "didCacheInterstitial");
		}

		@Override
		public boolean shouldDisplayInterstitial(String location)
		{
			Log.v(TAG, "shouldDisplayInterstitial");
			// Returning true allows every location to display, so any gating has to happen on the
			// native side before a show is requested.
			return true;
		}

		@Override
		public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation)
		{
			return false;
		}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps()
		{
			Log.v(TAG, "shouldDisplayLoadingViewForMoreApps");
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps()
		{
			Log.v(TAG, "shouldDisplayMoreApps");
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial(String location)
		{
			Log.v(TAG, "shouldRequestInterstitial");
			// Returning true here and in the other should-request methods means the SDK is never
			// stopped from fetching content, including in the first session.
			return true;
		}

		@Override
		public boolean shouldRequestInterstitialsInFirstSession()
		{
			Log.v(TAG, "shouldRequestInterstitialsInFirstSession");
			return true;
		}

		@Override
		public boolean shouldRequestMoreApps()
		{
			Log.v(TAG, "shouldRequestMoreApps");
			return true;
		}

		@Override
		public void didDismissInterstitial(String location)
		{
			Log.v(TAG, "didDismissInterstitial");
			try
			{
				// The native call is wrapped so that an exception from it does not propagate back
				// into the SDK's callback.
				OnDismissInterstitial();
			}
			catch(Exception e)
			{

			}
		}

		@Override
		public void didCacheMoreApps()
		{
			// The more-apps events from here down are logged only, and native code is never told
			// of them.
			Log.v(TAG, "didCacheMoreApps");
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
		{
			Log.v(TAG, "didFailToLoadInterstitial");
			try
			{
				OnFailedLoadInterstitial();
			}
			catch(Exception e)
			{

			}
		}

		@Override
		public void didShowInterstitial(String location)
		{
			Log.v(TAG, "didShowInterstitial");
			try
			{
				OnShowInterstitial();
			}
			catch(Exception e)
			{

			}
		}

		@Override
		public void didClickInterstitial(String location)
		{
			Log.v(TAG, "didClickInterstitial");
			try
			{
				OnClickInterstitial();
			}
			catch(Exception e)
			{

			}
		}

		@Override
		public void didClickMoreApps()
		{
			Log.v(TAG, "didClickMoreApps");
		}

		@Override
		public void didCloseInterstitial(String location)
		{
			Log.v(TAG, "didCloseInterstitial");
			try
			{
				OnCloseInterstitial();
			}
			catch(Exception e)
			{

			}
		}

		@Override
		public void didCloseMoreApps()
		{
			Log.v(TAG, "didCloseMoreApps");
		}

		@Override
		public void didDismissMoreApps()
		{
			Log.v(TAG, "didDismissMoreApps");
		}

		@Override
		public void didShowMoreApps()
		{
			Log.v(TAG, "didShowMoreApps");
		}

		@Override
		public void didFailToLoadMoreApps(CBError.CBImpressionError error)
		{
			Log.v(TAG, "didFailToLoadMoreApps");
		}

		/**
		 * A failed click record is ignored without even a log entry.
		 */
		@Override
		public void didFailToRecordClick(String location, CBError.CBClickError error) {
		}
	}
}
