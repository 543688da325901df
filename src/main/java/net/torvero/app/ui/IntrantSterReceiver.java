package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A circle joined or left elsewhere: the list loads afresh from the server. */
class IntrantSterReceiver extends BroadcastReceiver {

	private final IntrantSter activity;

	IntrantSterReceiver(IntrantSter activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.fetchData(true);
	}
}
