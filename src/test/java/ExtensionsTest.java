/*
 * Calls the AdColony, billing hub and Chartboost extensions in the order the engine would, and
 * checks in order the engine callbacks collected in Natives.calls. Each test launches Main first,
 * so LoaderActivity.m_Activity is set for the extensions. It then empties the static call list, so
 * entries from the launch and from earlier tests never count. Answers posted to the main looper
 * appear only after idle(), so every test idles before it compares.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brasavio.apt.Main;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.garsazo.billingmanager.AMABillingManager;
import com.ideaworks3d.marmalade.Natives;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine's extensions, called as the engine calls them once Main has started. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest
{
	@Before
	public void startMain()
	{
		Robolectric.buildActivity(Main.class).setup();
		Natives.calls.clear();
	}

	private static void idle()
	{
		// Runs the tasks already queued on the main looper, such as AdColony's zone reports and
		// the billing manager's answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void adColonyForwardsAvailabilityAndRewardsAndShowsNoAd()
	{
		s3eAdColony adColony = new s3eAdColony();
		adColony.s3eAdColony_Start("app-id", new String[] { "zone-1", "zone-2" }, "1.0", "google");
		adColony.s3eAdColony_Pause();
		adColony.s3eAdColony_Resume();
		assertFalse(adColony.s3eAdColony_ShowV4VC("zone-1"));
		adColony.s3eAdColony_ShowInterstitial("zone-2");
		assertEquals(0, adColony.s3eAdColony_GetRemainingV4VC("zone-1"));
		adColony.s3eAdColony_Stop();
		// configure posted the zone reports, and they land here, so they come before the reward
		// raised directly below.
		idle();
		AdColony.reward(new AdColonyV4VCReward(true, "coins", 5));
		assertEquals(Arrays.asList("OnAdAvailabilityChange(false, zone-1)", "OnAdAvailabilityChange(false, zone-2)",
			"OnReward(true, coins, 5)"), Natives.calls);
	}

	@Test
	public void billingHubAnswersReachTheEngineUntilItEnds()
	{
		s3eBillingHub billingHub = new s3eBillingHub();
		billingHub.BillingHubStart();
		// A second start is expected to add no second OnInitializationCallback.
		billingHub.BillingHubStart();
		billingHub.BillingHubPurchase("coins");
		AMABillingManager.getInstance().setPaid("gems");
		billingHub.BillingHubPurchase("gems");
		billingHub.BillingHubGetOwned();
		billingHub.BillingHubConsume("gems");
		// The first consume takes gems out of the paid set and gives 0; the second finds it gone
		// and gives 1.
		billingHub.BillingHubConsume("gems");
		assertTrue(billingHub.BillingHubGetDetails(new ArrayList<String>(Arrays.asList("coins"))));
		idle();
		assertEquals(Arrays.asList("OnInitializationCallback(0)", "OnPurchaseStateChangedCallback(1, coins)",
			"OnPurchaseStateChangedCallback(0, gems)", "OnRetrieveItemsOwnedCallback(0, [gems], 0)",
			"OnConsumedFinishedCallback(0, gems, 0)", "OnConsumedFinishedCallback(1, gems, 0)",
			"OnRetrieveItemsDetailsCallback(0, [], 0)"), Natives.calls);

		Natives.calls.clear();
		billingHub.BillingHubGetOwned();
		// The owned-items answer is queued before End but runs only at idle(), after End, and it
		// is expected to reach nothing.
		billingHub.BillingHubEnd();
		idle();
		assertEquals(Arrays.asList(), Natives.calls);
	}

	@Test
	public void chartboostReportsNoFillAndForwardsInterstitialEvents()
	{
		s3eChartboost chartboost = new s3eChartboost();
		// Before Create there is no delegate, so this cache records nothing. Both
		// OnFailedLoadInterstitial entries come from the cache and the show after Start.
		chartboost.s3eChartboostCacheInterstitial("Default");
		chartboost.s3eChartboostCreate("app-id", "app-signature");
		chartboost.s3eChartboostStart();
		chartboost.s3eChartboostCacheInterstitial("Default");
		chartboost.s3eChartboostShowInterstitial("Default");
		chartboost.s3eChartboostCacheMoreApps();
		chartboost.s3eChartboostShowMoreApps();
		assertFalse(chartboost.s3eChartboostHasCachedInterstitial("Default"));
		assertFalse(chartboost.s3eChartboostHasCachedMoreApps());
		chartboost.s3eChartboostOnBackPressed();

		// No ad is ever shown, so the test raises the interstitial events itself on the delegate
		// that Create registered.
		ChartboostDelegate delegate = Chartboost.sharedChartboost().getDelegate();
		delegate.didShowInterstitial("Default");
		delegate.didClickInterstitial("Default");
		delegate.didCloseInterstitial("Default");
		delegate.didDismissInterstitial("Default");

		chartboost.s3eChartboostStop();
		chartboost.s3eChartboostDestroy();
		// Destroy dropped the delegate, so this show is expected to add nothing.
		chartboost.s3eChartboostShowInterstitial("Default");
		assertFalse(chartboost.s3eChartboostHasCachedInterstitial("Default"));
		assertEquals(Arrays.asList("OnFailedLoadInterstitial()", "OnFailedLoadInterstitial()", "OnShowInterstitial()",
			"OnClickInterstitial()", "OnCloseInterstitial()", "OnDismissInterstitial()"), Natives.calls);
	}
}
