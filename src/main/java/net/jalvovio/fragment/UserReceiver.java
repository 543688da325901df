package net.jalvovio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * MySterFragment hears that the login user changed (logged in, out, or bound) and loads its page
 * again.
 */
class UserReceiver extends BroadcastReceiver {

	private final MySterFragment fragment;

	UserReceiver(MySterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refresh();
	}
}
