package net.torvero.app.ui;

import android.view.View;

/** The share button opens the share menu (WeChat, Moments). */
class ShareClickListener implements View.OnClickListener {

	private final EventWebViewShare share;

	ShareClickListener(EventWebViewShare share) {
		this.share = share;
	}

	@Override
	public void onClick(View v) {
		share.sharePopup.showPopup();
	}
}
