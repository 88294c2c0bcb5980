/*
 * Callbacks only pass their name and arguments to Natives.record.
 */
package com.ideaworks3d.marmalade;

import com.garsazo.GMGActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The engine's C side for GMGActivity's natives (see Natives). */
@Implements(GMGActivity.class)
public class ShadowGMGActivity extends ShadowActivity
{
	@Implementation
	public void OnAdClickCbk(String adUrl)
	{
		Natives.record("OnAdClickCbk", adUrl);
	}

	@Implementation
	public void OnHideCbk()
	{
		Natives.record("OnHideCbk");
	}
}
