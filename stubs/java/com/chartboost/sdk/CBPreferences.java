package com.chartboost.sdk;

/** Stand-in for the Chartboost SDK's preferences (see Chartboost): with no ads, none has an effect. */
public class CBPreferences
{
	private static final CBPreferences instance = new CBPreferences();

	public static CBPreferences getInstance()
	{
		return instance;
	}

	public void setImpressionsUseActivities(boolean impressionsUseActivities)
	{
	}
}
