package com.garsazo.billingmanager;

/** Stand-in for the billing manager's item details (see AMABillingManager): the store lists none. */
public class AMAItem
{
}
