/*
 * Bridges native code to the AdColony SDK. s3eAdColony_Start configures the SDK with the loader
 * activity, an option string, the application ID and the zones. It also registers two listeners
 * that pass ad-availability changes and V4VC rewards to native methods. Start has to run first,
 * because the show and query methods rely on the SDK already being configured. Pause and Resume
 * are forwarded to the SDK, and Stop does nothing.
 */
import com.ideaworks3d.marmalade.LoaderActivity;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;

class s3eAdColony
{

	// ------------------------------------------------------------------------
	//!
	//! s3eAdColony_Start
	//!
	//! initialise s3eAdColony data manager
	//!
	//! return NONE
	//!
	//! argument applicationID       - ID for this appication
	//!          zones               - zone IDs to configure
	//!          applicationVersion  - version number for this application
	//!          storeID             - store to use (e.g. google, amazon)
	//!
	// ------------------------------------------------------------------------
	public void s3eAdColony_Start(String applicationID, String [] zones, String applicationVersion, String storeID)
	{
		// The option string is built by concatenation, so applicationVersion "1.2" and storeID
		// "google" give "version:1.2,store:google". A null argument becomes the text "null" rather
		// than failing.
		AdColony.configure(LoaderActivity.m_Activity , "version:" + applicationVersion + ",store:" + storeID, applicationID ,  zones);


		// Each change the SDK reports is sent straight to native code with the availability flag
		// and zone, without filtering or caching on the Java side.
		AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() {
			@Override
			public void onAdColonyAdAvailabilityChange(boolean available, String zone) {
				OnAdAvailabilityChange(available, zone);
			}
		});

		// The reward fields are passed on unchanged. A reward with success false still produces a
		// native call, so native code must check the flag itself.
		AdColony.addV4VCListener(new AdColonyV4VCListener() {
			@Override
			public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
				OnReward(reward.success(), reward.name(), reward.amount());
			}
		});
	}
	// ------------------------------------------------------------------------
	//!
	//! s3eAdColony_Stop
	//!
	//! does nothing
	//!
	//! return NONE
	//!
	//! argument NONE
	//!
	// ------------------------------------------------------------------------
	public void s3eAdColony_Stop()
	{
	}
	// ------------------------------------------------------------------------
	//!
	//! s3eAdColony_Pause
	//!
	//! pauses the AdColony data manager
	//!
	//! return NONE
	//!
	//! argument NONE
	//!
	// ------------------------------------------------------------------------
	public void s3eAdColony_Pause()
	{
		AdColony.pause();
	}
	// ------------------------------------------------------------------------
	//!
	//! s3eAdColony_Resume
	//!
	//! restart the AdColony data manager
	//!
	//! return NONE
	//!
	//! argument NONE
	//!
	// ------------------------------------------------------------------------
	public void s3eAdColony_Resume()
	{
		// Unlike pause, resume needs the activity, so LoaderActivity.m_Activity must still be
		// valid when this is called.
		AdColony.resume(LoaderActivity.m_Activity );
	}
	// ------------------------------------------------------------------------
	//!
	//! s3eAdColony_ShowV4VC
	//!
	//! show AdColony V4VC
	//!
	//! return TRUE on success
	//!        FALSE on failure
	//!
	//! argument zone - identify video set
	//!
	// ------------------------------------------------------------------------
	public boolean s3eAdColony_ShowV4VC(String zone)
	{
		// A new ad object is made for each call, and the zone is not checked here. An unknown zone
		// simply behaves like an ad that is not ready.
		AdColonyV4VCAd ad = new AdColonyV4VCAd(zone);
		// Returning false before show means nothing is displayed while the zone has no loaded ad,
		// and the caller can try again later.
		if(!ad.isReady())
			return false;
		ad.show();
		return true;
	}
	// ------------------------------------------------------------------------
	//!
	//! s3eAdColony_ShowInterstitial
	//!
	//! show AdColony interstitial
	//!
	//! return nothing
	//!
	//! argument zone - identify interstitial ad
	//!
	// ------------------------------------------------------------------------
	public void s3eAdColony_ShowInterstitial(String zone)
	{
		// Unlike s3eAdColony_ShowV4VC, no readiness check is made, and the caller gets no result
		// whether or not an ad appears.
		AdColonyVideoAd ad = new AdColonyVideoAd(zone);
		ad.show();
	}
	// ------------------------------------------------------------------------
	//!
	//! s3eAdColony_GetRemainingV4VC
	//!
	//! return number of V4VC remain for zone
	//!
	//! argument zone
	//!
	// ------------------------------------------------------------------------
	public int s3eAdColony_GetRemainingV4VC(String zone)
	{
		// The count comes straight from the SDK for the given zone, with no local tracking or
		// adjustment.
		return AdColony.getRemainingV4VCForZone(zone);
	}

	// ------------------------------------------------------------------------
	//!
	//! notify c code that status for ad availability has changed
	//!
	//! return           NONE
	//!
	//! zone             which zone was availability
	//! available        availability
	//!
	// ------------------------------------------------------------------------
	public native void OnAdAvailabilityChange(boolean available, String zone);
	// ------------------------------------------------------------------------
	//!
	//! notify c code that user has been reward on V4VC video watch
	//!
	//! return           NONE
	//!
	//! success          any rewards were given
	//! currencyName     name of the rewarded currency
	//! currencyAmount   total reward given
	//!
	// ------------------------------------------------------------------------
	public native void OnReward(boolean success, String currencyName, int currencyAmount);
}
