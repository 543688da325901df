package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The login user changed: the settings show the user (and load the user's figures). */
class SettingsReceiver extends BroadcastReceiver {

	private final Settings activity;

	SettingsReceiver(Settings activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.userInfo = null;
		activity.refreshUserView();
		if (activity.appContext.isLogin()) {
			activity.fetchUserInfo(false);
		}
	}
}
