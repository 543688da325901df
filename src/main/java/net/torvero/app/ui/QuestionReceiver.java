package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A question changed (asked, answered): the list loads its first page afresh. */
class QuestionReceiver extends BroadcastReceiver {

	private final MyDoctorPageActivity activity;

	QuestionReceiver(MyDoctorPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.handler != null) {
			activity.pageNumber = 1;
			activity.lastId = 0;
			new FetchThread(activity, 1, 0, activity.handler).start();
		}
	}
}
