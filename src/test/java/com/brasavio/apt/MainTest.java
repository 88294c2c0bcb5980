/*
 * Checks that launching Main runs LoaderActivity.onCreate, which stores the new activity in the
 * static m_Activity field.
 */
package com.brasavio.apt;

import static org.junit.Assert.assertSame;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	@Test
	public void launchingMainMakesItTheEngineActivity()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertSame(main, LoaderActivity.m_Activity);
	}
}
