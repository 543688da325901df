package net.torvero.app.ui;

import android.view.View;

/** The document dialog's 护照 (document type 3). */
class VoucherPassportListener implements View.OnClickListener {

	private final Certification activity;

	VoucherPassportListener(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VoucherGangaoListener.choose(activity, 3, "护照");
	}
}
