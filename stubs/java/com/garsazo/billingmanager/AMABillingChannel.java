package com.garsazo.billingmanager;

/** Stand-in for the billing manager's store channel (see AMABillingManager). */
public enum AMABillingChannel
{
	GOOGLE_PLAY
}
