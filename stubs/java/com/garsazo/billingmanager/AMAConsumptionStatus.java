package com.garsazo.billingmanager;

/** Stand-in for the billing manager's status (see AMABillingManager). */
public enum AMAConsumptionStatus
{
	CONSUMED, NOT_OWNED
}
