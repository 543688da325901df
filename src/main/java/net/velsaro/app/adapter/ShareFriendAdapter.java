package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The family members a post can be shared with, as check boxes of their names.
 */
public class ShareFriendAdapter extends CheckBoxAdapter<JSONObject> {

    public ShareFriendAdapter(Context context, JSONArray friends) {
        super(context, JsonRowAdapter.toList(friends));
    }

    /** The ids of the checked members, comma-separated. */
    public String getSelectedFriends() {
        return selectedKeys();
    }

    @Override
    protected String key(JSONObject friend) {
        return friend.optString("userid");
    }

    @Override
    protected String label(JSONObject friend) {
        return friend.optString("nickname");
    }
}
