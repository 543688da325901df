/*
 * Reloads the page's member info on every broadcast this receiver gets, whatever the intent holds.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A membership bought ("cn.garrotro.miao.BUY"): the membership loads again. */
class Page1BuyReceiver extends BroadcastReceiver {

	private final ChunyuDoctorPage1 page;

	Page1BuyReceiver(ChunyuDoctorPage1 page) {
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page.loadMemberInfo();
	}
}
