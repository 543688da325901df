package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The post was shared (MOMENT, SHARETASK): the server is told. */
class ShareReceiver extends BroadcastReceiver {

	private final PostDetails activity;

	ShareReceiver(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.appContext.isLogin()) {
			PostRequests.request(activity, PostRequests.SHARED, "shareArt").start();
		}
	}
}
