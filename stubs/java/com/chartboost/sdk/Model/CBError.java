package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost SDK's errors (see com.chartboost.sdk.Chartboost). */
public class CBError
{
	public enum CBImpressionError
	{
		NO_AD_FOUND
	}

	public enum CBClickError
	{
	}
}
