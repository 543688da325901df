package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A login ("cn.garrotro.miao.USER", action 131075) while a web page is open: the page gets the
 * user's session (EventWebView, EventWebViewShare).
 */
class UserReceiver extends BroadcastReceiver {

	private final EventWebView web;
	private final EventWebViewShare share;

	UserReceiver(EventWebView web) {
		this.web = web;
		this.share = null;
	}

	UserReceiver(EventWebViewShare share) {
		this.web = null;
		this.share = share;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("action", 0) != 131075) {
			return;
		}
		if (web != null) {
			web.syncUserInfo();
		} else {
			share.syncUser();
		}
	}
}
