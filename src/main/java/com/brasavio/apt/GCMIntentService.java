/*
 * Receives push events through the GCM client library's base service and hands registration,
 * unregistration and error events straight to native callbacks, passing the same id string.
 * Incoming messages become a status-bar notification instead: the "data" extra is parsed as JSON
 * for caption, title and text, and tapping the notification opens the app's launch activity.
 */
package com.brasavio.apt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService
{
	private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	public GCMIntentService()
	{
		// The base class registers with GCM under this sender id.
		super(GCM_SENDER_ID);
		
		Log.v("s3eGCM", "s3eGCM::GCMIntentService::constructor");
	}
	
	@Override
	protected void onRegistered(Context context, String regId)
	{
		Log.v("s3eGCM", "s3eGCM::onRegistered()");
		
		OnRegisteredCallback(regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId)
	{
		Log.v("s3eGCM", "s3eGCM::onUnregistered()");
		
		OnUnregisteredCallback(regId);
	}

	@Override
	protected void onError(Context context, String errorId)
	{
		Log.v("s3eGCM", "s3eGCM::onError(" + errorId + ")");
		
		OnErrorCallback(errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		Log.v("s3eGCM", "s3eGCM::onRecoverableError(" + errorId + ")");
		
		OnRecoverableErrorCallback(errorId);
		
		// Always true, which the base class takes as leave to retry.
		return true;
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		String message = intent.getStringExtra("data");
		
		Log.v("s3eGCM", "s3eGCM::onMessage(" + message + ")");
		
		// A message without a "data" extra is only logged.
		if(message != null)
		{	
			 String caption;
			 String title;
			 String text;
			
			try
			{
				 JSONObject notificacion = new JSONObject(message);
	 		
				 caption  = notificacion.getString("caption");
				 title 	  = notificacion.getString("title");
				 text     = notificacion.getString("text");
			}
			catch(Exception e)
			{
				// JSON that fails to parse or lacks any of the three keys drops the message, and
				// no notification is shown.
				return;
			}
	
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);   
	        Notification notification = new Notification(R.drawable.icon, caption, System.currentTimeMillis());
	        // Auto-cancel removes the notification once the user taps it.
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        
	        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
	        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for request code 0, so only
	        // the newest one stays live.
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	        notification.setLatestEventInfo(this, title, text, contentIntent);
	        
	        // A new Notification starts its count at 0, so this shows 1.
	        notification.number++;
	        
	        // The fixed id 0 makes each message replace the previous notification instead of
	        // stacking.
	        nm.notify(0, notification);
		}
	}
	
	/**
	 * The bodies come from native code; calling one before its library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public native void OnRegisteredCallback(String regId);
	public native void OnUnregisteredCallback(String regId);
	public native void OnErrorCallback(String errorId);
	public native void OnRecoverableErrorCallback(String errorId);
}
