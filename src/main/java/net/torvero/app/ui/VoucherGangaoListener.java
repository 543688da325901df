package net.torvero.app.ui;

import android.view.View;

/** The document dialog's 港澳居民证 (document type 2). */
class VoucherGangaoListener implements View.OnClickListener {

	private final Certification activity;

	VoucherGangaoListener(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		choose(activity, 2, "港澳居民证");
	}

	/** Keeps the document type the registration sends, shows its name, closes the dialog. */
	static void choose(Certification activity, int type, String name) {
		activity.pendingCode = type;
		if (activity.tipText != null) {
			activity.tipText.setText(name);
		}
		activity.dialog.dismiss();
	}
}
