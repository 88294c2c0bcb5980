package com.garsazo.billingmanager;

import java.util.ArrayList;

/** Stand-in for the billing manager's observer (see AMABillingManager). */
public interface AMABillingObserver
{
	void onInitializationFinished(AMAInitializationStatus status);

	void onPurchaseStateChanged(AMAPaymentStatus status, String itemId);

	void onRetrieveItemsDetails(AMARetrieveItemsStatus status, ArrayList<AMAItem> items, AMABillingChannel channel);

	void onRetrieveItemsOwned(AMARetrieveItemsStatus status, ArrayList<String> items, AMABillingChannel channel);

	void onConsumedFinished(AMAConsumptionStatus status, String itemId, AMABillingChannel channel);
}
