package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Marmalade engine's activity, which is not served: it only makes itself the
 * activity that the engine's extensions use.
 */
public class LoaderActivity extends Activity
{
	public static LoaderActivity m_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Unlike Marmalade's activity, this stub starts no native engine.
		m_Activity = this;
	}
}
