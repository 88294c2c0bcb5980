/*
 * Each callback only passes its name and arguments, including the item lists, to Natives.record,
 * so no native code runs.
 */
package com.ideaworks3d.marmalade;

import com.garsazo.billingmanager.AMAItem;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's C side for s3eBillingHub's natives (see Natives). */
@Implements(className = "s3eBillingHub")
public class ShadowS3eBillingHub
{
	@Implementation
	public void OnInitializationCallback(int initializationStatus)
	{
		Natives.record("OnInitializationCallback", initializationStatus);
	}

	@Implementation
	public void OnPurchaseStateChangedCallback(int paymentStatus, String itemId)
	{
		Natives.record("OnPurchaseStateChangedCallback", paymentStatus, itemId);
	}

	@Implementation
	public void OnRetrieveItemsDetailsCallback(int retrieveItemsStatus, ArrayList<AMAItem> items, int topChannel)
	{
		Natives.record("OnRetrieveItemsDetailsCallback", retrieveItemsStatus, items, topChannel);
	}

	@Implementation
	public void OnRetrieveItemsOwnedCallback(int retrieveItemsStatus, ArrayList<String> items, int topChannel)
	{
		Natives.record("OnRetrieveItemsOwnedCallback", retrieveItemsStatus, items, topChannel);
	}

	@Implementation
	public void OnConsumedFinishedCallback(int consumptionStatus, String itemId, int topChannel)
	{
		Natives.record("OnConsumedFinishedCallback", consumptionStatus, itemId, topChannel);
	}
}
