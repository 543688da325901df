/*
 * The confirm buttons follow the title field's focus: they are shown while it has focus and
 * removed from the layout (GONE) once it leaves.
 */
package net.torvero.app.ui;

import android.view.View;

/** Typing the invoice's title shows its confirm buttons. */
class InvoiceFocusListener implements View.OnFocusChangeListener {

	private final NeedEbanDeviceActivity activity;

	InvoiceFocusListener(NeedEbanDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.yesOrNoLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
	}
}
