package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The login user changed: the page takes the user and loads its first page afresh. */
class UserChangeReceiver extends BroadcastReceiver {

	private final PrivateCustomFragment fragment;

	UserChangeReceiver(PrivateCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.appContext == null) {
			return;
		}
		fragment.user = fragment.appContext.getUserInfo();
		fragment.loadData(131073, 1, true);
	}
}
