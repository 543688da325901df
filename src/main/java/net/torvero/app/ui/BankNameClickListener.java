package net.torvero.app.ui;

import android.view.View;

/** The bank field opens the list of banks under it. */
class BankNameClickListener implements View.OnClickListener {

	private final BindBankCardAcitivity activity;

	BankNameClickListener(BindBankCardAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showBankPopup(v);
	}
}
