package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies to the user's posts: who replied, when, and the text.
 */
public class ReplyListAdapter extends JsonRowAdapter {

    public ReplyListAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("author") + "  " + record.optString("pubdate");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("content");
    }
}
