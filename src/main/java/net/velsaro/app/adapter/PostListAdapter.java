/*
 * Turns the JSON array into two-line rows through JsonRowAdapter. The title is the author and the
 * pubdate joined by two spaces, and the detail is the content.
 */
package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A topic's replies: who posted, when, and the text.
 */
public class PostListAdapter extends JsonRowAdapter {

    public PostListAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        // optString gives an empty string for a missing key, so a record without a pubdate still
        // shows its author.
        return record.optString("author") + "  " + record.optString("pubdate");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("content");
    }
}
