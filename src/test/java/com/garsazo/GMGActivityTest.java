/*
 * Drives the portal screen through Robolectric. It checks which page the WebView loads and with
 * which cache mode, and the progress dialog. It checks how the WebViewClient splits links between
 * in-place loads, the URL hook and other apps. It also covers the stillness timer that closes the
 * screen and the GmgBridge JavaScript interface. The tests read the activity's package-private
 * webView, progress, webViewFinishLoading and gmgUrlHook fields directly. Every link offered to
 * the client is expected to be reported as OnAdClickCbk, wherever it goes.
 */
package com.garsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.ideaworks3d.marmalade.Natives;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GMGActivityTest
{
	/**
	 * Matches Robolectric's default device; the first test changes only the segment after xlarge.
	 */
	private static final String PORTAL = "http://localhost:8080/mobile/index/xlarge/0/os/Android%2015/device/robolectric/bid/1";
	private static final String PHONE_PAGE = "file:///android_asset/gmg/gmg_phone.html";

	@Before
	public void clearNatives()
	{
		Natives.calls.clear();
	}

	private static GMGActivity launch()
	{
		return Robolectric.buildActivity(GMGActivity.class).setup().get();
	}

	private static String loaded(GMGActivity activity)
	{
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	private static WebViewClient client(GMGActivity activity)
	{
		return shadowOf(activity.webView).getWebViewClient();
	}

	/** Calls the bridge as the page's JavaScript does. */
	private static Object bridge(GMGActivity activity, String name) throws Exception
	{
		// getMethod looks for a public method with no parameters, so only no-argument bridge
		// methods can be called this way. setAccessible lets the call through even when the
		// bridge's class is not public.
		Object bridge = shadowOf(activity.webView).getJavascriptInterface("GmgBridge");
		Method method = bridge.getClass().getMethod(name);
		method.setAccessible(true);
		return method.invoke(bridge);
	}

	@Test
	public void loadsThePortalInPortraitWithProgressUntilThePageFinishes()
	{
		GMGActivity activity = launch();
		assertEquals(PORTAL, loaded(activity));
		assertEquals(WebSettings.LOAD_NO_CACHE, activity.webView.getSettings().getCacheMode());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.progress.isShowing());
		// Robolectric's WebView loads nothing, so the test itself reports the page finished, and
		// only then should progress close.
		client(activity).onPageFinished(activity.webView, PORTAL);
		assertFalse(activity.progress.isShowing());

		RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
		// New qualifiers affect only activities created afterwards, hence the fresh launch.
		assertEquals(PORTAL.replace("/xlarge/0/", "/xlarge/1/"), loaded(launch()));
	}

	@Test
	public void configThatIsOffClosesTheScreen() throws Exception
	{
		// The test's own config.xml, packed as the assets of an extra asset path that wins over the app's.
		File apk = File.createTempFile("gmg-off", ".apk");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk)))
		{
			out.putNextEntry(new ZipEntry("assets/gmg/config.xml"));
			out.write(getClass().getResourceAsStream("/gmg-off/config.xml").readAllBytes());
		}
		// A missing /gmg-off/config.xml resource gives a null stream and fails at readAllBytes
		// before anything launches.
		RuntimeEnvironment.getApplication().getAssets().addAssetPath(apk.getPath());
		assertTrue(launch().isFinishing());
	}

	@Test
	public void offlineShowsTheBundledPageUnlessTheBridgeMarkedTheCache() throws Exception
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what makes the next launch see itself offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		GMGActivity activity = launch();
		assertEquals(PHONE_PAGE, loaded(activity));

		// cached() is expected to make later offline launches load the portal from the WebView
		// cache instead of the bundled page, until clearCache() undoes it. The mark outlives the
		// activity, so each fresh launch sees it.
		bridge(activity, "cached");
		activity = launch();
		assertEquals(PORTAL, loaded(activity));
		assertEquals(WebSettings.LOAD_CACHE_ONLY, activity.webView.getSettings().getCacheMode());

		bridge(activity, "clearCache");
		assertEquals(PHONE_PAGE, loaded(launch()));
	}

	@Test
	public void portalLinksLoadInPlaceOthersGoToTheHookOrAnotherApp()
	{
		GMGActivity activity = launch();
		WebViewClient client = client(activity);
		client.onPageFinished(activity.webView, PORTAL);
		// These count as portal links: localhost on the portal's port, a subdomain of localhost in
		// any letter case, and the ad portal host and its subdomains. Each loads in place and
		// starts no activity.
		for (String url : new String[] { "http://localhost:8080/more", "http://games.LOCALHOST/a", "https://ap.adportal.example/b", "http://cdn.ap.adportal.example/c" })
		{
			assertFalse(url, client.shouldOverrideUrlLoading(activity.webView, url));
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		// An in-place load is expected to restart progress and clear webViewFinishLoading, even
		// after onPageFinished.
		assertTrue(activity.progress.isShowing());
		assertFalse(activity.webViewFinishLoading);

		// A host that only contains localhost, another host or a mailto link is expected to start
		// another activity with the link as its data.
		for (String url : new String[] { "http://notlocalhost/a", "http://example.org/b", "mailto:player@example.org" })
		{
			assertTrue(url, client.shouldOverrideUrlLoading(activity.webView, url));
			assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
		}

		// A hook that claims the link stops any app from starting, yet the click still reaches the
		// engine.
		activity.gmgUrlHook = url -> url.startsWith("market:");
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=game"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With checkActivities on, Robolectric throws when no activity can handle the link. The
		// link is still expected to count as handled and to be reported.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://example.org/c"));

		assertEquals(Arrays.asList("OnAdClickCbk(http://localhost:8080/more)", "OnAdClickCbk(http://games.LOCALHOST/a)",
			"OnAdClickCbk(https://ap.adportal.example/b)", "OnAdClickCbk(http://cdn.ap.adportal.example/c)",
			"OnAdClickCbk(http://notlocalhost/a)", "OnAdClickCbk(http://example.org/b)", "OnAdClickCbk(mailto:player@example.org)",
			"OnAdClickCbk(market://details?id=game)", "OnAdClickCbk(http://example.org/c)"), Natives.calls);
	}

	@Test
	public void pageErrorLoadsTheBundledPageAndRestartsProgress()
	{
		GMGActivity activity = launch();
		client(activity).onPageFinished(activity.webView, PORTAL);
		client(activity).onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", PORTAL);
		assertEquals(PHONE_PAGE, loaded(activity));
		assertTrue(activity.progress.isShowing());
		assertFalse(activity.webViewFinishLoading);
	}

	@Test
	public void closesAfterStilltimeWithoutScrollingOnceThePageFinished()
	{
		GMGActivity activity = launch();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofSeconds(40));
		assertFalse(activity.isFinishing());

		client(activity).onPageFinished(activity.webView, PORTAL);
		// The timer starts only at onPageFinished, and a scroll restarts it. After 20 s, then a
		// scroll, then 20 s more, the screen is still open; 11 s later, 31 s of stillness closes
		// it. So the limit lies above 20 s and at most 31 s.
		looper.idleFor(Duration.ofSeconds(20));
		activity.webView.scrollTo(0, 50);
		looper.idleFor(Duration.ofSeconds(20));
		assertFalse(activity.isFinishing());
		looper.idleFor(Duration.ofSeconds(11));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bridgeGoBackClosesAndReportsTheLevel() throws Exception
	{
		GMGActivity activity = launch();
		// invoke boxes the results, so the expected values are Integer 2 and Boolean false.
		assertEquals(2, bridge(activity, "getLevel"));
		assertEquals(false, bridge(activity, "isLowerThan2_2"));
		bridge(activity, "goBack");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseDismissesProgressAndTellsTheEngine()
	{
		ActivityController<GMGActivity> controller = Robolectric.buildActivity(GMGActivity.class).setup();
		controller.pause();
		assertFalse(controller.get().progress.isShowing());
		// Pausing is expected to send exactly one OnHideCbk; nothing else reaches the engine
		// between launch and pause.
		assertEquals(Arrays.asList("OnHideCbk()"), Natives.calls);
	}
}
