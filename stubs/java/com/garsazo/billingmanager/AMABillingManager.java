package com.garsazo.billingmanager;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the billing hub's manager, which is not served: a store that answers unpaid.
 * Purchases are not paid, nothing is owned, there is nothing to consume and the store lists no
 * items. Only a test's own call to setPaid marks an item paid. Answers reach the observer
 * through the handler given to init, and none arrives after dispose.
 */
public class AMABillingManager
{
	private static final AMABillingManager instance = new AMABillingManager();

	private final Set<String> paid = new LinkedHashSet<String>();
	private Handler handler;
	private AMABillingObserver observer;

	public static AMABillingManager getInstance()
	{
		return instance;
	}

	private abstract class Answer implements Runnable
	{
		@Override
		public void run()
		{
			if (observer != null)
				deliver(observer);
		}

		abstract void deliver(AMABillingObserver observer);
	}

	private void answer(Answer answer)
	{
		if (handler != null)
			handler.post(answer);
	}

	public void init(Activity activity, Handler handler, AMABillingObserver observer)
	{
		this.handler = handler;
		this.observer = observer;
		answer(new Answer()
		{
			void deliver(AMABillingObserver observer)
			{
				observer.onInitializationFinished(AMAInitializationStatus.SUCCESS);
			}
		});
	}

	public void dispose()
	{
		handler = null;
		observer = null;
	}

	/** What a payment in the store would do; only a test's own call does it here. */
	public void setPaid(String itemId)
	{
		paid.add(itemId);
	}

	public void requestPurchase(Activity activity, final String itemId)
	{
		final AMAPaymentStatus status = paid.contains(itemId) ? AMAPaymentStatus.PURCHASED : AMAPaymentStatus.CANCELLED;
		answer(new Answer()
		{
			void deliver(AMABillingObserver observer)
			{
				observer.onPurchaseStateChanged(status, itemId);
			}
		});
	}

	public void consume(final String itemId)
	{
		final AMAConsumptionStatus status = paid.remove(itemId) ? AMAConsumptionStatus.CONSUMED : AMAConsumptionStatus.NOT_OWNED;
		answer(new Answer()
		{
			void deliver(AMABillingObserver observer)
			{
				observer.onConsumedFinished(status, itemId, AMABillingChannel.GOOGLE_PLAY);
			}
		});
	}

	public void getItemsDetails(ArrayList<String> itemIds)
	{
		answer(new Answer()
		{
			void deliver(AMABillingObserver observer)
			{
				observer.onRetrieveItemsDetails(AMARetrieveItemsStatus.SUCCESS, new ArrayList<AMAItem>(), AMABillingChannel.GOOGLE_PLAY);
			}
		});
	}

	public void getOwnedItems()
	{
		final ArrayList<String> owned = new ArrayList<String>(paid);
		answer(new Answer()
		{
			void deliver(AMABillingObserver observer)
			{
				observer.onRetrieveItemsOwned(AMARetrieveItemsStatus.SUCCESS, owned, AMABillingChannel.GOOGLE_PLAY);
			}
		});
	}
}
