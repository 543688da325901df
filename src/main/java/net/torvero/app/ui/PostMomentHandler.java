/*
 * Takes the answer of the circles-and-friends request for PostMoment. It stores the JSON and the
 * circle array, picks the first circle only when the tweet has none yet (id 0), and fills the
 * share grid with a new adapter over the friends.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.velsaro.app.adapter.ShareFriendAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's circles and friends came: the post goes to the first circle unless the user picks
 * another, the friends fill the share grid.
 */
class PostMomentHandler extends Handler {

	private final PostMoment activity;

	PostMomentHandler(PostMoment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json = ServerRequest.answer(msg);
		// A null answer is treated as an empty object, so circles and friends both become empty
		// arrays and the screen still gets a grid.
		if (json == null) {
			json = new JSONObject();
		}
		activity.tweetJson = json;
		JSONArray circles = json.optJSONArray("circles");
		activity.circleArray = circles == null ? new JSONArray() : circles;
		JSONObject first = activity.circleArray.optJSONObject(0);
		// A circle id the user already chose is kept; with no circles the id stays 0 and the label
		// is unchanged.
		if (first != null && activity.tweet.getCircleId() == 0) {
			activity.tweet.setCircleId(first.optInt("fs_id"));
			activity.shareText.setText(first.optString("fs_name", "妙圈"));
		}
		// The label opens the circle chooser even when no circle arrived.
		activity.shareText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showCircleChooser();
			}
		});
		JSONArray friends = json.optJSONArray("friends");
		activity.gridAdapter = new ShareFriendAdapter(activity, friends == null ? new JSONArray() : friends);
		activity.gridView.setAdapter(activity.gridAdapter);
	}
}
