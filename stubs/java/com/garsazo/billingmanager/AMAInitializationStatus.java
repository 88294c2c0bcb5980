package com.garsazo.billingmanager;

/** Stand-in for the billing manager's status (see AMABillingManager). */
public enum AMAInitializationStatus
{
	SUCCESS
}
