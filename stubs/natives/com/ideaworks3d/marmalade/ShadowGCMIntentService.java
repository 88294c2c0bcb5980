/*
 * Each callback just passes its name and argument to Natives.record, running no native code.
 */
package com.ideaworks3d.marmalade;

import com.brasavio.apt.GCMIntentService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIntentService;

/** The engine's C side for GCMIntentService's natives (see Natives). */
@Implements(GCMIntentService.class)
public class ShadowGCMIntentService extends ShadowIntentService
{
	@Implementation
	public void OnRegisteredCallback(String regId)
	{
		Natives.record("OnRegisteredCallback", regId);
	}

	@Implementation
	public void OnUnregisteredCallback(String regId)
	{
		Natives.record("OnUnregisteredCallback", regId);
	}

	@Implementation
	public void OnErrorCallback(String errorId)
	{
		Natives.record("OnErrorCallback", errorId);
	}

	@Implementation
	public void OnRecoverableErrorCallback(String errorId)
	{
		Natives.record("OnRecoverableErrorCallback", errorId);
	}
}
