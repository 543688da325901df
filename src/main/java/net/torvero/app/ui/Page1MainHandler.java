/*
 * Takes the answer of the member-info request (Page1LoadTask, what 1) and stores the whole JSON as
 * memberInfo. It builds choices, a name array parallel to departments, and then refreshes the
 * member tips.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** Keeps the membership and the departments the server sent and shows the membership's tips. */
class Page1MainHandler extends Handler {

	private final ChunyuDoctorPage1 page;

	Page1MainHandler(ChunyuDoctorPage1 page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		// Skips the answer when the fragment is no longer attached to an activity.
		if (json == null || page.getActivity() == null) {
			return;
		}
		page.memberInfo = json;
		page.departments = json.optJSONArray("departments");
		if (page.departments != null) {
			// An entry that is not an object becomes an empty name, which keeps indexes aligned
			// with departments.
			page.choices = new String[page.departments.length()];
			for (int i = 0; i < page.choices.length; i++) {
				JSONObject d = page.departments.optJSONObject(i);
				page.choices[i] = d == null ? "" : d.optString("name");
			}
		}
		page.updateMemberTips();
	}
}
