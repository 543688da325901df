/*
 * Runs on its own thread and asks the server for the hospital's departments. It stores the JSON
 * array as text in the activity's deptList field.
 */
package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the hospital's departments; their list (JSON text) is kept for its doctors' screen. */
class DeptListFetchThread extends Thread {

	private final FindHospital activity;

	DeptListFetchThread(FindHospital activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "hospitalDepts");
		params.put("hospitalid", activity.hospitalId);
		try {
			JSONObject json = activity.appContext.request("json/health.jsp", params);
			JSONArray list = json.optJSONArray("list");
			// A reply without a list stores an empty string, as a failed request does, so readers
			// get text but no departments.
			activity.deptList = list == null ? "" : list.toString();
		} catch (ApiException e) {
			activity.deptList = "";
		}
	}
}
