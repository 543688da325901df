package net.jalvovio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * QuanziMyFragment hears that the user's circles changed (a circle joined or left) and loads
 * them again.
 */
class QuanziMyReceiver extends BroadcastReceiver {

	private final QuanziMyFragment fragment;

	QuanziMyReceiver(QuanziMyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadData(true, 131073);
	}
}
