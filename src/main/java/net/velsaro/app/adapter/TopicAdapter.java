package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Topics of the circles: the title, and who posted it when.
 */
public class TopicAdapter extends JsonRowAdapter {

    public TopicAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("title");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("author") + "  " + record.optString("pubdate");
    }
}
