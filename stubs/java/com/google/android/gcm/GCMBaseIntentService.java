package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's service, which is not served: it hands the push
 * intents that Android delivers to the subclass's callbacks.
 */
public abstract class GCMBaseIntentService extends IntentService
{
	protected GCMBaseIntentService(String... senderIds)
	{
		super("GCMIntentService-" + senderIds[0]);
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	protected boolean onRecoverableError(Context context, String errorId)
	{
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent)
	{
		Context context = getApplicationContext();
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action))
		{
			String registrationId = intent.getStringExtra("registration_id");
			String unregistered = intent.getStringExtra("unregistered");
			String error = intent.getStringExtra("error");
			// This stub drops what onRecoverableError returns, unlike the GCM library, which
			// retries registration with backoff when it returns true.
			if (registrationId != null)
				onRegistered(context, registrationId);
			else if (unregistered != null)
				onUnregistered(context, unregistered);
			else if ("SERVICE_NOT_AVAILABLE".equals(error))
				onRecoverableError(context, error);
			else if (error != null)
				onError(context, error);
		}
		else if ("com.google.android.c2dm.intent.RECEIVE".equals(action))
		{
			onMessage(context, intent);
		}
	}
}
