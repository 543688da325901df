package net.torvero.app.ui;

import android.view.View;

/** Typing into the invoice title shows its save and cancel. */
class InvoiceFocusListener2 implements View.OnFocusChangeListener {

	private final BuyDeviceActivity activity;

	InvoiceFocusListener2(BuyDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.yesNoLayout.setVisibility(View.VISIBLE);
		}
	}
}
