package net.torvero.app.ui;

import android.view.View;

/** The document dialog's 身份证 (document type 1). */
class VoucherIdCardListener implements View.OnClickListener {

	private final Certification activity;

	VoucherIdCardListener(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VoucherGangaoListener.choose(activity, 1, "身份证");
	}
}
