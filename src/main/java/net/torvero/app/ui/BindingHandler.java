/*
 * Fills the meter list from a CommentList answer. Before anything else, the progress dialog closes
 * and the pull-to-refresh finishes, even on error. what 131073 clears the list first and any other
 * what appends to it; then each row becomes a BloodPressureDevice and the adapter is notified.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.velsaro.app.bean.BloodPressureDevice;
import net.velsaro.app.bean.CommentItem;

/**
 * Shows the meters the server listed: a first page (131073) replaces the list, a next page
 * (131074) is added to it.
 */
class BindingHandler extends Handler {

	private final BloodpressureBinding activity;

	BindingHandler(BloodpressureBinding activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Finishing the refresh before the error check stops the pull-to-refresh indicator on
		// failures too.
		activity.deviceList.onRefreshComplete();
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			Toast.makeText(activity, "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// BindingRefreshTask uses its caller's action as what, so only 131073 replaces the list.
		if (msg.what == 131073) {
			activity.devices.clear();
		}
		for (CommentItem row : ((CommentList) msg.obj).getItems()) {
			BloodPressureDevice device = new BloodPressureDevice();
			device.setDeviceName(row.getValue("device_name"));
			device.setUserId(row.getValue("userid"));
			// Only the exact string "1" counts as connected; null or any other value means not
			// connected.
			device.setConnected("1".equals(row.getValue("connected")));
			try {
				// A non-numeric or missing device_type makes parseInt throw NumberFormatException,
				// and the type falls back to 0.
				device.setDeviceType(Integer.parseInt(row.getValue("device_type")));
			} catch (NumberFormatException e) {
				device.setDeviceType(0);
			}
			activity.devices.add(device);
		}
		activity.deviceAdapter.notifyDataSetChanged();
		activity.loadingView = null;
	}
}
