package net.torvero.app.ui;

/** Loads the user's blood pressure meters from the first page (what: action). */
class BindingRefreshTask extends ServerRequest {

	BindingRefreshTask(BloodpressureBinding activity, int action, int uid, boolean more) {
		super(activity.appContext, activity.handler, action, "json/xueya.jsp", "action", "deviceList", "userid", uid,
				"page", 1, "device_name", activity.getIntent().getStringExtra("device_name"));
		asList();
	}
}
