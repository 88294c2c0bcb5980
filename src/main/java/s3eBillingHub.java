/*
 * Forwards billing requests from native code to the AMABillingManager singleton and relays its
 * asynchronous results back through native callbacks. BillingHubStart creates the inner observer,
 * whose constructor initialises the manager with the activity, a new Handler and the observer
 * itself, so Start must run before any other request. Results arrive on the observer, which turns
 * each status and channel enum into its ordinal and calls the matching native method.
 * BillingHubEnd disposes the manager and drops the observer, so a later Start initialises again.
 * Every request discards exceptions; only BillingHubGetDetails reports failure to its caller.
 */
import android.os.Handler;

import com.garsazo.billingmanager.AMABillingChannel;
import com.garsazo.billingmanager.AMABillingManager;
import com.garsazo.billingmanager.AMABillingObserver;
import com.garsazo.billingmanager.AMAConsumptionStatus;
import com.garsazo.billingmanager.AMAInitializationStatus;
import com.garsazo.billingmanager.AMAItem;
import com.garsazo.billingmanager.AMAPaymentStatus;
import com.garsazo.billingmanager.AMARetrieveItemsStatus;
import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.ArrayList;

class s3eBillingHub
{
	public void BillingHubStart()
	{
		// The null check makes repeated Start calls initialise the manager only once.
		if (observer == null)
			observer = new s3eBillingHubObserver();
	}

	public void BillingHubEnd()
	{
		try
		{
			// If dispose throws, observer stays set, and a later Start will not initialise again.
			AMABillingManager.getInstance().dispose();
			observer = null;
		}
		catch (Exception e){}
	}

	public void BillingHubPurchase(String itemID)
	{
		try
		{
			// Only the request is sent here; the outcome reaches native code later through
			// onPurchaseStateChanged.
			AMABillingManager.getInstance().requestPurchase(LoaderActivity.m_Activity, itemID);
		}
		catch (Exception e){}
	}

	public void BillingHubConsume(String itemID)
	{
		try
		{
			AMABillingManager.getInstance().consume(itemID);
		}
		catch (Exception e){}
	}

	public boolean BillingHubGetDetails(ArrayList<String> itemsIDs)
	{
		try
		{
			// True means only that the request was issued without an exception; the item details
			// arrive later through onRetrieveItemsDetails.
			AMABillingManager.getInstance().getItemsDetails(itemsIDs);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	public void BillingHubGetOwned()
	{
		try
		{
			AMABillingManager.getInstance().getOwnedItems();
		}
		catch (Exception e){}
	}

	// ------------------------------------------------------------------------
	//!
	//! notify c code that an initialisation has finished
	//!
	// ------------------------------------------------------------------------
	public native void OnInitializationCallback(int initializationStatus);
	// ------------------------------------------------------------------------
	//!
	//! notify c code that the state of a purchase has changed
	//!
	// ------------------------------------------------------------------------
	public native void OnPurchaseStateChangedCallback(int paymentStatus, String itemId);
	// ------------------------------------------------------------------------
	//!
	//! notify c code that item details have been retrieved
	//!
	// ------------------------------------------------------------------------
	public native void OnRetrieveItemsDetailsCallback(int retrieveItemsStatus, ArrayList<AMAItem> items, int topChannel);
	// ------------------------------------------------------------------------
	//!
	//! notify c code that owned items have been retrieved
	//!
	// ------------------------------------------------------------------------
	public native void OnRetrieveItemsOwnedCallback(int retrieveItemsStatus, ArrayList<String> items, int topChannel);
	// ------------------------------------------------------------------------
	//!
	//! notify c code that a consumption of an item has been completed
	//!
	// ------------------------------------------------------------------------
	public native void OnConsumedFinishedCallback(int consumptionStatus, String itemId, int topChannel);

	/**
	 * Null means not started; it is set only by BillingHubStart and cleared only by BillingHubEnd.
	 */
	private s3eBillingHubObserver observer = null;
	class s3eBillingHubObserver implements AMABillingObserver
	{
		private Handler handler;

		public s3eBillingHubObserver()
		{
			// The no-argument Handler binds to the Looper of the calling thread, so
			// BillingHubStart must run on a thread that has one, or construction throws.
			handler = new Handler();
			AMABillingManager.getInstance().init(LoaderActivity.m_Activity, handler, this);
		}

		@Override
		public void onInitializationFinished(AMAInitializationStatus status)
		{
			// The native side gets the enum's position in its declaration order, so the integer's
			// meaning depends on the order of the library's constants.
			OnInitializationCallback(status.ordinal());
		}

		@Override
		public void onPurchaseStateChanged(AMAPaymentStatus status, String itemId)
		{
			OnPurchaseStateChangedCallback(status.ordinal(), itemId);
		}

		@Override
		public void onRetrieveItemsDetails(AMARetrieveItemsStatus status,
				ArrayList<AMAItem> items, AMABillingChannel channel)
		{
			// The item list is passed to native code as it is, and the channel ordinal becomes
			// topChannel.
			OnRetrieveItemsDetailsCallback(status.ordinal(), items, channel.ordinal());

		}

		@Override
		public void onRetrieveItemsOwned(AMARetrieveItemsStatus status,
				ArrayList<String> items, AMABillingChannel channel)
		{
			OnRetrieveItemsOwnedCallback(status.ordinal(), items, channel.ordinal());
		}

		@Override
		public void onConsumedFinished(AMAConsumptionStatus status, String itemId, AMABillingChannel channel)
		{
			OnConsumedFinishedCallback(status.ordinal(), itemId, channel.ordinal());
		}
	}
}
