package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new system message ("ACTION_SYSMSG"), e.g. an answer to a family invitation: the family page hears it. */
class MessageReceiver extends BroadcastReceiver {

	private final Familylove activity;

	MessageReceiver(Familylove activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.messageHandler.sendEmptyMessage(1);
	}
}
