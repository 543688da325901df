package net.torvero.app.ui;

import android.view.View;
import android.widget.Toast;

/** The order confirmed: with an address it goes (after the device is loaded once more). */
class ConfirmClickListener implements View.OnClickListener {

	private final NeedEbanDeviceActivity activity;

	ConfirmClickListener(NeedEbanDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.nameView.getText().length() == 0 || activity.addressView.getText().length() == 0) {
			Toast.makeText(activity, "请输入完整的收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.progressDialog.show();
		activity.submitDevice();
	}
}
