/*
 * Acts only on what 1. It copies cookies into whichever web page it was built for, then loads that
 * page's pending URL, or reloads when there is none. The constructor used decides which one of web
 * and share is set.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The session came (1): the page gets its cookie and goes where the login was asked from (or
 * reloads).
 */
class LoginCallback extends Handler {

	private final EventWebView web;
	private final EventWebViewShare share;

	LoginCallback(EventWebView web) {
		this.web = web;
		this.share = null;
	}

	LoginCallback(EventWebViewShare share) {
		this.web = null;
		this.share = share;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		if (web != null) {
			web.syncCookies(web.webView, web.url);
			// A null or empty callback URL counts as none.
			if (web.callbackParam != null && web.callbackParam.length() > 0) {
				web.webView.loadUrl(web.callbackParam);
			} else {
				web.webView.reload();
			}
		} else {
			share.syncCookies(share.webView, share.url);
			if (share.jumpTarget != null && share.jumpTarget.length() > 0) {
				share.webView.loadUrl(share.jumpTarget);
			} else {
				share.webView.reload();
			}
		}
	}
}
