package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friends to invite into a circle: the name, and whether they are in the circle already, or else
 * what a tap does (add them at once, with the add flag 1, or invite them).
 */
public class InviteFriendAdapter extends JsonRowAdapter {

    private final int friendsterId;
    private final int addFlag;

    public InviteFriendAdapter(Context context, String friendsJson, int friendsterId, int addFlag) {
        super(context, parse(friendsJson));
        this.friendsterId = friendsterId;
        this.addFlag = addFlag;
    }

    private static JSONArray parse(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("nickname");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optInt("fs_id") == friendsterId ? "已加入" : addFlag == 1 ? "添加" : "邀请";
    }
}
