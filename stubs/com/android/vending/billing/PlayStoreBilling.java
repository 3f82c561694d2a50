package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Play Store's billing service, a billing service that can't be had here. The
 * start and the tests register it as the service that answers the billing bind. It answers
 * unpaid: nothing is owned unless a test's own call to addOwned says so, and a buy intent only
 * opens the store's purchase screen.
 */
public class PlayStoreBilling extends IInAppBillingService.Stub {
	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	public static final ComponentName COMPONENT = new ComponentName("com.android.vending",
			"com.android.vending.billing.InAppBillingService");

	private final Context context;
	private final ArrayList<String> owned = new ArrayList<String>();

	public PlayStoreBilling(Context context) {
		this.context = context;
	}

	/** Only for tests: the user owns this item. */
	public void addOwned(String sku) {
		owned.add(sku);
	}

	/**
	 * Ignores apiVersion, type and continuationToken and, unlike the Play Store, returns no
	 * INAPP_DATA_SIGNATURE_LIST.
	 */
	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		ArrayList<String> data = new ArrayList<String>();
		for (String sku : owned) {
			data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
					+ "\",\"purchaseState\":0}");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return answer;
	}

	/**
	 * Answers 0 even for a sku already owned, where the Play Store answers 7.
	 */
	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE")
				.setPackage(COMPONENT.getPackageName()).putExtra("packageName", packageName)
				.putExtra("sku", sku).putExtra("type", type);
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase,
				PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}
}
