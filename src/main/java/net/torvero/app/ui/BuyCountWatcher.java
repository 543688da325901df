/*
 * Recomputes the order total each time the count field changes, using orderPrice from the submit
 * screen; only afterTextChanged acts.
 */
package net.torvero.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** The count typed: the sum follows (count times the price). */
class BuyCountWatcher implements TextWatcher {

	private final PrivatecustomSubmitOrder activity;

	BuyCountWatcher(PrivatecustomSubmitOrder activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int quantity;
		try {
			// Empty or non-numeric text, or a number beyond int range, counts as 0.
			quantity = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			quantity = 0;
		}
		// A null orderPrice counts as 0, so the total shows 0.0.
		double price = activity.orderPrice == null ? 0 : activity.orderPrice;
		// Rounds to cents: price 2.5 with count 3 gives 750 hundredths, shown as "7.5", because
		// String.valueOf drops the trailing zero.
		activity.totalPriceView.setText(String.valueOf(Math.round(price * quantity * 100) / 100.0));
	}
}
