package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The circles' well-known members: the name and what they are known for.
 */
public class CelebrityAdapter extends JsonRowAdapter {

    public CelebrityAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("nickname");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("intro");
    }
}
