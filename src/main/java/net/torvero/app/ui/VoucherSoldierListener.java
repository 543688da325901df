package net.torvero.app.ui;

import android.view.View;

/** The document dialog's 军人证 (document type 4). */
class VoucherSoldierListener implements View.OnClickListener {

	private final Certification activity;

	VoucherSoldierListener(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VoucherGangaoListener.choose(activity, 4, "军人证");
	}
}
