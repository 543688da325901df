/*
 * Confirms and then unbinds a tapped device on a background thread, and always reloads the list
 * afterwards (type 131073, refreshed from the server), whether or not the unbind request
 * succeeded.
 */
package com.fentarel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

/**
 * A tap on a bound device of BindDevice keeps it as the device at hand and offers to unbind it;
 * after an unbind the list loads again.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final BindDevice activity;

	ItemClickListener(BindDevice activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored on the activity; the dialog's confirm button reads the id from this field when it
		// is pressed, not from the tapped position.
		activity.deviceInfo = activity.adapter.getItem(position);
		new AlertDialog.Builder(activity).setMessage("解除绑定" + activity.deviceInfo.optString("name") + "？")
				.setPositiveButton("解除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						unbind(activity.deviceInfo.optString("id"));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Keeps the server call off the main thread.
	 */
	private void unbind(final String deviceId) {
		new Thread() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("action", "unbindDevice");
				params.put("userid", activity.appContext.getLoginUid());
				params.put("deviceid", deviceId);
				// A failed unbind is only logged; the reload below still runs, so the list shows
				// what the server holds.
				try {
					activity.appContext.request("json/device.jsp", params);
				} catch (ApiException e) {
					e.printStackTrace();
				}
				activity.loadDevices(131073, true);
			}
		}.start();
	}
}
