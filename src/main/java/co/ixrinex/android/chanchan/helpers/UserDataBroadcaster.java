/*
 * Sends and receives in-process notices that user data changed, over LocalBroadcastManager with
 * the single action "userDataChanged". Each send method builds an intent with that action and tags
 * it with its own "action" extra. A registered receiver therefore gets every kind of notice and
 * must read the extra to tell photo, profile, balance, forced and purchase updates apart. The
 * lazily created instance holds no state, and the context passed to each method picks the
 * LocalBroadcastManager.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class UserDataBroadcaster {

	private static UserDataBroadcaster instance;

	public static UserDataBroadcaster getInstance() {
		if (instance == null) {
			instance = new UserDataBroadcaster();
		}
		return instance;
	}

	/**
	 * Each call registers a fresh filter for the same action. Pair it with unregisterReceiver, or
	 * the manager keeps delivering to the receiver and keeps a reference to it.
	 */
	public void registerReceiver(Context context, BroadcastReceiver receiver) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		IntentFilter intentFilter = new IntentFilter("userDataChanged");
		localBroadcastManager.registerReceiver(receiver, intentFilter);
	}

	public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		// Removes the receiver from every filter it was registered with.
		localBroadcastManager.unregisterReceiver(receiver);
	}

	private static Intent createUserDataIntent() {
		// This action string must equal the one in registerReceiver's filter, or no receiver will
		// match.
		Intent intent = new Intent("userDataChanged");
		return intent;
	}

	public void sendPhotoUpdate(Context context) {
		Intent intent = createUserDataIntent();
		// Receivers tell this notice apart from the others only by this extra's value.
		intent.putExtra("action", "somethingUSIMUP");
		sendBroadcast(context, intent);
	}

	public void sendUserUpdate(Context context) {
		Intent intent = createUserDataIntent();
		intent.putExtra("action", "somethingUSUP");
		sendBroadcast(context, intent);
	}

	public void sendBalanceUpdate(Context context) {
		Intent intent = createUserDataIntent();
		intent.putExtra("action", "somethingBAUP");
		sendBroadcast(context, intent);
	}

	public void sendForceUpdate(Context context) {
		Intent intent = createUserDataIntent();
		intent.putExtra("action", "somethingFOUP");
		sendBroadcast(context, intent);
	}

	public void sendPurchaseUpdate(Context context) {
		Intent intent = createUserDataIntent();
		intent.putExtra("action", "somethingPASU");
		sendBroadcast(context, intent);
	}

	private void sendBroadcast(Context context, Intent intent) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		// Delivery stays inside the app's process and happens asynchronously on the main thread.
		localBroadcastManager.sendBroadcast(intent);
	}

}
