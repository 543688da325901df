/*
 * Reloads the first page of the user's questions on any broadcast this receiver gets, through the
 * same handler the pull-to-refresh uses.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A question asked or answered ("cn.garrotro.miao.QUESTION"): the list loads again. */
class Page2QuestionReceiver extends BroadcastReceiver {

	private final ChunyuDoctorPage2 fragment;

	Page2QuestionReceiver(ChunyuDoctorPage2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing loads when the fragment has no appContext yet or the user is logged out.
		if (fragment.appContext == null || !fragment.appContext.isLogin()) {
			return;
		}
		// The handler is created lazily and kept on the fragment, so this receiver and
		// Page2RefreshListener share it.
		if (fragment.refreshHandler == null) {
			fragment.refreshHandler = new Page2Handler(fragment);
		}
		// Page 1 in mode 0 makes Page2Handler replace the list rather than append to it.
		new Page2LoadTask(fragment, 1, 0, fragment.refreshHandler).start();
	}
}
