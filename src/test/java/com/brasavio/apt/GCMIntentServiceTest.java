/*
 * Checks how the push service answers the intents Android would deliver. Registration results are
 * expected to become engine callbacks in Natives.calls, and a well-formed message a notification
 * that opens Main. The base service routes each intent by its action and extras, so each test
 * builds the intent by hand and runs it synchronously. Natives.calls is static, hence the clearing
 * before each test.
 */
package com.brasavio.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ideaworks3d.marmalade.Natives;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest
{
	@Before
	public void clearNatives()
	{
		Natives.calls.clear();
	}

	/** Starts the service as Android does when a push intent arrives. */
	private static void deliver(String action, String extra, String value)
	{
		// Only the action's last segment varies: REGISTRATION gives
		// com.google.android.c2dm.intent.REGISTRATION. A null extra sends the intent bare, as the
		// last bad message does.
		Intent intent = new Intent("com.google.android.c2dm.intent." + action);
		if (extra != null)
			intent.putExtra(extra, value);
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	private static NotificationManager notifications()
	{
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void registrationAndUnregistrationReachTheEngine()
	{
		deliver("REGISTRATION", "registration_id", "reg-1");
		deliver("REGISTRATION", "unregistered", "reg-1");
		assertEquals(Arrays.asList("OnRegisteredCallback(reg-1)", "OnUnregisteredCallback(reg-1)"), Natives.calls);
	}

	@Test
	public void errorsReachTheEngineRecoverableApart()
	{
		deliver("REGISTRATION", "error", "ACCOUNT_MISSING");
		// The base class sends SERVICE_NOT_AVAILABLE to onRecoverableError and any other error to
		// onError.
		deliver("REGISTRATION", "error", "SERVICE_NOT_AVAILABLE");
		assertEquals(Arrays.asList("OnErrorCallback(ACCOUNT_MISSING)", "OnRecoverableErrorCallback(SERVICE_NOT_AVAILABLE)"), Natives.calls);
	}

	@Test
	public void messagePostsNotificationThatOpensTheApp()
	{
		deliver("RECEIVE", "data", "{\"caption\":\"New level\",\"title\":\"Come back\",\"text\":\"Level 2 is open\"}");
		Notification notification = shadowOf(notifications()).getNotification(0);
		ShadowNotification shadow = shadowOf(notification);
		assertEquals("New level", notification.tickerText);
		assertEquals("Come back", shadow.getContentTitle());
		assertEquals("Level 2 is open", shadow.getContentText());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// The pending intent saved in contentIntent is expected to target Main.
		assertEquals(Main.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void badMessagesPostNothing()
	{
		deliver("RECEIVE", "data", "not json");
		// A data object without a text field is expected to post nothing, just like unparsable
		// JSON.
		deliver("RECEIVE", "data", "{\"caption\":\"New level\",\"title\":\"Come back\"}");
		deliver("RECEIVE", null, null);
		assertEquals(0, shadowOf(notifications()).size());
	}
}
