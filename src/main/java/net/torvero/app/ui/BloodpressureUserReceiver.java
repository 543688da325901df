package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** A login or logout ("cn.garrotro.miao.USER") shows or hides the login bar. */
class BloodpressureUserReceiver extends BroadcastReceiver {

	private final Bloodpressure activity;

	BloodpressureUserReceiver(Bloodpressure activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loginLayout.setVisibility(activity.appContext.isLoggedIn() ? View.GONE : View.VISIBLE);
	}
}
