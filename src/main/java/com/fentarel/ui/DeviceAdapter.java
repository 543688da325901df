package com.fentarel.ui;

import android.content.Context;

import net.velsaro.app.adapter.JsonRowAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's bound devices: the device's name, and the member it measures with its ID.
 */
class DeviceAdapter extends JsonRowAdapter {

	DeviceAdapter(Context context, JSONArray devices) {
		super(context, devices);
	}

	@Override
	protected String title(JSONObject record) {
		return record.optString("name");
	}

	@Override
	protected String detail(JSONObject record) {
		return record.optString("member") + "  " + record.optString("devicecode");
	}
}
