/*
 * Opens PersonalHomepage for the tapped member row and passes the member's id as the "userID"
 * extra.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A member opens the member's page. */
class MemberItemClickListener implements AdapterView.OnItemClickListener {

	private final SterMember activity;

	MemberItemClickListener(SterMember activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not a JSONObject are ignored.
		if (item instanceof JSONObject) {
			Intent intent = new Intent(activity, PersonalHomepage.class);
			// The id comes from mem_id first, then userid, then 0; for example, {"userid":12}
			// sends 12.
			intent.putExtra("userID", ((JSONObject) item).optInt("mem_id", ((JSONObject) item).optInt("userid")));
			activity.startActivity(intent);
		}
	}
}
