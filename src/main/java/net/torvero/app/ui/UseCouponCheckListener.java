package net.torvero.app.ui;

import android.widget.CompoundButton;

/** Using the vouchers or not: the total is counted again with or without their value. */
class UseCouponCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final BuyDeviceActivity activity;

	UseCouponCheckListener(BuyDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		float total = activity.salePrice * activity.quantity - (isChecked ? activity.deductionValue / 100 : 0);
		activity.totalPriceText.setText(BuyDeviceActivity.formatPrice(String.valueOf(Math.max(0, total))));
	}
}
