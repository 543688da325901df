package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's saved articles: the title and when it was saved.
 */
public class CollectionAdapter extends JsonRowAdapter {

    public CollectionAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("title");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("time");
    }
}
