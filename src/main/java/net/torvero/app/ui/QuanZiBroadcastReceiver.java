package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A post, a circle or the user changed (MOMENT, STER, USER): the circle's pages load again. */
class QuanZiBroadcastReceiver extends BroadcastReceiver {

	private final QuanZi activity;

	QuanZiBroadcastReceiver(QuanZi activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(2);
	}
}
