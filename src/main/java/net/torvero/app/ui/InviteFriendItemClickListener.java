/*
 * Sends the invitation for a tapped friend as a ServerRequest, whose answer reaches the invite
 * screen's handler as what 3.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.json.JSONObject;

/** A touched friend not in the circle yet is invited into it (added at once with the add flag). */
class InviteFriendItemClickListener implements AdapterView.OnItemClickListener {

	private final InviteFriend activity;

	InviteFriendItemClickListener(InviteFriend activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject friend = (JSONObject) item;
		int circle = activity.getIntent().getIntExtra("friendsterId", 0);
		// A friend whose fs_id equals the target circle counts as already joined, and nothing is
		// sent; when both the extra and the field are absent, each defaults to 0, so they match.
		if (friend.optInt("fs_id") == circle) {
			Toast.makeText(activity, "已加入", Toast.LENGTH_SHORT).show();
			return;
		}
		// With the add extra equal to FLAG_ONE the friend is added directly, otherwise invited.
		// The member id comes from userid, or from id when userid is absent.
		boolean add = activity.getIntent().getIntExtra("add", 0) == InviteFriend.FLAG_ONE;
		new ServerRequest(activity.appContext, activity.handler, 3, "json/friendster.jsp", "action",
				add ? "addFamilyMember" : "inviteMember", "userid", activity.appContext.getLoginUid(), "fs_id", circle,
				"memberid", friend.optInt("userid", friend.optInt("id"))).start();
	}
}
