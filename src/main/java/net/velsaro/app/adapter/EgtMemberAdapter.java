/*
 * Turns each member record of a JSON array into a row's two texts: the "nickname" as the title and
 * the "jointime" value as the detail.
 */
package net.velsaro.app.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A circle's members: the name and when they joined.
 */
public class EgtMemberAdapter extends JsonRowAdapter {

    public EgtMemberAdapter(Context context, JSONArray records) {
        super(context, records);
    }

    @Override
    protected String title(JSONObject record) {
        return record.optString("nickname");
    }

    @Override
    protected String detail(JSONObject record) {
        return record.optString("jointime");
    }
}
