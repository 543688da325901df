package net.torvero.app.ui;

import android.view.View;

/** The document dialog's 其他 (document type 5). */
class VoucherOtherListener implements View.OnClickListener {

	private final Certification activity;

	VoucherOtherListener(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VoucherGangaoListener.choose(activity, 5, "其他");
	}
}
