/*
 * Walks once through each entry point that Android and the engine reach: Main's launch, the three
 * extensions, the portal screen and the push service. It prints the results instead of asserting
 * them. Callbacks that the stubs post wait on the main looper until the single idle near the end,
 * so the printed Natives.calls holds what every step above produced. The notification read back
 * under id 0 is the one the push message posted.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brasavio.apt.GCMIntentService;
import com.brasavio.apt.Main;
import com.garsazo.GMGActivity;
import com.ideaworks3d.marmalade.Natives;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays Android's and the engine's part (launch the app, create each extension and
 * call it, open the portal screen, hand the push service a registration and a message) and
 * prints what came back. Run with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample
{
	@Test
	public void run()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		System.out.println("started: " + main.getClass().getName());

		s3eAdColony adColony = new s3eAdColony();
		adColony.s3eAdColony_Start("app-id", new String[] { "zone-1", "zone-2" }, "1.0", "google");
		System.out.println("AdColony ShowV4VC: " + adColony.s3eAdColony_ShowV4VC("zone-1")
			+ ", remaining: " + adColony.s3eAdColony_GetRemainingV4VC("zone-1"));

		s3eBillingHub billingHub = new s3eBillingHub();
		billingHub.BillingHubStart();
		billingHub.BillingHubPurchase("coins");
		billingHub.BillingHubGetDetails(new ArrayList<String>(Arrays.asList("coins")));
		billingHub.BillingHubGetOwned();

		s3eChartboost chartboost = new s3eChartboost();
		chartboost.s3eChartboostCreate("app-id", "app-signature");
		chartboost.s3eChartboostStart();
		chartboost.s3eChartboostCacheInterstitial("Default");
		System.out.println("Chartboost has cached: " + chartboost.s3eChartboostHasCachedInterstitial("Default"));

		GMGActivity portal = Robolectric.buildActivity(GMGActivity.class).setup().get();
		// The cast expects GMGActivity's WebView to be the content view's first child; any other
		// first view throws ClassCastException.
		WebView webView = (WebView) ((ViewGroup) portal.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("portal loads: " + shadowOf(webView).getLastLoadedUrl());

		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1");
		// handleIntent runs the service's onHandleIntent on the test thread, so the registration
		// is handled before the message intent is built.
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
			.putExtra("data", "{\"caption\":\"New level\",\"title\":\"Come back\",\"text\":\"Level 2 is open\"}");
		Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();

		// Without this idle, AdColony's zone reports and the billing answers would stay queued and
		// be absent from the printed list.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("native calls: " + Natives.calls);

		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(0);
		System.out.println("notification 0: ticker \"" + notification.tickerText + "\", title \""
			+ shadowOf(notification).getContentTitle() + "\", text \"" + shadowOf(notification).getContentText() + "\"");
	}
}
